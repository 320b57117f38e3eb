/*
 * Handles the popup menu for one shopping list: edit, delete, or share. It does the same work as
 * the options dialog. The extras map must hold "listId" as a Long and "position" as an Integer.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.R;
import com.ixnonix.ShopFragment;
import com.ixnonix.model.ShoppingListVO;

import java.util.Map;

public final class ShopListMenuListener implements PopupMenu.OnMenuItemClickListener {

    private ShopFragment fragment;
    private final Map extras;

    public ShopListMenuListener(ShopFragment fragment, Map extras) {
        this.fragment = fragment;
        this.extras = extras;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch ( item.getItemId()) {
            case R.id.menu_edit_list:
                // Opens the editor in "edit" mode. Its result comes back to the fragment under
                // request code 1.
                Intent intent = new Intent(fragment.context, EditShoppingListActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("mode", "edit");
                bundle.putLong("listId", (Long)extras.get("listId"));
                intent.putExtras(bundle);
                fragment.startActivityForResult(intent, 1);
                break;
            case R.id.menu_delete_list:

                // The position and list are kept on the fragment for the confirmation dialog to
                // act on. DeleteListRunnable later removes deleteListVO and clears it.
                fragment.selectedPosition = (Integer) extras.get("position");
                fragment.deleteListVO = fragment.shoppingLists.get(fragment.selectedPosition);
                // Marks the two-button dialog as confirming a list delete.
                fragment.dialogAction = "deleteList";
                String message = "Are you sure you want to delete list '" + fragment.deleteListVO.getName() + "'?";
                fragment.showTwoButtonDialogFragment("Delete List?", message, "Delete", "Cancel", -1);

                break;
            case R.id.menu_share_list:
                // Sharing is a paid feature, so free users get the upgrade dialog.
                if (!fragment.premiumApp) {
                    FragmentManager fragmentManager1 = fragment.context.getSupportFragmentManager();
                    GKPowerPackDialogFragment newFragment1 = new GKPowerPackDialogFragment("Sharing list/s via e-mail and other apps is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
                    newFragment1.show(fragmentManager1, "gkPowerPackDialogFragment");
                } else {
                    ShoppingListVO listVO = fragment.shoppingLists.get((Integer)extras.get("position"));
                    boolean listsHaveItems;
                    // Reloads every list from the DAO, so the share choices reflect stored data.
                    fragment.listData = fragment.shoppingListDAO.getShoppingLists();

                    if (fragment.listData != null && fragment.listData.size() != 0) {
                        fragment.listNames = fragment.getListNames(fragment.listData);
                        // One flag per stored list. ListSelectionListener2 updates these by index
                        // while the picker is open.
                        fragment.selections = new boolean[fragment.listData.size()];

                        // Pre-selects entries based on the tapped list's id. The returned flag
                        // chooses between the warning and the picker.
                        listsHaveItems = fragment.setListSelections(fragment.listData, fragment.selections, listVO.getId());

                        if (!listsHaveItems) {
                            fragment.showOneButtonDialogFragment("No Items In List", "The list you have selected does not contain any list items!", "Ok", -1);
                        } else {
                            fragment.showMultipleListSelectionsDialog();

                        }
                    } else {
                        // Reached when the DAO returns null or no lists.
                        fragment.showOneButtonDialogFragment("No Items In List", "There needs to be atleast one item in the lists to be able to share!", "Ok", -1);
                    }
                }

                break;
            default:
                break;
        }
        // Returns false for every item, reporting the click as not consumed.
        return false;
    }
}
