/*
 * Moves one cart item from the fragment's current list to the list chosen in a single-choice
 * dialog, then slides the item's row out and refreshes the page once the animation ends. The
 * target comes from fragment.selectedShoppingListPosition, which ShoppingListSelectListener
 * writes, so a pick must be made before this button is pressed.
 */
package unnamed;

import com.ixnonix.R;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.ShoppingListVO;

import java.util.List;

public final class MoveItemToListListener implements
        DialogInterface.OnClickListener {
    private final CartVO cartItem;
    private final List shoppingLists;
    private final View anchorView;
    /**
     * Package-private, so RefreshViewRunnable can reach the fragment when the delayed refresh
     * runs.
     */
    ShoppingListFragment fragment;

    public MoveItemToListListener(ShoppingListFragment fragment, CartVO cartItem, List shoppingLists, View anchorView) {
        this.fragment = fragment;
        this.cartItem = cartItem;
        this.shoppingLists = shoppingLists;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        dialog.dismiss();
        fragment.shoppingListDAO.moveItemToShoppingList(cartItem.getItemId(),
                fragment.listId,
                ((ShoppingListVO) shoppingLists
                        .get(fragment.selectedShoppingListPosition))
                        .getId());

        Utility.startPostNewSync(fragment.context);

        Animation anim = AnimationUtils.loadAnimation(
                fragment.context, android.R.anim.slide_out_right);
        anim.setDuration(300);

        anchorView.startAnimation(anim);

        // The refresh is delayed by the animation's 300 ms, so the row finishes sliding before the
        // page is refreshed.
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new RefreshViewRunnable(
                this), anim.getDuration());

    }
}
