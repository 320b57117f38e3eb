/*
 * When the dialog appears, wraps its ListView adapter in a LightFontListAdapter so the rows use
 * the light typeface. The dialog has to be an AlertDialog with a list.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

 final class LightFontDialogShowListener implements DialogInterface.OnShowListener {

	/**
	 * Package-visible so LightFontListAdapter can reach owner.activity.tfLight.
	 */
	ActionMenuItemClickListener owner;
	
	LightFontDialogShowListener(ActionMenuItemClickListener owner){
		this.owner = owner;
	}
	
    @Override
    public void onShow( final DialogInterface dialog ){
        final ListView lv = ( ( AlertDialog ) dialog ).getListView();

        final ListAdapter originalAdapter = lv.getAdapter();

        // just wrap around the original adapter
        lv.setAdapter( new LightFontListAdapter(this, originalAdapter) );
    }

}
