/*
 * Long-press handler that opens the edit screen for an item row. It first marks the fragment's
 * page as active in the host activity, then reads the row index from the view tag. Header rows are
 * skipped; for any other row it sends the list, item and category ids to EditItemActivity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditItemActivity;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.model.EditItemVO;

import java.util.Map;

final class ItemViewLongClickListener implements View.OnLongClickListener
{
    private ItemListAdapter holder;

    ItemViewLongClickListener(ItemListAdapter holder)
    {
        this.holder = holder;
    }

    public final boolean onLongClick(View v)
    {
        final ItemViewMainActivity activity = (ItemViewMainActivity) holder.fragment.getActivity();

        // This is recorded before the header check, so header rows also change the active page.
        activity.setActivePosition(holder.fragment.position);
        Map<String, Object> itemDataMap = (Map<String, Object>) v.getTag();
        Integer position = (Integer) itemDataMap.get("position");
        EditItemVO itemRow = holder.fragment.itemList.get(position);

        if (itemRow.isHeaderElement())
        {
            // Headers are consumed without action, so a long press on a header does nothing.
            return true;
        }

        // Start the edit activity, and pass in the data from the item that was clicked
        Intent intent = new Intent(holder.activity, EditItemActivity.class);
        Bundle bun = new Bundle();
        bun.putString("mode", "edit");
        bun.putLong("listId", holder.fragment.listId);
        // isInList carries the row's in-cart value as it stands, for example "Y".
        bun.putString("isInList", itemRow.getInCart());
        bun.putString("from", "itemView");
        bun.putLong("itemId", itemRow.getItemId());
        bun.putLong("categoryId", itemRow.getCategoryId());
        bun.putString("listName", holder.fragment.defaultListName);
        intent.putExtras(bun);
        // The request is started through the activity, not the fragment, so the result with
        // request code 1 arrives at the activity's onActivityResult.
        holder.fragment.getActivity().startActivityForResult(intent, 1);

        return true;
    }
}
