/*
 * Deletes a row's item when its delete control is tapped. The item is removed from the cart in the
 * DAO and a sync is started at once. Then the row's view slides out to the right, and after the
 * animation's 500 ms, DeleteItemRunnable2 runs with this listener and the item.
 */
package unnamed;

import com.ixnonix.R;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.model.CartVO;

import java.util.Map;

final class DeleteItemClickListener3 implements View.OnClickListener {
	ShoppingListAdapter2 adapter;

	DeleteItemClickListener3(ShoppingListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Map<String, Object> cartMap = (Map<String,Object>)view.getTag();
		View cellLayout = (View)cartMap.get("view");
		int position = ((Integer)cartMap.get("position")).intValue();
		CartVO item = adapter.fragment.shoppingLists.get(position);
		Animation animation = AnimationUtils.loadAnimation(adapter.activity, android.R.anim.slide_out_right);
		animation.setDuration(500);
		adapter.fragment.shoppingListDAO.removeFromCart(item.getItemId(), adapter.fragment.listId);
		Utility.startPostNewSync(adapter.activity);
		cellLayout.startAnimation(animation);

		// Delaying by the animation's duration lets the row finish sliding before the follow-up
		// runs; the Handler posts to the looper of the calling UI thread.
		new Handler().postDelayed(new DeleteItemRunnable2(this, item), animation.getDuration());
	}
}
