/*
 * Opens an item's photo full screen when its thumbnail is tapped. The tag's position selects the
 * item. Only when getHasPhotoLocally returns "Y" does the listener mark the fragment's position as
 * active in the main activity and start ZoomPhotoActivity, passing the photo location in the
 * "photoLocation" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.ZoomPhotoActivity;
import com.ixnonix.model.CartVO;

import java.util.Map;

final class PhotoClickListener4 implements View.OnClickListener {
	private ShoppingListAdapter2 adapter;

	PhotoClickListener4(ShoppingListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Map<String, Object> cartMap = (Map<String, Object>) view.getTag();
		if (cartMap != null) {
			CartVO item = adapter.fragment.shoppingLists.get(((Integer) cartMap.get("position")).intValue());
			String photoLocal = item.getHasPhotoLocally();

			// A null flag or any other value does nothing, so taps on items without a local photo
			// are ignored.
			if (photoLocal != null && photoLocal.equals("Y")) {
				((ShoppingListMainActivity) adapter.fragment.getActivity()).setActivePosition(this.adapter.fragment.position);
				Intent mIntent = new Intent(adapter.activity, ZoomPhotoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("photoLocation", item.getPhotoLocation());
				mIntent.putExtras(bundle);
				adapter.fragment.startActivity(mIntent);
			}
		}
	}
}
