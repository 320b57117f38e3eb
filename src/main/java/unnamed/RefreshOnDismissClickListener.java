/*
 * Button handler that dismisses its dialog and then asks the activity to redraw just the list rows
 * now on screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.FavViewActivity;

public final class RefreshOnDismissClickListener implements DialogInterface.OnClickListener {

	private FavViewActivity activity;
	
	public RefreshOnDismissClickListener(FavViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
		activity.refreshListVisibleOnly();

	}

}
