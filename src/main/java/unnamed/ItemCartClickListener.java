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

/**
 * Tapping the cart icon adds the item to the list, or adds one to its quantity if it is already
 * there. In edit mode the tap does nothing.
 */
final class ItemCartClickListener implements View.OnClickListener
{
    ItemListAdapter holder;

    ItemCartClickListener(ItemListAdapter holder)
    {
        this.holder = holder;
    }

    public final void onClick(final View v)
    {
        // If we are NOT in edit mode, add the item to the list or increase its quantity by one, calling the appropriate shoppingListDAO method
        // to perform the database update.
        if (!holder.fragment.editMode)
        {
            // The tag map holds the adapter position and the row view. The icon and quantity views
            // are looked up inside that row.
            final Map<String, Object> itemDataMap = (Map<String, Object>) v.getTag();
            final Integer position = (Integer) itemDataMap.get("position");
            final View rowView = (View) itemDataMap.get("view");
            final ImageView cartCheckBox = (ImageView) rowView.findViewById(R.id.itemInCartImageView);
            final TextView itemListQuantity = (TextView) rowView.findViewById(R.id.qtyTextView);

            final EditItemVO itemRow = holder.fragment.itemList.get(position);

            String updateFlag = itemRow.getInCart();
            final long itemId = itemRow.getItemId();


            // Any value other than "Y", in any case, counts as not in the list. A null value
            // throws.
            if (updateFlag.equalsIgnoreCase("Y"))
            {
                // Quantity is a float, so 2.0 becomes 3.0.
                float newQuantity = itemRow.getQuantity() + 1; // Only increase by 1

                // The database is written first. The in-memory row is then patched so the display
                // changes before any reload.
                holder.fragment.shoppingListDAO.updateListItemQuantity(holder.fragment.listId, itemId, newQuantity, holder.fragment.autoSubtractInventoryStock); // itemRow is already in cart, so inc quantity

                // Update quantity for immediate display purposes ...
                itemRow.setQuantity(newQuantity);

                // Outside the in-list sort, the refresh is posted after the 350 ms fade so it does
                // not cut the animation short.
                if (!holder.fragment.sortType.equalsIgnoreCase("InList"))
                {
                    // Increase Quantity +
                    itemListQuantity.setText(holder.fragment.df.format(newQuantity));
                    Animation anim = AnimationUtils.loadAnimation(holder.activity, R.anim.fade_in);
                    anim.setDuration(350);
                    cartCheckBox.startAnimation(anim);

                    Handler handler = new Handler();
                    Runnable runnable = new CartIconResetTask(this, cartCheckBox);
                    handler.postDelayed(runnable, anim.getDuration());
                }
                else
                {
                    // In the in-list view the list is rebuilt straight away, with no animation.
                    cartCheckBox.setImageResource(Utility.getStaticIntByName(DrawableResources.class, "in_list_icon"));
                    itemListQuantity.setText(holder.fragment.df.format(newQuantity));

                    // Refresh the list, since this is the in-list view
                    holder.fragment.refreshLocalData();
                    holder.fragment.refreshListVisibleOnly();
                }

                // Queues a sync after every database change, in both branches.
                Utility.startPostNewSync(holder.activity);
            }
            else
            {
                // Insert the item into list-item table
                holder.fragment.shoppingListDAO.addItemToCart(itemId, holder.fragment.listId, holder.fragment.autoSubtractInventoryStock);

                // Update cart status for immediate display purposes ...
                itemRow.setInCart("Y");
                // A newly added item always starts at quantity 1, matching the text set below.
                itemRow.setQuantity(1);
                itemRow.setListItemCount(itemRow.getListItemCount() + 1); // Only increase by 1

                cartCheckBox.setImageResource(Utility.getStaticIntByName(DrawableResources.class, "in_list_icon"));
                itemListQuantity.setText(holder.fragment.df.format(1));

                if (!holder.fragment.sortType.equalsIgnoreCase("InList"))
                {
                    Animation anim = AnimationUtils.loadAnimation(holder.activity, R.anim.fade_in);
                    anim.setDuration(350);
                    cartCheckBox.startAnimation(anim);

                    Handler handler = new Handler();
                    // Use a task to REFRESH row with correct display after animation completes.
                    Runnable runnable = new CartRefreshTask(this);
                    // The delay equals the animation's duration, 350 ms.
                    handler.postDelayed(runnable, anim.getDuration());
                }
                else
                {
                    // Refresh the list, since this is the in-list view
                    holder.fragment.refreshLocalData();
                    holder.fragment.refreshListVisibleOnly();
                }

                Utility.startPostNewSync(holder.activity);
            }
        }
    }
}
