/*
 * Fills the size field from a popup menu. Each of nine menu ids writes a fixed decimal string into
 * sizeEditText, the same values SizeDialogClickListener writes for positions 0 to 8. These cases
 * return true to mark the choice handled, while unknown ids return false and leave the field as it
 * is.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.EditItemActivity;
import com.ixnonix.R;

public final class SizeMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	private EditItemActivity activity;
	
	public SizeMenuItemClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

        // For example, choosing sizeMenuCup writes "0.13" and replaces whatever was typed before.
        case R.id.sizeMenuCup:
			activity.sizeEditText.setText("0.13");
			return true;
    	case R.id.sizeMenuGram:
    		activity.sizeEditText.setText("0.25");
    		return true;
    	case R.id.sizeMenuLb:
    		activity.sizeEditText.setText("0.33");
    		return true;
    	case R.id.sizeMenuOz:
    		activity.sizeEditText.setText("0.38");
    		return true;
    	case R.id.sizeMenukg:
    		activity.sizeEditText.setText("0.5");
    		return true;
    	case R.id.sizeMenuLi:
    		activity.sizeEditText.setText("0.62");
    		return true;
    	case R.id.sizeMenuMl:
    		activity.sizeEditText.setText("0.66");
    		return true;
    	case R.id.sizeMenuPt:
    		activity.sizeEditText.setText("0.75");
    		return true;
    	case R.id.sizeMenuQt:
    		activity.sizeEditText.setText("0.88");
    		return true;
        default:
            return false;
        }
    }
}
