package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

public final class CategorySearchClickListener implements View.OnClickListener
{
	private PantryFragment pantryFragment;

	public CategorySearchClickListener(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		

		// A category is marked by "^" after "|". Everything from the last "^" to the end is
		// removed, then the marker is added again. For example, "milk|^Dai" becomes "milk|^".
		pantryFragment.searchType = "category";
		String currentText = pantryFragment.searchTextView.getText().toString();
		int startIndex = currentText.lastIndexOf('^');
		
		if (startIndex != -1)
		{
			//then we found it make sure we don't remove the | around it
			String strToReplace = currentText.substring(startIndex, currentText.length());
			// Only the tail starting at the last marker is removed, taken as plain text.
			currentText = currentText.substring(0, currentText.length() - strToReplace.length());
			pantryFragment.searchTextView.setText(currentText);
			pantryFragment.searchTextView.setSelection(pantryFragment.searchTextView.length());
		}
		if (currentText.trim().endsWith("|"))
		{
			pantryFragment.searchTextView.append("^");
		}
		else
		{
			pantryFragment.searchTextView.append("|^");
		}
		pantryFragment.searchStringToAppend = "^";
		
	}

}
