/*
 * Switches the search to size mode. It records the type and the "#" marker on the fragment, strips
 * any earlier size field from the search text, and appends "#" after a "|" separator so a size can
 * be typed.
 */
package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

public final class SizeSearchClickListener implements View.OnClickListener
{
	private PantryFragment pantryFragment;
	
	public SizeSearchClickListener(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{

		pantryFragment.searchType = "size";
		pantryFragment.searchStringToAppend = "#";
		String currentText = pantryFragment.searchTextView.getText().toString();
		int startIndex = currentText.lastIndexOf('#');
		
		if (startIndex != -1)
		{
			//then we found it make sure we don't remove the | around it
			String strToReplace = currentText.substring(startIndex, currentText.length());
			// Every occurrence of the tail text is removed, not only the last one; for example,
			// "a|#5" loses "#5" and leaves "a|".
			currentText = currentText.replace(strToReplace, "");
			pantryFragment.searchTextView.setText(currentText);
			pantryFragment.searchTextView.setSelection(pantryFragment.searchTextView.length());
		}
		if (currentText.trim().endsWith("|"))
		{
			pantryFragment.searchTextView.append("#");
		}
		else
		{
			pantryFragment.searchTextView.append("|#");
		}
		
	}

}
