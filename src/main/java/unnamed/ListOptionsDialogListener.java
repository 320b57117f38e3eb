/*
 * Handles the three-item options dialog for one shopping list. Choice 0 edits the list, 1 shares
 * it, and 2 deletes it. The extras map must hold "listId" as a Long and "position" as an Integer;
 * a missing key makes the unboxing throw. Choices 1 and 2 read and write shared fragment fields
 * that other listeners and dialogs use afterwards.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ShopFragment;
import com.ixnonix.model.ShoppingListVO;

import java.util.Map;

public final class ListOptionsDialogListener implements DialogInterface.OnClickListener {

    private ShopFragment fragment;
    private final Map extras;

    public ListOptionsDialogListener(ShopFragment fragment, Map extras) {
        this.fragment = fragment;
        this.extras = extras;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // To edit this list
                Intent intent = new Intent(fragment.context, EditShoppingListActivity2.class);
                Bundle b = new Bundle();
                b.putString("mode", "edit");
                b.putLong("listId", (Long) extras.get("listId"));
                intent.putExtras(b);
                fragment.startActivityForResult(intent, 1);

                break;
            case 1:

                // To share this list
                if (!fragment.premiumApp) {
                    FragmentManager fragmentManager1 = fragment.context.getSupportFragmentManager();
                    GKPowerPackDialogFragment newFragment1 = new GKPowerPackDialogFragment("Sharing list/s via e-mail and other apps is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
                    newFragment1.show(fragmentManager1, "gkPowerPackDialogFragment");
                } else {
                    // position indexes the fragment's current shoppingLists. listId above names
                    // the list to edit.
                    ShoppingListVO listVO = fragment.shoppingLists.get((Integer)extras.get("position"));
                    boolean listsHaveItems;
                    // Reloads every list from the DAO, so the share choices reflect stored data
                    // rather than the on-screen order.
                    fragment.listData = fragment.shoppingListDAO.getShoppingLists();

                    if (fragment.listData != null && fragment.listData.size() != 0) {
                        fragment.listNames = fragment.getListNames(fragment.listData);

                        // One checkbox state per stored list. ListSelectionListener2 updates these
                        // entries by index when the user ticks boxes.
                        fragment.selections = new boolean[fragment.listData.size()];

                        // Pre-selects entries based on the tapped list's id. The returned flag
                        // decides between the warning dialog and the picker.
                        listsHaveItems = fragment.setListSelections(fragment.listData, fragment.selections, listVO.getId());

                        if (!listsHaveItems) {
                            fragment.showOneButtonDialogFragment("No Items In List", "The list you have selected does not contain any list items!", "Ok", -1);
                        } else {
                            fragment.showMultipleListSelectionsDialog();

                        }
                    } else {
                        // Reached when the DAO returns null or no lists at all.
                        fragment.showOneButtonDialogFragment("No Items In List", "There needs to be atleast one item in the lists to be able to share!", "Ok", -1);

                    }
                }
                break;
            case 2:

                // To delete this list
                fragment.selectedPosition = (Integer) extras.get("position");
                fragment.deleteListVO = fragment.shoppingLists.get(fragment.selectedPosition);
                // Marks what the two-button confirmation dialog is confirming.
                fragment.dialogAction = "deleteList";
                String message = "Are you sure you want to delete list '" + fragment.deleteListVO.getName() + "'?";
                fragment.showTwoButtonDialogFragment("Delete List?", message, "Delete", "Cancel", -1);
                break;
            default:
                break;
        }
    }
}
