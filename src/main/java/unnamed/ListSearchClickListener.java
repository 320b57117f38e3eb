package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

public final class ListSearchClickListener implements View.OnClickListener
{
	private PantryFragment pantryFragment;
	
	public ListSearchClickListener(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		
		// A shopping list is marked by "!" after "|". Any earlier "!" field from the last marker
		// onward is dropped first.
		pantryFragment.searchType = "list";
		pantryFragment.searchStringToAppend = "!";
		String currentText = pantryFragment.searchTextView.getText().toString();
		int startIndex = currentText.lastIndexOf('!');
		
		if (startIndex != -1)
		{
			//then we found it make sure we don't remove the | around it
			String strToReplace = currentText.substring(startIndex, currentText.length());
			// The tail is matched as literal text, and all occurrences
			// are removed.
			currentText = currentText.replace(strToReplace, "");
			pantryFragment.searchTextView.setText(currentText);
			pantryFragment.searchTextView.setSelection(pantryFragment.searchTextView.length());
		}
		if (currentText.trim().endsWith("|"))
		{
			pantryFragment.searchTextView.append("!");
		}
		else
		{
			pantryFragment.searchTextView.append("|!");
		}
		
	}
}
