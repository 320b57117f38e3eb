/*
 * Reads and updates app settings in GK_APP, resolves the default shopping list, and looks up
 * currency display data in GK_CURRENCY, all through the SQLiteDatabase passed to the constructor.
 * Errors are mostly swallowed: getSettings returns null, getDefaultList logs and returns what it
 * has, getCurrencyInfo returns a possibly empty map, and writes ignore their errors. The updates
 * have no WHERE clause, so each one changes every GK_APP row.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.model.SettingsVO;

import java.util.HashMap;
import java.util.Map;

public final class GroceryDao {
	private SQLiteDatabase database = null;

	public GroceryDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Each row is copied in turn, so with several rows the last row's values win. An empty table
	 * yields a SettingsVO holding only what its constructor sets.
	 */
	public final SettingsVO getSettings() {
		Cursor cursor = null;
		SettingsVO settings = new SettingsVO();
		try {
			String query = "SELECT  taxable, taxable_rates, default_taxable_rate, poll_interval, version, db_version, accept_terms, authorized from GK_APP; ";
			cursor = database.rawQuery(query, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						settings.setTaxRates(cursor.getString(cursor
								.getColumnIndex("taxable_rates")));
						settings.setDefaultTaxRate(cursor.getFloat(cursor
								.getColumnIndex("default_taxable_rate")));
						settings.setVersion(cursor.getString(cursor
								.getColumnIndex("version")));
						settings.setDbVersion(cursor.getFloat(cursor
								.getColumnIndex("db_version")));
						settings.setAcceptTerms(cursor.getString(cursor
								.getColumnIndex("accept_terms")));
						settings.setPreviousRegistrationId(cursor.getString(cursor
								.getColumnIndex("authorized")));
					} while (cursor.moveToNext());
				}
			}

		} catch (Exception e) {
			// A null return means the query failed; the finally block still closes the cursor.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return settings;
	}

	/**
	 * Returns the first row's authorized value, or "N" when the table is empty. If the query
	 * throws, the initial null is returned.
	 */
	public final String getAuthorized() {
		Cursor cursor = null;
		String authorized = null;
		try {
			String query = "SELECT authorized from GK_APP;";
			cursor = database.rawQuery(query, null);
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				authorized = cursor.getString(0);
			} else {
				authorized = "N";
			}

		} catch (Exception e) {
			return authorized;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return authorized;
	}

	/**
	 * The gk_sync_data insert records that object 'prefs' 1 is not yet fetched. It runs only if
	 * the update succeeded, and the two statements share no transaction, so a failed insert leaves
	 * the update applied.
	 */
	public final void saveSettings(SettingsVO settingsDto) {
		try {
			database.execSQL(
					"update GK_APP set  default_taxable_rate=? , taxable_rates = ?, db_version = ?, version = ?, authorized = ?;",
					new Object[] { settingsDto.getDefaultTaxRate(),
							settingsDto.getTaxRates(),
							settingsDto.getDbVersion(),
							settingsDto.getVersion(),
							settingsDto.getPreviousRegistrationId() });
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('prefs',1,'N');");

		} catch (Exception e) {
		}
	}

	/**
	 * First follows GK_APP.default_list_id to a non-deleted list. If that yields no row, it takes
	 * any one non-deleted list and saves it as the new default. The map holds listId as a Long
	 * plus listName and listType. It is null when no non-deleted list exists or when the first
	 * query fails.
	 */
	public final Map getDefaultList() {
		Map returnedValue = null;
		Cursor cursor = null;
		try {
			String query = "SELECT glist._id, glist.name, glist.list_type from GK_APP gapp , GK_SHOPPING_LIST glist where gapp.default_list_id = glist._id and glist.deleted = 'N'; ";
			cursor = database.rawQuery(query, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					returnedValue = new HashMap();
					returnedValue.put("listId",
							cursor.getLong(cursor.getColumnIndex("_id")));
					returnedValue.put("listName",
							cursor.getString(cursor.getColumnIndex("name")));
					returnedValue.put("listType",
							cursor.getString(cursor.getColumnIndex("list_type")));
				} while (cursor.moveToNext());
			}
			// Closes the first cursor before the variable is reused, because the finally block
			// only sees the second one.
			if (cursor != null) {
				cursor.close();
			}

			if (returnedValue == null) {
				query = "SELECT _id, name, list_type from GK_SHOPPING_LIST where deleted = 'N' LIMIT 1; ";
				cursor = database.rawQuery(query, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {

						do {
							long defaultListId = cursor.getLong(cursor.getColumnIndex("_id"));
							returnedValue = new HashMap();
							returnedValue.put("listId", cursor.getLong(cursor.getColumnIndex("_id")));
							returnedValue.put("listName", cursor.getString(cursor.getColumnIndex("name")));
							returnedValue.put("listType", cursor.getString(cursor.getColumnIndex("list_type")));
							// Saving the fallback lets the join in the next call find this list.
							setDefaultListId(defaultListId);
						} while (cursor.moveToNext());
					}
				}
			}
		} catch (Exception e) {
			Log.e("CommonDAO:getDefaultList", e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return returnedValue;
	}

	public final void setAuthorized(String authorizationId) {
		try {
			if (authorizationId != null) {
				database.execSQL("update GK_APP set authorized=?;",
						new Object[] { authorizationId });
			}
		} catch (Exception e) {
		}
	}

	public final void setDefaultListId(long listId) {
		try {
			// listId is a long, so the concatenated text holds only digits and an optional minus
			// sign.
			database.execSQL("update GK_APP set default_list_id=" + listId+ ";");

		} catch (Exception e) {
		}
	}

	/**
	 * Starts from priceSymbol "" and scanLocale "US", and when several rows match, the last row's
	 * values are used. For example, a row with a blank unicode gives priceSymbol = price_cd, while
	 * a non-blank unicode replaces it. A null countryCd is bound as the text "null". The map is
	 * filled only after the loop, so an exception in the query or the loop returns it empty.
	 */
	public final Map<String, String> getCurrencyInfo(String countryCd) {
		Cursor cursor = null;
		String priceCd = "";
		String detailScanLocale = "US";
		Map<String, String> currencyDetail = new HashMap<String, String>();
		String unicode = "";
		try {
			String query = "SELECT price_cd, price_detail, unicode from "
					+ "GK_CURRENCY where country_cd= ?;";
			cursor = database.rawQuery(query, new String[] { String.valueOf(countryCd) });
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						priceCd = cursor.getString(cursor
								.getColumnIndex("price_cd"));
						unicode = cursor.getString(cursor
								.getColumnIndex("unicode"));
						detailScanLocale = cursor.getString(cursor
								.getColumnIndex("price_detail"));
					} while (cursor.moveToNext());
				}
			}
			if (unicode == null || unicode.trim().equalsIgnoreCase("")) {
				currencyDetail.put("priceSymbol", priceCd);
				currencyDetail.put("scanLocale", detailScanLocale);
			} else {
				currencyDetail.put("priceSymbol", unicode);
				currencyDetail.put("scanLocale", detailScanLocale);
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return currencyDetail;
	}
}
