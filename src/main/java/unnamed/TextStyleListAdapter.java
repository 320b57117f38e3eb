/*
 * ListAdapter wrapper that forwards every call to the wrapped adapter, except that getView
 * restyles each row: black text, 17 sp, and the fragment's light typeface. Counts, items, ids,
 * view types, observers and enabled states all come from the wrapped adapter. The dialog therefore
 * behaves as before and only its look changes.
 */
package unnamed;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

final class TextStyleListAdapter implements ListAdapter {
   TextStyleListAdapter(DialogShowListener dialogShowListener, ListAdapter adapter) {
      this.parent = dialogShowListener;
      this.adapter = adapter;
   }
   public final int getCount() {
      return adapter.getCount();
   }
   public final Object getItem(int position) {
      return adapter.getItem(position);
   }
   public final long getItemId(int position) {
      return adapter.getItemId(position);
   }
   public final int getItemViewType(int position) {
      return adapter.getItemViewType(position);
   }
   /**
    * Styling is applied on every call, so a recycled convertView is restyled too. The wrapped
    * adapter's row views must be TextViews, or the cast fails.
    */
   public final View getView(int position, View convertView, ViewGroup parent) {
      View v = adapter.getView(position, convertView, parent);
      TextView tv = (TextView) v;
      tv.setTextColor(Color.BLACK);
      tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
      // The typeface is reached through DialogShowListener, then ShowHideClickListener, then the
      // fragment.
      tv.setTypeface(this.parent.parent.fragment.tfLight);
      return v;
   }
   public final int getViewTypeCount(){
      return adapter.getViewTypeCount();
   }
   public final boolean hasStableIds(){
      return adapter.hasStableIds();
   }
   public final boolean isEmpty(){
      return adapter.isEmpty();
   }
   /**
    * Observers go straight to the wrapped adapter, so its data changes still reach the list.
    */
   public final void registerDataSetObserver(DataSetObserver observer){
      adapter.registerDataSetObserver(observer);
   }
   public final void unregisterDataSetObserver(DataSetObserver observer){
      adapter.unregisterDataSetObserver(observer);
   }
   public final boolean areAllItemsEnabled(){
      return adapter.areAllItemsEnabled();
   }
   public final boolean isEnabled(int position){
      return adapter.isEnabled(position);
   }

   private final ListAdapter adapter;
   private DialogShowListener parent;
}
