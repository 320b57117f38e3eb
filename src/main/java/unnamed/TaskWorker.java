/*
 * Callable base holding the params array that subclasses such as WorkerCallable read in call.
 */
package unnamed;

import java.util.concurrent.Callable;

abstract class TaskWorker<Params, Result> implements Callable<Result> {
    Params[] params;

    private TaskWorker() {}

    TaskWorker(byte b) {
        this();
    }
}
