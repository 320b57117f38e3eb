/*
 * Button handler that closes its dialog by cancelling then dismissing it, with no change to
 * fragment state.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ItemViewFragment;

public final class ItemDismissListener   implements DialogInterface.OnClickListener {
    
    

    public ItemDismissListener(ItemViewFragment fragment0) {
          
          
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      dialog.dismiss();
      
    }
  }
