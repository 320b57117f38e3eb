package com.ixnonix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ListEntry;

/**
 * Adapter for the side-menu rows; each row has an icon and a title.
 */
public class SlidingMenuListFragment$SampleAdapter extends ArrayAdapter<ListEntry> {

    final SlidingMenuListFragment fragment;

    public SlidingMenuListFragment$SampleAdapter(SlidingMenuListFragment fragment, Context context) {
        // Resource 0 is never inflated by ArrayAdapter, because getView is overridden.
        super(context, 0);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Recycled rows are reused, so icon, text and typeface are reset on every bind.
        if(convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(0x7f030094, null);
        ((ImageView)convertView.findViewById(0x7f080320)).setImageResource(((ListEntry)getItem(position)).position);
        TextView title = (TextView)convertView.findViewById(0x7f080321);
        title.setText(((ListEntry)getItem(position)).text);
        // The typeface is set by the fragment in onCreateView, before this adapter exists.
        title.setTypeface(fragment.tfLight);
        return convertView;
    }
}
