/*
 * A decorator ListAdapter in which each method except getView forwards to the wrapped adapter.
 * getView gives every row black 17sp text in the fragment's tfLight typeface.
 * ListDialogShowListener3 builds it when its dialog is shown and sets it on the dialog's list
 * view, and the typeface is reached through the listener, host and fragment chain on every row.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

// Wraps a dialog's list adapter and restyles each row's text.
final class StyledListAdapter3 implements ListAdapter {
    /**
     * Kept only to read host.fragment.tfLight when rows are drawn.
     */
    private ListDialogShowListener3 listener;
    private final ListAdapter wrappedAdapter;

    StyledListAdapter3(ListDialogShowListener3 listener, ListAdapter adapter) {
        this.listener = listener;
        this.wrappedAdapter = adapter;
    }

    @Override
    public final int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The wrapped adapter creates or recycles the row first. Styling it on every call keeps
        // reused convertViews consistent with new rows.
        View view = wrappedAdapter.getView(position, convertView, parent);
        // Rows from the wrapped adapter must be TextViews, or this cast throws ClassCastException.
        TextView tv = (TextView) view;
        tv.setTextColor(Color.BLACK);
        // Sizes in sp follow the user's font scale; for example 17sp at a scaled density of 1.5 is
        // 25.5px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        tv.setTypeface(listener.host.fragment.tfLight);

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public final boolean isEnabled(int position) {
        return wrappedAdapter.isEnabled(position);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // Forwarding the observer lets data changes in the wrapped adapter reach the list view.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }
}
