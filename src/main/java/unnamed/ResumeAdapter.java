/*
 * Adapts a bb to Resumable. It reports type 3 and resumes by calling onResume on the object
 * bb.b(client) returns.
 */
package unnamed;

import com.google.android.gms.internal.bb;

public final class ResumeAdapter implements Resumable {
	private bb client;
	
	public ResumeAdapter(bb client) {
		this.client = client;
	}
	
	public final int getType() {
		return 3;
	}
	
	public final void resume() {
		bb.b(client).onResume();
	}
}
