package unnamed;

import android.view.View;

/**
 * Does nothing; it exists so the label area takes taps without acting.
 */
final class EmptyClickListener implements View.OnClickListener
{
	EmptyClickListener(ShoppingItemCursorAdapter shoppingItemCursorAdapter)
	{
	}

	@Override
	public void onClick(View v) {

	}
}
