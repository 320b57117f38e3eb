/*
 * Handler that receives messages carrying an AsyncTaskResult and dispatches on msg.what. Code 1
 * passes the result's task and first parameter to ModernAsyncTask.c. Code 2 calls
 * ModernAsyncTask.b. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ModernAsyncTask;

public final class TaskHandler extends Handler {
    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;

    private TaskHandler() {}

    /**
     * The byte argument is never used; it only makes this public constructor distinct from the
     * private one.
     */
    public TaskHandler(byte marker) {
        this();
    }

    @Override
    public final void handleMessage(Message msg) {
        AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        
        switch (msg.what) {
            case MESSAGE_POST_RESULT:
                ModernAsyncTask.c(result.task, result.params[0]);
                break;
            case MESSAGE_POST_PROGRESS:
                {
                    ModernAsyncTask task = result.task;
                    Object[] params = result.params;
                    ModernAsyncTask.b();
                    break;
                }
            default:
                break;
        }
    }
}
