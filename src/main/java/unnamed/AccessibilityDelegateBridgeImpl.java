/*
 * Forwards every accessibility callback that the platform-level ICS bridge receives to one
 * AccessibilityDelegateCompat, so a support-library delegate can answer framework calls. Each
 * method passes its arguments straight through and returns the delegate's result where there is
 * one. The only conversion is for node info, which arrives as a raw Object and is wrapped in an
 * AccessibilityNodeInfoCompat before the delegate sees it. The delegate is set once in the
 * constructor, so all calls on one bridge reach the same delegate.
 */
package unnamed;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.AccessibilityDelegateCompatIcs;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

final class AccessibilityDelegateBridgeImpl implements AccessibilityDelegateCompatIcs.AccessibilityDelegateBridge {

    /**
     * Receives every forwarded call; it is assigned only in the constructor.
     */
    private AccessibilityDelegateCompat compat;

    AccessibilityDelegateBridgeImpl(AccessibilityDelegateImplIcs impl, AccessibilityDelegateCompat delegateCompat)
    {
        this.compat = delegateCompat;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event)
    {
        // The delegate's boolean is returned unchanged, so the framework acts on the delegate's
        // decision.
        return this.compat.dispatchPopulateAccessibilityEvent(view, event);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event)
    {
        this.compat.onInitializeAccessibilityEvent(view, event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, Object nodeInfo)
    {
        AccessibilityDelegateCompat delegate = this.compat;
        // The raw framework node is wrapped so the delegate can work with it through the compat
        // API.
        AccessibilityNodeInfoCompat nodeInfoCompat = new AccessibilityNodeInfoCompat(nodeInfo);
        delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoCompat);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event)
    {
        this.compat.onPopulateAccessibilityEvent(view, event);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup group, View view, AccessibilityEvent event)
    {
        return this.compat.onRequestSendAccessibilityEvent(group, view, event);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int eventType)
    {
        this.compat.sendAccessibilityEvent(view, eventType);
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event)
    {
        this.compat.sendAccessibilityEventUnchecked(view, event);
    }
}
