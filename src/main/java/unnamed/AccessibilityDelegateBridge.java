/*
 * Supplies a do-nothing accessibility delegate bridge. Every method ignores its arguments and
 * keeps no state, so calls can come in any order. Methods that return a value give fixed defaults:
 * null for the bridge and the node provider, false for populating and performing actions, and true
 * for request-send.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateBridge {
	public Object newAccessibilityDelegateBridge(AccessibilityDelegateCompat accessibilityDelegate) {
		// No bridge is ever built, so the Object handed to the other methods here comes from
		// elsewhere or is null.
		return null;
	}
	public Object getBridge() {
		return null;
	}

	public boolean dispatchPopulateAccessibilityEvent2(Object bridge, View host,
			AccessibilityEvent event) {
		return false;
	}

	public void onInitializeAccessibilityEvent2(Object bridge, View host, AccessibilityEvent event) {
		//empty
	}

	public void onInitializeAccessibilityNodeInfo2(Object bridge, View host,
			AccessibilityNodeInfoCompat info) {
		//empty
	}

	public void onPopulateAccessibilityEvent2(Object bridge, View host, AccessibilityEvent event) {
		//empty
	}

	public boolean onRequestSendAccessibilityEvent2(Object bridge, ViewGroup host, View child,
			AccessibilityEvent event) {
		// This is the only method that reports true, so the request to send the child's event is
		// allowed, while every other boolean here answers false.
		return true;
	}

	public void sendAccessibilityEvent2(Object bridge, View host, int eventType) {
		//empty
	}

	public void onPopulateAccessibilityEventInternal(Object bridge, View host, AccessibilityEvent event) {
		//empty
	}

	public AccessibilityNodeProviderCompat getAccessibilityNodeProvider2(Object bridge, View host) {
		return null;
	}

	public boolean performAccessibilityAction2(Object bridge, View host, int action, Bundle args) {
		return false;
	}
	}
