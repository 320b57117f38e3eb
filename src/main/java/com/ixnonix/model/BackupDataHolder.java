/*
 * Holds one flat backup row that mixes category, subcategory, item, shopping list, recipe, list
 * entry, merchant and app-setting values, and converts it to and from a '#'-delimited string
 * array. getHeaderValues names 114 columns, getValuesAsArray writes the fields in that same column
 * order, and getBackupDataHolder reads a string array back by fixed index into a new holder. The
 * three methods share one column order, so adding, removing or moving a field means changing all
 * three together. The remaining members are plain accessors, and a few setters turn the text
 * "null" into an empty string.
 */
package com.ixnonix.model;

import android.util.Log;

public class BackupDataHolder {

	/**
	 * Fields from here through merchantId fill columns 0 to 8. String fields start as empty
	 * strings, so a fresh holder writes them as empty columns. A string field left null would be
	 * written as the four letters null.
	 */
	long categoryId;
	String note = "";
	String barcodeValue = "";
	String barcodeType = "";
	String custom = "";
	/**
	 * Stored and parsed as a long, so column 5 must hold integer digits such as "1700". A decimal
	 * like "1.5" or an empty column makes the whole row fail to parse.
	 */
	long whenUpdated;
	String isUpdated = "";
	String userModified = "";
	long merchantId;
	/**
	 * Category columns 9 to 13. categorySortOrder at column 12 is the only numeric one and goes
	 * through Long.parseLong.
	 */
	String categoryNm = "";
	String categoryImageExists = "";
	String categoryImageName = "";
	long categorySortOrder;
	String categoryDeleted = "";

	/**
	 * Subcategory columns 14 to 19. The id at column 14 and the sort order at column 18 are parsed
	 * as longs. The other four are copied as text.
	 */
	long subCategoryId;
	String subCategoryNm = "";
	String branchOpen = "";
	String image = "";
	long subCategorySortOrder;
	String subCategoryDeleted = "";

	/**
	 * Item columns 20 to 38. itemId, itemUnitId, syncItemId and brandItemUnitId are parsed as
	 * longs. itemSize and itemPrice are parsed as floats.
	 */
	long itemId;
	String itemName = "";
	String isGeneric = "";
	String genericUnitType = "";
	String fav = "";
	/**
	 * Floats are written in Float's string form and read back with Float.parseFloat. For example,
	 * 2.5f becomes "2.5" and parses back to 2.5f, and the default 0 becomes "0.0".
	 */
	float itemSize = 0;
	float itemPrice = 0;
	long itemUnitId = 0;
	/**
	 * A holder made with new keeps "Quantity" until something sets it. Parsing a row overwrites it
	 * with column 28, even when that column is empty.
	 */
	String itemUnitType = "Quantity";
	String hasPhoto = "";
	String photoLocation = "";
	String itemTaxable = "";
	String itemDeleted = "";

	String itemSetting1 = "";
	String itemSetting2 = "";
	long syncItemId;
	long brandItemUnitId;
	String itemTaxable2 = "";
	String itemTaxable3 = "";

	/**
	 * Shopping list columns 39 to 47. shoppingListId, cardId and syncListId are parsed as longs.
	 */
	long  shoppingListId;
	String shoppingListName = "";
	String listType = "";
    long   cardId;
    String exportListEnabled = "";
    String syncList = "";
    String shoppingListDeleted = "";
	long   syncListId;
    String imageLocation = "";

	/**
	 * Recipe columns 48 to 56. servingSize is an int read with Integer.parseInt, so a column 52
	 * value beyond the int range, such as "3000000000", rejects the whole row.
	 */
	long  recipeId;
	String recipeName = "";
	String directions = "";
    String preparationTime = "";
    int    servingSize;
  	String recipeURL = "";
  	String recipePhoto1 = "";
  	String recipePhoto2 = "";
  	String recipePhotoLocation = "";

    /**
     * List entry columns 57 to 67. The unit price, couponTypeValue and quantity are floats.
     * couponTypeId, aisleOrderId and position are longs.
     */
    String checked = "";
    String shoppingListItemDeleted = "";
    float shoppingListItemUnitPrice;
    String coupon = "";
    long   couponTypeId;
    float  couponTypeValue;
    float   quantity;
    long aisleOrderId;
    long position;
    String aisleOpen = "";
    /**
     * Defaults to "Y" on a fresh holder. Parsing replaces it with column 67.
     */
    String showAisle = "Y";

	/**
	 * Merchant columns 68 to 75. Only phone is numeric.
	 */
	String merchantName = "";
	/**
	 * Kept as a long, so column 69 must be plain digits. Text with spaces, dashes or a leading
	 * plus sign throws and makes getBackupDataHolder return null.
	 */
	long   phone;
	String flyerURL = "";
	String merchantURL = "";
	String hasMerchantIcon = "";
	String merchantLocation = "";
	String merchantIconName = "";
	String listPriceUpdatedDate = "";

	/**
	 * backupType is column 76. The settings that follow take columns 77 to 113.
	 */
	String backupType = "";
	String defaultWeightUnit = "";
	String newSyncUpdate = "";
	String syncUserId = "";
	String syncEnabled = "";
	String searchDefaultSetting = "";
	long appId;
	long dbVersion;
	String userLocation = "";
	String detectProximity = "";
	String authorized = "";
	long lastExportDate;
	long lastImportDate;
	String listExportingEnabled = "";
	String listImportingEnabled = "";
	long pollInterval;
	String exportErrorComment = "";
	String importErrorComment = "";
	String globalTaxable = "";
	float globalTaxRate;
	float specialTaxRate;
	long  defaultListId;
	long  currencyId;
	/**
	 * This field has no initializer, and neither do version, licensedPreviously and licenseStatus.
	 * On a fresh holder they are null, and getValuesAsArray writes them as the text null.
	 */
	String acceptTerms;
	long merchantDataTimeStamp;
	String version;
	/**
	 * Fresh holders start with "N" and "Aisle View". A parsed row replaces both with columns 102
	 * and 103.
	 */
	String showWhatsNewScreen = "N";
	String targetView = "Aisle View";
	float specialTaxRate2;
	/**
	 * globalSeqId is column 105. The six per-type sequence fields below take columns 106 to 111,
	 * all parsed as longs.
	 */
	long globalSeqId;
	long itemIdUserSeq;
	long categoryIdUserSeq;
	long subCategoryIdUserSeq;
	long merchantIdUserSeq;
	long aisleOrderIdUserSeq;
	long listIdUserSeq;
	String licensedPreviously;
	String licenseStatus;
    /**
     * This flag appears in neither the header nor the row array. A holder rebuilt by
     * getBackupDataHolder therefore always has it false, whatever the holder that was written.
     */
    boolean isRecipeList = false;

	/**
	 * Builds the row by appending every field with a '#' between each pair, in header order, and
	 * then splits on '#'. No string field may contain '#'. One that does becomes two elements and
	 * shifts every later column by one, so getBackupDataHolder would read the wrong values into
	 * each later field.
	 */
	public String[] getValuesAsArray() {
		StringBuilder values = new StringBuilder();
		// Each append must sit at the same position as its name in getHeaderValues. Longs and ints
		// become decimal digits, floats use Float's string form, and a null String becomes the
		// text null. For example, a fresh holder starts "0", "", "", "".
		values.append(categoryId).append("#").append(note).append("#").append(barcodeValue).append("#")
			  .append(barcodeType).append("#").append(custom).append("#").append(whenUpdated).append("#")
			  .append(isUpdated).append("#").append(userModified).append("#").append(merchantId).append("#")
			  .append(categoryNm).append("#").append(categoryImageExists).append("#").append(categoryImageName)
			  .append("#").append(categorySortOrder).append("#").append(categoryDeleted).append("#")
			  .append(subCategoryId).append("#").append(subCategoryNm).append("#").append(branchOpen)
			  .append("#").append(image).append("#").append(subCategorySortOrder).append("#")
			  .append(subCategoryDeleted).append("#").append(itemId).append("#").append(itemName)
			  .append("#").append(isGeneric).append("#").append(genericUnitType).append("#").append(fav)
			  .append("#").append(itemSize).append("#").append(itemPrice).append("#").append(itemUnitId)
			  .append("#").append(itemUnitType).append("#").append(hasPhoto).append("#").append(photoLocation)
			  .append("#").append(itemTaxable).append("#").append(itemDeleted).append("#").append(itemSetting1)
			  .append("#").append(itemSetting2).append("#").append(syncItemId).append("#").append(brandItemUnitId)
			  .append("#").append(itemTaxable2).append("#").append(itemTaxable3).append("#")
			  .append(shoppingListId).append("#").append(shoppingListName).append("#").append(listType)
			  .append("#").append(cardId).append("#").append(exportListEnabled).append("#").append(syncList)
			  .append("#").append(shoppingListDeleted).append("#").append(syncListId).append("#").append(imageLocation)
			  .append("#").append(recipeId).append("#").append(recipeName).append("#").append(directions)
			  .append("#").append(preparationTime).append("#").append(servingSize).append("#").append(recipeURL)
			  .append("#").append(recipePhoto1).append("#").append(recipePhoto2).append("#").append(recipePhotoLocation)
			  .append("#").append(checked).append("#").append(shoppingListItemDeleted).append("#")
			  .append(shoppingListItemUnitPrice).append("#").append(coupon).append("#").append(couponTypeId)
			  .append("#").append(couponTypeValue).append("#").append(quantity).append("#")
			  .append(aisleOrderId).append("#").append(position).append("#").append(aisleOpen)
			  .append("#").append(showAisle).append("#")
			  .append(merchantName).append("#").append(phone).append("#").append(flyerURL)
			  .append("#").append(merchantURL).append("#").append(hasMerchantIcon)
			  .append("#").append(merchantLocation).append("#").append(merchantIconName)
			  .append("#").append(listPriceUpdatedDate).append("#").append(backupType).append("#")
			  .append(defaultWeightUnit).append("#").append(newSyncUpdate).append("#").append(syncUserId)
			  .append("#").append(syncEnabled).append("#").append(searchDefaultSetting).append("#")
			  .append(appId).append("#").append(dbVersion).append("#").append(userLocation).append("#")
			  .append(detectProximity).append("#").append(authorized).append("#").append(lastExportDate)
			  .append("#").append(lastImportDate).append("#").append(listExportingEnabled).append("#")
			  .append(listImportingEnabled).append("#").append(pollInterval).append("#").append(exportErrorComment)
			  .append("#").append(importErrorComment).append("#").append(globalTaxable).append("#").append(globalTaxRate)
			  .append("#").append(specialTaxRate).append("#").append(defaultListId).append("#").append(currencyId)
			  .append("#").append(acceptTerms).append("#").append(merchantDataTimeStamp).append("#")
			  .append(version).append("#").append(showWhatsNewScreen).append("#").append(targetView)
			  .append("#").append(specialTaxRate2).append("#").append(globalSeqId).append("#").append(itemIdUserSeq)
			  .append("#").append(categoryIdUserSeq).append("#").append(subCategoryIdUserSeq).append("#")
			  .append(merchantIdUserSeq).append("#").append(aisleOrderIdUserSeq).append("#").append(listIdUserSeq)
			  .append("#").append(licensedPreviously).append("#").append(licenseStatus);
		// The regex "#" has no special characters, so split cuts at each literal '#' and returns a
		// new array on every call.
		return values.toString().split("#");
	}

	/**
	 * Gives the column names, 114 of them, where the name at index i matches the value
	 * getValuesAsArray puts at index i and the field getBackupDataHolder reads from lineArray[i].
	 */
	public static String[] getHeaderValues() {
        // Splitting a literal returns a fresh array each call, so a caller that changes the
        // returned names does not affect later callers.
        String[] headerValues = "categoryId#note#barcodeValue#barcodeType#custom#whenUpdated#isUpdated#userModified#merchantId#categoryNm#categoryImageExists#categoryImageName#categorySortOrder#categoryDeleted#subCategoryId#subCategoryNm#branchOpen#image#subCategorySortOrder#subCategoryDeleted#itemId#itemName#isGeneric#genericUnitType#fav#itemSize#itemPrice#itemUnitId#itemUnitType#hasPhoto#photoLocation#itemTaxable#itemDeleted#itemSetting1#itemSetting2#syncItemId#brandItemUnitId#itemTaxable2#itemTaxable3#shoppingListId#shoppingListName#listType#cardId#exportListEnabled#syncList#shoppingListDeleted#syncListId#imageLocation#recipeId#recipeName#directions#preparationTime#servingSize#recipeURL#recipePhoto1#recipePhoto2#recipePhotoLocation#checked#shoppingListItemDeleted#shoppingListItemUnitPrice#coupon#couponTypeId#couponTypeValue#quantity#aisleOrderId#position#aisleOpen#showAisle#merchantName#phone#flyerURL#merchantURL#hasMerchantIcon#merchantLocation#merchantIconName#listPriceUpdatedDate#backupType#defaultWeightUnit#newSyncUpdate#syncUserId#syncEnabled#searchDefaultSetting#appId#dbVersion#userLocation#detectProximity#authorized#lastExportDate#lastImportDate#listExportingEnabled#listImportingEnabled#pollInterval#exportErrorComment#importErrorComment#globalTaxable#globalTaxRate#specialTaxRate#defaultListId#currencyId#acceptTerms#merchantDataTimeStamp#version#showWhatsNewScreen#targetView#specialTaxRate2#globalSeqId#itemIdUserSeq#categoryIdUserSeq#subCategoryIdUserSeq#merchantIdUserSeq#aisleOrderIdUserSeq#listIdUserSeq#licensedPreviously#licenseStatus".split("#");
		return headerValues;
	}

	/**
	 * Copies lineArray[0] through lineArray[113] into a new holder, parsing the numeric columns
	 * and assigning the text columns as they are. Any exception leaves a partly filled holder, and
	 * that holder is discarded: the error is logged and null is returned. A null lineArray, fewer
	 * than 114 elements, or a bad number all give null. Elements past index 113 are ignored.
	 */
	public static BackupDataHolder getBackupDataHolder(String[] lineArray)	{
		BackupDataHolder backupDataHolder = new BackupDataHolder();
		try {
			// Every numeric column is strict. "12" gives 12, but "12.0", "", " 12" or "null" throw
			// NumberFormatException and end the method with null.
			backupDataHolder.categoryId  = Long.parseLong(lineArray[0]);
			// Text columns are assigned directly, not through the setters. The text "null", as
			// written for an unset acceptTerms or version, stays "null" here rather than becoming
			// empty.
			backupDataHolder.note = lineArray[1];
			backupDataHolder.barcodeValue = lineArray[2];
			backupDataHolder.barcodeType = lineArray[3];
			backupDataHolder.custom   = lineArray[4];
			backupDataHolder.whenUpdated = Long.parseLong(lineArray[5]);
			backupDataHolder.isUpdated = lineArray[6];
			backupDataHolder.userModified = lineArray[7];
			backupDataHolder.merchantId = Long.parseLong(lineArray[8]);

			backupDataHolder.categoryNm = lineArray[9];
			backupDataHolder.categoryImageExists = lineArray[10];
			backupDataHolder.categoryImageName = lineArray[11];
			backupDataHolder.categorySortOrder = Long.parseLong(lineArray[12]);
			backupDataHolder.categoryDeleted = lineArray[13];

			backupDataHolder.subCategoryId = Long.parseLong(lineArray[14]);
			backupDataHolder.subCategoryNm = lineArray[15];
			backupDataHolder.branchOpen = lineArray[16];
			backupDataHolder.image = lineArray[17];
			backupDataHolder.subCategorySortOrder =  Long.parseLong(lineArray[18]);
			backupDataHolder.subCategoryDeleted = lineArray[19];

			backupDataHolder.itemId = Long.parseLong(lineArray[20]);
			backupDataHolder.itemName = lineArray[21];
			backupDataHolder.isGeneric = lineArray[22];
			backupDataHolder.genericUnitType = lineArray[23];
			backupDataHolder.fav = lineArray[24];
			// Float.parseFloat accepts forms that Float's string form can produce, such as "2.5",
			// "1.0E10" and "NaN", so written floats read back unchanged.
			backupDataHolder.itemSize =  Float.parseFloat(lineArray[25]);
			backupDataHolder.itemPrice =  Float.parseFloat(lineArray[26]);
			backupDataHolder.itemUnitId = Long.parseLong(lineArray[27]);
			backupDataHolder.itemUnitType = lineArray[28];
			backupDataHolder.hasPhoto = lineArray[29];
			backupDataHolder.photoLocation = lineArray[30];
			backupDataHolder.itemTaxable = lineArray[31];
			backupDataHolder.itemDeleted = lineArray[32];

			backupDataHolder.itemSetting1 = lineArray[33];
			backupDataHolder.itemSetting2 = lineArray[34];
			backupDataHolder.syncItemId = Long.parseLong(lineArray[35]);
			backupDataHolder.brandItemUnitId = Long.parseLong(lineArray[36]);
			backupDataHolder.itemTaxable2 = lineArray[37];
			backupDataHolder.itemTaxable3 = lineArray[38];


			backupDataHolder.shoppingListId = Long.parseLong(lineArray[39]);
			backupDataHolder.shoppingListName = lineArray[40];
			backupDataHolder.listType = lineArray[41];
			backupDataHolder.cardId  = Long.parseLong(lineArray[42]);
			backupDataHolder.exportListEnabled = lineArray[43];
			backupDataHolder.syncList = lineArray[44];
			backupDataHolder.shoppingListDeleted = lineArray[45];
			backupDataHolder.syncListId = Long.parseLong(lineArray[46]);
			backupDataHolder.imageLocation = lineArray[47];

			backupDataHolder.recipeId = Long.parseLong(lineArray[48]);
			backupDataHolder.recipeName = lineArray[49];
			backupDataHolder.directions = lineArray[50];
            backupDataHolder.preparationTime = lineArray[51];
            // Uses Integer.parseInt, the only int column. Digits that fit a long but not an int
            // still fail.
            backupDataHolder.servingSize = Integer.parseInt(lineArray[52]);
          	backupDataHolder.recipeURL = lineArray[53];
          	backupDataHolder.recipePhoto1 = lineArray[54];
          	backupDataHolder.recipePhoto2 = lineArray[55];
          	backupDataHolder.recipePhotoLocation = lineArray[56];

            backupDataHolder.checked = lineArray[57];
            backupDataHolder.shoppingListItemDeleted = lineArray[58];
            // Columns 59 to 63 alternate between float and long parsing. Their order must match
            // the field types, or values like "1.5" reaching a long parse will throw.
            backupDataHolder.shoppingListItemUnitPrice =  Float.parseFloat(lineArray[59]);
            backupDataHolder.coupon = lineArray[60];
            backupDataHolder.couponTypeId =  Long.parseLong(lineArray[61]);
            backupDataHolder.couponTypeValue = Float.parseFloat(lineArray[62]);
            backupDataHolder.quantity = Float.parseFloat(lineArray[63]);
            backupDataHolder.aisleOrderId = Long.parseLong(lineArray[64]);
            backupDataHolder.position = Long.parseLong(lineArray[65]);
            backupDataHolder.aisleOpen         = lineArray[66];
            backupDataHolder.showAisle         = lineArray[67];

			backupDataHolder.merchantName = lineArray[68];
			// Phone is parsed as a long, so it loses any leading zeros. "0123" is stored as 123
			// and written back as "123".
			backupDataHolder.phone = Long.parseLong(lineArray[69]);
			backupDataHolder.flyerURL = lineArray[70];
			backupDataHolder.merchantURL = lineArray[71];
			backupDataHolder.hasMerchantIcon = lineArray[72];
			backupDataHolder.merchantLocation = lineArray[73];
			backupDataHolder.merchantIconName = lineArray[74];
			backupDataHolder.listPriceUpdatedDate = lineArray[75];
			// Column 76 ends the merchant and list part of the row. The app-wide settings start at
			// column 77.
			backupDataHolder.backupType = lineArray[76];


          	backupDataHolder.defaultWeightUnit = lineArray[77];
          	backupDataHolder.newSyncUpdate = lineArray[78];
			backupDataHolder.syncUserId = lineArray[79];
			backupDataHolder.syncEnabled = lineArray[80];
			backupDataHolder.searchDefaultSetting = lineArray[81];
			// appId at column 82 and dbVersion at column 83 are parsed as longs, so non-numeric
			// text here rejects the row.
			backupDataHolder.appId = Long.parseLong(lineArray[82]);
			backupDataHolder.dbVersion = Long.parseLong(lineArray[83]);
			backupDataHolder.userLocation = lineArray[84];
			backupDataHolder.detectProximity = lineArray[85];
			backupDataHolder.authorized = lineArray[86];
			backupDataHolder.lastExportDate = Long.parseLong(lineArray[87]);
			backupDataHolder.lastImportDate = Long.parseLong(lineArray[88]);
			backupDataHolder.listExportingEnabled = lineArray[89];
			backupDataHolder.listImportingEnabled = lineArray[90];
			backupDataHolder.pollInterval = Long.parseLong(lineArray[91]);
			backupDataHolder.exportErrorComment = lineArray[92];
			backupDataHolder.importErrorComment =  lineArray[93];
			backupDataHolder.globalTaxable = lineArray[94];
			backupDataHolder.globalTaxRate = Float.parseFloat(lineArray[95]);
			backupDataHolder.specialTaxRate = Float.parseFloat(lineArray[96]);
			backupDataHolder.defaultListId =  Long.parseLong(lineArray[97]);
			backupDataHolder.currencyId =  Long.parseLong(lineArray[98]);
			backupDataHolder.acceptTerms = lineArray[99];
			// Columns 99 to 101 mix text, long and text. acceptTerms and version keep whatever
			// text the row holds, including "null".
			backupDataHolder.merchantDataTimeStamp = Long.parseLong(lineArray[100]);
			backupDataHolder.version = lineArray[101];
			backupDataHolder.showWhatsNewScreen = lineArray[102];
			backupDataHolder.targetView = lineArray[103];
			backupDataHolder.specialTaxRate2 = Float.parseFloat(lineArray[104]);
			// globalSeqId at column 105 is the last value before the six per-type sequence
			// columns.
			backupDataHolder.globalSeqId = Long.parseLong(lineArray[105]);

			backupDataHolder.itemIdUserSeq        = Long.parseLong(lineArray[106]);
			backupDataHolder.categoryIdUserSeq    = Long.parseLong(lineArray[107]);
			backupDataHolder.subCategoryIdUserSeq = Long.parseLong(lineArray[108]);
			backupDataHolder.merchantIdUserSeq    = Long.parseLong(lineArray[109]);
			backupDataHolder.aisleOrderIdUserSeq  = Long.parseLong(lineArray[110]);
			backupDataHolder.listIdUserSeq        = Long.parseLong(lineArray[111]);
			backupDataHolder.licensedPreviously   = lineArray[112];
			// Index 113 is the highest one read, so lineArray must have at least 114 elements. A
			// shorter array throws ArrayIndexOutOfBoundsException here or earlier.
			backupDataHolder.licenseStatus        = lineArray[113];

		} catch(Exception e)	{
			// The message includes the exception's string form, which names its type and usually
			// the bad input or index.
			Log.d("BackupDataHolder", " Exception caught while getting backupDataHolder object " + e);
			backupDataHolder = null;
		}

		// Callers must check for null before use, since every failure path ends here with null.
		return backupDataHolder;
	}

  	/**
  	 * Column 77 of the row, copied as text with no conversion.
  	 */
  	public String getDefaultWeightUnit() {
		return defaultWeightUnit;
	}

	public void setDefaultWeightUnit(String defaultWeightUnit) {
		this.defaultWeightUnit = defaultWeightUnit;
	}

	public String getNewSyncUpdate() {
		return newSyncUpdate;
	}

	public void setNewSyncUpdate(String values) {
		this.newSyncUpdate = values;
	}

  	public String getSyncUserId() {
		return syncUserId;
	}

	public void setSyncUserId(String values) {
		this.syncUserId = values;
	}

    /**
     * Column 80, held as text. Nothing here checks its value.
     */
    public String getSyncEnabled() {
		return syncEnabled;
	}

	public void setSyncEnabled(String values) {
		this.syncEnabled = values;
	}

	public String getSearchDefaultSetting() {
		return searchDefaultSetting;
	}

	public void setSearchDefaultSetting(String values) {
		this.searchDefaultSetting = values;
	}

	/**
	 * Column 82 of the row, parsed with Long.parseLong when read back.
	 */
	public long getAppId() {
		return appId;
	}

	public void setAppId(long values) {
		this.appId = values;
	}

	/**
	 * Column 83, also parsed as a long, so only integer values round-trip.
	 */
	public long getDbVersion() {
		return dbVersion;
	}

	public void setDbVersion(long values) {
		this.dbVersion = values;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(String values) {
		this.userLocation = values;
	}

	public String getDetectProximity() {
		return detectProximity;
	}

	public void setDetectProximity(String values) {
		this.detectProximity = values;
	}

	public String getAuthorized() {
		return authorized;
	}

	public void setAuthorized(String values) {
		this.authorized = values;
	}

	/**
	 * Columns 87 and 88 are longs. A fresh holder writes them as "0".
	 */
	public long getLastExportDate() {
		return lastExportDate;
	}

	public void setLastExportDate(long values) {
		this.lastExportDate = values;
	}
	public long getLastImportDate() {
		return lastImportDate;
	}

	public void setLastImportDate(long values) {
		this.lastImportDate = values;
	}

	public String getListExportingEnabled() {
		return listExportingEnabled;
	}

	public void setListExportingEnabled(String values) {
		this.listExportingEnabled = values;
	}

	public String getListImportingEnabled() {
		return listImportingEnabled;
	}

	public void setListImportingEnabled(String values) {
		this.listImportingEnabled = values;
	}

	/**
	 * Column 91, stored as a long. Its units are not fixed by this class.
	 */
	public long getPollInterval() {
		return pollInterval;
	}

	public void setPollInterval(long values) {
		this.pollInterval = values;
	}

	public String getExportErrorComment() {
		return exportErrorComment;
	}

	public void setExportErrorComment(String values) {
		this.exportErrorComment = values;
	}

	public String getImportErrorComment() {
		return importErrorComment;
	}

	public void setImportErrorComment(String values) {
		this.importErrorComment = values;
	}

	public String getGlobalTaxable() {
		return globalTaxable;
	}

	public void setGlobalTaxable(String values) {
		this.globalTaxable = values;
	}

	/**
	 * Column 95, and specialTaxRate at column 96, are floats. For example, 8.25f is written as
	 * "8.25" and read back as 8.25f.
	 */
	public float getGlobalTaxRate() {
		return globalTaxRate;
	}

	public void setGlobalTaxRate(float values) {
		this.globalTaxRate = values;
	}

	public float getSpecialTaxRate() {
		return specialTaxRate;
	}

	public void setSpecialTaxRate(float values) {
		this.specialTaxRate = values;
	}

	/**
	 * Columns 97 and 98, both parsed as longs.
	 */
	public long getDefaultListId() {
		return defaultListId;
	}

	public void setDefaultListId(long values) {
		this.defaultListId = values;
	}

	public long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(long values) {
		this.currencyId = values;
	}

	/**
	 * Column 99. On a fresh holder this returns null, because the field has no initializer.
	 */
	public String getAcceptTerms() {
		return acceptTerms;
	}

	/**
	 * Matches "null" in any letter case, so "NULL" and "Null" also become "". A real Java null
	 * passes the first test as false and is stored as null.
	 */
	public void setAcceptTerms(String values) {
		if (values != null && values.equalsIgnoreCase("null")) {
			this.acceptTerms = "";
		} else {
			this.acceptTerms = values;
		}
	}

	public long getMerchantDataTimeStamp() {
		return merchantDataTimeStamp;
	}

	public void setMerchantDataTimeStamp(long values) {
		this.merchantDataTimeStamp = values;
	}

	/**
	 * Column 101. It can be null on a fresh holder, or "null" text on a parsed one, since parsing
	 * skips the setter.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Same normalization as setAcceptTerms. Any casing of the word null becomes an empty string,
	 * and a Java null is kept as null.
	 */
	public void setVersion(String values) {
		if (values != null && values.equalsIgnoreCase("null")) {
			this.version = "";
		} else {
			this.version = values;
		}
	}

	public String getShowWhatsNewScreen() {
		return showWhatsNewScreen;
	}

	public void setShowWhatsNewScreen(String values) {
		this.showWhatsNewScreen = values;
	}

	public String getTargetView() {
		return targetView;
	}

	public void setTargetView(String values) {
		this.targetView = values;
	}

	/**
	 * Column 104, a float, written in Float's string form like the other tax rates.
	 */
	public float getSpecialTaxRate2() {
		return specialTaxRate2;
	}

	public void setSpecialTaxRate2(float values) {
		this.specialTaxRate2 = values;
	}

	/**
	 * Column 105, parsed as a long.
	 */
	public long getGlobalSeqId() {
		return globalSeqId;
	}

	public void setGlobalSeqId(long values) {
		this.globalSeqId = values;
	}

	/**
	 * Column 0, the first value in both the header and the row array.
	 */
	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getBarcodeValue() {
		return barcodeValue;
	}

	/**
	 * Turns the text "null" in any casing into "", so that placeholder is not kept as a barcode.
	 * Any other value, including Java null, is stored as given.
	 */
	public void setBarcodeValue(String barcodeValue) {
		if (barcodeValue != null && barcodeValue.equalsIgnoreCase("null")) {
			this.barcodeValue = "";
		} else {
			this.barcodeValue = barcodeValue;
		}
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	/**
	 * Applies the same "null"-to-empty rule as setBarcodeValue, for column 3.
	 */
	public void setBarcodeType(String barcodeType) {
		if (barcodeType != null && barcodeType.equalsIgnoreCase("null")) {
			this.barcodeType = "";
		} else {
			this.barcodeType = barcodeType;
		}
	}

	public String getCustom() {
		return custom;
	}

	/**
	 * Any casing of "null" becomes "". A Java null is stored unchanged and is later written as the
	 * text null.
	 */
	public void setCustom(String custom) {
		if (custom != null && custom.equalsIgnoreCase("null")) {
			this.custom = "";
		} else {
			this.custom = custom;
		}
	}

	public long getWhenUpdated() {
		return whenUpdated;
	}

	/**
	 * Column 5. Parsing accepts only integer text, so values set here round-trip exactly.
	 */
	public void setWhenUpdated(long whenUpdated) {
		this.whenUpdated = whenUpdated;
	}

	public String getIsUpdated() {
		return isUpdated;
	}

	/**
	 * Normalizes "null" text to "" the same way as the barcode setters. Parsing column 6 does not
	 * go through this setter.
	 */
	public void setIsUpdated(String isUpdated) {
		if (isUpdated != null && isUpdated.equalsIgnoreCase("null")) {
			this.isUpdated = "";
		} else {
			this.isUpdated = isUpdated;
		}
	}

	public String getUserModified() {
		return userModified;
	}

	public void setUserModified(String userModified) {
		this.userModified = userModified;
	}

	/**
	 * Column 8, parsed as a long.
	 */
	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public String getCategoryNm() {
		return categoryNm;
	}

	public void setCategoryNm(String categoryNm) {
		this.categoryNm = categoryNm;
	}

	public String getCategoryImageExists() {
		return categoryImageExists;
	}

	public void setCategoryImageExists(String categoryImageExists) {
		this.categoryImageExists = categoryImageExists;
	}

	public String getCategoryImageName() {
		return categoryImageName;
	}

	public void setCategoryImageName(String categoryImageName) {
		this.categoryImageName = categoryImageName;
	}

	/**
	 * Column 12, the category sort position as a long.
	 */
	public long getCategorySortOrder() {
		return categorySortOrder;
	}

	public void setCategorySortOrder(long categorySortOrder) {
		this.categorySortOrder = categorySortOrder;
	}

	public String getCategoryDeleted() {
		return categoryDeleted;
	}

	public void setCategoryDeleted(String categoryDeleted) {
		this.categoryDeleted = categoryDeleted;
	}

	public long getSubCategoryId() {
		return subCategoryId;
	}

	public void setSubCategoryId(long subCategoryId) {
		this.subCategoryId = subCategoryId;
	}

	public String getSubCategoryNm() {
		return subCategoryNm;
	}

	public void setSubCategoryNm(String subCategoryNm) {
		this.subCategoryNm = subCategoryNm;
	}

	public String getBranchOpen() {
		return branchOpen;
	}

	public void setBranchOpen(String branchOpen) {
		this.branchOpen = branchOpen;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * Column 18, the subcategory counterpart of categorySortOrder.
	 */
	public long getSubCategorySortOrder() {
		return subCategorySortOrder;
	}

	public void setSubCategorySortOrder(long subCategorySortOrder) {
		this.subCategorySortOrder = subCategorySortOrder;
	}

	public String getSubCategoryDeleted() {
		return subCategoryDeleted;
	}

	public void setSubCategoryDeleted(String subCategoryDeleted) {
		this.subCategoryDeleted = subCategoryDeleted;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getIsGeneric() {
		return isGeneric;
	}

	public void setIsGeneric(String isGeneric) {
		this.isGeneric = isGeneric;
	}

	public String getGenericUnitType() {
		return genericUnitType;
	}

	public void setGenericUnitType(String genericUnitType) {
		this.genericUnitType = genericUnitType;
	}

	public String getFav() {
		return fav;
	}

	public void setFav(String fav) {
		this.fav = fav;
	}

	/**
	 * Column 25. A float, so values such as 0.1 are stored as the nearest float.
	 */
	public float getItemSize() {
		return itemSize;
	}

	public void setItemSize(float itemSize) {
		this.itemSize = itemSize;
	}

	/**
	 * Column 26, a float like itemSize.
	 */
	public float getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(float itemPrice) {
		this.itemPrice = itemPrice;
	}

	public long getItemUnitId() {
		return itemUnitId;
	}

	public void setItemUnitId(long itemUnitId) {
		this.itemUnitId = itemUnitId;
	}

	/**
	 * Returns "Quantity" on a fresh holder until a setter or a parsed row replaces it.
	 */
	public String getItemUnitType() {
		return itemUnitType;
	}

	public void setItemUnitType(String itemUnitType) {
		this.itemUnitType = itemUnitType;
	}

	public String getHasPhoto() {
		return hasPhoto;
	}

	public void setHasPhoto(String hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public String getPhotoLocation() {
		return photoLocation;
	}

	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}

	public String getItemTaxable() {
		return itemTaxable;
	}

	public void setItemTaxable(String itemTaxable) {
		this.itemTaxable = itemTaxable;
	}

	public String getItemDeleted() {
		return itemDeleted;
	}

	public void setItemDeleted(String itemDeleted) {
		this.itemDeleted = itemDeleted;
	}

	public String getItemSetting1() {
		return itemSetting1;
	}

	public void setItemSetting1(String itemSetting1) {
		this.itemSetting1 = itemSetting1;
	}

	public String getItemSetting2() {
		return itemSetting2;
	}

	public void setItemSetting2(String itemSetting2) {
		this.itemSetting2 = itemSetting2;
	}

	/**
	 * Columns 35 and 36 are both parsed as longs.
	 */
	public long getSyncItemId() {
		return syncItemId;
	}

	public void setSyncItemId(long syncItemId) {
		this.syncItemId = syncItemId;
	}

	public long getBrandItemUnitId() {
		return brandItemUnitId;
	}

	public void setBrandItemUnitId(long brandItemUnitId) {
		this.brandItemUnitId = brandItemUnitId;
	}

	public String getItemTaxable2() {
		return itemTaxable2;
	}

	public void setItemTaxable2(String itemTaxable2) {
		this.itemTaxable2 = itemTaxable2;
	}

	public String getItemTaxable3() {
		return itemTaxable3;
	}

	public void setItemTaxable3(String itemTaxable3) {
		this.itemTaxable3 = itemTaxable3;
	}

	/**
	 * Column 39, the first shopping list column.
	 */
	public long getShoppingListId() {
		return shoppingListId;
	}

	public void setShoppingListId(long shoppingListId) {
		this.shoppingListId = shoppingListId;
	}

	public String getShoppingListName() {
		return shoppingListName;
	}

	public void setShoppingListName(String shoppingListName) {
		this.shoppingListName = shoppingListName;
	}

	public String getListType() {
		return listType;
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public long getCardId() {
		return cardId;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
	}

	public String getExportListEnabled() {
		return exportListEnabled;
	}

	public void setExportListEnabled(String exportListEnabled) {
		this.exportListEnabled = exportListEnabled;
	}

	public String getSyncList() {
		return syncList;
	}

	public void setSyncList(String syncList) {
		this.syncList = syncList;
	}

	public String getShoppingListDeleted() {
		return shoppingListDeleted;
	}

	public void setShoppingListDeleted(String shoppingListDeleted) {
		this.shoppingListDeleted = shoppingListDeleted;
	}

	/**
	 * Column 46, parsed as a long.
	 */
	public long getSyncListId() {
		return syncListId;
	}

	public void setSyncListId(long syncListId) {
		this.syncListId = syncListId;
	}

	public String getImageLocation() {
		return imageLocation;
	}

	public void setImageLocation(String imageLocation) {
		this.imageLocation = imageLocation;
	}

	/**
	 * Column 48, the first recipe column.
	 */
	public long getRecipeId() {
		return recipeId;
	}

	public void setRecipeId(long recipeId) {
		this.recipeId = recipeId;
	}

	public String getRecipeName() {
		return recipeName;
	}

	public void setRecipeName(String recipeName) {
		this.recipeName = recipeName;
	}

	public String getDirections() {
		return directions;
	}

	public void setDirections(String directions) {
		this.directions = directions;
	}

	public String getPreparationTime() {
		return preparationTime;
	}

	public void setPreparationTime(String preparationTime) {
		this.preparationTime = preparationTime;
	}

	/**
	 * Column 52, the only int column. Parsing rejects values outside the int range.
	 */
	public int getServingSize() {
		return servingSize;
	}

	public void setServingSize(int servingSize) {
		this.servingSize = servingSize;
	}

	public String getRecipeURL() {
		return recipeURL;
	}

	public void setRecipeURL(String recipeURL) {
		this.recipeURL = recipeURL;
	}

	public String getRecipePhoto1() {
		return recipePhoto1;
	}

	public void setRecipePhoto1(String recipePhoto1) {
		this.recipePhoto1 = recipePhoto1;
	}

	public String getRecipePhoto2() {
		return recipePhoto2;
	}

	public void setRecipePhoto2(String recipePhoto2) {
		this.recipePhoto2 = recipePhoto2;
	}

	public String getRecipePhotoLocation() {
		return recipePhotoLocation;
	}

	public void setRecipePhotoLocation(String recipePhotoLocation) {
		this.recipePhotoLocation = recipePhotoLocation;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getShoppingListItemDeleted() {
		return shoppingListItemDeleted;
	}

	public void setShoppingListItemDeleted(String shoppingListItemDeleted) {
		this.shoppingListItemDeleted = shoppingListItemDeleted;
	}

	/**
	 * Column 59, a float.
	 */
	public float getShoppingListItemUnitPrice() {
		return shoppingListItemUnitPrice;
	}

	public void setShoppingListItemUnitPrice(float shoppingListItemUnitPrice) {
		this.shoppingListItemUnitPrice = shoppingListItemUnitPrice;
	}

	public String getCoupon() {
		return coupon;
	}

	/**
	 * Applies the same rule as the other normalizing setters: "null" in any casing becomes "", and
	 * everything else, including Java null, is stored as given.
	 */
	public void setCoupon(String coupon) {
		if (coupon != null && coupon.equalsIgnoreCase("null")) {
			this.coupon = "";
		} else {
			this.coupon = coupon;
		}
	}

	/**
	 * Columns 61 and 62 pair a long id with a float value.
	 */
	public long getCouponTypeId() {
		return couponTypeId;
	}

	public void setCouponTypeId(long couponTypeId) {
		this.couponTypeId = couponTypeId;
	}

	public float getCouponTypeValue() {
		return couponTypeValue;
	}

	public void setCouponTypeValue(float couponTypeValue) {
		this.couponTypeValue = couponTypeValue;
	}

	/**
	 * Column 63, a float, so fractional quantities such as 1.5 round-trip.
	 */
	public float getQuantity() {
		return quantity;
	}

	public void setQuantity(float quantity) {
		this.quantity = quantity;
	}

	public long getAisleOrderId() {
		return aisleOrderId;
	}

	public void setAisleOrderId(long aisleOrderId) {
		this.aisleOrderId = aisleOrderId;
	}

	/**
	 * Column 65, parsed as a long.
	 */
	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public String getAisleOpen() {
		return aisleOpen;
	}

	public void setAisleOpen(String aisleOpen) {
		this.aisleOpen = aisleOpen;
	}

	/**
	 * Returns "Y" on a fresh holder until it is set or parsed.
	 */
	public String getShowAisle() {
		return showAisle;
	}

	public void setShowAisle(String showAisle) {
		this.showAisle = showAisle;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * Column 69. Because it is a long, leading zeros are lost between set and get.
	 */
	public long getPhone() {
		return phone;
	}

	public void setPhone(long phone) {
		this.phone = phone;
	}

	public String getFlyerURL() {
		return flyerURL;
	}

	public void setFlyerURL(String flyerURL) {
		this.flyerURL = flyerURL;
	}

	public String getMerchantURL() {
		return merchantURL;
	}

	public void setMerchantURL(String merchantURL) {
		this.merchantURL = merchantURL;
	}

	public String getHasMerchantIcon() {
		return hasMerchantIcon;
	}

	public void setHasMerchantIcon(String hasMerchantIcon) {
		this.hasMerchantIcon = hasMerchantIcon;
	}

	public String getMerchantLocation() {
		return merchantLocation;
	}

	public void setMerchantLocation(String merchantLocation) {
		this.merchantLocation = merchantLocation;
	}

	public String getMerchantIconName() {
		return merchantIconName;
	}

	public void setMerchantIconName(String merchantIconName) {
		this.merchantIconName = merchantIconName;
	}

	public String getListPriceUpdatedDate() {
		return listPriceUpdatedDate;
	}

	public void setListPriceUpdatedDate(String listPriceUpdatedDate) {
		this.listPriceUpdatedDate = listPriceUpdatedDate;
	}

  	/**
  	 * Column 76, copied as text.
  	 */
  	public String getBackupType() {
  		return backupType;
  	}

  	public void setBackupType(String values) {
  		this.backupType = values;
  	}

    /**
     * The per-type sequence fields occupy columns 106 to 111 in the order item, category,
     * subcategory, merchant, aisle order and list. Each is parsed as a long.
     */
    public long getItemIdUserSeq() {
		return itemIdUserSeq;
	}

	public void setItemIdUserSeq(long values) {
		this.itemIdUserSeq = values;
	}

  	public long getCategoryIdUserSeq() {
		return categoryIdUserSeq;
	}

	public void setCategoryIdUserSeq(long values) {
		this.categoryIdUserSeq = values;
	}

  	public long getSubCategoryIdUserSeq() {
		return subCategoryIdUserSeq;
	}

	public void setSubCategoryIdUserSeq(long values) {
		this.subCategoryIdUserSeq = values;
	}

  	public long getMerchantIdUserSeq() {
		return merchantIdUserSeq;
	}

	public void setMerchantIdUserSeq(long values) {
		this.merchantIdUserSeq = values;
	}

  	public long getAisleOrderIdUserSeq() {
		return aisleOrderIdUserSeq;
	}

	public void setAisleOrderIdUserSeq(long values) {
		this.aisleOrderIdUserSeq = values;
	}

  	/**
  	 * Column 111, the last of the six sequence columns.
  	 */
  	public long getListIdUserSeq() {
		return listIdUserSeq;
	}

	public void setListIdUserSeq(long values) {
		this.listIdUserSeq = values;
	}


  	/**
  	 * Column 112. It is null on a fresh holder, because the field has no initializer.
  	 */
  	public String getLicensedPreviously() {
		return licensedPreviously;
	}

	/**
	 * Stores the value as given, with no "null"-text normalization, unlike setVersion or
	 * setAcceptTerms.
	 */
	public void setLicensedPreviosly(String values) {
		this.licensedPreviously = values;
	}


  	/**
  	 * Column 113, the last column read by getBackupDataHolder and the last written by
  	 * getValuesAsArray.
  	 */
  	public String getLicenseStatus() {
		return licenseStatus;
	}

	public void setLicenseStatus(String values) {
		this.licenseStatus = values;
	}

    /**
     * Returns false for every holder built by getBackupDataHolder, because the flag is not part of
     * the row.
     */
    public boolean isRecipeList() {
        return isRecipeList;
    }

    /**
     * Only this setter changes the flag. The value lives only in memory and is not written by
     * getValuesAsArray.
     */
    public void setIsRecipeList(boolean isRecipeList) {
        this.isRecipeList = isRecipeList;
    }

}
