/*
 * Keeps one process-wide SQLiteDatabase handle and a cache of DAO objects in static fields, so all
 * callers share one connection. initialize does its work once: GroceryDatabaseHelper upgrades the
 * stored database from a fixed previous version, cached DAOs are dropped, and a writable handle is
 * opened. resetDatabase replaces the database file with the copy from assets and reopens it. Each
 * getter records the first context it sees and returns a DAO bound to the current handle.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

public final class DatabaseManager {

    /**
     * Set by initialize, or by the first DAO getter that finds it null; the getters never replace
     * a non-null value.
     */
    public static Context context = null;
    /**
     * Stays false if initialize throws, so a later call runs the whole setup again.
     */
    private static boolean initialized = false;

    public static void initialize(Context ctx) {
        if (!initialized) {
            DatabaseManager.context = ctx;
            try {
                GroceryDatabaseHelper databaseHelper = new GroceryDatabaseHelper(
                        DatabaseManager.context);
                String previousVersion = "7.33";
                // Any IOException from the upgrade becomes an Error, which stops startup rather
                // than continuing without a database.
                databaseHelper.upgradeIfNeeded(DatabaseManager.context,
                        previousVersion);
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }
            // Cleared before the new handle is opened, so the getters build fresh DAOs on it.
            clearDaoCache();
            database = new GroceryDatabaseHelper(DatabaseManager.context)
                    .getWritableDatabase();
            initialized = true;
        }
    }

    /**
     * Also stores the handle in database, so after one getter opens it here, later getters see a
     * non-null handle and start caching.
     */
    private static SQLiteDatabase openReadableDatabase() {

        database = new GroceryDatabaseHelper(DatabaseManager.context)
                .getReadableDatabase();
        return database;
    }

    public static void resetDatabase() {
        // The open handle is closed before its file is deleted and recreated.
        closeDatabase();
        context.deleteDatabase("GKDB");
        GroceryDatabaseHelper databaseHelper = new GroceryDatabaseHelper(
                DatabaseManager.context);
        // Any failure while copying from assets becomes an Error.
        try {
            databaseHelper.copyDatabaseFromAssets();
        } catch (Exception e) {
            throw new Error("Unable to create database");
        }

        clearDaoCache();
        database = new GroceryDatabaseHelper(DatabaseManager.context)
                .getReadableDatabase();

        // Marks setup as done, so a later initialize skips the upgrade step.
        initialized = true;
    }

    public static void clearDaoCache() {
        shoppingDao = null;
        categoryDao = null;
        groceryDao = null;
        currencyDao = null;
        recipeDao = null;
    }

    private static ItemDao shoppingDao = null;
    private static ShoppingListDao categoryDao = null;
    private static GroceryDao groceryDao = null;
    private static BackupRestoreDao currencyDao = null;
    private static SyncDao recipeDao = null;
    public static SQLiteDatabase database = null;

    /**
     * All five getters follow this pattern. With no handle they return an uncached DAO on a newly
     * opened readable database. Otherwise they build the cached DAO once and reuse it until
     * clearDaoCache runs.
     */
    public static ItemDao getShoppingDao(Context ctx) {
        if (context == null) {
            context = ctx;
        }
        if (database == null) {
            return new ItemDao(openReadableDatabase());
        }
        if (shoppingDao == null) {
            shoppingDao = new ItemDao(database);
        }
        return shoppingDao;
    }

    public static ShoppingListDao getCategoryDao(Context ctx) {
        if (context == null) {
            context = ctx;
        }
        if (database == null) {
            return new ShoppingListDao(openReadableDatabase());
        }
        if (categoryDao == null) {
            categoryDao = new ShoppingListDao(database);
        }
        return categoryDao;
    }

    public static GroceryDao getGroceryDao(Context ctx) {
        if (context == null) {
            context = ctx;
        }
        if (database == null) {
            return new GroceryDao(openReadableDatabase());
        }
        if (groceryDao == null) {
            groceryDao = new GroceryDao(database);
        }
        return groceryDao;
    }

    public static BackupRestoreDao getCurrencyDao(Context ctx) {
        if (context == null) {
            context = ctx;
        }
        if (database == null) {
            return new BackupRestoreDao(openReadableDatabase());
        }
        if (currencyDao == null) {
            currencyDao = new BackupRestoreDao(database);
        }
        return currencyDao;
    }

    public static SyncDao getRecipeDao(Context ctx) {
        if (context == null) {
            context = ctx;
        }
        if (database == null) {
            return new SyncDao(openReadableDatabase());
        }
        if (recipeDao == null) {
            recipeDao = new SyncDao(database);
        }
        return recipeDao;
    }

    public static void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }
}
