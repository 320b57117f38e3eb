/*
 * Wraps a task for SerialExecutor. The finally block starts the next queued task even if this one
 * throws, so the queue keeps moving.
 */
package unnamed;

final class SerialRunnable implements Runnable {

    private final Runnable     runnable;
    private SerialExecutor executor;

    SerialRunnable(SerialExecutor executor, final Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
