package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.Place;
import com.ixnonix.model.PlaceDetails;
import com.ixnonix.model.ShoppingListEditVO;
import com.ixnonix.model.ShoppingListVO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.ixnonix.RewardsFragment;
import com.ixnonix.model.RewardCardVO;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.CategoryVO;
import com.ixnonix.model.ShoppingListSelectionVO;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.PantryListVO;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import com.ixnonix.PantryEventReceiver;
import com.ixnonix.model.PantryVO;
import java.text.SimpleDateFormat;
import java.util.Locale;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.CheckoutSummary;
import com.ixnonix.model.HistoryVO;
import java.util.Date;
import java.util.Iterator;
import com.ixnonix.model.FavVO;
import com.ixnonix.model.UnitVO;
import com.ixnonix.RecipeFragment;
import com.ixnonix.model.RecipeItemVO;
import com.ixnonix.model.RecipeVO;
import android.util.Log;
import com.ixnonix.MyAutoCompleteTextView;
import java.util.StringTokenizer;
import com.ixnonix.PlaceTimingReceiver;
import java.util.GregorianCalendar;
import com.ixnonix.model.WidgetListVO;

/**
 * Data access for shopping lists over one SQLite connection. Every public method catches all
 * exceptions, logs and reports them, and does not rethrow. Callers learn of failure only through a
 * null result, or not at all.
 */
public final class ShoppingListDao {
	public SQLiteDatabase database = null;
	public String logTag = "ShoppingListDAO";
	
	/**
	 * Constructor
	 * @param connection sqlite connection
	 */
	public ShoppingListDao(SQLiteDatabase connection) {
		super();
		this.database = connection;
	}
	
	/**
	 * Returns list of Shopping List summary data
	 * @return List of ShoppingListVO class, null on error
	 */
	public List<ShoppingListVO> getShoppingLists(long user) {

		Cursor cursor = null;
		List<ShoppingListVO> listOfLists = new ArrayList<ShoppingListVO>();
		
		String sqlStatement = "";
		
		try {
			Calendar cal = Calendar.getInstance();
			int day = cal.get(Calendar.DAY_OF_WEEK);
			
			// Maps Calendar's DAY_OF_WEEK (Sunday=1 .. Saturday=7) to the 0-based day compared
			// against gk_place_timings.day, e.g. Monday 2 becomes 1.
			int dayValue = -1;
			
			switch(day) {
				case Calendar.SUNDAY:
					dayValue = 0;
					break;
				case Calendar.MONDAY:
					dayValue = 1;
					break;
				case Calendar.TUESDAY:
					dayValue = 2;
					break;
				case Calendar.WEDNESDAY:
					dayValue = 3;						
					break;						
				case Calendar.THURSDAY:
					dayValue = 4;
					break;						
				case Calendar.FRIDAY:
					dayValue = 5;
					break;						
				case Calendar.SATURDAY:
					dayValue = 6;
					break;							
			}				
			
			// The timings join keeps only today's rows. A list with no timing today still appears,
			// with null day and timing columns. A list with several timing rows today appears once
			// per row. timings_count counts valid timings across all days, where both times are
			// above -1.
			sqlStatement = "select gsl._id, gsl.name, gsl.order_id, gp.latitude, gp.longitude, gp.proximity_alert, gp.alert_type, gp.distance_from_place, gp.address, gpt.day, gpt.open_timing, gpt.close_timing" + 
					"  , (select COUNT(*) from gk_place_timings gpt where gpt._id = gsl._id and gpt.deleted = 'N' and (gpt.open_timing > -1 and gpt.close_timing > -1) ) as timings_count " + 
					"  , (select COUNT(*) from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.deleted = 'N' and gsli.checked = 'N' and gsli.priority = 1) as high_priority_count " + 
					"  , (select COUNT(*) from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.deleted = 'N' and gsli.checked = 'N') as unchecked_item_count, gsl.has_photo, gsl.photo_location " +
					"  from gk_shopping_list gsl " + 
					"  left outer join gk_place gp on gsl._id = gp._id " + 
					"  left outer join gk_place_timings gpt on gpt._id = gsl._id and gpt.deleted = 'N' and gpt.day = " + dayValue;					
			
			
			sqlStatement	+=	" where gsl.deleted = 'N'" + 
								" order by gsl.order_id, gsl.name asc;";
			
			cursor = database.rawQuery(sqlStatement, null);	
							
			// No matching rows leaves the list empty rather than null.
			if(cursor != null && cursor.moveToFirst()) {
				do {
					long listId = cursor.getLong(cursor.getColumnIndex("_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String lat = cursor.getString(cursor.getColumnIndex("latitude"));
					String lng = cursor.getString(cursor.getColumnIndex("longitude"));
					String proximityAlert = cursor.getString(cursor.getColumnIndex("proximity_alert"));
					String alertType = cursor.getString(cursor.getColumnIndex("alert_type"));
					int distanceFromPlace = cursor.getInt(cursor.getColumnIndex("distance_from_place"));
					int orderId = cursor.getInt(cursor.getColumnIndex("order_id"));
					
					ShoppingListVO listVO = new ShoppingListVO();
					
					listVO.setId(listId);
					listVO.setName(name);
					listVO.setLat(lat);
					listVO.setLng(lng);
					listVO.setProximityAlert(proximityAlert);
					listVO.setAlertType(alertType);
					listVO.setDistanceFromPlace(distanceFromPlace);
					listVO.setOrderId(orderId);
					
					listVO.setDay(cursor.getInt(cursor.getColumnIndex("day")));
					listVO.setCloseTiming(cursor.getInt(cursor.getColumnIndex("close_timing")));
					listVO.setOpenTiming(cursor.getInt(cursor.getColumnIndex("open_timing")));
					listVO.setTimingsCount(cursor.getInt(cursor.getColumnIndex("timings_count")));
					
					listVO.setHighPriorityCount(cursor.getInt(cursor.getColumnIndex("high_priority_count")));
					listVO.setUncheckedItemCount(cursor.getInt(cursor.getColumnIndex("unchecked_item_count")));						
					
					listVO.setAddress(cursor.getString(cursor.getColumnIndex("address")));
					
					listVO.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
					listVO.setPhotoLocation(cursor.getString(cursor.getColumnIndex("photo_location")));
					
					listOfLists.add(listVO);
					
					
				} while(cursor.moveToNext());
			} 
			
		} catch(Exception e) {
			Logger.logInfo("ShoppingListDAO:getShoppingLists","Exception caught :"+e);
			ErrorReporter.report("ShoppingListDAO:getShoppingLists", e.toString(), "ShoppingListDAO");
			// Null signals a failure, as distinct from an empty result.
			listOfLists = null;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return listOfLists;
		
	}	
	
	/**
	 * Loads one list with its place and timings for editing. The deleted flag is not filtered,
	 * only copied into the VO. Returns null when no row has this id or on any exception.
	 */
	public ShoppingListEditVO getShoppingListData(long listId) {
		
		ShoppingListEditVO editVO = null;
		
		Cursor cursor = null;
		Cursor timingsCursor = null;
		
		String sqlStatement = "";

		try {

			sqlStatement	=	"select gsl._id, gsl.name, gsl.has_photo, gsl.photo_location, gsl.has_photo_online, gp.place_name, gp.location_reference_txt, gp.latitude, gp.longitude, gp.vicinity, gp.address, gp.phone, gp.proximity_alert, gp.distance_from_place, gp.alert_type, gsl.deleted from gk_shopping_list gsl" + 
								" left outer join gk_place gp on gsl._id = gp._id" +
								" where gsl._id = "+listId +
								";";
			
			cursor = database.rawQuery(sqlStatement, null);
					
			if(cursor != null && cursor.moveToFirst()) {
				
				do {
					editVO = new ShoppingListEditVO();
										
					editVO.setName(cursor.getString(cursor.getColumnIndex("name")));
					editVO.setListId(cursor.getLong(cursor.getColumnIndex("_id")));
					editVO.setProximityAlert(cursor.getString(cursor.getColumnIndex("proximity_alert")));
					editVO.setDistanceFromPlace(cursor.getInt(cursor.getColumnIndex("distance_from_place")));	
					editVO.setAlertType(cursor.getString(cursor.getColumnIndex("alert_type")));
					editVO.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));
					
					editVO.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));					
					editVO.setPhotoLocation(cursor.getString(cursor.getColumnIndex("photo_location")));
					editVO.setHasPhotoOnline(cursor.getString(cursor.getColumnIndex("has_photo_online")));					
					
					String placeName = cursor.getString(cursor.getColumnIndex("place_name"));
					
					// Place details are built only when a non-blank place name is stored.
					// Otherwise placeDetails stays unset even if coordinates exist.
					if(placeName != null && placeName.trim().length() > 0) {
												
						PlaceDetails details = new PlaceDetails();
						
						Place place = new Place();
						
						place.name = cursor.getString(cursor.getColumnIndex("place_name"));
						place.reference = cursor.getString(cursor.getColumnIndex("location_reference_txt"));										
						
						Place.Geometry geometry = new Place.Geometry();
						
						Place.Location location = new Place.Location();
						
						location.lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
						location.lng = cursor.getDouble(cursor.getColumnIndex("longitude"));										
						
						geometry.location = location;
						
						place.geometry = geometry;
						
						place.vicinity = cursor.getString(cursor.getColumnIndex("vicinity"));
						place.formatted_address = cursor.getString(cursor.getColumnIndex("address"));
						place.formatted_phone_number = cursor.getString(cursor.getColumnIndex("phone"));										
						
						details.result = place;
						
						// Each timings row becomes one period whose open and close share the row's
						// day.
						timingsCursor = database.rawQuery("select * from gk_place_timings where _id = " + listId + ";", null);			
						
						if(timingsCursor != null && timingsCursor.moveToFirst() && timingsCursor.getCount() > 0) {
							
							place.opening_hours = new Place.OpeningHours();
							
							List<Place.Period> places = new ArrayList<Place.Period>();
							
							do {
							
								Place.Open openVO = new Place.Open();
								openVO.day = timingsCursor.getInt(timingsCursor.getColumnIndex("day"));
								openVO.time = timingsCursor.getInt(timingsCursor.getColumnIndex("open_timing"));
								
								Place.Close closeVO = new Place.Close();
								closeVO.day = timingsCursor.getInt(timingsCursor.getColumnIndex("day"));
								closeVO.time = timingsCursor.getInt(timingsCursor.getColumnIndex("close_timing"));
								
								Place.Period periodVO = new Place.Period();
								periodVO.open = openVO;
								periodVO.close = closeVO;
								
								places.add(periodVO);
								
							} while(timingsCursor.moveToNext());
							
							place.opening_hours.periods = places;
							
						}
						
						editVO.placeDetails = details;						
						
					}
				} while(cursor.moveToNext());
			} 
		} catch(Exception e) {
			Logger.logInfo("ShoppingListDAO","Exception caught ************************* :"+e);
			ErrorReporter.report("ShoppingListDAO:getShoppingListData", e.toString(), "ShoppingListDAO");
			editVO = null;
		} finally {
			if(cursor != null) {
				cursor.close();
			}
			if(timingsCursor != null) {
				timingsCursor.close();
			}
		}		
		return editVO;
	}	
	
	/**
	 * Creates a new row inside the gk_shopping_list table
	 * @param context - context
	 * @param listVO - VO object
	 * @return id of the new list
	 */
	public long createShoppingList(Context context, ShoppingListEditVO listVO) {
		
		Cursor cursor = null;
		
		long listId = 0;
		// Records the last step reached, so the error report shows which statement failed.
		int position = 1;
		try {
			
			cursor = database.rawQuery("SELECT list_id_user_seq as seq_id from gk_id;", null);
			cursor.moveToFirst();
			
			if(cursor != null && cursor.getCount()>0)
				listId = cursor.getLong(cursor.getColumnIndex("seq_id"));
			
			// Starts one past the stored sequence. Example: sequence 7 with rows 8 and 9 present
			// yields 10.
			listId++;
			
			if(cursor != null)
				cursor.close();
			
			listId = nextAvailableId("gk_shopping_list", listId);
			
			cursor = database.rawQuery("SELECT * from gk_shopping_list", null);
			int orderId = 0;
			
			if(cursor != null) {
				// Counts every row including deleted ones, so the new list goes last. With three
				// rows, order_id is 3.
				orderId = cursor.getCount();
			}
			
			position = 2;
			String insertSql = "insert into gk_shopping_list(_id, merchant_id, name, list_type, card_id, order_id, " +
					"export_list_enabled, sync_list, deleted, when_updated, image_location, is_updated, has_photo, " +
					"photo_location, has_photo_locally) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
			// is_updated 'Y' together with the gk_sync_data rows below marks the new list as
			// pending sync (fetched 'N').
			database.execSQL(insertSql, new Object[]{listId, null, listVO.getName(), null, 
														null, orderId, null, 
														null, "N", Utility.getNewYorkTimeMillis(), null, "Y", listVO.getHasPhoto(),
														listVO.getPhotoLocation(), listVO.getHasPhotoLocally() });
			
			position = 3;
			// insert into GK_SYNC_DATA for this list insert
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('list',"+listId+",'N');");
			
			position = 4;
			// default aisle order for the new list, one row per category
			database.execSQL("insert into " +
					"gk_aisle_order" + 
					"(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) " +
					"select " + listId +", _id, sort_order, 'Y', 'Y',"+ Utility.getNewYorkTimeMillis() +",'Y' from gk_category;");		
			
			position = 5;
			// One sync row per category, with the category id in object_id_2.
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'aisleorder',"+listId+", _id, 'N' from gk_category;");
			
			position = 6;
			// Stores the id actually used, so the next create starts past it.
			database.execSQL("update gk_id set list_id_user_seq = " + listId + ";");
			position = 7;
			database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
			
			position = 8;
			PlaceDetails placeDetails = listVO.getPlaceDetails();
			if(placeDetails != null) {
				position = 9;
				if(placeDetails.result != null) {
					position = 10;
					Place place = placeDetails.result;
					
					// The place row shares the list's _id, giving one place per list.
					// place.geometry and its location must be non-null, or this throws after the
					// list rows are already written.
					database.execSQL("INSERT INTO GK_PLACE " + 
									" (_id, place_name, location_reference_txt, latitude, longitude, vicinity, address, phone, website, " +
									"proximity_alert, distance_from_place, alert_type, is_updated, deleted, when_created, when_updated, who_updated)" + 
									" VALUES " + 
									" (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;", new Object[] {listId,
																						place.name, 
																						place.reference, 
																						place.geometry.location.lat,
																						place.geometry.location.lng,
																						place.vicinity,
																						place.formatted_address,
																						place.formatted_phone_number,
																						null,
																						listVO.getProximityAlert(),
																						listVO.getDistanceFromPlace(),
																						listVO.getAlertType(),
																						'N',
																						'N',
																						Utility.getNewYorkTimeMillis(),
																						Utility.getNewYorkTimeMillis(),
																						null});
					
					position = 11;
					database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('place',"+listId+",'N');");
					
					position = 12;
					if(placeDetails.result.opening_hours != null) {
						
						position = 13;
						
						if(placeDetails.result.opening_hours.periods != null && placeDetails.result.opening_hours.periods.size() > 0) {
							
							position = 14;
							
							for(Place.Period period : placeDetails.result.opening_hours.periods) {
								
								// Null periods are skipped. open and close must both be set. Only
								// open.day is stored, so close.day is dropped.
								if(period != null) {

									String insertStmt = "INSERT INTO GK_PLACE_TIMINGS " +
														" (_id, day, open_timing, close_timing, deleted, when_updated, when_created)" + 
														" VALUES " + 
														" ("+listId+","+
														period.open.day+","+
														period.open.time+","+
														period.close.time+","+
														"'N',"+
														Utility.getNewYorkTimeMillis()+","+
														Utility.getNewYorkTimeMillis()+
														");";
											
									database.execSQL(insertStmt);									
									
									// One sync row per timing row, all with the same object_id.
									database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('placetimings',"+listId+",'N');");
							
								}
							}
							
							position = 15;
							
						}
					}
					
					// Alarms are set up only when a place was supplied.
					setupAlarmsForPlaceTimings(context, listId);
				}
			}
		} catch(Exception e) {
			
			Logger.logInfo("ShoppingListDAO","Exception caught calling createGenericShoppingList, error pos is :" + position + ", exception is :"+e);	
			ErrorReporter.report("ShoppingListDAO:createShoppingList", "error position in Code : " + position + ", message : " + e.toString(), "ShoppingListDAO");
		} finally {
			if(cursor != null)
				cursor.close();
		}
		
		return listId;
	}
	
	/**
	 * Probes upward from nextId until no gk_shopping_list row has that id. Any other table name
	 * returns nextId unchanged. On an exception, the value reached so far is returned.
	 */
	private long nextAvailableId(String table, long nextId) {
		
		Cursor cursor = null;
		
		try {
			
			if(table.equalsIgnoreCase("gk_shopping_list")) {
				boolean found = false;
				
				do {
					
					cursor = database.rawQuery("select 1 from gk_shopping_list where _id = "+ nextId + ";", null);
					
					found = false;
					
					cursor.moveToFirst();
					if(cursor != null && cursor.getCount() > 0) {
						found = true;
						nextId = nextId+1;
					} 
					
					if(cursor != null) {
						cursor.close();	
					}
					
				} while(found);
				
			} 
			
		} catch(Exception e) {
			
		} finally {
			
			if(cursor != null) {
				cursor.close();				
			}
		}
		return nextId;
	}
	
	/**
	 * Updates the shopping list name, photo and place data based on id
	 * @param context - context
	 * @param listVO class
	 * @return void
	 */
	public void updateList(Context context, ShoppingListEditVO listVO) {
				
		int position = 0;
		
		try {					
			
			position = 1;
			
			// Existing alerts go first. If no new place is given, none are recreated below.
			removePlaceTimingAlerts(context, listVO.getListId());
			
			position = 2;
						
			Object[] urgs = { listVO.getName(), 
								listVO.getHasPhoto(),
								listVO.getPhotoLocation(),
								listVO.getHasPhotoLocally(),
								listVO.getHasPhotoOnline(),
								listVO.getListId()};
			
			// Binds parameters in the order of the SET clause, with the list id last for the
			// WHERE.
			database.execSQL("update gk_shopping_list set name = ?, has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ? where _id = ? ;", urgs);
			
			position = 3;
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('list',"+listVO.getListId()+",'N');");
			
			position = 4;
			
			database.execSQL("delete from gk_place where _id = " + listVO.getListId() + " ;");
			
			position = 5;
			
			database.execSQL("delete from gk_place_timings where _id = " + listVO.getListId() + " ;");
			
			position = 6;
			PlaceDetails placeDetails = listVO.getPlaceDetails();
			if(placeDetails != null) {
				position = 8;
				if(placeDetails.result != null) {
					position = 9;
					Place place = placeDetails.result;
					
					database.execSQL("INSERT INTO GK_PLACE " + 
									" (_id, place_name, location_reference_txt, latitude, longitude, vicinity, address, phone, website, " +
									"proximity_alert, distance_from_place, alert_type, is_updated, deleted, when_created, when_updated, who_updated)" + 
									" VALUES " + 
									" (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;", new Object[] {listVO.getListId(),
																						place.name, 
																						place.reference, 
																						place.geometry.location.lat,
																						place.geometry.location.lng,
																						place.vicinity,
																						place.formatted_address,
																						place.formatted_phone_number,
																						null,
																						listVO.getProximityAlert(),
																						listVO.getDistanceFromPlace(),
																						listVO.getAlertType(),
																						'N',
																						'N',
																						Utility.getNewYorkTimeMillis(),
																						Utility.getNewYorkTimeMillis(),
																						null});
					
					position = 10;					
					database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('place',"+listVO.getListId()+",'N');");
					
					position = 11;
					if(placeDetails.result.opening_hours != null) {
						
						position = 12;
						
						if(placeDetails.result.opening_hours.periods != null && placeDetails.result.opening_hours.periods.size() > 0) {
							
							position = 13;
							// Unlike createShoppingList, null periods are not skipped here.
							for(Place.Period period : placeDetails.result.opening_hours.periods) {
								
								String insertStmt = "INSERT INTO GK_PLACE_TIMINGS " +
													" (_id, day, open_timing, close_timing, deleted, when_updated, when_created)" + 
													" VALUES " + 
													" ("+listVO.getListId()+","+
													period.open.day+","+
													period.open.time+","+
													period.close.time+","+
													"'N',"+
													Utility.getNewYorkTimeMillis()+","+
													Utility.getNewYorkTimeMillis()+
													");";
										
								database.execSQL(insertStmt);									
								
								database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('placetimings',"+listVO.getListId()+",'N');");								
							}
							
							position = 14;
						}
					}
					// Re-arms alarms for every list, not only this one.
					setupAlarmsForAllPlaceTimings(context);
				}
			}
		} catch(Exception e) {
			Logger.logInfo("ShoppingListDAO","Exception caught in updateList :"+e);
					
			ErrorReporter.report("ShoppingListDAO:updateList", "error position in code :" + position + ", message : " + e.toString(), "ShoppingListDAO");
		}
		
	}


	/**
	 * Soft-deletes a list by setting deleted = 'Y' in each related table; no row is removed.
	 * Returns false without changing anything when exactly one undeleted list exists, so the last
	 * list cannot be deleted. Otherwise returns true, even when a statement throws; the exception
	 * is only logged and reported.
	 */
	public boolean deleteShoppingList(long listId) {
		boolean result = true;
		Cursor cursor = null;
		try {
			Logger.logInfo(logTag, "In deleteShoppingList ***********************");
			cursor = database.rawQuery("select _id as list_id from gk_shopping_list where deleted = 'N';", null);
			Logger.logInfo(logTag, "In deleteShoppingList *************" + "  2  " + "**********");

			// With a count of zero, nothing is returned early and the updates below still run for
			// listId.
			if (cursor != null && cursor.getCount() == 1) {
				Logger.logInfo(logTag, "In deleteShoppingList *************" + "  3  " + "**********");
				return false;
			} else if (cursor != null && cursor.getCount() > 1) {
				Logger.logInfo(logTag, "In deleteShoppingList *************" + "  4  " + "**********");
				// When more than one list remains and listId was the default, the first undeleted
				// list whose id differs from listId becomes default_list_id. The query has no order
				// by, so which list is picked depends on the row order SQLite returns.
				if (cursor.moveToFirst()) {
					Logger.logInfo(logTag, "In deleteShoppingList *************" + "  5  " + "**********");
					do {
						Logger.logInfo(logTag, "In deleteShoppingList *************" + "  6  " + "**********");
						long listIdFromCursor = cursor.getLong(cursor.getColumnIndex("list_id"));
						if (listIdFromCursor != listId) {
							database.execSQL("update GK_APP set default_list_id=" + listIdFromCursor + " where default_list_id=?;", new Object[] { listId });
							break;
						}
						Logger.logInfo(logTag, "In deleteShoppingList *************" + "  7  " + "**********");
					} while (cursor.moveToNext());
				}
			}
			Logger.logInfo(logTag, "In deleteShoppingList *************" + "  8  " + "**********");
			// Each statement runs on its own. If one throws, the earlier updates stay applied and
			// the later ones are skipped.
			database.execSQL("update gk_list_history set deleted = 'Y' where _id=" + listId + ";");
			database.execSQL("update gk_list_fav set deleted = 'Y' where _id=" + listId + ";");
			// gk_item_list and gk_checkout match on their list id column. The other tables below
			// match on _id.
			database.execSQL("update gk_item_list set deleted = 'Y'  where list_id=" + listId + ";");
			database.execSQL("update gk_place set deleted = 'Y'  where _id=" + listId + ";");
			database.execSQL("update gk_place_timings set deleted = 'Y'  where _id=" + listId + ";");
			Logger.logInfo(logTag, "In deleteShoppingList *************" + "  9  " + "**********");
			database.execSQL("update gk_shopping_list_item set deleted = 'Y'  where _id=" + listId + ";");
			database.execSQL("update gk_shopping_list set deleted = 'Y'  where _id=" + listId + ";");

			database.execSQL("update gk_checkout set deleted = 'Y' where shopping_list_id=" + listId + ";");
			database.execSQL("update gk_list_item_tag set deleted = 'Y' where _id=" + listId + ";");

			// Records the deleted list id in gk_sync_data with fetched = 'N'. This runs only if
			// every update above succeeded.
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('list'," + listId
					+ ",'N');");
			Logger.logInfo(logTag, "In deleteShoppingList *************" + "  10  " + "**********");
		} catch (Exception e) {
			Logger.logInfo(logTag, "Exception caught deleting shopping list :" + e);
			ErrorReporter.report("ShoppingListDAO:" + "deleteShoppingList", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return result;
	}

	// Marks the rows of the given list as deleted.
	public boolean deleteListRows(long listId) {
		boolean result = true;
		try {

			database.execSQL("update gk_list_history set deleted = 'Y' where _id=" + listId + ";");
			database.execSQL("update gk_list_fav set deleted = 'Y' where _id=" + listId + ";");
			database.execSQL("update gk_item_list set deleted = 'Y'  where list_id=" + listId + ";");
			database.execSQL("update gk_place set deleted = 'Y'  where _id=" + listId + ";");
			database.execSQL("update gk_place_timings set deleted = 'Y'  where _id=" + listId + ";");

			database.execSQL("update gk_shopping_list_item set deleted = 'Y'  where _id=" + listId + ";");
			database.execSQL("update gk_shopping_list set deleted = 'Y'  where _id=" + listId + ";");

			database.execSQL("update gk_checkout set deleted = 'Y' where shopping_list_id=" + listId + ";");
			database.execSQL("update gk_list_item_tag set deleted = 'Y' where _id=" + listId + ";");
		} catch (Exception e) {
			ErrorReporter.report("ShoppingListDAO:" + "deleteShoppingList", e.toString(), "ShoppingListDAO");
		}
		return result;
	}

	/**
	 * Returns undeleted lists ordered by order_id, then name. Gives an empty list when none exist
	 * and null when the query throws, so callers must check for both.
	 */
	public List<ShoppingListVO> getShoppingLists() {
		List<ShoppingListVO> shoppingListVOList = new ArrayList<ShoppingListVO>();
		Cursor cursor = null;

		try {
			try {

				cursor = database.rawQuery(
						"select name, _id from gk_shopping_list where deleted = 'N' order by order_id, name;", null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						ShoppingListVO shoppingListVO = new ShoppingListVO();
						String name = cursor.getString(cursor.getColumnIndex("name"));
						long id = cursor.getLong(cursor.getColumnIndex("_id"));
						shoppingListVO.setName(name);
						shoppingListVO.setId(id);
						shoppingListVOList.add(shoppingListVO);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				ErrorReporter.report("ShoppingListDAO:" + "getShoppingListData", e.toString(), "ShoppingListDAO");
				shoppingListVOList = null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return shoppingListVOList;
	}

	/**
	 * Same order and null-on-failure rule as getShoppingLists. Lists whose count of undeleted
	 * items is zero are dropped here in Java, not in SQL.
	 */
	public List<ShoppingListVO> getNonEmptyShoppingLists() {
		List<ShoppingListVO> shoppingListVOList = new ArrayList<ShoppingListVO>();
		Cursor cursor = null;

		try {
			try {

				cursor = database
						.rawQuery(
								"select gsl.name, gsl._id, (select COUNT(*) from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.deleted = 'N') as listItemCount  from gk_shopping_list gsl where gsl.deleted = 'N' order by gsl.order_id, gsl.name;",
								null);
				if (cursor != null && cursor.moveToFirst()) {
					do {

						int listItemCount = cursor.getInt(cursor.getColumnIndex("listItemCount"));
						if (listItemCount > 0) {

							ShoppingListVO shoppingListVO = new ShoppingListVO();
							String name = cursor.getString(cursor.getColumnIndex("name"));
							long id = cursor.getLong(cursor.getColumnIndex("_id"));
							shoppingListVO.setName(name);
							shoppingListVO.setId(id);
							shoppingListVOList.add(shoppingListVO);
						}
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				ErrorReporter
						.report("ShoppingListDAO:" + "getNonEmptyShoppingListData", e.toString(), "ShoppingListDAO");
				shoppingListVOList = null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return shoppingListVOList;
	}

	/**
	 * Starts at 1 so that a failed query or missing row yields 1, not 0. COUNT(*) returns a single
	 * row, so the loop reads one value.
	 */
	public int getShoppingListsCount() {
		int count = 1;
		Cursor cursor = null;

		try {

			cursor = database.rawQuery("select COUNT(*) as cnt from gk_shopping_list where deleted = 'N';", null);
			if (cursor != null && cursor.moveToFirst()) {
				int lastCount;
				do {
					lastCount = cursor.getInt(cursor.getColumnIndex("cnt"));
				} while (cursor.moveToNext());
				count = lastCount;
			}
		} catch (Exception e) {
			ErrorReporter.report("ShoppingListDAO:" + "getShoppingListsCount", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}
	
	/**
	 * Returns -1 when the query throws, which keeps a failure distinct from an empty pantry (0).
	 */
	public int getPantryItemsCount() {
		int count = 0;
		Cursor cursor = null;

		try {

			cursor = database.rawQuery("select COUNT(*) as cnt from gk_pantry_item where deleted = 'N';", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					count = cursor.getInt(cursor.getColumnIndex("cnt"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			ErrorReporter.report("ShoppingListDAO:" + "getPantryItemsCount", e.toString(), "ShoppingListDAO");

			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * Returns every undeleted list except primaryListId, sorted by name. Gives an empty list when
	 * no other list exists and null on failure.
	 */
	public List<ShoppingListVO> getOtherShoppingListNames(long primaryListId) {
		List<ShoppingListVO> shoppingListIdNames = new ArrayList<ShoppingListVO>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select _id, name from gk_shopping_list where _id <> " + primaryListId
					+ " and deleted = 'N' order by name asc;", null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					String listName = cursor.getString(cursor.getColumnIndex("name"));
					long listId = cursor.getLong(cursor.getColumnIndex("_id"));
					ShoppingListVO shoppingListVO = new ShoppingListVO();
					shoppingListVO.setName(listName);
					shoppingListVO.setId(listId);
					shoppingListIdNames.add(shoppingListVO);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "Exception caught in getShoppingListIdNames :" + e);
			shoppingListIdNames = null;
			ErrorReporter.report("ShoppingListDAO:" + "getShoppingListIdNames", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return shoppingListIdNames;
	}

	/**
	 * sortBy is dereferenced before the try block, so a null here throws to the caller instead of
	 * being reported. Any value that matches none of the three constants falls back to order_id.
	 */
	public List<RewardCardVO> getRewardCards(String sortBy) {
		List<RewardCardVO> rewardCardList = new ArrayList<RewardCardVO>();
		Cursor cursor = null;

		String sortSuffix = " order by order_id;";
		if (sortBy.equalsIgnoreCase(RewardsFragment.sortByName)) {
			// LOWER(name) makes the name ordering ignore case.
			sortSuffix = " order by LOWER(name), card_type asc;";
		} else if (sortBy.equalsIgnoreCase(RewardsFragment.sortByType)) {
			sortSuffix = " order by card_type, LOWER(name) asc;";
		} else if (sortBy.equalsIgnoreCase(RewardsFragment.sortByExpiry)) {
			// ifnull treats a missing expiry_set as 'N'. Sorting desc puts 'Y' cards first, and
			// those are ordered by expiry date and time, earliest first.
			sortSuffix = " order by ifnull(expiry_set,'N') desc, expiry_year asc, expiry_month asc, expiry_day, expiry_hour, expiry_minute, LOWER(name) asc;";
		}

		try {
			// sortSuffix already ends the statement with ';'.
			cursor = database.rawQuery("select * from gk_reward_card where deleted = 'N' " + sortSuffix, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor.getColumnIndex("_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String barcodeValue = cursor.getString(cursor.getColumnIndex("barcode_value"));
					String barcodeType = cursor.getString(cursor.getColumnIndex("barcode_type_id"));
					String note = cursor.getString(cursor.getColumnIndex("note"));
					int orderId = cursor.getInt(cursor.getColumnIndex("order_id"));

					String photoLocation = cursor.getString(cursor.getColumnIndex("photo_location"));
					String hasPhoto = cursor.getString(cursor.getColumnIndex("has_photo"));
					String hasPhotoOnline = cursor.getString(cursor.getColumnIndex("has_photo_online"));

					String backPhotoLocation = cursor.getString(cursor.getColumnIndex("back_photo_location"));
					String hasBackPhoto = cursor.getString(cursor.getColumnIndex("has_back_photo"));
					String hasBackPhotoOnline = cursor.getString(cursor.getColumnIndex("has_back_photo_online"));

					String cardType = cursor.getString(cursor.getColumnIndex("card_type"));

					String giftCardId = cursor.getString(cursor.getColumnIndex("gift_card_id"));
					float giftCardBalance = cursor.getFloat(cursor.getColumnIndex("gift_card_balance"));
					String giftCardPin = cursor.getString(cursor.getColumnIndex("gift_card_pin"));

					String couponOfferCode = cursor.getString(cursor.getColumnIndex("coupon_offer_code"));
					String couponValue = cursor.getString(cursor.getColumnIndex("coupon_value"));

					String expirySet = cursor.getString(cursor.getColumnIndex("expiry_set"));
					int expiryYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
					int expiryMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
					int expiryDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));
					String alertSet = cursor.getString(cursor.getColumnIndex("alert_set"));

					// Start-date and alert-offset fields are not read here; only getRewardCard
					// fills them.
					RewardCardVO rewardCardVO = new RewardCardVO();
					rewardCardVO.setId(id);
					rewardCardVO.setName(name);
					// barcode_value and gift_card_id pass through Utility.decryptString before
					// being set on the card.
					rewardCardVO
					.setBarcode(Utility
							.decryptString(barcodeValue));
					rewardCardVO.setBarcodeType(barcodeType);
					rewardCardVO.setNote(note);
					rewardCardVO.setOrderId(orderId);
					rewardCardVO.setPhotoLocation(photoLocation);
					rewardCardVO.setHasPhoto(hasPhoto);
					rewardCardVO.setHasPhotoOnline(hasPhotoOnline);
					rewardCardVO.setBackPhotoLocation(backPhotoLocation);
					rewardCardVO.setHasBackPhoto(hasBackPhoto);
					rewardCardVO.setHasBackPhotoOnline(hasBackPhotoOnline);

					rewardCardVO.setCardType(cardType);
					rewardCardVO.setGiftCardId(Utility.decryptString(giftCardId));
					rewardCardVO.setGiftCardBalance(giftCardBalance);
					rewardCardVO.setGiftCardPin(giftCardPin);
					rewardCardVO.setCouponOfferCode(couponOfferCode);
					rewardCardVO.setCouponValue(couponValue);
					rewardCardVO.setExpirySet(expirySet);
					rewardCardVO.setExpiryYear(expiryYear);
					rewardCardVO.setExpiryMonth(expiryMonth);
					rewardCardVO.setExpiryDay(expiryDay);
					rewardCardVO.setAlertSet(alertSet);

					rewardCardList.add(rewardCardVO);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "getRewardCards : Exception caught :" + e);
			rewardCardList = null;
			ErrorReporter.report("ShoppingListDAO:" + "getRewardCards", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rewardCardList;
	}

	/**
	 * Selects only undeleted coupon or gift cards that have both expiry_set and alert_set equal to
	 * 'Y'. Only the expiry and alert fields are filled on each card; barcode, photo and balance
	 * stay unset.
	 */
	public List<RewardCardVO> getRewardCardAlertInfo() {
		List<RewardCardVO> rewardCardList = new ArrayList<RewardCardVO>();
		Cursor cursor = null;

		try {
			cursor = database
					.rawQuery(
							"select * from gk_reward_card where deleted = 'N' and (card_type = 'coupon' or card_type = 'gift') and expiry_set = 'Y' and alert_set = 'Y';",
							null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor.getColumnIndex("_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String cardType = cursor.getString(cursor.getColumnIndex("card_type"));

					String expirySet = cursor.getString(cursor.getColumnIndex("expiry_set"));
					int expiryYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
					int expiryMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
					int expiryDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));
					String alertSet = cursor.getString(cursor.getColumnIndex("alert_set"));
					int alertDays = cursor.getInt(cursor.getColumnIndex("alert_days"));
					int alertHours = cursor.getInt(cursor.getColumnIndex("alert_hours"));
					int alertMinutes = cursor.getInt(cursor.getColumnIndex("alert_minutes"));

					RewardCardVO rewardCardVO = new RewardCardVO();
					rewardCardVO.setId(id);
					rewardCardVO.setName(name);
					rewardCardVO.setCardType(cardType);
					rewardCardVO.setExpirySet(expirySet);
					rewardCardVO.setExpiryYear(expiryYear);
					rewardCardVO.setExpiryMonth(expiryMonth);
					rewardCardVO.setExpiryDay(expiryDay);
					rewardCardVO.setAlertSet(alertSet);
					rewardCardVO.setAlertDays(alertDays);
					rewardCardVO.setAlertHours(alertHours);
					rewardCardVO.setAlertMinutes(alertMinutes);

					rewardCardList.add(rewardCardVO);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "getRewardCards : Exception caught :" + e);
			rewardCardList = null;
			ErrorReporter.report("ShoppingListDAO:" + "getRewardCardAlertInfo", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rewardCardList;
	}

	/**
	 * Looks up by _id with no deleted filter, so a soft-deleted card is still returned. Returns
	 * null when no row matches or the query throws. Only the first row is read.
	 */
	public RewardCardVO getRewardCard(long id) {
		Cursor cursor = null;
		RewardCardVO rewardCardVO = null;

		try {
			cursor = database.rawQuery("select * from gk_reward_card where _id = " + id + ";", null);
			if (cursor != null && cursor.moveToFirst()) {
				long idDB = cursor.getLong(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String barcodeValue = cursor.getString(cursor.getColumnIndex("barcode_value"));
				String barcodeType = cursor.getString(cursor.getColumnIndex("barcode_type_id"));
				String note = cursor.getString(cursor.getColumnIndex("note"));
				int orderId = cursor.getInt(cursor.getColumnIndex("order_id"));

				String photoLocation = cursor.getString(cursor.getColumnIndex("photo_location"));
				String hasPhoto = cursor.getString(cursor.getColumnIndex("has_photo"));
				String hasPhotoOnline = cursor.getString(cursor.getColumnIndex("has_photo_online"));

				String backPhotoLocation = cursor.getString(cursor.getColumnIndex("back_photo_location"));
				String hasBackPhoto = cursor.getString(cursor.getColumnIndex("has_back_photo"));
				String hasBackPhotoOnline = cursor.getString(cursor.getColumnIndex("has_back_photo_online"));

				String cardType = cursor.getString(cursor.getColumnIndex("card_type"));
				String giftCardId = cursor.getString(cursor.getColumnIndex("gift_card_id"));
				float giftCardBalance = cursor.getFloat(cursor.getColumnIndex("gift_card_balance"));
				String giftCardPin = cursor.getString(cursor.getColumnIndex("gift_card_pin"));

				String couponOfferCode = cursor.getString(cursor.getColumnIndex("coupon_offer_code"));
				String couponValue = cursor.getString(cursor.getColumnIndex("coupon_value"));

				String expirySet = cursor.getString(cursor.getColumnIndex("expiry_set"));
				int expiryYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
				int expiryMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
				int expiryDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));

				String startDtSet = cursor.getString(cursor.getColumnIndex("start_dt_set"));
				int startYear = cursor.getInt(cursor.getColumnIndex("start_year"));
				int startMonth = cursor.getInt(cursor.getColumnIndex("start_month"));
				int startDay = cursor.getInt(cursor.getColumnIndex("start_day"));

				String alertSet = cursor.getString(cursor.getColumnIndex("alert_set"));
				int alertDays = cursor.getInt(cursor.getColumnIndex("alert_days"));
				int alertHours = cursor.getInt(cursor.getColumnIndex("alert_hours"));
				int alertMinutes = cursor.getInt(cursor.getColumnIndex("alert_minutes"));

				rewardCardVO = new RewardCardVO();
				rewardCardVO.setId(idDB);
				rewardCardVO.setName(name);
				// Decrypted the same way as in getRewardCards.
				rewardCardVO
						.setBarcode(Utility
								.decryptString(barcodeValue));
				rewardCardVO.setBarcodeType(barcodeType);
				rewardCardVO.setNote(note);
				rewardCardVO.setOrderId(orderId);
				rewardCardVO.setPhotoLocation(photoLocation);
				rewardCardVO.setHasPhoto(hasPhoto);
				rewardCardVO.setHasPhotoOnline(hasPhotoOnline);
				rewardCardVO.setAlertSet(alertSet);
				rewardCardVO.setAlertDays(alertDays);
				rewardCardVO.setAlertHours(alertHours);
				rewardCardVO.setAlertMinutes(alertMinutes);

				rewardCardVO.setHasBackPhoto(hasBackPhoto);
				rewardCardVO.setBackPhotoLocation(backPhotoLocation);
				rewardCardVO.setHasBackPhotoOnline(hasBackPhotoOnline);

				rewardCardVO.setCardType(cardType);
				rewardCardVO.setGiftCardId(Utility.decryptString(giftCardId));
				rewardCardVO.setGiftCardBalance(giftCardBalance);
				rewardCardVO.setGiftCardPin(giftCardPin);
				rewardCardVO.setCouponOfferCode(couponOfferCode);
				rewardCardVO.setCouponValue(couponValue);

				rewardCardVO.setExpirySet(expirySet);
				rewardCardVO.setExpiryYear(expiryYear);
				rewardCardVO.setExpiryMonth(expiryMonth);
				rewardCardVO.setExpiryDay(expiryDay);

				// Unlike the list methods, this one also loads the start date.
				rewardCardVO.setStartDtSet(startDtSet);
				rewardCardVO.setStartYear(startYear);
				rewardCardVO.setStartMonth(startMonth);
				rewardCardVO.setStartDay(startDay);
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "getRewardCardData : Exception caught :" + e);
			ErrorReporter.report("ShoppingListDAO:" + "getRewardCardData", e.toString(), "ShoppingListDAO");
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return rewardCardVO;
	}

    public final long createRewardCard(RewardCardVO rewardCard) {
        long rewardCardId = 0;
        long currentRewardCardId = 0;
        int rewardCardCount = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT reward_id_user_seq as seq_id from gk_id;", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                currentRewardCardId = cursor.getLong(cursor.getColumnIndex("seq_id"));
            }
            // The new id is the stored sequence plus one. With seq 41 the card gets 42, and with
            // no gk_id row it gets 1. The sequence is written back only after both inserts
            // succeed.
            rewardCardId = currentRewardCardId + 1;
            // Closed before the cursor variable is reused, since only the last cursor is closed in
            // finally.
            if (cursor != null) {
                cursor.close();
            }
            cursor = database.rawQuery("SELECT * from gk_reward_card", null);
            if (cursor != null) {
                // order_id is the count of all card rows, deleted ones included. It puts the new
                // card after every existing one, for example 5 rows give order_id 5.
                rewardCardCount = cursor.getCount();
            }
            Object[] bindArgs = new Object[]{rewardCardId,
                                             rewardCard.getName(),
                                             Utility.encryptString(rewardCard.getBarcode()),
                                             rewardCard.getBarcodeType(),
                                             rewardCard.getNote(),
                                             rewardCardCount,
                                             "N",
                                             rewardCard.getPhotoLocation(),
                                             rewardCard.getHasPhoto(),
                                             rewardCard.getHasPhotoLocally(),
                                             rewardCard.getCouponValue(),
                                             rewardCard.getCouponOfferCode(),
                                             rewardCard.getExpirySet(),
                                             rewardCard.getExpiryYear(),
                                             rewardCard.getExpiryMonth(),
                                             rewardCard.getExpiryDay(),
                                             Utility.encryptString(rewardCard.getGiftCardId()),
                                             rewardCard.getGiftCardBalance(),
                                             rewardCard.getGiftCardPin(),
                                             rewardCard.getCardType(),
                                             rewardCard.getStartDtSet(),
                                             rewardCard.getStartYear(),
                                             rewardCard.getStartMonth(),
                                             rewardCard.getStartDay(),
                                             rewardCard.getHasBackPhoto(),
                                             rewardCard.getBackPhotoLocation(),
                                             rewardCard.getHasBackPhotoLocally(),
                                             rewardCard.getAlertSet(),
                                             rewardCard.getAlertDays(),
                                             rewardCard.getAlertHours(),
                                             rewardCard.getAlertMinutes()};

            database.execSQL("insert into gk_reward_card(_id, name, barcode_value, barcode_type_id, note, " +
                    "order_id, deleted, photo_location, has_photo, has_photo_locally, " +
                    "coupon_value, coupon_offer_code, expiry_set, expiry_year, expiry_month, " +
                    "expiry_day, gift_card_id, gift_card_balance, gift_card_pin, card_type, " +
                    "start_dt_set, start_year, start_month, start_day, " +
                    "has_back_photo, back_photo_location, has_back_photo_locally, alert_set, " +
                    "alert_days, alert_hours, alert_minutes)  " +
                    "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", bindArgs);
            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward',"+rewardCardId+",'N');");
            database.execSQL("update gk_id set reward_id_user_seq = " + rewardCardId + ";");
            // Queues the sequence itself for sync so other copies keep issuing ids past this one.
            database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "Exception caught calling createRewardCard" + ex);
            String methodName = "createRewardCard";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, ex.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Errors are logged and reported, not thrown, so the computed id is returned whether or
        // not the row was written.
        return rewardCardId;
    }

    public final boolean deleteRewardCard(long rewardId) {
        try {

            // Soft delete: the row stays with deleted='Y' and is queued for sync. Errors are
            // reported, and true is returned in every case.
            database.execSQL("update gk_reward_card set deleted = 'Y' where _id=" + rewardId + ";");
            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward',"+rewardId+",'N');");
        } catch (Exception ex) {
            String methodName = "deleteRewardCard";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, ex.toString(), "ShoppingListDAO");
        }

        return true;
    }

    public final void moveItemToShoppingList(long listId, long fromListId, long toListId) {
        Cursor cursor = null;
        try {
            // listId is matched against item_id and toListId against _id here, so listId carries
            // the item id. If the item is already active on the target list, only the source row
            // and its GK_ITEM_LIST link are retired.
            cursor = database.rawQuery("SELECT 1 from GK_SHOPPING_LIST_ITEM   where item_id = " + listId + " and _id = " + toListId + " and deleted='N';", null);
            if (cursor != null && cursor.getCount() != 0) {
                database.execSQL("update GK_SHOPPING_LIST_item set deleted='Y' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id=" + listId + " and _id=" + fromListId + ";");
                // listitem sync rows carry (list, item) and itemlist rows carry (item, list),
                // following each table's key columns: _id with item_id, and _id with list_id.
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+fromListId+","+listId+",'N');");

                database.execSQL("update GK_ITEM_LIST set deleted='Y', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + listId + " and list_id = " + fromListId + ";");
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+listId+","+fromListId+",'N');");
            } else {
                // Closed before reuse; finally closes only the cursor held at the end.
                if (cursor != null) {
                    cursor.close();
                }

                // The item is not active on the target, but a soft-deleted row for it may exist.
                // That row is revived with checked='N' rather than inserted again.
                cursor = database.rawQuery("SELECT 1 from GK_SHOPPING_LIST_ITEM   where item_id = " + listId + " and _id = " + toListId + " and deleted='Y';", null);
                if (cursor != null && cursor.getCount() > 0) {
                    database.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', checked = 'N' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + listId + " and _id=" + toListId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+toListId+","+listId+",'N');");
                    database.execSQL("update GK_SHOPPING_LIST_item set deleted='Y' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id=" + listId + " and _id=" + fromListId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+fromListId+","+listId+",'N');");

                } else {
                    // New target rows start with quantity 1, an empty note, unchecked and priority
                    // 4, then the source row is retired.
                    database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, priority) VALUES(" + toListId + "," + listId + ",1,'','N','N'," + Utility.getNewYorkTimeMillis() + ",'Y', 4);");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+toListId+","+listId+",'N');");
                    database.execSQL("update GK_SHOPPING_LIST_item set deleted='Y' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id=" + listId + " and _id=" + fromListId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+fromListId+","+listId+",'N');");

                }
                if (cursor != null) {
                    cursor.close();
                }


                // Once the target row is settled, its GK_ITEM_LIST link is revived or created. The
                // source link is retired after that, so the item stays linked to at least one of
                // the two lists.
                cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + listId + " and list_id = " + toListId + ";", null);
                if (cursor != null && cursor.getCount() > 0) {
                    database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + listId + " and list_id = " + toListId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+listId+","+toListId+",'N');");
                } else {
                    database.execSQL("INSERT INTO GK_ITEM_LIST " +
                            "(_id, list_id, list_category_id, enabled, item_price, item_unit_id, " +
                            "item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  " +
                            "VALUES (" + listId + ", " + toListId + ", NULL, 'Y', NULL, NULL, " +
                            "NULL, NULL, 'Y', 'N', NULL, NULL);");

                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+listId+","+toListId+",'N');");

                }

                //delete from GK_ITEM_LIST is removed from list
                database.execSQL("update GK_ITEM_LIST set deleted='Y', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + listId + " and list_id = " + fromListId + ";");
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+listId+","+fromListId+",'N');");


            }
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught moveItemToShoppingList:" + e);
            String methodName = "moveItemToShoppingList";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final boolean copyToList(long itemId, long fromListId, long toListId) {

        Cursor cursor = null;
        try {
            String sql;

            // Any existing target row is removed first so the copy below cannot duplicate the
            // (_id, item_id) pair. If the source row is missing or deleted, nothing is copied, but
            // the target row is still gone and a sync row is still queued.
            database.execSQL("delete from gk_shopping_list_item where _id = " + toListId + " and item_id = " + itemId + ";");

            // Copies every field from the source row, including checked and when_updated; only
            // _id, is_updated and deleted are set fresh.
            sql = "INSERT INTO GK_SHOPPING_LIST_ITEM(_id, item_id, unit_price, quantity, note, coupon, " +
                    "coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, " +
                    "is_updated, deleted, when_updated, priority, coupon_barcode, coupon_barcode_type, " +
                    "taxable, tax_rate, taxable2, tax_rate_2, base_unit_price, base_unit, list_item_tag, checked)  " +


                    "select " + toListId + ", item_id, unit_price, quantity, note, coupon, " +
                    "coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, " +
                    "'Y', 'N', when_updated, priority, " +
                    "coupon_barcode, coupon_barcode_type, " +

                    "taxable, tax_rate, taxable2, tax_rate_2, base_unit_price, base_unit, list_item_tag, checked " +

                    "from  GK_SHOPPING_LIST_ITEM " +
                    "where _id = " + fromListId + " and item_id = " + itemId + " and deleted = 'N';";

            database.execSQL(sql);
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+toListId+","+itemId+",'N');");

            //add item in list in itemList, if does not exists already
            cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + itemId + " and list_id = " + toListId + ";", null);
            if (cursor != null && cursor.getCount() > 0) {
                database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + itemId + " and list_id = " + toListId + ";");
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+itemId+","+toListId+",'N');");
            } else {
                database.execSQL("INSERT INTO GK_ITEM_LIST " +
                        "(_id, list_id, list_category_id, enabled, item_price, item_unit_id, " +
                        "item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  " +
                        "VALUES (" + itemId + ", " + toListId + ", NULL, 'Y', NULL, NULL, " +
                        "NULL, NULL, 'Y', 'N', NULL, NULL);");

                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+itemId+","+toListId+",'N');");

            }
            if (cursor != null) {
                cursor.close();
            }


            // True only when every statement ran; false after any exception, with earlier
            // statements kept.
            return true;
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "Exception caught copyToList : " + ex);
            String methodName = "copyToList";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, ex.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public final void assignAisleTagForItem(long itemId, long listId, long aisleTagId) {
        try {
            // Rows with no match are left alone, but a sync row is queued regardless.
            database.execSQL("update GK_SHOPPING_LIST_ITEM set list_item_tag = " + aisleTagId + ", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itemId + " and _id=" + listId + ";");
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+listId+","+itemId+",'N');");

        } catch (Exception e) {
            String methodName = "assignAisleTagForItem";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        }
    }

    public final void assignAisleTagForFavItem(long itemId, long listId, long aisleTagId) {
        try {
            database.execSQL("update GK_LIST_FAV set list_item_tag = " + aisleTagId + ", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itemId + " and _id=" + listId + ";");
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav',"+listId+","+itemId+",'N');");

            // Keep the matching shopping list item's tag in step and queue it for sync
            database.execSQL("update GK_SHOPPING_LIST_ITEM set list_item_tag = " + aisleTagId + ", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itemId + " and _id=" + listId + ";");
            // The sync row is built by a select, so it is queued only when a matching shopping
            // list item exists; a favourite with no list row queues nothing here.
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listitem', _id, item_id , 'N' from gk_shopping_list_item where item_id = " + itemId + " and _id=" + listId + ";");

        } catch (Exception e) {
            Logger.logInfo(logTag, "exception caught assignAisleTagForFavItem :" + e);
            String methodName = "assignAisleTagForItem";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        }
    }

    public final List<CategoryVO> getAisleIdNames(long listId, long itemCategory) {
        List<CategoryVO> catList = new ArrayList<CategoryVO>();
        Cursor cursor = null;
        try {
            // -1 means no category is excluded; any other value drops that category from the
            // result.
            if (itemCategory == -1) {
                cursor = database.rawQuery("select gao.category_id, gc.name, gc.note, gao.show_aisle from gk_aisle_order gao, gk_category gc where gao._id = " + listId + " and gao.category_id = gc._id order by gao.position asc;", null);
            } else {
                cursor = database.rawQuery("select gao.category_id, gc.name, gc.note, gao.show_aisle from gk_aisle_order gao, gk_category gc where gao._id = " + listId + " and gao.category_id = gc._id and gc._id <> " + itemCategory + " order by gao.position asc;", null);
            }

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String categoryName = cursor.getString(cursor.getColumnIndex("name"));
                        long categoryId = cursor.getLong(cursor.getColumnIndex("category_id"));
                        String showAisle = cursor.getString(cursor.getColumnIndex("show_aisle"));

                        // Category 24 is never returned.
                        if (categoryId != 24) {
                            CategoryVO categoryVO = new CategoryVO();
                            categoryVO.setCategoryName(categoryName);
                            categoryVO.setCategoryId(categoryId);
                            categoryVO.setShowAisle(showAisle);
                            categoryVO.setNote(cursor.getString(cursor.getColumnIndex("note")));
                            catList.add(categoryVO);
                        }
                    } while (cursor.moveToNext());
                }
            }

            // An empty list means no aisles matched; null is returned only after an error.
            return catList;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught in getAisleIdNames :" + e);
            String methodName = "getAisleIdNames";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public final List<ShoppingListSelectionVO> getListsForPantryItem(long itemId) {
        List<ShoppingListSelectionVO> catList = new ArrayList<ShoppingListSelectionVO>();
        Cursor cursor = null;
        try {
            // Only lists that are not deleted and hold an active link for the item are returned.
            // existsInList is 'Y' when the correlated subquery matches and null otherwise.
            cursor = database.rawQuery("select gsl._id, gsl.name, "
                    + "(select 'Y' from gk_item_list gil where gil._id = " + itemId + " and gil.list_id = gsl._id and deleted = 'N') as existsInList "
                    + "from gk_shopping_list gsl, gk_item_list gil "
                    + "where gsl.deleted = 'N' and gsl._id = gil.list_id and gil._id = " + itemId + " and gil.deleted = 'N';", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String listName = cursor.getString(cursor.getColumnIndex("name"));
                        long listId = cursor.getLong(cursor.getColumnIndex("_id"));
                        String itemExistInList = cursor.getString(cursor.getColumnIndex("existsInList"));

                        ShoppingListSelectionVO listSelection = new ShoppingListSelectionVO();
                        listSelection.setId(listId);
                        listSelection.setName(listName);
                        listSelection.setItemExists(itemExistInList);

                        catList.add(listSelection);
                    } while (cursor.moveToNext());
                }
            }

            return catList;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught in getListsForPantryItem :" + e);
            String methodName = "getListsForPantryItem";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null signals an error; no matching lists gives an empty list.
        return null;
    }

    public final String checkUncheckListsForItem(List<ShoppingListSelectionVO> listsForItem, CartVO itemToUpdate) {
        String checkedInCurrentList = null;
        try {
            for (ShoppingListSelectionVO itemList : listsForItem) {
                long listId = itemList.getId();
                long itemId = itemToUpdate.getItemId();

                if (itemList.getItemCheckedInList()) {

                    database.execSQL("update gk_shopping_list_item set checked = 'Y' , when_updated = " + Utility.getNewYorkTimeMillis() + " , is_updated = 'Y' where _id = " + listId + " and item_id = " + itemId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+listId+","+itemId+",'N');");
                    // Reports the state applied to the item's own list. It stays null when that
                    // list is not among listsForItem, and the last matching entry decides.
                    if (listId == itemToUpdate.getShoppingListId()) {
                        checkedInCurrentList = "Y";
                    }
                } else {
                    database.execSQL("update gk_shopping_list_item set checked = 'N' , when_updated = " + Utility.getNewYorkTimeMillis() + " , is_updated = 'Y' where _id = " + listId + " and item_id = " + itemId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+listId+","+itemId+",'N');");
                    if (listId == itemToUpdate.getShoppingListId()) {
                        checkedInCurrentList = "N";
                    }
                }
            }
            // On failure the value reached so far is returned, and updates already run are kept.
            return checkedInCurrentList;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught in checkUncheckListsForItem :" + e);
            String methodName = "checkUncheckListsForItem";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        }
        return checkedInCurrentList;
    }

    public final void updateAisleListOrder(List<CategoryVO> aisles, long listId) {
        try {
            int count = 0;
            for (CategoryVO aisle : aisles) {
                // Positions are 0, 1, 2 and so on in the order of the given list; three aisles get
                // 0, 1 and 2. Only rows with show_aisle='Y' are renumbered, but a sync row is
                // queued for every aisle passed in.
                database.execSQL("update gk_aisle_order set position = ? where category_id = ? and _id = ? and show_aisle = 'Y';",
                        new Object[]{count, aisle.getCategoryId(), listId});

                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('aisleorder',?,?,'N');",
                        new Object[]{listId, aisle.getCategoryId()});

                count++;
            }
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught in updateAisleListOrder :" + e);
            String methodName = "updateAisleListOrder";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        }
    }


	/**
	 * Returns cart rows for one list, with a header row inserted before each group for the known
	 * sort types. An unknown sortType keeps the item-name order and adds no headers. An empty list
	 * yields an empty result, and any exception, including a null sortType, yields null.
	 */
	public final List<CartVO> getCartContents(long listid, String sortType, boolean regroup1)
	{

		List<CartVO> carts = new ArrayList<CartVO>();
		Cursor cursor = null;
		// This is the order used when sortType matches none of the known types.
		String sqlOrderBy = " order by LOWER(item.name) asc;";
		
		List<String> headerNames = new ArrayList<String>();
		DecimalFormat df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		Map<Long, String> listItemTagNames = new HashMap<Long, String>();
		try {
			if(sortType.equalsIgnoreCase("ItemName")){
				if(regroup1 == false){
					sqlOrderBy = " order by LOWER(item.name) asc;";
				}
				else{
					// With regroup1 set, unchecked rows sort before checked ones, so the shared
					// checked header comes last.
					sqlOrderBy = " order by checked asc, LOWER(item.name) asc;";
				}
				
			}else if(sortType.equalsIgnoreCase("Category")){
				if(regroup1 == false){
					sqlOrderBy = " order by gao.position asc, LOWER(category.name) asc, LOWER(item.name) asc;";
				}
				else{
					sqlOrderBy = " order by checked asc, gao.position asc, LOWER(category.name) asc, LOWER(item.name) asc;";
				}
				
			}else if(sortType.equalsIgnoreCase("Checked")){
				sqlOrderBy = " order by checked asc, gao.position asc, LOWER(category.name) asc;";
			}else if(sortType.equalsIgnoreCase("Priority")){
				if(regroup1 == false){
					sqlOrderBy = " order by ifnull(listitem.priority, 4) asc, LOWER(category.name) asc;";
				}
				else{
					sqlOrderBy = " order by checked asc, ifnull(listitem.priority, 4) asc, LOWER(category.name) asc;";
				}
			}else if(sortType.equalsIgnoreCase("Favs")){
				if(regroup1 == false){
					sqlOrderBy = " order by fav desc, LOWER(category.name) asc, LOWER(item.name) asc ;";
				}
				else{
					sqlOrderBy = " order by checked asc, fav desc, LOWER(category.name) asc, LOWER(item.name) asc ;";
				}
			}else if(sortType.equalsIgnoreCase("Tag")){
				if(regroup1 == false){
					sqlOrderBy = " order by int_value, LOWER(category.name) asc, LOWER(item.name) asc ;";
				}
				else{
					sqlOrderBy = " order by checked asc, int_value, LOWER(category.name) asc, LOWER(item.name) asc ;";
				}
			}
			
			// The aisle-order join is keyed on this list's id, so category positions are per list.
			// "fav" is 'Y' or NULL, and "unit" comes from the item's unit id.
			String sql ="Select list.name as shoppingListName, listitem.when_updated as timestamp, listitem._id as "+
				"shopping_list_id, listitem.item_id, glit.int_value, glit._id as list_item_tag, glit.name as list_item_tag_name, item.name as "+
			    "item_name, item.price as item_price, listitem.taxable as item_taxable, listitem.tax_rate as item_tax_rate, "+
			    "listitem.taxable2 as item_taxable_2, listitem.tax_rate_2 as item_tax_rate_2, category._id as category_id, "+
			    "category.name as category_name , listitem.checked, CASE listitem.priority WHEN NULL THEN 4 ELSE listitem.priority END as list_priority, "+
			    "listitem.quantity, listitem.note as list_note, listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, "+
			    "listitem.coupon_exp_dt, listitem.coupon_comment, listitem.coupon_tax_befr_disc, item.barcode_value, "+
			    "item.barcode_type, item.has_photo, item.has_photo_locally, item.photo_location, gao.aisle_open, gao.show_aisle, gao.position "+
			    ", listitem.unit_price, listitem.base_unit_price, listitem.base_unit, item.size, item.unit_id, "+
			    "(select gu.short_name from gk_unit gu where gu._id = item.unit_id) as unit "+
			    ", (select COUNT(*) from GK_SHOPPING_LIST_ITEM  where item_id = listitem.item_id and deleted = 'N') as listitemcount "+
			    ", (select 'Y' from GK_LIST_FAV glf where glf.item_id = listitem.item_id and glf._id = listitem._id and deleted = 'N') as fav " +
			    " from GK_SHOPPING_LIST_ITEM listitem, GK_ITEM item, GK_SHOPPING_LIST list, "+
			    "GK_CATEGORY category left outer join gk_aisle_order gao on gao.category_id = category._id and gao._id = listitem._id "+
			    " left outer join gk_unit gu on item.unit_id = gu._id "+
			    " left outer join gk_list_item_tag glit on glit._id = listitem.list_item_tag and glit.deleted = 'N' "+
			    " where listitem._id = "+listid+" and listitem._id = list._id "+
				" and listitem.item_id = item._id "+
				" and item.category_id = category._id and item.deleted <> 'Y' and listitem.deleted = 'N' "+sqlOrderBy+";";


			cursor = database.rawQuery(sql, null);

			// A query with no rows leaves the result empty rather than null.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					CartVO cartVO = new CartVO();
					cartVO.setShoppingListId(cursor.getLong(cursor.getColumnIndex("shopping_list_id")));
					cartVO.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
					
					String itemName = (cursor.getString(cursor.getColumnIndex("item_name")));
					cartVO.setItemName(itemName);
					
					cartVO.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));				
					String categoryName = (cursor.getString(cursor.getColumnIndex("category_name")));
					cartVO.setCategoryName(categoryName);
					
					String checked = (cursor.getString(cursor.getColumnIndex("checked")));
					cartVO.setChecked(checked);
					
					cartVO.setShopingListName(cursor.getString(cursor.getColumnIndex("shoppingListName")));
					
					int priority = (cursor.getInt(cursor.getColumnIndex("list_priority")));
					cartVO.setPriority(priority);
					
					cartVO.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
					cartVO.setCouponTypeId(cursor.getLong(cursor.getColumnIndex("coupon_type_id")));
					cartVO.setCouponValue(cursor.getFloat(cursor.getColumnIndex("coupon_type_value")));
					cartVO.setCouponExpiry(cursor.getString(cursor.getColumnIndex("coupon_exp_dt")));
					cartVO.setCouponComment(cursor.getString(cursor.getColumnIndex("coupon_comment")));
					cartVO.setCouponTaxBefrDisc(cursor.getString(cursor.getColumnIndex("coupon_tax_befr_disc")));
					
					cartVO.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));
					cartVO.setNotes(cursor.getString(cursor.getColumnIndex("list_note")));
					
					cartVO.setItemPrice(cursor.getFloat(cursor.getColumnIndex("item_price")));
					
					cartVO.setTaxable(cursor.getString(cursor.getColumnIndex("item_taxable")));
					cartVO.setTaxRate(cursor.getFloat(cursor.getColumnIndex("item_tax_rate")));
					cartVO.setTaxable2(cursor.getString(cursor.getColumnIndex("item_taxable_2")));
					cartVO.setTaxRate2(cursor.getFloat(cursor.getColumnIndex("item_tax_rate_2")));
					
					cartVO.setBarcodeTxt(cursor.getString(cursor.getColumnIndex("barcode_value")));
					cartVO.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type")));
					cartVO.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
					
					cartVO.setBranchOpen(cursor.getString(cursor.getColumnIndex("aisle_open")));
					
					cartVO.setListPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
					
					cartVO.setPhotoLocation(cursor.getString(cursor.getColumnIndex("photo_location")));
					
					
					cartVO.setSize(cursor.getFloat(cursor.getColumnIndex("size")));
					cartVO.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
					
					cartVO.setUnitId(cursor.getLong(cursor.getColumnIndex("unit_id")));
					cartVO.setTimeStamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
					
					cartVO.setFavorite(cursor.getString(cursor.getColumnIndex("fav")));
					cartVO.setBaseUnit(cursor.getString(cursor.getColumnIndex("base_unit")));
					cartVO.setBaseUnitPrice(cursor.getFloat(cursor.getColumnIndex("base_unit_price")));
					
					cartVO.setListItemTag(cursor.getLong(cursor.getColumnIndex("list_item_tag")));
					cartVO.setListItemTagName(cursor.getString(cursor.getColumnIndex("list_item_tag_name")));
					
					cartVO.setHasPhotoLocally(cursor.getString(cursor.getColumnIndex("has_photo_locally")));
					cartVO.setCategoryPosition(cursor.getInt(cursor.getColumnIndex("position")));
					cartVO.setListItemTagIntValue(cursor.getInt(cursor.getColumnIndex("int_value")));
					
					// The count spans every non-deleted list row with this item_id, so "multiple"
					// means the item appears more than once.
					int othersInSameList = cursor.getInt(cursor.getColumnIndex("listitemcount"));
					if(othersInSameList > 1){
						cartVO.setMultiple(true);
					}else{
						cartVO.setMultiple(false);
					}
							    
					if(sortType.equalsIgnoreCase("ItemName")){
						boolean checkedHeader = false;
						String headerName;
						// Any checked value other than "N" counts as shopped. Shopped rows go
						// under one shared header only when regroup1 is set. Otherwise the header
						// is the item name's first letter, so an empty name throws and the whole
						// call returns null.
						if((checked.equalsIgnoreCase("N") == false ) && regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}else{
							headerName = itemName.substring(0,1).toUpperCase();
						}
						// Header rows are added only the first time a header name appears, so all
						// rows of one group must arrive consecutively from the ORDER BY chosen
						// above. The membership test uses binarySearch, which needs the sorted
						// list kept by the sort below.
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							// The row just above a new header shows no divider, so the header's
							// own separation is not doubled.
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}else if(sortType.equalsIgnoreCase("Category")){
						boolean checkedHeader = false;
						String headerName = categoryName;
						if( (checked.equalsIgnoreCase("N") == false ) && regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}else if(sortType.equalsIgnoreCase("Checked")){
						boolean checkedHeader = false;
						String headerName = "Pending Items (Not Shopped)";
						// This sort always splits by checked state, whatever regroup1 says.
						if(checked.equalsIgnoreCase("N") == false){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}else if(sortType.equalsIgnoreCase("Priority")){
						boolean checkedHeader = false;
						String headerName = "No Priority";
						if((checked.equalsIgnoreCase("N") == false )&& regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}else if(priority == 1){
							headerName = "High Priority";
						}else if(priority == 2){
							headerName = "Medium Priority";
						}else if(priority == 3){
							headerName = "Low Priority";
						}else {
							headerName = "No Priority";
						}
						
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}else if(sortType.equalsIgnoreCase("Favs")){
						boolean checkedHeader = false;
						String headerName = "Not Favs";
						if( (checked.equalsIgnoreCase("N") == false ) && regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}else if(cartVO.getFavorite() != null && cartVO.getFavorite().equals("Y")){
							headerName = "Favs";
						}
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}
					else if(sortType.equalsIgnoreCase("Tag")){
						boolean checkedHeader = false;
						String headerName = "No Tag";
						if( (checked.equalsIgnoreCase("N") == false ) && regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}else if(cartVO.getListItemTag() > 0){
							headerName = cartVO.getListItemTagName();
						}
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}
					
					if(cartVO.isHeaderElement() == false){
						Boolean taxable1 = false;
						float taxRate1 = 0;
						Boolean taxable2 = false;
						float taxRate2 = 0;
						if(cartVO.getTaxable().equalsIgnoreCase("Y")){
							taxable1 = true;
						}
						
						taxRate1 = cartVO.getTaxRate();
						// A zero rate cancels the taxable flag. The second rate counts only when
						// the first applies, and then the two rates add. For example, 5% + 3% on
						// 10.00 gives 10.80.
						if(taxRate1 == 0){
							taxable1 = false;
						}
						if(taxable1 == true){
							if(cartVO.getTaxable2().equalsIgnoreCase("Y")){
								taxable2 = true;
							}
							taxRate2 = cartVO.getTaxRate2();
							if(taxRate2 == 0){
								taxable2 = false;
							}
							if(taxable2 == true){
								taxRate1 = taxRate1 + taxRate2;
							}
						}
						
						float itemQty = cartVO.getQuantity();
						float itemPrice = 0;
						String itemCoupon = cartVO.getCoupon();
						float couponType = cartVO.getCouponTypeId();
						float couponValue = cartVO.getCouponValue();
						float listPrice = cartVO.getListPrice();
						String couponTaxBefr = cartVO.getCouponTaxBefrDisc();
						if(itemCoupon != null && itemCoupon.equalsIgnoreCase("Y")){
							// A coupon flag with type 0 prices the line as if it had no coupon. A
							// type id outside 0 to 5 leaves the displayed price at 0.
							if(couponType == 0){
								//NO COUPON
								itemPrice = listPrice * itemQty;
								if(taxable1 == true){
									itemPrice += (itemPrice * taxRate1 / 100);
								}
							}else if(couponType == 1){
								//PERCENTAGE DISCOUNT
								itemPrice = listPrice * itemQty;
								if(couponValue > 0){
									//Flat percentage discount
									if(taxable1 == true){
										// tax is applicable on itemPrice
										//discount is applied on taxed price or before tax is added
										if(couponTaxBefr.equals("Y")){
											//discount is applied on price with tax
											itemPrice += (itemPrice * taxRate1 / 100);
											// For a percentage coupon, both orders give the same
											// total. For example, 10.00 with 8% tax and 10% off
											// gives 9.72 either way.
											itemPrice -= (itemPrice * couponValue / 100);
										}else{
											//discount is applied on price excl tax.
											itemPrice -= (itemPrice * couponValue / 100);
											itemPrice += (itemPrice * taxRate1 / 100);
										}
									}else{
										itemPrice -= (itemPrice * couponValue / 100);
									}
								}else{
									//No discount
									if(taxable1 == true){
										itemPrice += (itemPrice * taxRate1 / 100);
									}
								}
							}else if(couponType == 2){
								//FLAT DISCOUNT
								if(listPrice <= 0 || couponValue > listPrice){
									itemPrice = 0;
								}else{
									itemPrice = listPrice * itemQty;
									if(couponValue > 0){
										//Flat discount
										if(taxable1 == true){
											// tax is applicable on itemPrice
											//discount is applied on taxed price or before tax is added
											if(couponTaxBefr.equals("Y")){
												//discount is applied on price with tax
												itemPrice += (itemPrice * taxRate1 / 100);
												// Here order matters, and the flat amount comes off
												// once, not per unit. For example, 10.00 with 8% tax
												// and 2.00 off gives 8.80 with tax first and 8.64
												// with discount first.
												itemPrice -= couponValue;
											}else{
												//discount is applied on price excl tax.
												itemPrice -= couponValue;
												itemPrice += (itemPrice * taxRate1 / 100);
											}
										}else{
											itemPrice -= couponValue ;
										}
									}else{
										//No discount
										if(taxable1 == true){
											itemPrice += (itemPrice * taxRate1 / 100);
										}
									}
								}
							}else if(couponType == 3){
								//PER-UNIT DISCOUNT
								if(listPrice <= 0 || (couponValue >= listPrice)){
									itemPrice = 0;
								}else{
									if(taxable1 == true){
										// tax is applicable on itemPrice
										//discount is applied on taxed price or before tax is added
										if(couponTaxBefr.equals("Y")){
											//discount is applied on price with tax
											itemPrice = listPrice * itemQty;
											itemPrice += (itemPrice * taxRate1 / 100);
											// The per-unit discount is scaled by quantity. For
											// example, 3 units at 4.00 with 5% tax and 0.50 off
											// each gives 12.60 - 1.50 = 11.10.
											itemPrice -= (couponValue * itemQty);
										}else{
											//discount is applied on price excl tax.
											itemPrice = (listPrice - couponValue) * itemQty;
											itemPrice += (itemPrice * taxRate1 / 100);
										}
									}else{
										itemPrice = (listPrice - couponValue) * itemQty;
									}
								}
							}else if(couponType == 4){
								//Custom unit price
								itemPrice = itemQty * couponValue;
								if(taxable1 == true){
									itemPrice += (itemPrice * taxRate1 / 100);
								}
							}else if(couponType == 5){
								//Buy one, get couponValue free: only ceil(qty / (1 + couponValue)) units are paid
								float paidQty = (float) Math.ceil(itemQty / (1 + couponValue));
								if(taxable1 == true){
									itemPrice = paidQty * listPrice;
									itemPrice += (itemPrice * taxRate1 / 100);
								}else{
									itemPrice = (paidQty * listPrice);
								}
								
								
							}
							
						}else{
							//NO COUPON
							itemPrice = listPrice * itemQty;
							if(taxable1 == true){
								itemPrice += (itemPrice * taxRate1 / 100);
							}
						}
						
						cartVO.setDisplayPrice(itemPrice);
					}
					
					carts.add(cartVO);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
                    Logger.logInfo("ShoppingListDAO", "Exception is *******************"+e);
			ErrorReporter.reportError("ShoppingListDAO:"+"getCartContents".toString(), e.toString(), "ShoppingListDAO");
			// Rows read before the failure are discarded, and callers receive null.
			carts = null;

		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		return carts;
	}
	
	
	/**
	 * Returns one entry per id, in the given order, grouped by category without checked
	 * regrouping. A list whose read fails contributes a null entry.
	 */
	public final List<List<CartVO>> getCartContentsForLists(List<Long> listids){
		List<List<CartVO>> carts = new ArrayList<List<CartVO>>();
		for(Long listId: listids){
			carts.add(getCartContents(listId, "Category", false));
		}
		return carts;
	}
    private static final String LOG_TAG = "ShoppingListDAO";
    private static final String ITEM__ID = "item_id";
    private static final String ID = "_id";
    private static final String LIST_ID = "list_id";
    private static final String LINE_ITEM_COUPON_ID = "coupon_type_id";
    private static final String LINE_ITEM_COUPON_VALUE = "coupon_type_value";
    private static final String LINE_ITEM_COUPON_COMMENT = "coupon_comment";
    private static final String LINE_ITEM_COUPON_BARCODE = "coupon_barcode";
    private static final String LINE_ITEM_COUPON_BARCODE_TYPE = "coupon_barcode_type";
    private static final String LINE_ITEM_COUPON_EXPIRY_DT = "coupon_exp_dt";
    private static final String LINE_ITEM_APPLY_TAX_AFTER_COUPON = "coupon_tax_befr_disc";
    private static final String LIST_CATEGORY_ID = "list_category_id";
    private static final String ENABLED = "enabled";
    private static final String ITEM_PRICE = "item_price";
    private static final String ITEM_UNIT_ID = "item_unit_id";
    private static final String ITEM_SIZE = "item_size";
    private static final String ITEM_PHOTO_LOCATION = "item_photo_location";
    private static final String IS_UPDATED = "is_updated";
    private static final String GEN_DELETED = "deleted";
    private static final String WHO_UPDATED = "who_updated";
    private static final String WHEN_UPDATED = "when_updated";
    private static final String LIST_ITEM_NOTE = "note";
    private static final String LIST_ITEM_CHECKED = "checked";
    private static final String LIST_ITEM_QUANTITY = "quantity";
    private static final String LIST_ITEM_PRIORITY = "priority";
    private static final String LIST_TAXABLE = "taxable";
    private static final String LIST_TAXRATE = "tax_rate";
    private static final String LIST_TAXABLE2 = "taxable2";
    private static final String LIST_TAXRATE2 = "tax_rate_2";
    private static final String LIST_ITEM_UNIT_PRICE = "unit_price";
    private static final String LIST_ITEM_IS_COUPON = "coupon";
    private static final String LIST_ITEM_TAG = "list_item_tag";
    private static final String LIST_ITEM_QUANTITY_BASE_UNIT_PRICE = "base_unit_price";
    private static final String LIST_ITEM_QUANTITY_BASE_UNIT = "base_unit";

	/**
	 * Puts an item on a list with quantity 1, or revives a soft-deleted entry with its stored
	 * quantity, and makes sure the item-list link is live. Returns false on any exception. No
	 * transaction is opened here, so statements that ran before a failure stay applied unless the
	 * caller holds one.
	 */
	public final boolean addItemToCart(long itemId, long listId, boolean shouldDeductQtyFromInventory) {
		Cursor cursor = null;
		float purchasedQty = 0;

        try {
			// Only soft-deleted rows match. A missing row, or one whose deleted flag is not 'Y',
			// goes to the insert branch.
			cursor = database
					.rawQuery(
							"SELECT quantity from GK_SHOPPING_LIST_ITEM "
									+ "  where "
									+ ITEM__ID
									+ " = "
									+ itemId
									+ " and "
									+ ID
									+ " = "
									+ listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
					// The stored quantity is read before the update so the same amount can be
					// taken off pantry stock below.
					purchasedQty = cursor.getFloat(cursor
							.getColumnIndex(LIST_ITEM_QUANTITY));
				}

				// Reviving clears the checked and coupon flags but keeps the stored quantity, note
				// and prices.
				database.execSQL("update GK_SHOPPING_LIST_ITEM "
						+ "set deleted = 'N', coupon = 'N', "
						+ LIST_ITEM_CHECKED
						+ " = 'N' , is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where "
						+ ITEM__ID + " = " + itemId + " and " + ID
						+ "=" + listId + ";");

				// Keep the key order in every sync insert: 'listitem' takes (list, item),
				// 'itemlist' takes (item, list), 'pantryitem' takes (pantry row, item).
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
								+ listId
								+ ","
								+ itemId
								+ ",'N');");

				// If no link row matches, nothing changes here, but the sync entry below is still
				// queued.
				database.execSQL("update GK_ITEM_LIST "
						+ "set deleted='N', is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where " + ID
						+ "=" + itemId + " and " + LIST_ID + " = "
						+ listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
								+ itemId
								+ ","
								+ listId
								+ ",'N');");

			} else {
				// New entries start with quantity 1, an empty note, priority 4, unchecked and not
				// deleted.
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM ("
						+ ID + "," + ITEM__ID + ","
						+ LIST_ITEM_QUANTITY + ","
						+ LIST_ITEM_NOTE
						+ "," + LIST_ITEM_CHECKED + ","
						+ GEN_DELETED + ", " + WHEN_UPDATED + ", "
						+ IS_UPDATED + ", " +
						LIST_ITEM_PRIORITY + ") VALUES" + "(" + listId + ","
						+ itemId + "," + 1 + ",'','N','N',"
						+ Utility.getNewYorkTimeMillis() + ",'Y', " + 4 + ");");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
								+ listId
								+ ","
								+ itemId
								+ ",'N');");
                // Matches the quantity just inserted, so the stock deduction takes off 1.
                purchasedQty = 1;

                // The first cursor is closed before the variable is reused; otherwise it would
                // never be closed.
                if (cursor != null)
					cursor.close();

				// SELECT 1 only tests whether a link exists, whatever its deleted flag.
				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST "
						+ "  where " + ID + " = " + itemId + " and "
						+ LIST_ID + " = " + listId + ";", null);
				if (cursor != null && cursor.getCount() > 0) {

					database.execSQL("update GK_ITEM_LIST "
							+ "set deleted='N', is_updated='Y', when_updated="
							+ Utility.getNewYorkTimeMillis() + " where "
							+ ID + "=" + itemId + " and " + LIST_ID
							+ " = " + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
									+ itemId
									+ ","
									+ listId
									+ ",'N');");

				} else {

					// A new link is enabled and live. Category, price, unit, size, photo,
					// who_updated and when_updated are left NULL, unlike the update branch, which
					// stamps a time.
					database.execSQL("INSERT INTO GK_ITEM_LIST ("
							+ ID
							+ ", "
							+ LIST_ID
							+ ", "
							+ LIST_CATEGORY_ID
							+ ", "
							+ ENABLED
							+ ", "
							+ ITEM_PRICE
							+ ", "
							+ ITEM_UNIT_ID
							+ ", "
							+ ITEM_SIZE
							+ ", "
							+ ITEM_PHOTO_LOCATION
							+ ", "
							+ IS_UPDATED
							+ ", "
							+ GEN_DELETED
							+ ", "
							+ WHO_UPDATED
							+ ", "
							+ WHEN_UPDATED
							+ ")  VALUES ("
							+ itemId
							+ ", "
							+ listId
							+ ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);"
					);

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
									+ itemId
									+ ","
									+ listId
									+ ",'N');");
				}
			}

			// Closes whichever cursor is current before the pantry query reuses the variable.
			if (cursor != null)
				cursor.close();

			if (shouldDeductQtyFromInventory) {
				// Only the first pantry row for the item is read.
				cursor = database
						.rawQuery(
								"SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + itemId + ";", null);

                if (cursor != null && cursor.getCount() > 0)
                {
                    if (cursor.moveToFirst()) {
                        float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                        long pantryItemId = cursor.getLong(cursor.getColumnIndex(ID));

                        // Stock never goes below zero. With 3 in stock, buying 1 leaves 2, while
                        // buying 5 stores 0 instead of -2.
                        float newQtyInStock = qtyInStock - purchasedQty;
                        if (newQtyInStock >= 0) {

                            // The update touches every pantry row with this item_id, but the sync
                            // entry names only the first row's _id. The float is written in its
                            // Java string form, for example 2.0.
                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = "
                                            + newQtyInStock
                                            + " where item_id = "
                                            + itemId
                                            + ";");

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        } else {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = "
                                            + itemId
                                            + ";"
                            );

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        }
                    }
				}
			}
		}
		catch (Exception e)
        {
			ErrorReporter.logError(LOG_TAG
									+ ":"
									+ "addToCart(long itemId, long shoppingListId, boolean autoSubtractInventoryStock)",
							e.toString(), LOG_TAG);

			return false;
		} finally {
			// Also closes the cursor when an exception skipped the earlier close.
			if (cursor != null) {
				cursor.close();
			}
		}

		return true;
	}

	/**
	 * Same flow as addItemToCart, but every detail field comes from editItemVO. The quantity
	 * deducted from stock is the one stored in the revived row before it is overwritten, or 1 for
	 * a new row.
	 */
	public final boolean addEditItemToCart(EditItemVO editItemVO, long listId, boolean shouldDeductQtyFromInventory) {
		Cursor cursor = null;
		float purchasedQty = 0;

        boolean result = false;
		try {
			long itemId = editItemVO.getItemId();
			cursor = database
					.rawQuery(
							"SELECT quantity from GK_SHOPPING_LIST_ITEM "
									+ "  where "
									+ ITEM__ID
									+ " = "
									+ itemId
									+ " and "
									+ ID
									+ " = "
									+ listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
					purchasedQty = cursor.getFloat(cursor
							.getColumnIndex(LIST_ITEM_QUANTITY));
				}

				// Reviving overwrites quantity, prices, taxes, coupon fields, base unit and tag
				// from editItemVO. The coupon flag comes from the VO here instead of being reset.
				// The 22 arguments must stay in placeholder order: 20 for the SET list, then
				// item_id and _id.
				database.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', "
						+ LIST_ITEM_CHECKED
						+ " = 'N' , is_updated='Y', when_updated=?, " +
						"quantity=?, unit_price=?, note=?, priority=?, " +
						"taxable=?, tax_rate=?, taxable2 = ?, " +
						"tax_rate_2 = ?, coupon=?, " +
						"coupon_type_id=?, coupon_type_value=?, " +
						"coupon_comment=?, coupon_exp_dt=?,  " +
						"coupon_tax_befr_disc=?, coupon_barcode = ?, coupon_barcode_type = ?, " +
						"" + "" +
						"base_unit_price = ?, base_unit = ?, " +
						"" + "" +
						"list_item_tag = ? " +

						"where item_id = ? and _id=?;", new Object[]
						{
								Utility.getNewYorkTimeMillis(),
								editItemVO.getQuantity(), editItemVO.getListPrice(), editItemVO.getListNote(),
								editItemVO.getPriority(), editItemVO.getTaxable(), editItemVO.getTaxRate(),
								editItemVO.getTaxable2(), editItemVO.getTaxRate2(),
								editItemVO.getCoupon(), editItemVO.getCouponTypeId(), editItemVO.getCouponValue(),
								editItemVO.getCouponComment(), editItemVO.getCouponExpiryDt(),
								editItemVO.getCouponApplyTaxAfterDiscount(),
								editItemVO.getCouponBarcode(), editItemVO.getCouponBarcodeType(),
								editItemVO.getPricePerBaseUnit(), editItemVO.getBaseUnit(),
								editItemVO.getListItemTag(), editItemVO.getItemId(), listId
						});

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
						+ listId
						+ ","
						+ itemId
						+ ",'N');");

				database.execSQL("update GK_ITEM_LIST "
						+ "set deleted='N', is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where " + ID
						+ "=" + itemId + " and " + LIST_ID + " = "
						+ listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
						+ itemId
						+ ","
						+ listId
						+ ",'N');");

			} else {
				// There are 22 placeholders for 25 columns because checked and deleted are fixed
				// to 'N' and is_updated to 'Y'. In the array, the timestamp sits between the
				// barcode type and the base unit price.
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM ("
						+ ID + ", " +
						ITEM__ID + ", " +
						LIST_ITEM_QUANTITY + ", " +
						LIST_ITEM_UNIT_PRICE + ", " +
						LIST_ITEM_NOTE + ", " +
						LIST_ITEM_PRIORITY + ", " +
						LIST_TAXABLE + ", " +
						LIST_TAXRATE + ", " +
						LIST_TAXABLE2 + ", " +
						LIST_TAXRATE2 + ", " +
						LIST_ITEM_IS_COUPON + ", " +
						LINE_ITEM_COUPON_ID + ", " +
						LINE_ITEM_COUPON_VALUE + ", " +
						LINE_ITEM_COUPON_COMMENT + ", " +
						LINE_ITEM_COUPON_EXPIRY_DT + ", " +
						LINE_ITEM_APPLY_TAX_AFTER_COUPON + ", " +
						LINE_ITEM_COUPON_BARCODE + ", " +
						LINE_ITEM_COUPON_BARCODE_TYPE + ", " +
						LIST_ITEM_CHECKED + ", " +
						GEN_DELETED + ", " +
						WHEN_UPDATED + ", " +
						IS_UPDATED + ", " +
						LIST_ITEM_QUANTITY_BASE_UNIT_PRICE + ", " +
						LIST_ITEM_QUANTITY_BASE_UNIT + ", " +
						LIST_ITEM_TAG + ")  VALUES(?,?,?,?,?,?," +
						"?,?,?,?," +
						"?,?,?,?,?," +
						"?,?,?,'N','N'," +
						"?,'Y'," +
						"?,?,?);",

						new Object[]
                        {
                                listId, itemId, editItemVO.getQuantity(), editItemVO.getListPrice(),
								editItemVO.getListNote(), editItemVO.getPriority(),
                                editItemVO.getTaxable(), editItemVO.getTaxRate(), editItemVO.getTaxable2(),
								editItemVO.getTaxRate2(),
                                editItemVO.getCoupon(), editItemVO.getCouponTypeId(), editItemVO.getCouponValue(),
								editItemVO.getCouponComment(), editItemVO.getCouponExpiryDt(),
								editItemVO.getCouponApplyTaxAfterDiscount(),
                                editItemVO.getCouponBarcode(), editItemVO.getCouponBarcodeType(),
								Utility.getNewYorkTimeMillis(),
                                editItemVO.getPricePerBaseUnit(), editItemVO.getBaseUnit(),
								editItemVO.getListItemTag()
						});

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
						+ listId
						+ ","
						+ itemId
						+ ",'N');");
                purchasedQty = 1;

                if (cursor != null)
					cursor.close();

				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST "
						+ "  where " + ID + " = " + itemId + " and "
						+ LIST_ID + " = " + listId + ";", null);
				if (cursor != null && cursor.getCount() > 0) {

					database.execSQL("update GK_ITEM_LIST "
							+ "set deleted='N', is_updated='Y', when_updated="
							+ Utility.getNewYorkTimeMillis() + " where "
							+ ID + "=" + itemId + " and " + LIST_ID
							+ " = " + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ itemId
							+ ","
							+ listId
							+ ",'N');");

				} else {

					database.execSQL("INSERT INTO GK_ITEM_LIST ("
							+ ID
							+ ", "
							+ LIST_ID
							+ ", "
							+ LIST_CATEGORY_ID
							+ ", "
							+ ENABLED
							+ ", "
							+ ITEM_PRICE
							+ ", "
							+ ITEM_UNIT_ID
							+ ", "
							+ ITEM_SIZE
							+ ", "
							+ ITEM_PHOTO_LOCATION
							+ ", "
							+ IS_UPDATED
							+ ", "
							+ GEN_DELETED
							+ ", "
							+ WHO_UPDATED
							+ ", "
							+ WHEN_UPDATED
							+ ")" +
							"  VALUES " +
							"(" + itemId + ", " + listId + ", NULL, 'Y', " +
							"NULL, NULL, NULL, NULL, " +
							"'Y', 'N', NULL, NULL);"
					);

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ itemId
							+ ","
							+ listId
							+ ",'N');");
				}
			}
            
			if (cursor != null)
				cursor.close();

			if (shouldDeductQtyFromInventory) {
				cursor = database
						.rawQuery(
								"SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + itemId + ";", null);

				if (cursor != null && cursor.getCount() > 0)
                {
                    if (cursor.moveToFirst()) {
                        float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));

                        // the sync entry refers to the first pantry row found
                        long pantryItemId = cursor.getLong(cursor.getColumnIndex(ID));
                        float newQtyInStock = qtyInStock - purchasedQty;
                        if (newQtyInStock >= 0) {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = "
                                            + newQtyInStock
                                            + " where item_id = "
                                            + itemId
                                            + ";");

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        } else {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = "
                                            + itemId
                                            + ";"
                            );

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        }
                    }
				}
			}

            // Only set once every statement has run. The catch block returns false directly.
            result = true;
		}
		catch (Exception e)
        {
			Logger.logInfo(
					"ShoppingListDAO",
					"Exception caught addToCart :****************:"
							+ e);
			ErrorReporter
					.logError(LOG_TAG
									+ ":"
									+ "addToCart(EditItemVO editItemVO, long shoppingListId, boolean autoSubtractInventoryStock)",
							e.toString(), LOG_TAG);

			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Stores the VO's price, tax, base unit, note and priority without touching pantry stock. A
	 * revived row keeps its quantity, coupon fields, tag and deleted flag. A new row gets quantity
	 * 1 and is inserted with deleted='Y', so a later call to the other add methods finds and
	 * revives it. The item-list link is made live in both cases.
	 */
	public final boolean addEditItemToCartSimple(EditItemVO editItemVO, long listId) {
		Cursor cursor = null;

		try {
			long itemId = editItemVO.getItemId();
			cursor = database
					.rawQuery(
							"SELECT quantity from GK_SHOPPING_LIST_ITEM "
									+ "  where "
									+ ITEM__ID
									+ " = "
									+ itemId
									+ " and "
									+ ID
									+ " = "
									+ listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {
				// Quantity, coupon fields and list_item_tag are not in this SET list and keep
				// their stored values.
				database.execSQL("update GK_SHOPPING_LIST_ITEM set " +
								LIST_ITEM_UNIT_PRICE + " = ?, " +
						LIST_ITEM_CHECKED
						+ " = 'N' , is_updated='Y', when_updated=?, taxable=?, " +
						"tax_rate=?, taxable2 = ?, " +
						"tax_rate_2 = ?  , " +
						"base_unit_price = ?, base_unit = ?, " +
						"note = ?, priority = ? " +
						"where item_id = ? and _id=?;",
                        new Object[]
                        {
                                editItemVO.getListPrice(),
                                Utility.getNewYorkTimeMillis(),
                                editItemVO.getTaxable(), editItemVO.getTaxRate(), editItemVO.getTaxable2(), editItemVO.getTaxRate2(),
                                editItemVO.getPricePerBaseUnit(), editItemVO.getBaseUnit(),
                                editItemVO.getListNote(), editItemVO.getPriority(), editItemVO.getItemId(), listId
                        });

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
						+ listId
						+ ","
						+ itemId
						+ ",'N');");

				database.execSQL("update GK_ITEM_LIST "
						+ "set deleted='N', is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where " + ID
						+ "=" + itemId + " and " + LIST_ID + " = "
						+ listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
						+ itemId
						+ ","
						+ listId
						+ ",'N');");

			} else {
				// The 17 arguments follow the column list one for one. The "N", "Y" pair is
				// checked and deleted, and the later "Y" is is_updated.
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM ("
						+ ID + ", " + ITEM__ID + ", "
						+ LIST_ITEM_QUANTITY + ", "
						+ LIST_ITEM_PRIORITY + ", "
						+ LIST_ITEM_NOTE + ", "
						+ LIST_ITEM_UNIT_PRICE + ", "
						+ LIST_TAXABLE + ", " + LIST_TAXRATE + ", "
						+ LIST_TAXABLE2 + ", " + LIST_TAXRATE2 + " , "
						+ LIST_ITEM_CHECKED + ", " + GEN_DELETED
						+ ", " + WHEN_UPDATED + ", "
						+ IS_UPDATED + ", " +
						LIST_ITEM_QUANTITY_BASE_UNIT_PRICE + ", " +
						LIST_ITEM_QUANTITY_BASE_UNIT + ", " +
						LIST_ITEM_TAG + ") " +
						" VALUES" + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
						new Object[]
						{listId, itemId, 1, editItemVO.getPriority(), editItemVO.getListNote(),
								editItemVO.getListPrice(),
								editItemVO.getTaxable(), editItemVO.getTaxRate(),
								editItemVO.getTaxable2(), editItemVO.getTaxRate2(),
								"N", "Y",
								Utility.getNewYorkTimeMillis(), "Y",
								editItemVO.getPricePerBaseUnit(), editItemVO.getBaseUnit(),
								editItemVO.getListItemTag()
						});

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
						+ listId
						+ ","
						+ itemId
						+ ",'N');");

                if (cursor != null)
					cursor.close();

				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST "
						+ "  where " + ID + " = " + itemId + " and "
						+ LIST_ID + " = " + listId + ";", null);
				if (cursor != null && cursor.getCount() > 0) {

					database.execSQL("update GK_ITEM_LIST "
							+ "set deleted='N', is_updated='Y', when_updated="
							+ Utility.getNewYorkTimeMillis() + " where "
							+ ID + "=" + itemId + " and " + LIST_ID
							+ " = " + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ itemId
							+ ","
							+ listId
							+ ",'N');");

				} else {

					database.execSQL("INSERT INTO GK_ITEM_LIST ("
							+ ID
							+ ", "
							+ LIST_ID
							+ ", "
							+ LIST_CATEGORY_ID
							+ ", "
							+ ENABLED
							+ ", "
							+ ITEM_PRICE
							+ ", "
							+ ITEM_UNIT_ID
							+ ", "
							+ ITEM_SIZE
							+ ", "
							+ ITEM_PHOTO_LOCATION
							+ ", "
							+ IS_UPDATED
							+ ", "
							+ GEN_DELETED
							+ ", "
							+ WHO_UPDATED
							+ ", "
							+ WHEN_UPDATED
							+ ")  VALUES (" + itemId + ", " + listId + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);"
					);

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ itemId
							+ ","
							+ listId
							+ ",'N');");
				}
			}

			if (cursor != null)
				cursor.close();
		}
		catch (Exception e)
        {
			Logger.logInfo(
					"ShoppingListDAO",
					"Exception caught addToCartDummy :****************:"
							+ e);
			ErrorReporter
					.logError(LOG_TAG
									+ ":"
									+ "addToCartDummy",
							e.toString(), LOG_TAG);

			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return true;
	}

    /**
     * Like addItemToCart, but sets the given quantity and priority on both a revived and a new
     * entry, and deducts that same quantity from pantry stock.
     */
    public final boolean addItemToCartWithQuantity(long itemId, float quantity, int priority, long listId, boolean shouldDeductQtyFromInventory) {
		Cursor cursor = null;
        boolean result = false;

        try {

			cursor = database
					.rawQuery(
							"SELECT quantity from GK_SHOPPING_LIST_ITEM "
									+ "  where "
									+ ITEM__ID
									+ " = "
									+ itemId
									+ " and "
									+ ID
									+ " = "
									+ listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
					cursor.getFloat(cursor
							.getColumnIndex(LIST_ITEM_QUANTITY));
				}

				// Unlike addItemToCart, this revive leaves the coupon flag unchanged. Quantity and
				// priority are written as literals in their Java string form, for example 1.5 and
				// 2.
				database.execSQL("update GK_SHOPPING_LIST_ITEM "
						+ "set deleted = 'N', quantity = " + quantity
						+ ", priority = " + priority + ", "
						+ LIST_ITEM_CHECKED
						+ " = 'N' , is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where "
						+ ITEM__ID + " = " + itemId + " and " + ID
						+ "=" + listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
								+ listId
								+ ","
								+ itemId
								+ ",'N');");

				database.execSQL("update GK_ITEM_LIST "
						+ "set deleted='N', is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where " + ID
						+ "=" + itemId + " and " + LIST_ID + " = "
						+ listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
								+ itemId
								+ ","
								+ listId
								+ ",'N');");

			} else {
				// New entries get the given quantity and priority, an empty note, and start
				// unchecked and live.
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM ("
						+ ID + "," + ITEM__ID + ","
						+ LIST_ITEM_QUANTITY + ","
						+ LIST_ITEM_PRIORITY + "," + LIST_ITEM_NOTE
						+ ", " + LIST_ITEM_CHECKED + ","
						+ GEN_DELETED + ", " + WHEN_UPDATED + ", "
						+ IS_UPDATED + ") VALUES" + "(" + listId + ","
						+ itemId + "," + quantity + "," + priority
						+ ",'','N','N',"
						+ Utility.getNewYorkTimeMillis() + ",'Y');");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
								+ listId
								+ ","
								+ itemId
								+ ",'N');");

                if (cursor != null)
					cursor.close();

				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST "
						+ "  where " + ID + " = " + itemId + " and "
						+ LIST_ID + " = " + listId + ";", null);
				if (cursor != null && cursor.getCount() > 0) {

					database.execSQL("update GK_ITEM_LIST "
							+ "set deleted='N', is_updated='Y', when_updated="
							+ Utility.getNewYorkTimeMillis() + " where "
							+ ID + "=" + itemId + " and " + LIST_ID
							+ " = " + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
									+ itemId
									+ ","
									+ listId
									+ ",'N');");

				} else {

					database.execSQL("INSERT INTO GK_ITEM_LIST ("
							+ ID
							+ ", "
							+ LIST_ID
							+ ", "
							+ LIST_CATEGORY_ID
							+ ", "
							+ ENABLED
							+ ", "
							+ ITEM_PRICE
							+ ", "
							+ ITEM_UNIT_ID
							+ ", "
							+ ITEM_SIZE
							+ ", "
							+ ITEM_PHOTO_LOCATION
							+ ", "
							+ IS_UPDATED
							+ ", "
							+ GEN_DELETED
							+ ", "
							+ WHO_UPDATED
							+ ", "
							+ WHEN_UPDATED
							+ ")  VALUES ("
							+ itemId
							+ ", "
							+ listId
							+ ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);"
					);

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
									+ itemId
									+ ","
									+ listId
									+ ",'N');");
				}
			}

			if (cursor != null)
				cursor.close();

			if (shouldDeductQtyFromInventory) {
				cursor = database
						.rawQuery(
								"SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + itemId + ";", null);

                if (cursor != null && cursor.getCount() > 0)
                {
                    if (cursor.moveToFirst()) {
                        float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                        long pantryItemId = cursor.getLong(cursor.getColumnIndex(ID));

                        // The requested quantity is deducted in both branches. With 2.5 in stock,
                        // 1.5 leaves 1.0, while 4 stores 0.
                        float newQtyInStock = qtyInStock - quantity;
                        if (newQtyInStock >= 0) {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = "
                                            + newQtyInStock
                                            + " where item_id = "
                                            + itemId
                                            + ";");

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        } else {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = "
                                            + itemId
                                            + ";"
                            );

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        }
                    }
				}
			}

            // Only set once every statement has run. The catch block returns false directly.
            result = true;
		}
		catch (Exception e)
        {
			Logger.logInfo(
					"ShoppingListDAO",
					"Exception caught addToCart(long itemId, float quantity, int priority, long shoppingListId, boolean autoSubtractInventoryStock) :****************:"
							+ e);
			ErrorReporter
					.logError(LOG_TAG
									+ ":"
									+ "addToCart(long itemId, float quantity, int priority, long shoppingListId, boolean autoSubtractInventoryStock)",
							e.toString(), LOG_TAG);

			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
        return result;
	}

	/**
	 * Three cases. An item already in the cart is either unchecked (if checked) or gets quantity +
	 * 1. A soft-deleted cart row is revived with quantity 1. Otherwise a new row is inserted with
	 * quantity 1 and priority 4, and the item is linked to the list in GK_ITEM_LIST. Returns false
	 * only when an exception was caught.
	 */
	public final boolean addToCartOrIncrQty(ItemVO item, long listId, boolean decrementFromPantry) {
		Cursor cartCursor = null;
		boolean dataChanged = true;

		try {
			if (item.isInCart().equals("Y")) {
				// item exists in cart
				if (item.getListItemChecked().equals("Y")) {
					this.database
							.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', checked = 'N' " +
									", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
									" where item_id = " + item.getId() + " and _id=" + listId + ";");
					// Re-adding a checked item only unchecks it. Clearing dataChanged keeps the
					// pantry stock below from being decremented for it.
					dataChanged = false;
				} else {
					this.database.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', " +
							"quantity = quantity + 1, checked = 'N' , is_updated='Y'" +
							", when_updated=" + Utility.getNewYorkTimeMillis()
							+ " where item_id = " + item.getId() + " and _id=" + listId + ";");
				}

				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listitem'," + listId + "," + item.getId() + ",'N');");
			} else {
				// Only a row with deleted='Y' counts here. With no such row, a new cart row is
				// inserted.
				cartCursor = this.database.rawQuery("SELECT " +
						"quantity from GK_SHOPPING_LIST_ITEM " +
						"  where item_id = " + item.getId()
						+ " and _id = " + listId + " and deleted='Y';", null);
				if (cartCursor != null && cartCursor.getCount() > 0) {
					// item is in cart but deleted
					this.database.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', " +
							"quantity = 1, checked = 'N' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis()
							+ " where item_id = " + item.getId() + " and _id=" + listId + ";");

					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
									"values('listitem'," + listId + ","
									+ item.getId() + ",'N');");

					this.database
							.execSQL("update GK_ITEM_LIST set deleted='N', "
									+ "is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis()
									+ " where _id=" + item.getId()
									+ " and list_id = " + listId + ";");

					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
									"values('itemlist'," + item.getId()
									+ "," + listId + ",'N');");
				} else {
					// item is not in cart

					// Add item to cart
					this.database
							.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,quantity,priority,note,"
									+ "checked,deleted, when_updated, is_updated) VALUES("
									+ listId + "," + item.getId() + ","
									+ 1 + ","
									+ "4" + ","
									+ "'" + "" + "',"
									+ "'N','N'," + Utility.getNewYorkTimeMillis() + "," + "'Y'"
									+ ");");

					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
									+ "values('listitem'," + listId + ","
									+ item.getId() + ",'N');");

					// The cursor variable is reused for the next query, so the first cursor is
					// closed now. The finally block only closes whichever cursor is held last.
					if (cartCursor != null) {
						cartCursor.close();
					}

					cartCursor = this.database.rawQuery("SELECT " +
							"1 from GK_ITEM_LIST " +
							"  where _id = " + item.getId()
							+ " and list_id = " + listId + ";", null);
					// A GK_ITEM_LIST link can exist without a cart row. It is revived instead of
					// inserting a second link for the same item and list.
					if (cartCursor != null && cartCursor.getCount() > 0) {
						// item is already linked to this list
						this.database
								.execSQL("update GK_ITEM_LIST set deleted='N', "
										+ "is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis()
										+ " where _id=" + item.getId()
										+ " and list_id = " + listId + ";");

						this.database
								.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
										"values('itemlist'," + item.getId()
										+ "," + listId + ",'N');");
					} else {
						this.database
								.execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, "
										+ "enabled, item_price, item_unit_id, item_size, item_photo_location, "
										+ "is_updated, deleted, who_updated, when_updated) " +
										" VALUES (" + item.getId() + ", " + listId
										+ ", NULL, 'Y', NULL, NULL, NULL, NULL, "
										+ "'Y', 'N', NULL, NULL);");
						this.database
								.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
										"values('itemlist'," + item.getId()
										+ "," + listId + ",'N');");
					}
				}
			}

			if (dataChanged && decrementFromPantry) {
				// Closed before reuse, as the variable is reassigned for the pantry query.
				if (cartCursor != null) {
					cartCursor.close();
				}
				cartCursor = this.database.rawQuery("SELECT " +
						"qty_in_stock, _id from gk_pantry_item where item_id = " + item.getId() + ";", null);

				if (cartCursor != null && cartCursor.getCount() > 0) {
					if (cartCursor.moveToFirst()) {
						float qtyInStock = cartCursor
								.getFloat(cartCursor.getColumnIndex("qty_in_stock"));
						long _id = cartCursor.getLong(cartCursor.getColumnIndex("_id"));
						// Stock never drops below zero. For example, 3.0 in stock becomes 2.0,
						// while 0.5 becomes 0 rather than -0.5. Both branches record the same
						// pantryitem sync row.
						if ((qtyInStock - 1) >= 0) {
							this.database
									.execSQL("update gk_pantry_item set "
											+ "is_updated = 'Y', qty_in_stock = "
											+ (qtyInStock - 1)
											+ " where item_id = "
											+ item.getId() + ";");
							this.database
									.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
											+ " values('pantryitem'," + _id + ","
											+ item.getId() + ",'N');");
						} else {
							this.database.execSQL("update gk_pantry_item set "
									+ "is_updated = 'Y', qty_in_stock = 0 where item_id = "
									+ item.getId() + ";");
							this.database
									.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
											+ " values('pantryitem'," + _id + ","
											+ item.getId() + ",'N');");
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			// Errors are reported, not rethrown, and the caller sees false. Statements already
			// executed stay applied.
			ErrorReporter.reportError(("ShoppingListDAO:") + "addToCartOrIncrQty", e.toString(), "ShoppingListDAO");
			return false;
		} finally {
			if (cartCursor != null) {
				cartCursor.close();
			}
		}
	}

	/**
	 * Applies a per-list add or remove decision for one item. A quantity of 0 is stored as 1.
	 */
	public final void addItemToMultipleLists(long itemId, float qty, List<PantryListVO> listsProposed) {
		try {
			if (qty == 0) {
				qty = 1f;
			}

			for (PantryListVO pantryListVO : listsProposed) {
				// Skips lists already in the wanted state: the item is wanted and already present,
				// or unwanted and absent.
				if ((pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInList().equals("Y"))
						|| (!pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInList().equals("N"))) {
					continue;
				}

				// No live row and no history for this list, so a fresh cart row is inserted at
				// priority 4.
				if (pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInListHistory().equals("N") && pantryListVO.getItemExistsInList().equals("N")) {
					this.database
							.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,quantity,note,"
									+ "checked,deleted, when_updated, is_updated, priority) VALUES("
									+ pantryListVO.getListId() + ","
									+ itemId + "," + qty + ","
									+ "'" + "" + "',"
									+ "'N','N'," + Utility.getNewYorkTimeMillis() + "," + "'Y'"
									+ ", 4);");

					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
									+ " values('listitem'," + pantryListVO.getListId()
									+ "," + itemId + ",'N');");

					// The GK_ITEM_LIST link is only touched when the item does not already target
					// this list. A link known from history is revived, so no second link is
					// inserted.
					if (!pantryListVO.getItemTargetsThisList().equals("Y")) {
						if (pantryListVO.getItemExistsInTargetListHistory().equals("N")) {
							this.database
									.execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, "
											+ "enabled, item_price, item_unit_id, item_size, item_photo_location, "
											+ "is_updated, deleted, who_updated, when_updated) " +
											" VALUES (" + itemId + ", " + pantryListVO.getListId()
											+ ", NULL, 'Y', NULL, NULL, NULL, NULL, "
											+ "'Y', 'N', NULL, NULL);");
						} else {
							this.database
									.execSQL("update gk_item_list set deleted='N' where _id = "
											+ itemId + " and list_id = "
											+ pantryListVO.getListId() + ";");
						}
						this.database
								.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
										+ " values('itemlist'," + itemId + ","
										+ pantryListVO.getListId() + ",'N');");
					}

				} else if (pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInListHistory().equals("Y")) {
					// A row from history is revived. Its quantity is overwritten with qty, not
					// added to.
					this.database
							.execSQL("update gk_shopping_list_item set "
									+ "is_updated = 'Y', deleted = 'N', checked='N', "
									+ "quantity = " + qty
									+ " where item_id = "
									+ itemId + " and _id = " + pantryListVO.getListId() + ";");
					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
									+ " values('listitem'," + pantryListVO.getListId()
									+ "," + itemId + ",'N');");

				} else if (!pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInList().equals("Y")
						&& pantryListVO.getItemExistsInListHistory().equals("N")) {
					// Removal is a soft delete. The row stays so it can be revived later.
					this.database
							.execSQL("update gk_shopping_list_item set "
									+ "is_updated = 'Y', deleted = 'Y', checked='N' "
									+ "where item_id = "
									+ itemId + " and _id = " + pantryListVO.getListId() + ";");
					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
									+ " values('listitem'," + pantryListVO.getListId()
									+ "," + itemId + ",'N');");
				}
			}
		} catch (Exception e) {
			Logger.logInfo("Exception caught",
					("addItemToMultipleLists:") + e);
			ErrorReporter.reportError(("ShoppingListDAO:") + "addItemToMultipleLists",
					e.toString(), "ShoppingListDAO");
		}
	}

	/**
	 * Marks the item checked only when it is currently "N". An already checked item is left as it
	 * is, and no sync row is written.
	 */
	public final String checkOffItem(ItemVO item, long listId) {
		String checkStatus = "N";
		try {
			if (item.getListItemChecked().equals("N")) {
				this.database
						.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', checked = 'Y' " +
								", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
								" where item_id = " + item.getId() + " and _id=" + listId + ";");
				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listitem'," + listId + ","
								+ item.getId() + ",'N');");
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "checkOffItem",
					e.toString(), "ShoppingListDAO");
		}

		return checkStatus.equalsIgnoreCase("N") ? "Y" : "N";
	}

	/**
	 * Revives a soft-deleted favourite and overwrites its quantity and priority. Otherwise a new
	 * favourite row is inserted. Returns false only on a caught exception.
	 */
	public final boolean addToFav(long itemId, float qty, int priority, long listId) {
		Cursor cursor = null;
		try {
			cursor = this.database.rawQuery("SELECT " +
					"quantity from GK_LIST_FAV   " +
					"where item_id = " + itemId
					+ " and _id = " + listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					cursor.getFloat(cursor.getColumnIndex("quantity"));
				}
				this.database.execSQL("update GK_LIST_FAV set deleted = 'N', " +
								"quantity = " + qty
								+ ", " +
								"priority = " + priority + ", " +
								"is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
								" where item_id = " + itemId +
								" and _id=" + listId + ";"
				);
				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listfav'," + listId + "," + itemId + ",'N');");
			} else {
				this.database
						.execSQL("insert into GK_LIST_FAV (_id,item_id,quantity,priority,note,"
								+ "deleted, when_updated, is_updated) VALUES("
								+ listId + "," + itemId + ","
								+ qty + ","
								+ priority + ","
								+ "'" + "" + "',"
								+ "'N'," + Utility.getNewYorkTimeMillis() + "," + "'Y'"
								+ ");");

				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
								+ "values('listfav'," + listId + ","
								+ itemId + ",'N');");
			}

			return true;
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "addToFav", e.toString(),
					"ShoppingListDAO");
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Soft delete. The row is kept for sync and for revival by addToCartOrIncrQty.
	 */
	public final void removeFromCart(long itemId, long listId) {
		try {
			this.database
					.execSQL("update GK_SHOPPING_LIST_ITEM set deleted='Y', "
							+ "is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis()
							+ " where item_id=" + itemId
							+ " and _id = " + listId + ";");
			this.database
					.execSQL("insert into gk_sync_data(object_type, "
							+ "object_id, object_id_2, fetched) values('listitem'," + listId
							+ "," + itemId + ",'N');");

		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "removeFromCart",
					e.toString(), "ShoppingListDAO");
			Logger.logInfo(this.logTag,
							"Exception caught removing item from cart *************** :"
					+ e);
		}
	}

	/**
	 * Flips the checked flag of a live cart row and returns the new state. A stored "N" returns
	 * "Y". If no live row exists, the status stays "N": the update matches nothing, but a sync row
	 * is still written.
	 */
	public final String toggleChecked(long itemId, long listId) {
		String checkStatus = "N";
		Cursor c = null;
		try {
			c = this.database.rawQuery(
					"Select checked from GK_SHOPPING_LIST_ITEM where " +
							"item_id = " + itemId
							+ " and _id = " + listId + " and deleted='N';", null);
			if (c != null && c.moveToFirst()) {
				checkStatus = c.getString(c.getColumnIndex("checked"));
			}

			if (checkStatus.equalsIgnoreCase("N")) {
				this.database.execSQL("update GK_SHOPPING_LIST_ITEM set checked = 'Y', is_updated='Y'," +
						" when_updated=" + Utility.getNewYorkTimeMillis()
						+ " where item_id = " + itemId + " and _id = " + listId + " and deleted = 'N';");

				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listitem'," + listId + ","
								+ itemId + ",'N');");
			} else {
				this.database.execSQL("update GK_SHOPPING_LIST_ITEM set checked = 'N', is_updated='Y', " +
						"when_updated=" + Utility.getNewYorkTimeMillis()
						+ " where item_id = " + itemId + " and _id = " + listId + " and deleted = 'N';");
				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listitem'," + listId + ","
								+ itemId + ",'N');");
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "toggleChecked",
					e.toString(), "ShoppingListDAO");
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return checkStatus.equalsIgnoreCase("N") ? "Y" : "N";
	}

	public final void checkAll(long listId) {
		try {
			// Unlike the per-item updates, is_updated and when_updated are left unchanged here.
			this.database.execSQL("update gk_shopping_list_item set checked = 'Y' where _id = " + listId + " and deleted = 'N';");
			// One sync row is added for every live item on the list. It is selected with the same
			// filter as the update, so both cover the same rows.
			this.database
					.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
							+ "select 'listitem', _id, item_id,'N' from gk_shopping_list_item where _id = " + listId + " and deleted = 'N';");
		} catch (Exception e) {
			Logger.logInfo("Exception caught", ("checkAll:") + e);
			ErrorReporter.reportError(("ShoppingListDAO:") + "checkAll", e.toString(), "ShoppingListDAO");
		}
	}

	public final void unCheckAll(long listId) {
		try {
			// Mirror of checkAll, with the same filter and one sync row per live item.
			this.database.execSQL("update gk_shopping_list_item set checked = 'N' where _id = " + listId + " and deleted = 'N';");
			this.database
					.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
							+ "select 'listitem', _id, item_id,'N' from gk_shopping_list_item where _id = " + listId + " and deleted = 'N';");
		} catch (Exception e) {
			Logger.logInfo("Exception caught", ("unCheckAll:") + e);
			ErrorReporter.reportError(("ShoppingListDAO:") + "unCheckAll", e.toString(), "ShoppingListDAO");
		}
	}

	public final void saveListSortType(long listId, String sortType) {
		try {
			// The sort type is a free string, so it is passed as a bound argument.
			this.database.execSQL("update gk_shopping_list set sort_type = ? where _id = ? and deleted = 'N';", new Object[]{sortType, listId});

			// List-level sync rows carry no object_id_2.
			this.database
					.execSQL("insert into gk_sync_data(object_type, object_id, fetched) "
							+ "values('list'," + listId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo("Exception caught", ("saveSortType:") + e);
			ErrorReporter.reportError(("ShoppingListDAO:") + "saveListSortType", e.toString(), "ShoppingListDAO");
		}
	}

	public final String getListSortType(long listId) {
		// "Category" is returned both when sort_type is null and when no live list row exists. If
		// several rows match, the last one wins.
		String sortType = "Category";
		Cursor cursor = null;
		try {
			cursor = this.database.rawQuery("select ifnull(sort_type,'Category') as sort_type from gk_shopping_list" +
					" where _id = " + listId + " and deleted = 'N';", null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						sortType = cursor.getString(cursor
								.getColumnIndex("sort_type"));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "getListSortType",
					e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return sortType;
	}

	public final List<ShoppingListSelectionVO> getItemStatusMultipleLists(long itemId) {
		Cursor c = null;
		List<ShoppingListSelectionVO> choicelists = new ArrayList<ShoppingListSelectionVO>();
		try {
			c = this.database
					.rawQuery("Select gsl._id, gsl.name, gsli.checked from GK_SHOPPING_LIST_ITEM gsli, " +
							"gk_shopping_list gsl where gsli.item_id = " + itemId
							+ " and gsli.deleted='N' and gsli._id = gsl._id;", null);
			// Rows are read only when the item is live on more than one list. With one list or
			// none, the result is empty.
			if (c != null && c.getCount() > 1) {
				if (c.moveToFirst()) {
					do {
						ShoppingListSelectionVO lvo = new ShoppingListSelectionVO();
						lvo.setId(c.getLong(c.getColumnIndex("_id")));
						lvo.setName(c.getString(c.getColumnIndex("name")));
						String checked = c.getString(c.getColumnIndex("checked"));
						// A null checked value is treated as unchecked.
						if (checked != null) {
							if (checked.equalsIgnoreCase("Y")) {
								lvo.setItemCheckedInList(true);
							} else {
								lvo.setItemCheckedInList(false);
							}
						} else {
							lvo.setItemCheckedInList(false);
						}
						choicelists.add(lvo);
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:")
					+ "getItemStatusMultipleLists", e.toString(), "ShoppingListDAO");
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return choicelists;
	}

	/**
	 * Returns every live list except listId. On error, returns whatever was collected before the
	 * failure.
	 */
	public final List<ShoppingListSelectionVO> getOtherLists(long listId) {
		Cursor c = null;
		List<ShoppingListSelectionVO> choicelists = new ArrayList<ShoppingListSelectionVO>();
		try {
			c = this.database.rawQuery("Select _id, name from GK_SHOPPING_LIST where _id <> "
					+ listId + " and deleted = 'N';", null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						ShoppingListSelectionVO lvo = new ShoppingListSelectionVO();
						lvo.setId(c.getLong(c.getColumnIndex("_id")));
						lvo.setName(c.getString(c.getColumnIndex("name")));
						choicelists.add(lvo);

					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "getOtherLists",
					e.toString(), "ShoppingListDAO");
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return choicelists;
	}

	public final boolean anyCheckedInCart(long listId) {
		Cursor c = null;
		try {
			c = this.database
					.rawQuery("SELECT " +
							"1 from GK_SHOPPING_LIST_ITEM " +
							"where _id = " + listId
							+ " and deleted = 'N' and checked='Y';", null);
			if (c != null && c.getCount() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "anyCheckedInCart",
					e.toString(), "ShoppingListDAO");
			// An error returns true, the same as finding a checked item.
			return true;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public final boolean anyHistoryItemsPresent(long listId) {
		Cursor c = null;
		try {
			c = this.database.rawQuery("SELECT " +
					"1 from GK_LIST_HISTORY " +
					"where _id = " + listId + " and deleted = 'N';", null);
			if (c != null && c.getCount() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:")
					+ "anyHistoryItemsPresent", e.toString(), "ShoppingListDAO");
			// An error returns true, the same as finding history rows.
			return true;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	/**
	 * Moves the checked, undeleted items of a list into the pantry, soft-deleting them from the
	 * list and advancing repeating expiries. It returns true when the list still has undeleted
	 * items, and false on an empty list or on any exception. No transaction is used, so rows
	 * handled before a failure stay changed.
	 */
	public final boolean clearCheckedItems(long listId, Context context) {

		boolean returnVal = false;
		Cursor cursor = null;

		try {
			String sql = "select _id, item_id, quantity, unit_price " +
				" from GK_SHOPPING_LIST_ITEM where _id = " + listId + " and checked = 'Y' and deleted = 'N';";

			cursor = this.database.rawQuery(sql, null);
			
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() == true) {
				
				do {
					long itemId = cursor.getLong(cursor.getColumnIndex("item_id"));
					float quantity = cursor.getFloat(cursor.getColumnIndex("quantity"));
					float baseUnitPrice = cursor.getFloat(cursor.getColumnIndex("unit_price"));
				
					// This sync row must be written before the update below marks the rows
					// deleted, because its select only matches deleted = 'N' rows. Both statements
					// match the item_id in listId only.
					sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
					       "select 'listitem', _id, item_id,'N' from gk_shopping_list_item where checked='Y' and item_id = " 
					              + itemId + " and _id = ? and deleted = 'N';";
					
					this.database.execSQL(sql, new Object[] { listId });
					
					sql ="update GK_SHOPPING_LIST_ITEM" +
							" set deleted='Y', priority = 0, is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
							" where checked='Y' and item_id = " + itemId + " and _id = ? and deleted = 'N';";
					
					this.database.execSQL(sql, new Object[] { listId });
					
					long defaultPantryId = getDefaultPantry();
					ItemDao itemDAO = new ItemDao(database);
					boolean itemInList = false;
					
					
					itemInList = isPantryItemInList(itemId, listId);
					
												
					// An item not yet in the pantry gets a new row in the default pantry holding
					// the purchased quantity.
					if (!itemInList) {
						PantryVO pantryVO = new PantryVO();
						pantryVO.setPantryId(defaultPantryId);
						pantryVO.setItemId(itemId);
						pantryVO.setListId(listId);
						pantryVO.setQuantityInPantry(quantity);
						itemDAO.savePantryItem2(pantryVO, true);
					} else {
						PantryVO pVO = itemDAO.getPantryItem(itemId);
						
						int expiryYear = pVO.getExpiryYear() ;
						int expiryMonth = pVO.getExpiryMonth();
						int expiryDay = pVO.getExpiryDay();
						int expiryHour = pVO.getExpiryHour();
						int expiryMinute = pVO.getExpiryMinute();
						
						Calendar expiryCalendar = Calendar.getInstance();
						// Calendar months are 0-based. The stored month is passed in unchanged and
						// written back from get(Calendar.MONTH), so the stored month uses the same
						// 0-based convention.
						expiryCalendar.set(expiryYear, expiryMonth, expiryDay, expiryHour, expiryMinute, 0);
						
						Calendar currentCalendar = Calendar.getInstance();
						
						boolean expired = false;
						
						// An item counts as expired only when an expiry is set and the expiry time
						// is at or before now.
						if (pVO.getExpirySet().equals("Y")) {
							if (expiryCalendar.compareTo(currentCalendar) <= 0) {
								expired = true;
							}
						}
						
						if (pVO.getRepetitionSet().equals("Y") && pVO.getExpirySet().equals("Y")) {

							// repetition type 1 repeats from the last expiry date, otherwise from now
							if (pVO.getRepetitionType() == 1) {
								// Period type 0 is days, 1 weeks, 2 months and 3 years. Any other
								// value leaves the date unchanged.
								int type = pVO.getRepetitionPeriodType();
								int number = pVO.getRepetitionValue();
								if (type == 0) {
									expiryCalendar.add(Calendar.DATE, number);
								} else if (type == 1) {
									expiryCalendar.add(Calendar.DATE, 7 * number);
								} else if (type == 2) {
									expiryCalendar.add(Calendar.MONTH, number);
								} else if (type == 3) {
									expiryCalendar.add(Calendar.YEAR, number);
								}

								// If one period past the old expiry is still not in the future,
								// the next expiry restarts from now. Example: expiry 1 Jan,
								// weekly, checked out on 20 Jan gives 8 Jan, which is past, so the
								// new expiry is 27 Jan.
								if (expiryCalendar.compareTo(currentCalendar) <= 0) {
									if (type == 0) {
										currentCalendar.add(Calendar.DATE, number);
									} else if (type == 1) {
										currentCalendar.add(Calendar.DATE, 7 * number);
									} else if (type == 2) {
										currentCalendar.add(Calendar.MONTH, number);
									} else if (type == 3) {
										currentCalendar.add(Calendar.YEAR, number);
									}

									// From here expiryCalendar and currentCalendar are the same
									// object, so the alert offsets applied further down change
									// both.
									expiryCalendar = currentCalendar;
								}

								// Only day, month and year are written back. The update below
								// keeps the hour and minute read before the date was advanced.
								pVO.setExpiryDay(expiryCalendar.get(Calendar.DATE));
								pVO.setExpiryMonth(expiryCalendar.get(Calendar.MONTH));
								pVO.setExpiryYear(expiryCalendar.get(Calendar.YEAR));
							} else {
								int type = pVO.getRepetitionPeriodType();
								int number = pVO.getRepetitionValue();
								if (type == 0) {
									currentCalendar.add(Calendar.DATE, number);
								} else if (type == 1) {
									currentCalendar.add(Calendar.DATE, 7 * number);
								} else if (type == 2) {
									currentCalendar.add(Calendar.MONTH, number);
								} else if (type == 3) {
									currentCalendar.add(Calendar.YEAR, number);
								}

								pVO.setExpiryDay(currentCalendar.get(Calendar.DATE));
								pVO.setExpiryMonth(currentCalendar.get(Calendar.MONTH));
								pVO.setExpiryYear(currentCalendar.get(Calendar.YEAR));

								expiryCalendar = currentCalendar;
							}
							long pantryItemId = pVO.getItemId();
							pVO.getPantryId();
							expiryYear = pVO.getExpiryYear();
							expiryMonth = pVO.getExpiryMonth();
							expiryDay = pVO.getExpiryDay();
							
							sql = "update gk_pantry_item set is_updated = 'Y', expiry_year = ";
							sql += (expiryYear);
							sql += ", expiry_month = ";
							sql += (expiryMonth);
							sql += ", expiry_day = ";
							sql += (expiryDay);
							sql += ", expiry_hour = ";
							sql += (expiryHour);
							sql += ", expiry_minute = ";
							sql += (expiryMinute);
							sql += " where item_id = ";
							sql += (pantryItemId);
							sql += ";";
							
							this.database.execSQL(sql);

							sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id,'N' from gk_pantry_item where item_id = "
									+ pantryItemId + ";";
							this.database.execSQL(sql);
							
							// Unexpired stock is topped up; expired stock is replaced by the
							// purchase. Example: 2 in the pantry plus 3 bought gives 5, or 3 if
							// the item had expired.
							if (expired == false) {
								setPantryQty(itemId, pVO.getPantryId(), pVO.getQuantityInPantry() + quantity);
							} else {
								setPantryQty(itemId, pVO.getPantryId(), quantity);
							}
							
	                  		Intent expiryAlarmEvent = new Intent(context, PantryEventReceiver.class);

                  			Bundle bundle = new Bundle();
                  			bundle.putSerializable("pantryVO", pVO);
                  			bundle.putLong("itemId", pVO.getItemId());
                  			bundle.putLong("pantryId", pVO.getPantryId());
                  			bundle.putString("notificationType", "expiry");
                  			expiryAlarmEvent.putExtras(bundle);

                  			// The expiry and alert alarms use different request codes (itemId -
                  			// 100000 and itemId + 1000001), so one does not replace the other.
                  			// cancel() with FLAG_UPDATE_CURRENT drops any earlier alarm for the
                  			// same item before it is set again.
                  			PendingIntent expiryPI = PendingIntent.getBroadcast(context, (int) pVO.getItemId() - 100000,
                  					expiryAlarmEvent, PendingIntent.FLAG_UPDATE_CURRENT);
                  			AlarmManager expiryAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                  			expiryAlarmMgr.cancel(expiryPI);

                  			expiryCalendar.getTime();
                  			new SimpleDateFormat("dd MMM, yyyy, hh:mm aa", Locale.getDefault());
                  			expiryAlarmMgr.set(AlarmManager.RTC_WAKEUP, expiryCalendar.getTimeInMillis(), expiryPI);

                  			boolean alertSetForRepeated = pVO.getAlertSet().equals("Y");
                  			
                  			if (alertSetForRepeated) {
                  				int alertDays = pVO.getAlertDays();
                  				int alertHours = pVO.getAlertHours();
                  				int alertMinutes = pVO.getAlertMinutes();

                  				// The alert time is worked out in place on the expiry calendar, so
                  				// it must come after the expiry alarm has been set. Example:
                  				// expiry 10 Mar 09:00 with an alert of 2 days and 3 hours fires on
                  				// 7 Mar 06:00.
                  				expiryCalendar.add(Calendar.DATE, -(alertDays));
                  				expiryCalendar.add(Calendar.HOUR_OF_DAY, -(alertHours));
                  				expiryCalendar.add(Calendar.MINUTE, -(alertMinutes));

                  				Intent alertedExpiryAlarmEvent = new Intent(context, PantryEventReceiver.class);

                  				bundle = new Bundle();
                  				bundle.putSerializable("pantryVO", pVO);
                  				bundle.putLong("itemId", pVO.getItemId());
                  				bundle.putLong("pantryId", pVO.getPantryId());
                  				bundle.putString("alertNotificationMessage",
                  						"Expiry Alert for item :" + pVO.getItemName());
                  				bundle.putString("notificationType", "alert");
                  				alertedExpiryAlarmEvent.putExtras(bundle);

                  				PendingIntent alertExpiryPI = PendingIntent.getBroadcast(context,
                  						(int) pVO.getItemId() + 1000001, alertedExpiryAlarmEvent,
                  						PendingIntent.FLAG_UPDATE_CURRENT);
                  				AlarmManager alertExpiryAlarmMgr = (AlarmManager) context.getSystemService(
                  						Context.ALARM_SERVICE);
                  				alertExpiryAlarmMgr.cancel(alertExpiryPI);

                  				expiryCalendar.getTime();
                  				new SimpleDateFormat("dd MMM, yyyy, hh:mm aa", Locale.getDefault());
                  				alertExpiryAlarmMgr.set(AlarmManager.RTC_WAKEUP, expiryCalendar.getTimeInMillis(),
                  						alertExpiryPI);
                  			}
						} else {
							if (expired == false) {
								setPantryQty(itemId, pVO.getPantryId(), pVO.getQuantityInPantry() + quantity);
							} else {
								setPantryQty(itemId, pVO.getPantryId(), quantity);
							}
							// getQuantityInPantry() still holds the value read before
							// updatePantryQuantity, so this tests the old stock. When that stock
							// was zero or had expired, the expiry, alert and auto-add settings are
							// reset.
							if (pVO.getQuantityInPantry() == 0f || expired) {
								pVO.getPantryId();
								sql = "update gk_pantry_item set " +
										"is_updated = 'Y', expiry_set = 'N', alert_set = 'N', auto_add='N', auto_add_qty = 1 " + 
										"where item_id = " + itemId + ";";
								this.database.execSQL(sql);

								sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id,'N' from gk_pantry_item where item_id = "
										+ itemId + ";";
								this.database.execSQL(sql);
							}
						}
						// Runs for every item already in the pantry, whether its expiry repeats or
						// not.
						setPantryExpiryProcessed(itemId, pVO.getPantryId());
					}
					
				}while (cursor.moveToNext());
			}
			
			// The first cursor is closed here because the variable is reused; the finally block
			// closes only the second one.
			if (cursor != null) {
				cursor.close();
			}
			
			sql = "SELECT 1 from GK_SHOPPING_LIST_ITEM where _id = " + listId + " and deleted = 'N';"; 
			cursor = this.database.rawQuery(sql, null);
			
			if (cursor != null && cursor.getCount() > 0) {
				returnVal = true;
			}
			
			
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "clearChecked", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return returnVal;
	}
	/**
	 * Returns the count of all the items in the cart in the specified list,
	 * or in all lists when listId is 0.
	 *
	 */
	public final int getCartCount(long listId) {

		
		int returnValue = 0;
		Cursor cursor = null;
		String sql = "";
		
		try {
			if (listId == 0) {
				sql = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM " + " where deleted = 'N';"; 
			} else {
				sql = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM " + " where _id=" + listId +
					" and deleted = 'N';"; 				
			}
			
			cursor = this.database.rawQuery(sql, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// COUNT(*) yields one row. The method returns 0 both for no matching rows and
					// on error.
					do {
						returnValue = cursor.getInt(0);
					} while (cursor.moveToNext());
				}
			}

			
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "getCartCount", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return returnValue;
	}

	/**
	 * Returns the count of all the checked items in the cart in the specified list,
	 * or in all lists when listId is 0.
	 *
	 */
	public final int getCheckedCartCount(long listId) {
		
		int returnValue = 0;
		Cursor cursor = null;
		
		String sql = "";
		
		try {
			if (listId == 0) {
				sql = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM " + " where deleted = 'N' and checked='Y';"; 
			} else {
				sql = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM " + " where _id=" + listId +
						" and deleted = 'N' and checked='Y';";								
			}

			cursor = database.rawQuery(sql, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						returnValue = cursor.getInt(0);
					} while (cursor.moveToNext());
				}
			}
						
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "getCheckedCartCount", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return returnValue;
	}


	/**
	 * Sets the quantity of one list row. When updatePantry is set, it also shifts the pantry stock
	 * of the item by baseUnitPriceChange.
	 */
	public final void updateQuantityAndPantry(long itemId, long listId, float quantity, float baseUnitPriceChange, boolean updatePantry) {
		
		Cursor cursor = null;
		
		try {
			String sql = "update GK_SHOPPING_LIST_ITEM " +
				" set quantity = " + quantity + ", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + 
				" where item_id = " + itemId + " and _id = " + listId + ";";
			
			this.database.execSQL(sql);
			// Sync rows for list items carry the list id as object_id and the item id as
			// object_id_2, the same order as the select-based inserts.
			sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+listId+","+itemId+",'N');";
			
			this.database.execSQL(sql);
			
			if (updatePantry) {
				sql = "select qty_in_stock, _id from gk_pantry_item where item_id = " + itemId + ";";
				cursor = this.database.rawQuery(sql, null);
				if (cursor != null && cursor.moveToFirst()) {
					float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
					long pantryItemId = cursor.getLong(cursor.getColumnIndex("_id"));
					// The change is added to the stock and the result is clamped at zero. Example:
					// stock 2 and change -3 store 0.
					float newQtyInStock =  qtyInStock + baseUnitPriceChange;
					if (newQtyInStock >= 0) {
						sql = "update gk_pantry_item set is_updated = 'Y', qty_in_stock = " + newQtyInStock + " where item_id = " + itemId + ";";
					} else {
						sql = "update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = " + itemId + ";";
					}
					this.database.execSQL(sql);
					
					sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"+pantryItemId+","+itemId+",'N');";
					this.database.execSQL(sql);
					
				}
			}			
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "null", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		
	}

	/**
	 * With reduceCartCount set, the stock drops by exactly 1 whatever the quantity. No floor at
	 * zero is applied here, unlike updateQuantityAndPantry.
	 */
	public final void updateListItemQuantity(long shoppingListId, long itemId, float quantity, boolean reduceCartCount) {
		
		Cursor cursor = null;
		
		try {
			String sql = "update gk_shopping_list_item set is_updated = 'Y', quantity = " + quantity + " where _id = "
					+ shoppingListId + " and item_id = " + itemId + ";";
			this.database.execSQL(sql);
			
			sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+shoppingListId+","+itemId+",'N');";
			this.database.execSQL(sql);
			
			if (reduceCartCount) {
				sql = "select _id from gk_pantry_item where item_id = " + itemId + ";";
				cursor = this.database.rawQuery(sql, null);
				
				if (cursor != null && cursor.moveToFirst()) {
					long pantryItemId = cursor.getLong(cursor.getColumnIndex("_id"));
					sql = "update gk_pantry_item set is_updated = 'Y', " +
						"qty_in_stock = (qty_in_stock -1) " +
						" where item_id = " + itemId + ";";
					this.database.execSQL(sql);
					
					sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"+pantryItemId+","+itemId+",'N');";
					this.database.execSQL(sql);
				}	
			}
			
		} catch (Exception e) {
			Logger.logInfo("Exception caught", "hideMerchantRewardRow:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "updateQtyOfListItem", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}

	/**
	 * The price is recomputed after the new list price is set and before the row is saved. It
	 * returns the base unit, or null on any failure.
	 */
	public final String setListPrice(long listId, long itemId, float fieldValue) {
		
		ItemDao itemDAO = null;
		EditItemVO itemVO = null;
		String baseUnit = null;
		
		try {
    		itemDAO = new ItemDao(this.database);
    		itemVO = itemDAO.getEditItemDialogData(itemId, listId);
    		itemVO.setInList("Y");
    		itemVO.setListPrice(fieldValue);
    		computeDisplayPrice(itemVO);
    		
    		itemDAO.saveShoppingListItem(listId, itemVO, false);
    		baseUnit = itemVO.getUsaBaseUnit();
    	} catch (Exception e) {
    		Logger.logInfo("ShoppingListDAO", "setListPrice : Exception caught: " + e);
    		baseUnit = null;    		
    	}
		return baseUnit;
	}

	/**
	 * Recomputes and saves the price in every other list holding the item, deleted rows included.
	 * Failures are only logged, not reported.
	 */
	public final void updateBaseListPriceForOtherLists(long itemId, long selectedListId) {
		
		ItemDao itemDAO = null;
		Cursor cursor = null;
	
		try {				
			itemDAO = new ItemDao(this.database);
			
			String query = "SELECT _id from gk_shopping_list_item where item_id = " + itemId + " and _id <> " + selectedListId + ";";
			cursor = this.database.rawQuery(query, null);
						
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() == true) {
					
				do {
					long listId = cursor.getLong(cursor.getColumnIndex("_id"));					
					
					EditItemVO itemVO = itemDAO.getEditItemDialogData(itemId, listId);
					computeDisplayPrice(itemVO);
					itemDAO.saveShoppingListItem(listId, itemVO, false);
						
				} while (cursor.moveToNext());				
			}			
		} catch (Exception e) {
			Logger.logWarning(logTag, "Exception caught in updateBaseListPriceForOtherLists ******************* " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}	
	}

	public final void updateListQtyFromPantry(long itemId, float quantity) {
		try {
			// Sets the quantity on every list row of the item, deleted rows included, and adds one
			// sync row per list row.
			String sql = "update gk_shopping_list_item set is_updated = 'Y', quantity = " + quantity + " where item_id = " + itemId + ";";
			this.database.execSQL(sql);
			sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listitem', _id, item_id,'N' from gk_shopping_list_item where item_id = "+itemId+";";
			this.database.execSQL(sql);
		} catch (Exception e) {
			Logger.logInfo("Exception caught", "updateListQtyFromPantry:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "updateListQtyFromPantry", e.toString(), "ShoppingListDAO");
		}
		
	}

	/**
	 * For each list, an item that targets it gets its gk_item_list link restored or inserted.
	 * Otherwise the link and the list row are soft-deleted. A missing link for a list the item
	 * does not target is left alone.
	 */
	public final void updatePantryTargetLists(long itemId, List<PantryListVO> pantryTargetLists) {
		
		Cursor cursor = null;
		
		try {
			for (PantryListVO pantryListVO: pantryTargetLists) {
				// Closes the previous cursor before this one is reused for the next list.
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}

				String sql = "select deleted from gk_item_list where _id = " 
					+ itemId + " and list_id = " + pantryListVO.getListId() + ";";
	
				cursor = this.database.rawQuery(sql, null);
				
				if (cursor != null && cursor.getCount() > 0) {
					
					if (cursor.moveToFirst()) {
						String deleted = cursor.getString(cursor.getColumnIndex("deleted"));
						
						if (pantryListVO.getItemTargetsThisList().equals("Y")) {
							if (deleted != null && deleted.equals("Y")) {
								sql = "update gk_item_list set deleted='N' where _id = " + itemId + " and list_id = " + pantryListVO.getListId() + ";";
								this.database.execSQL(sql);
								
								sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
										+itemId+","+pantryListVO.getListId()+",'N');";
								this.database.execSQL(sql);
							}
						} else {
							// A null deleted flag counts as not deleted.
							if (deleted == null || deleted.equals("N")) {
								sql = "update gk_item_list set deleted='Y' where _id = " + itemId + " and list_id = " + pantryListVO.getListId() + ";";
								this.database.execSQL(sql);
								
								sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
										+itemId+","+pantryListVO.getListId()+",'N');";
								this.database.execSQL(sql);
								
								sql ="update GK_SHOPPING_LIST_ITEM" +
									" set deleted='Y', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where " +  
									" item_id = " + itemId + " and _id = " + pantryListVO.getListId() + " and deleted = 'N';";
					
								this.database.execSQL(sql);

								sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
										+pantryListVO.getListId()+","+itemId+",'N');";
								this.database.execSQL(sql);
								
							}
						}
					}
				} else {
					if (pantryListVO.getItemTargetsThisList().equals("Y")) {
						// The new link leaves price, unit, size and photo NULL and is marked
						// updated.
						sql = "INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, " +
							"item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated) " +
							" VALUES " +
							"(" + itemId + ", " + pantryListVO.getListId() + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);" ;
						this.database.execSQL(sql);
						
						sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
								+itemId+","+pantryListVO.getListId()+",'N');";
						this.database.execSQL(sql);
					}
				}
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO:updatePantryTargetLists", "Exception caught :" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "updatePantryTargetLists", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}	
	}

    /**
     * Applies pantry selections to each list. Only selections whose getItemExists() is "Y" change
     * anything: a missing (list, item) row is inserted, a soft-deleted row is revived, and a live
     * row gets the new quantity. Each change also queues a 'listitem' row in gk_sync_data.
     * Selections with any other value are skipped and never remove an item.
     */
    public final void addOrUpdatePantryItemsInList(long itemId, float quantity,
            List<ShoppingListSelectionVO> listSelection) {
        Cursor cursor = null;
        try {
            boolean shoppingListItemExist = false;
            boolean shoppingListItemDeleted = false;
            for (ShoppingListSelectionVO listItem : listSelection) {
                // A null getItemExists() throws here. The catch then ends the whole loop, and
                // changes already made for earlier selections stay in place, because nothing here
                // runs them in a transaction.
                boolean itemExistInList = listItem.getItemExists().equals("Y");
                // One cursor is reused for every selection, so the previous one is closed before
                // the next query opens.
                if (cursor != null)
                    cursor.close();
                cursor = database.rawQuery("SELECT deleted from gk_shopping_list_item where _id = "+listItem.getId()+" and item_id = "+itemId+";",null);
                if(cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        String delStatus = cursor.getString(cursor.getColumnIndex("deleted"));
                        // A null deleted column counts as a live row, not a deleted one.
                        if(delStatus != null && delStatus.equals("Y")) {
                            shoppingListItemDeleted = true;
                            shoppingListItemExist = false;
                        } else {
                            shoppingListItemDeleted = false;
                            shoppingListItemExist = true;
                        }
                    }
                } else {
                    shoppingListItemExist = false;
                    shoppingListItemDeleted = false;
                }
                if (itemExistInList && 
                        shoppingListItemExist == false && shoppingListItemDeleted == false) {
                    // A new row starts unchecked and not deleted, with an empty note and priority
                    // 4. It is stamped with Utility.getNewYorkTimeMillis() and flagged is_updated
                    // = 'Y' so it is picked up for sync.
                    database.execSQL("insert into GK_SHOPPING_LIST_ITEM "
                            + "(_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, priority) VALUES("
                            + listItem.getId() +","+ itemId + "," + quantity + ",'','N','N'," + Utility.getNewYorkTimeMillis() + ",'Y', 4);");
                    
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                            + "values('listitem'," + listItem.getId() + "," + itemId + ",'N');");
                } else if (itemExistInList && shoppingListItemDeleted)
                {
                    // A revived row is also reset to unchecked. Its note and priority keep
                    // whatever values they had before it was deleted.
                    database.execSQL("update gk_shopping_list_item set is_updated = 'Y', deleted = 'N', checked='N', quantity = "+quantity+" where item_id = "+itemId+" and _id = "+listItem.getId()+";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                            + "values('listitem'," + listItem.getId() + "," + itemId + ",'N');");
                }
                else if (itemExistInList && shoppingListItemExist) {
                    // A live row only has its quantity replaced. Its checked state is left alone.
                    database.execSQL("update gk_shopping_list_item set is_updated = 'Y', quantity = "+quantity+" where item_id = "+itemId+" and _id = "+listItem.getId()+";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                            + "values('listitem'," + listItem.getId() + "," + itemId + ",'N');");
                }
            }
        } catch (Exception e) {
            Logger.logInfo("Exception caught", "addRemoveItemToListFromPantry:" + e);
            ErrorReporter.logError("ShoppingListDAO:" + "addUpdateItemToListFromPantry", e.toString(),
                    "ShoppingListDAO");
        } finally {
            if(cursor!=null)
                cursor.close();
        }
    }
        
    /**
     * True only when the id is a non-deleted row of gk_item_list in that list and a non-deleted
     * gk_pantry_item row exists for the same id. The pantry id is matched against gil._id. A query
     * error yields false.
     */
    private boolean isPantryItemInList(long pantryItemId, long listId) {
        Cursor cursor = null;
        boolean itemExists = false;
        try {
            cursor = database.rawQuery("select 1 from gk_pantry_item gpi, gk_item_list gil " +
                    "where gil._id = "+pantryItemId+" and gil.list_id = "+listId+" and gpi.item_id = gil._id and " +
                    "gpi.deleted = 'N' and gil.deleted = 'N';", null);
            if (cursor == null)
                return false;
            if (cursor.getCount() > 0)
                itemExists = true;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO:checkIfPantryItemExistsInList", "Exception caught :"+e);
            ErrorReporter.logError("ShoppingListDAO:"+"checkIfPantryItemExistsInList", e.toString(), "ShoppingListDAO");
        } finally {
            if(cursor!=null)
                cursor.close();
        }
        return itemExists;
    }
    
    /**
     * Allocates the next checkout id from gk_id.checkout_id_user_seq, inserts the checkout, and
     * queues sync rows for both the checkout and the counter. Returns -1 if reading the sequence
     * fails.
     */
    public final long addCheckoutDetails(CheckoutSummary checkoutSummary) {
        long checkoutSeqId = -1, seqId = -1;
        try {
            Cursor cursor = database.rawQuery("SELECT checkout_id_user_seq as seq_id from gk_id;", null);
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0)
                seqId = cursor.getLong(cursor.getColumnIndex("seq_id"));
            if (cursor != null)
                cursor.close();
            // An empty gk_id leaves seqId at -1, so the first id is 0. Otherwise the id is the
            // stored value plus one: a stored 41 gives checkout 42.
            checkoutSeqId = seqId + 1;
            
            long checkoutMillis = 0;
            try{
                // Expects the date as a three-letter English month, two-digit day and four-digit
                // year separated by dashes, then a comma, then the time as hour:minute with AM/PM.
                // The parse uses the device's default time zone. Any parse failure leaves
                // checkoutMillis at 0 instead of failing the save.
                SimpleDateFormat formatter = new SimpleDateFormat("MMM-dd-yyyy,h:mma", Locale.ENGLISH);
                Date date = formatter.parse(checkoutSummary.getDateShopped()+","+checkoutSummary.getTimeShopped());
                if(date!=null)
                    checkoutMillis = date.getTime();
            } catch(Exception e) {
                
            }
            
            // The sixteen values bind to the placeholders in column order. The parsed checkout
            // time therefore lands in is_updated, the last column. That column is what
            // getHistoryContents sorts on, newest first.
            database.execSQL(
                    "INSERT INTO gk_checkout(_id, shopping_list_id, date_shopped, time_shopped, receipt_barcode, "
                    + "receipt_barcode_type, receipt_photo_location, total_items, sub_Total, savings, "
                    + "taxes, total, deleted, has_photo, has_photo_locally, is_updated) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[] { checkoutSeqId, checkoutSummary.getShoppingListId(),
                            checkoutSummary.getDateShopped(), checkoutSummary.getTimeShopped(),
                            checkoutSummary.getReceiptBarcode(), checkoutSummary.getReceiptBarcodeType(),
                            checkoutSummary.getReceiptPhotoLocation(), checkoutSummary.getTotalItems(),
                            checkoutSummary.getSubTotal(), checkoutSummary.getSavings(), checkoutSummary.getTaxes(),
                            checkoutSummary.getTotal(),"N",checkoutSummary.getHasPhoto(), checkoutSummary.getHasPhotoLocally(),checkoutMillis });
            database.execSQL(
                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " + "values('checkout'," + checkoutSeqId + "," + checkoutSummary.getShoppingListId() + ",'N');");
            // The counter is advanced only after both inserts succeed. If either insert throws,
            // the same id is offered again on the next call.
            this.database.execSQL("update gk_id set checkout_id_user_seq = " + checkoutSeqId + ";");
            // The counter change is queued as an 'id' sync row that has no object id.
            database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
            return checkoutSeqId;
             
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "saveCheckoutDetails:" + e);
            ErrorReporter.logError("ShoppingListDAO:" + "addCheckoutDetails", e.toString(), "ShoppingListDAO");
        }
        return checkoutSeqId;
    }
    
    /**
     * This method gets the items associated with a shopping list history.
     * 
     * @param shoppingListId
     *            - the shopping list id
     * @return List of HistoryVO - the contents of a history record
     */
    public final List<HistoryVO> getHistoryContents(long shoppingListId) {
        // The result is one flat list. Each checkout contributes a header row followed by its item
        // rows, and the header carries that checkout's totals. Any exception returns null, not a
        // partial list.
        List<HistoryVO> historyList = new ArrayList<HistoryVO>();
        Cursor cursor = null;
        try {
            HistoryVO header = null;
            float totalPrice = 0, totalQty = 0;
            int totalItems = 0;
            List<Long> checkoutIds = new ArrayList<Long>();
            DecimalFormat df = new DecimalFormat("0.00000");
            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(2);
            // Rows whose catalog item has deleted = 'Y' or whose history row is not 'N' are
            // excluded. Items with no checkout still appear, with null checkout columns, which
            // getLong reads as 0. Ordering by checkout.is_updated keeps each checkout's rows
            // together only while their timestamps differ, and the header totals below rely on
            // that grouping.
            cursor = database.rawQuery(
                    "Select list.name as shopping_list_name, listitem.when_updated as timestamp, listitem._id as shopping_list_id, listitem.item_id, item.name as item_name, item.price as item_price, " +
                    "item.item_tag_id, listitem.taxable as item_taxable, listitem.tax_rate as item_tax_rate, listitem.taxable2 as item_taxable_2, listitem.tax_rate_2 as item_tax_rate_2, " +
                    "category._id as category_id, category.name as category_name , listitem.priority, listitem.quantity, listitem.note as list_note, listitem.coupon, " +
                    "listitem.coupon_type_id, listitem.coupon_type_value, listitem.coupon_exp_dt, listitem.coupon_comment, " +
                    "listitem.coupon_tax_befr_disc, listitem.list_item_tag, item.barcode_value, item.has_photo, gao.aisle_open, gao.show_aisle , " +
                    "listitem.unit_price, listitem.base_unit_price, listitem.base_unit, item.photo_location, item.size, (select gu.short_name from gk_unit gu where gu._id = item.unit_id) as unit, " +
                    "checkout._id as checkout_id, checkout.date_shopped, checkout.time_shopped, checkout.total_items, checkout.total , " +
                    "checkout.receipt_barcode, checkout.receipt_barcode_type, checkout.receipt_photo_location, " +
                    "checkout.has_photo as receipt_has_photo, checkout.has_photo_online as receipt_has_photo_online " +
                    ", (select 'Y' from gk_shopping_list_item gsli where gsli._id = listitem._id and gsli.item_id = listitem.item_id and gsli.deleted = 'N' and gsli.checkout_id = listitem.checkout_id) as inList " + 
                   //Check IF I have item in Fav List
                    ", (select 'Y' from gk_list_fav glf where glf._id = listitem._id and glf.item_id = listitem.item_id and glf.deleted = 'N') as isFav " +
                    " from GK_LIST_HISTORY listitem, gk_shopping_list list, GK_ITEM item, GK_CATEGORY category " +
                            "left outer join gk_aisle_order gao on gao.category_id = category._id and gao._id = listitem._id " +
                            " left outer join gk_checkout checkout on checkout._id = listitem.checkout_id  " +
                            "left outer join gk_unit gu on item.unit_id = gu._id " +
                    " where listitem._id = "+shoppingListId+" and listitem.item_id = item._id " +
                    " and listitem._id = list._id " +
                    " and item.category_id = category._id and item.deleted <> 'Y' and listitem.deleted = 'N' order by checkout.is_updated desc, category.name, item_name;"
                    , null);
            // With no rows, header stays null, the totals step after the loop is skipped, and the
            // method returns an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                HistoryVO historyVO = null;
                do {
                    historyVO = new HistoryVO();
                    historyVO.setShoppingListId(cursor.getLong(cursor
                            .getColumnIndex("shopping_list_id")));
                    historyVO.setShopingListName(cursor.getString(cursor
                            .getColumnIndex("shopping_list_name")));
                    historyVO.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
                    historyVO.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    
                    historyVO.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
                    historyVO.setCategoryName(cursor.getString(cursor
                            .getColumnIndex("category_name")));
                    historyVO.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                    
                    historyVO.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
                    historyVO.setCouponTypeId(cursor.getLong(cursor
                            .getColumnIndex("coupon_type_id")));
                    historyVO.setCouponValue(cursor
                            .getFloat(cursor.getColumnIndex("coupon_type_value")));
                    historyVO.setCouponExpiry(cursor
                            .getString(cursor.getColumnIndex("coupon_exp_dt")));
                    historyVO.setCouponComment(cursor
                            .getString(cursor.getColumnIndex("coupon_comment")));
                    historyVO.setCouponTaxBefrDisc(cursor
                            .getString(cursor.getColumnIndex("coupon_tax_befr_disc")));
                    
                    historyVO.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));
                    historyVO.setNotes(cursor.getString(cursor.getColumnIndex("list_note")));
                    historyVO.setItemPrice(cursor.getFloat(cursor.getColumnIndex("item_price")));
                    historyVO.setTaxable(cursor.getString(cursor.getColumnIndex("item_taxable")));
                    historyVO.setTaxRate(cursor.getFloat(cursor.getColumnIndex("item_tax_rate")));
                    historyVO.setTaxable2(cursor.getString(cursor.getColumnIndex("item_taxable_2")));
                    historyVO.setTaxRate2(cursor.getFloat(cursor.getColumnIndex("item_tax_rate_2")));
                    historyVO.setBarcodeTxt(cursor.getString(cursor.getColumnIndex("barcode_value")));
                    historyVO.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
                    // The price used below comes from the list row's unit_price, not from
                    // item.price.
                    historyVO.setListPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
                    historyVO.setPhotoLocation(cursor.getString(cursor
                            .getColumnIndex("photo_location")));
                    historyVO.setSize(cursor.getFloat(cursor.getColumnIndex("size")));
                    historyVO.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                    historyVO.setTimeStamp(cursor.getLong(cursor
                            .getColumnIndex("timestamp")));
                    historyVO.setCheckoutId(cursor.getLong(cursor
                            .getColumnIndex("checkout_id")));
                    // inList and isFav are 'Y' when the matching live row exists, and null
                    // otherwise.
                    historyVO.setInList(cursor.getString(cursor.getColumnIndex("inList")));
                    historyVO.setFavorite(cursor.getString(cursor.getColumnIndex("isFav")));
                    historyVO.setBaseUnit(cursor.getString(cursor
                            .getColumnIndex("base_unit")));
                    historyVO.setBaseUnitPrice(cursor.getFloat(cursor
                            .getColumnIndex("base_unit_price")));
                    historyVO.setListItemTag(cursor.getLong(cursor.getColumnIndex("list_item_tag")));
                    
                    List<BaseListPriceVO> basePriceList = getBasePricesForHistory(
                            historyVO.getShoppingListId(),
                            historyVO.getItemId(),
                            historyVO.getItemName(),
                            historyVO.getBaseUnit());
                    // Code 0 means fewer than two base prices are available. When the first and
                    // last prices are equal, the code is 2. Otherwise it is 1 if this checkout's
                    // entry is first or equals the first price, 3 if it is last or equals the last
                    // price, and 2 in between. For example, with prices 2.00, 2.50 and 3.00 and a
                    // match at the second entry, the code is 2.
                    boolean priceCompared = false;
                    // Compare the base price for the current list and set the comparison code
                    if (null != basePriceList && basePriceList.size() > 1) {                       
                        float listPrice = basePriceList.get(0).getBasePrice();
                        if (listPrice != basePriceList.get(basePriceList.size() - 1).getBasePrice()) {
                            // idx is the 1-based position of this checkout's entry in the list. If
                            // no entry matches, idx ends at size + 1 and currBasePrice stays -1,
                            // and none of the three codes is set here.
                            int idx = 1;
                            float currBasePrice = -1.0f;                                    
                            for (BaseListPriceVO base : basePriceList) {
                                if (base.getListId() == shoppingListId
                                        && base.getItemId() == historyVO.getItemId()
                                        && base.getCheckoutId() == historyVO.getCheckoutId()) {
                                    currBasePrice = base.getBasePrice();
                                    break;
                                }
                                idx ++;
                            }
                            if (idx == 1 || (currBasePrice != -1.0f && currBasePrice == listPrice))
                                historyVO.setPriceComparisonCode(1);
                            else if (idx == basePriceList.size() || (currBasePrice != -1.0f && currBasePrice == basePriceList.get(basePriceList.size() - 1).getBasePrice()))
                                historyVO.setPriceComparisonCode(3);
                            else if (idx > 1 && idx < basePriceList.size()) {
                                historyVO.setPriceComparisonCode(2);
                            }
                            priceCompared = true;
                        } else {
                            historyVO.setPriceComparisonCode(2);
                            priceCompared = true;
                        }
                    }
                    if (priceCompared == false) {
                        historyVO.setPriceComparisonCode(0);
                    }
                                
                    // binarySearch needs checkoutIds sorted, which is why the list is re-sorted
                    // after every add. A checkout id not seen before closes the running totals
                    // into the current header and starts a new one.
                    if (Collections.binarySearch(checkoutIds, Long.valueOf(historyVO.getCheckoutId())) < 0) {
                        if (header == null) {
                            header = new HistoryVO();
                        }
                        else {
                            header.setTotalItems(totalItems);
                            header.setTotal(totalPrice);
                            header.setTotalQuantity(totalQty);
                            // Totals are plain float text. For example, 3 items totalling 12.5
                            // show as "3 items, $12.5", with no rounding to cents.
                            header.setSubHeaderName(header.getTotalItems() + " items" + ", $"
                                    + header.getTotal());
                            header = new HistoryVO();
                            totalPrice = 0;
                            totalItems = 0;
                            totalQty = 0;
                        }

                        header.setHeaderElement(true);
                        header.setShowDivider(false);
                        header.setShoppingListId(cursor.getLong(cursor
                                .getColumnIndex("shopping_list_id")));
                        header.setShopingListName(cursor.getString(cursor
                                .getColumnIndex("shopping_list_name")));
                        header.setCheckoutId(cursor.getLong(cursor
                                .getColumnIndex("checkout_id")));
                        header.setDateShopped(cursor.getString(cursor
                                .getColumnIndex("date_shopped")));
                        header.setTimeShopped(cursor.getString(cursor
                                .getColumnIndex("time_shopped")));
                        header.setReceipBarcode(cursor.getString(cursor
                                .getColumnIndex("receipt_barcode")));
                        header.setReceiptBarcodeType(cursor.getString(cursor
                                .getColumnIndex("receipt_barcode_type")));
                        header.setReceiptPhotoLocation(cursor.getString(cursor
                                .getColumnIndex("receipt_photo_location")));
                        header.setReceiptHasPhoto(cursor.getString(cursor
                                .getColumnIndex("receipt_has_photo")));
                        header.setReceiptHasPhotoOnline(cursor.getString(cursor
                                .getColumnIndex("receipt_has_photo_online")));
                        header.setHeaderName(header.getDateShopped() + ", " + header.getTimeShopped());
                        checkoutIds.add(Long.valueOf(header.getCheckoutId()));
                        Collections.sort(checkoutIds);
                        if(!historyList.isEmpty()) {
                            HistoryVO prevHeader = historyList.get(historyList.size()-1);
                            prevHeader.setShowDivider(false);
                        }
                        historyList.add(header);
                    }

                    
                    if (!historyVO.isHeaderElement()) {
                        float price = 0;
                        boolean taxable = false;
                        // Taxable must not be null for any row, or the whole result becomes null.
                        // Only the first tax rate is applied; taxable2 and taxRate2 are read but
                        // not used in the price.
                        if(historyVO.getTaxable().equalsIgnoreCase("Y"))
                            taxable = true;
                        float taxRate = historyVO.getTaxRate();
                        // A zero rate turns tax off even when the row is marked taxable.
                        if(taxRate==0)
                            taxable = false;
                        float quantityPurchased = historyVO.getQuantity();
                        String couponExists = historyVO.getCoupon();
                        float couponType = historyVO.getCouponTypeId();
                        float couponTypeValue = historyVO.getCouponValue();
                        float itemPrice = historyVO.getListPrice();
                        String coupBeforeTax = historyVO.getCouponTaxBefrDisc();
                        
                        /* The price depends on the coupon type if a coupon exists.
                         */
                        if(couponExists!=null && couponExists.equalsIgnoreCase("Y"))
                        {
                            /* Original price, no discount
                             */                            
                            if(couponType == 0.0F)
                            {
                                //Calculate tax if applicable                            
                                price = price + (quantityPurchased*itemPrice);
                                // Type 0 prices the line normally. For example, 2 × 3.00 at 8% tax
                                // gives 6.48.
                                if(taxable)
                                    price = price + (price * taxRate / 100);
                            }
                            else if(couponType == 1.0F)
                            {                            
                                //Percentage discount on the price of the items
                                price = quantityPurchased*itemPrice;
                                //If Taxable, then tax applies
                                if(couponTypeValue > 0)
                                {
                                    // Both orders apply the same two multiplications, so they
                                    // differ only by float rounding. For example, 10.00 with 8%
                                    // tax and 20% off gives 8.64 either way.
                                    if(taxable)
                                    {
                                        //Check if tax before discount
                                        if(coupBeforeTax.equals("Y"))
                                        {
                                            //Then price is 
                                            price = price + ((price * taxRate) / 100);  //Add tax
                                            price = price - ((price * couponTypeValue) / 100);  //Apply discount
                                        }
                                        else
                                        {
                                            //Discount price first, then add tax 
                                            price = price - (price * couponTypeValue / 100);
                                            price = price + (price*taxRate/100);
                                        }
                                    }
                                    else
                                    {
                                        price = price - (price*couponTypeValue/100);    
                                    }
                                }
                                else
                                {
                                    if(taxable)
                                        price = price + (price * taxRate / 100);
                                }
                            }
                            else if(couponType == 2.0F)
                            {
                                //Fixed amount off the total, only if the coupon value does not exceed the unit price
                                if(itemPrice > 0 && couponTypeValue <= itemPrice)
                                {
                                  //Calculate the price for that item.
                                    price = quantityPurchased*itemPrice;
                                  if(couponTypeValue > 0)
                                  {
                                      if(taxable)
                                      {
                                          //Check if tax is levied before coupon value
                                          if(coupBeforeTax.equals("Y"))
                                          {                                                                                   
                                              //Coup value not taxed. Add tax to price and reduce coupon value
                                              price = price + (price * taxRate/100);
                                              price = price - couponTypeValue;
                                          }
                                          else
                                          {
                                              //Deduct coup value from price, then add tax
                                              price = price - couponTypeValue;  // Deduct coupon
                                              price = price + (price*taxRate/100);  //Add tax
                                          }
                                      }
                                      else
                                          price = price - couponTypeValue;
                                  }
                                  else
                                  {
                                      if(taxable)
                                          price = price + (price*taxRate/100);
                                  }
                              }                         
                            }
                            else if(couponType == 3.0F)
                            {
                                // The per-unit discount must be strictly below the unit price, or
                                // the line is 0. For example, 2 × 3.00 with 0.50 off each and no
                                // tax gives 5.00.
                                if(itemPrice > 0 && couponTypeValue < itemPrice)
                                {
                                    if(taxable)
                                    {                                    
                                        if(coupBeforeTax.equals("Y"))
                                        {
                                            //Tax applied to price and coupon deducted from price.
                                            price = itemPrice * quantityPurchased;
                                            //Calc original price of n items
                                            price = price + ((price*taxRate)/100);
                                            //Deduct coupon from price
                                            price = price - (quantityPurchased*couponTypeValue);    
                                        }
                                        else
                                        {
                                            //discounted items are taxed. Compute price. Deduct coup from price. add tax to the price
                                            price = itemPrice - couponTypeValue;
                                            //Calc price of n items
                                            price = price*quantityPurchased;
                                            //Now add tax to the price
                                            price = price + ((price*taxRate)/100);
                                        }
                                    }
                                    else
                                    {   //Compute price. Deduct coup from price
                                        price = itemPrice - couponTypeValue;
                                        //Calc price of n items
                                        price = price*quantityPurchased;
                                    }
                                }
                                else
                                    price = 0;
                            }
                            else if(couponType == 4.0F)
                            {
                                // The coupon value replaces the unit price entirely; itemPrice is
                                // ignored.
                                price = couponTypeValue*quantityPurchased;
                                if(taxable)
                                    price = price + ((price*taxRate)/100);  
                            }
                            else if(couponType == 5.0F)
                            {
                                if(taxable)
                                {
                                    //Number of items paid for
                                    float freeItems = (float) Math.ceil(quantityPurchased / (1 + couponTypeValue));
                                    price = freeItems*itemPrice;    //Discounted price
                                    //Add tax
                                    price = price + (price*taxRate/100);
                                }
                                else
                                {
                                    //Number of items paid for
                                    float freeItems = (float) Math.ceil(quantityPurchased / (1 + couponTypeValue));
                                    price = freeItems*itemPrice;    //Discounted price
                                }
                            }                  
                        }
                        else    // No coupon exist
                        {                        
                            price = itemPrice*quantityPurchased;
                            if(taxable)
                                price = price + (price*taxRate/100);
                        }
                        // The item's price feeds the running totals of the header that is
                        // currently open.
                        historyVO.setDisplayPrice(price);
                        totalQty += quantityPurchased;
                        totalItems++;
                        totalPrice += price;
                    }
                    
                    historyList.add(historyVO);
                } while (cursor.moveToNext());
            }
            // The last checkout's header is only closed here, after the loop ends.
            if (header != null) {
                header.setTotalItems(totalItems);
                header.setTotalQuantity(totalQty);
                header.setTotal(totalPrice);
                header.setSubHeaderName(header.getTotalItems() + " items" + ", $" + header.getTotal());
            }
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "getHistoryContents :: Exception is *******************" + e);
            ErrorReporter.logError("ShoppingListDAO:" + "getHistoryContents", e.toString(), "ShoppingListDAO");
            // Any failure discards everything built so far, so callers must handle null.
            historyList = null;
        } finally {
            if(cursor!=null)
                cursor.close();
        }
        return historyList;
    }

    public final boolean addToCartFromHistory(HistoryVO historyVO, boolean updatePantry) {
        Cursor cursor = null;
        try {
            float quantity = 0;

            cursor = database.rawQuery("SELECT quantity from GK_SHOPPING_LIST_ITEM   where item_id = " + historyVO.getItemId() + " and _id = " + historyVO.getShoppingListId() + ";", null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // If the cursor has rows but moveToFirst fails, quantity stays 0, so the
                    // pantry is left unchanged.
                    quantity = cursor.getFloat(cursor.getColumnIndex("quantity"));
                }
                // Replacing the row rather than updating it resets every column to the history
                // values. The quantity read above still drives the pantry deduction below.
                database.execSQL("delete from gk_shopping_list_item where _id = " + historyVO.getShoppingListId() 
                		+ " and item_id = " + historyVO.getItemId() + ";");
                
                // The order must match the 26 columns and placeholders of the insert: checked='N',
                // deleted='N', is_updated='Y', then the update time.
                Object binds[] = new Object[] { historyVO.getShoppingListId(), historyVO.getItemId(), historyVO.getListPrice(),
                        historyVO.getQuantity(), historyVO.getNotes(), historyVO.getPriority(), historyVO.getTaxable(),
                        historyVO.getTaxRate(), historyVO.getTaxable2(), historyVO.getTaxRate2(), historyVO.getCoupon(), historyVO.getCouponTypeId(),
                        historyVO.getCouponValue(), historyVO.getCouponComment(), historyVO.getCouponExpiry(), historyVO.getCouponTaxBefrDisc(),
                        historyVO.getCouponBarcode(), historyVO.getCouponBarcodeType(), 'N', historyVO.getCheckoutId(), 'N', 'Y',
                        Utility.getNewYorkTimeMillis(), historyVO.getBaseUnitPrice(), historyVO.getBaseUnit(), historyVO.getListItemTag()};
                database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,unit_price, quantity, note, priority, taxable, tax_rate, taxable2, tax_rate_2, coupon, "
                        + "coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, coupon_barcode, coupon_barcode_type, checked, checkout_id, deleted, "
                        + "is_updated, when_updated, base_unit_price, base_unit, list_item_tag)  VALUES("
                        + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", binds);

                // For 'listitem' the sync key is (list id, item id). For 'itemlist' below it is
                // (item id, list id), so keep each order as it is.
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + historyVO.getShoppingListId() + ","
                        + historyVO.getItemId() + ",'N');");
                // This assumes the list already holds a GK_ITEM_LIST row for the item. If it does
                // not, the update changes nothing, but the sync row is still queued.
                database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() 
                		+ " where _id=" + historyVO.getItemId() + " and list_id = " + historyVO.getShoppingListId() + ";");
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + historyVO.getItemId() + ","
                        + historyVO.getShoppingListId() + ",'N');");
                
            } else {
                Object binds[] = new Object[] { historyVO.getShoppingListId(), historyVO.getItemId(), historyVO.getListPrice(),
                        historyVO.getQuantity(), historyVO.getNotes(), historyVO.getPriority(), historyVO.getTaxable(),
                        historyVO.getTaxRate(), historyVO.getTaxable2(), historyVO.getTaxRate2(), historyVO.getCoupon(), historyVO.getCouponTypeId(),
                        historyVO.getCouponValue(), historyVO.getCouponComment(), historyVO.getCouponExpiry(), historyVO.getCouponTaxBefrDisc(),
                        historyVO.getCouponBarcode(), historyVO.getCouponBarcodeType(), 'N', historyVO.getCheckoutId(), 'N', 'Y', 
                        Utility.getNewYorkTimeMillis(), historyVO.getBaseUnitPrice(), historyVO.getBaseUnit(), historyVO.getListItemTag()};

                database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,unit_price, quantity, note, priority, taxable, tax_rate, taxable2, tax_rate_2, coupon, "
                        + "coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, coupon_barcode, coupon_barcode_type, checked, checkout_id, deleted, "
                        + "is_updated, when_updated, base_unit_price, base_unit, list_item_tag)  VALUES("
                        + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", binds);

                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + historyVO.getShoppingListId() + ","
                        + historyVO.getItemId() + ",'N');");
                // A newly added cart row deducts exactly 1 from the pantry, whatever the history
                // quantity is.
                quantity = 1;

                // Closed before the cursor variable is reused, so the first cursor is not left
                // open.
                if (cursor != null) {
                    cursor.close();
                }
                
                //update item list
                cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + historyVO.getItemId() + " and list_id = " + historyVO.getShoppingListId() + ";", null);
                if (cursor != null && cursor.getCount() > 0) {
                   database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() 
                		   + " where _id=" + historyVO.getItemId() + " and list_id = " + historyVO.getShoppingListId() + ";");
                   database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + historyVO.getItemId() + ","
                           + historyVO.getShoppingListId() + ",'N');");            		
                } else {
                    database.execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, " +
                            "item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  " +
                            "VALUES (" + historyVO.getItemId()
                            + ", " + historyVO.getShoppingListId()
                            + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);"
                    );

                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + historyVO.getItemId() + ","
                            + historyVO.getShoppingListId() + ",'N');");
                }                
            }
            
            if (cursor != null) {
                cursor.close();
            }                    


            if (updatePantry) {
                cursor = database.rawQuery("SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + historyVO.getItemId() + ";", null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                    // Only the first matching pantry row's _id is queued for sync, but the update
                    // changes every row with this item_id.
                    long pantryItemId = cursor.getLong(cursor.getColumnIndex("_id"));

                    // Stock that would go negative is clamped to 0. For example, with 2 in stock
                    // and a quantity of 3, the result is -1, so 0 is stored.
                    qtyInStock = qtyInStock - quantity;
                    if (qtyInStock >= 0) {
                        // The float is formatted into the SQL text, so a value such as 1.5 is
                        // written as 1.5.
                        database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = " + qtyInStock + " where item_id = " + historyVO.getItemId() + ";");
                        database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryItemId + ","
                                + historyVO.getItemId() + ",'N');");
                    } else {
                        database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = " + historyVO.getItemId() + ";");
                        database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryItemId + ","
                                + historyVO.getItemId() + ",'N');");
                    }
                }
            }
            // Returns true even when updatePantry is set but no pantry row exists for the item.
            return true;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught addToCartFromHistory : " + e);
            ErrorReporter.reportError("ShoppingListDAO:" + "addToCartFromHistory", e.toString(), "ShoppingListDAO");
			// Any failure in the steps above returns false. Statements that already ran are not
			// undone here.
			return false;
		} finally {
			// A cursor still open at this point is closed here, on both the normal and the failure
			// path.
			if (cursor != null) {
				cursor.close();
			}
		}
    }
    
    public final void deleteHistoryItem(HistoryVO historyVO) {
		try{
    		//mark history item deleted and queue it for sync
            database.execSQL("update gk_list_history set deleted = 'Y' where _id = " + historyVO.getShoppingListId() + " and item_id = " + historyVO.getItemId()
            		+ " and checkout_id = " + historyVO.getCheckoutId() + " ;");

            // Queued under (list id, item id, checkout id) for 'listhistory', the same key used by
            // deleteHistory.
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, object_id_3, fetched) values('listhistory', " + historyVO.getShoppingListId() + "," + historyVO.getItemId()
            		+ "," + historyVO.getCheckoutId() + ",'N');");

           
        } catch (Exception e) {
        	// Failures are logged and reported, not rethrown, so the caller cannot tell whether
        	// the row was marked.
        	Logger.logInfo("Exception caught", "deleteHistoryItem:" + e);
        	ErrorReporter.reportError("ShoppingListDAO:" + "deleteHistoryItem", e.toString(), "ShoppingListDAO");
        }
    } 
    
    /**
     * The sync rows must be queued before the update, because the select only picks rows still
     * marked deleted = 'N'. In the other order nothing would be queued.
     */
    public final void deleteHistory(long listId, long checkoutId) {
  		try{
    		//insert into sync table
    		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, object_id_3, fetched) select 'listhistory', _id, item_id, checkout_id,'N' from gk_list_history " +
    				"where _id = " + listId + " and checkout_id = " + checkoutId + " and deleted = 'N';");
    		//mark history rows deleted
           database.execSQL("update gk_list_history set deleted = 'Y' where _id = " + listId + " and checkout_id = " + checkoutId + ";");
           
        } catch (Exception e) {
        	// As in deleteHistoryItem, failures are swallowed. If the update fails after the
        	// insert, sync rows stay queued for rows that were never marked.
        	Logger.logInfo("Exception caught", "deleteHistory:" + e);
        	ErrorReporter.reportError("ShoppingListDAO:" + "deleteHistory", e.toString(), "ShoppingListDAO");
        }
    }

    /**
     * Returns favourite item rows for one list, with header rows inserted when sortBy is ItemName,
     * Category, Priority or Tag. Any other value adds no headers. Any exception, including a null
     * sortBy, makes this return null rather than an empty list. A list with no favourites returns
     * an empty list.
     */
    public final List<FavVO> getFavData(long listId, String sortBy) {

        List<FavVO> favList = new ArrayList<FavVO>();
        List<String> tempHeader = new ArrayList<String>();

        DecimalFormat df = new DecimalFormat("0.00000");
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);

		Cursor mCursor = null;

		new HashMap<>();

        try {
            String orderBy =  " order by LOWER(item.name) asc;";

            if(sortBy.equalsIgnoreCase("ItemName"))
            {
                orderBy = " order by LOWER(item.name) asc;";
            }
            else if(sortBy.equalsIgnoreCase("Category"))
            {
                orderBy = " order by  gao.position asc, LOWER(category.name) asc, LOWER(item.name) asc;";
            }
            else if(sortBy.equalsIgnoreCase("Priority"))
            {
                orderBy = " order by ifnull(priority, 4), priority asc, LOWER(category.name) asc;";
            }
            else if(sortBy.equalsIgnoreCase("Tag"))
            {
                orderBy = " order by int_value, LOWER(category.name) asc, LOWER(item.name) asc ;";
            }

		    // inList is 'Y' when the same item is also a live row on the shopping list with that
		    // id, and NULL otherwise.
		    String sql = "Select listitem.when_updated as timestamp, listitem._id as shopping_list_id, listitem.item_id, item.name as item_name, " +
                         "item.price as item_price, item.has_photo, item.has_photo_locally, item.photo_location, listitem.taxable as item_taxable, " +
                         "listitem.tax_rate as item_tax_rate, listitem.taxable2 as item_taxable_2, listitem.tax_rate_2 as item_tax_rate_2, " +
                         "category._id as category_id, category.name as category_name , listitem.priority, listitem.quantity, listitem.note as list_note, " +
                         "listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, listitem.coupon_exp_dt, listitem.coupon_comment, " +
                         "listitem.coupon_tax_befr_disc, glit.int_value, glit._id as list_item_tag, glit.name as list_item_tag_name, " +
                         "item.barcode_value, item.has_photo, gao.position, gao.aisle_open, gao.show_aisle , listitem.unit_price, item.photo_location, " +
                         "item.size, listitem.base_unit_price, listitem.base_unit, " +
                         "(select gu.short_name from gk_unit gu where gu._id = item.unit_id) as unit " + ", (select 'Y' from gk_shopping_list_item gsli where gsli._id = listitem._id and gsli.item_id = listitem.item_id and gsli.deleted = 'N') as inList " +
                         " from GK_LIST_FAV listitem, GK_ITEM item, GK_CATEGORY category" +
                         " left outer join gk_aisle_order gao on gao.category_id = category._id and gao._id = listitem._id " +
                         " left outer join gk_unit gu on item.unit_id = gu._id " +
                         " left outer join gk_list_item_tag glit on glit._id = listitem.list_item_tag and glit.deleted = 'N' " +
                         " where listitem._id = " + listId + " and listitem.item_id = item._id  and item.category_id = category._id" +
                         " and item.deleted <> 'Y' and listitem.deleted = 'N' " + orderBy + ";";
		    
			mCursor = database.rawQuery(sql, null);

			if(mCursor!=null && mCursor.moveToFirst()) {
				do {

                    FavVO favVO = new FavVO();

                    favVO.setShoppingListId(mCursor.getLong(mCursor.getColumnIndex("shopping_list_id")));

                    favVO.setItemId(mCursor.getLong(mCursor.getColumnIndex("item_id")));
                    String itemName = mCursor.getString(mCursor.getColumnIndex("item_name"));
                    favVO.setItemName(itemName);
					    
				    long categoryId = mCursor.getLong(mCursor.getColumnIndex("category_id"));

				    favVO.setCategoryId(categoryId);
			    
				    String categoryName = mCursor.getString(mCursor.getColumnIndex("category_name"));

                    favVO.setCategoryName(categoryName);
                    int priority = mCursor.getInt(mCursor.getColumnIndex("priority"));
				    favVO.setPriority(priority);
					    
					    
					    String coupon = mCursor.getString(mCursor.getColumnIndex("coupon"));
					    long couponTypeId = mCursor.getLong(mCursor.getColumnIndex("coupon_type_id"));
					    float couponValue = mCursor.getFloat(mCursor.getColumnIndex("coupon_type_value"));
					    String couponExpiry = mCursor.getString(mCursor.getColumnIndex("coupon_exp_dt"));
					    String couponComment = mCursor.getString(mCursor.getColumnIndex("coupon_comment"));
					    String couponTaxBefrDisc = mCursor.getString(mCursor.getColumnIndex("coupon_tax_befr_disc"));

					    favVO.setCoupon(coupon);
					    favVO.setCouponTypeId(couponTypeId);
					    favVO.setCouponValue(couponValue);
					    favVO.setCouponExpiry(couponExpiry);
					    favVO.setCouponComment(couponComment);
					    favVO.setCouponTaxBefrDisc(couponTaxBefrDisc);

					    float listQuantity = mCursor.getFloat(mCursor.getColumnIndex("quantity"));
					    favVO.setQuantity(listQuantity);

					    String itemNote = mCursor.getString(mCursor.getColumnIndex("list_note"));

					    favVO.setNotes(itemNote);
					    
				    float itemPrice = mCursor.getFloat(mCursor.getColumnIndex("item_price"));

					    favVO.setItemPrice(itemPrice);

					    String taxable = mCursor.getString(mCursor.getColumnIndex("item_taxable"));
				    favVO.setTaxable(taxable);
				    
				    float taxRate = mCursor.getFloat(mCursor.getColumnIndex("item_tax_rate"));
					    
				    favVO.setTaxRate(taxRate);

                    String taxable2 = mCursor.getString(mCursor.getColumnIndex("item_taxable_2"));
                    favVO.setTaxable2(taxable2);


                    float secondTaxRate = mCursor.getFloat(mCursor.getColumnIndex("item_tax_rate_2"));
                    favVO.setTaxRate2(secondTaxRate);
					    
				    String barcodeTxt = mCursor.getString(mCursor.getColumnIndex("barcode_value"));
					    
				    favVO.setBarcodeTxt(barcodeTxt);
					    
				    String hasPhoto = mCursor.getString(mCursor.getColumnIndex("has_photo"));
				    favVO.setHasPhoto(hasPhoto);

                    float unitPrice = mCursor.getFloat(mCursor.getColumnIndex("unit_price"));
                    favVO.setListPrice(unitPrice);

                    String photoLocation = mCursor.getString(mCursor.getColumnIndex("photo_location"));
                    favVO.setPhotoLocation(photoLocation);


                    float size = mCursor.getFloat(mCursor.getColumnIndex("size"));
                    favVO.setSize(size);

                    String unit  = mCursor.getString(mCursor.getColumnIndex("unit"));
                    favVO.setUnit(unit);

                    long timeStampL = mCursor.getLong(mCursor.getColumnIndex("timestamp"));
                    favVO.setTimeStamp(timeStampL);

                    String itemInList = mCursor.getString(mCursor.getColumnIndex("inList"));
                    favVO.setInList(itemInList);

                    String baseUnit = mCursor.getString(mCursor.getColumnIndex("base_unit"));
                    favVO.setBaseUnit(baseUnit);

                    String hasPhoto2  = mCursor.getString(mCursor.getColumnIndex("has_photo"));
                    favVO.setHasPhoto(hasPhoto2);

                    String hasPhotoLocally  = mCursor.getString(mCursor.getColumnIndex("has_photo_locally"));
                    favVO.setHasPhotoLocally(hasPhotoLocally);

                    String photoLocation2  = mCursor.getString(mCursor.getColumnIndex("photo_location"));
                    favVO.setPhotoLocation(photoLocation2);

                    long listItemTag = mCursor.getLong(mCursor.getColumnIndex("list_item_tag"));
                    favVO.setListItemTag(listItemTag);

                    String listItemTagName = mCursor.getString(mCursor.getColumnIndex("list_item_tag_name"));
                    favVO.setListItemTagName(listItemTagName);

                    String baseUnit2 = mCursor.getString(mCursor.getColumnIndex("base_unit"));
                    favVO.setBaseUnit(baseUnit2);

                    int categoryPosition = mCursor.getInt(mCursor.getColumnIndex("position"));
                    favVO.setCategoryPosition(categoryPosition);

                    int intValue = mCursor.getInt(mCursor.getColumnIndex("int_value"));
                    favVO.setListItemTagIntValue(intValue);

                     if(sortBy.equalsIgnoreCase("ItemName")) {

                        String firstLetter = itemName.substring(0, 1).toUpperCase();
                        // Rows arrive already sorted by the chosen ORDER BY, so a header is added
                        // the first time a group key appears, just before that group's first item.
                        // tempHeader only records which keys have been seen. It is kept sorted
                        // because binarySearch needs a sorted list, so its order is alphabetical,
                        // not display order. An empty item name makes substring throw, and the
                        // whole call then returns null.
                        int letterPosition = Collections.binarySearch(tempHeader, firstLetter);

                        if (letterPosition < 0) {
                            tempHeader.add(firstLetter);
                            Collections.sort(tempHeader);
                            FavVO favCat = new FavVO();
                            favCat.setHeaderName(firstLetter);
                            favCat.setHeaderElement(true);
                            favCat.setShowDivider(false);

                            if(!favList.isEmpty()){
                                // The row before a new header never shows a divider.
                                favList.get(favList.size() - 1).setShowDivider(false);
                            }

                            favList.add(favCat);
                        }

                    }

                    else if(sortBy.equalsIgnoreCase("Category")) {


                        // Headers are keyed by category name, so two categories with the same name
                        // share one header.
                        int categoryPosition1 = Collections.binarySearch(tempHeader, categoryName);

                        if (categoryPosition1 < 0) {
                            tempHeader.add(categoryName);
                            Collections.sort(tempHeader);
                            FavVO favCat = new FavVO();
                            favCat.setHeaderName(categoryName);
                            favCat.setHeaderElement(true);
                            favCat.setShowDivider(false);

                            if(!favList.isEmpty()){
                                favList.get(favList.size() - 1).setShowDivider(false);
                            }

                            favList.add(favCat);
                        }
                    }

                    else if(sortBy.equalsIgnoreCase("Priority")) {

                        String priorityString = null;
                        // Priorities 1 to 3 get their own header. Any other value, including 0
                        // from a NULL column and the 4 written by addToFavsFromItemView, falls
                        // under "No Priority".
                        if(priority == 1)
                        {
                            priorityString = "High Priority";
                        }
                        else if (priority == 2)
                        {
                            priorityString = "Medium Priority";
                        }
                        else if (priority == 3)
                        {
                            priorityString = "Low Priority";
                        }
                        else
                        {
                            priorityString = "No Priority";
                        }

                        int favPriority = Collections.binarySearch(tempHeader, priorityString);

                        if (favPriority < 0) {
                            tempHeader.add(priorityString);
                            Collections.sort(tempHeader);
                            FavVO favCat = new FavVO();
                            favCat.setHeaderName(priorityString);
                            favCat.setHeaderElement(true);
                            favCat.setShowDivider(false);

                            if(!favList.isEmpty()){
                                favList.get(favList.size() - 1).setShowDivider(false);
                            }

                            favList.add(favCat);
                        }

                    }
                    else if(sortBy.equalsIgnoreCase("Tag")) {

                        String tagName;
                        // list_item_tag comes from an outer join, so a missing or deleted tag
                        // reads as 0 and is grouped under "No Tag".
                        if(favVO.getListItemTag() > 0)
                        {
                            tagName = favVO.getListItemTagName();
                        }
                        else
                        {
                            tagName = "No Tag";
                        }
                        int tagPosition = Collections.binarySearch(tempHeader, tagName);

                        if (tagPosition < 0) {
                            tempHeader.add(tagName);
                            Collections.sort(tempHeader);
                            FavVO favCat = new FavVO();
                            favCat.setHeaderName(tagName);
                            favCat.setHeaderElement(true);
                            favCat.setShowDivider(false);

                            if(!favList.isEmpty()){
                                favList.get(favList.size() - 1).setShowDivider(false);
                            }

                            favList.add(favCat);
                        }

                    }

                    // Display price: quantity times list price, with the coupon discount and the first tax rate applied by coupon type
                    if (!favVO.isHeaderElement()) {

                        boolean isTaxable = false;
                        float taxRate2    = 0.0f;
                        float finalCartPrice = 0.0f;

                        // A null taxable flag throws here, and the whole call returns null.
                        if (favVO.getTaxable().equalsIgnoreCase("Y")) {
                            isTaxable = true;

                        }

                        // A zero rate turns tax off even when the item is flagged taxable.
                        if (taxRate == 0) {
                            isTaxable = false;
                        }

                        float itemQuantity = favVO.getQuantity();
                        String coupon2 = favVO.getCoupon();
                        float couponTypeId2 = favVO.getCouponTypeId();
                        float couponValue2 = favVO.getCouponValue();
                        float unitPrice2 = favVO.getListPrice();
                        String couponTaxBefrDisc2 = favVO.getCouponTaxBefrDisc();

                        // A coupon type id other than 0 to 5 leaves the display price at 0. A null
                        // coupon_tax_befr_disc makes the equals calls below throw when a discount
                        // applies to a taxable item.
                        if (coupon2 != null && coupon2.equalsIgnoreCase("Y")) {
                            if (couponTypeId2 == 0) {
                                // A type 0 coupon takes nothing off. taxRate2 is always 0 in this
                                // block, so only the first rate applies. For example, 2.00 * 3 =
                                // 6.00, which becomes 6.60 at 10% tax.
                                finalCartPrice = unitPrice2 * itemQuantity;

                                if (isTaxable) {
                                    finalCartPrice += (finalCartPrice * (taxRate + taxRate2)) / 100;
                                }

                            } else if (couponTypeId2 == 1) {

                                finalCartPrice = unitPrice2 * itemQuantity;

                                if (couponValue2 > 0) {
                                    if (isTaxable) {

                                        // For a percentage coupon the order of tax and discount
                                        // does not change the result, apart from float rounding.
                                        // For a 10.00 line, 10% tax and a 20% coupon, both paths
                                        // give 8.80.
                                        if (couponTaxBefrDisc2.equals("Y")) {
                                            finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);

                                            finalCartPrice = finalCartPrice - ((finalCartPrice * (couponValue2)) / 100);
                                        } else {
                                            finalCartPrice = finalCartPrice - ((finalCartPrice * (couponValue2)) / 100);
                                            finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                        }

                                    } else {
                                        finalCartPrice = finalCartPrice - ((finalCartPrice * (couponValue2)) / 100);
                                    }
                                } else {
                                    if (isTaxable) {
                                        finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                    }
                                }

                            } else if (couponTypeId2 == 2) {

                                if (unitPrice2 > 0) {
                                    // The fixed amount comes off the line total once, not per
                                    // unit. It applies only when the unit price is positive and
                                    // the coupon does not exceed it; otherwise the display price
                                    // stays 0. With a unit price of 2.00, quantity 3, a coupon of
                                    // 1.00 and 10% tax, taxing first gives 6.60 - 1.00 = 5.60.
                                    // Discounting first gives 5.00 * 1.10 = 5.50.
                                    if (couponValue2 <= unitPrice2) {


                                        finalCartPrice = unitPrice2 * itemQuantity;

                                        if (couponValue2 > 0) {
                                            if (isTaxable) {


                                                if (couponTaxBefrDisc2.equals("Y")) {
                                                    finalCartPrice += (finalCartPrice * taxRate) / 100;
                                                    finalCartPrice -= couponValue2;
                                                } else {
                                                    finalCartPrice -= couponValue2;
                                                    finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                                }

                                            } else {
                                                finalCartPrice -= couponValue2;
                                            }
                                        } else {
                                            if (isTaxable) {
                                                finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                            }
                                        }
                                    }
                                }

                            } else if (couponTypeId2 == 3) {
                                if (unitPrice2 > 0) {
                                    // The per-unit coupon is used only when it is strictly below
                                    // the unit price and the price is positive. Otherwise the
                                    // display price stays 0. With a unit price of 2.00, quantity
                                    // 3, a coupon of 0.50 and 10% tax, taxing first gives 6.60 -
                                    // 1.50 = 5.10. Discounting first gives 4.50 * 1.10 = 4.95.
                                    if (couponValue2 < unitPrice2) {

                                        if (isTaxable) {

                                            if (couponTaxBefrDisc2.equals("Y")) {
                                                finalCartPrice = unitPrice2 * itemQuantity;
                                                finalCartPrice += (finalCartPrice * taxRate) / 100;

                                                finalCartPrice -= couponValue2 * itemQuantity;
                                            } else {
                                                finalCartPrice = (unitPrice2 - couponValue2) * itemQuantity;

                                                finalCartPrice += (finalCartPrice * taxRate) / 100;
                                            }

                                        } else {

                                            finalCartPrice = (unitPrice2 - couponValue2) * itemQuantity;
                                        }
                                    }
                                }
                            } else if (couponTypeId2 == 4) {

                                // The coupon value replaces the unit price. For example, 1.50 * 4
                                // = 6.00, plus tax.
                                finalCartPrice = couponValue2 * itemQuantity;

                                if (isTaxable) {
                                    finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                }

                            } else if (couponTypeId2 == 5) {
                                if (isTaxable) {
                                    // Rounding up means the customer pays for at least that many
                                    // units. For example, a quantity of 4 with a coupon value of 1
                                    // gives 4 / 2 = 2 paid units. A quantity of 5 gives 2.5, which
                                    // rounds up to 3 paid units at the unit price, before tax.
                                    float percentageToDeduct = itemQuantity / (1 + couponValue2);

                                    float ceil = (float) Math.ceil(percentageToDeduct);
                                    float price = ceil * unitPrice2;

                                    finalCartPrice = price + ((price * taxRate) / 100);

                                } else {
                                    float percentageToDeduct = itemQuantity / (1 + couponValue2);

                                    float ceil = (float) Math.ceil(percentageToDeduct);
                                    finalCartPrice = ceil * unitPrice2;
                                }
                            }

                        } else {

                            // Without a coupon the price is quantity times the list row's own
                            // unit_price, not item.price, plus the first tax rate only.
                            finalCartPrice = unitPrice2 * itemQuantity;

                            if (isTaxable) {
                                finalCartPrice = finalCartPrice + ((finalCartPrice * (taxRate)) / 100);
                            }

                        }

                        favVO.setDisplayPrice(finalCartPrice);
                    }

					    favList.add(favVO);
				} while(mCursor.moveToNext());
			}
		} catch (Exception e) {
			
			Logger.logInfo("ShoppingListDAO", "Exception is *******************"+e);
            ErrorReporter.report("ShoppingListDAO:" + "getFavData", e.toString(), "ShoppingListDAO");
			// The cursor is still closed by the finally block after this return.
			return null;
		} finally {
		
			if(mCursor != null)
			{
				mCursor.close();
			}
		}	
		
		return favList;
	}

    /**
     * Makes the item a favourite by copying its live shopping list row, replacing any existing
     * favourite for the same list and item. Exceptions are logged and reported, not rethrown.
     */
    public final void addToFavs(long listId, long itemID)
    {
        Cursor cursor = null;
        String favExists = "N";

        try
        {

            String sql = "SELECT 'Y' as favExists from gk_list_fav  where item_id = " + itemID + " and _id = " + listId + ";";

            cursor = database.rawQuery(sql, null);

            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                favExists = cursor.getString(cursor.getColumnIndex("favExists"));
            }

            // The old favourite is removed first so the copy below leaves one row per list and
            // item.
            if(favExists.equals("Y"))
            {
                sql = "delete from gk_list_fav where _id = " + listId + " and item_id = " + itemID + ";";
                database.execSQL(sql);
            }

            // The copy carries over when_updated from the source row, stamps date_updated_string
            // with the current time and marks the row updated and not deleted. If no live shopping
            // list row matches, nothing is inserted, but the delete above has already run.
            sql = "INSERT INTO GK_LIST_FAV(_id, item_id, date_updated_string, unit_price, quantity, " +
                    "note, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, " +
                    "coupon_tax_befr_disc, is_updated, deleted, when_updated, priority, coupon_barcode, " +
                    "coupon_barcode_type, taxable, tax_rate, taxable2, tax_rate_2, base_unit_price, base_unit, " + "list_item_tag) " +
                    " select _id, item_id, " + Utility.getNewYorkTimeMillis() + ", unit_price, quantity, note, coupon, coupon_type_id, " +
                    "coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, 'Y', 'N', when_updated, " +
                    "priority, coupon_barcode, coupon_barcode_type, taxable, tax_rate, taxable2 , tax_rate_2, " + "base_unit_price, base_unit, list_item_tag " +
                    "from  gk_shopping_list_item where _id = " + listId + " and item_id = " + itemID + " and deleted = 'N';";

            database.execSQL(sql);

            // Each add queues a 'listfav' sync entry keyed by list and item, with fetched = 'N'.
            sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav'," + listId + "," + itemID + ",'N');";
            database.execSQL(sql);

        } catch (Exception e)
        {
        	
        	Logger.logInfo("ShoppingListDAO", "addToFavs:"+e);
            ErrorReporter.report("ShoppingListDAO:" + "addToFavs", e.toString(), "ShoppingListDAO");
        } finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

        }
    }

    /**
     * Same as addToFavs, but copies the row for one checkout from GK_LIST_HISTORY.
     */
    public final void addToFavsFromHistory(long listId, long itemID, long checkoutId)
    {
        Cursor cursor = null;
        String favExists = "N";

        try
        {

            String sql = "SELECT 'Y' as favExists from gk_list_fav  where item_id = " + itemID + " and _id = " + listId + ";";

            cursor = database.rawQuery(sql, null);

            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                favExists = cursor.getString(cursor.getColumnIndex("favExists"));
            }

            if(favExists.equals("Y"))
            {
                sql = "delete from gk_list_fav where _id = " + listId + " and item_id = " + itemID + ";";
                database.execSQL(sql);
            }

            sql = "INSERT INTO GK_LIST_FAV(_id, item_id, date_updated_string, unit_price, quantity, "
                    + "note, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, "
                    + "coupon_tax_befr_disc, is_updated, deleted, when_updated, priority, coupon_barcode, "
                    + "coupon_barcode_type, taxable, tax_rate, taxable2, tax_rate_2, base_unit_price, base_unit, " + "list_item_tag) "
                    + " select _id, item_id, " + Utility.getNewYorkTimeMillis()
                    + ", unit_price, quantity, note, coupon, coupon_type_id, coupon_type_value, "
                    + "coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, 'Y', 'N', when_updated, priority, "
                    + "coupon_barcode, coupon_barcode_type, taxable, tax_rate, taxable2, tax_rate_2, base_unit_price,"
                    + " base_unit, list_item_tag from  GK_LIST_HISTORY where _id = "
                    + listId + " and item_id = " + itemID + " and checkout_id = " + checkoutId + " and deleted = 'N';";
            // A checkout with no matching live history row inserts nothing, although the old
            // favourite is already deleted and a sync entry is still queued.
            database.execSQL(sql);

            sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav',"
                    + listId + "," + itemID + ",'N');";
            database.execSQL(sql);

        } catch (Exception e)
        {
            Logger.logInfo("ShoppingListDAO", "addToFavsFromHistory:"+e);
            ErrorReporter.report("ShoppingListDAO:" + "addToFavsFromHistory", e.toString(), "ShoppingListDAO");
        } finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

        }
    }

    /**
     * Same replace-then-insert as addToFavs, but builds a new favourite from defaults instead of
     * copying an existing row.
     */
    public final void addToFavsFromItemView(long listId, long itemID)
    {
        Cursor cursor = null;
        String favExists = "N";

        try
        {

            String sql = "SELECT 'Y' as favExists from gk_list_fav  where item_id = " + itemID + " and _id = " + listId + ";";

            cursor = database.rawQuery(sql, null);

            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                favExists = cursor.getString(cursor.getColumnIndex("favExists"));
            }

            if(favExists.equals("Y"))
            {
                sql = "delete from gk_list_fav where _id = " + listId + " and item_id = " + itemID + ";";
                database.execSQL(sql);
            }

            // The defaults are quantity 1, no coupon and priority 4, which getFavData groups under
            // "No Priority". Price, tax and tag columns are left to their table defaults.
            sql = "INSERT INTO GK_LIST_FAV(_id, item_id, date_updated_string, quantity, coupon, deleted, priority) " +
                    " values(" + listId  +  "," + itemID  + ", " +
                    Utility.getNewYorkTimeMillis() + ", 1, 'N', 'N', 4);";
            database.execSQL(sql);

            sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav',"
                    + listId + "," + itemID + ",'N');";
            database.execSQL(sql);

        } catch (Exception e)
        {
            Logger.logInfo("ShoppingListDAO", "addToFavsFromItemView:"+e);
            ErrorReporter.report("ShoppingListDAO:" + "addToFavsFromItemView", e.toString(), "ShoppingListDAO");
        } finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

        }
    }

	/**
	 * This method will transfer item from Favorites to current list with Validations
	 */
	public boolean addToListFromFavs(FavVO input, boolean doPantryTransaction) {
		// Defaults to one unit, so a new add takes one unit from the pantry. Only the replace
		// branch overwrites it, with the quantity the list held before.
		float quantityMovedOut = 1;
		boolean success = true;
		Cursor cursor = null;
		try {
			// In GK_SHOPPING_LIST_ITEM, _id holds the list id and item_id the item. In
			// GK_ITEM_LIST, the roles are swapped: _id is the item and list_id the list.
			String query = "SELECT quantity from GK_SHOPPING_LIST_ITEM   where item_id = " + input.getItemId() + " and _id = " + input.getShoppingListId() + ";";
			cursor = database.rawQuery(query, null);
			// The lookup ignores the deleted flag, so a soft-deleted row counts as existing and is
			// replaced, not added again.
			if(cursor!=null && cursor.getCount()>0) {
				// if item exists in list, its record is replaced.
				float currentQty = 0;
				if(cursor.moveToFirst()) {
					currentQty = cursor.getFloat(cursor.getColumnIndex("quantity"));
				}
				// the pantry is reduced by the quantity the list held before
				quantityMovedOut = currentQty;

				// The row is deleted and inserted again instead of updated, so every column comes
				// from input. checked and deleted restart at 'N'.
				database.execSQL("delete from gk_shopping_list_item where _id = " + input.getShoppingListId() + " and item_id = " + input.getItemId() + ";");

				// if the item exists, we re-add it in the shopping list.
				Object[] bindArgs = { input.getShoppingListId(), input.getItemId(),
						input.getListPrice(), input.getQuantity(), input.getNotes(),
						input.getPriority(), input.getTaxable(), input.getTaxRate(), input.getTaxable2(), input.getTaxRate2(), input.getCoupon(), input.getCouponTypeId(), input.getCouponValue(), input.getCouponComment(),
						input.getCouponExpiry(), input.getCouponTaxBefrDisc(), input.getCouponBarcode(), input.getCouponBarcodeType(), 'N', 'N', 'Y', Utility.getNewYorkTimeMillis(), input.getBaseUnit(), input.getListItemTag()};
				String insertSql = "insert into GK_SHOPPING_LIST_ITEM (_id,item_id,unit_price, quantity, note, priority, taxable, tax_rate, taxable2, tax_rate_2, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, coupon_barcode, coupon_barcode_type, checked, deleted, is_updated, when_updated, base_unit, list_item_tag)  VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
				database.execSQL(insertSql, bindArgs);

				// Adding the changes to the sync table
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + input.getShoppingListId() + "," + input.getItemId() + ",'N');");

				// Re-activate the item / list relationship and flag it as updated.
				query = "update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + input.getItemId() + " and list_id = " + input.getShoppingListId() + ";";
				database.execSQL(query);

				// Adding the changes to the sync table
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + input.getItemId() + "," + input.getShoppingListId() + ",'N');");
			} else {
				// if item does not exist in list, we simply add the item to the list.
				Object[] bindArgs = { input.getShoppingListId(), input.getItemId(),
						input.getListPrice(), input.getQuantity(), input.getNotes(),
						input.getPriority(), input.getTaxable(), input.getTaxRate(), input.getTaxable2(), input.getTaxRate2(), input.getCoupon(), input.getCouponTypeId(), input.getCouponValue(), input.getCouponComment(),
						input.getCouponExpiry(), input.getCouponTaxBefrDisc(), input.getCouponBarcode(), input.getCouponBarcodeType(), 'N', 'N', 'Y', Utility.getNewYorkTimeMillis(), input.getBaseUnit(), input.getListItemTag()};

				String insertSql = "insert into GK_SHOPPING_LIST_ITEM (_id,item_id,unit_price, quantity, note, priority, taxable, tax_rate, taxable2, tax_rate_2, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, coupon_barcode, coupon_barcode_type, checked, deleted, is_updated, when_updated, base_unit, list_item_tag)  VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
				database.execSQL(insertSql, bindArgs);


				// Adding the changes to the sync table
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + input.getShoppingListId() + "," + input.getItemId() + ",'N');");


				// Check if the item / list relationship exists.
				// if record exists, we re-activate it, else we create it.
				query = "SELECT 1 from GK_ITEM_LIST where _id = " + input.getItemId() + " and list_id = " + input.getShoppingListId() + ";";
				// The first cursor is closed before the variable is reused; otherwise it would
				// stay open.
				if(cursor!=null) cursor.close();
				cursor = database.rawQuery(query, null);
				if(cursor!=null && cursor.getCount()>0) {
					query = "update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + input.getItemId() + " and list_id = " + input.getShoppingListId() + ";";
					database.execSQL(query);

					// Adding the changes to the sync table
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + input.getItemId() + "," + input.getShoppingListId() + ",'N');");
				} else {
					query = "INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated) " +
							" VALUES (" + input.getItemId() + ", " + input.getShoppingListId() +
							", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);";
					database.execSQL(query);

					// Adding the changes to the sync table
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + input.getItemId() + "," + input.getShoppingListId() + ",'N');");
				}
			}
			// Closes the cursor left by either branch before the pantry query reuses the variable.
			if(cursor!=null) cursor.close();
			if(doPantryTransaction) {
				// The pantry is looked up by item only. With several pantry rows for the item, the
				// first row supplies qtyOnHand and pantryId, but the update below changes every
				// row for that item.
				cursor = database.rawQuery("SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + input.getItemId() + ";", null);
				if(cursor!=null && cursor.getCount() > 0) {
					if(cursor!=null && cursor.moveToFirst()) {
						float qtyOnHand = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
						long pantryId = cursor.getLong(cursor.getColumnIndex("_id"));
						// The pantry never goes below zero. Pantry 5 with 2 moved out leaves 3;
						// pantry 5 with 7 moved out is set to 0.
						if((qtyOnHand - quantityMovedOut) >= 0) {
							database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = " + (qtyOnHand - quantityMovedOut) + " where item_id = " + input.getItemId() + ";");
							database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + input.getItemId() + ",'N');");
						} else {
							database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = " + input.getItemId() + ";" );
							database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + input.getItemId() + ",'N');");
						}
					}
				}
			}
		} catch(Exception e) {
			// No transaction wraps these statements, so those that ran before the failure stay
			// applied even though false is returned.
			success = false;
			Logger.logInfo("ShoppingListDAO", "Exception caught addToListFromFavs : " + e );
			ErrorReporter.reportError("ShoppingListDAO:" + "addToListFromFavs", e.toString(), "ShoppingListDAO");
		} finally {
			if(cursor!=null) cursor.close();
		}
		return success;
	}

	/**
	 * This method marks an item of a list's favorites as deleted and records the change for sync.
	 */
	public void removeFavItem(long listId, long itemId) {
		try {

			// The sync row must be written before the update, because its select only matches
			// favourites still marked deleted = 'N'; run afterwards, it would find nothing. A
			// favourite that is already removed gets no second sync row.
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listfav', _id, item_id, 'N' from gk_list_fav where _id = " + listId + " and item_id = " + itemId + " and deleted = 'N';");
			database.execSQL("update GK_LIST_FAV set deleted = 'Y' where _id = " + listId + " and item_id = " + itemId + ";");
		} catch(Exception e) {
			Logger.logInfo("Exception caught", "removeFavItem:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "removeFavItem", e.toString(), "ShoppingListDAO");
		}
	}

	/**
	 * This method will get the status of an item picked from pantry.
	 * The status will define if the item exists in that target shopping list, or will be available there.
	 */
	public List<PantryListVO> getItemMultipleListsStatus(long itemId) {
		Cursor cursor = null;
		List<PantryListVO> tempListObjects = new ArrayList<PantryListVO>();

		try {
			String query = "Select gsl.name, gsl._id, " +
					"(select 'Y' from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.item_id = " + itemId +
					" and gsli.deleted = 'N') as item_exists_in_list , " +
					"(select 'Y' from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.item_id = " + itemId +
					" and gsli.deleted = 'Y') as item_exists_in_list_history , " +
					"(select 'Y' from gk_item_list gil where gil._id = " + itemId +
					" and gil.list_id = gsl._id and gil.deleted = 'N') as item_exists_in_target_list " +
					" from gk_shopping_list gsl where gsl.deleted = 'N' order by order_id asc;";

			cursor = database.rawQuery(query, null);

			// With no active lists this returns an empty list, never null. After an exception it
			// returns the rows read so far.
			if(cursor!=null && cursor.getCount() > 0 && cursor.moveToFirst()) {

				do {
					PantryListVO pListVO = new PantryListVO();

					long listId = cursor.getLong(cursor.getColumnIndex("_id"));
					pListVO.setListId(listId);

					pListVO.setListName(cursor.getString(cursor.getColumnIndex("name")));

					// Each subquery yields 'Y' or SQL NULL, so these flags are "Y" or null, never
					// "N".
					pListVO.setItemExistsInList(cursor.getString(cursor.getColumnIndex("item_exists_in_list")));
					pListVO.setItemExistsInListHistory(cursor.getString(cursor.getColumnIndex("item_exists_in_list_history")));
					pListVO.setItemTargetsThisList(cursor.getString(cursor.getColumnIndex("item_exists_in_target_list")));

					tempListObjects.add(pListVO);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("Exception caught", "getItemMultipleListsStatus:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "getItemMultipleListsStatus", e.toString(), "ShoppingListDAO");
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return tempListObjects;
	}

	/**
	 * This method will get the status of an item picked from pantry for the lists it targets.
	 * Returns null when the item targets fewer than two lists.
	 */
	public List<PantryListVO> getItemMultiplePantryTargetLists(long itemId) {
		Cursor cursor = null;
		List<PantryListVO> tempListObjects = new ArrayList<PantryListVO>();

		try {
			// The join keeps only active lists that the item is actively linked to, so lists the
			// item does not target never appear.
			String query = "Select gsl.name, gsl._id, " +
					"(select 'Y' from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.item_id = " + itemId +
					" and gsli.deleted = 'N') as item_exists_in_list , " +
					"(select 'Y' from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.item_id = " + itemId +
					" and gsli.deleted = 'Y') as item_exists_in_list_history , " +
					"(select 'Y' from gk_item_list gil where gil._id = " + itemId +
					" and gil.list_id = gsl._id and gil.deleted = 'N') as item_exists_in_target_list , " +
					"(select 'Y' from gk_item_list gil where gil._id = " + itemId +
					" and gil.list_id = gsl._id and gil.deleted = 'Y') as item_exists_in_target_list_history " +
					" from gk_shopping_list gsl, gk_item_list gil where gsl.deleted = 'N' and gil._id = " + itemId +
					" and gil.list_id = gsl._id and gil.deleted = 'N' order by order_id asc;";

			cursor = database.rawQuery(query, null);

			// Returns null, not an empty list, when the item targets zero or one list. Callers
			// must check for null. After an exception the list built so far is returned.
			if(cursor == null || cursor.getCount() <= 1) {
				return null;
			}

			if(cursor.moveToFirst()) {

				do {
					PantryListVO pListVO = new PantryListVO();

					long listId = cursor.getLong(cursor.getColumnIndex("_id"));
					pListVO.setListId(listId);

					pListVO.setListName(cursor.getString(cursor.getColumnIndex("name")));

					pListVO.setItemExistsInList(cursor.getString(cursor.getColumnIndex("item_exists_in_list")));
					pListVO.setItemExistsInListHistory(cursor.getString(cursor.getColumnIndex("item_exists_in_list_history")));
					pListVO.setItemTargetsThisList(cursor.getString(cursor.getColumnIndex("item_exists_in_target_list")));
					pListVO.setItemExistsInTargetListHistory(cursor.getString(cursor.getColumnIndex("item_exists_in_target_list_history")));

					tempListObjects.add(pListVO);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "getItemMultiplePantryTargetLists", e.toString(), "ShoppingListDAO");
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return tempListObjects;
	}

	/**
	 * This method will increment the pantry's qty of the item by one.
	 */
	public void incrementPantryQty(long itemId, long pantryId) {
		// Not wrapped in try/catch, so database errors reach the caller. The sync row is written
		// even if no pantry row matches the item.
		database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = qty_in_stock+1 where item_id = " + itemId + ";" );
		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + itemId + ",'N');");
	}

	/**
	 * This method will decrement the pantry's qty of the item by one, if it is above zero.
	 */
	public void decrementPantryQty(long itemId, long pantryId) {
		// The qty_in_stock > 0 guard keeps the stock from going negative. The sync row is still
		// written when no row changed.
		database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = qty_in_stock-1 where item_id = " + itemId + " and qty_in_stock > 0;" );
		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + itemId + ",'N');");
	}

	/**
	 * This method will set the pantry's qty of the item.
	 */
	private void setPantryQty(long itemId, long pantryId, float qty) {
		// Sets every pantry row of this item to qty. Errors reach the caller.
		database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = " + qty + " where item_id = " + itemId + ";" );
		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + itemId + ",'N');");
	}

	/**
	 * For each list the pantry item targets, we check if it is present in the list;
	 * if yes, we update the qty or recover the item, if applicable. If not, we add the item with auto add qty to the list.
	 */
	public void checkAndAddToPantry(PantryVO pantryVO) {
		Cursor cursor = null;
		Cursor itemCursor = null;
		try {
			float autoAddQty = pantryVO.getAutoAddQty();
			long itemId = pantryVO.getItemId();

			float qtyInPantry = pantryVO.getQuantityInPantry();

			String query = "select qty_in_stock, auto_add_qty from gk_pantry_item where item_id = " + itemId +
					" and _id = " + pantryVO.getPantryId() + ";";

			cursor = database.rawQuery(query, null);
			// This is the current quantity of the item in the pantry.
			if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				qtyInPantry = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
			}

			if(cursor != null) cursor.close();

			// This is the set of lists which contain the item
			query = "select list_id from gk_item_list where _id = " + itemId + " and deleted = 'N';";
			cursor = database.rawQuery(query, null);
			if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					long listId = cursor.getLong(cursor.getColumnIndex("list_id"));
					query = "select quantity, deleted from gk_shopping_list_item where _id = " + listId +
							" and item_id = " + itemId + ";";
					itemCursor = database.rawQuery(query, null);
					// No row for this list yet, so a new one is inserted with autoAddQty and
					// priority 4.
					if(itemCursor!=null && itemCursor.getCount()>0) {
						if(itemCursor.moveToFirst()) {
							do {
								String isDeleted = itemCursor.getString(itemCursor.getColumnIndex("deleted"));
								float quantityInList = itemCursor.getFloat(itemCursor.getColumnIndex("quantity"));
								// A soft-deleted row is revived at autoAddQty. An active row is
								// only ever raised to autoAddQty, never lowered: list 1 with auto
								// 3 becomes 3, and list 5 stays 5.
								if(isDeleted != null && isDeleted.equals("Y")) {
									// This is when we need to add the item back to the list with checked as N, and current qty = this amt.
									database.execSQL("update gk_shopping_list_item set is_updated = 'Y', deleted = 'N', checked='N', quantity = " + autoAddQty + " where item_id = " + itemId + " and _id = " + listId + ";");

									// Adding the changes to the sync table
									database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");

								} else if(isDeleted != null && isDeleted.equals("N") && quantityInList < autoAddQty) {
									// This is when we need to update the qty from whatever this is, to the auto_add_qty.
									database.execSQL("update gk_shopping_list_item set checked = 'N', quantity = " + autoAddQty + " where _id = " + listId + " and item_id = " + itemId + ";");
									database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");
								}
							} while (itemCursor.moveToNext());
						}
					} else {
						//Adding the items to the list since zero items exist.
						database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, priority) VALUES(" + listId +
								"," + itemId + "," + autoAddQty + ",'','N','N'," + Utility.getNewYorkTimeMillis() + ",'Y', 4);");
						database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");
					}
				} while (cursor.moveToNext());
			}
			// Runs even when the item targets no list, so the pantry item is marked processed
			// whenever no exception came first.
			setPantryExpiryProcessed(pantryVO.getItemId(), pantryVO.getPantryId());
		} catch(Exception e) {
			Logger.logInfo("ShoppingListDAO", "Exception caught checkAndAddToPantry : " + e );
			ErrorReporter.reportError("ShoppingListDAO:" + "checkAndAddToPantry", e.toString(), "ShoppingListDAO");
		}finally {
			if(cursor != null)
				cursor.close();
			if(itemCursor!=null) 
				itemCursor.close();
		}

	}

	/**
	 * This method marks the pantry item to indicate that is has been accounted for auto re-addition to
	 * shopping list.
	 */
	public void setPantryExpiryProcessed(long itemId, long pantryId) {
		try {
			database.execSQL("update gk_pantry_item set is_updated = 'Y', expiry_processed = 'Y' where item_id = " + itemId + " and _id = " + pantryId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + itemId + ",'N');");
		} catch(Exception e) {
			// Failures are only logged here; the caller sees no error.
			Logger.logInfo("ShoppingListDAO", "Exception caught setPantryExpiryProcessed : " + e );
		}
	}

	/**
	 * This method will soft delete the shopping list item.
	 */
	public void deleteShoppingListItem(long itemId, long listId) {
		database.execSQL("update gk_shopping_list_item set is_updated = 'Y', deleted = 'Y', checked='N' where item_id = " + itemId + " and _id = " + listId + ";");
		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");
	}
	
	/**
	 * This method provides the default pantry. If there are many, we take the first.
	 */
	public long getDefaultPantry() {
		Cursor cursor = null;
		// -1 means no active default pantry was found or the query failed.
		long pantryId = -1;
		try {
			String query = "select _id from gk_pantry where is_default = 'Y' and deleted = 'N' limit 1;";
			cursor = database.rawQuery(query, null);
			if(cursor!=null && cursor.moveToFirst()) {
				pantryId = cursor.getLong(cursor.getColumnIndex("_id"));
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO:getMerchantData", "Exception caught :" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "getDefaultPantry", e.toString(), "ShoppingListDAO");
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return pantryId;
	}

    /**
     * Returns null when no unit row has this id or the query fails. Failures are logged and
     * reported, not thrown.
     */
    public final UnitVO getUnit(long unitId) {
        Cursor cursor = null;
        UnitVO unitVO = null;
        try {
            cursor = this.database.rawQuery("select * from gk_unit where _id = " + unitId + ";", null);
            if (cursor != null && cursor.moveToFirst()) {
                unitVO = new UnitVO();
                unitVO.setUnitName(cursor.getString(cursor.getColumnIndex("name")));
                unitVO.setUnitId(cursor.getLong(cursor.getColumnIndex("_id")));
                unitVO.setUnitNameShort(cursor.getString(cursor.getColumnIndex("short_name")));
                unitVO.setBaseUnitUSA(cursor.getString(cursor.getColumnIndex("base_unit_usa")));
                unitVO.setBaseUnitMultiplierUSA(cursor.getFloat(cursor.getColumnIndex("base_unit_multiplier_usa")));
                unitVO.setBaseUnitROW(cursor.getString(cursor.getColumnIndex("base_unit_row")));
                unitVO.setBaseUnitMultiplierROW(cursor.getFloat(cursor.getColumnIndex("base_unit_multiplier_row")));
            }
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "getUnitInfo : Exception caught :" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "getUnitInfo", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return unitVO;
    }

	/*
	* Get detailed base list price information for an item
	*/
    public final List<BaseListPriceVO> getBasePricesDetailed(long itemId, String name, String baseUnitUSA) {
        // Returns an empty list when baseUnitUSA is null or the query fails. A null name also ends
        // in the catch block, with an empty list.
        Cursor cursor = null;
        ItemDao itemDAO = new ItemDao(this.database);
        List<BaseListPriceVO> basePrices = new ArrayList<BaseListPriceVO>();
        String str = null;
        if (baseUnitUSA != null) {
            try {
                // Selects the entries, on every undeleted list, of this item or of any undeleted
                // item with the same lowercased name. Only items whose unit has the same USA base
                // unit are matched, so all prices are per the same base unit.
                str = "select gsli._id as list_id, gsli.item_id, gsl.name as list_name "
                        + " from gk_shopping_list_item gsli, gk_shopping_list gsl "
                        + " where gsli._id = gsl._id and gsl.deleted = 'N' and gsli.item_id IN "
                        + "(select gi._id from gk_item gi, gk_unit gu "
                        + "where (gi._id = ? or LOWER(gi.name) = ?) "
                        + " and gi.deleted = 'N' and gi.unit_id = gu._id and gu.base_unit_usa = ?) ;";
                String[] args = new String[3];
                args[0] = Long.toString(itemId);
                args[1] = name.toLowerCase();
                args[2] = baseUnitUSA;

                cursor = this.database.rawQuery(str, args);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        BaseListPriceVO basePrice = new BaseListPriceVO();
                        basePrice.setListId(cursor.getLong(cursor.getColumnIndex("list_id")));
                        basePrice.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));

                        // get item information
                        EditItemVO editItem = itemDAO.getEditItemDialogData(basePrice.getItemId(), basePrice.getListId());
                        this.computeDisplayPrice(editItem);

                        // Entries whose price per base unit is not above 0 are left out, and NaN
                        // from a zero divisor fails this test as well. Infinity passes it.
                        if (editItem.getPricePerBaseUnit() > 0) {
                            basePrice.setBasePrice(editItem.getPricePerBaseUnit());
                            basePrice.setBaseUnit(editItem.getBaseUnit());
                            basePrice.setListName(cursor.getString(cursor.getColumnIndex("list_name")));
                            basePrice.setItemName(name);
                            Logger.logInfo(this.logTag, "In getBaseListPricesDetailed, itemName is :" + basePrice.getItemName() + ", basePrice is :" + basePrice.getBasePrice() + ", list name is :" + basePrice.getListName());
                            basePrices.add(basePrice);
                        }

                    } while (cursor.moveToNext());
                }

                Collections.sort(basePrices, new BaseListPriceVO.CustomComparator());

            } catch (Exception ex) {
                Logger.logInfo("ShoppingListDAO", "getBaseListPricesDetailed : Exception caught :" + ex);
                ErrorReporter.report("ShoppingListDAO:" + "getBaseListPricesDetailed", ex.toString(), "ShoppingListDAO");

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return basePrices;
    }


	/*
	* Get detailed base list price information for an item.
	* For the given list the item is read through the current-list lookup,
	* for all other lists through the regular one.
	*/
    public final List<BaseListPriceVO> getBasePricesDetailedForList(long itemId, String name, String baseUnitUSA, long listId) {
        List<BaseListPriceVO> basePrices = new ArrayList<BaseListPriceVO>();
        Cursor cursor = null;
        ItemDao itemDAO = new ItemDao(this.database);
        String str = null;

        if (baseUnitUSA != null) {

            try {
                str = "select gsli._id as list_id, gsli.item_id, gsl.name as list_name "
                        + " from gk_shopping_list_item gsli, gk_shopping_list gsl "
                        + " where gsli._id = gsl._id and gsl.deleted = 'N' and gsli.item_id IN "
                        + "(select gi._id from gk_item gi, gk_unit gu "
                        + "where (gi._id = ? or LOWER(gi.name) = ?) "
                        + " and gi.deleted = 'N' and gi.unit_id = gu._id and gu.base_unit_usa = ?) ;";
                String[] args = new String[3];
                args[0] = Long.toString(itemId);
                args[1] = name.toLowerCase();
                args[2] = baseUnitUSA;

                cursor = this.database.rawQuery(str, args);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        BaseListPriceVO basePrice = new BaseListPriceVO();
                        basePrice.setListId(cursor.getLong(cursor.getColumnIndex("list_id")));
                        basePrice.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));

                        // get item information
                        EditItemVO editItem = ((basePrice.getListId() == listId) ?
                                itemDAO.getEditItemDialogData(basePrice.getItemId(), basePrice.getListId()) : itemDAO.getEditItemDialogData(basePrice.getItemId(), basePrice.getListId()));

                        this.computeDisplayPrice(editItem);

                        if (editItem.getPricePerBaseUnit() > 0) {
                            basePrice.setBasePrice(editItem.getPricePerBaseUnit());
                            basePrice.setBaseUnit(editItem.getBaseUnit());
                            basePrice.setListName(cursor.getString(cursor.getColumnIndex("list_name")));
                            basePrice.setItemName(name);
                            Logger.logInfo(this.logTag, "In getBaseListPricesDetailed, itemName is :" + basePrice.getItemName() +
                                    ", basePrice is :" + basePrice.getBasePrice() + ", list name is :" + basePrice.getListName());
                            basePrices.add(basePrice);
                        }

                    } while (cursor.moveToNext());
                }

                Collections.sort(basePrices, new BaseListPriceVO.CustomComparator());

            } catch (Exception ex) {
                Logger.logInfo("ShoppingListDAO", "getBaseListPricesDetailed : Exception caught :" + ex);
                ErrorReporter.report("ShoppingListDAO:" + "getBaseListPricesDetailed", ex.toString(), "ShoppingListDAO");

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return basePrices;
    }

    /*
    * Get base prices for the history list
    */
    private List<BaseListPriceVO> getBasePricesForHistory(long listId, long itemId, String name, String baseUnitUSA) {
        Cursor cursor = null;
        ItemDao itemDAO = new ItemDao(this.database);
        List<BaseListPriceVO> basePrices = new ArrayList<BaseListPriceVO>();
        String str = null;
        if (baseUnitUSA != null) {
            try {
                // Returns one row per history entry of this item on this one list. The item is
                // read per entry through its checkout_id, and that id is kept on the result.
                str = "select gsli._id as list_id, gsli.item_id, gsl.name as list_name, gsli.checkout_id "
                        + " from gk_list_history gsli, gk_shopping_list gsl "
                        + " where gsli._id = ? and gsli._id = gsl._id and gsl.deleted = 'N' and gsli.deleted = 'N' and gsli.item_id = ? ;";
                String[] args = new String[2];
                args[0] = Long.toString(listId);
                args[1] = Long.toString(itemId);
                cursor = this.database.rawQuery(str, args);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        BaseListPriceVO basePrice = new BaseListPriceVO();
                        basePrice.setListId(cursor.getLong(cursor.getColumnIndex("list_id")));
                        basePrice.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
                        long checkoutId = cursor.getLong(cursor.getColumnIndex("checkout_id"));

                        // get item information
                        EditItemVO editItem = itemDAO.getHistoryEditItemData(basePrice.getItemId(), basePrice.getListId(), checkoutId);
                        this.computeDisplayPrice(editItem);

                        if (editItem.getPricePerBaseUnit() > 0) {
                            basePrice.setBasePrice(editItem.getPricePerBaseUnit());
                            basePrice.setBaseUnit(editItem.getBaseUnit());
                            basePrice.setListName(cursor.getString(cursor.getColumnIndex("list_name")));
                            basePrice.setItemName(name);
                            basePrice.setCheckoutId(checkoutId);

                            basePrices.add(basePrice);
                        }

                    } while (cursor.moveToNext());
                }

                Collections.sort(basePrices, new BaseListPriceVO.CustomComparator());

            } catch (Exception ex) {
                Logger.logInfo("ShoppingListDAO", "getBaseListPricesDetailed : Exception caught :" + ex);
                ErrorReporter.report("ShoppingListDAO:" + "getBasePricesForHistory", ex.toString(), "ShoppingListDAO");

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return basePrices;
    }

    /**
     * Computes the line total after coupon and tax, then stores it on editItem together with the
     * USA base unit and the price per base unit when its unit row exists. Rates and percentage coupon values are whole
     * percentages, since each is divided by 100.
     */
    private void computeDisplayPrice(EditItemVO editItem) {
        boolean taxable = false;
        if (editItem.getTaxable().equalsIgnoreCase("Y")) {
            taxable = true;
        }
        float taxRate = editItem.getTaxRate();

        // Tax applies only when the item is flagged taxable and its rate is nonzero. The second
        // rate is added on top only when the first one applies, so 6 and 2 give 8.
        if (taxRate == 0) {
            taxable = false;
        }
        if (taxable) {
            boolean taxable2 = false;
            if (editItem.getTaxable2().equalsIgnoreCase("Y")) {
                taxable2 = true;
            }
            float taxRate2 = editItem.getTaxRate2();
            if (taxRate2 == 0) {
                taxable2 = false;
            }
            if (taxable2) {
                taxRate = taxRate + taxRate2;
            }
        }
        float displayPrice = 0;
        float quantity = editItem.getQuantity();
        String couponFlag = editItem.getCoupon();
        long couponType = editItem.getCouponTypeId();
        float couponValue = editItem.getCouponValue();
        float listPrice = editItem.getListPrice();
        String couponApplyTaxAfterDiscount = editItem.getCouponApplyTaxAfterDiscount();
        if (couponFlag != null && couponFlag.equalsIgnoreCase("Y")) {
            // A coupon type outside 0 to 5 leaves displayPrice at 0.
            if (couponType == 0) {
                // no discount
                displayPrice = listPrice * quantity;
                if (taxable) {
                    float tax = (taxRate * displayPrice) / 100;
                    displayPrice = displayPrice + tax;
                }
            } else if (couponType == 1) {
                // x % off
                displayPrice = listPrice * quantity;
                if (couponValue > 0) {
                    if (taxable) {
                        // "Y" taxes the full price and then takes the percentage off, and
                        // otherwise the percentage comes off first. For a percentage both orders
                        // give the same total. For example, 10.00 with 10% tax and 20% off is 8.80
                        // either way.
                        if (couponApplyTaxAfterDiscount.equals("Y")) {
                            float tax = (taxRate * displayPrice) / 100;
                            float temp = displayPrice + tax;
                            float pr = (temp * couponValue) / 100;
                            displayPrice = temp - pr;
                        } else {
                            float pr = (displayPrice * couponValue) / 100;
                            float temp = displayPrice - pr;
                            float tax = (taxRate * temp) / 100;
                            displayPrice = temp + tax;
                        }
                    } else {
                        float pr = (displayPrice * couponValue) / 100;
                        displayPrice = displayPrice - pr;
                    }
                } else {
                    if (taxable) {
                        float tax = (taxRate * displayPrice) / 100;
                        displayPrice = displayPrice + tax;
                    }
                }
            } else if (couponType == 2) {
                // $ off
                if (listPrice > 0 && couponValue <= listPrice) {
                    displayPrice = listPrice * quantity;
                    if (couponValue > 0) {
                        if (taxable) {
                            // Here the order matters. 10.00 with 10% tax and 2.00 off is 11.00 -
                            // 2.00 = 9.00 with "Y", but (10.00 - 2.00) * 1.10 = 8.80 otherwise.
                            // The amount is taken off once for the whole line, not per unit.
                            if (couponApplyTaxAfterDiscount.equals("Y")) {
                                float tax = (taxRate * displayPrice) / 100;
                                float temp = displayPrice + tax;
                                displayPrice = temp - couponValue;
                            } else {
                                float temp = displayPrice - couponValue;
                                float tax = (taxRate * temp) / 100;
                                displayPrice = temp + tax;
                            }
                        } else {
                            displayPrice = displayPrice - couponValue;
                        }
                    } else {
                        if (taxable) {
                            float tax = (taxRate * displayPrice) / 100;
                            displayPrice = displayPrice + tax;
                        }
                    }
                } else {
                    displayPrice = 0;
                }
            } else if (couponType == 3) {
                // $ off per unit
                if (listPrice > 0 && couponValue < listPrice) {
                    if (taxable) {
                        if (couponApplyTaxAfterDiscount.equals("Y")) {
                            float temp = listPrice * quantity;
                            float tax = (taxRate * temp) / 100;
                            float pr = couponValue * quantity;
                            displayPrice = temp + tax - pr;
                        } else {
                            float temp = (listPrice - couponValue) * quantity;
                            float tax = (taxRate * temp) / 100;
                            displayPrice = temp + tax;
                        }
                    } else {
                        displayPrice = (listPrice - couponValue) * quantity;
                    }
                } else {
                    displayPrice = 0;
                }
            } else if (couponType == 4) {
                // special unit price
                displayPrice = couponValue * quantity;
                if (taxable) {
                    float tax = (taxRate * displayPrice) / 100;
                    displayPrice = displayPrice + tax;
                }
            } else if (couponType == 5) {
                // buy x, get one free
                if (taxable) {
                    // Paid units are quantity divided by couponValue + 1, rounded up, and the rest
                    // are free. Example: quantity 5 with buy 2 get one free gives ceil(5 / 3) = 2
                    // paid units.
                    float temp = (float) Math.ceil((quantity / (couponValue + 1)));
                    temp = listPrice * temp;
                    float tax = (taxRate * temp) / 100;

                    displayPrice = temp + tax;
                } else {

                    float temp = (float) Math.ceil((quantity / (couponValue + 1)));
                    temp = listPrice * temp;
                    displayPrice = temp;

                }
            }
        } else {
            displayPrice = listPrice * quantity;
            if (taxable) {
                float tax = (taxRate * displayPrice) / 100;
                displayPrice = displayPrice + tax;
            }
        }

        editItem.setDisplayPrice(displayPrice);
        // The unit row supplies the USA base unit and the multiplier that converts item size into
        // that base unit. getUnit returns null when no row matches.
        UnitVO unitObj = getUnit(editItem.getItemUnitTypeId());
        if (unitObj == null) {
            return;
        }

        // set the base unit
        editItem.setUsaBaseUnit(unitObj.getBaseUnitUSA());
        editItem.setUsaBaseUnitMultiplicationFactor(unitObj.getBaseUnitMultiplierUSA());

        // price per single base unit
        float pricePerBaseUnit = displayPrice / (editItem.getItemSize() * quantity * editItem.getUsaBaseUnitMultiplicationFactor());
        editItem.setPricePerBaseUnit(pricePerBaseUnit);
        editItem.setBaseUnit(editItem.getUsaBaseUnit());
    }

    // get all listItemTags in the system
    public final List<TimedText> getListTags() {
        Cursor cursor = null;
        List<TimedText> tags = new ArrayList<TimedText>();

        try {
            // Names made only of digits and dots are cast to real and sort by value, so "2" comes
            // before "10". SQLite puts these numbers ahead of all text names, which sort
            // alphabetically. A null name sorts as "zzzzz".
            cursor = this.database.rawQuery("select _id, name from gk_list_item_tag "
                    + "where deleted <> 'Y' order by CASE " +
                    "WHEN ifnull(LOWER(name),'zzzzz') GLOB '*[^0-9.]*' " +
                    "THEN ifnull(LOWER(name),'zzzzz') " +
                    "ELSE cast(ifnull(LOWER(name),'zzzzz') AS real) END;", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TimedText tag = new TimedText();
                    tag.timestamp = cursor.getLong(cursor.getColumnIndex("_id"));
                    tag.text = cursor.getString(cursor.getColumnIndex("name"));
                    tags.add(tag);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "getListTags : Exception caught :" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "getListTags", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // TagComparator sets the final order. Collections.sort is stable, so the SQL order only
        // decides between tags the comparator treats as equal. This sort also runs after a failed
        // query, on whatever rows were read.
        Collections.sort(tags, new TagComparator(this));

        return tags;
    }

    // get all items tags in the system
    public final List<TimedText> getItemTags() {
        Cursor cursor = null;
        List<TimedText> tags = new ArrayList<TimedText>();

        try {
            cursor = this.database.rawQuery("select _id, name from gk_item_tag where deleted <> 'Y' order by name;", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TimedText tag = new TimedText();
                    tag.timestamp = cursor.getLong(cursor.getColumnIndex("_id"));
                    tag.text = cursor.getString(cursor.getColumnIndex("name"));
                    tags.add(tag);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "getItemTags : Exception caught :" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "getItemTags", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return tags;
    }

    // save a listItemTag
    public final long saveListItemTag(String tagName) {
        long maxId = -1;
        Cursor cursor = null;
        try {
            // Returns -1 without inserting when an undeleted tag with the same name exists,
            // compared trimmed and case-insensitively. The finally block closes this cursor on
            // that early return.
            cursor = this.database.rawQuery("Select 1 from gk_list_item_tag where lower(name) = ? and deleted = 'N';",
                    new String[]{tagName.trim().toLowerCase()});
            if (cursor != null && cursor.getCount() > 0) {
                return maxId;
            }

            if (null != cursor) {
                cursor.close();
            }

            String maxIdSQL = "SELECT list_item_tag_id_user_seq as seq_id from gk_id;";
            cursor = this.database.rawQuery(maxIdSQL, null);
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                maxId = cursor.getLong(cursor.getColumnIndex("seq_id"));
            }

            maxId = maxId + 1;
            // The new id is one more than the stored user sequence, so it becomes 0 when gk_id has
            // no row. The sequence is then advanced to this id, and both the new tag and the id
            // table are queued in gk_sync_data.
            Object[] whereArgs = new Object[]{maxId, tagName, "N", tagToIntValue(tagName)};

            this.database.execSQL("insert into gk_list_item_tag(_id, name, deleted, int_value) values(?,?,?,?);", whereArgs);
            this.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('listitemtag'," + maxId + ",'N');");
            this.database.execSQL("update gk_id set list_item_tag_id_user_seq = " + maxId + ";");
            this.database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");

        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "saveListItemTag:" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "saveListItemTag", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return maxId;
    }

    // save an itemtag
    public final long saveItemTag(String tagName) {
        long maxId = -1;
        Cursor cursor = null;
        try {
            // Same duplicate check as for list item tags, returning -1 when an undeleted tag with
            // this trimmed, lowercased name exists. The name is also stored trimmed here.
            cursor = this.database.rawQuery("Select 1 from gk_item_tag where lower(name) = ? and deleted = 'N';",
                    new String[]{tagName.trim().toLowerCase()});
            if (cursor != null && cursor.getCount() > 0) {
                return maxId;
            }

            if (null != cursor) {
                cursor.close();
            }

            String maxIdSQL = "SELECT item_tag_id_user_seq as seq_id from gk_id;";
            cursor = this.database.rawQuery(maxIdSQL, null);
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                maxId = cursor.getLong(cursor.getColumnIndex("seq_id"));
            }
            maxId = maxId + 1;
            Object[] whereArgs = new Object[]{maxId, tagName.trim(), "N"};
            this.database.execSQL("insert into gk_item_tag(_id, name, deleted) values(?,?,?);", whereArgs);
            this.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('itemtag'," + maxId + ",'N');");
            this.database.execSQL("update gk_id set item_tag_id_user_seq = " + maxId + ";");
            this.database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");

        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "saveItemTag:" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "saveItemTag", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return maxId;
    }

    // all list items tagged with the tag lose it (list_item_tag = 0)
    // then the tag is marked deleted
    public final void deleteListItemTag(long listItemTagId) {
        try {
            Logger.logInfo(this.logTag, "In Deleting Aisle Tag ************** tagId is :" + listItemTagId);
            // The sync rows must be written before the update below, because both select by
            // list_item_tag and the update resets it to 0. In the other order no list item would
            // be queued for sync.
            this.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
                    + " select 'listitem', _id, item_id, 'N' from gk_shopping_list_item where list_item_tag = " + listItemTagId + ";");
            this.database.execSQL("update gk_shopping_list_item set is_updated = 'Y', list_item_tag = 0"
                    + " where list_item_tag = " + listItemTagId + ";");
            Object[] whereArgs = new Object[]{"Y", listItemTagId};
            this.database.execSQL("update gk_list_item_tag set deleted = ? where _id = ?;", whereArgs);
            this.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('listitemtag',"
                    + listItemTagId + ",'N');");
        } catch (Exception ex) {
            // Failures here are only logged and never passed to ErrorReporter.
            Logger.logInfo(this.logTag, "Exception caught in deleteListItemTag : " + ex);
        }
    }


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
                	recipe.setNote(cursor.getString(cursor.getColumnIndex("note")));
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
            		recipe.getServingSize(), recipe.getRecipeURL(), recipe.getPhotoLocation(), recipe.getPrepTimeDays(), recipe.getPrepTimeHours(), recipe.getPrepTimeMinutes(), "N", Utility.getNewYorkTimeMillis(), recipe.getHasPhoto(), recipe.getHasPhotoLocally(), recipe.getNote()};
            database.execSQL("INSERT INTO gk_recipe(_id, name, directions, preparation_time, serving_size, recipe_url, recipe_photo_1, prep_time_days, prep_time_hours, prep_time_minutes, deleted, when_updated, recipe_photo_exists, has_photo_locally, note)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", params);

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

    /**
     * Reads the stored counter for the named sequence and returns it plus one. It never writes the
     * counter back, so repeated calls return the same id until gk_id is updated elsewhere.
     */
    public final long getNextSequence(String nextIdFromName)
    {
        Cursor mCursor = null;
        long nextId = 0;
        String sequenceName = "";
        if(nextIdFromName.equals("recipe"))
            sequenceName ="recipe_id_user_seq";
        else if(nextIdFromName.equals("reward"))
            sequenceName ="reward_id_user_seq";
        else if(nextIdFromName.equals("checkout"))
            sequenceName ="checkout_id_user_seq";
        else if(nextIdFromName.equals("item"))
            sequenceName ="item_id_user_seq";
        else if(nextIdFromName.equals("list"))
            sequenceName ="list_id_user_seq";

        try
        {
            mCursor = database.rawQuery("SELECT "+sequenceName+" as seq_id from gk_id;", null);
            mCursor.moveToFirst();

            // With no row in gk_id, nextId stays 0 and the method returns 1.
            if(mCursor!=null&&mCursor.getCount()>0)
                nextId = mCursor.getLong(mCursor.getColumnIndex("seq_id"));

            //increment nextId
            nextId = nextId + 1;

        }
        catch(Exception e)
        {
            // A query that throws leaves nextId at 0, so 0 is what callers get back.
            Logger.logInfo(logTag, "getNextSequence:"+e);
        }
        finally
        {
            if(mCursor!=null)
                mCursor.close();
        }

        return nextId;

    }


    /**
     * Searches items, quantities, lists, sizes, categories or units for the recipe item
     * autocomplete, depending on the criteria label.
     *
     * @param searchCriteria - the text typed by the user
     * @return a Cursor with the matching rows, or null
     */
    public final Cursor getItemsAsCursorForRecipeItemSearch(String searchCriteria,long recipeId, String criteriaLabel, String sortOrderLabel) {

        Cursor itemCursor = null;
        // && binds tighter than ||, so this runs when there is non-blank text, or whenever
        // SHOWALLITEMS is on, whatever the text is.
        if (searchCriteria != null && searchCriteria.trim().length() != 0 || MyAutoCompleteTextView.SHOWALLITEMS) {

            String sortOrderClause;
            if (sortOrderLabel.equals("Name"))
                sortOrderClause = " order by gi.name, categoryname asc;";
            else
                sortOrderClause = " order by categoryname, gi.name asc;";

            // Row that echoes the typed text, so it can be picked as a new name. It must keep the
            // same 12 columns, in the same order, as the item query it is unioned with.
            String searchCriteriaAsColumn = "SELECT "+Utility.escapeSql(searchCriteria)+" as name , '' as search_value, 'name' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_app union ";

            try {
                // Opened here and closed after the token loop.
                String wherePart = "(";

                if (searchCriteria != null && !MyAutoCompleteTextView.SHOWALLITEMS) {
                    searchCriteria = searchCriteria.trim();
                    // Each space-separated word must match the item name or its tag name. For "red
                    // app" this builds (gi.name like %red% or git.name like %red%) AND (gi.name
                    // like %app% or git.name like %app%).
                    StringTokenizer st = new StringTokenizer(searchCriteria, " ");
                    boolean first = true;
                    while (st.hasMoreElements()) {
                        if (!first)
                            wherePart = wherePart + " AND ";
                        String actualToken = st.nextToken();
                        wherePart = wherePart + " (gi.name like " + Utility.escapeSql("%" + actualToken + "%") + " or git.name like " + Utility.escapeSql("%" + actualToken + "%") + ") ";
                        first = false;
                    }

                    wherePart = wherePart + ") ";

                    // Sorting on name length first puts shorter names, the closer matches, ahead
                    // of longer ones.
                    if (sortOrderLabel.equals("Name"))
                        sortOrderClause = " order by item_length asc, gi.name, categoryname asc;";
                    else
                        sortOrderClause = " order by categoryname, item_length asc, gi.name asc;";
                }
                else if (searchCriteria != null && MyAutoCompleteTextView.SHOWALLITEMS) {
                    // Show-all mode drops the filter and the echo row. It also clears the text, so
                    // the LIKE pattern below becomes "%%".
                    wherePart = " 1=1 ";
                    searchCriteria = "";
                    if (sortOrderLabel.equals("Name"))
                        sortOrderClause = " order by gi.name, categoryname asc;";
                    else
                        sortOrderClause = " order by categoryname, gi.name asc;";
                    searchCriteriaAsColumn = "";
                }

                // the remaining searches bind the typed text as a LIKE pattern
                String[] likeArgs = new String[]{"%" + searchCriteria + "%"};
                // Only "name" uses wherePart and the echo row. Every branch returns the same 12
                // columns, so one adapter can read any of them. An unmatched label leaves the
                // cursor null.
                if (criteriaLabel.equals("name")) {
                    // Items already on this recipe (gri._id is the recipe id) are left out. Real
                    // items get list_id -1, and the echo row gets 0.
                    itemCursor = database.rawQuery(searchCriteriaAsColumn + " SELECT gi.name, '' as search_value, 'name' as search_type, (gi._id||'-'||gi.category_id) as _id, gi.price, gi.generic, gi.size as item_size, gu.short_name as item_unit, length(gi.name) as item_length , gc.name as categoryname, -1 as list_id, gi.fav from GK_ITEM gi, gk_category gc left outer join gk_item_tag git on git._id = gi.item_tag_id  left outer join gk_unit gu on gu._id = gi.unit_id where " + wherePart + " and gi.category_id = gc._id and  gi.deleted<>'Y' and gi._id NOT IN (select gri.item_id from gk_recipe_item gri where gri._id = " + recipeId + " and gri.deleted = 'N') " + sortOrderClause, null);

                } else if (criteriaLabel.equals("ingrQty")) {
                    // ingrQty and size run the same lookup and differ only in search_type.
                    itemCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'ingrQty' as search_type,  '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_search_criteria where search_tag like ? order by search_value;", likeArgs);
                } else if (criteriaLabel.equals("list")) {
                    // Each label prefixes the name with its own marker character, so a row matches
                    // only when the typed text contains that marker followed by the start of the
                    // name. For example, '^Dairy' like '%^da%' matches, and SQLite LIKE ignores
                    // ASCII case.
                    itemCursor = database.rawQuery("SELECT name as name, _id as search_value, 'list' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_shopping_list where '!'||name like ? and deleted = 'N' order by name;", likeArgs);
                } else if (criteriaLabel.equals("size")) {
                    itemCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'size' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_search_criteria where search_tag like ? order by search_value;", likeArgs);
                } else if (criteriaLabel.equals("category")) {
                    itemCursor = database.rawQuery("SELECT name as name, _id as search_value, 'category' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_category where  '^'||name like ? order by name;", likeArgs);
                } else if (criteriaLabel.equals("unit")) {
                    // unit and ingrUnit both read gk_unit. They differ only in the marker ('@' or
                    // '?') and in search_type.
                    itemCursor = database.rawQuery("SELECT name as name, _id as search_value, 'unit' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_unit where '@'||name like ? order by name;", likeArgs);
                } else if (criteriaLabel.equals("ingrUnit")) {
                    itemCursor = database.rawQuery("SELECT name as name, _id as search_value, 'ingrUnit' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_unit where '?'||name like ? order by name;", likeArgs);
                }
            } catch (Exception e) {
                Log.e("ShoppingListDAO", "Exception caught while fetching search results " + e);
                ErrorReporter.report("ShoppingListDAO" + ":" + "getItemsAsCursorForRecipeItemSearch", e.toString(), "ShoppingListDAO");
            }
        }
        // Null when the text is blank without show-all, when the label is unmatched, or on an
        // exception. The caller must close a returned cursor.
        return itemCursor;

    }


    /**
     * Fetches the items of a recipe and adds section headers for the given sort type.
     *
     * @param recipeId - unique id of the recipe
     ***/
    public final List<RecipeItemVO> getRecipeItemData(long recipeId, String sortType)
    {
        List<RecipeItemVO> listData = new ArrayList<>();
        List<String> headerNameList = new ArrayList<>();

        Cursor cursor = null;

        String sortOrderClause = " order by LOWER(gi.name) asc;";

        try
        {
            if(sortType.equalsIgnoreCase("ItemName"))
                sortOrderClause = " order by LOWER(gi.name) asc;";
            else if(sortType.equalsIgnoreCase("Category"))
                sortOrderClause = " order by LOWER(gc.name) asc, LOWER(gi.name) asc;";
            else if(sortType.equalsIgnoreCase("List"))
                sortOrderClause = " order by listItemCount desc, LOWER(gi.name) asc;";

            // listQuantity and listId come from one arbitrary active list row (limit 1).
            // listItemCount counts all active rows. The pantry subquery keeps one row per item.
            cursor = database.rawQuery("SELECT distinct gi._id as id, gi.name as itemName, gi.barcode_value as barcodeValue," +
                    " gi.barcode_type, gi.has_photo, gi.photo_location, gi.has_photo_locally," +
                    " gc.name as categoryName, gc._id as categoryId" +
                    " , gri._id as recipe_id, gri.ingr_qty, gri.unit_id as ingr_unit_id, gri.note as recipe_item_note," +
                    " gi.size, (select gu.short_name from gk_unit gu where gu._id = ifnull(gi.unit_id,1)) as unit" +
                    " , (select gu.short_name from gk_unit gu where gu._id = ifnull(gri.unit_id,1)) as ingr_unit_name" +
                    " ,gpi._id as pantry_id, gpi.qty_in_stock, gpi.expiry_set, gpi.expiry_year, gpi.expiry_month, gpi.expiry_day, gpi.expiry_hour," +
                    " gpi.expiry_minute" +
                    " , (select quantity from gk_shopping_list_item where item_id = gri.item_id and deleted = 'N' limit 1) as listQuantity" +
                    " , (select COUNT(*) from gk_shopping_list_item where item_id = gri.item_id and deleted = 'N') as listItemCount" +
                    " , (select COUNT(*) from gk_shopping_list_item where item_id = gri.item_id and deleted = 'Y') as existsInHistory" +
                    " , (select _id from gk_shopping_list_item where item_id = gri.item_id and deleted = 'N' limit 1) as listId" +
                    "  from gk_item gi, gk_category gc, gk_recipe_item gri" +
                    " left outer join (select * from gk_pantry_item gpi2 where gpi2.deleted = 'N' group by gpi2.item_id) as gpi on gpi.item_id = gri.item_id and gpi.deleted = 'N' where gri._id = "+recipeId+" and gri.item_id = gi._id and gi.category_id = gc._id and gri.deleted = 'N'  "+sortOrderClause,null);

            if (cursor != null && cursor.moveToFirst())
            {
                do{
                    RecipeItemVO vo = null;
                    long itemId = cursor.getLong( cursor.getColumnIndex("id"));
                    long listId = cursor.getLong( cursor.getColumnIndex("listId"));
                    String itemName = cursor.getString( cursor.getColumnIndex("itemName"));
                    String categoryName = cursor.getString( cursor.getColumnIndex("categoryName"));
                    long categoryId = cursor.getLong( cursor.getColumnIndex("categoryId"));
                    float quantityInPantry = cursor.getFloat( cursor.getColumnIndex("qty_in_stock"));
                    float size = cursor.getFloat( cursor.getColumnIndex("size"));
                    String unitName = cursor.getString( cursor.getColumnIndex("unit"));
                    float listQuantity = cursor.getFloat(cursor.getColumnIndex("listQuantity"));
                    int listItemCount = cursor.getInt( cursor.getColumnIndex("listItemCount"));
                    int existsInHistory = cursor.getInt( cursor.getColumnIndex("existsInHistory"));
                    String hasPhoto=cursor.getString(cursor.getColumnIndex("has_photo"));
                    String hasPhotoLocally=cursor.getString(cursor.getColumnIndex("has_photo_locally"));
                    String photoLocation=cursor.getString(cursor.getColumnIndex("photo_location"));

                    vo = new RecipeItemVO();

                    vo.setRecipeId(cursor.getLong(cursor.getColumnIndex("recipe_id")));
                    vo.setIngrQty(cursor.getFloat(cursor.getColumnIndex("ingr_qty")));
                    vo.setUnitId(cursor.getLong(cursor.getColumnIndex("ingr_unit_id")));
                    vo.setNote(cursor.getString(cursor.getColumnIndex("recipe_item_note")));
                    vo.setIngrUnitName(cursor.getString(cursor.getColumnIndex("ingr_unit_name")));

                    vo.setItemId(itemId);
                    vo.setItemName(itemName);
                    vo.setCategoryName(categoryName);
                    vo.setCategoryId(categoryId);
                    vo.setQuantityInPantry(quantityInPantry);
                    vo.setSize(size);
                    vo.setUnitName(unitName);
                    vo.setQuantityInList(listQuantity);
                    vo.setListId(listId);

                    vo.setExpirySet(cursor.getString(cursor.getColumnIndex("expiry_set")));
                    vo.setExpiryDay(cursor.getInt(cursor.getColumnIndex("expiry_day")));
                    vo.setExpiryMonth(cursor.getInt(cursor.getColumnIndex("expiry_month")));
                    vo.setExpiryYear(cursor.getInt(cursor.getColumnIndex("expiry_year")));
                    vo.setExpiryHour(cursor.getInt(cursor.getColumnIndex("expiry_hour")));
                    vo.setExpiryMinute(cursor.getInt(cursor.getColumnIndex("expiry_minute")));
                    vo.setHasPhoto(hasPhoto);
                    vo.setHasPhotoLocally(hasPhotoLocally);
                    vo.setPhotoLocation(photoLocation);
                    vo.setPantryId(cursor.getLong(cursor.getColumnIndex("pantry_id")));

                    if(listItemCount > 0)
                        vo.setExistsInList("Y");
                    else
                        vo.setExistsInList("N");

                    if(listItemCount > 1)
                        vo.setInMultipleLists(true);
                    else
                        vo.setInMultipleLists(false);

                    // Otherwise existsInHistory is left as the value object had it.
                    if(existsInHistory>0)
                        vo.setExistsInHistory(true);

                    if(sortType.equalsIgnoreCase("ItemName"))
                    {
                        // An empty item name makes substring throw, which ends the method with
                        // null.
                        String headerName = itemName.substring(0, 1);
                        headerName = headerName.toUpperCase();

                        // add a header the first time this group appears
                        if(Collections.binarySearch(headerNameList, headerName)<0)
                        {
                            headerNameList.add(headerName);
                            Collections.sort(headerNameList);

                            RecipeItemVO headerVO = new RecipeItemVO();
                            headerVO.setHeaderName(headerName);
                            headerVO.setHeaderElement(true);
                            headerVO.setShowDivider(false);

                            // Turns off the divider on the last row of the previous group so none
                            // is drawn above the header.
                            if(!listData.isEmpty())
                                listData.get(listData.size()-1).setShowDivider(false);

                            listData.add(headerVO);

                        }
                    }
                    else if(sortType.equalsIgnoreCase("Category"))
                    {
                        // The SQL groups by LOWER(gc.name), and upper-casing here collapses case
                        // variants into one header.
                        if(Collections.binarySearch(headerNameList,  categoryName.toUpperCase())<0)
                        {
                            headerNameList.add(categoryName.toUpperCase());
                            Collections.sort(headerNameList);

                            RecipeItemVO headerVO = new RecipeItemVO();
                            headerVO.setHeaderName(categoryName.toUpperCase());
                            headerVO.setHeaderElement(true);
                            headerVO.setShowDivider(false);

                            if(!listData.isEmpty())
                                listData.get(listData.size()-1).setShowDivider(false);

                            listData.add(headerVO);
                        }
                    }
                    else if(sortType.equalsIgnoreCase("List"))
                    {
                        String listHeader = "IN LIST";
                        if(listItemCount == 0){
                            listHeader = "NOT IN LIST";
                        }

                        if(Collections.binarySearch(headerNameList,  listHeader)<0)
                        {
                            headerNameList.add(listHeader);
                            Collections.sort(headerNameList);

                            RecipeItemVO headerVO = new RecipeItemVO();
                            headerVO.setHeaderName(listHeader);
                            headerVO.setHeaderElement(true);
                            headerVO.setShowDivider(false);

                            if(!listData.isEmpty())
                                listData.get(listData.size()-1).setShowDivider(false);

                            listData.add(headerVO);
                        }
                    }

                    listData.add(vo);


                }while(cursor.moveToNext());
            }
        }
        catch(Exception e)
        {
            Logger.logInfo("ItemDAO", "Exception caught while fetching recipe item data : "+e);
            ErrorReporter.report("ShoppingListDAO" + ":" + "getRecipeItemData", e.toString(), "ShoppingListDAO");
            return null;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return listData;
    }


    public final void saveRecipeSortType(long recipeId, String sortType)
    {
        try {
            // The sync record below is inserted even when no recipe row matched. The two
            // statements are not in a transaction, so a failed insert leaves the update in place.
            database.execSQL("update gk_recipe set sort_type = ? where _id = ? and deleted = 'N';", new Object[]{sortType, recipeId});

            // Queues the recipe as not yet fetched for sync.
            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe',"+recipeId+",'N');");

        } catch (Exception e) {
            Logger.logInfo(("Exception caught"), ("saveRecipeSortType" + ":" + e));
            ErrorReporter.report("ShoppingListDAO" + ":" + "saveRecipeSortType", e.toString(), "ShoppingListDAO");

        }
    }

	/**
	 * Returns the checked, undeleted items of one list, sorted by name, each with its line total
	 * computed. Returns an empty list when nothing matches and null on any exception.
	 */
	public final List<CartVO> getCheckedItems(long listId) {
		return getCartItems(" select listitem.quantity, item.name, listitem.unit_price, listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, listitem.taxable, listitem.tax_rate, listitem.taxable2, listitem.tax_rate_2, listitem.coupon_tax_befr_disc  from GK_SHOPPING_LIST_ITEM listitem, GK_ITEM item  where listitem._id = " + listId + " and listitem.item_id = item._id  and listitem.deleted = 'N'  and listitem.checked = 'Y' order by item.name;", "getcheckedItems");
	}

	private List<CartVO> getCartItems(String sqlQuery, String reportName) {
		Cursor cursor = null;
		List<CartVO> list = new ArrayList<>();
		try {
			cursor = database.rawQuery(sqlQuery, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					CartVO vo = new CartVO();
					vo.setItemName(cursor.getString(cursor.getColumnIndex("name")));
					vo.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));
					vo.setUnitPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
					// The list price is read from the same unit_price column.
					vo.setListPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
					vo.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
					vo.setCouponTypeId(cursor.getLong(cursor.getColumnIndex("coupon_type_id")));
					vo.setCouponValue(cursor.getFloat(cursor.getColumnIndex("coupon_type_value")));
					vo.setCouponTaxBefrDisc(cursor.getString(cursor.getColumnIndex("coupon_tax_befr_disc")));
					vo.setTaxable(cursor.getString(cursor.getColumnIndex("taxable")));
					vo.setTaxable2(cursor.getString(cursor.getColumnIndex("taxable2")));
					vo.setTaxRate(cursor.getFloat(cursor.getColumnIndex("tax_rate")));
					vo.setTaxRate2(cursor.getFloat(cursor.getColumnIndex("tax_rate_2")));

					// The second tax only applies when the first one does
					boolean taxable = vo.getTaxable().equalsIgnoreCase("Y");
					float taxRate = vo.getTaxRate();
					// A zero rate turns tax off even when the item is flagged taxable.
					if (taxRate == 0.0F) {
						taxable = false;
					}
					if (taxable) {
						boolean taxable2 = vo.getTaxable2().equalsIgnoreCase("Y");
						float taxRate2 = vo.getTaxRate2();
						if (taxRate2 == 0.0F) {
							taxable2 = false;
						}
						if (taxable2) {
							// Tax rates are percentages and are added together before use, so 8
							// and 2 act as 10%.
							taxRate += taxRate2;
						}
					}

					float quantity = vo.getQuantity();
					String coupon = vo.getCoupon();
					long couponTypeId = vo.getCouponTypeId();
					float couponValue = vo.getCouponValue();
					float listPrice = vo.getListPrice();
					String couponTaxBefrDisc = vo.getCouponTaxBefrDisc();

					// Line total after the coupon and the tax
					float displayPrice;
					if (coupon != null && coupon.equalsIgnoreCase("Y")) {
						if (couponTypeId == 0L) {
							displayPrice = quantity * listPrice;
							if (taxable) {
								displayPrice = taxRate * displayPrice / 100.0F + displayPrice;
							}
						} else if (couponTypeId == 1L) {
							// Percentage off
							displayPrice = quantity * listPrice;
							if (couponValue > 0.0F) {
								if (taxable) {
									if (couponTaxBefrDisc.equals("Y")) {
										// Both branches give the same result apart from float
										// rounding. For 2 at 5, tax 10% and 20% off, each gives
										// 8.8.
										float taxed = displayPrice * taxRate / 100.0F + displayPrice;
										displayPrice = taxed - taxed * couponValue / 100.0F;
									} else {
										float discounted = displayPrice - displayPrice * couponValue / 100.0F;
										displayPrice = discounted + taxRate * discounted / 100.0F;
									}
								} else {
									displayPrice -= displayPrice * couponValue / 100.0F;
								}
							} else if (taxable) {
								displayPrice = displayPrice * taxRate / 100.0F + displayPrice;
							}
						} else if (couponTypeId == 2L) {
							// Fixed amount off the total
							if (listPrice > 0.0F && couponValue <= listPrice) {
								displayPrice = quantity * listPrice;
								if (couponValue > 0.0F) {
									if (taxable) {
										if (couponTaxBefrDisc.equals("Y")) {
											// 2 units at 5, tax 10%, coupon 1: taxing first gives
											// 11 - 1 = 10, and discounting first gives 9 + 0.9 =
											// 9.9.
											displayPrice = displayPrice * taxRate / 100.0F + displayPrice - couponValue;
										} else {
											float discounted = displayPrice - couponValue;
											displayPrice = discounted + taxRate * discounted / 100.0F;
										}
									} else {
										displayPrice -= couponValue;
									}
								} else if (taxable) {
									displayPrice = displayPrice * taxRate / 100.0F + displayPrice;
								}
							} else {
								displayPrice = 0.0F;
							}
						} else if (couponTypeId == 3L) {
							// Fixed amount off each unit
							if (listPrice > 0.0F && couponValue < listPrice) {
								if (taxable) {
									if (couponTaxBefrDisc.equals("Y")) {
										float total = listPrice * quantity;
										// 3 units at 5, coupon 1, tax 10%: 15 + 1.5 - 3 = 13.5
										// taxing first, and 12 + 1.2 = 13.2 discounting first.
										displayPrice = total + taxRate * total / 100.0F - quantity * couponValue;
									} else {
										float discounted = (listPrice - couponValue) * quantity;
										displayPrice = discounted + taxRate * discounted / 100.0F;
									}
								} else {
									displayPrice = (listPrice - couponValue) * quantity;
								}
							} else {
								displayPrice = 0.0F;
							}
						} else if (couponTypeId == 4L) {
							// Coupon value is the unit price
							displayPrice = quantity * couponValue;
							if (taxable) {
								displayPrice = displayPrice * taxRate / 100.0F + displayPrice;
							}
						} else if (couponTypeId == 5L) {
							// Buy one, get the coupon value free
							if (taxable) {
								// The buyer pays for ceil(quantity / (1 + couponValue)) units. For
								// example, 5 units with a value of 1 gives ceil(2.5) = 3 units
								// paid.
								float total = (float) Math.ceil(quantity / (1.0F + couponValue)) * listPrice;
								displayPrice = total + taxRate * total / 100.0F;
							} else {
								displayPrice = (float) Math.ceil(quantity / (1.0F + couponValue)) * listPrice;
							}
						} else {
							displayPrice = 0.0F;
						}
					} else {
						displayPrice = quantity * listPrice;
						if (taxable) {
							displayPrice = displayPrice * taxRate / 100.0F + displayPrice;
						}
					}
					vo.setDisplayPrice(displayPrice);
					list.add(vo);
				} while (cursor.moveToNext());
			}
			return list;
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "Exception caught fetching data for getcheckedItems  *******************" + e);
			ErrorReporter.report("ShoppingListDAO:" + reportName, e.toString(), "ShoppingListDAO");
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * The items of one saved checkout, each with its line total computed as getCheckedItems does.
	 */
	public final List<CartVO> getHistoryItems(long listId, long checkoutId) {
		return getCartItems(" select listitem.quantity, item.name, listitem.unit_price, listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, listitem.taxable, listitem.tax_rate, listitem.taxable2, listitem.tax_rate_2, listitem.coupon_tax_befr_disc  from GK_LIST_HISTORY listitem, GK_ITEM item  where listitem._id = " + listId + " and listitem.item_id = item._id  and listitem.checkout_id = " + checkoutId + " and listitem.deleted = 'N'  order by item.name;", "getHistoryItems");
	}

	/**
	 * Rows are distinct by day and times, so identical timings from several places schedule one
	 * alarm.
	 */
	public final void setupAlarmsForAllPlaceTimings(Context context) {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select distinct day, open_timing, close_timing from gk_place_timings where deleted = 'N';", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int day = cursor.getInt(cursor.getColumnIndex("day"));
					int openTiming = cursor.getInt(cursor.getColumnIndex("open_timing"));
					int closeTiming = cursor.getInt(cursor.getColumnIndex("close_timing"));
					schedulePlaceTimingAlarm(context, day, openTiming);
					schedulePlaceTimingAlarm(context, day, closeTiming);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "Exception caught fetching data for setupAlarmsForAllPlaceTimings  *******************" + e);
			ErrorReporter.report("ShoppingListDAO:setupAlarmsForAllPlaceTimings", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final void setupAlarmsForPlaceTimings(Context context, long placeId) {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select distinct day, open_timing, close_timing from gk_place_timings where deleted = 'N' and _id = " + placeId + ";", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int day = cursor.getInt(cursor.getColumnIndex("day"));
					int openTiming = cursor.getInt(cursor.getColumnIndex("open_timing"));
					int closeTiming = cursor.getInt(cursor.getColumnIndex("close_timing"));
					schedulePlaceTimingAlarm(context, day, openTiming);
					schedulePlaceTimingAlarm(context, day, closeTiming);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "Exception caught fetching data for setupAlarmsForPlaceTimings  *******************" + e);
			ErrorReporter.report("ShoppingListDAO:setupAlarmsForPlaceTimings", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Alarms are keyed by day and time only, so this cancels the slot for every place that shares
	 * it.
	 */
	public final void removePlaceTimingAlerts(Context context, long placeId) {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select distinct day, open_timing, close_timing from gk_place_timings where deleted = 'N' and _id = " + placeId + ";", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					int day = cursor.getInt(cursor.getColumnIndex("day"));
					int openTiming = cursor.getInt(cursor.getColumnIndex("open_timing"));
					int closeTiming = cursor.getInt(cursor.getColumnIndex("close_timing"));
					cancelPlaceTimingAlarm(context, day, openTiming);
					cancelPlaceTimingAlarm(context, day, closeTiming);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "Exception caught fetching data for removePlaceTimingAlerts  *******************" + e);
			ErrorReporter.report("ShoppingListDAO:removePlaceTimingAlerts", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static void cancelPlaceTimingAlarm(Context context, int day, int timingTime) {
		// This must build the same request code and Intent as schedulePlaceTimingAlarm, or the
		// cancel matches no pending alarm.
		PendingIntent broadcast = PendingIntent.getBroadcast(context,(day+10000)+timingTime,new Intent(context, PlaceTimingReceiver.class),PendingIntent.FLAG_UPDATE_CURRENT);

		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(broadcast);
	}

	// timingTime is encoded as HHMM
	private static void schedulePlaceTimingAlarm(Context context, int day, int timingTime) {
		int hours = timingTime / 100;
		Calendar alarmTime = new GregorianCalendar();
		alarmTime.setTimeInMillis(System.currentTimeMillis());
		// Calendar counts Sunday as 1, so a stored day of 0 maps to Sunday. The date moves within
		// the current calendar week.
		alarmTime.set(Calendar.DAY_OF_WEEK, day+1);

		alarmTime.set(Calendar.HOUR_OF_DAY, hours);

		// The rate is HHMM, so 1745 gives 17.45 - 17 = 0.45 and 45 minutes. Rounding is needed
		// because the float difference is slightly below 0.45.
		float remainder = (timingTime / 100.0f) - hours;

		int minutesToSet = (Math.round( remainder * 100.0f));

		alarmTime.set(Calendar.MINUTE, minutesToSet);
		alarmTime.set(Calendar.SECOND, 0);
		alarmTime.set(Calendar.MILLISECOND, 0);

		// getTime forces the calendar to recompute after the field changes.
		alarmTime.getTime();

		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy, hh:mm aa", Locale.getDefault());


		// A slot already past this week is pushed seven days ahead, so the first trigger is never
		// in the past.
		if (System.currentTimeMillis() > alarmTime.getTimeInMillis()) {
			alarmTime.setTimeInMillis(alarmTime.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7);
			alarmTime.getTime();
		} else {
			alarmTime.setTimeInMillis(System.currentTimeMillis() + (alarmTime.getTimeInMillis() - System.currentTimeMillis()));
			alarmTime.getTime();
		}

		// The request code depends only on day and time. Scheduling the same slot again replaces
		// the alarm instead of adding a second one.
		PendingIntent broadcast = PendingIntent
				.getBroadcast(context,(day+10000)+timingTime, new Intent(context, PlaceTimingReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The existing alarm is cleared before the weekly repeating one is set.
		alarmManager.cancel(broadcast);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, broadcast);
	}

	/**
	 * Only the expiry fields are filled, for undeleted items of undeleted pantries with an expiry
	 * set. Returns null on any exception.
	 */
	public final java.util.List<com.ixnonix.model.PantryVO> getPantryExpiryDataForNotifications() {
		Cursor cursor = null;

		List<PantryVO> list = new ArrayList<>();

		try {
			cursor = database.rawQuery("select gpi.* from gk_pantry_item gpi, gk_pantry gp where gp._id = gpi._id and gp.deleted = 'N' and gpi.deleted = 'N' and gpi.expiry_set = 'Y';", null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					PantryVO gkPantry = new PantryVO();
					gkPantry.setExpirySet(cursor.getString(cursor.getColumnIndex("expiry_set")));
					gkPantry.setExpiryDay(cursor.getInt(cursor.getColumnIndex("expiry_day")));
					gkPantry.setExpiryMonth(cursor.getInt(cursor.getColumnIndex("expiry_month")));
					gkPantry.setExpiryYear(cursor.getInt(cursor.getColumnIndex("expiry_year")));
					gkPantry.setExpiryHour(cursor.getInt(cursor.getColumnIndex("expiry_hour")));
					gkPantry.setExpiryMinute(cursor.getInt(cursor.getColumnIndex("expiry_minute")));
					list.add(gkPantry);
				} while (cursor.moveToNext());
			}

			return list;
		} catch (Exception e) {
			Logger.logInfo("ItemDAO", "Exception caught while fetching getPantryExpiryDataForNotifications : " + e);
			ErrorReporter.report("ShoppingListDAO:getPantryExpiryDataForNotifications", e.toString(), "ShoppingListDAO");
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final void fixMissingAisleOrders() {
		Cursor cursor = null;
		Logger.logInfo("ShoppingListDAO:fixMissingAisleOrders", "In fixMissingAisleOrders **********");
		int i = 0;
		List<Long> shoppingListIds = new ArrayList<>();
		try {
			try {
				// The sync rows must be queued before the update below. Once show_aisle is 'Y',
				// this select would match nothing.
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'aisleorder', _id, category_id, 'N' from gk_aisle_order where category_id = 24 and show_aisle = 'N';");
				database.execSQL("update gk_aisle_order set show_aisle = 'Y' where category_id = 24 and show_aisle = 'N';");
				cursor = database.rawQuery("SELECT COUNT(*) as category_count from gk_category;", null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						i = cursor.getInt(cursor.getColumnIndex("category_count"));
					} while (cursor.moveToNext());
				}
				if (cursor != null) {
					cursor.close();
				}
				// Lists that do not have an aisle order row for every category
				cursor = database.rawQuery("SELECT distinct gsl._id from gk_shopping_list gsl where gsl._id NOT IN (select distinct gao._id from gk_aisle_order gao where ((select count(*) from gk_aisle_order gao2 where gao2._id = gao._id) = " + i + "));", null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						shoppingListIds.add(cursor.getLong(cursor.getColumnIndex("_id")));
					} while (cursor.moveToNext());
				}
				if (cursor != null) {
					cursor.close();
				}
				// Each affected list gets one row per category, positioned by sort_order, and
				// every row is queued for sync. Statements run one by one, so an exception stops
				// at the current list and keeps the earlier ones.
				for (Long l : shoppingListIds) {
					database.execSQL("delete from gk_aisle_order where _id = " + l + ";");
					database.execSQL("insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) select " + l + ", _id, sort_order, 'Y', 'Y'," + Utility.getNewYorkTimeMillis() + ",'Y' from gk_category;");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'aisleorder'," + l + ", _id, 'N' from gk_category;");
				}
			} catch (Exception e) {
				Logger.logInfo("ShoppingListDAO:fixMissingAisleOrders", "Exception caught :" + e);
				ErrorReporter.report("ShoppingListDAO:fixMissingAisleOrders", e.toString(), "ShoppingListDAO");
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * A positive rate marks the item taxable at that rate. Zero or below clears all three taxable
	 * flags but keeps the stored rate. Either way the item is queued for sync.
	 */
	public final void assignAisleTagForItem(List<Long> list, long listId, float taxRate) {
		for (long itemId : list) {
			try {
				if (taxRate > 0.0F) {
					database.execSQL("update GK_SHOPPING_LIST_ITEM set tax_rate = " + taxRate + ", taxable = 'Y', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itemId + " and _id=" + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");
				} else {
					database.execSQL("update GK_SHOPPING_LIST_ITEM set taxable = 'N', taxable2 = 'N', taxable3 = 'N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itemId + " and _id=" + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");
				}
			} catch (Exception e) {
				ErrorReporter.report("ShoppingListDAO:assignAisleTagForItem", e.toString(), "ShoppingListDAO");
			}
		}
	}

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
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav',"+ aListId + "," +  itmFavId + ",'N');");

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

	/**
	 * Copies the checked, undeleted items of a list into gk_list_history under the checkout and
	 * queues their 'listhistory' sync rows; then clearCheckedItems moves them into the pantry.
	 */
	public final void saveListHistory(long checkoutId, long listId, Context context) {
		try {
			database.execSQL("insert into gk_list_history(_id, item_id, quantity, note, deleted, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, unit_price, coupon_barcode, coupon_barcode_type, base_unit_price, base_unit, checkout_id, priority, taxable, tax_rate, taxable2, tax_rate_2, list_item_tag, is_updated, when_updated) "
					+ "select _id, item_id, quantity, note, 'N', coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, unit_price, coupon_barcode, coupon_barcode_type, base_unit_price, base_unit, ?, priority, taxable, tax_rate, taxable2, tax_rate_2, list_item_tag, 'Y', ? "
					+ "from gk_shopping_list_item where _id = ? and checked = 'Y' and deleted = 'N';",
					new Object[] { checkoutId, Utility.getNewYorkTimeMillis(), listId });
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, object_id_3, fetched) select 'listhistory', _id, item_id, checkout_id, 'N' from gk_list_history where _id = ? and checkout_id = ?;",
					new Object[] { listId, checkoutId });
		} catch (Exception e) {
			Logger.logInfo(logTag, "saveListHistory:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "saveListHistory", e.toString(), "ShoppingListDAO");
		}
		clearCheckedItems(listId, context);
	}

	/**
	 * Saves the edited details of an existing checkout (its id in the summary) and queues its sync
	 * row; the counterpart of addCheckoutDetails.
	 */
	public final void updateCheckoutDetails(CheckoutSummary checkoutSummary) {
		try {
			database.execSQL("update gk_checkout set date_shopped = ?, time_shopped = ?, receipt_barcode = ?, receipt_barcode_type = ?, receipt_photo_location = ?, "
					+ "total_items = ?, sub_total = ?, savings = ?, taxes = ?, total = ?, has_photo = ?, has_photo_locally = ? where _id = ?;",
					new Object[] { checkoutSummary.getDateShopped(), checkoutSummary.getTimeShopped(),
							checkoutSummary.getReceiptBarcode(), checkoutSummary.getReceiptBarcodeType(),
							checkoutSummary.getReceiptPhotoLocation(), checkoutSummary.getTotalItems(),
							checkoutSummary.getSubTotal(), checkoutSummary.getSavings(), checkoutSummary.getTaxes(),
							checkoutSummary.getTotal(), checkoutSummary.getHasPhoto(), checkoutSummary.getHasPhotoLocally(),
							checkoutSummary.getCheckoutId() });
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('checkout', ?, ?, 'N');",
					new Object[] { checkoutSummary.getCheckoutId(), checkoutSummary.getShoppingListId() });
		} catch (Exception e) {
			Logger.logInfo(logTag, "updateCheckoutDetails:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "updateCheckoutDetails", e.toString(), "ShoppingListDAO");
		}
	}

	/**
	 * A history row's item leaves the list when it is in it, else it is added back from the
	 * history row.
	 */
	public final void toggleInList(HistoryVO historyVO, boolean updatePantry) {
		if ("Y".equals(historyVO.getInList())) {
			removeFromCart(historyVO.getItemId(), historyVO.getShoppingListId());
		} else {
			addToCartFromHistory(historyVO, updatePantry);
		}
	}

	/**
	 * Puts the items of a checkout back on the list, removes the checkout's history rows and marks
	 * the checkout deleted.
	 */
	public final void undoCheckout(long listId, long checkoutId) {
		List<HistoryVO> history = getHistoryContents(listId);
		if (history != null) {
			for (HistoryVO historyVO : history) {
				if (!historyVO.isHeaderElement() && historyVO.getCheckoutId() == checkoutId) {
					addToCartFromHistory(historyVO, false);
				}
			}
		}
		deleteHistory(listId, checkoutId);
		try {
			database.execSQL("update gk_checkout set deleted = 'Y' where _id = ?;", new Object[] { checkoutId });
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('checkout', ?, ?, 'N');",
					new Object[] { checkoutId, listId });
		} catch (Exception e) {
			Logger.logInfo(logTag, "undoCheckout:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "undoCheckout", e.toString(), "ShoppingListDAO");
		}
	}
}
