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
}
