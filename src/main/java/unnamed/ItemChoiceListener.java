/*
 * Maps a tapped row of a list dialog to an action id through the items list and passes it to
 * processItemMenuSelections, the same entry point ItemMenuListener uses.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ItemViewFragment;

import java.util.List;

public final class ItemChoiceListener   implements DialogInterface.OnClickListener {
    private ItemViewFragment fragment;
    private final List items;
    

    public ItemChoiceListener(ItemViewFragment fragment0, List items0) {
          fragment = fragment0;
          items = items0;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {    	  	    	    	
    	// items must hold an Integer at each row index; anything else throws ClassCastException.
    	fragment.processItemMenuSelections((Integer)items.get(which));
    }
  }
