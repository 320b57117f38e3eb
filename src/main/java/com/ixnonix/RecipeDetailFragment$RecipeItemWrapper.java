package com.ixnonix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BadgeTextView;

/**
 * Holds the views of one ingredient row so they are looked up once and reused when the row is
 * re-bound. Fields are filled and read outside this class.
 */
public class RecipeDetailFragment$RecipeItemWrapper {

    public RelativeLayout headerLayout;
	public TextView headerName;
	public ImageView itemPhoto;

	public TextView categoryTextView;
	public TextView noteTextView;
	View headerDivider;
	
	public TextView listIncrTextView;
	public TextView nameTextView;
	public TextView ingrUnitTextView;
	public TextView ingrQtyTextView;
	public ImageView listMinus;
	TextView listQtyTextView;
	public ImageView listPlus;
	
	public TextView stockTextView;
	public TextView stockSideLabel;
	public ImageView stockMinus;
	public TextView stockIncrTextView;
	public TextView stockIngrQtyHeaderButton;
	public ImageView stockPlus;
	
	public ImageView deleteImageView;
	public ImageView menuButton;
	ImageView favIcon;
	public Button toggleHeaderButton;
	public LinearLayout rowDivider;
	public LinearLayout headerToggleLayout;
	public LinearLayout photoLayout;
	public LinearLayout nameLayout;
	
	public BadgeTextView badge;
	public Button qtyBadge;
	public ImageView inListImageView;

	public RelativeLayout itemLayout;
	
	public LinearLayout quickEditLinearLayout;
	public LinearLayout stockLayout;
	public LinearLayout ingrQtyLayout;
	public LinearLayout stockLinearLayout;

	final RecipeDetailFragment fragment;
	
	/**
	 * Keeps only the owning fragment; every view field starts null.
	 */
	public RecipeDetailFragment$RecipeItemWrapper(final RecipeDetailFragment fragment ) {
		this.fragment = fragment;
	}
	

}
