/*
 * Orders numeric strings by their float value, so "9.5" sorts before "10". A string that is not
 * numeric makes Float.valueOf throw NumberFormatException. The constructor argument is ignored.
 */
package unnamed;

import com.ixnonix.EditItemActivity;

import java.util.Comparator;

public final class FloatStringComparator implements Comparator {
  @SuppressWarnings("unchecked")
  public FloatStringComparator(EditItemActivity editItemActivity){}

  public final int compare(Object o1, Object o2) {
    String s1 = (String)o1;
    String s2 = (String)o2;
    return Float.valueOf(s1).compareTo(Float.valueOf(s2));
  }
}
