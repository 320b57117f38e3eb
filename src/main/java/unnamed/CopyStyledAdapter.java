/*
 * A decorator ListAdapter whose methods all forward to the wrapped adapter, except getView, which
 * sets black 17sp text in the fragment's tfLight typeface on each row. CopyDialogShowListener3
 * builds it in onShow and installs it on the dialog's list view. The typeface is reached through a
 * chain of listener, host and fragment, so each of these must be set before the first row is
 * drawn.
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
final class CopyStyledAdapter implements ListAdapter {
    /**
     * Used only to reach host.fragment.tfLight, which is read again on every getView.
     */
    private CopyDialogShowListener3 listener;
    private final ListAdapter wrappedAdapter;

    CopyStyledAdapter(CopyDialogShowListener3 listener, ListAdapter adapter) {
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
        // The wrapped adapter builds or recycles the row first. Restyling it every time means
        // reused convertViews look the same as new ones.
        View view = wrappedAdapter.getView(position, convertView, parent);
        // Works only when the wrapped adapter returns TextViews; any other row view throws
        // ClassCastException.
        TextView tv = (TextView) view;
        tv.setTextColor(Color.BLACK);
        // The size is in scaled pixels, so it follows the user's font scale; for example 17sp at a
        // scale of 2.0 renders at 34px.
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
        // Forwarding observers keeps the list view informed of changes in the wrapped adapter's
        // data.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }
}
