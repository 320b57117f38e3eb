/*
 * Supplies the version-specific reads of AccessibilityServiceInfo for
 * AccessibilityServiceInfoCompat, answering each one by calling the matching getter on the
 * platform object.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.accessibilityservice.AccessibilityServiceInfoCompat;

/**
 * None of the methods keep state, so one instance can serve any number of info objects, and no
 * default or fallback value is ever substituted.
 */
public final class AccessibilityInfoAccessor extends AccessibilityServiceInfoCompat.AccessibilityServiceInfoVersionImpl {

    @Override
    public final boolean getCanRetrieveWindowContent(AccessibilityServiceInfo info)
    {
        return info.getCanRetrieveWindowContent();
    }

    @Override
    public final String getDescription(AccessibilityServiceInfo info)
    {
        return info.getDescription();
    }

    @Override
    public final String getId(AccessibilityServiceInfo info)
    {
        return info.getId();
    }

    @Override
    public final ResolveInfo getResolveInfo(AccessibilityServiceInfo info)
    {
        return info.getResolveInfo();
    }

    @Override
    public final String getSettingsActivityName(AccessibilityServiceInfo info)
    {
        return info.getSettingsActivityName();
    }
}
