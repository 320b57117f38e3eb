/*
 * Shows the sort choices when the sort button is tapped.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.RewardsFragment;

public final class SortButtonClickListener3 implements View.OnClickListener {
	   private RewardsFragment fragment;
	  
   	public SortButtonClickListener3(RewardsFragment fragment) {
   		   this.fragment = fragment;

   	}

	@Override
	public final void onClick(View v) {
		 // Above API 10, shows a popup menu anchored to the tapped button. Older devices get an
		 // alert dialog instead.
		 if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			 fragment.showSortPopupMenu(v);
		 }else{
			 fragment.showSortAlertMenu();
		 }
	}	
	
}
