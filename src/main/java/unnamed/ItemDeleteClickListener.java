/*
 * Delete handler for one item row. It removes the item from the database and starts a sync, then
 * slides the row out to the right. A full list refresh is posted to run once the 500 ms animation
 * has finished.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.model.EditItemVO;

import java.util.Map;

final class ItemDeleteClickListener implements View.OnClickListener
{    ItemListAdapter holder;
    /**
     * The position and item are fixed when the listener is built, so they must still match the row
     * when it is clicked.
     */
    private final int position;
    private final EditItemVO item;

    ItemDeleteClickListener(ItemListAdapter holder, int position, EditItemVO item)
    {
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    public final void onClick(final View v)
    {
        // The view's tag must be a map whose "view" entry is the row view to animate.
        Map<String, Object> itemDataMap = (Map<String, Object>) v.getTag();
        final View rowView = (View) itemDataMap.get("view");

        holder.fragment.itemList.get(position);
        Animation animation = AnimationUtils.loadAnimation(holder.activity, android.R.anim.slide_out_right);
        animation.setDuration(500);

        // Delete the item before the animation starts
        ItemDao itemDAO = holder.fragment.itemDAO;
        long itemId = item.getItemId();
        item.getCategoryId();
        // The database delete and the sync start before any animation, so the data is already gone
        // when the refresh runs.
        itemDAO.deleteItem(itemId);
        Utility.startPostNewSync(holder.activity);

        rowView.startAnimation(animation);

        // FULL refresh should occur once animation completes
        Handler handler = new Handler();
        Runnable runnable = new FullRefreshTask(this);
        // The Handler uses the clicking thread's looper, so FullRefreshTask runs on the UI thread
        // after exactly the animation's 500 ms.
        handler.postDelayed(runnable, animation.getDuration());
    }
}
