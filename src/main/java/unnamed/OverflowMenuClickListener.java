/*
 * Opens the fractions overflow menu: as a popup menu on API levels above 10, and as an alert-style
 * menu on older ones.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.EditItemActivity;

public final class OverflowMenuClickListener implements View.OnClickListener {
	
	private EditItemActivity activity;
	
	public OverflowMenuClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		
		
		if (Build.VERSION.SDK_INT > 10) {
			this.activity.showFractionsOverflowPopupMenu(v);
		} else {
			this.activity.showFractionsOverflowAlertMenu();
		}
		
        
	}    
}
