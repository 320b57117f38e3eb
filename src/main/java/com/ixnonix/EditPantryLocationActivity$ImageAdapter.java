package com.ixnonix;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.IconGridViewHolder;
import unnamed.TimeUtil;

/**
 * Picker grid adapter with one cell per storage icon plus its label. A position indexes both
 * iconNameArray and storageNameArray, so storageNameArray must be at least as long as
 * iconNameArray. Otherwise getView throws ArrayIndexOutOfBoundsException.
 */
public class EditPantryLocationActivity$ImageAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context mContext;
	final EditPantryLocationActivity activity;
	    
	    public EditPantryLocationActivity$ImageAdapter(EditPantryLocationActivity activity, Context context){

	        mInflater = LayoutInflater.from(context);
	        mContext = context;
	        this.activity = activity;
	    }

	    public int getCount() {
	        return EditPantryLocationActivity.iconNameArray.length;
	    }

	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A ViewHolder keeps references to children views to avoid unneccessary calls
	        // to findViewById() on each row.
	    	IconGridViewHolder holder;

	        // When convertView is not null, we can reuse it directly, there is no need
	        // to reinflate it. We only inflate a new View when the convertView supplied
	        // by ListView is null.
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.icon_adapt_view, null);
	            
	            //make the height the square image's height
	            convertView.setLayoutParams(new AbsListView.LayoutParams((int)TimeUtil.dpToPx(65, mContext), (int)TimeUtil.dpToPx(65, mContext)));

	            // Creates a ViewHolder and store references to the two children views
	            // we want to bind data to.
	            holder = new IconGridViewHolder(this);

	            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
	            
	            holder.label = (TextView) convertView.findViewById(R.id.name);

	            convertView.setTag(holder);

	        }else{
	        	
	        	holder = (IconGridViewHolder) convertView.getTag();
	        }
	        
        	// This logs on every bind, which includes each bind while scrolling.
        	Log.d("EditPantryLocationActivity", "Icon Name is : " + EditPantryLocationActivity.iconNameArray[position] + ", position is : " + position);
	        
	        holder.icon.setImageResource(TimeUtil.getDrawableResourceId(activity.context, EditPantryLocationActivity.iconNameArray[position]));
	        // The label is made visible on every bind, so recycled cells always show it.
	        holder.label.setVisibility(View.VISIBLE);
	        
	        // The label comes from the same index in the parallel storageNameArray; for example,
	        // position 2 gives "storage_fridge" with the label "Fridge".
	        holder.label.setText(EditPantryLocationActivity.storageNameArray[position]);

	        return convertView;

	    }
	}
