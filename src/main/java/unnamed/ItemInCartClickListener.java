/*
 * Handles a tap on a row's name area outside edit mode by putting the item in the cart or raising
 * its quantity by one. It reads the row position and row view from the tag map that
 * ItemListAdapter attaches, writes the change through the fragment's DAO, copies it onto the
 * cached EditItemVO, and updates the row's icon and quantity text at once. Unless the list is
 * sorted "InList", the icon fades for 350 ms and a Handler posts the data reload for after the
 * fade; otherwise the reload runs straight away. Both branches end by starting a sync.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.R;
import com.ixnonix.model.EditItemVO;

import java.util.Map;

final class ItemInCartClickListener implements View.OnClickListener {

    ItemListAdapter adapter;

    ItemInCartClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {

        // Taps do nothing in edit mode, where the adapter shows delete and favourite controls
        // instead.
        if (!adapter.fragment.editMode) {
            // The tag is the per-bind map built in ItemListAdapter.getView, so the position is
            // that of the row as last bound, not as first inflated.
            int position = (Integer) ((Map<String, Object>) view.getTag()).get("position");
            View rowView = (View) ((Map<String, Object>) view.getTag()).get("view");

            ImageView itemInCart = (ImageView) rowView.findViewById(R.id.itemInCartImageView);
            TextView qtyTextView = (TextView) rowView.findViewById(R.id.qtyTextView);

            EditItemVO currentItem = adapter.fragment.itemList.get(position);
            String inCart = currentItem.getInCart();
            long itemId = currentItem.getItemId();

            // Already in the cart: add one unit, so quantity 2 becomes 3. The DAO call also gets
            // the fragment's auto-subtract-stock flag.
            if (inCart.equalsIgnoreCase("Y")) {
                float newQty = currentItem.getQuantity() + 1;

                adapter.fragment.shoppingListDAO.updateListItemQuantity(adapter.fragment.listId, itemId, newQty, adapter.fragment.autoSubtractInventoryStock);

                // Keeps the in-memory item in step with the stored value, so a bind before the
                // reload already shows the new quantity.
                currentItem.setQuantity(newQty);


                if (!adapter.fragment.sortType.equalsIgnoreCase("InList")) {
                    qtyTextView.setText(adapter.fragment.df.format(newQty));

                    Animation imageAnimation = AnimationUtils.loadAnimation(adapter.activity, R.anim.fade_out);
                    imageAnimation.setDuration(350);
                    itemInCart.startAnimation(imageAnimation);

                    // The delay equals the animation's duration, so the icon reset and reload
                    // start once the fade has played.
                    new Handler().postDelayed(new ItemIconResetRunnable(this, itemInCart), imageAnimation.getDuration());
                } else {
                    itemInCart.setImageResource(Utility.getStaticIntByName(DrawableResources.class, "in_list_icon"));
                    qtyTextView.setText(adapter.fragment.df.format(newQty));

                    adapter.fragment.refreshLocalData();
                    adapter.fragment.refreshListVisibleOnly();
                }

                Utility.startPostNewSync(adapter.activity);

            } else {

                // Not yet in the cart: the DAO adds it, and the in-memory copy gets quantity 1 and
                // a list-item count raised by one.
                adapter.fragment.shoppingListDAO.addItemToCart(itemId, adapter.fragment.listId, adapter.fragment.autoSubtractInventoryStock);
                currentItem.setInCart("Y");
                currentItem.setQuantity(1);
                currentItem.setListItemCount(currentItem.getListItemCount() + 1);

                itemInCart.setImageResource(Utility.getStaticIntByName(DrawableResources.class, "in_list_icon"));
                qtyTextView.setText(adapter.fragment.df.format(1L));

                if (!adapter.fragment.sortType.equalsIgnoreCase("InList")) {
                    Animation imageAnimation = AnimationUtils.loadAnimation(adapter.activity, R.anim.fade_out);
                    imageAnimation.setDuration(350);
                    itemInCart.startAnimation(imageAnimation);

                    // Same fade-then-reload timing as above. The icon was already swapped, so only
                    // the reload is posted.
                    new Handler().postDelayed(new ItemRefreshRunnable(this), imageAnimation.getDuration());
                } else {
                    adapter.fragment.refreshLocalData();
                    adapter.fragment.refreshListVisibleOnly();
                }

                Utility.startPostNewSync(adapter.activity);

            }
        }
    }
}
