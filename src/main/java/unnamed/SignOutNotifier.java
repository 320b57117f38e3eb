/*
 * Carries no data. When a(Object) runs, it casts the argument to OnSignOutCompleteListener and
 * calls onSignOutComplete. SignOutStub creates one per sign-out callback.
 */
package unnamed;

import com.google.android.gms.games.OnSignOutCompleteListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.p;

public final class SignOutNotifier extends p<bm>.b<OnSignOutCompleteListener> {
	public SignOutNotifier(bj client, OnSignOutCompleteListener listener) {
		super(client, listener);
	}
	
	public final void a(Object listener) {
		((OnSignOutCompleteListener)listener).onSignOutComplete();
	}
}
