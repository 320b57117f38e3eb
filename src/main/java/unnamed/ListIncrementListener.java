package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixnonix.model.RecipeItemVO;

import java.util.Map;

/**
 * Raises the tapped ingredient's quantity on its shopping lists by one.
 */
final class ListIncrementListener implements View.OnClickListener {
	private RecipeItemAdapter adapter;

	ListIncrementListener(RecipeItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {
		Map<?, ?> viewsMap = (Map<?, ?>) v.getTag();
		TextView listIncrTextView = (TextView) viewsMap.get("listIncrTextView");
		int position = (Integer) viewsMap.get("position");
		RecipeItemVO vo = adapter.fragment.recipeItemList.get(position);
		float quantity = vo.getQuantityInList() + 1;
		vo.setQuantityInList(quantity);
		this.adapter.fragment.shoppingListDAO.updateListQtyFromPantry(vo.getItemId(), quantity);
		listIncrTextView.setText(String.valueOf(this.adapter.fragment.df.format(quantity)));
		// start sync
		Utility.startPostNewSync(this.adapter.activity);
	}
}
