/*
 * Multi-choice handler that writes each checkbox toggle into fragment.selections at the clicked
 * row's index; the array needs at least as many entries as the dialog has rows.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ItemViewFragment;

public final class FragmentSelectionListener   implements DialogInterface.OnMultiChoiceClickListener {
    private ItemViewFragment fragment;
    

    public FragmentSelectionListener(ItemViewFragment fragment0) {
          fragment = fragment0;
          
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {
    	
    	fragment.selections[which] = isChecked;
      
    }
  }
