/*
 * Toggles the fragment's edit mode from the quick-edit button, blinking the button while edit mode
 * is on. It then rebuilds the list adapter and keeps the current scroll position.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.R;
import com.ixnonix.RecipeFragment;

public final class EditModeToggleClickListener2
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
    	if(fragment.editMode)
    	{
    		fragment.editMode = false;
        	fragment.quickEditButton.clearAnimation();
    	}
    	else
    	{
    		fragment.editMode = true;
    		final Animation animation = AnimationUtils.loadAnimation(fragment.context, R.anim.blink_quick_edit);
    		animation.reset();
    		fragment.quickEditButton.clearAnimation();
    		fragment.quickEditButton.startAnimation(animation);
        	// Entering edit mode forces the manual sort and commits it under "sortType"; leaving
        	// edit mode keeps whatever sort is current.
        	fragment.sortType = fragment.sortByManual;
        	fragment.editor.putString("sortType", fragment.sortType);
            fragment.editor.commit();
    	}
    	
        // The first visible position and the top offset of its view let setupListAdapter restore
        // the scroll; with no child view the offset is 0.
        int currentpos = fragment.getListView().getFirstVisiblePosition();
        View v1 = fragment.getListView().getChildAt(0);
        int top = v1 != null ? v1.getTop() : 0;
        fragment.setupListAdapter(currentpos, top);
    }

    private RecipeFragment fragment;

    public EditModeToggleClickListener2(RecipeFragment recipefragment) {
		super();
		this.fragment = recipefragment;
	}
}
