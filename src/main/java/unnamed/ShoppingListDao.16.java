package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.ShoppingListVO;
import com.ixnonix.model.WidgetListVO;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes shopping-list tables through database, which starts null and must be assigned
 * before any call. Every change also queues a gk_sync_data row with fetched = 'N'.
 */
public final class ShoppingListDao {
    public SQLiteDatabase database = null;
    public String logTag = "ShoppingListDAO";

    public final void assignTaxRateForFavItem(List<Long> aFavIDs, long aListId, float aTaxRate) {

		for (Iterator<Long> iter = aFavIDs.iterator(); iter.hasNext();) {
			// A null ID throws from unboxing before the try, which ends the whole loop.
			long itmFavId = (Long) iter.next();
			// A failure midway through one ID keeps that ID's earlier statements, unless an outer
			// transaction rolls them back. It skips only the rest of that ID, then moves on to the
			// next.
			try {
				if (aTaxRate > 0.0f) {
					database.execSQL("update GK_LIST_FAV set tax_rate = " + aTaxRate + ", taxable = 'Y', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itmFavId + " and _id=" + aListId + ";");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav',"+ aListId + "," +  itmFavId + ",'N');");
					database.execSQL("update GK_SHOPPING_LIST_ITEM set tax_rate = " + aTaxRate + ", taxable = 'Y', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itmFavId + " and _id=" + aListId + ";");
					// This inserts one sync row per matching item row, or none when nothing
					// matches.
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listitem', _id, item_id , 'N' from gk_shopping_list_item where item_id = " + itmFavId + " and _id=" + aListId + ";");													

				} else {
					// A rate of zero or less clears all three taxable flags but leaves the stored
					// tax_rate as it was.
					database.execSQL("update GK_LIST_FAV set taxable = 'N', taxable2 = 'N', taxable3 = 'N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itmFavId + " and _id=" + aListId + ";");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+ aListId + "," +  itmFavId + ",'N');");

					database.execSQL("update GK_SHOPPING_LIST_ITEM set taxable = 'N', taxable2 = 'N', taxable3 = 'N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itmFavId + " and _id=" + aListId + ";");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listitem', _id, item_id , 'N' from gk_shopping_list_item where item_id = " + itmFavId + " and _id=" + aListId + ";");
				}
			} catch (Exception e) {
				ErrorReporter.reportError("ShoppingListDAO:" + "assignTaxRateForFavItem",
						e.toString(), "ShoppingListDAO");
			}
		}
	}

    public final void setShopPhotoLocallyAndResetOnline(long aShopListId) {
    	try {
    		// Marks the photo as present only on the device. has_photo_online is reset so the
    		// photo is treated as not yet uploaded.
    		database.execSQL("update gk_shopping_list set " +
							 " has_photo = 'Y', " +
    			             "has_photo_locally = 'Y', " +
							 "has_photo_online = 'N' " +
    			             "where _id = ?;", 
        			new Object[] {Long.valueOf(aShopListId)});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('list'," + aShopListId + ",'N');");
    	}
    	catch (Exception e)
    	{
    		Logger.debug("ShoppingListDAO", "setShopPhotoLocallyAndResetOnline :: Exception caught ****************:" + e);
    	}
	}
    
    public final void setShopListPhotoOnline(long aShopListId, String aPhotoLocation) {
    	try {
    		database.execSQL("update gk_shopping_list set " +
    			             "has_photo_online = 'Y', " +
    			             "online_photo_location = ? " + 
    			             " where _id = ?;", 
        			new Object[] {aPhotoLocation, Long.valueOf(aShopListId)});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('list'," + aShopListId + ",'N');");
    	}
    	catch (Exception e)
    	{
    		Logger.debug("ShoppingListDAO", "setShopListPhotoOnline :: Exception caught ****************:" + e);
    	}
	}
    
    public final WidgetListVO getCurrentListWidgetData(long listId) {
		
    	WidgetListVO widgetListVO = new WidgetListVO();
    	
        try {
            List shoplists = getShoppingLists(-1L);
            ShoppingListVO listVO = null;
            for (Iterator iter = shoplists.iterator(); iter.hasNext();)
            {
            	listVO = (ShoppingListVO) iter.next();
            	// A listId of -1 takes the first list. An id that is not found leaves listVO null,
            	// and the method returns null.
            	if (listId == -1L || listId == listVO.getId())
            		break;
            	listVO = null;
            }
            
            if (listVO != null) {
            	Map progressData = getListProgressData(listVO.getId(), listVO.getHighPriorityCount() );
    			
            	if (progressData != null) {
            		String countString = (String) progressData.get("countString");
                	String progressImageName = (String) progressData.get("progressImageName");
            		
                	widgetListVO.setCheckedUncheckedText(countString);
                	widgetListVO.setProgressImageViewResourceName(progressImageName);
                	widgetListVO.setListName(listVO.getName());
                	widgetListVO.setListId(listVO.getId());
                	widgetListVO.setPosition(listVO.getOrderId());
    			} 
            } else {
            	return null;
            }

            return widgetListVO;

        } catch (Exception e) {
			Logger.debug("ShoppingListDAO", "getCurrentListWidgetData :: Exception caught ****************:" + e);
			ErrorReporter.reportError(
					"ShoppingListDAO:" + "getCurrentListWidgetData", e
							.toString(), "ShoppingListDAO");

        }
        
		return null;
	}
    

    
    public final WidgetListVO getNextListWidgetData(long listId, String nextPrevType) {
		
    	WidgetListVO widgetListVO = new WidgetListVO();
    	
        try {
        	
            List shoplists = getShoppingLists(-1L);
            ShoppingListVO listVO = null;
            int shopListCount = shoplists.size();
            int counter = 0;

            
            for (Iterator iter = shoplists.iterator(); iter.hasNext();)
            {
            	listVO = (ShoppingListVO) iter.next();
            	// A listId of -1 or a single list stops on the first list and returns it directly.
            	// Otherwise listVO is cleared and counter ends as the index of listId, or as the
            	// list size when it is absent.
            	if (listId == -1L || shoplists.size() == 1)
            		break;

        		
            	if (listId == listVO.getId()) {
            		listVO = null;
            		break;
            	} else {
            		
            		++counter;
            		listVO = null;
            		continue;
            	}
            		
            }
            
            if (listVO == null) { // the current list was found at counter, or wasn't found (possibly deleted)
            	
            	// get next list based on nextprevType
            	
            	if (nextPrevType.equals("up")) {
            		
            		// Moving "up" from the first list wraps to the last. With 4 lists, index 0
            		// gives index 3, and an absent list (counter 4) also gives index 3.
            		if (counter == 0) {
                    	listVO = (ShoppingListVO) shoplists.get(shopListCount - 1);
            		} else {
            			listVO = (ShoppingListVO) shoplists.get(counter - 1);
            		}
            		
            	} else {
            		
            		// Any value other than "up" moves forward and wraps at the end. With 4 lists,
            		// index 3 gives index 0.
            		if (counter == (shopListCount - 1)) {
            			listVO = (ShoppingListVO) shoplists.get(0);
            		} else {
            			listVO = (ShoppingListVO) shoplists.get(counter + 1);
            		}
            		
            	}
            }
            
            
            if (listVO != null) {
            	
            	Map progressData = getListProgressData(listVO.getId(), listVO.getHighPriorityCount());
    			
            	if (progressData != null) {
            		String countString = (String) progressData.get("countString");
                	String progressImageName = (String) progressData.get("progressImageName");
            		
                	widgetListVO.setCheckedUncheckedText(countString);
                	widgetListVO.setProgressImageViewResourceName(progressImageName);
                	widgetListVO.setListName(listVO.getName());
                	widgetListVO.setListId(listVO.getId());
                	widgetListVO.setPosition(listVO.getOrderId());
            		
    			}
    			
            } else {
            	Logger.debug("ShoppingListDAO", "getNextListWidgetData, returning null ");
            	return null;
            }

        } catch (Exception e) {
 			// Unlike getCurrentListWidgetData, an exception here still returns the widget object,
 			// possibly unfilled, rather than null.
 			Logger.debug("ShoppingListDAO", "getCurrentListWidgetData :: Exception caught ****************:" + e);
			ErrorReporter.reportError(
					"ShoppingListDAO:" + "getCurrentListWidgetData", e
							.toString(), "ShoppingListDAO");

        }
        
		Logger.debug("ShoppingListDAO", "getNextListWidgetData :" + widgetListVO.toString());
		return widgetListVO;
	}
    
    private final Map getListProgressData(long shopListId, int highPriorityCount) {
    	
    	Map mapItems = new HashMap();
    	String countString = null;
		String progressImageName = null;
		int totalCheckedCount = getCheckedCartCount(shopListId);
		int totalCount = getCartCount(shopListId);

		if ( totalCount == 0) {
			countString = "0 / 0";
			progressImageName = "gk_progress_0";
			mapItems.put("countString", countString);
			mapItems.put("progressImageName", progressImageName);
		} else {
			float valueFrom0To1 = 0;
			// The ratio is bucketed by tenths. For example, 3 checked of 8 gives 0.375, which
			// selects gk_progress_3. A count above the total gives a ratio over 1, which matches
			// no branch and leaves the name null.
			valueFrom0To1 = ((float) totalCheckedCount) / totalCount;
			// The "_red" variant of each image is used whenever the list has any high-priority
			// items.
			String imgType = (highPriorityCount == 0 ? "" : "_red");
			
			if (valueFrom0To1 >= 0.0f && valueFrom0To1 < 0.10) {
				progressImageName = "gk_progress_0" + imgType;
			} else if (valueFrom0To1 >= 0.10 && valueFrom0To1 < 0.20) {
				progressImageName = "gk_progress_1" + imgType;
			} else if (valueFrom0To1 >= 0.20 && valueFrom0To1 < 0.30) {
				progressImageName = "gk_progress_2" + imgType;
			} else if (valueFrom0To1 >= 0.30 && valueFrom0To1 < 0.40) {
				progressImageName = "gk_progress_3" + imgType;
			} else if (valueFrom0To1 >= 0.40 && valueFrom0To1 < 0.50) {
				progressImageName = "gk_progress_4" + imgType;
			} else if (valueFrom0To1 >= 0.50 && valueFrom0To1 < 0.60) {
				progressImageName = "gk_progress_5" + imgType;
			} else if (valueFrom0To1 >= 0.60 && valueFrom0To1 < 0.70) {
				progressImageName = "gk_progress_6" + imgType;
			} else if (valueFrom0To1 >= 0.70 && valueFrom0To1 < 0.80) {
				progressImageName = "gk_progress_7" + imgType;
			} else if (valueFrom0To1 >= 0.80 && valueFrom0To1 < 0.90) {
				progressImageName = "gk_progress_8" + imgType;
			} else if (valueFrom0To1 >= 0.90 && valueFrom0To1 < 1.0f) {
				progressImageName = "gk_progress_9" + imgType;
			} else if (valueFrom0To1 == 1.0f) {
				progressImageName = "gk_progress_10" + imgType;
			}
			
			countString = totalCheckedCount + " / " + totalCount;
			// Strings longer than 7 characters drop the spaces, so "12 / 150" becomes "12/150".
			if (countString.length() > 7) {
				
				countString = totalCheckedCount + "/" + totalCount;
				
			}
			mapItems.put("countString", countString);
			mapItems.put("progressImageName", progressImageName);

		}
		
		return mapItems;
	}

    
	public final void populateListTagIntValues() {
		Cursor cursor = null;
		try
		{
			cursor = database.rawQuery("SELECT * from gk_list_item_tag;", null);
               
			if (cursor != null && cursor.moveToFirst())
			{
				// One bad row ends the whole loop, because the catch is outside it. Rows after it
				// keep their old int_value.
				do
				{
					String tagName = cursor.getString(cursor.getColumnIndex("name"));
					long _id = cursor.getLong(cursor.getColumnIndex("_id"));

					database.execSQL("update gk_list_item_tag set int_value = " + tagToIntValue(tagName) + " where _id = " + _id + ";");

				} while (cursor.moveToNext());

			}
		}
		catch (Exception e)
		{
			Logger.error(logTag, "Exception caught in populateListTagIntValues ******************* " + e);
		}
		finally
		{
			// The cursor is closed even when the loop throws.
			try
			{
				if (cursor != null)
					cursor.close();
			}
			catch (Exception e)
			{
				Logger.debug("DBHelper", "Exception caught in fixListTagOrdering :" + e);
			}
		
		}		

	}
	
	// Uses the digits in the tag name as its value, or the name's hash code when it has none.
	private static int tagToIntValue(String name) {
		int value = 0;
		String numOnly = name.replaceAll("\\D+", "");

		if (numOnly != null && numOnly.trim().length() > 0)
		{
			try {
				// Every digit in the name is joined, so "Aisle 12b3" gives 123. More digits than
				// an int holds make parsing fail, and the value stays 0.
				value = Integer.parseInt(numOnly.trim());
			} catch (Exception e)
			{}
		}
		else
		{
			value = name.hashCode();
		}
		
		return value;
	}
	
}
