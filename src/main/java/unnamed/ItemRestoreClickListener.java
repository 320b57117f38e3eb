/*
 * Handles the dialog's restore choice. It closes the dialog, calls the DAO's deletePantryItem with
 * the flag set to true, slides the row out, rebuilds the list after the animation, and starts a
 * sync.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.model.PantryVO;

final class ItemRestoreClickListener implements android.content.DialogInterface.OnClickListener {
	private final PantryVO pantryVo;
	private final View rowView;
	
	RemoveItemListener2 parent;

	ItemRestoreClickListener (RemoveItemListener2 parent, PantryVO pantryVo, View rowView) {
		this.parent = parent;
		this.pantryVo = pantryVo;
		this.rowView = rowView;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		dialog.dismiss();

		// True here versus false in the remove handler is what separates the two flows; everything
		// else in onClick matches.
		this.parent.adapter.fragment.itemDAO.deletePantryItem(this.pantryVo.getItemId(), this.parent.adapter.fragment.pantryId, true);
		Animation animation = AnimationUtils.loadAnimation(this.parent.adapter.activity, android.R.anim.slide_out_right);
		animation.setDuration(500);
		this.rowView.startAnimation(animation);

		// Posting with the 500 ms animation duration keeps the rebuild from cutting the slide-out
		// short.
		new Handler().postDelayed(new ItemRestoreListRefresher(this), animation.getDuration());

		Utility.startPostNewSync(this.parent.adapter.activity);
	}
}
