/*
 * Applies the icon tapped in the picker grid: the position indexes iconNameArray, so the grid
 * adapter must list icons in that same order. The name is shown as a drawable and kept in
 * iconName, then the dialog closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditPantryLocationActivity;

final class IconGridItemClickListener implements AdapterView.OnItemClickListener {
	
	private IconPickerOpener owner;
	
	IconGridItemClickListener(IconPickerOpener owner) {
		this.owner = owner;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		owner.activity.iconImageView.setImageResource(Utility.getDrawableId(owner.activity.context, EditPantryLocationActivity.iconNameArray[position]));
		owner.activity.iconName = EditPantryLocationActivity.iconNameArray[position];
		owner.activity.dialog.dismiss();
	}
}
