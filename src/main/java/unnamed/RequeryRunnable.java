/*
 * Re-runs the query of the given cursor when run; SearchAddClickListener2 posts it to run after
 * the row animation ends.
 */
package unnamed;

import android.database.Cursor;

final class RequeryRunnable implements Runnable{


			 private final Cursor cursor;
	
			 RequeryRunnable(SearchAddClickListener2 listener, Cursor searchCursor){
				cursor = searchCursor;
	 }

				@Override
				public final void run() {
			 cursor.requery();
				}
 
}
