/*
 * ListAdapter that forwards every call to the wrapped adapter and changes only getView, which
 * gives each row black text, a 17 sp size and the fragment's light typeface.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class AisleTagListAdapter2 implements ListAdapter {
	private AisleTagDialogShowListener2 parent;

	/**
	 * The dialog's original adapter, which still owns the rows, ids, view types and observers.
	 */
	private final ListAdapter wrapped;

	AisleTagListAdapter2(AisleTagDialogShowListener2 parent, ListAdapter adapter) {
		this.parent = parent;
		wrapped = adapter;
	}

	public final int getCount() {
		return wrapped.getCount();
	}

	public final Object getItem(int position) {
		return wrapped.getItem(position);
	}

	public final long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	public final int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	public final View getView(int position, View convertView, ViewGroup parentView) {
		View view = wrapped.getView(position, convertView, parentView);
		// Every row from the wrapped adapter must be a TextView; any other view throws
		// ClassCastException here.
		TextView textView = (TextView) view;

		textView.setTextColor(Color.BLACK);
		// SP units follow the user's font scale: at density 2 and font scale 1, 17 sp renders as
		// 34 px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		// Read through the show listener on each call, so rows pick up the fragment's current
		// tfLight.
		textView.setTypeface(parent.owner.fragment.tfLight);
		return view;
	}

	public final int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	public final boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	public final boolean isEmpty() {
		return wrapped.isEmpty();
	}

	public final boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	public final boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	/**
	 * Observers go to the wrapped adapter, so its data changes still reach the list view.
	 */
	public final void registerDataSetObserver(DataSetObserver observer) {
		wrapped.registerDataSetObserver(observer);
	}

	public final void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}
}
