package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.PantryFragment;

/**
 * Keeps the search option buttons and the drop-down in step with the search text.
 */
public final class SearchTextWatcher2 implements TextWatcher
{
	
    private PantryFragment pantryFragment;
	
	public SearchTextWatcher2(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}
    
	@Override
    public final void afterTextChanged(Editable editable)
    {
		String currentText = editable.toString();
		// Runs after every change, including text set by the option listeners and the add
		// listener.
		pantryFragment.setupSearchCriteriaButtons(currentText);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count,
            int after)
    {

    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {

    	// Any edit hides Done. The add listener shows it again only after clearing the text.
    	if (pantryFragment.searchDoneButton.getVisibility() == View.VISIBLE)
    	{
    		pantryFragment.searchDoneButton.setVisibility(View.GONE);
    	}
    	if (text != null && text.toString().equalsIgnoreCase(""))
    	{
        	
	    	// if nothing in it and they removed all search fields, then we will show all 
	    	//        item options with all categories

        	MyAutoCompleteTextView.SHOWALLITEMS = true;

        	// SHOWALLITEMS is static, so it affects every MyAutoCompleteTextView. Forcing a filter
        	// shows the full list without typing.
        	pantryFragment.searchTextView.forcePerformFiltering();
        	
    	}
    	else
    	{
        	// if we are starting to type, then lets just show items by everything

        	MyAutoCompleteTextView.SHOWALLITEMS = false;
    	}

    }

}
