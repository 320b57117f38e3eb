/*
 * Adapts the platform View.AccessibilityDelegate to the compat accessibility layer in two
 * directions. newAccessibilityDelegateBridge wraps a compat listener in an anonymous platform
 * delegate whose seven callbacks each forward to one AccessibilityDelegateBridgeImpl, so platform
 * calls reach compat code. The methods ending in 2 and onPopulateAccessibilityEventInternal go the
 * other way: they take a delegate held as Object, cast it to View.AccessibilityDelegate and call a
 * platform method on it. Passing any other object type into those methods fails with
 * ClassCastException.
 */
package unnamed;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Bridge class to call AccessibilityDelegate methods available in API ICS
 */
public class AccessibilityDelegateImplIcs extends AccessibilityDelegateBridge {

    @Override
    public final Object getBridge() {
        // Returns a fresh platform delegate with default behaviour on each call; nothing is
        // cached, so two calls give two distinct objects.
        return new View.AccessibilityDelegate();
    }

    @Override
    public Object newAccessibilityDelegateBridge(AccessibilityDelegateCompat listener) {
        // One bridge object is made per listener and captured by the anonymous delegate below, so
        // every platform callback for that listener lands in the same bridge.
        final AccessibilityDelegateBridgeImpl bridgeImpl = new AccessibilityDelegateBridgeImpl(this, listener);
        // platform delegate that forwards every call to the bridge
        return new View.AccessibilityDelegate() {
            public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                return bridgeImpl.dispatchPopulateAccessibilityEvent(host, event);
            }

            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                bridgeImpl.onInitializeAccessibilityEvent(host, event);
            }

            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                bridgeImpl.onInitializeAccessibilityNodeInfo(host, info);
            }

            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                bridgeImpl.onPopulateAccessibilityEvent(host, event);
            }

            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                return bridgeImpl.onRequestSendAccessibilityEvent(host, child, event);
            }

            public void sendAccessibilityEvent(View host, int eventType) {
                bridgeImpl.sendAccessibilityEvent(host, eventType);
            }

            public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
                bridgeImpl.sendAccessibilityEventUnchecked(host, event);
            }
        };
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent2(Object delegate, View host, AccessibilityEvent event) {
        // The delegate must be a View.AccessibilityDelegate, as made by getBridge or
        // newAccessibilityDelegateBridge; the platform's boolean result is passed back unchanged.
        return ((View.AccessibilityDelegate)delegate).dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public final void onInitializeAccessibilityEvent2(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate)delegate).onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo2(Object delegate, View host, AccessibilityNodeInfoCompat info) {
        // The compat wrapper is unwrapped to the object it holds, because the platform delegate
        // accepts only the platform AccessibilityNodeInfo type.
        Object infoAsObj = info.getInfo();
        ((View.AccessibilityDelegate)delegate).onInitializeAccessibilityNodeInfo(host, (AccessibilityNodeInfo)infoAsObj);
    }

    @Override
    public final void onPopulateAccessibilityEvent2(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate)delegate).onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent2(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
        return ((View.AccessibilityDelegate)delegate).onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public final void sendAccessibilityEvent2(Object delegate, View host, int eventType) {
        ((View.AccessibilityDelegate)delegate).sendAccessibilityEvent(host, eventType);
    }

    @Override
    public final void onPopulateAccessibilityEventInternal(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate)delegate).sendAccessibilityEventUnchecked(host, event);
    }
}
