/*
 * Handles the broadcast that ends a barcode lookup by clearing the fragment's progress dialog and
 * choosing one of three outcomes from the intent's action, source and mode extras. New data in
 * addNew or noSave mode starts an image lookup task. noData with no source id offers a two-button
 * dialog to create the item by hand, carrying the fragment's barcode type and value. Any other
 * combination shows a one-button notice.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnonix.SlidingMenuListFragment;

public final class BarcodeLookupReceiver extends BroadcastReceiver {
    private SlidingMenuListFragment fragment;

    public BarcodeLookupReceiver(SlidingMenuListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        fragment.removeProgressDialog();

        // The sender must supply the action extra, since it is compared with equals without a null
        // check.
        String action = intent.getStringExtra("action");
        String message = intent.getStringExtra("message");

        // -1 is the default when no source extra is sent, and only that value leads to the 'Add
        // New' dialog.
        long productId = intent.getLongExtra("source", -1);

        String callingMode = intent.getStringExtra("mode");
        intent.getSerializableExtra("result");

        if (action.equals("newData") && callingMode != null
                && (callingMode.equals("addNew") || callingMode.equals("noSave"))) {
            new ProductImageLookupTask(fragment, (byte) 0).execute();
        }
        else if (action.equals("noData") && (productId == -1)) {
            fragment.showTwoButtonDialogFragment("No matches found",
                    "No product matches found on server. Tap on 'Add New' button to create a new item manually.", "Add New", "Cancel", -1, fragment.barcodeType,
                    fragment.barcodeValue);

        }
        else {
            fragment.showOneButtonDialogFragment("No Data Found", "Barcode lookup did not find anything.", "Ok", -1);
        }
    }
}
