/*
 * When run, shows a one-button dialog on the fragment saying the item cannot be added because
 * another pantry already holds it.
 */
package unnamed;

import com.ixnonix.PantryFragment;

public final class AnotherPantryRunnable implements Runnable {
	private PantryFragment fragment;

	public AnotherPantryRunnable(PantryFragment fragment0) {
		this.fragment = fragment0;
	}

	@Override
	public final void run() {
		this.fragment.showOneButtonDialogFragment("Item In Another Pantry", "Cannot add since item is already in another pantry", 
				"OK", -1);
				
	}
}
