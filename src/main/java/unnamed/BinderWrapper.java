/*
 * Holds an IBinder given at construction and returns it unchanged from asBinder, satisfying the bc
 * interface.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.bc;

public final class BinderWrapper implements bc {
	private IBinder binder;
	
	public BinderWrapper(IBinder binder) {
		this.binder = binder;
	}
	
	public final IBinder asBinder() {
		return binder;
	}
}
