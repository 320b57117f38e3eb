/*
 * When the dialog shows, swaps its list adapter for a CopyTextAdapter that wraps the original, so
 * rows keep their content but get restyled text.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class CopyDialogShowListener2   implements DialogInterface.OnShowListener {
    /**
     * Package-visible because CopyTextAdapter reaches owner.fragment through it for the typeface.
     */
    ItemOverflowDialogListener owner;
    

    CopyDialogShowListener2(ItemOverflowDialogListener owner0) {
          owner = owner0;
          
    }

    @Override
    public final void onShow(DialogInterface dialog) {
     
      ListView lv = ((AlertDialog)dialog).getListView();
      
      ListAdapter adapter = lv.getAdapter();

      lv.setAdapter(new CopyTextAdapter(this, adapter));
   
      
    }
  }
