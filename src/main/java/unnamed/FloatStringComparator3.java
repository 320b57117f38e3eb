/*
 * Orders strings by their float value, so "9.5" sorts before "10". A string that is not a number
 * makes Float.valueOf throw NumberFormatException.
 */
package unnamed;

import com.ixnonix.ShoppingListFragment;

import java.util.Comparator;

public final class FloatStringComparator3 implements Comparator {
	public FloatStringComparator3(ShoppingListFragment fragment) {
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		String i1 = (String) obj1;
		String i2 = (String) obj2;

		return Float.valueOf(i1).compareTo(Float.valueOf(i2));

	}
}
