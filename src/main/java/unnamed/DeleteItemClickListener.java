/*
 * Handles the delete icon in edit mode: removes the favorite at the bind-time position from the
 * store, starts a sync, slides the row out and, once the animation's duration has passed, has
 * DeleteAnimationEndRunnable rebuild the list.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.model.FavVO;

import java.util.Map;

final class DeleteItemClickListener implements View.OnClickListener {
	/**
	 * Package-private so DeleteAnimationEndRunnable can reach the activity through it.
	 */
	FavListAdapter adapter;
	private final int position;

	DeleteItemClickListener(FavListAdapter adap, int position) {
		this.adapter = adap;
		this.position = position;
	}

	public final void onClick(View view) {
		
		Map<String,Object> itemInfoMap = (Map<String, Object>)view.getTag();
		View row = (View)itemInfoMap.get("view");
			
		FavVO favVO = adapter.favActivity.shoppingLists.get(position);
			
		Animation animation = AnimationUtils.loadAnimation(adapter.activity, android.R.anim.slide_out_right);
		animation.setDuration(500);

		// The store is changed before the animation starts, and shoppingLists itself is left
		// untouched here.
		adapter.favActivity.shoppingListDAO.removeFavItem(adapter.favActivity.listId, favVO.getItemId());
			
		Utility.startPostNewSync(adapter.activity);
			
			
		row.startAnimation(animation);
		// rebuild the list once the slide-out animation has finished
		new Handler().postDelayed(new DeleteAnimationEndRunnable(this), animation.getDuration());
	};
}
