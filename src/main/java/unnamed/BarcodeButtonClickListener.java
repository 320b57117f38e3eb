/*
 * Click handler that opens the fragment's barcode options, choosing between two menu styles by the
 * device's API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.PantryFragment;

public final class BarcodeButtonClickListener implements View.OnClickListener {
    private PantryFragment fragment;

    public BarcodeButtonClickListener(PantryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    // SHOW the barcode options menu
    public final void onClick(View v) {
        // SDK_INT above 10 means API 11 or later, which gets the menu anchored to the clicked
        // view; older devices get the alert-style menu, which takes no anchor.
        if (Build.VERSION.SDK_INT > 10) {
            fragment.showBarcodePopupMenu(v);
        } else {
            fragment.showBarcodeAlertMenu();
        }
    }
}
