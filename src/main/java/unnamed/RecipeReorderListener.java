/*
 * Handles a drag-and-drop reorder in the recipe list. It moves the recipe in the fragment's list,
 * writes each recipe's position as order_id, and queues a sync row per recipe. It then starts a
 * sync and moves the adapter row.
 */
package unnamed;

import com.ixnonix.RecipeFragment;
import com.ixnonix.model.RecipeVO;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public final class RecipeReorderListener implements DragSortListView.DropListener {
    private RecipeFragment fragment;

    public RecipeReorderListener(RecipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void drop(int from, int to) {
        int orderId = 0;
        // A drop onto the same position changes nothing and skips all writes.
        if (from != to) {
            RecipeVO item = fragment.recipes.get(from);

            fragment.recipes.remove(item);

            // Remove, then insert at the target: for [A, B, C] and drop(0, 2) the list becomes [B,
            // C, A], and order_id is written as B=0, C=1, A=2.
            fragment.recipes.add(to, item);

            // Persist the new order and queue each recipe for sync
            ShoppingListDao shoppingListDAO = fragment.shoppingListDAO;
            List<RecipeVO> recipes = fragment.recipes;
            try {
                for (RecipeVO recipe : recipes) {
                    shoppingListDAO.database.execSQL("update gk_recipe set order_id = ? where _id = ?",
                            new Object[]{Integer.valueOf(orderId), Long.valueOf(recipe.getRecipeId())});
                    shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe',"
                            + recipe.getRecipeId() + ",'N');");
                    orderId++;
                }
            } catch (Exception e) {
                Logger.d("ShoppingListDAO", "Exception caught in updateRecipeOrder :" + e);
                ErrorReporter.report("ShoppingListDAO:" + "updateRecipeOrder", e.toString(),
                        "ShoppingListDAO");
            }


            Utility.startPostNewSync(fragment.context);

            Object row = fragment.adapter.getItem(from);
            fragment.adapter.remove(row);
            fragment.adapter.insert(row, to);
        }
    }

}
