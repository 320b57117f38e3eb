package com.ixnonix;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixnonix.model.BaseListPriceVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * Full-screen dialog with no title bar. It shows one table row per price entry, with the list name
 * in one column and the base price per base unit in the other.
 */
public class PriceHistoryDialog extends DialogFragment {

	private ShoppingListDao shoppingListDAO;

	private  DecimalFormat dfSize;

	private EditText mEditText;
	private String baseUnitName;
	private List<BaseListPriceVO> baseListPrices;
	
	/**
	 * The list travels in the arguments and is read in onCreateView, so a recreated dialog shows it
	 * again. An empty list shows the layout with no rows.
	 */
	public PriceHistoryDialog(List<BaseListPriceVO> baseListPrices) {
		Bundle args = new Bundle();
		args.putSerializable("baseListPrices", new ArrayList<BaseListPriceVO>(baseListPrices));
		setArguments(args);
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public PriceHistoryDialog() {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		FragmentActivity context = getActivity();
		baseListPrices = (List<BaseListPriceVO>) getArguments().getSerializable("baseListPrices");

		shoppingListDAO = DatabaseManager.getCategoryDao(context);

	    // The fraction-digit limits override the pattern, so prices show 0 to 2 decimals: 2.5
	    // gives "2.5", 1.256 gives "1.26" and 3.0 gives "3".
	    dfSize = new DecimalFormat("0.00000");
		dfSize.setMinimumFractionDigits(0);
		dfSize.setMaximumFractionDigits(2);

		// Window features must be requested before the dialog's content is set, which happens
		// after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.price_history, container);

		view.findViewById(R.id.priceHistoryCategoryName);

		
		TableLayout tableLayout = (TableLayout) view.findViewById(R.id.priceHistoryTable);
		
		TableRow tableRow;
		
		// Rows are added in list order.
		for (BaseListPriceVO baseListPrice : baseListPrices) {
			
			// Create a new row to be added.
			tableRow = new TableRow(getActivity());
			
			TableRow.LayoutParams priceTableParms = new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			priceTableParms.weight = 1;
			priceTableParms.gravity = Gravity.CENTER;

			// Set the new table layout parameters to the new table row.
			tableRow.setLayoutParams(priceTableParms);
			
			TextView baseListName = new TextView(context);
			TableRow.LayoutParams listNameParms = new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				listNameParms.gravity = Gravity.CENTER;
				listNameParms.span = 1;

			// Put the list name to its dedicated column.
			baseListName.setLayoutParams(listNameParms);
			baseListName.setText(baseListPrice.getListName());

			TextView basePrice = new TextView(context);
			TableRow.LayoutParams priceLabel = new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			priceLabel.gravity = Gravity.CENTER;
			priceLabel.span = 1;

			// Put the base price to its dedicated column.
			basePrice.setLayoutParams(priceLabel);

			// For example, price 2.5 with unit "kg" shows "2.5$ / kg".
			basePrice.setText(dfSize.format(baseListPrice.getBasePrice()) + "$ / " + baseListPrice.getBaseUnit());


			/** Add the columns to the table row. */
			tableRow.addView(baseListName);
			tableRow.addView(basePrice);

			/** Add row to TableLayout. **/
			LayoutParams layoutParams = new TableLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			tableLayout.addView(tableRow, layoutParams);
		}

		return view;
	}

}
