/*
 * Button handler that closes its dialog and then calls refreshListVisibleOnly on the fragment, not
 * the full list refresh.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ItemViewFragment;

public final class RefreshDialogListener implements DialogInterface.OnClickListener {
    private ItemViewFragment fragment;
    

    public RefreshDialogListener(ItemViewFragment fragment0) {
          fragment = fragment0;
          
           
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
      
        dialog.cancel();
        dialog.dismiss();
        fragment.refreshListVisibleOnly();
        
    }
  }
