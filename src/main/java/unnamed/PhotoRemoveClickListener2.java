/*
 * Removes the list's photo with a slide-out animation. The shadow hides at once, the photo layout
 * slides right over 500 ms, and a posted PhotoRemoveRunnable then clears the photo state.
 */
package unnamed;

import com.ixnonix.R;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.EditShoppingListActivity2;

public final class PhotoRemoveClickListener2 implements View.OnClickListener {

	EditShoppingListActivity2 activity;
	
	public PhotoRemoveClickListener2(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A null edit object, or any flag other than "Y", makes the tap do nothing.
		if(activity.shoppingListEditVO != null && activity.shoppingListEditVO.getHasPhoto().equals("Y")){
			activity.photoShadow.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(activity.context, android.R.anim.slide_out_right);
	        animation.setDuration(500);
	        activity.photoLayout.startAnimation(animation);
	        Handler handlera = new Handler();
	        // Waiting the animation's own duration lets the slide finish before the layout is
	        // hidden.
	        handlera.postDelayed(new PhotoRemoveRunnable(this), animation.getDuration());
		}
	}

}
