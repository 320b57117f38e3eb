/*
 * A long press on a favourites row opens EditItemActivity for that item, unless the row is a
 * section header. The press is reported as handled in both cases.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;
import com.ixnonix.FavViewActivity;
import com.ixnonix.model.FavVO;

public final class FavItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	private FavViewActivity activity;

	public FavItemLongClickListener(FavViewActivity activity) {
		this.activity = activity;
	}

	// on long click
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View v,
			int position, long id) {
		// position indexes activity.shoppingLists directly, so that list must match the adapter's
		// rows, headers included.
		FavVO currentObj = activity.shoppingLists.get(position);

		if (!currentObj.isHeaderElement()) {
			// Fire off intent

			Intent mySuperIntent = new Intent(activity.context,
					EditItemActivity.class);
			Bundle myBundle = new Bundle();

			myBundle.putString("mode", "edit");
			myBundle.putLong("listId", activity.listId);
			myBundle.putString("isInList", "Y");
			myBundle.putString("from", "fav");
			myBundle.putLong("itemId", currentObj.getItemId());
			myBundle.putLong("categoryId", currentObj.getCategoryId());

			mySuperIntent.putExtras(myBundle);
			activity.startActivityForResult(mySuperIntent, 1);

		}
		// Returning true consumes the long press, including on headers, so no normal item click
		// follows it.
		return true;
	}

}
