/*
 * Vibrates for 50 milliseconds each time the sortable list reports a drag move, whatever the from
 * and to positions. When no vibrator service is returned, nothing happens.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import android.content.Context;
import android.os.Vibrator;

import com.ixnonix.ShopFragment;

public final class ShopVibrationFeedback implements DragSortListView.DragListener {

    public ShopVibrationFeedback(ShopFragment fragment) {
		this.fragment = fragment;
	}
    
	@Override
	public void drag(int from, int to) {

		Vibrator vibrator = (Vibrator) fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
		if(vibrator != null){
			vibrator.vibrate(50);
		}

	}

    private ShopFragment fragment;

}
