/*
 * Decorates another ListAdapter so each row is drawn with black 17sp text in the fragment's
 * tfLight typeface. Data, ids, view types, enabled states and observers all come unchanged from
 * the wrapped adapter. ListViewShowListener installs it on the move dialog's list, and the
 * typeface is reached through that listener's host fragment each time a row is bound.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class StyledListAdapter2 implements ListAdapter {
    private ListViewShowListener parent;
    /**
     * Source of all rows and data; every method except getView just delegates to it.
     */
    private final ListAdapter adapter;

    StyledListAdapter2(ListViewShowListener parent, ListAdapter adapter) {
        this.parent = parent;
        this.adapter = adapter;
    }


    @Override
    public final int getCount() {
        return adapter.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parentGroup) {
        // The wrapped adapter builds or recycles the row first, so the styling is reapplied on
        // every bind, including recycled views.
        View itemView = this.adapter.getView(position, convertView, parentGroup);
        // Each row view must be a TextView; any other view type throws ClassCastException.
        TextView tv = ((TextView) itemView);
        tv.setTextColor(Color.BLACK);
        // The size is in scaled pixels, so it follows the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        tv.setTypeface(this.parent.host.pantryFragment.tfLight);
        return itemView;
    }
    @Override
    public final int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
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
        // Observers are registered with the wrapped adapter, so its data changes still reach the
        // list.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }
}
