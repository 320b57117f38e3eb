/*
 * Swaps in an AisleTagListAdapter over the dialog's own ListView adapter when the dialog appears,
 * which restyles the rows. Only AlertDialogs with a list fit: the cast fails for other dialogs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class AisleTagDialogShowListener implements DialogInterface.OnShowListener {
	
    /**
     * Package-visible so AisleTagListAdapter can reach the activity's light typeface through it.
     */
    FavTagMenuClickListener owner;
	
	AisleTagDialogShowListener(FavTagMenuClickListener owner){
		this.owner = owner;
	}
	
    @Override
    public void onShow( final DialogInterface dialog ){
        final ListView lv = ( ( AlertDialog ) dialog ).getListView();

        final ListAdapter originalAdapter = lv.getAdapter();

        // just wrap around the original adapter
        lv.setAdapter( new AisleTagListAdapter(this, originalAdapter) );
    }

}
