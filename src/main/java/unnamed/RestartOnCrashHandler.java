/*
 * Uncaught-exception handler that schedules MainActivity to relaunch 15 seconds later and then
 * ends the process.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixnonix.MainActivity;
import com.ixnonix.MainApplication;

public final class RestartOnCrashHandler implements Thread.UncaughtExceptionHandler {
   private MainApplication application;

    public RestartOnCrashHandler(MainApplication application){
        this.application = application;
    }

    public final void uncaughtException(Thread thread, Throwable ex){
        Intent intent = new Intent(application, MainActivity.class);
        // FLAG_ONE_SHOT makes the pending intent usable once, so the alarm can launch the activity
        // only one time.
        PendingIntent pendingIntent = PendingIntent.getActivity(application, 192837, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager)application.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device, so the relaunch fires
        // 15000 ms later even if the screen is off.
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 15000, pendingIntent);
        // Ending with status 2 right after setting the alarm leaves the restart to the alarm.
        System.exit(2);

        application.defaultUEH.uncaughtException(thread, ex);
    }
}
