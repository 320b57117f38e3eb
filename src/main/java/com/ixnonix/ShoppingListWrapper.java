/*
 * Keeps references to the views of one shopping-list row so callers can look them up once and
 * reuse them. The constructor stores only the root view; every other reference starts as null and
 * stays so until a caller assigns it, through a setter or, for the public fields, directly.
 */
package com.ixnonix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BadgeTextView;

public class ShoppingListWrapper {

		TextView shoppingListLabel = null;	// shopping list name
		ImageView badgeButton = null;
		BadgeTextView badgeView = null;
		ImageView menubutton = null; 		// location where menu is displayed
		ImageView dragButton = null; 		// location where drag button is displayed
		ImageView openClosedImageView = null;		// Display Open / Completed image of list
		/**
		 * The public fields from here down have no accessors, so callers read and write them
		 * directly.
		 */
		public ImageView priorityImageView = null;		//Display Priority of list
		public TextView countTextView = null;	// Number of Items
		public View divider = null;	// divider
		public LinearLayout menuLayout = null;	// menu
		public ImageView shopIconImageView = null;	// shop icon image
		public LinearLayout badgeLayout = null;	// badge
		View base;

		/**
		 * Only the root is captured here; no child views are looked up, so each getter returns
		 * null until its setter is called.
		 */
		public ShoppingListWrapper(View base) {
		    this.base = base;
		}

		public ImageView getBadgeButton() {
			return badgeButton;
		}

		public void setBadgeButton(ImageView badgeButton) {
			this.badgeButton = badgeButton;
		}

		public View getBase() {
			return base;
		}

		/**
		 * Replacing the root does not clear or refresh the child references, which still point
		 * into the previous layout.
		 */
		public void setBase(View base) {
			this.base = base;
		}

		public TextView getShoppingListLabel() {
			return shoppingListLabel;
		}

		public void setShoppingListLabel(TextView shoppingListLabel) {
			this.shoppingListLabel = shoppingListLabel;
		}

		public BadgeTextView getBadgeView() {
			return badgeView;
		}

		public void setBadgeView(BadgeTextView badgeView) {
			this.badgeView = badgeView;
		}

		public ImageView getMenubutton() {
			return menubutton;
		}

		public void setMenubutton(ImageView menubutton) {
			this.menubutton = menubutton;
		}

		public ImageView getDragButton() {
			return dragButton;
		}

		public void setDragButton(ImageView dragButton) {
			this.dragButton = dragButton;
		}

		public ImageView getOpenClosedImageView() {
			return openClosedImageView;
		}

		public void setOpenClosedImageView(ImageView openClosedImageView) {
			this.openClosedImageView = openClosedImageView;
		} 
		
		public ImageView getShopIconImageView() {
			return shopIconImageView;
		}

		public void setShopIconImageView(ImageView shopIconImageView) {
			this.shopIconImageView = shopIconImageView;
		} 

}
