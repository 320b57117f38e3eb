package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ixnonix.model.EditItemVO;

import java.util.Map;

/**
 * Toggles the favourite flag of a row's item, in the database and in memory, then queues a sync.
 */
final class FavouriteClickListener implements View.OnClickListener
{    private ItemListAdapter holder;

    FavouriteClickListener(ItemListAdapter holder)
    {
        this.holder = holder;
    }

    public final void onClick(final View v)
    {
        final Map<String, Object> itemDataMap = (Map<String, Object>) v.getTag();
        final Integer position = (Integer) itemDataMap.get("position");
        EditItemVO itemRow = holder.fragment.itemList.get(position);

        // Toggle favourite value
        if (itemRow.getFavourite() != null && !itemRow.getFavourite().equals("N"))
        {
            holder.fragment.shoppingListDAO.removeFavItem(holder.fragment.listId, itemRow.getItemId());
            itemRow.setFavourite("N"); // Also set in-memory, because UI changes often rely on this data at the EditItemVO level.

            ((ImageView) v).setImageResource(Utility.getDrawableId(holder.activity, "ic_action_star_0"));

            // Special case for sorting on Favs - refresh view
            if (holder.fragment.sortType.equalsIgnoreCase("Favs"))
            {
                holder.fragment.refreshLocalData();
                holder.fragment.refreshListVisibleOnly();
            }
        }
        else
        {
            // Marking a favourite uses a different DAO call depending on whether the item is
            // already in the list.
            if (itemRow.getInCart().equals("Y"))
            {
                holder.fragment.shoppingListDAO.addToFavs(holder.fragment.listId, itemRow.getItemId());
            }
            else
            {
                holder.fragment.shoppingListDAO.addToFavsFromItemView(holder.fragment.listId, itemRow.getItemId());
            }
            itemRow.setFavourite("Y"); // Also set in-memory, because UI changes often rely on this data at the EditItemVO level.

            ((ImageView) v).setImageResource(Utility.getDrawableId(holder.activity, "ic_action_star_10"));

            // Special case for sorting on Favs - refresh view
            if (holder.fragment.sortType.equalsIgnoreCase("Favs"))
            {
                // Under the "Favs" sort a row's place depends on this flag, so the list is
                // reloaded. Other sorts leave the row where it is.
                holder.fragment.refreshLocalData();
                holder.fragment.refreshListVisibleOnly();
            }
        }

        // Runs after both branches.
        Utility.startPostNewSync(holder.activity);
    }
}
