/*
 * Wraps a ListAdapter and passes every query to it, but restyles each row view returned from
 * getView. Rows get black text at 17sp in the fragment's light typeface, which is reached through
 * the show listener, then menuItemListener, then pantryFragment.
 */
package unnamed;

import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class StyledListAdapter implements ListAdapter
{
    private final ListAdapter adapter;
    private ListDialogShowListener2 showListener;


    StyledListAdapter(ListDialogShowListener2 showListener, ListAdapter adapter)
    {
        super();
        this.showListener = showListener;
        this.adapter = adapter;
    }

    @Override
    public final int getCount()
    {
        return this.adapter.getCount();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.adapter.getItem(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return this.adapter.getItemId(position);
    }

    @Override
    public final int getItemViewType(int position)
    {
        return this.adapter.getItemViewType(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is passed through so the wrapped adapter handles recycling; a recycled view
        // is styled again each time it is returned.
        View view = this.adapter.getView(position, convertView, parent);

        // The wrapped adapter's rows must be TextViews, or this cast throws ClassCastException.
        TextView textView = (TextView) view;

        // 0xFF000000 is opaque black in ARGB form.
        textView.setTextColor(0xFF000000);
        // The size is in scaled pixels, so it follows the user's font-scale setting.
        textView.setTextSize (TypedValue.COMPLEX_UNIT_SP, 17);
        
        textView.setTypeface(showListener.menuItemListener.pantryFragment.tfLight);
        

        return view;
    }

    @Override
    public final int getViewTypeCount()
    {
        return this.adapter.getViewTypeCount();
    }

    @Override
    public final boolean hasStableIds()
    {
        return this.adapter.hasStableIds();
    }

    @Override
    public final boolean isEmpty()
    {
        return this.adapter.isEmpty();
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer)
    {
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer)
    {
    }

    @Override
    public final boolean areAllItemsEnabled()
    {
        return this.adapter.areAllItemsEnabled();
    }

    @Override
    public final boolean isEnabled(int position)
    {
        return this.adapter.isEnabled(position);
    }
	}
