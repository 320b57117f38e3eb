/*
 * A decorator ListAdapter that forwards all calls except getView to the wrapped adapter, and in
 * getView applies black 17sp text with the fragment's tfLight typeface to each row.
 * MoveDialogShowListener3 creates and installs it in onShow. The typeface is looked up through
 * listener, host and fragment each time, so that chain must be intact while the dialog is showing.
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
final class MoveStyledAdapter implements ListAdapter {
    /**
     * Held only so getView can reach host.fragment.tfLight.
     */
    private MoveDialogShowListener3 listener;
    private final ListAdapter wrappedAdapter;

    MoveStyledAdapter(MoveDialogShowListener3 listener, ListAdapter adapter) {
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
        // The style is applied after the wrapped adapter returns the row, on every call, so
        // recycled convertViews are restyled too.
        View view = wrappedAdapter.getView(position, convertView, parent);
        // The wrapped adapter must produce TextView rows; a different view type throws
        // ClassCastException.
        TextView tv = (TextView) view;
        tv.setTextColor(Color.BLACK);
        // SP units scale with the user's font setting; 17sp at a scale of 2.0 gives 34px.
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
        // Observers attach to the wrapped adapter, so its change notifications reach the list view
        // directly.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }
}
