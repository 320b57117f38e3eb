/*
 * Wraps a dialog's list adapter and changes only how rows look: all methods except getView forward
 * to the delegate, so data, ids, enabled state and change notices are untouched. getView takes the
 * delegate's row and sets black 17sp text in the typeface reached through
 * dialogListener.owner.activity.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

 final class LightFontListAdapter implements ListAdapter {
	 
	/**
	 * Kept only as the route to the activity's typeface.
	 */
	private LightFontDialogShowListener dialogListener;
    /**
     * All data and row views come from here; fixed at construction.
     */
    private final ListAdapter delegate;

    LightFontListAdapter( LightFontDialogShowListener dialogListener, ListAdapter delegate ){
        this.dialogListener = dialogListener;
    	this.delegate = delegate;
    }

    @Override
    public int getCount(){
        return delegate.getCount();
    }

    @Override
    public Object getItem( final int i ){
        return delegate.getItem( i );
    }

    @Override
    public long getItemId( final int i ){
        return delegate.getItemId( i );
    }

    @Override
    public int getItemViewType( final int i ){
        return delegate.getItemViewType( i );
    }

    @Override
    public View getView( final int position, final View convertView, final ViewGroup parent ) {
    	
        // Each row is styled here whether new or recycled, so none keeps its default look. The
        // cast assumes TextView rows; any other view makes it throw ClassCastException.
        final View v = delegate.getView( position, convertView, parent );
        // the wrapped adapter's rows are TextViews
        final TextView tv = (TextView) v;
        
        tv.setTextColor(Color.BLACK);
        // 17 in scaled pixels, so it follows the user's font-size choice.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setTypeface(dialogListener.owner.activity.tfLight);

        return v;
    }

    @Override
    public int getViewTypeCount(){
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds(){
        return delegate.hasStableIds();
    }

    @Override
    public boolean isEmpty(){
        return delegate.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled(){
        return delegate.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled( final int i ){
        return delegate.isEnabled( i );
    }

    /**
     * Passed to the delegate so its data-change notices go straight to the ListView.
     */
    @Override
    public void registerDataSetObserver( final DataSetObserver dataSetObserver ){
        delegate.registerDataSetObserver( dataSetObserver );
    }

    @Override
    public void unregisterDataSetObserver( final DataSetObserver dataSetObserver ){
        delegate.unregisterDataSetObserver( dataSetObserver );
    }
}
