/*
 * Handles a tap in the icon grid: it shows the picked icon, records its name on the aisle activity
 * and closes the picker dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditAisleActivity;

final class IconItemClickListener implements AdapterView.OnItemClickListener {
	private IconPickerClickListener picker;
	
	IconItemClickListener(IconPickerClickListener picker) {
		this.picker = picker;
	}
	
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
		// The grid position indexes iconNameArray directly, so the adapter must list icons in the
		// same order as that array.
		this.picker.activity.iconImageView.setImageResource(Utility.getDrawableId(this.picker.activity.context, EditAisleActivity.iconNameArray[position]));
		this.picker.activity.iconName = EditAisleActivity.iconNameArray[position];
		this.picker.activity.dialog.dismiss();
	}
}
