// Stand-in for a Google Play services type that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.plus.model.people;

/** A Google+ person. */
public interface Person {
}
