/*
 * When the dialog appears, puts a FavDialogFontAdapter over its list adapter so each row uses the
 * activity's light font. The dialog must be an AlertDialog with a list.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnonix.FavViewActivity;

public final class FavDialogShowListener  implements DialogInterface.OnShowListener {
	
    /**
     * Package-visible so FavDialogFontAdapter can read the activity's tfLight.
     */
    FavViewActivity activity;
	
	public FavDialogShowListener(FavViewActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onShow( final DialogInterface dialog ){
        final ListView lv = ( ( AlertDialog ) dialog ).getListView();

        final ListAdapter originalAdapter = lv.getAdapter();

        // just wrap around the original adapter
        lv.setAdapter( new FavDialogFontAdapter(this, originalAdapter) );
    }

}
