/*
 * Confirms a dialog that changes a cart item's checked state. The dialog's selections are copied
 * into the item list, the DAO applies the change and returns the new status, and a sync starts.
 * The activity page, local data, visible rows and price totals are then refreshed in that order,
 * and the checked-count badge moves by one.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.R;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.CartVO;

import java.util.List;

public final class CheckedStatusDialogListener implements DialogInterface.OnClickListener {
	private ShoppingListFragment fragment;
	private final List items;
	private final CartVO cart;
	
	public CheckedStatusDialogListener(ShoppingListFragment fragment, List items, CartVO cart) {
		this.fragment = fragment;
		this.items = items;
		this.cart = cart;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
		
	
		fragment.extractSelectionsIntoListData(items, fragment.selections);
		String newCheckStatus = fragment.shoppingListDAO.checkUncheckListsForItem(items, cart );
		Utility.startPostNewSync(fragment.context);
		
		cart.setChecked(newCheckStatus);
		
		((ShoppingListMainActivity)fragment.getActivity()).refreshView(fragment.position);
		
		fragment.shoppingLists = fragment.refreshLocalData();

		fragment.refreshListVisibleOnly();
		
		fragment.refreshPriceDetails();

		// Any status other than "Y" counts as unchecked, so a count of 3 becomes 2.
		if (newCheckStatus.equals("Y")){
			fragment.checkedItemCount += 1;
		} else {
			fragment.checkedItemCount -= 1;
		}
		fragment.badge.setText(fragment.df.format(fragment.checkedItemCount));
		fragment.badge.setTextSize(12);
        // One Animation object is shared by the badge and its button; reset rewinds it before both
        // start it.
        Animation mAnimation = AnimationUtils.loadAnimation(fragment.context, R.anim.anim_rotation);
        mAnimation.reset();
        fragment.badge.clearAnimation();
        fragment.badge.startAnimation(mAnimation);
        
		fragment.badgeButton.clearAnimation();
		fragment.badgeButton.startAnimation(mAnimation);
	}
}
