/*
 * Long-pressing a pantry row opens the edit screen for that item. The row's tag map gives a
 * position into the fragment's pantryList, and header rows are skipped. Item rows first record the
 * fragment's page position on the pager activity, then launch EditPantryActivity with the item's
 * ids, names and that page position.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditPantryActivity;
import com.ixnonix.PantryViewPagerActivity;
import com.ixnonix.model.PantryVO;

import java.util.Map;

final class PantryRowLongClickListener implements View.OnLongClickListener {
	private PantryListAdapter holder;

	PantryRowLongClickListener (PantryListAdapter holder) {
		this.holder = holder;
	}
	
	@SuppressWarnings("unchecked")
	public final boolean onLongClick(View v) {
		
		final Map<String,Object> selectedViewMap = (Map<String,Object>)v.getTag();

		// The tag map must hold an Integer under "position"; otherwise unboxing fails.
		int position = (Integer)selectedViewMap.get("position");

		
		PantryVO currentPantry = this.holder.fragment.pantryList.get(position);

		if (currentPantry.isHeaderElement()) {
		}			
		else {
			((PantryViewPagerActivity)this.holder.fragment.getActivity()).setActivePosition(this.holder.fragment.position);

			Intent intent = new Intent(this.holder.activity,EditPantryActivity.class);
			Bundle b = new Bundle();
			b.putLong("itemId",currentPantry.getItemId());  
			b.putLong("pantryId",currentPantry.getPantryId());				
			b.putString("itemName",currentPantry.getItemName());
			b.putString("pantryLocationName",currentPantry.getPantryLocationName());
			b.putInt("position", this.holder.fragment.position);
			intent.putExtras(b);
			// The edit screen is started from the hosting activity rather than the fragment, with
			// request code 2001, so its result goes to the activity's onActivityResult.
			this.holder.fragment.getActivity().startActivityForResult(intent,2001);

		}	
		// Returns true for header rows too, so every long press is consumed.
		return true;
	}	
}
