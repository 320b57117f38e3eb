/*
 * Shows a menu for a long-pressed storage location, choosing the kind of menu by platform level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.PantryLocationFragment;

public final class PantryLocationLongClickListener implements AdapterView.OnItemLongClickListener {
	 private PantryLocationFragment fragment;

	 public PantryLocationLongClickListener(PantryLocationFragment fragment) {
        this.fragment = fragment;
	 }

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
										 int pos, long id) {
		// PopupMenu exists from API 11, so older devices get an alert list instead.
		if(Build.VERSION.SDK_INT  > 10) {
            fragment.showGridPopupMenu(view, pos);
        } else {
            fragment.showGridAlertMenu(pos);
        }
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
	

}
