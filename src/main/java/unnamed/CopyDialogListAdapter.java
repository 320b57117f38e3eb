/*
 * All ListAdapter calls except getView go to the adapter the copy dialog built, so row count, ids,
 * enabled state and observers are unchanged. getView restyles each row that adapter returns with
 * black 17 sp text and the fragment's light typeface. The typeface is reached through the show
 * listener's menu listener.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

// Wraps the dialog's list adapter to restyle each row's text
final class CopyDialogListAdapter
implements ListAdapter {

    /**
     * The adapter the builder created; it still owns the row data and views.
     */
    private final ListAdapter adapter;
    /**
     * Used only to reach owner.owner.fragment.tfLight.
     */
    private CopyDialogShowListener owner;
    
    CopyDialogListAdapter(CopyDialogShowListener owner, ListAdapter adapter) {
        this.owner = owner;
    	  this.adapter = adapter;
    }

    public final int getCount() {
        return this.adapter.getCount();
    }

    public final Object getItem(int position) {
        return this.adapter.getItem(position);
    }

    public final long getItemId(int position) {
        return this.adapter.getItemId(position);
    }

    public final int getItemViewType(int position) {
        return this.adapter.getItemViewType(position);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        // The wrapped adapter handles recycling, and restyling on every call keeps reused rows
        // consistent.
        final View view = this.adapter.getView(position, convertView, parent);
        // Throws ClassCastException if a row is not a TextView.
        final TextView text = (TextView) view;
        text.setTextColor(Color.BLACK);
        // Scaled-pixel units make 17 follow the user's font-size setting.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        text.setTypeface(this.owner.owner.fragment.tfLight);
        return view;
    }

    public final int getViewTypeCount() {
        return this.adapter.getViewTypeCount();
    }

    public final boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    public final boolean isEmpty() {
        return this.adapter.isEmpty();
    }

    public final boolean areAllItemsEnabled() {
        return this.adapter.areAllItemsEnabled();
    }

    public final boolean isEnabled(int position) {
        return this.adapter.isEnabled(position);
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        // Registering on the wrapped adapter keeps its change notifications reaching the list.
        this.adapter.registerDataSetObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        this.adapter.unregisterDataSetObserver(observer);
    }
}
