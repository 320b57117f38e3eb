/*
 * A decorator ListAdapter that forwards all data, id, view-type, enabled and observer calls to the
 * wrapped adapter unchanged. Only getView adds work: it sets black 17sp text in the fragment's
 * tfLight typeface on each row. TagDialogShowListener creates it in onShow and sets it on its
 * dialog's list view.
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
final class TagStyledAdapter implements ListAdapter {
    /**
     * The route to fragment.tfLight. It is read on every getView, so its fragment must stay
     * non-null while the dialog is on screen.
     */
    private TagDialogShowListener listener;
    private final ListAdapter wrappedAdapter;

    TagStyledAdapter(TagDialogShowListener listener, ListAdapter adapter) {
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
        // The wrapped adapter supplies or recycles the row first. Restyling on every call means
        // reused convertViews never keep an older style.
        View view = wrappedAdapter.getView(position, convertView, parent);
        // The wrapped adapter must return TextViews; any other row type throws ClassCastException
        // here.
        TextView tv = (TextView) view;
        tv.setTextColor(Color.BLACK);
        // Scaled-pixel units follow the user's font size; 17sp at a scale of 2.0 renders at 34px.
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
        // Observers are forwarded so changes in the wrapped adapter's data still refresh the list
        // view.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }
}
