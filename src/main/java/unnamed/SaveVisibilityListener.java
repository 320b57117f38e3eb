/*
 * Save button of the show/hide dialog. It writes the ticked visibility of every category for the
 * current list to the database and queues a sync record per category. It then starts a sync and
 * redraws the list.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.model.CategoryVO;

import java.util.List;

final class SaveVisibilityListener implements DialogInterface.OnClickListener {
   SaveVisibilityListener(ShowHideClickListener showHideClickListener) {
      this.parent = showHideClickListener;
   }

   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      dialog.dismiss();
      // Reloads the categories with the same arguments the dialog was built from. This lines
      // selections[i] up with the i-th reloaded category before extractSelectionsIntoAisleData
      // merges the two.
      parent.fragment.aisleData=parent.fragment.shoppingListDAO.getAisleIdNames(this.parent.fragment.defaultListId, -1L);
      parent.fragment.extractSelectionsIntoAisleData(parent.fragment.aisleData, parent.fragment.selections);
  
      ShoppingListDao dao=parent.fragment.shoppingListDAO;
      List<CategoryVO> aisleData=parent.fragment.aisleData;
      long listId=parent.fragment.defaultListId;
      try {
          // For each category, the loop sets its show_aisle, update time and updated flag for this
          // list, and adds a gk_sync_data row of type 'aisleorder' marked not yet fetched.
          for (CategoryVO aisleVisibility : aisleData){
              dao.database.execSQL("update gk_aisle_order set show_aisle = '" +
                       aisleVisibility.getShowAisle()+"', when_updated = "+Utility.getNewYorkTimeMillis()+" , is_updated = 'Y' " +
                               "where category_id = "+aisleVisibility.getCategoryId()+" and _id = "+listId+";");
              dao.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('aisleorder',"+listId+"," +aisleVisibility.getCategoryId()+",'N');");
          }
      } catch (Exception e) {
          Logger.logInfo("ShoppingListDAO", "Exception caught in updateShowAisles :"+e);
          ErrorReporter.report("ShoppingListDAO:" + "updateShowAisles", e.toString(), "ShoppingListDAO");
      }
      // The sync starts and the list refreshes whether or not the loop failed.
      Utility.startPostNewSync(parent.fragment.context);
  
      parent.fragment.setupListAdapter();
      parent.fragment.animateList();
   }

   private ShowHideClickListener parent;
}
