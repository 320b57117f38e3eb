/*
 * Delivers TaskResult messages on the thread whose Looper the handler was created on. What 1
 * passes the first data element to finish, what 2 passes the whole data array to onProgressUpdate,
 * and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class TaskHandler2 extends Handler {

    private TaskHandler2() {}

    TaskHandler2(byte b) {
        this();
    }

    @Override
    public final void handleMessage(Message msg) {
        TaskResult result = (TaskResult) msg.obj;
        switch (msg.what) {
            case 1:
                // There is only one result
                result.task
                        .finish(result.data[0]);
                break;
            case 2:
                result.task
                        .onProgressUpdate((Object[]) result.data);
                break;
        }
    }
}
