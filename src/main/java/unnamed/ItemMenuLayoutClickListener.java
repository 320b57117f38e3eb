package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class ItemMenuLayoutClickListener implements View.OnClickListener {
	private ShoppingListAdapter2 adapter;

	ItemMenuLayoutClickListener(ShoppingListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		// The tag map is kept as the menu context for the chosen action. API levels above 10 use a
		// popup menu; older levels use an alert menu.
		if (Build.VERSION.SDK_INT > 10) {
			this.adapter.fragment.menuContextValues = (Map<String, Object>) view.getTag();
			this.adapter.fragment.showItemPopupMenu(view, (Map<String, Object>) view.getTag());
		} else {
			this.adapter.fragment.menuContextValues = (Map<String, Object>) view.getTag();
			this.adapter.fragment.showItemAlertMenu(this.adapter.fragment.menuContextValues);
		}
	}
}
