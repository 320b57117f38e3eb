/*
 * Orders strings by float value, so "9.5" sorts before "10"; each argument must be a parseable
 * String, else compare throws. The activity argument is ignored.
 */
package unnamed;

import com.ixnonix.FavViewActivity;

import java.util.Comparator;

public final class FloatStringComparator2 implements Comparator{

	public FloatStringComparator2(FavViewActivity activity) {

	}

	@Override
	public int compare(Object str1, Object str2) {
		String strA1 = (String)str1;
		String strB1 = (String)str2;
		Float float1 = Float.valueOf(strA1);
		Float float2 = Float.valueOf(strB1);
	    return float1.compareTo(float2);
	}

}
