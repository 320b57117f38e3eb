/*
 * Waits 350 ms on a background thread, then clicks the fragment's search add button on the UI
 * thread in onPostExecute, with the click sound muted for that one programmatic click. Exceptions
 * from the click are printed, not rethrown, and an interrupted sleep just ends the wait early.
 */
package unnamed;

import android.os.AsyncTask;

import com.ixnonix.ShoppingListFragment;

public final class SearchAddDelayTask extends AsyncTask<Object, Void, Void> {

	private ShoppingListFragment fragment;

	public SearchAddDelayTask(ShoppingListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected final Void doInBackground(Object... mainView) {
        return sleepBriefly();
	}

	@Override
	protected final void onPostExecute(Void unused) {
		super.onPostExecute(unused);
		try {
			fragment.searchAddButton.setSoundEffectsEnabled(false);
			fragment.searchAddButton.performClick();
			fragment.searchAddButton.setSoundEffectsEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static Void sleepBriefly() {
		try {
			Thread.sleep(350);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}


}
