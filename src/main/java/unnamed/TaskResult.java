/*
 * Pairs an AsyncTaskBase with the values sent to it in a message.
 */
package unnamed;

final class TaskResult<Data> {

    TaskResult(AsyncTaskBase task, Data... data) {
        this.task = task;
        this.data = data;
    }

    final AsyncTaskBase task;
    final Data[] data;
}
