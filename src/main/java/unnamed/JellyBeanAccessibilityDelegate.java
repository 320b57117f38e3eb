/*
 * Supplies the JellyBean-level accessibility hooks for the compat delegate. Each call is forwarded
 * to AccessibilityDelegateCompatJellyBean, and its results are wrapped in compat types.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.AccessibilityDelegateCompatJellyBean;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.View;

public final class JellyBeanAccessibilityDelegate extends AccessibilityDelegateImplIcs {
    @Override
    public final Object newAccessibilityDelegateBridge(final AccessibilityDelegateCompat listener) {
        // The bridge pairs this impl with the compat listener so platform callbacks can reach it.
        // The JellyBean helper then turns the bridge into the platform delegate object.
        AccessibilityCallbackBridge bridge = new AccessibilityCallbackBridge(this, listener);
        return AccessibilityDelegateCompatJellyBean
                .newAccessibilityDelegateBridge(bridge);
    }

    @Override
    public final AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object delegate, View host) {
        Object provider = AccessibilityDelegateCompatJellyBean
                .getAccessibilityNodeProvider(delegate, host);
        // A null provider from the platform yields null, not an empty wrapper.
        if (provider != null) {
            return new AccessibilityNodeProviderCompat(provider);
        } else {
            return null;
        }
    }

    @Override
    public final boolean performAccessibilityAction(Object delegate, View host, int action,
            Bundle args) {
        return AccessibilityDelegateCompatJellyBean.performAccessibilityAction(delegate, host,
                action, args);
    }
}
