/*
 * Routes a barcode button tap to the fragment: devices above API level 10 get a popup menu
 * anchored on the tapped view, and older ones get an alert-style menu.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.ShoppingListFragment;

public final class BarcodeClickListener2 implements View.OnClickListener {
	private ShoppingListFragment fragment;
	
	public BarcodeClickListener2(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		if (Build.VERSION.SDK_INT > 10) {
			fragment.showBarcodePopupMenu(v);
		} else {
			fragment.showBarcodeAlertMenu();
		}
	}
}
