/*
 * Saves the fragment's current list order in the background. Each list gets a sequential order id
 * and a pending sync row, and then an upload sync starts. The pre-execute, progress and
 * post-execute hooks do nothing.
 */
package unnamed;

import android.os.AsyncTask;

import com.ixnonix.ShopFragment;
import com.ixnonix.model.ShoppingListVO;

import java.util.List;

public final class UpdateListOrderTask extends AsyncTask {

    private ShopFragment fragment;

    @Override
    protected final Object doInBackground(Object... params) {
        return updateListOrder();
    }

    UpdateListOrderTask(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPreExecute() {

    }

    @Override
    protected final void onPostExecute(Object result) {

    }

    @Override
    protected final void onProgressUpdate(Object... values) {

    }

    private String updateListOrder() {

        try {
            ShoppingListDao shoppingListDAO = fragment.shoppingListDAO;
            List<ShoppingListVO> orderedLists = fragment.shoppingLists;
            try {
                // Order ids follow list positions. For [B,C,A], B gets 0, C gets 1 and A gets 2.
                int counter = 0;
                for (ShoppingListVO shoppingListVO : orderedLists) {
                    shoppingListDAO.database.execSQL("update gk_shopping_list set order_id = ? where _id = ?",
                            new Object[]{counter, shoppingListVO.getId()});

                    // Adds one unsynced row ('N') per list, so the order change is uploaded.
                    shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('list',"
                            + shoppingListVO.getId() + ",'N');");
                    counter++;
                }
            } catch (Exception e) {
                Logger.logInfo("ShoppingListDAO", "Exception caught in updateShoppingListOrder :"
                        + e);
                ErrorReporter.report("ShoppingListDAO:" + "updateShoppingListOrder", e.toString(),
                        "ShoppingListDAO");
            }
            // trigger sync
            Utility.startPostNewSync(fragment.context);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned text is not used by onPostExecute.
        return "Executed";
    }
}
