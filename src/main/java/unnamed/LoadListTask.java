/*
 * Reloads the fragment's shopping list off the UI thread. doInBackground calls the fragment's
 * refreshLocalData, printing and swallowing any exception, in which case the result is null.
 * onPostExecute runs on the UI thread: it starts a sync, assigns the result to shoppingLists and
 * redraws the visible rows.
 */
package unnamed;

import android.os.AsyncTask;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.model.CartVO;

import java.util.List;

public final class LoadListTask extends AsyncTask<Object, Object, Object> {

	private ShoppingListFragment fragment;
	
	private LoadListTask(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}

    LoadListTask(ShoppingListFragment fragment, byte unused) {
        this(fragment);
    }

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Object doInBackground(final Object... args) {
		return loadShoppingLists();
	}

	@Override
	protected void onProgressUpdate(final Object... values) {
	}

	@Override
	protected void onPostExecute(final Object result) {
		final List<CartVO> resultList = (List<CartVO>) result;
		Utility.startPostNewSync(fragment.context);

        // After a failed load, null is assigned here, so shoppingLists can end up null.
        fragment.shoppingLists = resultList;
        fragment.refreshListVisibleOnly();

	}

	private List<CartVO> loadShoppingLists() {
		List<CartVO> cartVOList = null;
		try {
            cartVOList = fragment.refreshLocalData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cartVOList;
	}

}
