package com.ixnonix;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Carries the child views of one shopping-list row, both item and header parts. This class only
 * holds them; the fragment fills and reads them.
 */
public class ShoppingListFragment$ListItemWrapper {
	final ShoppingListFragment fragment;

	public ImageView expandCollapseToggle;

	public LinearLayout rowDivider;

	public RelativeLayout headerLayout;

	public ImageView itemPhoto;

	public RelativeLayout itemLayout;

	public TextView nameTextView;

	public TextView priceTextView;

	public TextView qtyIncrTextView;

	public TextView qtyTextView;

	public TextView couponTextView;

	public TextView couponCommentTextView;

	public CheckBox itemCheckBox;

	public LinearLayout priceQtyLayout;

	public LinearLayout qtyLayout;

	public LinearLayout priceLayout;

	public LinearLayout couponLayout;

	public LinearLayout nameLayout;

	public LinearLayout photoLayout;

	public LinearLayout menuLayout;

	public ImageView priceIcon;

	public ImageView deleteImageView;

	public ImageView menuButton;

	public TextView categoryTextView;

	public TextView noteTextView;

	public TextView headerName;

	public LinearLayout qtyLinearLayout;

	public ImageView couponImageView;

	public ImageView priorityImageView;

	public ImageView multipleImageView;

	public ImageView minusButton;

	public ImageView plusButton;

	ImageView favIcon;

	View headerDivider;

	LinearLayout iconLayout;

	/**
	 * The fragment reference keeps the fragment reachable for as long as the wrapper is.
	 */
	public ShoppingListFragment$ListItemWrapper(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
}
