/*
 * Swaps the checkout button image on touch and decides on release whether to fire a click. On
 * press it shows the pressed image. On release it renders the view into its drawing cache, then
 * calls performClick and sets the fragment's touchedCheckoutButton flag unless the touch lands
 * inside the bitmap on a transparent pixel. The listener always returns false.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnTouchListener;

import com.ixnonix.R;
import com.ixnonix.ShoppingListFragment;

public final class CheckoutButtonTouchListener implements OnTouchListener {

	private ShoppingListFragment fragment;


	public CheckoutButtonTouchListener(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		

		
		switch (motionEvent.getAction()) {
		// 0 is ACTION_DOWN; with sound effects off, the later performClick call plays no click
		// sound.
		case 0:
   		   fragment.checkoutButton.setImageResource(R.drawable.greenchk2);
   		   fragment.checkoutButton.setSoundEffectsEnabled(false);
   		   
		   break;
		// 1 is ACTION_UP. The view is measured and laid out at its current bounds and drawn
		// into a cache bitmap for hit-testing.
		case 1:
			try {
				view.setDrawingCacheEnabled(true);
				int widthSpec = MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY);
				int heightSpec = MeasureSpec.makeMeasureSpec(view.getHeight(), MeasureSpec.EXACTLY);
				view.measure(widthSpec, heightSpec);
				view.layout(view.getLeft(), view.getTop(), view.getRight(),
						view.getBottom());
				view.buildDrawingCache(true);

				Bitmap b = view.getDrawingCache();

				float x = motionEvent.getX();
				float y = motionEvent.getY();

				// The non-short-circuit & evaluates every comparison; a touch at x = -3 gives
				// false and goes to the else branch, which still clicks.
				Boolean pointerWithinCanvasBounds = x >= 0 & (y >= 0)
						& (x < b.getWidth()) & (y < b.getHeight());

				if (pointerWithinCanvasBounds) {
					
					// only react to touches on non-transparent pixels
					if (b.getPixel((int) x, (int) y) != 0)
					{
						fragment.touchedCheckoutButton = true;
			   		   	fragment.checkoutButton.setSoundEffectsEnabled(false);
						fragment.checkoutButton.setImageResource(R.drawable.graychk);
			            view.performClick();
					} else {
						fragment.checkoutButton.setImageResource(R.drawable.graychk);
					}
				} else {
					fragment.touchedCheckoutButton = true;
					fragment.checkoutButton.setImageResource(R.drawable.graychk);
					fragment.checkoutButton.setSoundEffectsEnabled(false);
					view.performClick();
				}

			} catch (Exception e) {

				// Any exception while building or reading the cache ends in the same click as a
				// touch outside the bitmap.
				fragment.touchedCheckoutButton = true;
				fragment.checkoutButton.setImageResource(R.drawable.graychk);
				fragment.checkoutButton.setSoundEffectsEnabled(false);
				view.performClick();

			}
			
			break;
		}

		// Returning false leaves the event unconsumed, so the view's other touch handling still
		// receives it.
		return false;
	}

}
