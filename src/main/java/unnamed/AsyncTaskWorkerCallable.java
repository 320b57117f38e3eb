/*
 * Background body of a task: sets a flag taken from the task to true, lowers the thread priority,
 * runs the task's work on the inherited params, then passes the outcome through another task call
 * and returns it.
 */
package unnamed;

import android.os.Process;
import android.support.v4.content.ModernAsyncTask;

public final class AsyncTaskWorkerCallable extends WorkerRunnable {
    private ModernAsyncTask task;	
	
	public AsyncTaskWorkerCallable(ModernAsyncTask task) {
		super((byte) 0);
		this.task = task;
	}
    
    public final Object call() {
        ModernAsyncTask.a(task).set(true);
        // Priority 10 is Android's background level, so this work yields to the UI thread.
        Process.setThreadPriority(10);
        //noinspection unchecked
        Object obj = task.a(params);
        Object localObject = ModernAsyncTask.a(task, obj);
        return localObject;
    }    
}
