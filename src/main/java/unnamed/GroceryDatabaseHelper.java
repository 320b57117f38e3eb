/*
 * Creates, seeds and migrates the app's SQLite database file, whose starting contents come from a
 * bundled asset. upgradeIfNeeded is the entry point: databaseExists checks for the file, and
 * needsVersionUpgrade reads the stored version into the oldVersion field, which upgradeIfNeeded
 * then parses to pick a path. The paths are a fresh copy from the asset, a back-up-replace-restore
 * for stored versions from 5 up to 7, and in-place SQL changes for 7 and above. Seeding and the
 * fixed recipe data are written partly with direct SQL and partly through DAOs from
 * DatabaseManager. The constructor sets the static databasePath that databaseExists relies on, so
 * an instance must be built before either is used.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.ixnonix.model.BackupDataHolder;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.NewItemData;
import com.ixnonix.model.RecipeItemVO;
import com.ixnonix.model.RecipeVO;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The framework onCreate and onUpgrade hooks are left empty. All schema work happens in
 * upgradeIfNeeded, which callers must invoke themselves.
 */
public final class GroceryDatabaseHelper extends SQLiteOpenHelper {
  private String logTag = "DBHelper";
  /**
   * Holds the version text read from gk_app by needsVersionUpgrade. upgradeIfNeeded reads it right
   * after that call, so the two share state through this field and must run in that order.
   */
  private String oldVersion = null;
  /**
   * Kept so copyDatabaseFromAssets can reach the asset manager outside the constructor.
   */
  private final Context myContext;
  /**
   * Static and empty until a constructor runs. databaseExists builds the file path from it without
   * an instance, so before construction that path is just the file name.
   */
  private static String databasePath = "";
  private static String databaseName = "GKDB";
  private static String assetName = "gk";

  public GroceryDatabaseHelper(Context context) {
    // Passes framework schema version 4. Because onCreate and onUpgrade do nothing, this number
    // does not drive any migration; the app's own version string in gk_app does.
    super(context, databaseName, null, 4);
    this.myContext = context;
    // Stores the parent directory with a trailing slash, so that databasePath + databaseName names
    // the database file itself.
    databasePath = context.getDatabasePath(databaseName).getParent() + "/";
  }

  /**
   * Brings the on-disk database in line with newVersion, which is the version string stamped into
   * gk_app. With no file, it sets up a fresh copy. With a stored version under 5, it replaces the
   * file without keeping data. From 5 up to under 7, it backs up user data, replaces the file, and
   * restores the data. From 7 up, it applies SQL changes in place. When the stored text equals
   * newVersion, ignoring case, nothing happens.
   */
  public final void upgradeIfNeeded(Context context,
      String newVersion) throws IOException
  {
    // Stays 0 when the stored version is null or empty, which sends an existing database to the
    // under-5 fresh-setup branch.
    float oldVer = 0;
    boolean dbExists = GroceryDatabaseHelper.databaseExists();
    Logger.logInfo(logTag, "dbExists *********************** :" + dbExists);

    if (!dbExists) {
      // Creating the file through the helper first gives copyDatabaseFromAssets a valid path and
      // directory, which the copy then overwrites.
      getWritableDatabase();
      setupNewDatabase(newVersion, context);
      return; }
    // Must come before the parse below, because this call is what fills oldVersion.
    boolean newVersionOverInstalled = needsVersionUpgrade(newVersion);
    if ((oldVersion != null) && (!oldVersion.equalsIgnoreCase("")))
      oldVer = Float.valueOf(oldVersion.trim())
        .floatValue();
    Logger.logInfo(this.logTag, "oldVersion is : " + 
      oldVer + ", new version is : " + 
      newVersion + ", dbExists :" + dbExists);

    // Worked cases: a stored "6.2" parses to 6.2F and takes the backup branch. "7.3" takes the
    // in-place branch. "4.0" and an empty value (0) fall to the final else-if. A stored value
    // equal to newVersion makes newVersionOverInstalled false, so neither branch runs.
    if ((dbExists) && (newVersionOverInstalled) && (oldVer >= 5.0F)) {
      HashMap map = null;
      Logger.logInfo(this.logTag, "Version has changed, new version is:" + 
        newVersion);
      map = new HashMap();
      map.put("oldVersion", oldVersion);
      map.put("newVersion", newVersion);
      ErrorReporter.report("DBHelper:Upgrading DB", map);

      // Opened before branching. The backup branch closes it before deleting the file. The
      // 7-and-up branch runs all of its statements on it, and both branches close it in their
      // finally blocks.
      SQLiteDatabase db = getReadableDatabase();
      int sectionId = 0;
      Logger.logInfo(this.logTag, "oldVersion is:" + oldVer);
      if ((oldVer >= 5.0F) && (oldVer < 7.0F)) {
        // Back up the user data, replace the database from the assets and restore the backup
        List<BackupDataHolder> backupData = null;
        try {
          Logger.logInfo(this.logTag, "oldVersion is:" + oldVer);

          // sectionId records how far the steps got: 1 backup, 3 backup done, 5 before delete, 6
          // after delete, 8 after copy, 9 before restore, 10 before the final SQL. It is sent with
          // the error report.
          sectionId = 1;
          backupData = 
            DatabaseManager.getCurrencyDao(context)
            .backupUserData();

          sectionId = 3;

          if (db != null) {
            db.close();
          }
          // With no backup, the file is left as it is and gk_app keeps the old version, so the
          // next call detects the upgrade again.
          if (backupData != null) {
            sectionId = 5;
            // Shuts the shared manager connection before the file is deleted, so nothing holds the
            // old file open.
            DatabaseManager.closeDatabase();

            context.deleteDatabase("GKDB");
            sectionId = 6;

            // getWritableDatabase recreates an empty file and copyDatabaseFromAssets then
            // overwrites it with the asset.
            getWritableDatabase();
            copyDatabaseFromAssets();

            sectionId = 8;
            // Clears the manager's connection, DAO cache and context, so the restore below gets
            // DAOs built against the new file rather than handles to the deleted one.
            DatabaseManager.database = null;
            DatabaseManager.clearDaoCache();
            DatabaseManager.context = null;

            // Reassigning db means the finally block closes this new handle, not the one already
            // closed above.
            db = getReadableDatabase();
            sectionId = 9;

            DatabaseManager.getCurrencyDao(context)
              .restoreUserData(context, 
              backupData);

            sectionId = 10;

            // The version is stamped only after the restore succeeds. An exception earlier leaves
            // the old version, because the fresh asset copy carries its own value here.
            db.execSQL("update gk_app set version='" + 
              newVersion + "';");

            // Sets currency display symbols by code. The same eight statements run in
            // setupNewDatabase, so edits must be made in both places.
            db.execSQL("update gk_currency set unicode='$' where price_cd = 'AUD' or price_cd = 'CAD' or price_cd = 'MXN' or price_cd = 'TWD' or price_cd = 'NZD' or price_cd = 'USD' or price_cd = 'SGD';");

            db.execSQL("update gk_currency set unicode='€' where price_cd = 'EUR';");

            db.execSQL("update gk_currency set unicode='\u03ef' where price_cd = 'THB';");

            db.execSQL("update gk_currency set unicode='圓' where price_cd = 'HKD';");

            db.execSQL("update gk_currency set unicode='₱' where price_cd = 'PHP';");
            db.execSQL("update gk_currency set unicode='£' where price_cd = 'GBP';");

            db.execSQL("update gk_currency set unicode='¥' where price_cd = 'JPY';");

            db.execSQL("update gk_currency set unicode='R' where price_cd = 'INR';");
          }

          // Returning from inside try still runs the finally block that closes db.
          return;
        }
        catch (Exception e)
        {
          // Failures are logged and reported, but not rethrown, so the caller returns normally
          // even after a failed upgrade.
          Logger.logInfo(this.logTag, 
            "Exception caught while loading new db version:" + 
            e + ", section Id is :" + sectionId);

          ErrorReporter.report("DBUpgradeException", 
            "Exception caught while upgrading to new db version:" + 
            e, 
            "DBHelper");
          map = new HashMap();
          map.put("exception", e.toString());
          map.put("deviceModel", Build.MODEL);
          map.put("deviceOS", 
            Integer.toString(Build.VERSION.SDK_INT));
          map.put("sectionId", Integer.toString(sectionId));
          ErrorReporter.report("DBHelper:Upgrade Exception", map);
        } finally {
          if (db != null)
            db.close();
        }
      }
      else if (oldVer >= 7.0F) {
        try {
          Logger.logInfo(this.logTag, 
            "In version 7 and greater, oldVersionFloat :" + 
            oldVer);
          // The version is stamped first in this branch. If a later statement fails, the next call
          // sees no version change and does not repeat these steps.
          db.execSQL("update gk_app set version='" + 
            newVersion + "';");

          // Both sides come from Float.valueOf, so a stored "7.3" or "7.30" parses to exactly 7.3F
          // and matches here.
          if (oldVer == 7.3F)
          {
            try {
              // Gives list ids a new starting point of a random id plus 30000 and queues an id
              // sync row. The inner try keeps a failure here from skipping the unit inserts below.
              db.execSQL("update gk_id set list_id_user_seq = " + 
                (Utility.generateRandomId() + 30000L) + ";");
              db.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
            }
            catch (Exception e) {
              Logger.logInfo(this.logTag, 
                "Exception caught in changesForDB7_31 :" + 
                e);
            }

          }
          else if (oldVer != 7.31F) {
            Logger.logInfo(this.logTag, "old version is " + 
              oldVer);
            applyVersion7Changes(db, context);
          }

          try
          {
            // The five unit rows share one try, so an exception on any insert skips the ones after
            // it. The error is logged and the upgrade goes on.
            db.execSQL("insert into gk_unit(_id, name, type, plural_name, short_name, plural_short_name, temp, base_unit_usa, base_unit_multiplier_usa, base_unit_row, base_unit_multiplier_row) values(64, 'Roll', 'generic', 'Rolls', 'roll', 'rolls', 'roll.', 'roll', 1, 'roll', 1);");

            db.execSQL("insert into gk_unit(_id, name, type, plural_name, short_name, plural_short_name, temp, base_unit_usa, base_unit_multiplier_usa, base_unit_row, base_unit_multiplier_row) values(65, 'Case', 'generic', 'Cases', 'case', 'cases', 'case.', 'case', 1, 'case', 1);");

            db.execSQL("insert into gk_unit(_id, name, type, plural_name, short_name, plural_short_name, temp, base_unit_usa, base_unit_multiplier_usa, base_unit_row, base_unit_multiplier_row) values(66, 'Packet', 'generic', 'Packets', 'packet', 'packets', 'packet.', 'packet', 1, 'packet', 1);");

            db.execSQL("insert into gk_unit(_id, name, type, plural_name, short_name, plural_short_name, temp, base_unit_usa, base_unit_multiplier_usa, base_unit_row, base_unit_multiplier_row) values(67, 'Tub', 'generic', 'Tubs', 'tub', 'tubs', 'tub.', 'tub', 1, 'tub', 1);");

            db.execSQL("insert into gk_unit(_id, name, type, plural_name, short_name, plural_short_name, temp, base_unit_usa, base_unit_multiplier_usa, base_unit_row, base_unit_multiplier_row) values(68, 'Pair', 'generic', 'Pairs', 'pair', 'pairs', 'pair.', 'pair', 1, 'pair', 1);");
          }
          catch (Exception e)
          {
            Logger.logInfo(this.logTag, 
              "Exception caught in addNewUnits :" + 
              e);
          }
          // Runs on every upgrade from 7 or more. If the column already exists, the ALTER fails
          // quietly and the values are still recomputed.
          addListTagIntValueColumn(db);

          // The boolean result is not used. Failures inside are logged there.
          insertPromoRecipes(db, context);
        } catch (Exception e) {
          Logger.logInfo(this.logTag, 
            "Exception caught while loading new db version:" + 
            e);
        } finally {
          if (db != null)
            db.close();
        }
      }
    }
    else if ((dbExists) && (newVersionOverInstalled) && (oldVer < 5.0F))
    {
      // The asset copy overwrites the existing file with no backup, so data in a database older
      // than 5 is not carried over.
      setupNewDatabase(newVersion, context);
    }
  }

  /**
   * Applies the version-7 data changes to an existing database. It reseeds the list id sequence,
   * then applies CSV item changes and creates numbered list tags. It gets its DAOs from
   * DatabaseManager, while the direct SQL goes through db. Any exception ends the whole method
   * with only a log entry.
   */
  private static void applyVersion7Changes(SQLiteDatabase db, Context context)
  {
    ItemDao shoppingDao = DatabaseManager.getShoppingDao(context);
    ShoppingListDao categoryDao = DatabaseManager.getCategoryDao(context);
    try
    {
      // Same reseed as the 7.3 case in upgradeIfNeeded: a random id plus 30000, followed by a
      // pending id sync row.
      db.execSQL("update gk_id set list_id_user_seq = " + (Utility.generateRandomId() + 30000L) + ";");
      db.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
      List<NewItemData> listOfItems = Utility.loadNewItemsFromCsv(context);
      for (NewItemData data : listOfItems) {
        // Rows marked "Y" in any case are removed through the DAO before the update statement
        // below runs for the same id.
        if (data.getDeleted().equalsIgnoreCase("Y")) {
          long itemId = data.getItemId();
          data.getCategoryId();
          shoppingDao.deleteItem(itemId);
        }
        // Both _id and category_id must match, so a CSV row whose category differs from the stored
        // one changes nothing.
        db.execSQL("update gk_item set name = ?, deleted = ? where _id = ? and category_id = ?;", new Object[] { data.getName(), data.getDeleted(), Long.valueOf(data.getItemId()), Long.valueOf(data.getCategoryId()) });
        // Runs for i from 1 to 12. The exists check means only the first CSV row can create the
        // missing tags, and an empty CSV creates none.
        for (int i = 1; i < 13; i++) {
          if (!shoppingDao.listItemTagExists(i)) {
            db.execSQL("insert into gk_list_item_tag values(?,?,'N');", new Object[] { Integer.valueOf(i), "Aisle " + i });
            // Each new tag also gets a pending sync row keyed by its id.
            db.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('listitemtag'," + i + ",'N');");
          }
        }
      }
      // Reached only if every statement above succeeded. Any exception skips the migration
      // finisher and is only logged.
      categoryDao.fixMissingAisleOrders();
    } catch (Exception e) {
      Logger.logInfo("DBHelper", "Exception caught in changesForDB7_3 :" + e);
    }
  }

  /**
   * Adds the integer sort column to gk_list_item_tag if it is missing, then fills it. It is called
   * from both the fresh-setup and in-place upgrade paths.
   */
  private void addListTagIntValueColumn(SQLiteDatabase db)
  {
    try {
      // SQLite rejects adding a column that already exists. Catching that here lets repeat calls
      // still reach the populate step.
      db.execSQL("ALTER TABLE gk_list_item_tag ADD COLUMN int_value integer;");
    }
    catch (Exception e)
    {
      Logger.logInfo(this.logTag, "Exception caught in fixListTagOrdering while adding new Column int_value in table gk_list_item_tag :" + e);
    }
    populateListTagIntValues(db);
  }

  /**
   * Recomputes int_value for every tag from its name. Rows updated before an exception keep their
   * new values.
   */
  private void populateListTagIntValues(SQLiteDatabase db)
  {
    Cursor listTageCursor = null;
    Logger.logInfo(this.logTag, "populateListTagIntValues : Performing one time List Tag update.........................................");
    try
    {
      String sql = "SELECT * from gk_list_item_tag;";
      listTageCursor = db.rawQuery(sql, null);

      // An empty table leaves moveToFirst false, so no update runs.
      if ((listTageCursor != null) && (listTageCursor.moveToFirst())) {
        do {
          String tagName = listTageCursor.getString(listTageCursor.getColumnIndex("name"));
          long tagId = listTageCursor.getLong(listTageCursor.getColumnIndex("_id"));
          int intExtract = parseNumberFromName(tagName);
          // The computed int and the row id are concatenated directly into the statement.
          db.execSQL("update gk_list_item_tag set int_value = " + intExtract + " where _id = " + tagId + ";");
        }
        while (listTageCursor.moveToNext());
      }
    }
    catch (Exception e) {
      // A failure on one row, such as a null name, ends the loop there. The cursor is still closed
      // in finally.
      Logger.logInfo(this.logTag, "Exception caught in populateListTagIntValues :" + e);
    } finally {
      if (listTageCursor != null)
        listTageCursor.close();
    }
  }

  /**
   * Derives a sortable int from a tag name by joining all of its digits. "Aisle 12" gives "12",
   * which is 12, and "A1B2" also gives 12. A name with no digits, such as "Deli", falls back to
   * its String hashCode, which can be negative.
   */
  private static int parseNumberFromName(String tagName)
  {
    String numbersOnly = tagName.replaceAll("\\D+", "");
    int intExtract = 0;
    if ((numbersOnly != null) && (numbersOnly.trim().length() > 0)) {
      try {
        // A digit string too large for an int, such as "12345678901", throws here and the method
        // returns 0.
        intExtract = Integer.parseInt(numbersOnly.trim());
      }
      catch (Exception ignored) {
      }
    } else {
      // The hash only needs to give each name a stable integer. Different names may collide.
      intExtract = tagName.hashCode();
    }
    return intExtract;
  }

  /**
   * Builds a fresh database. It copies the asset, stamps the version, adds the tag column, gives
   * every id sequence a random starting range, sets currency symbols and adds the fixed recipes.
   * Any failure is reported and then turned into an Error, so a broken first install does not
   * return quietly.
   */
  private void setupNewDatabase(String newVersion, Context context)
  {
    SQLiteDatabase db = null;
    int sectionId = 0;
    try {
      // sectionId counts stages for the error report: 1 copy, 2 open, 3 version and tag column, 4
      // sequence computation, 5 id and currency updates, 6 recipes.
      sectionId++;
      copyDatabaseFromAssets();
      sectionId++;
      db = getReadableDatabase();
      sectionId++;

      db.execSQL("update gk_app set version='" + 
        newVersion + "';");

      addListTagIntValueColumn(db);
      sectionId++;

      long itemIdUserSeq = Utility.generateRandomId();
      long categoryIdSeq = itemIdUserSeq + 25000L;
      long rewardIdSeq = categoryIdSeq + 2000L;
      long merchantIdSeq = rewardIdSeq + 2000L;
      long listIdUserSeq = merchantIdSeq + 2000L;
      long recipeIdSeq = listIdUserSeq + 10000L;
      long unitIdSeq = recipeIdSeq + 2000L;
      long checkoutIdSeq = unitIdSeq + 2000L;
      long pantryIdSeq = checkoutIdSeq + 10000L;
      long itemTagIdSeq = pantryIdSeq + 1000L;
      long listItemTagSeq = itemTagIdSeq + 100000L;
      long todoIdUserSeq = listItemTagSeq + 1000L;
      sectionId++;

      Logger.logInfo(this.logTag, 
        "setupNewDatabase *********************** userListSeq:" + 
        listIdUserSeq);

      // All thirteen sequence columns are written in one UPDATE on the gk_id row or rows.
      db.execSQL(
        "update gk_id set " + 
        "item_id_user_seq = " + itemIdUserSeq + 
        " , category_id_user_seq = " + categoryIdSeq + 
        " , reward_id_user_seq = " + rewardIdSeq + 
        " , merchant_id_user_seq = " + merchantIdSeq + 
        " , list_id_user_seq = " + listIdUserSeq + 
        ", recipe_id_user_seq = " + recipeIdSeq + 
        " , unit_id_user_seq = " + unitIdSeq + 
        ", checkout_id_user_seq = " + checkoutIdSeq + 
        ", pantry_id_user_seq = " + pantryIdSeq + 
        ", item_tag_id_user_seq = " + itemTagIdSeq + 
        ", list_item_tag_id_user_seq = " + listItemTagSeq + 
        ", todo_id_user_seq = " + todoIdUserSeq + 
        ", todo_tag_id_user_seq = " + (todoIdUserSeq + 1000L) + 
        ";");

      db.execSQL("update gk_currency set unicode='$' where price_cd = 'AUD' or price_cd = 'CAD' or price_cd = 'MXN' or price_cd = 'TWD' or price_cd = 'NZD' or price_cd = 'USD' or price_cd = 'SGD';");

      db.execSQL("update gk_currency set unicode='€' where price_cd = 'EUR';");

      db.execSQL("update gk_currency set unicode='\u03ef' where price_cd = 'THB';");

      db.execSQL("update gk_currency set unicode='圓' where price_cd = 'HKD';");

      db.execSQL("update gk_currency set unicode='₱' where price_cd = 'PHP';");
      db.execSQL("update gk_currency set unicode='£' where price_cd = 'GBP';");

      db.execSQL("update gk_currency set unicode='¥' where price_cd = 'JPY';");

      db.execSQL("update gk_currency set unicode='R' where price_cd = 'INR';");
      sectionId++;

      // Its result is ignored. Its own exceptions are logged inside it and do not reach the catch
      // below.
      insertPromoRecipes(db, context);
    } catch (Exception e) { Logger.logInfo(this.logTag, "Error while creating new database:" + e);

      ErrorReporter.report("DBNewInstallException", "Exception caught while copying and installing new db version:" + 
        e, 
        "DBHelper");
      Map map = new HashMap();
      map.put("exception", e.toString());
      map.put("deviceModel", Build.MODEL);
      map.put("deviceOS", Integer.toString(Build.VERSION.SDK_INT));
      map.put("sectionId", Integer.toString(sectionId));
      ErrorReporter.report("DBHelper:Upgrade Exception", map);
      // Error is not an Exception, so callers that catch Exception do not stop it. The finally
      // block closes db before it leaves.
      throw new Error("Error copying database"); } finally {
      if (db != null)
        db.close();
    }
  }

  /**
   * Adds six fixed recipes (ids 1 to 6) and nine fixed items (ids 36963 to 36971), renames three
   * existing items, and links ingredients to the recipes. db is only checked for being open; every
   * write goes through the DAOs. It returns true only when all of this finishes without an
   * exception.
   */
  private boolean insertPromoRecipes(SQLiteDatabase db, Context context)
  {
    boolean done = false;
    try {
      if ((db != null) && (db.isOpen())) {
        ShoppingListDao categoryDao = DatabaseManager.getCategoryDao(context);
        ItemDao shoppingDao = DatabaseManager.getShoppingDao(context);
        // A null DAO skips all inserts and leaves done false.
        if (categoryDao != null)
        {
          // Recipe ids are set explicitly, so the recipe-item rows below can point at them by
          // number.
          RecipeVO promoRecipe = new RecipeVO();
          promoRecipe.setRecipeId(1L);
          promoRecipe.setRecipeName("Bellaforno Chicken Parmesan");
          promoRecipe.setRecipeDescription("1. Preheat oven to 400°. Combine bread crumbs, Italian seasoning and garlic powder in shallow dish. Dip chicken in egg, then crumb mixture; turn to coat. \n\n2. Arrange the chicken in a 13 x 9-inch baking dish. Bake 20 minutes.\n\n3. Pour Pasta Sauce over chicken; top with cheese. Bake an additional 10 minutes or until chicken is thoroughly cooked.");
          promoRecipe.setServingSize(6);
          promoRecipe.setPrepTime("Y");
          promoRecipe.setPrepTimeMinutes(50);
          promoRecipe.setRecipeURL("http://www.bellaforno.example/recipes/detail/38490/6/bellaforno-no-frying-chicken-parmesan");
          categoryDao.addFactoryRecipe(promoRecipe);

          promoRecipe = new RecipeVO();
          promoRecipe.setRecipeId(2L);
          promoRecipe.setRecipeName("Mama’s Easy Awesome Bellaforno Meat Sauce");
          promoRecipe.setRecipeDescription("1. Brown ground beef with onion iIn large nonstick skillet; drain, if desired.\n\n2. Stir in Pasta Sauce and bring to a boil. Reduce heat to low and simmer covered, stirring occasionally, 5 minutes. Serve, if desired, over your favorite hot pasta.");
          promoRecipe.setServingSize(8);
          promoRecipe.setPrepTime("Y");
          promoRecipe.setPrepTimeMinutes(15);
          promoRecipe.setRecipeURL("http://www.bellaforno.example/recipes/detail/28643/1/mama-s-easy-awesome-meat-sauce");
          categoryDao.addFactoryRecipe(promoRecipe);

          promoRecipe = new RecipeVO();
          promoRecipe.setRecipeId(3L);
          promoRecipe.setRecipeName("Bellaforno Skillet Chicken Cacciatore");
          promoRecipe.setRecipeDescription("1. Heat olive oil in 12-inch skillet over medium-high heat and cook chicken, onion and mushrooms 10 minutes or until onion is tender and chicken is lightly browned. \n\n2. Stir in Pasta Sauce. Bring to a boil over high heat. Reduce heat to low and simmer covered 15 minutes or until chicken Is thoroughly cooked. Serve, if desired, with hot cooked pasta.");
          promoRecipe.setServingSize(6);
          promoRecipe.setPrepTime("Y");
          promoRecipe.setPrepTimeMinutes(30);
          promoRecipe.setRecipeURL("http://www.bellaforno.example/recipes/detail/30670/1/skillet-chicken-cacciatore");
          categoryDao.addFactoryRecipe(promoRecipe);

          promoRecipe = new RecipeVO();
          promoRecipe.setRecipeId(4L);
          promoRecipe.setRecipeName("Bellaforno Fettuccine Carbonara");
          promoRecipe.setRecipeDescription("1. Cook fettuccine according to package directions, adding peas during last 2 minutes of cooking; drain and set aside. \n\n2. Heat Light Parmesan Alfredo Sauce in 2-quart saucepan; stir in bacon. \n\n3. Toss sauce with hot fettuccine and peas. Sprinkle, if desired, with ground black pepper and grated Parmesan cheese.");
          promoRecipe.setServingSize(6);
          promoRecipe.setPrepTime("Y");
          promoRecipe.setPrepTimeMinutes(25);
          promoRecipe.setRecipeURL("http://www.bellaforno.example/recipes/detail/6026/2/fettucine-carbonara");
          categoryDao.addFactoryRecipe(promoRecipe);

          promoRecipe = new RecipeVO();
          promoRecipe.setRecipeId(5L);
          promoRecipe.setRecipeName("No-Frying Bellaforno Eggplant Parmesan");
          promoRecipe.setRecipeDescription("1. Preheat oven to 350. Combine bread crumbs with 1/2 cup Parmesan cheese, Italian seasoning and garlic powder in medium bowl. Dip eggplant in egg mixture, then bread crumb mixture. Arrange eggplant slices in single layer on lightly oiled baking sheets. Bake until eggplant is golden, about 25 minutes. \n\n2. Evenly spread 1 cup Pasta Sauce in 13 x 9-inch baking dish. Layer 1/2 of the baked eggplant slices, then 1 cup sauce and 1/2 cup Parmesan cheese; repeat layers. Cover with aluminum foil and bake 45 minutes. Remove foil and sprinkle with mozzarella cheese. Bake uncovered until cheese is melted, about 10 minutes.");
          promoRecipe.setServingSize(6);
          promoRecipe.setPrepTime("Y");
          // This is the only recipe that sets hours: its time is 1 hour plus 30 minutes.
          promoRecipe.setPrepTimeHours(1);
          promoRecipe.setPrepTimeMinutes(30);
          promoRecipe.setRecipeURL("http://www.bellaforno.example/recipes/detail/37788/2/no-frying-eggplant-parmesan-6-servings-");
          categoryDao.addFactoryRecipe(promoRecipe);

          promoRecipe = new RecipeVO();
          promoRecipe.setRecipeId(6L);
          promoRecipe.setRecipeName("Bellaforno Upside-Down Deep Dish Pizza");
          promoRecipe.setRecipeDescription("1. Preheat oven to 375°. Brown ground beef in large nonstick skillet; drain and season, if desired, with salt and ground black pepper. Stir in Pasta Sauce and bring to a boil; turn into 2-quart deep dish pie plate or baking dish. \n\n2. Top with broccoli, then cheese. Place pizza dough over dish, sealing edges tightly. \n\n3. Bake 20 minutes or until crust is golden. Let stand 10 minutes.");
          promoRecipe.setServingSize(4);
          promoRecipe.setPrepTime("Y");
          promoRecipe.setPrepTimeMinutes(45);
          promoRecipe.setRecipeURL("http://www.bellaforno.example/recipes/detail/41469/1/upside-down-deep-dish-pizza");
          categoryDao.addFactoryRecipe(promoRecipe);

          // The items are inserted with fixed ids before the recipe-item rows that reference them.
          // The first four share category 12, size 1 and unit 36.
          EditItemVO promoItem = new EditItemVO();
          promoItem.setItemId(36967L);
          promoItem.setItemName("Bellaforno Old World Style Pasta Sauce");
          promoItem.setCategoryId(12L);
          promoItem.setItemSize(1.0F);
          promoItem.setItemUnitTypeId(36L);
          shoppingDao.insertItemWithId(promoItem);

          promoItem = new EditItemVO();
          promoItem.setItemId(36968L);
          promoItem.setItemName("Bellaforno Robusto Pasta Sauce");
          promoItem.setCategoryId(12L);
          promoItem.setItemSize(1.0F);
          promoItem.setItemUnitTypeId(36L);
          shoppingDao.insertItemWithId(promoItem);

          promoItem = new EditItemVO();
          promoItem.setItemId(36969L);
          promoItem.setItemName("Bellaforno Chunky Pasta Sauce");
          promoItem.setCategoryId(12L);
          promoItem.setItemSize(1.0F);
          promoItem.setItemUnitTypeId(36L);
          shoppingDao.insertItemWithId(promoItem);

          promoItem = new EditItemVO();
          promoItem.setItemId(36970L);
          promoItem.setItemName("Bellaforno Cheesy Light Parmesan Alfredo Sauce");
          promoItem.setCategoryId(12L);
          promoItem.setItemSize(1.0F);
          promoItem.setItemUnitTypeId(36L);
          shoppingDao.insertItemWithId(promoItem);

          // The remaining five items set only an id, name and category, leaving size and unit at
          // the object's defaults.
          promoItem = new EditItemVO();
          promoItem.setItemId(36963L);
          promoItem.setItemName("Italian Seasoning");
          promoItem.setCategoryId(12L);

          shoppingDao.insertItemWithId(promoItem);

          promoItem = new EditItemVO();
          promoItem.setItemId(36971L);
          promoItem.setItemName("Lean Ground Beef");
          promoItem.setCategoryId(4L);
          shoppingDao.insertItemWithId(promoItem);

          promoItem = new EditItemVO();
          promoItem.setItemId(36965L);
          promoItem.setItemName("Frozen Green Peas");
          promoItem.setCategoryId(7L);
          shoppingDao.insertItemWithId(promoItem);

          promoItem = new EditItemVO();
          promoItem.setItemId(36964L);
          promoItem.setItemName("Italian Sausage");
          promoItem.setCategoryId(4L);
          shoppingDao.insertItemWithId(promoItem);

          promoItem = new EditItemVO();
          promoItem.setItemId(36966L);
          promoItem.setItemName("Turkey Bacon");
          promoItem.setCategoryId(7L);
          shoppingDao.insertItemWithId(promoItem);

          // Renames three existing rows by id. These ids are used as ingredients in recipes 1, 5
          // and 6 below.
          shoppingDao.updateItemName(34684L, "Mozzarella Cheese Shredded, Part Skim Milk");
          shoppingDao.updateItemName(34685L, "Mozzarella Cheese Shredded, Reduced Fat Milk");
          shoppingDao.updateItemName(34686L, "Mozzarella Cheese Shredded, Whole Milk");

          // The ingredient links run in recipe order: recipe 1 gets seven, 2 gets four, 3 gets
          // five, 4 gets four, 5 gets eight and 6 gets five. Rows without setUnitId or setNote
          // keep the object's defaults.
          RecipeItemVO recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(1L);
          recipeItemVO.setItemId(35548L);
          recipeItemVO.setIngrQty(0.75F);
          recipeItemVO.setUnitId(52L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(1L);
          recipeItemVO.setItemId(36963L);
          recipeItemVO.setIngrQty(0.5F);
          recipeItemVO.setUnitId(45L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(1L);
          recipeItemVO.setItemId(35765L);
          recipeItemVO.setIngrQty(0.25F);
          recipeItemVO.setUnitId(45L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(1L);
          recipeItemVO.setItemId(34832L);
          recipeItemVO.setIngrQty(6.0F);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(1L);
          recipeItemVO.setItemId(34716L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setNote("1 egg beaten");
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(1L);
          recipeItemVO.setItemId(36967L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(36L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(1L);
          recipeItemVO.setItemId(34684L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(52L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(2L);
          recipeItemVO.setItemId(36971L);
          recipeItemVO.setIngrQty(2.0F);

          recipeItemVO.setUnitId(8L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(2L);
          recipeItemVO.setItemId(34497L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(1L);
          recipeItemVO.setNote("Thinly Sliced");
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(2L);
          recipeItemVO.setItemId(36968L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(36L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(2L);
          recipeItemVO.setItemId(36127L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(8L);
          recipeItemVO.setNote("Cooked and drained");
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(3L);
          recipeItemVO.setItemId(35951L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(44L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(3L);
          recipeItemVO.setItemId(34832L);
          recipeItemVO.setIngrQty(2.0F);
          recipeItemVO.setUnitId(8L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(3L);
          recipeItemVO.setItemId(34497L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(1L);
          recipeItemVO.setNote("Medium onion thinly sliced");
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(3L);
          recipeItemVO.setItemId(35637L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(36L);
          recipeItemVO.setNote("Drained");
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(3L);
          recipeItemVO.setItemId(36969L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(36L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(4L);
          recipeItemVO.setItemId(36096L);
          recipeItemVO.setIngrQty(1.0F);

          recipeItemVO.setUnitId(35L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(4L);
          recipeItemVO.setItemId(36965L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(52L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(4L);
          recipeItemVO.setItemId(36970L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(36L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(4L);
          recipeItemVO.setItemId(36966L);
          recipeItemVO.setIngrQty(4.0F);
          recipeItemVO.setUnitId(12L);
          recipeItemVO.setNote("Crisp cooked and crumbled");
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(5L);
          recipeItemVO.setItemId(35548L);
          recipeItemVO.setIngrQty(2.0F);
          recipeItemVO.setUnitId(52L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(5L);
          recipeItemVO.setItemId(34691L);
          recipeItemVO.setIngrQty(1.5F);
          recipeItemVO.setUnitId(52L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(5L);
          recipeItemVO.setItemId(36963L);
          recipeItemVO.setIngrQty(0.5F);
          recipeItemVO.setUnitId(45L);

          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(5L);
          recipeItemVO.setItemId(35765L);
          recipeItemVO.setIngrQty(0.25F);
          recipeItemVO.setUnitId(45L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(5L);
          recipeItemVO.setItemId(34556L);
          recipeItemVO.setIngrQty(2.0F);
          recipeItemVO.setUnitId(1L);
          recipeItemVO.setNote("2 medium. Peeled & cut into 1/4 inch slices");
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(5L);
          recipeItemVO.setItemId(34716L);
          recipeItemVO.setIngrQty(4.0F);
          recipeItemVO.setUnitId(1L);
          recipeItemVO.setNote("Beaten with 3 tbsp water.");
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(5L);
          recipeItemVO.setItemId(36968L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(36L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(5L);
          recipeItemVO.setItemId(34684L);
          recipeItemVO.setIngrQty(1.5F);
          recipeItemVO.setUnitId(52L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(6L);
          recipeItemVO.setItemId(34799L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(8L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(6L);
          recipeItemVO.setItemId(36967L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(36L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(6L);
          recipeItemVO.setItemId(35240L);
          recipeItemVO.setIngrQty(10.0F);

          recipeItemVO.setUnitId(18L);
          recipeItemVO.setNote("Thawed and squeezed dry");
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(6L);
          recipeItemVO.setItemId(34684L);
          recipeItemVO.setIngrQty(2.0F);
          recipeItemVO.setUnitId(52L);
          categoryDao.addRecipeItem(recipeItemVO);

          recipeItemVO = new RecipeItemVO();
          recipeItemVO.setRecipeId(6L);
          recipeItemVO.setItemId(35563L);
          recipeItemVO.setIngrQty(1.0F);
          recipeItemVO.setUnitId(5L);
          categoryDao.addRecipeItem(recipeItemVO);
          // Set only after every DAO call above returns without throwing.
          done = true;
        }
      }
      return done;
    } catch (Exception e) {
      Logger.logInfo(logTag, "Exception caught while creating Promo Recipes :e" + e);
    }
    // Reached only when an exception was caught, so a partial run still reports false.
    return false;
  }

  /**
   * Left empty because the schema comes from the asset copy, not from SQL here.
   */
  @Override
  public final void onCreate(SQLiteDatabase db)
  {
  }

  /**
   * Left empty because version changes are driven by the version string in gk_app through
   * upgradeIfNeeded.
   */
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
  }

  /**
   * Returns true when gk_app holds a version different from newVersion (compared ignoring case) or
   * has no row. It also records what it read in oldVersion. If the query throws, it returns false
   * and oldVersion stays null.
   */
  public final boolean needsVersionUpgrade(String newVersion) {
    boolean yesNeedToUpdateInstalledDb = false;
    SQLiteDatabase db = null;
    // Reset first so a value from an earlier call is never mistaken for the current one.
    this.oldVersion = null;
    Cursor currentVersion = null;
    try {
      db = getReadableDatabase();

      String currVersionQuery = "SELECT version from GK_APP;";
      currentVersion = db.rawQuery(currVersionQuery, null);

      if ((currentVersion != null) && (currentVersion.moveToFirst()))
      {
        // Only the first row is read, and its value becomes the oldVersion that upgradeIfNeeded
        // parses.
        this.oldVersion = currentVersion.getString(currentVersion.getColumnIndex("version"));
        if (!this.oldVersion.equalsIgnoreCase(newVersion)) {
          yesNeedToUpdateInstalledDb = true;
        }
      } else {
        // A missing version row also counts as needing an update
        yesNeedToUpdateInstalledDb = true;
      }
    } catch (Exception e) {
    } finally {
      // This closes the helper's shared connection, so later callers reopen it.
      if (db != null) {
        db.close();
      }
      if (currentVersion != null)
        currentVersion.close();
    }
    return yesNeedToUpdateInstalledDb;
  }

  /**
   * Reports whether the database file can be opened at the static path. Any SQLiteException,
   * including a missing file, gives false.
   */
  public static boolean databaseExists() {
    SQLiteDatabase checkDB = null;
    boolean exists = false;
    try {
      String myPath = databasePath + databaseName;
      // Flag 1 is SQLiteDatabase.OPEN_READONLY, so the check does not create the file.
      checkDB = SQLiteDatabase.openDatabase(myPath, null, 1);
      exists = true;
    }
    catch (SQLiteException e) {
    }
    if (checkDB != null) {
      checkDB.close();
    }
    // checkDB is non-null only when openDatabase returned, which is also the only case where
    // exists was set to true.
    return checkDB == null ? false : exists;
  }

  /**
   * Replaces the database file with the bundled asset's bytes, then opens it once through the
   * helper.
   */
  public final void copyDatabaseFromAssets() throws IOException {
    String outFileName = databasePath + databaseName;

    // Closes the helper's open connection so it does not keep using the file being overwritten.
    close();

    InputStream myInput = this.myContext.getAssets().open(assetName);

    // Opening the stream truncates any existing file at this path.
    OutputStream myOutput = new FileOutputStream(outFileName);

    ApiKeys.copyStream(myInput, myOutput);
    // Opening through the helper runs onOpen on the copied file. Closing it right away leaves no
    // connection held.
    getWritableDatabase().close();
  }

  @Override
  public final void onOpen(SQLiteDatabase db)
  {
    super.onOpen(db);
    // SQLite keeps foreign key enforcement off unless each connection turns it on, so this runs on
    // every open through this helper.
    db.execSQL("PRAGMA foreign_keys=ON;");
  }
}
