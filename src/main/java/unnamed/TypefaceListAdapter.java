/*
 * Provides a ListAdapter that forwards every call to the wrapped adapter and changes only getView.
 * Each row view is cast to TextView and given black text, a 17sp size and the owning fragment's
 * tfLight typeface. The styling runs on every getView call, so recycled convertViews are restyled
 * as well.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class TypefaceListAdapter implements ListAdapter{
	private final ListAdapter adapter;
	/**
	 * The owner is used only to read owner.fragment.tfLight at draw time, so rows pick up whatever
	 * typeface the fragment holds at that moment.
	 */
	private TypefaceDialogShowListener owner;

	TypefaceListAdapter(TypefaceDialogShowListener owner, ListAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}

	public final int getCount() {
		return adapter.getCount();
	}

	public final Object getItem(int position) {
		return adapter.getItem(position);
	}

	public final long getItemId(int position) {
		return adapter.getItemId(position);
	}

	public final int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		final View view = adapter.getView(position, convertView, parent);
		// The cast requires the wrapped adapter to produce TextView rows; any other view throws
		// ClassCastException.
		final TextView textView = (TextView) view;
		textView.setTextColor(Color.BLACK);
		// COMPLEX_UNIT_SP makes the 17 scale with the user's font-size setting.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		textView.setTypeface(owner.fragment.tfLight);

		return view;
	}

	public final int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	public final boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	public final boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public final boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}
}
