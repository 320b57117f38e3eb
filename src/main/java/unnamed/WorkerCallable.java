/*
 * Runs an AsyncTaskBase's doInBackground with its params. It first flags the task as invoked and
 * lowers the thread to background priority, then hands the result to postResult.
 */
package unnamed;

import android.os.Process;

final class WorkerCallable extends TaskWorker {
    private AsyncTaskBase task;

    WorkerCallable(AsyncTaskBase task) {
        super((byte) 0);
        this.task = task;
    }

    @Override
    public final Object call() {
        task.mTaskInvoked.set(true);
        Process
                .setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.postResult(task.doInBackground((Object[]) params));
    }
}
