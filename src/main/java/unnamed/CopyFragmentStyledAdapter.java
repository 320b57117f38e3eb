/*
 * A decorator ListAdapter that passes every data, id, view-type, enabled and observer call
 * straight to the wrapped adapter. Only getView differs: it puts black 17sp text in the fragment's
 * tfLight typeface onto each row. CopyFragmentDialogShowListener creates it in onShow and installs
 * it on the dialog's list view, so it lives only as long as that dialog.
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
final class CopyFragmentStyledAdapter implements ListAdapter {
    /**
     * The path to the fragment whose tfLight typeface is applied. It is read on each getView call,
     * so the typeface used is whatever the fragment holds when the row is drawn.
     */
    private CopyFragmentDialogShowListener listener;
    private final ListAdapter wrappedAdapter;

    CopyFragmentStyledAdapter(CopyFragmentDialogShowListener listener, ListAdapter adapter) {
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
        // The style is applied again on every call, including for a recycled convertView, so rows
        // that the list view reuses keep the same look.
        View view = wrappedAdapter.getView(position, convertView, parent);
        // The wrapped adapter's rows must be TextViews (or subclasses); any other view type throws
        // ClassCastException here.
        TextView tv = (TextView) view;
        tv.setTextColor(Color.BLACK);
        // COMPLEX_UNIT_SP scales with the user's font-size setting, so 17sp at a scaled density of
        // 1.5 comes to 25.5px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0F);
        tv.setTypeface(listener.fragment.tfLight);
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
        // Observers are registered on the wrapped adapter, so data changes there still reach the
        // list view.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }
}
