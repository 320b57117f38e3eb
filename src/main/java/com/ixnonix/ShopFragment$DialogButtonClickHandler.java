package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnonix.model.CartVO;

import java.util.List;

import unnamed.ErrorReporter;

public class ShopFragment$DialogButtonClickHandler implements DialogInterface.OnClickListener {
	final ShopFragment shopFragment;
	
	public ShopFragment$DialogButtonClickHandler (ShopFragment shopFragment) {
		this.shopFragment = shopFragment;
	}
	public void onClick(DialogInterface dialog, int clicked) {

		switch (clicked) {
			case DialogInterface.BUTTON_POSITIVE:
				ErrorReporter.report("ShopFragment: Share List Clicked");
				dialog.cancel();
				dialog.dismiss();
				// The selected list ids come from the parallel listData and selections arrays, so
				// both must still match the lists shown in the dialog when this button is pressed.
				List<List<CartVO>> itemList = shopFragment.shoppingListDAO.getCartContentsForLists(shopFragment.extractSelectionsIntoListData());
				String listContent = shopFragment.getShoppingListsAsString(itemList);
				// Plain-text share through the system chooser, so the user picks the target app.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Grocery King - Your Shopping List.");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, listContent);
				shopFragment.startActivity(Intent.createChooser(sharingIntent, "Share List Via"));
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				dialog.dismiss();
				break;
			default:
				dialog.cancel();
				dialog.dismiss();
				break;
		}
	}
}
