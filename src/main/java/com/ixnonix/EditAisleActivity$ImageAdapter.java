package com.ixnonix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import unnamed.IconViewHolder;
import unnamed.TimeUtil;

/**
 * Picker grid adapter with one cell per entry of EditAisleActivity.iconNameArray. getItem returns
 * null and getItemId returns 0, so a click handler must map the position back to iconNameArray
 * itself.
 */
public class EditAisleActivity$ImageAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context mContext;
	final EditAisleActivity activity;
	    
	    public EditAisleActivity$ImageAdapter(EditAisleActivity activity, Context context){

	        mInflater = LayoutInflater.from(context);
	        mContext = context;
	        this.activity = activity;
	    }

	    public int getCount() {
	        return EditAisleActivity.iconNameArray.length;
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
	    	IconViewHolder holder;

	        // When convertView is not null, we can reuse it directly, there is no need
	        // to reinflate it. We only inflate a new View when the convertView supplied
	        // by ListView is null.
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.icon_adapt_view, null);
	            //make the height the square image's height
	            convertView.setLayoutParams(new AbsListView.LayoutParams((int)TimeUtil.dpToPx(36, mContext), (int)TimeUtil.dpToPx(36, mContext)));

	            // Creates a ViewHolder and store a reference to the child view
	            // we want to bind data to.
	            holder = new IconViewHolder(this);

	            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
	            
	            convertView.setTag(holder);
	        }else{
	        	
	        	holder = (IconViewHolder) convertView.getTag();
	        }
	        
	        // The icon is set on every call, including for recycled views, so a reused cell never
	        // keeps the icon of its old position.
	        holder.iconView.setImageResource(TimeUtil.getDrawableResourceId(activity.context, EditAisleActivity.iconNameArray[position]));

	        return convertView;

	    }
}
