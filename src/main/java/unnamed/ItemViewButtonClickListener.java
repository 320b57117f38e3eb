/*
 * Switches to the item browsing screen: stores the fragment's list as the default list, marks the
 * fragment's position active in the host activity, then starts that screen for a result under
 * request code 2013 with the list id, a from-list flag and position 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class ItemViewButtonClickListener implements View.OnClickListener
{
    private ShoppingListFragment fragment = null;

    public ItemViewButtonClickListener(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramView)
    {
	fragment.commonDAO.setDefaultListId(fragment.listId);
	ErrorReporter.leaveBreadcrumb("ShoppingListFragment: Item View Button Pressed");
	((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
	Intent intent = new Intent(fragment.context, ItemViewMainActivity.class);
	Bundle bundle = new Bundle();
	bundle.putLong("defaultListId", fragment.listId);
	bundle.putBoolean("fromListView", true);
	bundle.putInt("position", 0);
	intent.putExtras(bundle);
	fragment.getActivity().startActivityForResult(intent, 2013);
    }
}
