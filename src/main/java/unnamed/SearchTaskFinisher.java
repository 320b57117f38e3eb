/*
 * Decides on the UI thread what follows a finished search page.
 */
package unnamed;

import com.androidquery.util.AQUtility;

final class SearchTaskFinisher implements Runnable {

	private SearchTask task;
	
	SearchTaskFinisher(SearchTask task) {
		this.task = task;
	}
	@Override
	public final void run() {
		
		// Example with start index s: pages s, s+8, s+16 and s+24 run as counts 1 to 4; at 4 the
		// grid is shown if any photo was found.
		if (task.activity.googleDeprecatedAPICount == 4 && task.activity.somePhotosFound) {

			task.activity.setGridView();
		} else if (task.activity.googleDeprecatedAPICount == 4 && !task.activity.somePhotosFound) {
			// With no photos at all, the count is reset, caches and URLs are wiped and a new
			// search is fetched.
			task.activity.googleDeprecatedAPICount = 0;
			AQUtility.cleanCacheAsync(task.activity, 0L, 0L);
			
			// wipe arrays and data
			DatabaseManager2.clearCache();
			if (task.activity.aq != null) {
				task.activity.aq.clear();
			}
			task.activity.imageURLs.clear();
			
			task.activity.fetchNewSearchData();
		} else {
			// just increment by 8, it's the num photos per page
			task.activity.googleDeprecatedAPIStartIndex = task.activity.googleDeprecatedAPIStartIndex + 8;
			(new SearchTask(task.activity, (byte) '\0')).execute(new String[0]);
		}
		
	}

}
