/*
 * Once the dialog is showing, replaces its list adapter with a TaxRateListAdapter wrapping the
 * original, giving the rows the light font. Only an AlertDialog with a list works here.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class TaxRateDialogShowListener implements DialogInterface.OnShowListener {
	
    /**
     * Package-visible so TaxRateListAdapter can read owner.activity.tfLight.
     */
    FavTagMenuClickListener owner;
	
	 TaxRateDialogShowListener(FavTagMenuClickListener owner){
		this.owner = owner;
	}
	
    @Override
    public void onShow( final DialogInterface dialog ){
        final ListView lv = ( ( AlertDialog ) dialog ).getListView();

        final ListAdapter originalAdapter = lv.getAdapter();

        // just wrap around the original adapter
        lv.setAdapter( new TaxRateListAdapter(this, originalAdapter) );
    }

}
