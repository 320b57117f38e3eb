/*
 * Orders strings by their float value, so "9.5" sorts before "10". A string that is not a number
 * throws NumberFormatException.
 */
package unnamed;

import com.ixnonix.SettingsActivity;

import java.util.Comparator;

public final class StringFloatComparator implements Comparator<String> {
	
     public StringFloatComparator(SettingsActivity settingsActivity) {

	}

	@Override
     public int compare(String o1, String o2) {
           Float f1 = Float.valueOf(o1);
           Float f2 = Float.valueOf(o2);
           return f1.compareTo(f2);
     }

}
