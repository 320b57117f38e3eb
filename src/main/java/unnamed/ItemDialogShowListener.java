/*
 * When the dialog shows, replaces its list adapter with an ItemTextAdapter wrapping the existing
 * one, so rows keep their content but take the fragment's text styling.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnonix.ItemViewFragment;

public final class ItemDialogShowListener   implements DialogInterface.OnShowListener {
	/**
	 * Package-visible because ItemTextAdapter reads fragment.tfLight through it.
	 */
	ItemViewFragment fragment;

    public ItemDialogShowListener(ItemViewFragment frag) {
          fragment = frag;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
     
      ListView lv = ((AlertDialog)dialog).getListView();
      
      ListAdapter adapter = lv.getAdapter();

      lv.setAdapter(new ItemTextAdapter(this, adapter));
   
      
    }
  }
