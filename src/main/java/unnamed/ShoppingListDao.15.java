package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.PlaceTimingReceiver;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.PantryVO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public final class ShoppingListDao {
	public SQLiteDatabase database = null;
	public String logTag = "ShoppingListDAO";

	/**
	 * Returns the checked, undeleted items of one list, sorted by name, each with its line total
	 * computed. Returns an empty list when nothing matches and null on any exception.
	 */
	public final List<CartVO> getCheckedItems(long listId) {
		Cursor cursor = null;
		List<CartVO> list = new ArrayList<>();
		try {
			cursor = database.rawQuery(" select listitem.quantity, item.name, listitem.unit_price, listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, listitem.taxable, listitem.tax_rate, listitem.taxable2, listitem.tax_rate_2, listitem.coupon_tax_befr_disc  from GK_SHOPPING_LIST_ITEM listitem, GK_ITEM item  where listitem._id = " + listId + " and listitem.item_id = item._id  and listitem.deleted = 'N'  and listitem.checked = 'Y' order by item.name;", null);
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
			ErrorReporter.report("ShoppingListDAO:getcheckedItems", e.toString(), "ShoppingListDAO");
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Fills only the name, quantity, price and coupon fields; tax and the display price are left
	 * unset. Returns null on any exception.
	 */
	public final List<CartVO> getHistoryItems(long listId, long checkoutId) {
		List<CartVO> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(" select listitem.quantity, item.name, listitem.unit_price, listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value  from GK_LIST_HISTORY listitem, GK_ITEM item  where listitem._id = " + listId + " and listitem.item_id = item._id  and listitem.checkout_id = " + checkoutId + " and listitem.deleted = 'N'  order by item.name;", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					CartVO vo = new CartVO();
					vo.setItemName(cursor.getString(cursor.getColumnIndex("name")));
					vo.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));
					vo.setUnitPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
					vo.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
					vo.setCouponTypeId(cursor.getLong(cursor.getColumnIndex("coupon_type_id")));
					vo.setCouponValue(cursor.getFloat(cursor.getColumnIndex("coupon_type_value")));
					list.add(vo);
				} while (cursor.moveToNext());
			}
			return list;
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "Exception caught fetching data for getcheckedItems  *******************" + e);
			ErrorReporter.report("ShoppingListDAO:getHistoryItems", e.toString(), "ShoppingListDAO");
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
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
}
