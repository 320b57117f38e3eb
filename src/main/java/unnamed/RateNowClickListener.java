package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ixnonix.MainActivity;

/**
 * "Rate now" of the rating prompt: the prompt is not shown again, and the store page opens (the
 * web page when no store app is there).
 */
public final class RateNowClickListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	private SharedPreferences.Editor editor;

	public RateNowClickListener(MainActivity activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.putBoolean("dontshowagain", true);
		editor.commit();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
		}
		dialog.dismiss();
	}
}
