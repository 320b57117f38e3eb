/*
 * Runs submitted Runnables one at a time, in submission order, on
 * AsyncTaskBase.THREAD_POOL_EXECUTOR. Each is wrapped in a SerialRunnable that calls scheduleNext
 * when it finishes.
 */
package unnamed;

import android.annotation.TargetApi;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi(11)
final class SerialExecutor implements Executor {
    private ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
    private Runnable active;

    private SerialExecutor() {}

    SerialExecutor(byte b) {
        this();
    }

    @Override
    public final synchronized void execute(final Runnable r) {
        tasks.offer(new SerialRunnable(this, r));
        if (active == null) {
            scheduleNext();
        }
    }

    protected final synchronized void scheduleNext() {
        // When the queue is empty, active becomes null, so the next execute starts its task at
        // once.
        if ((active = tasks.poll()) != null) {
            AsyncTaskBase.THREAD_POOL_EXECUTOR.execute(active);
        }
    }
}
