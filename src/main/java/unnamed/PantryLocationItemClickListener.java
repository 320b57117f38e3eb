/*
 * Opens the tapped storage location in PantryViewPagerActivity. It passes the location's pantryId
 * and grid position and waits for a result under request code 2.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.PantryLocationFragment;
import com.ixnonix.PantryViewPagerActivity;
import com.ixnonix.model.PantryLocationVO;

public final class PantryLocationItemClickListener implements AdapterView.OnItemClickListener {
	 private PantryLocationFragment fragment;

	public PantryLocationItemClickListener(PantryLocationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		// pos indexes fragment.pantryLocations directly, so that list must match the grid's order.
		PantryLocationVO plVO = fragment.pantryLocations.get(pos);
		Intent intent = new Intent(fragment.context, PantryViewPagerActivity.class);
		Bundle extras = new Bundle();
		extras.putLong("pantryId", plVO.getPantryId());
		extras.putInt("position", pos);
		intent.putExtras(extras);
		fragment.startActivityForResult(intent, 2);
	}


}
