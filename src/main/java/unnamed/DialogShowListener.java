/*
 * When the show/hide dialog appears, swaps its list adapter for a wrapper that restyles each row's
 * text. Items and checked states are still served by the original adapter.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class DialogShowListener implements DialogInterface.OnShowListener {
   /**
    * Chain back to the fragment; TextStyleListAdapter reads the typeface through it.
    */
   ShowHideClickListener parent;
   DialogShowListener(ShowHideClickListener showHideClickListener) {
      this.parent = showHideClickListener;
   }
   public final void onShow(DialogInterface dialog){
      ListView listView = ((AlertDialog)dialog).getListView();
      ListAdapter originalAdapter = listView.getAdapter();

      ListAdapter iaAdapter = new TextStyleListAdapter(this,originalAdapter);
      listView.setAdapter(iaAdapter);
   }
}
