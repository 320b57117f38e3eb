/*
 * Handles the dialog's remove choice. It closes the dialog, deletes the item through the
 * fragment's DAO, slides the row out to the right, rebuilds the list once the animation ends, and
 * starts a sync.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.model.PantryVO;

final class ItemRemoveClickListener implements android.content.DialogInterface.OnClickListener {
	private final PantryVO pantryVo;
	private final View rowView;

	RemoveItemListener2 parent;
	
	ItemRemoveClickListener (RemoveItemListener2 parent, PantryVO pantryVo, View rowView) {
		this.parent = parent;
		this.pantryVo = pantryVo;
		this.rowView = rowView;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		dialog.dismiss();

		// The trailing false is what sets this handler apart from the restore handler, which
		// passes true to the same call.
		this.parent.adapter.fragment.itemDAO.deletePantryItem(this.pantryVo.getItemId(), this.parent.adapter.fragment.pantryId, false);
		Animation animation = AnimationUtils.loadAnimation(this.parent.adapter.activity, android.R.anim.slide_out_right);
		animation.setDuration(500);
		this.rowView.startAnimation(animation);

		// The refresh is delayed by the animation's own 500 ms duration, so the list is rebuilt
		// only after the row has slid away.
		new Handler().postDelayed(new ItemRemoveListRefresher(this), animation.getDuration());
		
		Utility.startPostNewSync(this.parent.adapter.activity);
	}
}
