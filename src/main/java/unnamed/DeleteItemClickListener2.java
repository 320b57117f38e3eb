/*
 * Deletes a history item, slides its row out and rebuilds the list once the slide ends.
 */
package unnamed;

import com.ixnonix.R;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.model.HistoryVO;

import java.util.Map;

final class DeleteItemClickListener2 implements View.OnClickListener {
	
	HistoryListAdapter adapter;
	private final int position;

	
	DeleteItemClickListener2(HistoryListAdapter adapter, int _position) {
		this.adapter = adapter;
		this.position = _position;
	}
	
	@Override
	public final void onClick(View view2){


		// The map's "view" entry is the whole row, so the entire row slides out, not just the
		// icon.
		Map<String, Object> dataset = (Map<String, Object>) view2.getTag();
		View view = (View) dataset.get("view");
        // Uses the position captured at bind time, not the map's "position" entry.
        HistoryVO vo = adapter.historyActivity.shoppingLists.get(this.position);

        Animation slideAnimation = AnimationUtils.loadAnimation(adapter.context, android.R.anim.slide_out_right);
		slideAnimation.setDuration(500);
		
		adapter.historyActivity.shoppingListDAO.deleteHistoryItem(vo);

        Utility.startPostNewSync(adapter.context);
		
		view.startAnimation(slideAnimation);
		
		// The delay equals the 500 ms animation length, so the rebuild waits until the row has
		// slid away.
		new Handler().postDelayed(new DeleteItemRunnable(this), slideAnimation.getDuration());
	}
	
}
