/*
 * Opens the product search screen for the fragment's category after marking the fragment's
 * position active in the hosting activity. It passes -1 and an empty name as the item id and name.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.SearchProductActivity;

public final class SearchProductClickListener implements View.OnClickListener {
	
	private ItemViewFragment fragment;

	public SearchProductClickListener(ItemViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((ItemViewMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
		
		Intent myIntent = new Intent(fragment.context, SearchProductActivity.class);
		Bundle b = new Bundle();
		b.putLong("itemId", -1);
		b.putString("itemName", "");
		b.putLong("categoryId", fragment.categoryId);
		
		myIntent.putExtras(b);
		
		// Request code 1111 lets the activity tell search results apart from editor results, which
		// use 1.
		fragment.getActivity().startActivityForResult(myIntent, 1111);
	}
}
