/*
 * Appends a space and an exclamation mark to the fragment's search field on click, and stores the
 * bare mark in searchStringToAppend.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ItemSearchFragment;

public final class BangKeyListener implements View.OnClickListener {

	private ItemSearchFragment fragment;
	
	public BangKeyListener(ItemSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {

		fragment.searchTextView.append(" !");
		fragment.searchStringToAppend = "!";
	}

}
