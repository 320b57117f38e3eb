/*
 * Wraps another ListAdapter and forwards every call to it unchanged, except getView. getView
 * restyles each row as black 17sp text in the activity's light typeface. The typeface is looked up
 * through the show listener's owner on each getView call, so that chain must stay set while the
 * list is shown.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class TintedListAdapter implements ListAdapter {

	/**
	 * Supplies all counts, items, ids, view types and observer handling; the wrapper holds no data
	 * of its own.
	 */
	private final ListAdapter wrappedAdapter;
	private ListDialogShowListener dialogShowListener;

	TintedListAdapter(ListDialogShowListener listDialogShowListener,
			ListAdapter originalAdapter) {
		this.dialogShowListener = listDialogShowListener;
		wrappedAdapter = originalAdapter;
	}

	@Override
	public int getCount() {
		return wrappedAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrappedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrappedAdapter.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return wrappedAdapter.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view = wrappedAdapter.getView(position, convertView, parent);

		// Each row view must be a TextView, or the cast throws ClassCastException; styling on
		// every call also covers recycled views passed in as convertView.
		final TextView text = (TextView) view;
		text.setTextColor(Color.BLACK);
		// SP units scale the 17 with the user's font-size setting.
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		text.setTypeface(dialogShowListener.owner.activity.tfLight);

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return wrappedAdapter.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds() {
		return wrappedAdapter.hasStableIds();
	}

	@Override
	public boolean isEmpty() {
		return wrappedAdapter.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrappedAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrappedAdapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers are registered directly on the wrapped adapter, so its data change notices
		// reach the list view without passing through this wrapper.
		wrappedAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrappedAdapter.unregisterDataSetObserver(observer);
	}
}
