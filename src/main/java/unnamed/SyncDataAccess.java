package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.ixnonix.model.SyncAccountLocal;
import java.util.HashMap;
import java.util.Map;

public final class SyncDataAccess {
	private String logTag = "SyncDAO";
	
	public SQLiteDatabase database = null;
	
	private AmazonS3Client s3Client = null;
	
	public SyncDataAccess(SQLiteDatabase database) {
		this.database = database;		
		
		BasicAWSCredentials credentials = new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY");
		s3Client = new AmazonS3Client(credentials);
	}
	
	public final boolean isAccountRegistered() {
		Cursor cursor = null;
		boolean accountIsRegistered = false;
		
		try {
			cursor = this.database.rawQuery("select gcm_registration_id from gk_sync_account;", null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					String registrationId = "";
					// Only the first row is read.
					if(cursor.moveToFirst()){
						registrationId = cursor.getString(cursor.getColumnIndex("gcm_registration_id"));
					}
					// A null, empty or whitespace-only id counts as not registered, as does any
					// query error.
					if (registrationId != null && registrationId.trim().length() > 0) {
						accountIsRegistered = true;
					}					
				} 
			}
			
		} catch (Exception e) {
			Logger.logInfo(this.logTag, " exception caught in checkIfSyncAccountRegistered : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return accountIsRegistered;
	}
	
	public final void insertAccount(SyncAccountLocal pSyncAccount) {
		try {
			if (pSyncAccount != null) {
				boolean accountIsRegistered = isAccountRegistered();
				if (!accountIsRegistered) {
					// _id is fixed at 1, keeping a single account row. The insert runs only when
					// no row has a non-blank registration id. Only the main password is encrypted;
					// the guest password is stored as given.
					this.database.execSQL("INSERT INTO GK_SYNC_ACCOUNT(_id, name, email, password, guest_password, gcm_registration_id, account_id, user_id, account_type, auto_sync, polling_interval, idle_polling_interval, backup_enabled, sync_detail_level, last_sync_status, last_sync_date, last_sync_type , last_backup_status, last_backup_date, deleted, when_created, when_updated)     VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
							new Object[] { 1, pSyncAccount.getName(), pSyncAccount.getEmail(), Utility.encryptString(pSyncAccount.getPassword()), pSyncAccount.getGuestPassword(), pSyncAccount.getGcmRegistrationId(),
									pSyncAccount.getAccountId(), pSyncAccount.getUserId(), pSyncAccount.getAccountType(), pSyncAccount.getAutoSync(), pSyncAccount.getPollingInterval(),
									pSyncAccount.getIdlePollingInterval(), pSyncAccount.getBackupEnabled(), pSyncAccount.getSyncDetailLevel(), pSyncAccount.getLastSyncStatus(), pSyncAccount.getLastSyncDate(),
									pSyncAccount.getLastSyncType(), pSyncAccount.getLastBackupStatus(), pSyncAccount.getLastBackupDate(), pSyncAccount.getDeleted(), pSyncAccount.getWhenCreated(), pSyncAccount.getWhenUpdated() });
				}
			}
		} catch (final Exception e) {
			// Failures are logged and reported but not rethrown, so callers cannot tell whether
			// the row was written.
			Logger.logInfo("SyncDAO", "Exception caught while inserting row into GK_SYNC_ACCOUNT tabel, exception is *************************:" + e);
			
			Map<String, String> params = new HashMap<String, String>();
               params.put("exception", e.toString());
               
               ErrorReporter.reportEvent("SyncDAO:Exception registerNewSyncAccount", params);
		}
	}
	
	public final void deleteAccount() {
		try {
			// keep the registration id in GK_APP before the account row is removed
			this.database.execSQL("update GK_APP set authorized = (select gcm_registration_id from gk_sync_account);");
			this.database.execSQL("delete from gk_sync_account;");
		} catch (Exception e) {
			Logger.logInfo("SyncDAO", "Exception caught while deleting from GK_SYNC_ACCOUNT table, exception is *************************:" + e);
		}
	}
	
	public final void setLastSyncStatus(String lastSyncType, String lastSyncStatus) {
		try {
			
			// There is no WHERE clause, so every row is updated; insertAccount always uses _id 1,
			// so one account row is expected. The two timestamp calls are separate and may differ
			// slightly.
			this.database.execSQL(" update gk_sync_account set last_sync_type = ?, last_sync_status = ? , last_sync_date = ?, when_updated = ?;",
					new Object[] { lastSyncType, lastSyncStatus, Utility.getCurrentDateTimeString(), Utility.getCurrentDateTimeString() });
			
		} catch (final Exception e) {
			Logger.logInfo("SyncDAO", "Exception caught while in setLastSyncStatus, exception is *************************:" + e);
		}
	}
	
	public final String getSyncStatusMessage(String pRequestPassword) {
		SyncAccountLocal syncAccount = getSyncAccountDetails();
		String syncStatusMessage = "Sign up today to backup and sync data with other users";
		
		if (syncAccount != null) {
			Logger.logInfo("SyncDAO", "Last Sync Status is :" + syncAccount.toString());
			
			String lastSyncDate = syncAccount.getLastSyncDate();
			
			if (syncAccount.getLastSyncType() != null) {
				// Once a sync type is stored, the status must be non-null, because equals is
				// called on it. Any status other than "success" produces a failure message, and an
				// unrecognised type keeps the default message.
				if (syncAccount.getLastSyncStatus().equals("success")) {
					if (syncAccount.getLastSyncType().equals("Post New")) {
						syncStatusMessage = "New data posted successfully on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Post All")) {
						syncStatusMessage = "Full data posted successfully on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Pull New")) {
						syncStatusMessage = "New data received successfully on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Pull All")) {
						syncStatusMessage = "Full data received successfully on " + lastSyncDate;
					}
				} else {
					if (syncAccount.getLastSyncType().equals("Post New")) {
						syncStatusMessage = "Failed to post new data to server on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Post All")) {
						syncStatusMessage = "Failed to send full data to server on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Pull New")) {
						syncStatusMessage = "Failed to receive New data from server on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Pull All")) {
						syncStatusMessage = "Failed to receive full data from server on " + lastSyncDate;
					}
				}
			}			
		} else if (pRequestPassword.equals("Y")) {
			syncStatusMessage = "Grocery King sync password changed, please re-login";
		}
		
		return syncStatusMessage;
	}
	
	public final boolean validatePassword(String pPassword) {
		boolean passwordValid;
		Cursor cursor = null;
		try {
			cursor = this.database.rawQuery("select password from gk_sync_account;", null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					String storedPassword = "";
					String encryptedPass = cursor.getString(cursor.getColumnIndex("password"));
					storedPassword = Utility.decryptString(encryptedPass);
					
					// The comparison is exact and case-sensitive, against the decrypted stored
					// value. A null pPassword throws inside the try and ends as false.
					if (pPassword.equals(storedPassword)) {
						passwordValid = true;
					} else {
						passwordValid = false;
					}
										
				} else {
					passwordValid = false;
				}
			} else {
				passwordValid = false;
			}
		} catch (final Exception e) {
			Logger.logInfo(this.logTag, " exception caught in validatePassword : " + e);
			
			passwordValid = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return passwordValid;
	}
	
	/**
	 * Returns null when the table is empty or the read fails. Only the first row is used.
	 * Intervals and backup settings written by insertAccount are not loaded here. The password
	 * comes back decrypted.
	 */
	public final SyncAccountLocal getSyncAccountDetails() {
		SyncAccountLocal syncAccount = null;
		Cursor cursor = null;
		
		try {
			cursor = this.database.rawQuery("select * from gk_sync_account;", null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					String gcmId = cursor.getString(cursor.getColumnIndex("gcm_registration_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String email = cursor.getString(cursor.getColumnIndex("email"));
					String password = cursor.getString(cursor.getColumnIndex("password"));
					String guestPassword = cursor.getString(cursor.getColumnIndex("guest_password"));
					String accountType = cursor.getString(cursor.getColumnIndex("account_type"));
					long accountId = cursor.getLong(cursor.getColumnIndex("account_id"));
					long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
					String autoSyncSetting = cursor.getString(cursor.getColumnIndex("auto_sync"));
					String lastSyncStatus = cursor.getString(cursor.getColumnIndex("last_sync_status"));
					String lastSyncType = cursor.getString(cursor.getColumnIndex("last_sync_type"));
					String lastSyncDate = cursor.getString(cursor.getColumnIndex("last_sync_date"));
					String deleted = cursor.getString(cursor.getColumnIndex("deleted"));
					String whenUpdated = cursor.getString(cursor.getColumnIndex("when_updated"));
					String whenCreated = cursor.getString(cursor.getColumnIndex("when_created"));
					
					syncAccount = new SyncAccountLocal();
					syncAccount.setName(name);
					syncAccount.setEmail(email);
					syncAccount.setPassword(Utility.decryptString(password));
					syncAccount.setGuestPassword(guestPassword);
					syncAccount.setAccountType(accountType);
					syncAccount.setAccountId(accountId);
					syncAccount.setUserId(userId);
					syncAccount.setGcmRegistrationId(gcmId);
					syncAccount.setAutoSync(autoSyncSetting);
					syncAccount.setLastSyncStatus(lastSyncStatus);
					syncAccount.setLastSyncDate(lastSyncDate);
					syncAccount.setLastSyncType(lastSyncType);
					syncAccount.setDeleted(deleted);
					syncAccount.setWhenCreated(whenCreated);
					syncAccount.setWhenUpdated(whenUpdated);
				} 
			}
		} catch (final Exception e) {
			Logger.logInfo(this.logTag, "Exception caught in getSyncAccountDetails : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return syncAccount;
	}
}
