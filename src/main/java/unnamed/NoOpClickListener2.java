/*
 * Click listener that ignores every click; the fragment passed to the constructor is not stored.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeFragment;

public final class NoOpClickListener2
    implements android.view.View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
    }

	public NoOpClickListener2(RecipeFragment recipefragment) {
		super();
	}
}
