package com.ixnonix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BadgeTextView;

/**
 * Holds the views of one list row. It has no logic of its own; every field starts null and is set
 * and read by outside code.
 */
public class ItemViewFragment$ItemWrapper {
	final ItemViewFragment fragment;
	public ItemViewFragment$ItemWrapper(ItemViewFragment fragment) {
		this.fragment = fragment;
	}
	public ImageView itemPhoto, favIcon, priceIcon, multipleImageView, inListImageView, deleteImageView, priorityImageView, menuButton, couponImageView, favImageView;
	public TextView priceTextView, nameTextView, mainQtyTextView, couponTextView, couponCommentTextView, noteTextView, headerName;
	TextView categoryTextView;
	public Button qtyBadge;
	
	public LinearLayout priceQtyLayout, rowDivider, priceLayout, qtyLayout, nameLayout, photoLayout, menuLayout, couponLayout;
	LinearLayout iconLayout;
	public RelativeLayout headerLayout, itemLayout;
	
	View headerDivider;
	BadgeTextView badge;
}
