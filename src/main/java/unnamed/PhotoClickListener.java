/*
 * A tap on a row photo opens ZoomPhotoActivity with the VO's photo location. This happens only
 * when the view carries a tag map and the VO at its position has a local photo flagged "Y".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.ZoomPhotoActivity;
import com.ixnonix.model.FavVO;

import java.util.Map;

final class PhotoClickListener implements View.OnClickListener {
	private FavListAdapter adapter;

	PhotoClickListener(FavListAdapter adap) {
		this.adapter = adap;
	}

	public final void onClick(View view) {
		Map<String,Object> itemMap = (Map<String, Object>)view.getTag();
			
		if (itemMap != null) {
			int itemPostion = (Integer)itemMap.get("position");
				
			// grab the appropriate VO
			FavVO vo = adapter.favActivity.shoppingLists.get(itemPostion);
				
			String hasPhotoLocally = vo.getHasPhotoLocally();
			if (hasPhotoLocally != null && hasPhotoLocally.equals("Y")) {
				Intent intent = new Intent(adapter.activity, ZoomPhotoActivity.class);
				Bundle mBundle = new Bundle();
				// Uses the plain location from the VO, without the ".small" suffix the adapter
				// adds for the thumbnail.
				mBundle.putString("photoLocation", vo.getPhotoLocation());
				intent.putExtras(mBundle);
				adapter.favActivity.startActivity(intent);
			}
		}
	};
}
