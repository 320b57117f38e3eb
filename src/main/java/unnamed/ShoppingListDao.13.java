package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.RecipeFragment;
import com.ixnonix.model.RecipeItemVO;
import com.ixnonix.model.RecipeVO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public final class ShoppingListDao {

	public SQLiteDatabase database = null;
	public String logTag = "ShoppingListDAO";


	public final List<RecipeVO> getAllRecipes(String sortOrder) {

        List<RecipeVO> recipeList = new ArrayList<RecipeVO>();
        Cursor cursor = null;
    	
        String query = "";
        
        if(sortOrder.equalsIgnoreCase(RecipeFragment.sortByName))
        {
        	query = " order by LOWER(gr.name) asc;";
        }
        else if(sortOrder.equalsIgnoreCase(RecipeFragment.sortByServingSize))
        {
        	query = " order by gr.serving_size asc;";
        }
        else if(sortOrder.equalsIgnoreCase(RecipeFragment.sortByPrepTime))
        {
        	query = " order by gr.prep_time_days asc, gr.prep_time_hours asc, gr.prep_time_minutes asc ;";
        }
        else
        {
        	// Any unrecognised sort order, including the stock sort, falls back to the stored
        	// order_id.
        	query = " order by gr.order_id;";
        }

        try { 
            // In gk_recipe_item, _id holds the recipe id; the count covers only items not marked
            // deleted.
            String sqlQuery = "select gr.*, (select COUNT(*) from gk_recipe_item gri where gri._id = gr._id and gri.deleted = 'N') as recipe_item_count from gk_recipe gr where deleted = 'N' " + query;

            cursor = database.rawQuery(sqlQuery, null);
            
            if (cursor != null && cursor.moveToFirst()) {
                do {
                	RecipeVO recipe = new RecipeVO();

                	recipe.setRecipeId(cursor.getLong(cursor.getColumnIndex("_id")));
                	recipe.setRecipeName(cursor.getString(cursor.getColumnIndex("name")));
                	recipe.setPrepTime(cursor.getString(cursor.getColumnIndex("preparation_time")));
                	recipe.setRecipeDescription(cursor.getString(cursor.getColumnIndex("directions")));
                	recipe.setServingSize(cursor.getInt(cursor.getColumnIndex("serving_size")));
                	recipe.setRecipeURL(cursor.getString(cursor.getColumnIndex("recipe_url")));
                	recipe.setPhotoLocation(cursor.getString(cursor.getColumnIndex("recipe_photo_1")));
                	recipe.setPrepTimeDays(cursor.getInt(cursor.getColumnIndex("prep_time_days")));
                	recipe.setPrepTimeHours(cursor.getInt(cursor.getColumnIndex("prep_time_hours")));
                	recipe.setPrepTimeMinutes(cursor.getInt(cursor.getColumnIndex("prep_time_minutes")));
                	recipe.setRecipeItemCount(cursor.getInt(cursor.getColumnIndex("recipe_item_count")));
                	recipe.setNote(cursor.getString(cursor.getColumnIndex("note")));
                	
                	// One extra query per recipe, run while the outer cursor is still open.
                	recipe.setRecipePantryStockCount(this.getPantryStockCount(recipe.getRecipeId()));

                    recipeList.add(recipe);
                } while (cursor.moveToNext());
            }
            
            // Stock order is not in the SQL, so rows arrive in order_id order and are sorted here
            // after every recipe has its pantry count; Collections.sort is stable, so ties keep
            // order_id order.
            if(sortOrder.equalsIgnoreCase(RecipeFragment.sortByStock)) {
            	Collections.sort(recipeList, new RecipeVO.CustomComparator());
            }

        } catch (Exception e) {
        	Logger.logInfo("ShoppingListDAO", "getAllRecipes : Exception caught :" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":getAllRecipes", e.toString(), "ShoppingListDAO");
        } finally {
        	if(cursor != null) cursor.close();
        }
        
        return recipeList;
	}
	  
	/**
	 * Returns null when no undeleted recipe has this id or the query fails. Item count, note and
	 * pantry count are not filled here.
	 */
	public final RecipeVO getRecipe(long recipeId) {
		
        RecipeVO recipe = null;

        Cursor cursor = null;

        try {

            String sqlQuery = "select * from gk_recipe where deleted = 'N' and _id = " + recipeId + ";";

            cursor = database.rawQuery(sqlQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Only one row is expected per id; if several match, the last one wins.
                do {
                	recipe = new RecipeVO();

                	recipe.setRecipeId(cursor.getLong(cursor.getColumnIndex("_id")));
                	recipe.setRecipeName(cursor.getString(cursor.getColumnIndex("name")));
                	recipe.setPrepTime(cursor.getString(cursor.getColumnIndex("preparation_time")));
                	recipe.setRecipeDescription(cursor.getString(cursor.getColumnIndex("directions")));
                	recipe.setServingSize(cursor.getInt(cursor.getColumnIndex("serving_size")));
                	recipe.setRecipeURL(cursor.getString(cursor.getColumnIndex("recipe_url")));
                	recipe.setPhotoLocation(cursor.getString(cursor.getColumnIndex("recipe_photo_1")));
                	recipe.setPrepTimeDays(cursor.getInt(cursor.getColumnIndex("prep_time_days")));
                	recipe.setPrepTimeHours(cursor.getInt(cursor.getColumnIndex("prep_time_hours")));
                	recipe.setPrepTimeMinutes(cursor.getInt(cursor.getColumnIndex("prep_time_minutes")));
                	recipe.setHasPhoto(cursor.getString(cursor.getColumnIndex("recipe_photo_exists")));
                	recipe.setHasPhotoOnline(cursor.getString(cursor.getColumnIndex("has_photo_online")));

                } while (cursor.moveToNext());
            }
            
        } catch (Exception e) {
        	Logger.logInfo("ShoppingListDAO", "getRecipe : Exception caught :" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":getRecipe", e.toString(), "ShoppingListDAO");
        } finally {
        	if(cursor != null) cursor.close();
        }
        return recipe;
	
	}
    
	/**
	 * Returns the id used for the new recipe, or 0 when the counter could not be read; callers get
	 * a value even if a later statement failed.
	 */
	public final long addRecipe(RecipeVO recipe) {

        Cursor cursor = null;
        long recipeID = -1;

        try {

            cursor = database.rawQuery("SELECT recipe_id_user_seq as seq_id from gk_id;", null);
            cursor.moveToFirst();

            if (cursor != null && cursor.getCount() > 0) {
            	recipeID = cursor.getLong(cursor.getColumnIndex("seq_id"));
            }

            // The new id is the stored counter plus one, e.g. 41 gives 42; with no gk_id row it
            // becomes -1 + 1 = 0.
            recipeID = recipeID + 1;

            Object[] params = new Object[]{ recipeID, recipe.getRecipeName(), recipe.getRecipeDescription(), recipe.getPrepTime(), 
            		recipe.getServingSize(), recipe.getRecipeURL(), recipe.getPhotoLocation(), recipe.getPrepTimeDays(), recipe.getPrepTimeHours(), recipe.getPrepTimeMinutes(), "N", Utility.getNewYorkTimeMillis(), recipe.getHasPhoto(), recipe.getHasPhotoLocally()};
            database.execSQL("INSERT INTO gk_recipe(_id, name, directions, preparation_time, serving_size, recipe_url, recipe_photo_1, prep_time_days, prep_time_hours, prep_time_minutes, deleted, when_updated, recipe_photo_exists, has_photo_locally)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?);", params);

            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe'," + recipeID + ",'N');");

            // The counter is advanced only after the recipe and its sync row are inserted, so a
            // failed insert leaves the sequence unchanged.
            String sqlUpdateQuery = "update gk_id set recipe_id_user_seq = " + recipeID + ";";

            database.execSQL(sqlUpdateQuery);

            //add an 'id' sync token
            database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");

        } catch (Exception e) {
        	Logger.logInfo("ShoppingListDAO", "addRecipe:" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":addRecipe", e.toString(), "ShoppingListDAO");
        } finally {
        	if(cursor != null) cursor.close();
        }

        return recipeID;
        
	}
	
	/**
	 * Returns false only when an insert throws.
	 */
	public final boolean addFactoryRecipe(RecipeVO recipe) {
        boolean rowAdded = true;

        try {

            // Factory recipes keep their own id and do not touch recipe_id_user_seq in gk_id.
            Object[] params = new Object[]{ recipe.getRecipeId(), recipe.getRecipeName(), recipe.getRecipeDescription(), recipe.getPrepTime(), 
            		recipe.getServingSize(), recipe.getRecipeURL(), recipe.getPhotoLocation(), recipe.getPrepTimeDays(), recipe.getPrepTimeHours(), recipe.getPrepTimeMinutes(), "N", Utility.getNewYorkTimeMillis(), recipe.getHasPhoto(), recipe.getHasPhotoLocally()};
            database.execSQL("INSERT INTO gk_recipe(_id, name, directions, preparation_time, serving_size, recipe_url, recipe_photo_1, prep_time_days, prep_time_hours, prep_time_minutes, deleted, when_updated, recipe_photo_exists, has_photo_locally)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?);", params);

            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe'," + recipe.getRecipeId() + ",'N');");

        } catch (Exception e) {
        	Logger.logInfo("ShoppingListDAO", "addFactoryRecipe:" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":addFactoryRecipe", e.toString(), "ShoppingListDAO");
        	rowAdded = false;
        }

        
        return rowAdded;
        
	}


	/**
	 * Soft delete: the row stays with deleted = 'Y' and a sync row is queued so the change is
	 * sent; its recipe items are left as they are.
	 */
	public final void deleteRecipe(long recipeId) {

        try {
            Object[] params = new Object[]{ recipeId };
            database.execSQL("update gk_recipe set deleted = 'Y' where _id = ?;", params);

            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe'," + recipeId + ",'N');");

        } catch (Exception e) {
        	Logger.logInfo("ShoppingListDAO", "deleteRecipe:" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":deleteRecipe", e.toString(), "ShoppingListDAO");
        }
	}

	
	/**
	 * Returns null when no undeleted row links this recipe and item; recipe and item ids are set
	 * from the arguments, not the row.
	 */
	public final RecipeItemVO getRecipeItem(long recipeId, long itemId) {
		
        RecipeItemVO recipeItem = null;

        Cursor cursor = null;

        try {

            String sqlQuery = "select * from gk_recipe_item where deleted = 'N' and _id = " + recipeId + " and item_id = " + itemId + ";";

            cursor = database.rawQuery(sqlQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                	
                	recipeItem = new RecipeItemVO();

                	recipeItem.setRecipeId(recipeId);
                	recipeItem.setItemId(itemId);
                	recipeItem.setIngrQty(cursor.getFloat(cursor.getColumnIndex("ingr_qty")));
                	recipeItem.setUnitId(cursor.getLong(cursor.getColumnIndex("unit_id")));
                	recipeItem.setNote(cursor.getString(cursor.getColumnIndex("note")));

                } while (cursor.moveToNext());
            }
            
        } catch (Exception e) {
        	Logger.logInfo("ShoppingListDAO", "getRecipeItem : Exception caught :" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":getRecipeItem", e.toString(), "ShoppingListDAO");
        } finally {
        	if(cursor != null) cursor.close();
        }
        
        return recipeItem;
	
	}

	
	/**
	 * Saves the ingredient for the recipe, and when listId is above zero also puts the item on
	 * that shopping list.
	 */
	public final void addRecipeItem(RecipeItemVO recipeItem) {

        Cursor cursor = null;

        try {

            // Any existing row for this recipe and item, deleted or not, is removed first, so the
            // insert below replaces it and never leaves two rows.
            database.execSQL("delete from gk_recipe_item where _id = " + recipeItem.getRecipeId() + " and item_id = " + recipeItem.getItemId() + ";");

            Object[] params = new Object[]{ recipeItem.getRecipeId(), recipeItem.getItemId() , recipeItem.getIngrQty(), recipeItem.getUnitId(),
                    recipeItem.getNote(), "N", Utility.getNewYorkTimeMillis() };

            database.execSQL("INSERT INTO gk_recipe_item(_id, item_id, ingr_qty, unit_id, note, deleted, when_updated) values(?,?,?,?,?,?,?);" , params);

            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('recipeitem'," + recipeItem.getRecipeId() + "," + recipeItem.getItemId() + ",'N');");

            // add ingredient to item list while adding to Recipe
            if(recipeItem.getListId() > 0) {
            	// check if its already present in the current List
            	cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + recipeItem.getItemId() + " and list_id = " + recipeItem.getListId() + ";", null);
            	
            	// A row already in the list is revived and marked updated rather than inserted
            	// again, so each item appears once per list; both paths queue an 'itemlist' sync
            	// row.
            	if(cursor != null && cursor.getCount() > 0) {
            		// mark it as not deleted
            		database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + recipeItem.getItemId() + " and list_id = " + recipeItem.getListId() + ";");
            	
            		// add a sync row
            		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + recipeItem.getItemId() + "," + recipeItem.getListId() + ",'N');");
            		
            	} else {
                	// add to GK_ITEM_LIST with default values
            		database.execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated) "
               			 + " VALUES (" + recipeItem.getItemId() + ", " + recipeItem.getListId() + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);");
            		
            		// add a sync row
            		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + recipeItem.getItemId() + "," + recipeItem.getListId() + ",'N');");
            	}
            }
        } catch (Exception e) {
        	Logger.logInfo("ShoppingListDAO", "addRecipeItem:" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":addRecipeItem", e.toString(), "ShoppingListDAO");
        } finally {
        	if(cursor != null) cursor.close();
        }
        
	}
	
	
	/**
	 * Soft delete of one ingredient, queued for sync like deleteRecipe.
	 */
	public final void deleteRecipeItem(long recipeId, long itemId) {

        try {
            Object[] params = new Object[]{ recipeId, itemId };
            database.execSQL("update gk_recipe_item set deleted = 'Y' where _id = ? and item_id = ?;", params);

            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('recipeitem'," + recipeId + "," + itemId + ",'N');");

        } catch (Exception e) {
        	Logger.logInfo("ShoppingListDAO", "deleteRecipeItem:" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":deleteRecipeItem", e.toString(), "ShoppingListDAO");
        }
        
	}



	// get the pantry stock count
	private int getPantryStockCount(long recipeId) {

		int pantryStockCount = 0;

        Cursor cursor = null;

        try {
			
			String query = "select gpi.expiry_set, gpi.expiry_year, gpi.expiry_month, gpi.expiry_day, gpi.expiry_hour, gpi.expiry_minute, gpi.qty_in_stock " +
						   " from (select * from gk_pantry_item gpi2 group by gpi2.item_id) as gpi, gk_recipe_item gri " +
						   "where gpi.deleted = 'N' and gpi.item_id = gri.item_id and gri._id = " + recipeId + " and gri.deleted = 'N' ;";

            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.moveToFirst()) {

                do {
                    
                	boolean stockAvailable = false;
                	
                	String hasExpiry = cursor.getString(cursor.getColumnIndex("expiry_set"));
                	
                	// expiry data
                	int expYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
                	int expMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
                	int expDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));
                	int expHour = cursor.getInt(cursor.getColumnIndex("expiry_hour"));
                	int expMinute = cursor.getInt(cursor.getColumnIndex("expiry_minute"));
                	
                	float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                	
                    Calendar expDate = Calendar.getInstance();
                    // Calendar.set takes a zero-based month, so expiry_month is read as zero-based
                    // here: 0 is January, 11 is December.
                    expDate.set(expYear, expMonth, expDay, expHour, expMinute, 0);
                    
                    int daysBetween = Utility.daysBetween(Calendar.getInstance(), expDate);
                	
                	if(qtyInStock > 0) {
                        // Stock counts only with a positive quantity and either no expiry ("N") or
                        // an expiry ("Y") with daysBetween above zero; any other expiry_set value
                        // is not counted.
                        if(hasExpiry.equals("N")) {
                        	stockAvailable = true;
                        } else {
                            if(hasExpiry.equals("Y")) {
                                if(daysBetween > 0) {
                                	stockAvailable = true;
                                }
                            }
                        }
                	}
                	
                	if(stockAvailable) {
                		pantryStockCount++;
                	}
                	
                } while ( cursor.moveToNext() );
            }
            
        } catch (Exception e) {
        	Logger.logInfo("ShoppingListDAO", "getPantryStockCount:" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":getPantryStockCountForRecipes", e.toString(), "ShoppingListDAO");
		} finally {
        	if(cursor != null) cursor.close();
        }
        
        return pantryStockCount;

	}
	
	// get the recipe item sort type
	public final String getRecipeSortType(long recipeId) {
		
		Cursor cursor = null;
		String firstSortValue = "Category";
		
		try {
			// ifnull turns a NULL sort_type into "Category" in SQL; blank strings are handled
			// below.
			String query = "select ifnull(sort_type,'Category') as sort_type from gk_recipe where _id = " + recipeId + " and " + 
		                   "deleted = 'N';";

            cursor = database.rawQuery(query, null);
            
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                
                do {
                	firstSortValue = cursor.getString(cursor.getColumnIndex("sort_type"));
                	
                	// A blank or whitespace-only value is treated as unset.
                	if(firstSortValue != null && firstSortValue.trim().equals("")) {
                		return "Category";
                	}
                	
                } while ( cursor.moveToNext() );
            }
			
			
		} catch (Exception e) {
        	Logger.logInfo("Exception caught", "getRecipeSortType:" + e);
        	ErrorReporter.reportError("ShoppingListDAO" + ":getRecipeSortType", e.toString(), "ShoppingListDAO");

		} finally {
        	if(cursor != null) cursor.close();
        }
		
		return firstSortValue;
	}



}
