/*
 * When the dialog is shown, wraps the AlertDialog's list adapter in a StyledListAdapter that
 * restyles each row. menuItemListener is package-visible because StyledListAdapter reads the
 * fragment's typeface through it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class ListDialogShowListener2 implements DialogInterface.OnShowListener {
    PantryMenuItemListener menuItemListener;

    ListDialogShowListener2(PantryMenuItemListener myPantryMenuItemListener) {
    	menuItemListener = myPantryMenuItemListener;
    }

    @Override
    public final void onShow(DialogInterface dialog) {

        ListView listView = ((AlertDialog)dialog).getListView();
        ListAdapter adapter = listView.getAdapter();
        listView.setAdapter(new StyledListAdapter(this, adapter));
    }
		
		
}
