/*
 * ListAdapter decorator built with an AssignTagShowListener: all calls go to the adapter it wraps,
 * and getView also sets black text, a 17sp size and the light typeface held by that listener's
 * owner.fragment. Counts, ids, view types, enabled state and observers pass through unchanged, so
 * only the look of each row differs.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class HostTextAdapter implements ListAdapter{
        private final ListAdapter delegate;
        /**
         * Kept only for the typeface lookup in getView.
         */
        private AssignTagShowListener outer;
 
        HostTextAdapter(AssignTagShowListener adaptee, ListAdapter adapter){           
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
        	
        	    // The delegate receives convertView and does its own recycling; styling is
        	    // reapplied on each call, so a reused row always ends up with the same look.
        	    View  v = this.delegate.getView(position, convertView, parent);
        	    // Requires the delegate to return TextView rows; any other view fails this cast
        	    // with ClassCastException.
        	    TextView tv = (TextView) v;
        	    tv.setTextColor(Color.BLACK);
        	    // SP units scale the 17 with the user's font size preference.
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
            // Registering on the delegate keeps its change notifications flowing to the list.
            this.delegate.registerDataSetObserver(observer);
        }
 
        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer){
            this.delegate.unregisterDataSetObserver(observer);
        }
    }
