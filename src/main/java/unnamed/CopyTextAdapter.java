/*
 * Wraps the copy dialog's ListAdapter so rows keep their content but get new styling: every method
 * forwards to the wrapped adapter except getView, which restyles the view the wrapped adapter
 * returns with black text, a 17sp size and the fragment's light typeface. Because counts, ids,
 * view types and observers pass straight through, the list sees the same rows as before.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class CopyTextAdapter implements ListAdapter{
        private final ListAdapter delegate;
        /**
         * Only used in getView, to reach owner.fragment.tfLight.
         */
        private CopyDialogShowListener2 outer;
 
        CopyTextAdapter(CopyDialogShowListener2 adaptee, ListAdapter adapter){           
            this.outer = adaptee;
            this.delegate = adapter;
        }
 
        @Override
        public final int getCount(){
            return this.delegate.getCount();
        }
 
        @Override
        public final Object getItem(int position){
            return this.delegate.getItem(position);
        }
 
        @Override
        public final long getItemId(int position){
            return this.delegate.getItemId(position);
        }
 
        @Override
        public final int getItemViewType(int position){
            return this.delegate.getItemViewType(position);
        }
 
        @Override
        public final View getView(int position, View convertView, ViewGroup parent){
        	
        	    // convertView is handed to the delegate, so recycled rows are rebuilt by it and
        	    // then restyled here on every call.
        	    View  v = this.delegate.getView(position, convertView, parent);
        	    // Every row view from the delegate must be a TextView, or this cast throws
        	    // ClassCastException.
        	    TextView tv = (TextView) v;
        	    tv.setTextColor(Color.BLACK);
        	    // With COMPLEX_UNIT_SP, the 17 is scaled by the user's font size setting.
        	    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        	    tv.setTypeface(outer.owner.fragment.tfLight);
        	            	
            return (v);
        }
 
        @Override
        public final int getViewTypeCount(){
            return this.delegate.getViewTypeCount();
        }
 
        @Override
        public final boolean hasStableIds(){
            return this.delegate.hasStableIds();
        }
 
        @Override
        public final boolean isEmpty(){
            return this.delegate.isEmpty();
        }
 
        @Override
        public final boolean areAllItemsEnabled(){
            return this.delegate.areAllItemsEnabled();
        }
 
        @Override
        public final boolean isEnabled(int position){
            return this.delegate.isEnabled(position);
        }
 
        @Override
        public final void registerDataSetObserver(DataSetObserver observer){
            // Observers attach to the delegate, so its data changes still reach the list.
            this.delegate.registerDataSetObserver(observer);
        }
 
        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer){
            this.delegate.unregisterDataSetObserver(observer);
        }
    }
