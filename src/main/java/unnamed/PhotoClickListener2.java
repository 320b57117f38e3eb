/*
 * Tapping an item photo opens it full-screen. The tag map's "position" picks the pantry item. Only
 * when that item's local-photo flag is exactly "Y" does it record the fragment's page on the pager
 * activity and start ZoomPhotoActivity with the photo location.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.PantryViewPagerActivity;
import com.ixnonix.ZoomPhotoActivity;
import com.ixnonix.model.PantryVO;

import java.util.Map;

final class PhotoClickListener2 implements View.OnClickListener {
	private PantryListAdapter holder;

	PhotoClickListener2 (PantryListAdapter holder) {
		this.holder = holder;
	}
	
	@SuppressWarnings("unchecked")
	public final void onClick(View v) {
		final Map<String,Object> selectedViewMap = (Map<String,Object>)v.getTag();

		// A view with no tag map does nothing.
		if (selectedViewMap != null) {

			int position = (Integer)selectedViewMap.get("position");

			PantryVO currentPantry = this.holder.fragment.pantryList.get(position);

			String photoExists = currentPantry.getHasPhotoLocally();

			if (photoExists != null && photoExists.equals("Y")) {
				((PantryViewPagerActivity)this.holder.fragment.getActivity()).setActivePosition(this.holder.fragment.position);
				
				Intent intent = new Intent(this.holder.activity, ZoomPhotoActivity.class);
				Bundle b = new Bundle();
				b.putString("photoLocation", currentPantry.getPhotoLocation());
				intent.putExtras(b);
				// Started from the fragment with startActivity, so no result comes back.
				this.holder.fragment.startActivity(intent);
			}			
		}
	}	
}
