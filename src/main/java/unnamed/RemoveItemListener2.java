/*
 * Handles a row's delete button by opening a three-button confirmation dialog. The row map
 * supplies the position and the row view, and the item at that position goes with the row view to
 * the listeners of the two remove buttons.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.model.PantryVO;

import java.util.Map;

final class RemoveItemListener2 implements android.view.View.OnClickListener {
	PantryListAdapter adapter;
	 
	RemoveItemListener2(final PantryListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(final View v)
	{
		Map<?, ?> viewsMap = (Map<?, ?>) v.getTag();
		
		final View parentRowView = (View) viewsMap.get("view");
		int position = (Integer) viewsMap.get("position");
		final PantryVO vo = adapter.fragment.pantryList.get(position);
		
		// item delete animation
		Animation slideOut = AnimationUtils.loadAnimation(this.adapter.activity, android.R.anim.slide_out_right);
		slideOut.setDuration(500L);
		
		// The dialog is stored on the fragment before it is shown, so the fragment keeps a
		// reference to the open dialog; Cancel has its own listener that receives only this
		// listener.
		adapter.fragment.alert = new AlertDialog.Builder(adapter.activity)
        	.setTitle("Confirm To Remove")
        	.setMessage("Tap on 'Remove' to remove the item. \n\n" +
        			"Tap on 'Remove & Don't Auto Add' to remove the item and not auto add in the future after list checkout.")
        	.setNeutralButton("Remove", new ItemRemoveClickListener(this, vo, parentRowView))
        	.setPositiveButton("Remove & Don't Auto Add", new ItemRestoreClickListener(this, vo, parentRowView))
        	.setNegativeButton("Cancel", new CancelDialogListener2(this))
        	.create();
		adapter.fragment.alert.show();
		
	}
}
