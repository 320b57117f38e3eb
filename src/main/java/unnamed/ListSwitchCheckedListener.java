/*
 * Reacts to a list-choice button being checked by looking up its ShoppingListVO by view id in the
 * fragment's shoppingMap. It stores that list as the default and asks the activity to rebuild the
 * view for the current position and category. The sliding panel closes on every change, whether
 * the button was checked or unchecked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.model.ShoppingListVO;

import java.util.List;

import org.miscwidgets.widget.Panel;

public final class ListSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final Panel slidingPanel;

	private ItemViewFragment fragment;

	public ListSwitchCheckedListener(ItemViewFragment fragment, Panel slidingPanel, List listData) {
		this.fragment = fragment;
		this.slidingPanel = slidingPanel;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			ShoppingListVO vo = (ShoppingListVO) fragment.shoppingMap.get(buttonView.getId());
			fragment.panelHandle.setText(fragment.defaultListName);

			fragment.commonDAO.setDefaultListId(vo.getId());
			((ItemViewMainActivity) fragment.getActivity()).refreshView(fragment.position, fragment.categoryId);
		}

		slidingPanel.closePanel();
	}
}
