package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixnonix.R;

/**
 * The what's-new dialogs. createDialog shows the latest changes once per app version: its OK
 * button stores the version, and isDialogRequired is false until the next update.
 * getWhatsNewDialog shows the whole list, from the side menu.
 */
public final class DialogHost {

	private static final String VERSION_KEY = "whatsNewVersionCode";
	private Activity activity;
	private SharedPreferences prefs;

	public DialogHost(Activity activity) {
		this.activity = activity;
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	private int getVersionCode() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public boolean isDialogRequired() {
		return prefs.getInt(VERSION_KEY, -1) != getVersionCode();
	}

	public Dialog createDialog() {
		return new AlertDialog.Builder(activity)
		.setTitle(R.string.whats_new_title)
		.setMessage(R.string.whats_new_recent)
		.setPositiveButton("OK", new DialogDismissListener3(this))
		.create();
	}

	public Dialog getWhatsNewDialog() {
		return new AlertDialog.Builder(activity)
		.setTitle(R.string.whats_new_title)
		.setMessage(R.string.whats_new_all)
		.setPositiveButton("Close", null)
		.setNeutralButton("Latest Changes", new DialogShowListener2(this))
		.create();
	}

	public void handleDismiss() {
		prefs.edit().putInt(VERSION_KEY, getVersionCode()).commit();
	}
}
