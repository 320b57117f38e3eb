/*
 * Opens FavViewActivity for the fragment's list when the favourites button is clicked, after
 * logging the press and telling the main activity which page is active.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.FavViewActivity;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class FavButtonClickListener implements View.OnClickListener{
	private ShoppingListFragment fragment;

	public FavButtonClickListener(ShoppingListFragment frag) {
		fragment = frag;
	}

	@Override
	public final void onClick(View v) {
		ErrorReporter.log( "ShoppingListFragment: Fav Button Pressed");
	
		((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
		Intent multiUseIntent = new Intent(fragment.context, FavViewActivity.class);
		Bundle extras = new Bundle();
		// The list travels as the Bundle keys listId and listName.
		extras.putLong("listId", fragment.listId);
		extras.putString("listName", fragment.listName);
		
		multiUseIntent.putExtras(extras);

		// Request code 1 is started on the activity, so the result reaches the activity's
		// onActivityResult.
		fragment.getActivity().startActivityForResult(multiUseIntent, 1);
}
}
