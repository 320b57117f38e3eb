package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixnonix.model.RecipeItemVO;

import java.util.Map;

/**
 * Lowers an ingredient's quantity on its shopping lists by one. Quantities of 1 or less are left
 * as they are.
 */
final class ListDecrementListener implements View.OnClickListener {
	private final RecipeItemVO vo;
	private RecipeItemAdapter adapter;

	ListDecrementListener(RecipeItemAdapter adapter, final RecipeItemVO vo) {
		this.adapter = adapter;
		this.vo = vo;
	}

	@Override
	public final void onClick(final View v) {
		Map<?, ?> viewsMap = (Map<?, ?>) v.getTag();
		float quantity = vo.getQuantityInList();
		TextView listIncrTextView = (TextView) viewsMap.get("listIncrTextView");
		if (quantity > 1) {
			quantity -= 1;
			vo.setQuantityInList(quantity);
			this.adapter.fragment.shoppingListDAO.updateListQtyFromPantry(vo.getItemId(), quantity);
			listIncrTextView.setText(String.valueOf(adapter.fragment.df.format(quantity)));
			// start sync
			Utility.startPostNewSync(this.adapter.activity);
		}
	}
}
