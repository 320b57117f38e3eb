/*
 * Runs on the UI thread after each SearchTaskV2 page and picks the next step.
 */
package unnamed;

final class SearchTaskFinisherV2 implements Runnable {

	private SearchTaskV2 task;
	
	SearchTaskFinisherV2(SearchTaskV2 task) {
		this.task = task;
	}
	@Override
	public final void run() {
		
		// After the fourth page the grid is shown if any photo was found; with none the count is
		// reset and the activity restarted; otherwise the start index moves by eight and the next
		// page starts.
		if (task.activity.googleDeprecatedAPICount == 4 && task.activity.somePhotosFound) {

			task.activity.setGridView();
		} else if (task.activity.googleDeprecatedAPICount == 4 && !task.activity.somePhotosFound) {
			task.activity.googleDeprecatedAPICount = 0;
			task.activity.restartActivity();
		} else {
			// just increment by 8, it's the num photos per page
			task.activity.googleDeprecatedAPIStartIndex = task.activity.googleDeprecatedAPIStartIndex + 8;
			(new SearchTaskV2(task.activity, (byte) '\0')).execute(new String[0]);
		}
		
	}

}
