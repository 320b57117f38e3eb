package com.ixnonix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BadgeTextView;

/**
 * Plain holder of one row's view references plus the owning fragment. The constructor stores only
 * the fragment; every view field starts null and must be assigned before it is used.
 */
public class PantryFragment$PantryListWrapper {
	final PantryFragment fragment;
	TextView expiryLabelTextView;
	public LinearLayout quickEditLinearLayout;
	public Button toggleHeaderButton;
	public Button stockExpiryHeaderButton;
	public LinearLayout qtyLinearLayout;
	public ImageView repeatImageView;
	public ImageView alertImageView;
	public ImageView deleteImageView;
	public ImageView stockPlus;
	public ImageView stockMinus;
	public ImageView quantityPlus;
	public ImageView quantityMinus;
	public TextView stockTextView;
	public TextView qtyIncrTextView;
	public TextView stockIncrTextView;
	public ImageView inListImageView;
	public TextView nameTextView;
	public TextView categoryTextView;
	public ImageView itemPhoto;
	public TextView expiryTextView;
	public TextView expiryStockTextView;
	public LinearLayout stockLayout;
	public LinearLayout expiryLayout;
	public LinearLayout nameLayout;
	public RelativeLayout itemLayout;
	public LinearLayout photoLayout;
	public LinearLayout headerLayout;
	public TextView headerName;
	public ImageView autoAddImageView;
	public Button qtyBadge;
	public ImageView menuButton;
	public BadgeTextView badge;
	public View headerDivider;
	public LinearLayout rowDivider;
	public TextView stockLabelTextView;
	public LinearLayout stockLinearLayout;
	public TextView noteTextView; 
	public TextView yearTextView;
    public TextView monthTextView;
    public TextView dayTextView;
    public TextView pantryTextView;

	
	/**
	 * frag is kept as given; no views are looked up here.
	 */
	public PantryFragment$PantryListWrapper(PantryFragment frag) {
		fragment = frag;
	}
}
