package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * "Never" of the rating prompt: the prompt is not shown again.
 */
public final class RateNeverClickListener implements DialogInterface.OnClickListener {
	private SharedPreferences.Editor editor;

	public RateNeverClickListener(SharedPreferences.Editor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.putBoolean("dontshowagain", true);
		editor.commit();
		dialog.dismiss();
	}
}
