/*
 * Handler bound to one FragmentActivity that acts on two message codes. Code 1 may finish a stop,
 * and code 2 calls onResumeFragments and then mFragments.b(). Other codes fall through to
 * Handler's default handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public final class FragmentActivityHandler extends Handler {
	private FragmentActivity activity;
	
	public FragmentActivityHandler(FragmentActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			super.handleMessage(message);
			break;
		case 1:
			// Skips doReallyStop when mStopped is already false by the time the message arrives.
			if (this.activity.mStopped)
				this.activity.doReallyStop(false);
			break;
		case 2:
			this.activity.onResumeFragments();
			this.activity.mFragments.b();
			break;
		}
	}
}
