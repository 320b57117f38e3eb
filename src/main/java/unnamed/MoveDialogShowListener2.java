/*
 * When the dialog shows, swaps its list adapter for a MoveTextAdapter that wraps the original, so
 * rows keep their content but get restyled text.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class MoveDialogShowListener2   implements DialogInterface.OnShowListener {
    /**
     * Package-visible because MoveTextAdapter reaches owner.fragment through it for the typeface.
     */
    ItemOverflowDialogListener owner;
    

    MoveDialogShowListener2(ItemOverflowDialogListener owner0) {
          owner = owner0;
          
    }

    @Override
    public final void onShow(DialogInterface dialog) {
     
      ListView lv = ((AlertDialog)dialog).getListView();
      
      ListAdapter adapter = lv.getAdapter();

      lv.setAdapter(new MoveTextAdapter(this, adapter));
   
      
    }
  }
