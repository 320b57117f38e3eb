/*
 * Holds an Android Context in a public field that callers may reassign.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {

	public Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
