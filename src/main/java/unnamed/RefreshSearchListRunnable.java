/*
 * Tells the search adapter its data changed and redraws the visible rows of the search list; the
 * search task posts it to the UI thread.
 */
package unnamed;

final class RefreshSearchListRunnable implements Runnable {
	
	RefreshSearchListRunnable(ProductSearchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.searchAdapter.notifyDataSetChanged();
		task.activity.searchListView.invalidateViews();
	}
	
	private ProductSearchTask task;

}
