/*
 * Dialog button listener that does nothing, so pressing the button only leads to the dialog's own
 * default dismissal.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.AddItemizedOverlay;

public final class NoOpOverlayClickListener implements android.content.DialogInterface.OnClickListener {
   public NoOpOverlayClickListener(AddItemizedOverlay addItemizedOverlay) {
      
   }

   public final void onClick(DialogInterface dialogInterface, int num) {
      
   }
}
