/*
 * Handles the result broadcast of a product lookup for the fragment's list. It first removes the
 * progress dialog, then ignores broadcasts whose source extra is not this fragment's list id,
 * which is -1 when absent. For a newData result in addNew mode, it marks the fragment's position
 * active and runs a lookup task. For a noData result, or any other action from this list, it
 * offers a two-button dialog to add the item by hand.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

import java.io.Serializable;

public final class ShoppingListDataReceiver extends BroadcastReceiver
{
    private ShoppingListFragment fragment = null;

    public ShoppingListDataReceiver(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
	fragment.removeProgressDialog();
	String action = paramIntent.getStringExtra("action");
	String message = paramIntent.getStringExtra("message");
	long source = paramIntent.getLongExtra("source", -1L);
	String mode = paramIntent.getStringExtra("mode");
	Serializable result = paramIntent.getSerializableExtra("result");

	// The action extra must always be present, since equals is called on it; the mode extra is
	// needed only when action is newData.
	if ((action.equals("newData")) && (mode.equals("addNew")) && (source == fragment.listId))
	{
	    ((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
	    new ProductLookupTask2(fragment, (byte) 0).execute(new String[0]);
	}
	else if ((action.equals("noData")) && (source == fragment.listId))
	{
	    ((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
	    fragment.dialogAction = "addNewListItem";
	    fragment.showTwoButtonDialogFragment("No matches found", "No product matches found on server. Tap on 'Add New' button to create a new item manually.", "Add New", "Cancel", -1);
	}
	else if (source == fragment.listId)
	{
	    ((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
	    fragment.dialogAction = "addNewListItem";
	    fragment.showTwoButtonDialogFragment("No matches found", "No product matches found on server. Tap on 'Add New' button to create a new item manually.", "Add New", "Cancel", -1);
	}
    }
}
