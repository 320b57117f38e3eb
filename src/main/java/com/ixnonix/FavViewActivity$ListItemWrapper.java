package com.ixnonix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Field holder with no behaviour. It covers both header-row views and item-row views, and it keeps
 * a reference to the activity, so it must not outlive it.
 */
public class FavViewActivity$ListItemWrapper {

    	public RelativeLayout headerLayout;
    	
    	View headerDivider;
    	public TextView headerName;
		public LinearLayout rowDivider;

    	public ImageView deleteImageView;
    	public ImageView couponImageView;
        public TextView categoryTextView;
		public ImageView inListImageView;
		public ImageView priceIcon;
		public ImageView menuButton;
		public TextView priceTextView;
		public TextView qtyTextView;
		public TextView noteTextView;
		public TextView couponCommentTextView;
		public TextView couponTextView;
		public LinearLayout couponLayout;
		public TextView nameTextView;
		public LinearLayout photoLayout;
		public ImageView itemPhoto;
		public LinearLayout priceQtyLayout;
		public LinearLayout priceLayout;
		public LinearLayout nameLayout;
		public LinearLayout qtyLayout;
		public RelativeLayout itemLayout;
		public ImageView priorityImageView;
		LinearLayout iconLayout;
		ImageView multipleImageView;
		final FavViewActivity activity;
	
		public FavViewActivity$ListItemWrapper(FavViewActivity context) {
			this.activity = context;
		}
	}
