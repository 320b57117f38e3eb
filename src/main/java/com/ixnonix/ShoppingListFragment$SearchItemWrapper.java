package com.ixnonix;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Carries the child views of one search result row.
 */
public class ShoppingListFragment$SearchItemWrapper {
	final ShoppingListFragment fragment;
	TextView nameText;

	TextView categoryText;

	ImageView searchAdd;

	ImageView searchAddQuickEdit;

	View viewDivider;

	public ShoppingListFragment$SearchItemWrapper(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
}
