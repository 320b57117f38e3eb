package unnamed;

import android.support.v4.content.ModernAsyncTask;

/**
 * Holds a task together with its data
 * 
 *
 */
public final class AsyncTaskResult<Data> {
	
	final ModernAsyncTask task;
	final Data[] params;
	
    /**
     * With no data arguments params is an empty array, not null.
     */
    public AsyncTaskResult(ModernAsyncTask task, Data ... params) {
        this.task = task;
        this.params = params;
    }
}
