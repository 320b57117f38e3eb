/*
 * Outside edit mode, makes a tap anywhere on a row act as a tap on its check box.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import java.util.Map;
import com.ixnonix.R;

final class RowCheckBoxTriggerListener implements View.OnClickListener {
	private ShoppingListAdapter2 adapter;

	RowCheckBoxTriggerListener(ShoppingListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (!adapter.fragment.editMode) {
			// The tag is stored as menuContextValues even though the check box's own handler reads
			// it again.
			adapter.fragment.menuContextValues = (Map) view.getTag();
			if (adapter.fragment.menuContextValues != null) {
				((CheckBox) ((View) adapter.fragment.menuContextValues.get("view")).findViewById(R.id.itemCheckBox)).performClick();
			}
		}
	}
}
