/*
 * Toggles a favorite's in-list flag. "N" adds it through the DAO, and any other value removes it.
 * The VO's flag is then flipped, the activity reloads shoppingLists and refreshes the visible
 * rows, and a sync starts.
 */
package unnamed;

import android.view.View;

import com.ixnonix.model.FavVO;

final class InListToggleClickListener implements View.OnClickListener {
	private FavListAdapter adapter;
	private final int position;

	InListToggleClickListener(FavListAdapter adap, int position) {
		this.adapter = adap;
		this.position = position;
	}

	public final void onClick(View view) {

		if (view != null) {
			FavVO vo = adapter.favActivity.shoppingLists.get(position);

			if (vo.getInList().equals("N")) {
				adapter.favActivity.shoppingListDAO.addToListFromFavs(vo, adapter.favActivity.autoSubtractInventoryStock);
				vo.setInList("Y");
			} else {
				adapter.favActivity.shoppingListDAO.removeFromCart(vo.getItemId(), vo.getShoppingListId());
				vo.setInList("N");
			}

			// The reload comes after the DAO write, so rows rebuilt from shoppingLists show the
			// new state.
			adapter.favActivity.shoppingLists = adapter.favActivity.refreshLocalData();
			adapter.favActivity.refreshListVisibleOnly();

			Utility.startPostNewSync(adapter.activity);

		}

	}
}
