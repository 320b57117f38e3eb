/*
 * Shows a full-screen dialog listing, for one item, the base price it has on each list. The
 * constructor packs the prices, item name and currency symbol into the fragment's arguments.
 * onCreateView reads them back, inflates the layout and adds one table row per price, holding the
 * list name and a formatted price per base unit. The close button dismisses the dialog through
 * DismissDialogListener.
 */
package com.ixnonix;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixnonix.model.BaseListPriceVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DismissDialogListener;
import unnamed.Utility;

public class PriceComparisonDialog extends DialogFragment {

	private List<BaseListPriceVO> baseListPrices;
    private String itemName;
    private String currencySymbol;
    private DecimalFormat dfPrice, dfSize;
	
    /**
     * The prices, item name and symbol travel in the arguments, so a recreated dialog shows them again.
     */
    public PriceComparisonDialog(List<BaseListPriceVO> baseListPrices, String itemName, String currencySymbol) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because Bundle.putSerializable needs a Serializable value,
        // which the List interface does not guarantee.
        args.putSerializable("baseListPrices", new ArrayList<BaseListPriceVO>(baseListPrices));
        args.putString("itemName", itemName);
        args.putString("currencySymbol", currencySymbol);
        setArguments(args);
   }
    
   /**
    * The framework recreates fragments through this constructor and restores the arguments set
    * earlier; calling it directly leaves getArguments() null, and onCreateView would then fail.
    */
   public PriceComparisonDialog() {
   }
    
    /**
     * The system calls this to get the DialogFragment's layout, regardless of whether it's being displayed as a dialog or
     * an embedded fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    	final FragmentActivity ctx = getActivity();
        // Unchecked cast: the "baseListPrices" entry must hold a list of BaseListPriceVO, as the
        // three-argument constructor stores it.
        baseListPrices = (List<BaseListPriceVO>) getArguments().getSerializable("baseListPrices");
        itemName = getArguments().getString("itemName");
        currencySymbol = getArguments().getString("currencySymbol");
        
        
        // The pattern's digit counts are overridden. dfSize shows between 0 and 2 decimals (1.5
        // prints "1.5", 2.0 prints "2"), and dfPrice always shows exactly 2 (3.5 prints "3.50").
        dfSize = new DecimalFormat("0.00000");
        dfSize.setMinimumFractionDigits(0);
        dfSize.setMaximumFractionDigits(2);        
        dfPrice = new DecimalFormat("0.00000");
        dfPrice.setMinimumFractionDigits(2);
        dfPrice.setMaximumFractionDigits(2);         
        
        // Window features have to be requested before the dialog's content view is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        // A full-size window with a transparent background, so only the inflated layout's own
        // backdrop shows.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); 
        window.setBackgroundDrawableResource(android.R.color.transparent);
        

        View v = inflater.inflate(R.layout.fragment_pricecomparison, container);
        TextView itemNameText = (TextView) v.findViewById(R.id.priceComparisonTitle);
        TableLayout priceTable = (TableLayout) v.findViewById(R.id.priceTable);
        Button closeButton = (Button) v.findViewById(R.id.closeButton);
        
        closeButton.setOnClickListener(new DismissDialogListener(this));
        
        itemNameText.setText(itemName);
        
        // An empty list leaves only the title and close button. Each row holds two 24 dp tall
        // cells: the list name, then the price.
        for (BaseListPriceVO baseListPrice: this.baseListPrices){
        	
        	TableRow tr = new TableRow(getActivity());
	        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
	        tableRowParams.weight = 1;
	        tableRowParams.gravity =  Gravity.CENTER;
	        tr.setLayoutParams(tableRowParams);
	        
	        TextView listName = new TextView(ctx);
	        TableRow.LayoutParams  layoutParams = new TableRow.LayoutParams(
	        		TableRow.LayoutParams.WRAP_CONTENT, (int) Utility.dpToPx(24, ctx));
	        layoutParams.gravity =  Gravity.CENTER;
	        layoutParams.span = 1;
	        listName.setLayoutParams(layoutParams);	        
	        listName.setText(baseListPrice.getListName());
	        
	        TextView listPrice = new TextView(ctx);
	        layoutParams = new TableRow.LayoutParams(
	        		TableRow.LayoutParams.WRAP_CONTENT, (int) Utility.dpToPx(24, ctx));
	        layoutParams.gravity =  Gravity.CENTER;
	        layoutParams.span = 1;
	        listPrice.setLayoutParams(layoutParams);	        
	        // For symbol "$", base price 2.5 and unit "kg", the cell reads "$2.50 / kg".
	        listPrice.setText(currencySymbol + dfPrice.format(baseListPrice.getBasePrice()) + " / " + baseListPrice.getBaseUnit());
	        
	        tr.addView(listName);
	        tr.addView(listPrice);

	        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
	        		TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT); 
	        priceTable.addView(tr, tableLayoutParams);        	
       	
        }
        

        return v;
    }
}
