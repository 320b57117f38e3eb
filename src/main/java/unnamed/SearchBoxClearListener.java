/*
 * Empties the fragment's search field and reopens the soft keyboard for it.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ItemSearchFragment;

public final class SearchBoxClearListener implements View.OnClickListener {

	private ItemSearchFragment fragment;
	
	public SearchBoxClearListener(ItemSearchFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Threshold 1 makes suggestions appear after the first typed character.
		fragment.searchTextView.setThreshold(1);
		fragment.searchTextView.setText("");
		fragment.showSoftKeyboard(fragment.searchTextView);
		
	}

}
