/*
 * Holds references to the views that make up one merchant price row: a root view passed to the
 * constructor, plus labels, a checkbox and an image view supplied through setters.
 */
package com.ixnonix.model;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemPriceWrapper 
{
	View base = null;
	TextView merchantLabel = null;
	TextView priceLabel = null;
	TextView availabilityLabel = null;
	TextView conditionLabel = null;
	CheckBox selectCheckBox = null;
	ImageView goButton = null;
	
	/**
	 * Only the root is stored here. The label, checkbox and button fields stay null until their
	 * setters are called, so each getter returns null before that.
	 */
	public ItemPriceWrapper(View base) {
	    this.base=base;
	   
	  }
	  
	  public View getBase() {
			return base;
		}

		/**
		 * Replacing the root does not clear the child view fields, which keep whatever views were
		 * set earlier.
		 */
		public void setBase(View base) {
			this.base = base;
		}

		public TextView getMerchantLabel() {
			return merchantLabel;
		}

		public void setMerchantLabel(TextView merchantLabel) {
			this.merchantLabel = merchantLabel;
		}

		public TextView getPriceLabel() {
			return priceLabel;
		}

		public void setPriceLabel(TextView priceLabel) {
			this.priceLabel = priceLabel;
		}

		public TextView getAvailabilityLabel() {
			return availabilityLabel;
		}

		public void setAvailabilityLabel(TextView availabilityLabel) {
			this.availabilityLabel = availabilityLabel;
		}

		public TextView getConditionLabel() {
			return conditionLabel;
		}

		public void setConditionLabel(TextView conditionLabel) {
			this.conditionLabel = conditionLabel;
		}

		public CheckBox getSelectCheckBox() {
			return selectCheckBox;
		}

		public void setSelectCheckBox(CheckBox selectCheckBox) {
			this.selectCheckBox = selectCheckBox;
		}

		public ImageView getGoButton() {
			return goButton;
		}

		public void setGoButton(ImageView goButton) {
			this.goButton = goButton;
		}

	
}
