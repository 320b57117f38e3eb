// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.content.Intent;
import android.os.Bundle;

/** The panorama service callbacks. */
public interface dq {

	abstract class a {
		public void a(int statusCode, Bundle metadata, int code, Intent intent) {
		}
	}
}
