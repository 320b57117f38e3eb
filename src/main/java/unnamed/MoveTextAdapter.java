/*
 * Decorates the move dialog's ListAdapter: getView takes the row view built by the wrapped adapter
 * and gives it black text, a 17sp size and the fragment's light typeface, while every other method
 * forwards unchanged. Counts, ids, view types and observers all come from the wrapped adapter, so
 * only the appearance of rows changes.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class MoveTextAdapter implements ListAdapter{
        private final ListAdapter delegate;
        /**
         * Used only in getView, to reach owner.fragment.tfLight.
         */
        private MoveDialogShowListener2 outer;
 
        MoveTextAdapter(MoveDialogShowListener2 adaptee, ListAdapter adapter){           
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
        	
        	    // Passing convertView lets the delegate reuse rows; the styling below is applied
        	    // again to each one returned.
        	    View  v = this.delegate.getView(position, convertView, parent);
        	    // Assumes the delegate's rows are TextViews; any other view throws
        	    // ClassCastException here.
        	    TextView tv = (TextView) v;
        	    tv.setTextColor(Color.BLACK);
        	    // In SP units the 17 grows or shrinks with the user's font size setting.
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
            // Observers register on the delegate so its data changes still update the list.
            this.delegate.registerDataSetObserver(observer);
        }
 
        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer){
            this.delegate.unregisterDataSetObserver(observer);
        }
    }
