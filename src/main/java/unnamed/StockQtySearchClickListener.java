package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

public final class StockQtySearchClickListener implements View.OnClickListener
{
	private PantryFragment pantryFragment;
	
	public StockQtySearchClickListener(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		

		// Quantity is marked by "~" after "|". The add listener parses this field.
		pantryFragment.searchType = "stockQty";
		pantryFragment.searchStringToAppend = "~";
		String currentText = pantryFragment.searchTextView.getText().toString();
		int startIndex = currentText.lastIndexOf('~');
		
		if (startIndex != -1)
		{
			//then we found it make sure we don't remove the | around it
			String strToReplace = currentText.substring(startIndex, currentText.length());
			// The tail from "~" is removed as literal text. For example, "milk|~12" removes
			// "~12" and leaves "milk|".
			currentText = currentText.replace(strToReplace, "");
			pantryFragment.searchTextView.setText(currentText);
			pantryFragment.searchTextView.setSelection(pantryFragment.searchTextView.length());
		}
		if (currentText.trim().endsWith("|"))
		{
			pantryFragment.searchTextView.append("~");
		}
		else
		{
			pantryFragment.searchTextView.append("|~");
		}
	}

}
