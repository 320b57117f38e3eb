/*
 * Restyles the rows of the dialog list that ItemDialogShowListener wraps: getView asks the wrapped
 * adapter for the row, then sets black text, 17sp and the fragment's tfLight typeface, while every
 * other ListAdapter method just forwards. Since ids, counts and view types are the wrapped
 * adapter's own, row recycling works on the same view types as before.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class ItemTextAdapter implements ListAdapter{
        private final ListAdapter delegate;
        /**
         * Unlike the other wrappers, reaches the fragment directly as outer.fragment, with no
         * owner step in between.
         */
        private ItemDialogShowListener outer;
 
        ItemTextAdapter(ItemDialogShowListener adaptee, ListAdapter adapter){           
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
        	
        	    // The delegate gets convertView and handles recycling; the styling below is
        	    // reapplied each time a row is produced.
        	    View  v = this.delegate.getView(position, convertView, parent);
        	    // Each row the delegate returns has to be a TextView, or this cast throws
        	    // ClassCastException.
        	    TextView tv = (TextView) v;
        	    tv.setTextColor(Color.BLACK);
        	    // The SP unit makes the 17 follow the user's font scale.
        	    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        	    tv.setTypeface(outer.fragment.tfLight);
        	            	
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
            // Observers go to the delegate, so its data changes still refresh the list.
            this.delegate.registerDataSetObserver(observer);
        }
 
        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer){
            this.delegate.unregisterDataSetObserver(observer);
        }
    }
