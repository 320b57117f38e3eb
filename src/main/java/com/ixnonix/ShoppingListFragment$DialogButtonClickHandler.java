package com.ixnonix;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixnonix.model.CartContentsVO;
import com.ixnonix.model.CartShoppingListsVO;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReporter;

/**
 * Buttons of the share dialog. Positive sends the selected lists as plain text; any other button
 * only closes the dialog.
 */
public class ShoppingListFragment$DialogButtonClickHandler implements
		DialogInterface.OnClickListener {
	final ShoppingListFragment fragment;

	public ShoppingListFragment$DialogButtonClickHandler(
			ShoppingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dl, int clicked) {
		switch (clicked) {
		case DialogInterface.BUTTON_POSITIVE:

			((ShoppingListMainActivity) fragment.getActivity())
					.setActivePosition(fragment.position);
			ErrorReporter.log("ShopFragment: Share List Clicked");
			dl.cancel();
			dl.dismiss();
			ArrayList<CartShoppingListsVO> shoppingLists = fragment.extractSelectionsIntoListData();

			List<CartContentsVO> contents = fragment.shoppingListDAO.getCartContentsForLists(shoppingLists);
			String list = fragment.getShoppingListsAsString(contents);

			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Grocery King - Your Shopping List.");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					list);

			// The chooser makes the user pick the target app each time.
			fragment.startActivity(Intent.createChooser(shareIntent, "Share List Via"));
			break;
		default:
			dl.cancel();
			dl.dismiss();
			break;
		}
	}
}
