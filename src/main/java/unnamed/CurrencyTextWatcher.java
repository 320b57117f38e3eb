/*
 * Reformats the fragment's mEditText as a currency amount while the user types, treating the typed
 * digits as cents.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.ixnonix.FragmentEditNameDialog;

import java.text.NumberFormat;

public final class CurrencyTextWatcher implements TextWatcher
{


	private FragmentEditNameDialog fragment;
	
	
	public CurrencyTextWatcher(FragmentEditNameDialog FragmentEditNameDialog) {
			
		this.fragment = FragmentEditNameDialog;
			
	}
	

	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{			
	
		// fragment.current holds the last string this method produced, so text equal to it is not
		// reformatted again.
		if(!s.toString().equals(fragment.current))
		{
			// The listener is detached so that the setText below does not re-enter this method; it
			// is reattached at the end even when no digits remain.
			fragment.mEditText.removeTextChangedListener(this);

			String cleanString = s.toString().replaceAll("[^\\d]", "");

			if(cleanString.length() > 0){

				double parsed = Double.parseDouble(cleanString);



				// Non-digits are stripped and the number is divided by 100. For example, "$1.234"
				// becomes 1234, then 12.34, which the default locale formats, e.g. "$12.34" under
				// a US locale.
				String formatted = NumberFormat.getCurrencyInstance().format((parsed/100));
				
				fragment.current = formatted;
				fragment.mEditText.setText(formatted);
								
				boolean isFirstCharACurrencyFormatString = formatted.substring(0,1).matches("[^\\d,.]");
				
				Log.d("EditItemActivity", " isFirstCharACurrencyFormatString " + isFirstCharACurrencyFormatString);
				
				// If a currency symbol leads, the cursor goes to the end; otherwise it stops two
				// characters before the end.
				if (isFirstCharACurrencyFormatString )  {
					fragment.mEditText.setSelection(formatted.length());
				}
				else  {
					fragment.mEditText.setSelection(formatted.length() - 2);
				}

			}

			fragment.mEditText.addTextChangedListener(this);
		}
		
	}

}
