package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.ixnonix.EditItemActivity;

import java.text.NumberFormat;

/**
 * Reformats the price field as currency while the user types. The activity's current field holds
 * the last text this watcher wrote.
 */
public final class PriceTextWatcher implements TextWatcher {

	private EditItemActivity activity;
	
	public PriceTextWatcher(EditItemActivity activity) {
		this.activity = activity;
	}
	

	public final void afterTextChanged(Editable s) {
		/*
		 * Formats the user's input as a currency amount as soon as a digit is entered.
		 */
	    if (!s.toString().equals(activity.current)) {
	    	// Text equal to current is this watcher's own output, so it is skipped. That stops the
	    	// setText below from being processed again.
	    	Log.d("EditItemActivity", " !s.toString().equals(current)) ");
	        // unregister listener while the text is rewritten
	        activity.priceEditText.removeTextChangedListener(this);

	        // don't process input without digits
	        if (s.toString().replaceAll("[^\\d]", "").length() > 0) {
	            // delete non-digits, parse value into double
	            double value = Double.parseDouble(s.toString().replaceAll("[^\\d]", ""));
	            Log.d("EditItemActivity", " parsed list price is " + value);

	            // format number to use as currency, set listener & listener's text to current
	            // value
	            String formatted = NumberFormat.getCurrencyInstance().format(value / 100);
	            Log.d("EditItemActivity", " formatted list price is " + formatted);
	            // Must be set before setText so a later callback can recognise this text.
	            activity.current = formatted;
	            activity.priceEditText.setText(activity.current);
	            // the currency symbol may come before or after the number,
	            // so the selection is placed accordingly.
	            boolean isFirstCharACurrencyFormatString = false;
	            String firstStringInFormattedTextString = formatted.substring(0, 1);
	            // Any first character other than a digit, comma or dot counts as a leading
	            // currency symbol.
	            isFirstCharACurrencyFormatString = firstStringInFormattedTextString.
	            		matches("[^\\d,.]");
            	Log.d("EditItemActivity", " isFirstCharACurrencyFormatString " + isFirstCharACurrencyFormatString);
            	
            	if(isFirstCharACurrencyFormatString == true){
                    activity.priceEditText.setSelection(formatted.length());
            	}else{
		            // set cursor position two characters before the end
                    activity.priceEditText.setSelection(formatted.length() - 2);
	            }
	        }
	        // restore listener
	        activity.priceEditText.addTextChangedListener(this);
	    }				
	}

	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	


}
