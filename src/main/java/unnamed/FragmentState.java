/*
 * A plain holder with three public fields: an untyped value, a list of fragments, and
 * FragmentEntry objects keyed by name.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class FragmentState {
   public Object value;
   public ArrayList<Fragment> fragments;
   public HashMap<String, FragmentEntry> fragmentsByName;
}
