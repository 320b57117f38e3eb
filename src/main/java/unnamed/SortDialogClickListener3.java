/*
 * Applies a sort choice from the alert dialog, saves it, and rebuilds the list at the same scroll
 * place.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.RewardsFragment;

public final class SortDialogClickListener3 implements DialogInterface.OnClickListener {
	   private RewardsFragment fragment;

  	public SortDialogClickListener3(RewardsFragment fragment) {
  		   this.fragment = fragment;
  		  
  	   	}
	   
	   
	   @Override
	   public final void onClick(DialogInterface dialog, int item) {
		      // Items 0 to 3 map to name, type, expiry and manual, in that order. Any other index
		      // keeps the current sort type but still saves it and rebuilds the list.
		      switch (item) {
					case 0:
					   	fragment.sortType = fragment.sortByName;
					      break;
					case 1:
						fragment.sortType = fragment.sortByType;
					      break;
					case 2:
						fragment.sortType = fragment.sortByExpiry;
					      break;
					case 3:
						fragment.sortType = fragment.sortByManual;
					      break;
		      }
		   
		      // Stored under rewardsSortType, the same key the manual sort button writes.
		      fragment.editor.putString("rewardsSortType", fragment.sortType); 
		      fragment.editor.commit();
			  
		    
		      // Captures the first visible row and its pixel top so the rebuilt list opens where
		      // the user was, with an offset of 0 when no row is shown.
		      int position = fragment.getListView().getFirstVisiblePosition();
		      View itemView = fragment.getListView().getChildAt(0);
		      int offset = (itemView == null) ? 0 : itemView.getTop();
		      fragment.setupListAdapter(position, offset);
		   }
}
