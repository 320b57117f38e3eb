/*
 * Stores the picked item tag on the edited item, using that tag's timestamp field as its id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;

public final class ItemTagSelectedListener implements AdapterView.OnItemSelectedListener {
	private EditItemActivity activity;
	
	public ItemTagSelectedListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes itemTags, so the spinner must be built from that list in the same
		// order.
		long selectedItemTagId = this.activity.itemTags.get(position).timestamp;
		this.activity.editItemVO.setItemTag(selectedItemTagId);		
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
