/*
 * Button handler that closes its dialog by cancelling then dismissing it; no fragment state is
 * touched.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ItemViewFragment;

public final class ItemCancelListener   implements DialogInterface.OnClickListener {
    
    

    public ItemCancelListener(ItemViewFragment fragment0) {
          
          
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      dialog.dismiss();
      
    }
  }
