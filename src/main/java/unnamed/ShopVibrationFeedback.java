package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.ixnonix.ShopFragment;

public final class ShopVibrationFeedback implements DragListener {

    public ShopVibrationFeedback(ShopFragment fragment) {
		this.fragment = fragment;
	}
    
	@Override
	public void vibrate() {

		Vibrator vibrator = (Vibrator) fragment.context.getSystemService(Context.VIBRATOR_SERVICE);
		if(vibrator != null){
			// A 50 ms pulse, skipped when no vibrator service is returned.
			vibrator.vibrate(50);
		}

	}

    private ShopFragment fragment;

}
