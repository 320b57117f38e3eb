package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Later" of the rating prompt: keeps the launch count and asks again on a later start.
 */
public final class RateLaterClickListener implements DialogInterface.OnClickListener {
	private SharedPreferences.Editor editor;

	public RateLaterClickListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.commit();
		dialog.dismiss();
	}
}
