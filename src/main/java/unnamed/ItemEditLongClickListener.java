/*
 * A long press on a row's name area opens EditItemActivity in edit mode with request code 1, for
 * the favorite at the position stored in the row's tag map. Header rows are ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditItemActivity;
import com.ixnonix.model.FavVO;

import java.util.Map;

final class ItemEditLongClickListener implements View.OnLongClickListener {
	private FavListAdapter adapter;

	ItemEditLongClickListener(FavListAdapter adap) {
		this.adapter = adap;
	}

	public final boolean onLongClick(View view) {
		
		Map<String,Object> itemMap = (Map<String, Object>)view.getTag();
		int itemPostion = (Integer)itemMap.get("position");
		FavVO vo = adapter.favActivity.shoppingLists.get(itemPostion);
		
		boolean isHeaderElement = vo.isHeaderElement();
		
		if (!isHeaderElement) {
				
			Intent intent = new Intent(adapter.activity, EditItemActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("mode", "edit");
			mBundle.putLong("listId", adapter.favActivity.listId);
			// isInList is always "Y" here, whatever the VO's own flag says.
			mBundle.putString("isInList", "Y");
			mBundle.putString("from", "fav");
			mBundle.putLong("itemId", vo.getItemId());
			mBundle.putLong("categoryId", vo.getCategoryId());
			intent.putExtras(mBundle);
			adapter.favActivity.startActivityForResult(intent, 1);
		}
			
		// Returns true for headers too, so every long press is consumed and no click follows it.
		return true;
	};
}
