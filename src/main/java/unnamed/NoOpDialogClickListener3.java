/*
 * A dialog button listener that does nothing on click. Its constructor accepts the activity but
 * keeps no reference to it.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditShoppingListActivity2;

public final class NoOpDialogClickListener3 implements DialogInterface.OnClickListener {

  public NoOpDialogClickListener3(EditShoppingListActivity2 activity) {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
