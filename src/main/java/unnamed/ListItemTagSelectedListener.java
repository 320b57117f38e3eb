/*
 * Stores the picked list tag on the edited item, using that tag's timestamp field as its id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;

public final class ListItemTagSelectedListener implements AdapterView.OnItemSelectedListener {
	private EditItemActivity activity;
	
	public ListItemTagSelectedListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes listTags, so the spinner must be built from that list in the same
		// order.
		long selectedListItemTagId = this.activity.listTags.get(position).timestamp;
		this.activity.editItemVO.setListItemTag(selectedListItemTagId);			
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
