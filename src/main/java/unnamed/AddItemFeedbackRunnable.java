/*
 * Shows a success banner after a recipe ingredient is added, then refreshes the search results.
 * AddRecipeItemClickListener posts it with a delay, and it reaches the fragment through the
 * listener's adapter to replace the fragment's shared appMsg.
 */
package unnamed;

import android.database.Cursor;
import android.view.Gravity;

final class AddItemFeedbackRunnable implements Runnable {
    private AddRecipeItemClickListener parentListener;
    private final Cursor cursor;
    private final String itemName;

    AddItemFeedbackRunnable(AddRecipeItemClickListener parentListener, String itemName, Cursor cursor) {
        this.parentListener = parentListener;
        this.itemName = itemName;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        // Cancelling the previous message first keeps banners from stacking when items are added
        // quickly.
        if (this.parentListener.adapter.detailFragment.appMsg != null) {
            this.parentListener.adapter.detailFragment.appMsg.cancel();
        }
        this.parentListener.adapter.detailFragment.appMsg = AppMessage.make(this.parentListener.adapter.detailFragment.getActivity(),
                "Ingr: '" + itemName + "' added to recipe",
                AppMessage.TYPE_SUCCESS);

        this.parentListener.adapter.detailFragment.appMsg.setGravity(Gravity.TOP);
        this.parentListener.adapter.detailFragment.appMsg.setDuration(1400);
        this.parentListener.adapter.detailFragment.appMsg.show();

        // requery reruns the cursor's query so the list reflects the newly added ingredient.
        this.cursor.requery();

    }


}
