/*
 * Handles a click on the checkout button of a shopping list fragment. When the fragment's
 * touchedCheckoutButton flag is set, it either warns that no cart item is checked or opens
 * CheckoutActivity with the fragment's checkout summary.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixnonix.CheckoutActivity;
import com.ixnonix.R;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class CheckoutButtonClickListener implements View.OnClickListener{
	private ShoppingListFragment fragment;

	public CheckoutButtonClickListener(ShoppingListFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View arg0) 
	{
		// Clicks do nothing unless the flag is set. Only the launch branch clears it, so after the
		// no-selection dialog a further click is still handled.
		if (fragment.touchedCheckoutButton) {
			((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
			boolean anyChecked = fragment.shoppingListDAO.anyCheckedInCart(fragment.listId);
			if (!anyChecked) {
				fragment.showOneButtonDialogFragment(fragment.getString(R.string.checkout_no_selection_title),fragment.getString(R.string.checkout_no_selection_text), "Ok", -1);
			} else {
				ErrorReporter.log( "ShoppingListFragment: Checkout Button Pressed");
				
				Intent checkoutIntent = new Intent(fragment.context, CheckoutActivity.class);
				checkoutIntent.putExtra("CheckoutSummary", fragment.checkoutSummary);
				// Request code 3 is started on the hosting activity, so the result arrives in that
				// activity's onActivityResult.
				fragment.getActivity().startActivityForResult(checkoutIntent, 3);
				
				fragment.touchedCheckoutButton = false;
				
            
			}
		}
	}
}
