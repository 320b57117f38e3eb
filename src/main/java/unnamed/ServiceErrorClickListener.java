/*
 * Click handler that starts the Intent GooglePlayServicesUtil.a builds from the stored context,
 * the error code and -1.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.internal.bb;

public final class ServiceErrorClickListener implements View.OnClickListener {
	private Context context;
	private int errorCode;
	
	public ServiceErrorClickListener(bb client, Context context, int errorCode) {
		this.context = context;
		// The error code is fixed at construction, so every click starts an Intent built from the
		// same value.
		this.errorCode = errorCode;
	}

	public final void onClick(View view) {
		context.startActivity(GooglePlayServicesUtil.a(context, errorCode, -1));
	}
}
