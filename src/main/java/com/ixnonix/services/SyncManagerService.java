package com.ixnonix.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Patterns;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnonix.MainActivity;
import com.ixnonix.R;
import com.ixnonix.SyncLogInActivity;
import com.ixnonix.helper.HttpClient;
import com.ixnonix.model.AppDetails;
import com.ixnonix.model.CoreBackupData;
import com.ixnonix.model.SettingsVO;
import com.ixnonix.model.SyncAccountLocal;
import com.ixnonix.model.SyncTransferObject;
import com.ixnonix.model.SyncUser;
import com.ixnonix.model.UserInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.GroceryDao;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.SyncDao;
import unnamed.DeviceIdProvider;
import unnamed.Logger;
import unnamed.Utility;
import unnamed.ErrorReporter;

public class SyncManagerService extends IntentService {

	private final String PostNewDataForUser = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postNewDataForUser/mytempstring";
	private final String PostAllDataForUser = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUser";
	private final String PostAllDataForUserPart1 = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUserPart1";
	private final String PostAllDataForUserPart2 = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUserPart2";
	private final String PostAllDataForUserPart3 = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUserPart3";
	private final String PostAllDataForUserPart4 = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUserPart4";
	private final String PostAllDataForUserPart5 = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUserPart5";
	private final String PostAllDataForUserPart6 = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUserPart6";
	private final String PostAllDataForUserPart7 = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUserPart7";
	private final String PostAllDataForUserPart8 = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUserPart8";
	private final String PostAllDataForUserPart9 = System.getProperty("server.sync", "https://sync.example") + "/service/sync/postFullDataForUserPart9";
	private final String GetAllDataForUser = System.getProperty("server.sync", "https://sync.example") + "/service/sync/getFullDataForUser";
	private final String GetNewDataForUser = System.getProperty("server.sync", "https://sync.example") + "/service/sync/getNewDataForUser";
	private final String deleteURL = System.getProperty("server.sync", "https://sync.example") + "/service/sync/deleteUser";
	private final String checkIfVersionSupportedURL = System.getProperty("server.sync", "https://sync.example") + "/service/sync/checkIfVersionSupported";
	private final String changePasswordURL = System.getProperty("server.sync", "https://sync.example") + "/service/sync/changePassword";
	private final String resetPasswordURL = System.getProperty("server.sync", "https://sync.example") + "/service/registration/resetPassword";
	private final String registerOrUpdateUserProfileURL = System.getProperty("server.sync", "https://sync.example") + "/service/sync/registerOrUpdateUserProfile";

	private GroceryDao commonDAO;
	private ItemDao itemDAO;

	private SyncDao syncDAO;
	private ShoppingListDao shoppingListDAO;

	private String action = null;
	private String newPassword;

	// for server message
	private String message, title;

	private String overrideAutoSync;
	
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private Context context;
	
	public SyncManagerService() {
		super("");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
		
		DatabaseManager.initialize(context);

		syncDAO = DatabaseManager.getRecipeDao(context);
		itemDAO = DatabaseManager.getShoppingDao(context);
		commonDAO = DatabaseManager.getGroceryDao(context);
		shoppingListDAO = DatabaseManager.getCategoryDao(context);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		boolean isAccountRegistered = syncDAO.isAccountRegistered();

		try {

		
		// get string from intent
		Bundle extras = intent.getExtras();
		if (extras != null) {
			action = extras.getString("action");
			newPassword = extras.getString("newPassword");
			message = extras.getString("message");
			title = extras.getString("title");
			overrideAutoSync = extras.getString("overrideAutoSync");
		}
		
		if (action!=null && action.equals("resetAccountPassword")) {
			if(Utility.isNetworkActive(context)){
				String email = null;
				if (extras != null) {
					email = extras.getString("email");
				}
				if (email != null) {
					SyncUser user = new SyncUser();
					user.setEmail(email);
					String userStr = new Gson().toJson(user);

					JsonObject request = (JsonObject) new JsonParser()
					.parse(userStr);
					JsonObject response = HttpClient.postJson(resetPasswordURL,
							request);
					if (response != null) {
						Gson gson = new Gson();
						RegistrationResponseMessage resp = gson.fromJson(
								response.toString(),
								RegistrationResponseMessage.class);
						if (resp.success) {
							sendBroadcastMessage("NewSyncDataAvailableNotification",
									"resetPassword", "success");

						} else {
							sendBroadcastMessage("NewSyncDataAvailableNotification",
									"resetPassword", resp.message);
						}
					}
				}
			}
		}
		
		if (action!=null && action.equals("checkIfVersionSupported")) {
			if(Utility.isNetworkActive(context)){

				int appVersionId = -1;
				String appVersion = "";

				try {
					PackageManager manager = context.getPackageManager();
					PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
					appVersion = info.versionName;
					appVersionId = info.versionCode;
				}
				catch (Exception e) {}

				SyncUser user = new SyncUser();
				user.setGkAppVersion(appVersionId);
				String userStr = new Gson().toJson(user);

				JsonObject request = (JsonObject) new JsonParser()
				.parse(userStr);
				JsonObject response = HttpClient.postJson(checkIfVersionSupportedURL, request);
				if (response != null) {
					Gson gson = new Gson();
					SyncResponseMessage resp = gson.fromJson(
							response.toString(),
							SyncResponseMessage.class);
					if (resp.success) {
						editor.putString("disableApp", "N");
						editor.commit();
						Map<String, String> params = new HashMap<String, String>();
						params.put("versionNotSupported", Integer
								.toString(appVersionId));
						ErrorReporter.logEvent("SyncManagerService:disableApp", params);
					} else {
						editor.putString("disableApp", "Y");
						editor.commit();
					}
				}
			}
		}
		
		
		if (action!=null && action.equals("registerOrUpdateUserProfile")) {
			if(Utility.isNetworkActive(context)){
				
				int appVersionId = -1;
				String appVersion = "";

				try {
					PackageManager manager = context.getPackageManager();
					PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
					appVersion = info.versionName;
					appVersionId = info.versionCode;
				}
				catch (Exception e) {}

				AppDetails appDetails = new AppDetails();

				appDetails.setAppVersionId(appVersionId);
				appDetails.setAppVersionString(appVersion);
				
				editor.putInt("gkAppVersionCode",appVersionId);
				editor.commit();

				String email = null;

				Pattern emailPattern = Patterns.EMAIL_ADDRESS;
				Account[] accounts = AccountManager.get(context).getAccounts();
				int emailFoundCount = 0;
				for (Account account : accounts) {

					if (emailPattern.matcher(account.name).matches() && account.type.contains("com.google")) {

						emailFoundCount++;

						if(emailFoundCount == 1){
							email = account.name;
						}
						else{
							email = email + " , " + account.name;
						}					
					}
					Logger.logInfo("SyncManagerService" , " Account type is ************* :" + account.type);
				}

				if(email != null && email.trim().length() > 0){
					appDetails.setEmail(email);
				}

				DeviceIdProvider deviceId = new DeviceIdProvider(context);

				appDetails.setUniqueDeviceId(deviceId.getDeviceId());

				try {
					Thread.sleep(5000);
				} catch (Exception e) {}

				String gcmRegId = null;
				SyncAccountLocal localAccount = syncDAO.getSyncAccountDetails();
				if (localAccount == null) {
					gcmRegId = GCMRegistrar
					.getRegistrationId(getApplicationContext());
				} else {
					gcmRegId = localAccount.getGcmRegistrationId();
					appDetails.setSyncUserId(localAccount.getUserId());
				}
				Logger.logInfo("SyncManagerService" , "Reg Id is :"+gcmRegId);
				
				
				appDetails.setRegId(gcmRegId);
				
				appDetails.setAppType("FREE");

				LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if(location != null){

					Geocoder gcd = new Geocoder(context, Locale.getDefault());
					List<Address> addresses = null;
					String countryName = null;
					try {
						addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
						for (Address address : addresses) 
						{
							countryName = address.getCountryName();
							Logger.logInfo("SyncManagerService" , "Address is :"+address.getCountryName());
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					Logger.logInfo("SyncManagerService" , "Loading adRequest with location ****************************");
					appDetails.setCountryName(countryName);
				}

				String model = android.os.Build.MODEL;
				String manufacturer = android.os.Build.MANUFACTURER;
				String osVersion = android.os.Build.VERSION.RELEASE;

				String crcCode = Long.toString(Utility.getDexCrc(context));

				Logger.logInfo("SyncManagerService" , "Device Model is **************************************************** :"+model+", manufacturer"+android.os.Build.MANUFACTURER);

				appDetails.setDeviceName(manufacturer+" : "+model);
				appDetails.setOsVersion(osVersion);
				appDetails.setCrcCode(crcCode);
				String iabOrderId = prefs.getString("iabOrderId", null);
				appDetails.setIabOrderId(iabOrderId);
				if(iabOrderId != null && iabOrderId.trim().length() > 0){
					appDetails.setAppType("IAP");
				}

				Logger.logInfo("SyncManagerService" , " appDetails is :"+appDetails.toString());

				String regDetailsStr = new Gson().toJson(appDetails);

				JsonObject regDetailsJSON = (JsonObject) new JsonParser().parse(regDetailsStr);
				JsonObject response = HttpClient.postJson(registerOrUpdateUserProfileURL, regDetailsJSON);
				if (response != null) {
					Gson gson = new Gson();
					SyncResponseMessage resp = gson.fromJson(
							response.toString(),
							SyncResponseMessage.class);
					if (resp.success) {
						editor.putBoolean("appDetailsRegisteredOnServer", true);
						editor.commit();
						Map<String, String> params = new HashMap<String, String>();
						params.put("appDetailsRegisteredOnServer", "Y");
						ErrorReporter.logEvent("SyncManagerService:appDetailsRegisteredOnServer", params);
					} else {
						editor.putBoolean("appDetailsRegisteredOnServer", false);
						editor.commit();
					}
				}
			}
		}

		if (action!=null && action.equals("showAds")) {
			Logger.logInfo("SyncManagerService", "showAds");
			SharedPreferences.Editor editor;
			Context context = this;

			SharedPreferences customSharedPrefs = PreferenceManager
			.getDefaultSharedPreferences(context);
			editor = customSharedPrefs.edit();

			editor.putString("enableCurrency", "Y");

			editor.commit();
		}
		
		if (action!=null && action.equals("removeAds")) {
			Logger.logInfo("SyncManagerService", "removeAds");
			SharedPreferences.Editor editor;
			Context context = this;

			SharedPreferences customSharedPrefs = PreferenceManager
			.getDefaultSharedPreferences(context);
			editor = customSharedPrefs.edit();

			editor.putString("enableCurrency", "N");

			editor.commit();
		}
		
		if (action!=null && action.equals("disEnableApp")) {
			SharedPreferences.Editor editor;
			Context context = this;
			SharedPreferences customSharedPrefs = PreferenceManager
			.getDefaultSharedPreferences(context);
			editor = customSharedPrefs.edit();
			editor.putString("disableApp", "Y");
			editor.commit();
		}
		
		if (action!=null && action.equals("approveApp")) {
			SharedPreferences.Editor editor;
			Context context = this;
			SharedPreferences customSharedPrefs = PreferenceManager
			.getDefaultSharedPreferences(context);
			editor = customSharedPrefs.edit();
			editor.putString("disableApp", "N");
			editor.commit();
		}
				
		if (isAccountRegistered) {
			String autoSync = "Y";

			if (autoSync.equals("Y") || (overrideAutoSync!=null && overrideAutoSync.equals("Y"))) {

				if (action.equals("postNew")) {

					if (Utility.isNetworkActive(context)) {
						
						JsonObject jsonObject = syncDAO.extractSyncDataAsJson(context);

						if (jsonObject != null) {
							JsonObject response = HttpClient.postJson(
									PostNewDataForUser, jsonObject);
							if (response != null) {
								Gson gson = new Gson();
								SyncResponseMessage resp = gson.fromJson(
										response.toString(),
										SyncResponseMessage.class);
								if (resp.success) {
									syncDAO.setLastSyncStatus("Post New", "success");
									syncDAO.deleteFetchedSyncItems();
									sendBroadcastMessage(
											"postDataToServerNotification",
											"postData", "success");
								} else {
									sendBroadcastMessage(
											"postDataToServerNotification",
											"postData", resp.message);
								}
							} else {
								sendBroadcastMessage(
										"postDataToServerNotification",
										"postData", "failed");
							}
						} else {
							sendBroadcastMessage("postDataToServerNotification",
									"postData", "success");
						}
					} else {
						syncDAO.setLastSyncStatus("Post New", "No Network");
						sendBroadcastMessage("postDataToServerNotification",
								"postData", "noNetwork");
					}

				} else if (action.equals("postAll")) {
					if (Utility.isNetworkActive(context)) {

						JsonObject jsonObject = syncDAO.extractFullSyncDataAsJson(context);

						if (jsonObject != null) {
							JsonObject response = HttpClient.postJson(
									PostAllDataForUserPart1, jsonObject);
							if (response != null) {
								Gson gson = new Gson();
								SyncResponseMessage resp = gson.fromJson(
										response.toString(),
										SyncResponseMessage.class);
								if (resp.success) {

									// 2nd Part
									JsonObject response1 = HttpClient.postJson(
											PostAllDataForUserPart2, jsonObject);
									if (response1 != null) {
										Gson gson1 = new Gson();
										SyncResponseMessage resp1 = gson1
												.fromJson(response1.toString(),
														SyncResponseMessage.class);
										if (resp1.success) {

											// 3rd Part
											JsonObject response2 = HttpClient
													.postJson(
															PostAllDataForUserPart3,
															jsonObject);
											if (response2 != null) {
												Gson gson2 = new Gson();
												SyncResponseMessage resp2 = gson2
														.fromJson(
																response2.toString(),
																SyncResponseMessage.class);
												if (resp2.success) {

													// 4th Part
													JsonObject response3 = HttpClient
															.postJson(
																	PostAllDataForUserPart4,
																	jsonObject);
													if (response3 != null) {
														Gson gson3 = new Gson();
														SyncResponseMessage resp3 = gson3
																.fromJson(
																		response3
																				.toString(),
																		SyncResponseMessage.class);
														if (resp3.success) {

															// 5th Part
															JsonObject response4 = HttpClient
																	.postJson(
																			PostAllDataForUserPart5,
																			jsonObject);
															if (response4 != null) {
																Gson gson4 = new Gson();
																SyncResponseMessage resp4 = gson4
																		.fromJson(
																				response4
																						.toString(),
																				SyncResponseMessage.class);
																if (resp4.success) {
																	
																	// 6th Part
																	JsonObject response5 = HttpClient
																			.postJson(
																					PostAllDataForUserPart6,
																					jsonObject);
																	if (response5 != null) {
																		Gson gson5 = new Gson();
																		SyncResponseMessage resp5 = gson5
																				.fromJson(
																						response5
																								.toString(),
																						SyncResponseMessage.class);
																		if (resp5.success) {
																			
																			// 7th Part
																			JsonObject response6 = HttpClient
																					.postJson(
																							PostAllDataForUserPart7,
																							jsonObject);
																			if (response6 != null) {
																				Gson gson6 = new Gson();
																				SyncResponseMessage resp6 = gson6
																						.fromJson(
																								response6
																										.toString(),
																								SyncResponseMessage.class);
																				if (resp6.success) {
																					
																					// 8th Part
																					JsonObject response7 = HttpClient
																							.postJson(
																									PostAllDataForUserPart8,
																									jsonObject);
																					if (response7 != null) {
																						Gson gson7 = new Gson();
																						SyncResponseMessage resp7 = gson7
																								.fromJson(
																										response7
																												.toString(),
																										SyncResponseMessage.class);
																						if (resp7.success) {
																							
																							// 9th Part
																							JsonObject response8 = HttpClient
																									.postJson(
																											PostAllDataForUserPart9,
																											jsonObject);
																							if (response8 != null) {
																								Gson gson8 = new Gson();
																								SyncResponseMessage resp8 = gson8
																										.fromJson(
																												response8
																														.toString(),
																												SyncResponseMessage.class);
																								if (resp8.success) {
																									syncDAO.setLastSyncStatus("Post All", "success");
																									syncDAO.deleteFetchedSyncItems();
																									sendBroadcastMessage(
																											"postDataToServerNotification",
																											"postAllData",
																											"success");

																								} else {
																									syncDAO.setLastSyncStatus("Post All", "failed");
																									sendBroadcastMessage(
																											"postDataToServerNotification",
																											"postAllData",
																											"failed");

																								}
																							} else {
																								syncDAO.setLastSyncStatus("Post All", "failed");
																								sendBroadcastMessage(
																										"postDataToServerNotification",
																										"postAllData",
																										"failed");

																							}
																						} else {
																							syncDAO.setLastSyncStatus("Post All", "failed");
																							sendBroadcastMessage(
																									"postDataToServerNotification",
																									"postAllData",
																									"failed");

																						}
																					} else {
																						syncDAO.setLastSyncStatus("Post All", "failed");
																						sendBroadcastMessage(
																								"postDataToServerNotification",
																								"postAllData",
																								"failed");

																					}
																				} else {
																					syncDAO.setLastSyncStatus("Post All", "failed");
																					sendBroadcastMessage(
																							"postDataToServerNotification",
																							"postAllData",
																							"failed");

																				}
																			} else {
																				syncDAO.setLastSyncStatus("Post All", "failed");
																				sendBroadcastMessage(
																						"postDataToServerNotification",
																						"postAllData",
																						"failed");

																			}
																		} else {
																			syncDAO.setLastSyncStatus("Post All", "failed");
																			sendBroadcastMessage(
																					"postDataToServerNotification",
																					"postAllData",
																					"failed");

																		}
																	} else {
																		syncDAO.setLastSyncStatus("Post All", "failed");
																		sendBroadcastMessage(
																				"postDataToServerNotification",
																				"postAllData",
																				"failed");

																	}
																} else {
																	syncDAO.setLastSyncStatus("Post All", "failed");
																	sendBroadcastMessage(
																			"postDataToServerNotification",
																			"postAllData",
																			"failed");

																}
															} else {
																syncDAO.setLastSyncStatus("Post All", "failed");
																sendBroadcastMessage(
																		"postDataToServerNotification",
																		"postAllData",
																		"failed");

															}
														} else {
															syncDAO.setLastSyncStatus("Post All", "failed");
															sendBroadcastMessage(
																	"postDataToServerNotification",
																	"postAllData",
																	"failed");

														}
													} else {
														syncDAO.setLastSyncStatus("Post All", "failed");
														sendBroadcastMessage(
																"postDataToServerNotification",
																"postAllData",
																"failed");

													}
												} else {
													syncDAO.setLastSyncStatus("Post All", "failed");
													sendBroadcastMessage(
															"postDataToServerNotification",
															"postAllData",
															"failed");

												}
											} else {
												syncDAO.setLastSyncStatus("Post All", "failed");
												sendBroadcastMessage(
														"postDataToServerNotification",
														"postAllData", "failed");

											}
										} else {
											syncDAO.setLastSyncStatus("Post All", "failed");
											sendBroadcastMessage(
													"postDataToServerNotification",
													"postAllData", "failed");

										}
									} else {
										syncDAO.setLastSyncStatus("Post All", "failed");
										sendBroadcastMessage(
												"postDataToServerNotification",
												"postAllData", "failed");

									}
								} else {
									syncDAO.setLastSyncStatus("Post All", "failed");
									sendBroadcastMessage(
											"postDataToServerNotification",
											"postAllData", "failed");

								}
							} else {
								syncDAO.setLastSyncStatus("Post All", "failed");
								sendBroadcastMessage(
										"postDataToServerNotification",
										"postAllData", "failed");

							}
						} else {
							syncDAO.setLastSyncStatus("Post All", "No Network");
							sendBroadcastMessage("postDataToServerNotification",
									"postAllData", "noNetwork");
						}
					}

				} else if (action.equals("getAll")) {

					if (Utility.isNetworkActive(context)) {
						SyncAccountLocal syncVO = (SyncAccountLocal) intent
								.getSerializableExtra("syncVO");

						UserInfo userInfo = new UserInfo();
						userInfo.setAccountId(syncVO.getAccountId());
						userInfo.setPassword(syncVO.getPassword());
						userInfo.setRegistrationId(syncVO
								.getGcmRegistrationId());
						userInfo.setUserId(syncVO.getUserId());

						String userInfoStr = new Gson().toJson(userInfo);

						JsonObject request = (JsonObject) new JsonParser()
								.parse(userInfoStr);

						SyncTransferObject transferObject = HttpClient
								.postJsonForSyncTransferObject(GetAllDataForUser,
										request);
						if (transferObject != null) {
							Gson gson = new Gson();
							if (transferObject.success) {
								CoreBackupData coreData = itemDAO
										.getAppCoreData();

								SettingsVO settings = commonDAO.getSettings();

								SyncAccountLocal account = syncDAO
										.getSyncAccountDetails();

								DatabaseManager.resetDatabase();
								
								
								itemDAO = DatabaseManager
										.getShoppingDao(context);
								commonDAO = DatabaseManager
										.getGroceryDao(context);
								syncDAO = DatabaseManager
										.getRecipeDao(context);
								shoppingListDAO = DatabaseManager.getCategoryDao(context);

								itemDAO.restoreCoreAppData(coreData);

								// clear the default list
								shoppingListDAO.deleteListRows(1L);

								if (settings != null) {
									commonDAO.saveSettings(settings);
								}

								if (!syncDAO.isAccountRegistered()) {
									syncDAO.insertAccount(account);
								}

								syncDAO.mergeSyncData(context,
										transferObject, true);
								if (transferObject.rewardCards != null) {
									sendBroadcastMessage("RewardsUpdatedNotification", "allData", "success");
								}
								itemDAO.restoreGiftCards(coreData);

								syncDAO.setLastSyncStatus("Pull All", "success");

								sendBroadcastMessage(
										"NewSyncDataAvailableNotification",
										"allData", transferObject.message);

							} else {
								sendBroadcastMessage(
										"NewSyncDataAvailableNotification",
										"allData", "failed");

							}
						}
					} else {
						syncDAO.setLastSyncStatus("Pull All", "No Network");
						sendBroadcastMessage("NewSyncDataAvailableNotification",
								"allData", "noNetwork");
					}
				} else if (action.equals("getNew")) {

					if (Utility.isNetworkActive(context)) {

						SyncAccountLocal account = syncDAO
								.getSyncAccountDetails();
						UserInfo userInfo = new UserInfo();
						userInfo.setAccountId(account.getAccountId());
						userInfo.setPassword(account.getPassword());
						userInfo.setRegistrationId(account
								.getGcmRegistrationId());
						userInfo.setUserId(account.getUserId());

						String userInfoStr = new Gson().toJson(userInfo);

						JsonObject request = (JsonObject) new JsonParser()
								.parse(userInfoStr);

						SyncTransferObject transferObject = HttpClient
								.postJsonForSyncTransferObject(GetNewDataForUser,
										request);
						if (transferObject != null) {
							if (transferObject.success) {
								if (transferObject.message != null
										&& transferObject.message
												.equalsIgnoreCase("success")) {
									syncDAO.mergeSyncData(context,
											transferObject, false);
									if (transferObject.rewardCards != null) {
										sendBroadcastMessage("RewardsUpdatedNotification", "newData", "success");
									}
									syncDAO.setLastSyncStatus("Pull New",
											"success");

									sendBroadcastMessage(
											"NewSyncDataAvailableNotification",
											"newData", "success");
								} else if (transferObject != null
										&& transferObject.message != null) {
									sendBroadcastMessage(
											"NewSyncDataAvailableNotification",
											"newData", "success");
								} else {
									sendBroadcastMessage(
											"NewSyncDataAvailableNotification",
											"newData", "failed");
								}
							} else {

								syncDAO.setLastSyncStatus("Pull New", "Failed");
								sendBroadcastMessage(
										"NewSyncDataAvailableNotification",
										"newData", "failed");
							}
						}
					} else {
						syncDAO.setLastSyncStatus("Pull New", "No Network");
						sendBroadcastMessage("NewSyncDataAvailableNotification",
								"newData", "noNetwork");
					}
				}
			}
			if (action.equals("delete")) {
				if (Utility.isNetworkActive(context)) {

					SyncAccountLocal account = syncDAO
							.getSyncAccountDetails();
					UserInfo userInfo = new UserInfo();
					userInfo.setAccountId(account.getAccountId());
					userInfo.setPassword(account.getPassword());
					userInfo.setRegistrationId(account.getGcmRegistrationId());
					userInfo.setUserId(account.getUserId());

					String userInfoStr = new Gson().toJson(userInfo);

					JsonObject request = (JsonObject) new JsonParser()
							.parse(userInfoStr);
					JsonObject response = HttpClient
							.postJson(deleteURL, request);
					if (response != null) {
						Gson gson = new Gson();
						SyncTransferObject resp = gson.fromJson(
								response.toString(),
								SyncTransferObject.class);

						syncDAO.setLastSyncStatus("Delete Account",
								resp.message);

						if (resp.success) {
							syncDAO.deleteAccount();
							sendBroadcastMessage(
									"NewSyncDataAvailableNotification",
									"delete", "success");
						} else {
							sendBroadcastMessage(
									"NewSyncDataAvailableNotification",
									"delete", "failed");
						}
					}
				} else {
					syncDAO.setLastSyncStatus("Delete Account", "No Network");
					sendBroadcastMessage("NewSyncDataAvailableNotification",
							"deleteAccount", "failed");
				}

			} else if (action.equals("accountDeleted")) {
				syncDAO.deleteAccount();
				sendBroadcastMessage("NewSyncDataAvailableNotification",
						"delete", "success");
			} else if (action.equals("changePassword")) {
				if (Utility.isNetworkActive(context)) {

					SyncAccountLocal account = syncDAO
							.getSyncAccountDetails();
					SyncUser user = account.getSyncUserObject();
					user.setNewPassword(newPassword);
					String userStr = new Gson().toJson(user);

					JsonObject request = (JsonObject) new JsonParser()
							.parse(userStr);
					JsonObject response = HttpClient.postJson(changePasswordURL,
							request);
					if (response != null) {
						Gson gson = new Gson();
						SyncTransferObject resp = gson.fromJson(
								response.toString(),
								SyncTransferObject.class);

						// store the new password locally
						try {
							Object[] args = { Utility.encryptString(newPassword) };
							syncDAO.database.execSQL(" update gk_sync_account set password = ?;", args);
						} catch (Exception e) {
							Logger.logInfo("SyncDAO",
									"Exception caught while in setLastSyncStatus, exception is *************************:"
											+ e);
						}
						syncDAO.setLastSyncStatus("Password Changed",
								resp.message);

						if (resp.success) {
							sendBroadcastMessage(
									"NewSyncDataAvailableNotification",
									"changePassword", "success");
						} else {
							sendBroadcastMessage(
									"NewSyncDataAvailableNotification",
									"changePassword", "failed");
						}
					}
				} else {
					syncDAO.setLastSyncStatus("changePassword", "No Network");
					sendBroadcastMessage("NewSyncDataAvailableNotification",
							"changePassword", "failed");
				}

			} else if (action.equals("passwordChanged")) {
				syncDAO.deleteAccount();

				editor.putString("syncPasswordChanged", "Y");
				editor.commit();

				Notification notification = null;
				if (Build.VERSION.SDK_INT >= 16) {

					Intent intent1 = new Intent(context,SyncLogInActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent pIntent = PendingIntent.getActivity(context,0, intent1, 0);

					notification = this.createHoneyCombNotification(1L,"GK Sync Password changed", "Please re-login", 0,pIntent, null, null);
				} else {
					notification = createNotification(1L,
							"GK Sync Password Changed", "Please re-login");
				}

				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(1, notification);

				sendBroadcastMessage("NewSyncDataAvailableNotification",
						"passwordChanged", "success");

			} else if (action.equals("newUpdateAvailable")) {
				Notification notification = null;

				if (Build.VERSION.SDK_INT >= 16) {

					Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=com.ixnonix"));
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent pIntent = PendingIntent.getActivity(context,
							0, intent1, 0);

					notification = this.createHoneyCombNotification(1L, "Grocery King Update Available Now",
							"Tap here to upgrade today.", 0, pIntent,
							null, null);
				} else {
					notification = createNotification(1L,
							"Grocery King Update Available Now",
							"Tap here to upgrade today.");
				}
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notify(2, notification);
			} else if (action.equals("newServerMessage")) {
				Notification notification = null;

				if (Build.VERSION.SDK_INT >= 16) {

					Intent intent1 = new Intent(context, MainActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent pIntent = PendingIntent.getActivity(context,
							0, intent1, 0);

					int priority = 0;

					if (message != null && title != null) {
						notification = this.createHoneyCombNotification(1L, title, message, priority, pIntent, null, null);
						
					}
				} else {
					if (message != null && title != null) {
						notification = createNotification(1L, title, message);
					}
				}
				if (notification != null) {
					NotificationManager manager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					manager.notify(2, notification);
				}
			} else if (action.equals("enableAds")) {
				SharedPreferences.Editor editor;
				Context context = this;

				SharedPreferences customSharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				editor = customSharedPrefs.edit();

				editor.putString("enableCurrency", "Y");
				editor.commit();
			} else if (action.equals("disableAds")) {
				SharedPreferences.Editor editor;
				Context context = this;

				SharedPreferences customSharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				editor = customSharedPrefs.edit();

				editor.putString("enableCurrency", "N");
				editor.commit();
			} else if (action.equals("disableApp")) {
				SharedPreferences.Editor editor;
				Context context = this;

				SharedPreferences customSharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				editor = customSharedPrefs.edit();

				editor.putString("disableApp", "Y");
				editor.commit();

				String disableApp = customSharedPrefs.getString("disableApp",
						"");
			} else if (action.equals("enableApp")) {
				SharedPreferences.Editor editor;
				Context context = this;

				SharedPreferences customSharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				editor = customSharedPrefs.edit();

				editor.putString("disableApp", "N");
				editor.commit();

				String disableApp = customSharedPrefs.getString("disableApp",
						"");
			}
		}
		}catch(Exception e){
			// failures end the request silently
			}
	}

	private Notification createNotification(long when, String title,
			String message) {

		Notification notification = new Notification();
		if (Build.VERSION.SDK_INT >= 11) {
			notification.icon = R.drawable.grocery_king_launcher_icon;
		} else {
			notification.icon = R.drawable.ic_notification_warning;
		}
		notification.when = System.currentTimeMillis();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Set the color/duration of the LED built in to most
		// Android phones.
		notification.ledARGB = Color.RED;
		notification.ledOnMS = 1500; // Set the blink rate of the LED
		notification.ledOffMS = 1500; // Set the blink rate of the LED

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=com.ixnonix"));
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				1000001 + (int) when, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		notification.setLatestEventInfo(context, title, message, pendingIntent);

		return notification;
	}

	@SuppressLint("NewApi")
	private Notification createHoneyCombNotification(long when, String title,
			String message, int priority, PendingIntent pendingIntent,
			PendingIntent pendingIntent2, String pendingIntent2Title) {

		Notification notification = null;
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.grocery_king_launcher_icon)
				.setContentIntent(pendingIntent);

		if (pendingIntent2 != null) {
			builder.addAction(R.drawable.ic_action_open_cards,
					pendingIntent2Title, pendingIntent2);
		}

		builder.setContentText(message);
		builder.setContentTitle(title);

		notification = builder.build();

		notification.icon = R.drawable.grocery_king_launcher_icon;

		notification.when = System.currentTimeMillis();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		// Set the color/duration of the LED built in to most
		// Android phones.
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 1500; // Set the blink rate of the LED
		notification.ledOffMS = 1500; // Set the blink rate of the LED

		notification.vibrate = new long[] { 200, 200 };

		return notification;
	}

	/**
	 * Broadcasts an action and a message locally to receivers of the given
	 * intent action.
	 * 
	 * @param message
	 *            The message to be delivered.
	 */
	private void sendBroadcastMessage(String screenName, String acton,
			String message) {

		Intent intent = new Intent(screenName);

		intent.putExtra("action", acton);
		intent.putExtra("message", message);

		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

}
