package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

public final class UnitSearchClickListener implements View.OnClickListener
{
	private PantryFragment pantryFragment;
	
	public UnitSearchClickListener(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		// A unit is marked by "@" after "|". Any existing "@" tail is replaced, so only one unit
		// field stays.
		pantryFragment.searchType = "unit";
		pantryFragment.searchStringToAppend = "@";
		String currentText = pantryFragment.searchTextView.getText().toString();
		int startIndex = currentText.lastIndexOf('@');
		
		if (startIndex != -1)
		{
			//then we found it make sure we don't remove the | around it
			String strToReplace = currentText.substring(startIndex, currentText.length());
			// The tail from the last "@" is cut off as literal text.
			currentText = currentText.substring(0, currentText.length() - strToReplace.length());
			pantryFragment.searchTextView.setText(currentText);
			pantryFragment.searchTextView.setSelection(pantryFragment.searchTextView.length());
		}
		if (currentText.trim().endsWith("|"))
		{
			pantryFragment.searchTextView.append("@");
		}
		else
		{
			pantryFragment.searchTextView.append("|@");
		}
	}

}
