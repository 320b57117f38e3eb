/*
 * Runs the splash screen's startup work off the UI thread and then always hands over to
 * MainActivity. If the database exists and needs no upgrade for "7.33", it applies one-time schema
 * and data changes guarded by preference flags and checks whether the app version grew. Otherwise
 * it initializes the database, creates directories, schedules the daily server-message alarm, and
 * starts GCM registration and sync. After either branch it registers with GCM when a sync account
 * exists without a stored id, and the finally block clears threadRunning and starts MainActivity
 * even after an exception.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.ixnonix.DailyServerMessageReceiver;
import com.ixnonix.MainActivity;
import com.ixnonix.SplashScreen;
import com.ixnonix.services.GCMRegistrationService;

import java.util.Calendar;

public final class StartupThread extends Thread {
    private SplashScreen splashScreen;

    public StartupThread(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    /**
     * The suppression covers ALARM_SERVICE being read through the splashScreen instance instead of
     * the class.
     */
    @SuppressWarnings("static-access")
	@Override
    public final void run() {
        try {

            splashScreen.threadRunning = true;

            // Read once here and used by both registration checks below.
            String gcmRegistrationId = GCMRegistrar.getRegistrationId(splashScreen.getApplicationContext());

            final GroceryDatabaseHelper dbHelper = new GroceryDatabaseHelper(splashScreen.context);

            if (GroceryDatabaseHelper.databaseExists() && !dbHelper.needsVersionUpgrade("7.33")) {

                // Each one-time flag is set and committed before its work, so a failure or a crash
                // midway is not retried on later launches; a failing ALTER, for example on a
                // column that already exists, is only logged.
                if (splashScreen.prefs.getBoolean("oneTimeListTagColumnAddition", false) == false){
                    Logger.logInfo("SpashScreen","Performing one time List Tag column addition.........................................");
                    splashScreen.editor.putBoolean("oneTimeListTagColumnAddition", true);
                    splashScreen.editor.commit();
                    ShoppingListDao shoppingDAO = DatabaseManager.getCategoryDao(splashScreen.context);
                    try {
                        shoppingDAO.database.execSQL("ALTER TABLE gk_list_item_tag ADD COLUMN int_value integer;");
                    } catch (Exception e) {
                        Logger.logInfo(shoppingDAO.logTag, "Exception caught in addNewColumnToGKLISTITEMTAGIfMissing while adding new Column int_value in table gk_list_item_tag :" + e);
                    }
                }

                if (splashScreen.prefs.getBoolean("oneTimeListTagUpdate4", false) == false){
                    splashScreen.editor.putBoolean("oneTimeListTagUpdate4", true);
                    splashScreen.editor.commit();
                    Logger.logInfo("SpashScreen","Performing one time List Tag update.........................................");
                    ShoppingListDao shoppingDao = DatabaseManager.getCategoryDao(splashScreen.context);
                    shoppingDao.populateListTagIntValues();
                }

                // Stays -1 if the package info lookup fails, which never exceeds a saved code of 0
                // or more, so no reset happens then.
                int newVersionCode = -1;
                try {
                    newVersionCode = splashScreen.context.getPackageManager().getPackageInfo(splashScreen.context.getPackageName(), 0).versionCode;
                } catch (Exception e){

                }
                int savedVersionCode = splashScreen.prefs.getInt("gkAppVersionCode", 0);
                Logger.logInfo("SplashScreen","newVersionCode is :"+newVersionCode+", savedVersionCode is :"+savedVersionCode);

                // Example: installed code 120 against saved 115 marks the app details as not
                // registered on the server; this code never writes gkAppVersionCode itself.
                if (newVersionCode > savedVersionCode){
                    splashScreen.editor.putBoolean("appDetailsRegisteredOnServer", false);
                    splashScreen.editor.commit();
                }

                splashScreen.runOnUiThread(new SplashTextRunnable(splashScreen, "Loading app.. please wait."));
            } else {
                splashScreen.runOnUiThread(new SplashTextRunnable(splashScreen, "Updating app.. please wait."));

                DatabaseManager.initialize(splashScreen.context);


                Utility.createGKDirectoriesIfNotExist(splashScreen.context);

                //setting up daily message receiver
                Intent alarmIntent = new Intent(splashScreen.context, DailyServerMessageReceiver.class);

                // Request code 1 with FLAG_UPDATE_CURRENT gives a matching PendingIntent on every
                // run, so cancel removes any earlier schedule before setRepeating adds the new
                // one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(splashScreen.context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Calendar cal = Calendar.getInstance();

                // Only the hour is set on the first trigger, plus the day when that hour has already
                // passed. Minutes and seconds keep the current time, and the alarm repeats daily.
                int randomHour = Utility.randomInRange(10, 18);

                // Example: if the drawn hour is 14 and it is now 16:20, today at 14:20 is already
                // past, so the first alarm is tomorrow at 14:20.
                cal.set(Calendar.HOUR_OF_DAY, randomHour);
                if (cal.before(Calendar.getInstance())) {
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }

                AlarmManager alarmManager = (AlarmManager)splashScreen.context.getSystemService(splashScreen.ALARM_SERVICE);

                alarmManager.cancel(pendingIntent);

                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                //Startup Registration service now
                if (gcmRegistrationId == null || gcmRegistrationId.trim().length() == 0) {
                    Intent intent = new Intent(splashScreen.context, GCMRegistrationService.class);
                    Bundle extras = new Bundle();
                    extras.putString("action", "register");

                    intent.putExtras(extras);
                    splashScreen.context.startService(intent);
                }

                Utility.startPostNewSync(splashScreen.context);



                // A freshly initialized database always starts with the app details marked as not
                // registered on the server.
                splashScreen.editor.putBoolean("appDetailsRegisteredOnServer", false);
                splashScreen.editor.commit();

            }



            // Runs after both branches, so it sees the database just initialized when the else
            // branch was taken.
            SyncDao syncDao = DatabaseManager.getRecipeDao(splashScreen.context);
            boolean syncEnabled = syncDao.isAccountRegistered();

            // Registers with GCM only when a sync account exists and no id is stored (GCM gives "").
            if (syncEnabled && (gcmRegistrationId == null || gcmRegistrationId.length() == 0)) {

                GCMRegistrar.register(splashScreen.getApplicationContext(), Utility.decryptedLabel);

            }


        } catch (Exception e) {
            // Any failure is only logged; the finally block still moves on.
            Logger.logInfo("SplashScreen", "Exception caught during startup work :" + e);
        } finally {

            splashScreen.threadRunning = false;
            // Transitions are turned off both before starting MainActivity and after finishing, so
            // neither screen change animates.
            splashScreen.overridePendingTransition(0, 0);
            Intent intent = new Intent(splashScreen, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            splashScreen.startActivityForResult(intent, 1345);
            // Finishing removes the splash screen from the back stack, so Back from MainActivity
            // does not return to it.
            splashScreen.finish();
            splashScreen.overridePendingTransition(0, 0);
        }
    }
}
