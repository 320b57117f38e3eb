/*
 * A Runnable that scrolls the activity's scrollView to position (0,0), so the scroll can be queued
 * as a task instead of run at once.
 */
package unnamed;

import com.ixnonix.ScanResultActivity;

public final class ScrollToTopRunnable2 implements Runnable {

    private ScanResultActivity activity;

    public ScrollToTopRunnable2(ScanResultActivity scanResultActivity) {
        activity = scanResultActivity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0,0);
    }
}
