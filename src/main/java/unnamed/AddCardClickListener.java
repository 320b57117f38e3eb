/*
 * Handles the add-card button on the rewards list. Depending on the card type it was built with,
 * it either opens the card editor through the fragment or shows an upgrade dialog when a free
 * install has reached its limit. The limit check reads the fragment's premium flag and its
 * per-type counters, and this listener never changes them.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.RewardsFragment;

public final class AddCardClickListener implements View.OnClickListener {
	private RewardsFragment fragment;
	/**
	 * A value of 0 selects loyalty cards, 1 selects coupons, and any other value selects gift
	 * cards. The type also picks the editor's starting mode: barcode, photo or manual.
	 */
	private final int cardType;

		public AddCardClickListener(RewardsFragment fragment, int cardType) {
			this.fragment = fragment;
			this.cardType = cardType;
		}

	@Override
	public final void onClick(View v) {
		
		if(cardType == 0) {
			// Free users are blocked once they have 2: with 2 the dialog shows, with 1 the editor
			// still opens.
			if(!fragment.premiumApp && fragment.loyaltyCardCount >= 2) {
				// The fragment's context is cast to FragmentActivity to reach the support fragment
				// manager, so the host must be a FragmentActivity for the dialog to show.
				FragmentManager fm = ((FragmentActivity) fragment.context).getSupportFragmentManager();
				GKPowerPackDialogFragment powerPackDialog = new GKPowerPackDialogFragment("Only 2 Loyalty Cards are allowed to be created with the free app. Upgrade today to create unlimited loyalty cards and also these additional benefits :");
				powerPackDialog.show(fm, "gkPowerPackDialogFragment");
			}else{
				// Passes true and no card map, unlike the edit menus, which pass false and the
				// card's own data.
				fragment.startEditRewardCardView(true, null, "barcode", "reward");
			}
		}else if(cardType == 1) {
			// Coupons allow only one card: a count of 0 opens the editor, and a count of 1 or more
			// shows the dialog.
			if(!fragment.premiumApp && fragment.couponCount > 0) {
				FragmentManager fm = ((FragmentActivity) fragment.context).getSupportFragmentManager();
				GKPowerPackDialogFragment powerPackDialog = new GKPowerPackDialogFragment("Only 1 Coupon is allowed to be created with the free app. Upgrade today to get create unlimited Coupons and also these additional benefits :");
				powerPackDialog.show(fm, "gkPowerPackDialogFragment");
			}else{
				fragment.startEditRewardCardView(true, null, "photo", "coupon");
			}
		}else {
			// Gift cards follow the same one-card rule as coupons.
			if(!fragment.premiumApp && fragment.giftCardCount > 0) {
				FragmentManager fm = ((FragmentActivity) fragment.context).getSupportFragmentManager();
				GKPowerPackDialogFragment powerPackDialog = new GKPowerPackDialogFragment("Only 1 Gift Card is allowed to be created with the free app. Upgrade today to create unlimited gift cards and also these additional benefits :");
				powerPackDialog.show(fm, "gkPowerPackDialogFragment");
			}else{
				fragment.startEditRewardCardView(true, null, "manual", "gift");
			}		
		}
	}
}
