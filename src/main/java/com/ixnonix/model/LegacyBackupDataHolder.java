/*
 * Holds one flat backup row that mixes item, category, subcategory, shopping list, list item,
 * coupon, tax, sync and app-setting values, and converts that row to and from an array of text
 * columns. getValuesAsArray writes 94 values in a fixed order, getHeaderValues returns the 94
 * matching column names in the same order, and the static getBackupDataHolder reads such an array
 * back by position into a new holder. The three lists share one column order, so a field that is
 * added, removed or moved in one must be changed the same way in the other two. Most String fields
 * start as "" and most String setters ignore null, so those fields stay non-null unless null is
 * written into them directly.
 */
package com.ixnonix.model;

/**
 * A plain mutable holder with no constructor logic and no synchronization; each instance stands
 * for one row, and getBackupDataHolder fills a fresh one per array rather than reusing an existing
 * holder.
 */
public class LegacyBackupDataHolder {
	 /**
	  * Fields have package access, so code in the same package can read or write them without
	  * going through the setters and their null checks. Numeric fields start at 0 and most String
	  * fields at "", so a holder that was never filled exports "0", "0.0" or an empty column in
	  * each position.
	  */
	 long aisleOrderId;
	 String barcodeType ="";
	 String barcodeValue="";
	 String branchOpen="";
	 long brandItemUnitId;
	 long cardId;
	 String categoryDeleted="";
	 long categoryId;
	 String categoryImageExists="";
	 String categoryImageName="";
	 String categoryNm="";
	 long categorySortOrder;
	 String categoryUserModified="";
	 long categoryWhenUpdated;
	 String checked="";
	 String coupon="";
	 long couponTypeId;
	 float couponTypeValue;
	 String customCategory="";
	 String customItem="";
	 String customSubCategory="";
	 String defaultWeightUnit="";
	 String detectProximity="";
	 String exportListEnabled="";
	 String fav="";
	 String genericUnitType="";
	 String hasPhoto="";
	 String image="";
	 String isGeneric="";
	 String isUpdated="";
	 String itemDeleted="";
	 long itemId;
	 String itemName="";
	 float itemPrice;
	 String itemSetting1="";
	 String itemSetting2="";
	 float itemSize;
	 String itemTaxable="";
	 long itemUnitId;
	 /**
	  * Apart from showWhatsNewScreen, this is the only field with a non-empty default, so a fresh
	  * holder exports "Quantity" in column 53 rather than "".
	  */
	 String itemUnitType="Quantity";
	 String itemUserModified="";
	 long itemWhenUpdated;
	 String listType="";
	 long merchantId;
	 String newSyncUpdate="";
	 String note="";
	 String photoLocation="";
	 float quantity;
	 String shoppingListDeleted="";
	 long shoppingListId;
	 String shoppingListItemDeleted="";
	 float shoppingListItemUnitPrice;
	 long shoppingListItemWhenUpdated;
	 String shoppingListName="";
	 long shoppingListWhenUpdated;
	 long subCategoryId;
	 String subCategoryNm="";
	 long subCategorySortOrder;
	 String subCategoryUserModified="";
	 long subCategoryWhenUpdated;
	 long syncItemId;
	 String syncList="";
	 String syncUserId="";

	/**
	 * acceptTerms and version have no initializer and so start as null. String.valueOf writes a
	 * null field as the four-letter text "null", and getBackupDataHolder then reads that text back
	 * as the string "null", not as null.
	 */
	String acceptTerms;
	String version;
	/**
	 * Last of the 94 columns and the only optional one when parsing: an input array of exactly 93
	 * entries leaves this at "N".
	 */
	String showWhatsNewScreen = "N";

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
		// Like most String setters in this class, a null argument is ignored and the earlier
		// value, "" by default, stays in place. A getter can therefore still return null only if
		// the field was assigned directly or through one of the setters that skip this check.
		if(itemName!=null)
			this.itemName = itemName;
	}
	public String getIsGeneric() {
		return isGeneric;
	}
	public void setIsGeneric(String isGeneric) {
		if(isGeneric!=null)
		this.isGeneric = isGeneric;
	}
	public String getGenericUnitType() {
		return genericUnitType;
	}
	public void setGenericUnitType(String genericUnitType) {
		if(genericUnitType!=null)
			this.genericUnitType = genericUnitType;
	}
	public String getFav() {
		return fav;
	}
	public void setFav(String fav) {
		if(fav!=null)
			this.fav = fav;
	}
	public float getItemSize() {
		return itemSize;
	}
	public void setItemSize(float itemSize) {
		// Numeric setters take any value, including 0, negatives and NaN, with no range check.
		this.itemSize = itemSize;
	}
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
	public String getItemUnitType() {
		return itemUnitType;
	}
	public void setItemUnitType(String itemUnitType) {
		// Because null is ignored here, the "Quantity" default survives a setItemUnitType(null)
		// call.
		if(itemUnitType!=null)
			this.itemUnitType = itemUnitType;
	}
	public String getBarcodeValue() {
		return barcodeValue;
	}
	public void setBarcodeValue(String barcodeValue) {
		if(barcodeValue!=null)
			this.barcodeValue = barcodeValue;
	}
	public String getBarcodeType() {
		return barcodeType;
	}
	public void setBarcodeType(String barcodeType) {
		if(barcodeType!=null)
			this.barcodeType = barcodeType;
	}
	public String getHasPhoto() {
		return hasPhoto;
	}
	public void setHasPhoto(String hasPhoto) {
		if(hasPhoto!=null)
			this.hasPhoto = hasPhoto;
	}
	public String getPhotoLocation() {
		return photoLocation;
	}
	public void setPhotoLocation(String photoLocation) {
		if(photoLocation!=null)
			this.photoLocation = photoLocation;
	}
	public String getItemTaxable() {
		return itemTaxable;
	}
	public void setItemTaxable(String itemTaxable) {
		if(itemTaxable!=null)
			this.itemTaxable = itemTaxable;
	}
	public String getCustomItem() {
		return customItem;
	}
	public void setCustomItem(String customItem) {
		if(customItem!=null)
			this.customItem = customItem;
	}
	public long getItemWhenUpdated() {
		return itemWhenUpdated;
	}
	public void setItemWhenUpdated(long itemWhenUpdated) {
		this.itemWhenUpdated = itemWhenUpdated;
	}
	public String getItemDeleted() {
		return itemDeleted;
	}
	public void setItemDeleted(String itemDeleted) {
		if(itemDeleted!=null)
			this.itemDeleted = itemDeleted;
	}
	public String getItemUserModified() {
		return itemUserModified;
	}
	public void setItemUserModified(String itemUserModified) {
		if(itemUserModified!=null)
			this.itemUserModified = itemUserModified;
	}
	public String getItemSetting1() {
		return itemSetting1;
	}
	public void setItemSetting1(String itemSetting1) {
		if(itemSetting1!=null)
			this.itemSetting1 = itemSetting1;
	}
	public String getItemSetting2() {
		return itemSetting2;
	}
	public void setItemSetting2(String itemSetting2) {
		if(itemSetting2!=null)
			this.itemSetting2 = itemSetting2;
	}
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
	public long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryNm() {
		return categoryNm;
	}
	public void setCategoryNm(String categoryNm) {
		if(categoryNm!=null)
			this.categoryNm = categoryNm;
	}
	public String getCustomCategory() {
		return customCategory;
	}
	public void setCustomCategory(String customCategory) {
		if(customCategory!=null)
			this.customCategory = customCategory;
	}
	public String getCategoryImageExists() {
		return categoryImageExists;
	}
	public void setCategoryImageExists(String categoryImageExists) {
		if(categoryImageExists!=null)
			this.categoryImageExists = categoryImageExists;
	}
	public String getCategoryImageName() {
		return categoryImageName;
	}
	public void setCategoryImageName(String categoryImageName) {
		if(categoryImageName!=null)
			this.categoryImageName = categoryImageName;
	}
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
		if(categoryDeleted!=null)
			this.categoryDeleted = categoryDeleted;
	}
	public long getCategoryWhenUpdated() {
		return categoryWhenUpdated;
	}
	public void setCategoryWhenUpdated(long categoryWhenUpdated) {
		this.categoryWhenUpdated = categoryWhenUpdated;
	}
	public String getCategoryUserModified() {
		return categoryUserModified;
	}
	public void setCategoryUserModified(String categoryUserModified) {
		if(categoryUserModified!=null)
			this.categoryUserModified = categoryUserModified;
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
		if(subCategoryNm!=null)
			this.subCategoryNm = subCategoryNm;
	}
	public String getBranchOpen() {
		return branchOpen;
	}
	public void setBranchOpen(String branchOpen) {
		if(branchOpen!=null)
			this.branchOpen = branchOpen;
	}
	public String getCustomSubCategory() {
		return customSubCategory;
	}
	public void setCustomSubCategory(String customSubCategory) {
		if(customSubCategory!=null)
			this.customSubCategory = customSubCategory;
	}
	public long getSubCategoryWhenUpdated() {
		return subCategoryWhenUpdated;
	}
	public void setSubCategoryWhenUpdated(long subCategoryWhenUpdated) {
		this.subCategoryWhenUpdated = subCategoryWhenUpdated;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		// Unlike the String setters around it, this one stores null as given; getValuesAsArray
		// then writes the text "null" in column 39.
		this.image = image;
	}
	public long getSubCategorySortOrder() {
		return subCategorySortOrder;
	}
	public void setSubCategorySortOrder(long subCategorySortOrder) {
		this.subCategorySortOrder = subCategorySortOrder;
	}
	public String getSubCategoryUserModified() {
		return subCategoryUserModified;
	}
	public void setSubCategoryUserModified(String subCategoryUserModified) {
		if(subCategoryUserModified!=null)
			this.subCategoryUserModified = subCategoryUserModified;
	}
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
		if(shoppingListName!=null)
			this.shoppingListName = shoppingListName;
	}
	public long getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}
	public String getListType() {
		return listType;
	}
	public void setListType(String listType) {
		if(listType!=null)
			this.listType = listType;
	}
	public long getCardId() {
		return cardId;
	}
	public void setCardId(long cardId) {
		this.cardId = cardId;
	}
	public long getAisleOrderId() {
		return aisleOrderId;
	}
	public void setAisleOrderId(long aisleOrderId) {
		this.aisleOrderId = aisleOrderId;
	}
	public String getExportListEnabled() {
		return exportListEnabled;
	}
	public void setExportListEnabled(String exportListEnabled) {
		if(exportListEnabled!=null)
			this.exportListEnabled = exportListEnabled;
	}
	public String getSyncList() {
		return syncList;
	}
	public void setSyncList(String syncList) {
		if(syncList!=null)
			this.syncList = syncList;
	}
	public String getShoppingListDeleted() {
		return shoppingListDeleted;
	}
	public void setShoppingListDeleted(String shoppingListDeleted) {
		if(shoppingListDeleted!=null)
			this.shoppingListDeleted = shoppingListDeleted;
	}
	public long getShoppingListWhenUpdated() {
		return shoppingListWhenUpdated;
	}
	public void setShoppingListWhenUpdated(long shoppingListWhenUpdated) {
		this.shoppingListWhenUpdated = shoppingListWhenUpdated;
	}
	public String getChecked() {
		return checked;
	}
	public void setChecked(String checked) {
		// This setter also stores null as given, which then appears as "null" in column 20 of the
		// exported array.
		this.checked = checked;
	}
	public String getShoppingListItemDeleted() {
		return shoppingListItemDeleted;
	}
	public void setShoppingListItemDeleted(String shoppingListItemDeleted) {
		if(shoppingListItemDeleted!= null)
			this.shoppingListItemDeleted = shoppingListItemDeleted;
	}
	public float getShoppingListItemUnitPrice() {
		return shoppingListItemUnitPrice;
	}
	public void setShoppingListItemUnitPrice(float shoppingListItemUnitPrice) {
		this.shoppingListItemUnitPrice = shoppingListItemUnitPrice;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		if(note!= null)
		this.note = note;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		if(coupon!= null)
		this.coupon = coupon;
	}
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
	public float getQuantity() {
		return quantity;
	}
	public void setQuantity(float quantity) {
		this.quantity = quantity;
	}
	public long getShoppingListItemWhenUpdated() {
		return shoppingListItemWhenUpdated;
	}
	public void setShoppingListItemWhenUpdated(long shoppingListItemWhenUpdated) {
		this.shoppingListItemWhenUpdated = shoppingListItemWhenUpdated;
	}
	public String getIsUpdated() {
		return isUpdated;
	}
	public void setIsUpdated(String isUpdated) {
		if(isUpdated!=null)
		this.isUpdated = isUpdated;
	}
	public String getDefaultWeightUnit() {
		return defaultWeightUnit;
	}
	public void setDefaultWeightUnit(String defaultWeightUnit) {
		if(defaultWeightUnit!=null)
			this.defaultWeightUnit = defaultWeightUnit;
	}
	public String getNewSyncUpdate() {
		return newSyncUpdate;
	}
	public void setNewSyncUpdate(String newSyncUpdate) {
		if(newSyncUpdate!= null)
			this.newSyncUpdate = newSyncUpdate;
	}
	public String getSyncUserId() {
		return syncUserId;
	}
	public void setSyncUserId(String syncUserId) {
		if(syncUserId != null)
			this.syncUserId = syncUserId;
	}
	 /**
	  * This field and those declared after it are still part of the row: syncEnabled is column 84,
	  * searchDefaultSetting 69, appId 4, dbVersion 28 and userLocation 88 in all three ordered
	  * lists.
	  */
	 String syncEnabled ="";
		public String getSyncEnabled() {
			return syncEnabled;
		}
		public void setSyncEnabled(String syncEnabled) {
			if(syncEnabled != null)
				this.syncEnabled = syncEnabled;
		}
		 String searchDefaultSetting=""; 
		public String getSearchDefaultSetting() {
			return searchDefaultSetting;
		}
		public void setSearchDefaultSetting(String searchDefaultSetting) {
			if(searchDefaultSetting != null)
				this.searchDefaultSetting = searchDefaultSetting;
		}
		 long appId;
		public long getAppId() {
			return appId;
		}
		public void setAppId(long appId) {
			this.appId = appId;
		}
		 long dbVersion;
		public long getDbVersion() {
			return dbVersion;
		}
		public void setDbVersion(long dbVersion) {
			this.dbVersion = dbVersion;
		}
		
		 String userLocation ="";
		public String getUserLocation() {
			return userLocation;
		}
		public void setUserLocation(String userLocation) {
			if(userLocation != null)
				this.userLocation = userLocation;
		}
		 
		public String getDetectProximity() {
			return detectProximity;
		}
		public void setDetectProximity(String detectProximity) {
			if(detectProximity != null)
				this.detectProximity = detectProximity;
		}
		/**
		 * authorized is column 5; like the other fields declared down here, its place in the
		 * exported array follows the name order of the header, not where it is declared.
		 */
		String authorized ="";
		public String getAuthorized() {
			return authorized;
		}
		public void setAuthorized(String authorized) {
			if(authorized != null)
				this.authorized = authorized;
		}
		 
		 /**
		  * lastExportDate and lastImportDate are columns 56 and 57 and are parsed with
		  * Long.parseLong, so an import fails as a whole if either column holds anything but a
		  * whole number.
		  */
		 long lastExportDate;
		public long getLastExportDate() {
			return lastExportDate;
		}
		public void setLastExportDate(long lastExportDate) {
			this.lastExportDate = lastExportDate;
		}
		 
		 long lastImportDate;
		public long getLastImportDate() {
			return lastImportDate;
		}
		public void setLastImportDate(long lastImportDate) {
			this.lastImportDate = lastImportDate;
		}
		
		/**
		 * listExportingEnabled and listImportingEnabled are columns 58 and 59, both copied as
		 * plain text with no parsing.
		 */
		String listExportingEnabled ="";
		public String getListExportingEnabled() {
			return listExportingEnabled;
		}
		public void setListExportingEnabled(String listExportingEnabled) {
			if(listExportingEnabled != null)
				this.listExportingEnabled = listExportingEnabled;
		}
		String listImportingEnabled="";
		public String getListImportingEnabled() {
			return listImportingEnabled;
		}
		public void setListImportingEnabled(String listImportingEnabled) {
			if(listImportingEnabled != null)
				this.listImportingEnabled = listImportingEnabled;
		}
		 /**
		  * pollInterval is column 66 and is parsed as a long on import.
		  */
		 long pollInterval;
		public long getPollInterval() {
			return pollInterval;
		}
		public void setPollInterval(long pollInterval) {
			this.pollInterval = pollInterval;
		}
		
		/**
		 * exportErrorComment and importErrorComment are columns 32 and 40; they are free text and
		 * are copied through unchanged.
		 */
		String exportErrorComment ="";
		public String getExportErrorComment() {
			return exportErrorComment;
		}
		public void setExportErrorComment(String exportErrorComment) {
			if(exportErrorComment != null)
				this.exportErrorComment = exportErrorComment;
		}
		String importErrorComment="";
		public String getImportErrorComment() {
			return importErrorComment;
		}
		public void setImportErrorComment(String importErrorComment) {
			if(importErrorComment != null)
				this.importErrorComment = importErrorComment;
		}
		
		
		/**
		 * globalTaxable is column 37 and globalTaxRate is column 36: by character code an
		 * upper-case R sorts before a lower-case a, so the rate comes first.
		 */
		String globalTaxable ="";
		public String getGlobalTaxable() {
			return globalTaxable;
		}
		public void setGlobalTaxable(String globalTaxable) {
			if(globalTaxable != null)
				this.globalTaxable = globalTaxable;			
		}
		float globalTaxRate;
		public float getGlobalTaxRate() {
			return globalTaxRate;
		}
		public void setGlobalTaxRate(float globalTaxRate) {
			this.globalTaxRate = globalTaxRate;
		}
		
		 /**
		  * specialTaxRate is column 77 and is parsed with Float.parseFloat, so "0.075" and
		  * "7.5E-2" both load as the same float.
		  */
		 float specialTaxRate;

		 
		public float getSpecialTaxRate() {
			return specialTaxRate;
		}
		public void setSpecialTaxRate(float specialTaxRate) {
			this.specialTaxRate = specialTaxRate;
		}
	 /**
	  * defaultListId is column 29 and currencyId column 24; both are parsed as longs.
	  */
	 long defaultListId;
	public long getDefaultListId() {
			return defaultListId;
		}
		public void setDefaultListId(long defaultListId) {
			this.defaultListId = defaultListId;
		}
 long currencyId;
	public long getCurrencyId() {
			return currencyId;
		}
		public void setCurrencyId(long currencyId) {
			this.currencyId = currencyId;
		}
		/**
		 * The five UserSeq fields sit right after their base ids in the column order, for example
		 * itemId at 44 and itemIdUserSeq at 45.
		 */
		long itemIdUserSeq;

    public long getItemIdUserSeq() {
		return itemIdUserSeq;
	}
	public void setItemIdUserSeq(long itemIdUserSeq) {
		this.itemIdUserSeq = itemIdUserSeq;
	}
	long categoryIdUserSeq;

	public long getCategoryIdUserSeq() {
		return categoryIdUserSeq;
	}
	public void setCategoryIdUserSeq(long categoryIdUserSeq) {
		this.categoryIdUserSeq = categoryIdUserSeq;
	}
	 long subCategoryIdUserSeq;
	public long getSubCategoryIdUserSeq() {
		return subCategoryIdUserSeq;
	}
	public void setSubCategoryIdUserSeq(long subCategoryIdUserSeq) {
		this.subCategoryIdUserSeq = subCategoryIdUserSeq;
	}
	 long merchantIdUserSeq;
	public long getMerchantIdUserSeq() {
		return merchantIdUserSeq;
	}
	public void setMerchantIdUserSeq(long merchantIdUserSeq) {
		this.merchantIdUserSeq = merchantIdUserSeq;
	}
	 long aisleOrderIdUserSeq;
	public long getAisleOrderIdUserSeq() {
		return aisleOrderIdUserSeq;
	}
	public void setAisleOrderIdUserSeq(long aisleOrderIdUserSeq) {
		this.aisleOrderIdUserSeq = aisleOrderIdUserSeq;
	}
	/**
	 * aisleId is column 0, the first value written and the first parsed; a non-numeric first
	 * column therefore makes getBackupDataHolder fail straight away.
	 */
	long aisleId;
	public long getAisleId() {
		return aisleId;
	}
	public void setAisleId(long aisleId){
		this.aisleId = aisleId;
	}
	/**
	 * position is column 67 and aisleOpen column 1.
	 */
	long position;
	public long getPosition() {
		return position;
	}
	public void setPosition(long position) {
		this.position = position;
	}
	String aisleOpen="";
	public String getAisleOpen() {
		return aisleOpen;
	}
	public void setAisleOpen(String aisleOpen) {
		if(aisleOpen!=null)
			this.aisleOpen = aisleOpen;
	}

	/**
	 * backupType is column 89, the first of the five columns appended after the alphabetical run;
	 * its setter stores null as given.
	 */
	String backupType="";
	public String getBackupType() {
		return backupType;
	}
	public void setBackupType(String backupType) {
		this.backupType = backupType;
	}
	
		
		/**
		 * syncListId is column 90 and the last long parsed on import.
		 */
		long syncListId;
		public long getSyncListId() {
			return syncListId;
		}
		public void setSyncListId(long syncListId) {
			this.syncListId = syncListId;
		}
		public String getAcceptTerms() {
			return acceptTerms;
		}
		/**
		 * No null check here, so passing null keeps or restores the initial null and exports as
		 * "null" in column 91.
		 */
		public void setAcceptTerms(String acceptTerms) {
			this.acceptTerms = acceptTerms;
		}
		/**
		 * Value i of the result lines up with name i of getHeaderValues and with fileValues[i] in
		 * getBackupDataHolder. Feeding the result straight back into getBackupDataHolder carries
		 * every field across except merchantDataTimeStamp, which appears in none of the three
		 * lists.
		 */
		public String[] getValuesAsArray() {
		    // Each value is turned into text on its own, so a "#" inside a string value (a note or
		    // item name, say) stays within its column, and empty values are kept, giving always 94
		    // elements. Numbers use Java's default text form: a float 2.5
		    // becomes "2.5", a large one may become "1.0E10", and both parse back with
		    // Float.parseFloat.
		    return toTextArray(aisleId, aisleOpen, aisleOrderId, aisleOrderIdUserSeq, appId, authorized, barcodeType,
		    barcodeValue, branchOpen, brandItemUnitId, cardId, categoryDeleted, categoryId,
		    categoryIdUserSeq, categoryImageExists, categoryImageName, categoryNm, categorySortOrder,
		    categoryUserModified, categoryWhenUpdated, checked, coupon, couponTypeId, couponTypeValue,
		    currencyId, customCategory, customItem, customSubCategory, dbVersion, defaultListId,
		    defaultWeightUnit, detectProximity, exportErrorComment, exportListEnabled, fav, genericUnitType,
		    globalTaxRate, globalTaxable, hasPhoto, image, importErrorComment, isGeneric,
		    isUpdated, itemDeleted, itemId, itemIdUserSeq, itemName, itemPrice,
		    itemSetting1, itemSetting2, itemSize, itemTaxable, itemUnitId, itemUnitType, itemUserModified,
		    itemWhenUpdated, lastExportDate, lastImportDate, listExportingEnabled, listImportingEnabled,
		    listType, merchantId, merchantIdUserSeq, newSyncUpdate, note, photoLocation, pollInterval,
		    position, quantity, searchDefaultSetting, shoppingListDeleted, shoppingListId,
		    shoppingListItemDeleted, shoppingListItemUnitPrice, shoppingListItemWhenUpdated,
		    shoppingListName, shoppingListWhenUpdated, specialTaxRate, subCategoryId, subCategoryIdUserSeq,
		    subCategoryNm, subCategorySortOrder, subCategoryUserModified, subCategoryWhenUpdated, syncEnabled,
		    syncItemId, syncList, syncUserId, userLocation, backupType, syncListId,
		    acceptTerms, version, showWhatsNewScreen);
		}

		/**
		 * The varargs call boxes each primitive argument, and String.valueOf(Object) turns a null
		 * into "null" instead of throwing. For the boxed numbers and Strings passed here, the
		 * result therefore has one non-null entry per argument in argument order, and a call with
		 * no arguments gives an empty array.
		 */
		static String[] toTextArray(Object... values) {
			String[] text = new String[values.length];
			for (int i = 0; i < values.length; i++)
				text[i] = String.valueOf(values[i]);
			return text;
		}
		
		/**
		 * The first 89 names, aisleId through userLocation, run in alphabetical order by character
		 * code, which puts globalTaxRate before globalTaxable. The last five, backupType,
		 * syncListId, acceptTerms, version and showWhatsNewScreen, are appended after that run. A
		 * new column placed anywhere other than the end shifts every later index in the parser.
		 */
		public static String[] getHeaderValues(){
			String headerValues="aisleId"+"#"+"aisleOpen"+"#"+"aisleOrderId"+"#"+"aisleOrderIdUserSeq"+"#"+"appId"+"#"+"authorized"+"#"+
			"barcodeType"+"#"+"barcodeValue"+"#"+"branchOpen"+"#"+"brandItemUnitId"+"#"+"cardId"+"#"+"categoryDeleted"+"#"+
			"categoryId"+"#"+"categoryIdUserSeq"+"#"+"categoryImageExists"+"#"+"categoryImageName"+"#"+
			"categoryNm"+"#"+"categorySortOrder"+"#"+"categoryUserModified"+"#"+"categoryWhenUpdated"+"#"+"checked"+"#"+
			"coupon"+"#"+"couponTypeId"+"#"+"couponTypeValue"+"#"+"currencyId"+"#"+"customCategory"+"#"+"customItem"+"#"+
			"customSubCategory"+"#"+"dbVersion"+"#"+"defaultListId"+"#"+"defaultWeightUnit"+"#"+"detectProximity"+"#"+
			"exportErrorComment"+"#"+"exportListEnabled"+"#"+"fav"+"#"+"genericUnitType"+"#"+"globalTaxRate"+"#"+
			"globalTaxable"+"#"+"hasPhoto"+"#"+"image"+"#"+"importErrorComment"+"#"+"isGeneric"+"#"+"isUpdated"+"#"+
			"itemDeleted"+"#"+"itemId"+"#"+"itemIdUserSeq"+"#"+"itemName"+"#"+"itemPrice"+"#"+"itemSetting1"+"#"+
			"itemSetting2"+"#"+"itemSize"+"#"+"itemTaxable"+"#"+"itemUnitId"+"#"+"itemUnitType"+"#"+"itemUserModified"+"#"+
			"itemWhenUpdated"+"#"+"lastExportDate"+"#"+"lastImportDate"+"#"+"listExportingEnabled"+"#"+
			"listImportingEnabled"+"#"+"listType"+"#"+"merchantId"+"#"+"merchantIdUserSeq"+"#"+"newSyncUpdate"+"#"+
			"note"+"#"+"photoLocation"+"#"+"pollInterval"+"#"+"position"+"#"+"quantity"+"#"+"searchDefaultSetting"+"#"+
			"shoppingListDeleted"+"#"+"shoppingListId"+"#"+"shoppingListItemDeleted"+"#"+"shoppingListItemUnitPrice"+"#"+
			"shoppingListItemWhenUpdated"+"#"+"shoppingListName"+"#"+"shoppingListWhenUpdated"+"#"+
			"specialTaxRate"+"#"+"subCategoryId"+"#"+"subCategoryIdUserSeq"+"#"+"subCategoryNm"+"#"+
			"subCategorySortOrder"+"#"+"subCategoryUserModified"+"#"+"subCategoryWhenUpdated"+"#"+"syncEnabled"+"#"+
			"syncItemId"+"#"+"syncList"+"#"+"syncUserId"+"#"+"userLocation"+"#"+"backupType"+"#"+"syncListId"+"#"+"acceptTerms"+"#"+
			"version"+"#"+"showWhatsNewScreen";
					
			// No name contains "#" and none is empty, so the split yields exactly 94 names; split
			// dropping trailing empty strings never comes into play here.
			return headerValues.split("#");
			
		}
		// Returns null when the values are malformed or too few.
		 public static LegacyBackupDataHolder getBackupDataHolder(String[] fileValues) {
			 // Column i is read into the field named by header name i. String columns are stored
			 // as given, bypassing the setters, so a null entry stays null. Numeric columns go
			 // through Long.parseLong or Float.parseFloat: "" or "2.5" in a long column throws
			 // NumberFormatException, fewer than 93 entries throws ArrayIndexOutOfBoundsException,
			 // and a null array throws NullPointerException. Entries past index 93 are ignored.
			 LegacyBackupDataHolder holder = new LegacyBackupDataHolder();
			 try
			 {
		// Parsing goes strictly in column order and stops at the first failure; the catch below
		// then throws away whatever was already set.
		holder.aisleId=Long.parseLong(fileValues[0]);
		holder.aisleOpen=fileValues[1];
		holder.aisleOrderId=Long.parseLong(fileValues[2]);
		holder.aisleOrderIdUserSeq=Long.parseLong(fileValues[3]);
		holder.appId=Long.parseLong(fileValues[4]);
		holder.authorized=fileValues[5];
		holder.barcodeType=fileValues[6];
		holder.barcodeValue=fileValues[7];
		holder.branchOpen=fileValues[8];
		holder.brandItemUnitId=Long.parseLong(fileValues[9]);
		holder.cardId=Long.parseLong(fileValues[10]);
		holder.categoryDeleted=fileValues[11];
		holder.categoryId=Long.parseLong(fileValues[12]);
		holder.categoryIdUserSeq=Long.parseLong(fileValues[13]);
		holder.categoryImageExists=fileValues[14];
		holder.categoryImageName=fileValues[15];
		holder.categoryNm=fileValues[16];
		holder.categorySortOrder=Long.parseLong(fileValues[17]);
		holder.categoryUserModified=fileValues[18];
		holder.categoryWhenUpdated=Long.parseLong(fileValues[19]);
		holder.checked=fileValues[20];
		holder.coupon=fileValues[21];
		holder.couponTypeId=Long.parseLong(fileValues[22]);
		// couponTypeValue is the first float column. Float.parseFloat reads back the text
		// Float.toString wrote, for example "2.5" or "1.0E10", to the same float value.
		holder.couponTypeValue=Float.parseFloat(fileValues[23]);
		holder.currencyId=Long.parseLong(fileValues[24]);
		holder.customCategory=fileValues[25];
		holder.customItem=fileValues[26];
		holder.customSubCategory=fileValues[27];
		holder.dbVersion=Long.parseLong(fileValues[28]);
		holder.defaultListId=Long.parseLong(fileValues[29]);
		holder.defaultWeightUnit=fileValues[30];
		holder.detectProximity=fileValues[31];
		holder.exportErrorComment=fileValues[32];
		holder.exportListEnabled=fileValues[33];
		holder.fav=fileValues[34];
		holder.genericUnitType=fileValues[35];
		holder.globalTaxRate=Float.parseFloat(fileValues[36]);
		holder.globalTaxable=fileValues[37];
		holder.hasPhoto=fileValues[38];
		holder.image=fileValues[39];
		holder.importErrorComment=fileValues[40];
		holder.isGeneric=fileValues[41];
		holder.isUpdated=fileValues[42];
		holder.itemDeleted=fileValues[43];
		// itemId at 44 and itemIdUserSeq at 45 are both longs, and itemName at 46 is taken as
		// text, so an item name containing digits or "#" loads unchanged.
		holder.itemId=Long.parseLong(fileValues[44]);
		holder.itemIdUserSeq=Long.parseLong(fileValues[45]);
		holder.itemName=fileValues[46];
		holder.itemPrice=Float.parseFloat(fileValues[47]);
		holder.itemSetting1=fileValues[48];
		holder.itemSetting2=fileValues[49];
		holder.itemSize=Float.parseFloat(fileValues[50]);
		holder.itemTaxable=fileValues[51];
		holder.itemUnitId=Long.parseLong(fileValues[52]);
		holder.itemUnitType=fileValues[53];
		holder.itemUserModified=fileValues[54];
		holder.itemWhenUpdated=Long.parseLong(fileValues[55]);
		holder.lastExportDate=Long.parseLong(fileValues[56]);
		holder.lastImportDate=Long.parseLong(fileValues[57]);
		holder.listExportingEnabled=fileValues[58];
		holder.listImportingEnabled=fileValues[59];
		holder.listType=fileValues[60];
		holder.merchantId=Long.parseLong(fileValues[61]);
		holder.merchantIdUserSeq=Long.parseLong(fileValues[62]);
		holder.newSyncUpdate=fileValues[63];
		holder.note=fileValues[64];
		holder.photoLocation=fileValues[65];
		holder.pollInterval=Long.parseLong(fileValues[66]);
		holder.position=Long.parseLong(fileValues[67]);
		// quantity is parsed as a float, so "3" and "3.0" both load as 3.0.
		holder.quantity=Float.parseFloat(fileValues[68]);
		holder.searchDefaultSetting=fileValues[69];
		holder.shoppingListDeleted=fileValues[70];
		holder.shoppingListId=Long.parseLong(fileValues[71]);
		holder.shoppingListItemDeleted=fileValues[72];
		holder.shoppingListItemUnitPrice=Float.parseFloat(fileValues[73]);
		holder.shoppingListItemWhenUpdated=Long.parseLong(fileValues[74]);
		holder.shoppingListName=fileValues[75];
		holder.shoppingListWhenUpdated=Long.parseLong(fileValues[76]);
		holder.specialTaxRate=Float.parseFloat(fileValues[77]);
		holder.subCategoryId=Long.parseLong(fileValues[78]);
		holder.subCategoryIdUserSeq=Long.parseLong(fileValues[79]);
		holder.subCategoryNm=fileValues[80];
		holder.subCategorySortOrder=Long.parseLong(fileValues[81]);
		holder.subCategoryUserModified=fileValues[82];
		holder.subCategoryWhenUpdated=Long.parseLong(fileValues[83]);
		holder.syncEnabled=fileValues[84];
		holder.syncItemId=Long.parseLong(fileValues[85]);
		holder.syncList=fileValues[86];
		holder.syncUserId=fileValues[87];
		holder.userLocation=fileValues[88];
		holder.backupType=fileValues[89];
		holder.syncListId=Long.parseLong(fileValues[90]);
		holder.acceptTerms=fileValues[91];
		// version at index 92 is the last required column; an array of 93 entries parses fully.
		holder.version=fileValues[92];
		// This length check makes showWhatsNewScreen optional: arrays of 93 entries keep the "N"
		// default, and arrays of 94 or more take the value at index 93.
		if(fileValues.length>93)
			holder.showWhatsNewScreen = fileValues[93];
			 }
			 catch( Exception e)
			 {
					 // Any exception discards the partly filled holder, so the caller gets either
					 // a fully parsed row or null, never a mix of parsed values and defaults. The
					 // cause of the failure is not kept.
					 holder = null;
			 }
			
		    return holder;
		  }
		 
		 /**
		  * merchantDataTimeStamp is not among the 94 columns, so it is neither exported nor
		  * restored; on a holder built by getBackupDataHolder it is always 0.
		  */
		 long merchantDataTimeStamp;
		
		public long getMerchantDataTimeStamp() {
			return merchantDataTimeStamp;
		}
		public void setMerchantDataTimeStamp(long merchantDataTimeStamp) {
			this.merchantDataTimeStamp = merchantDataTimeStamp;
		}

	public String getVersion() {
		return version;
	}
	/**
	 * No null check here: the field starts as null, and a null version is exported as "null" in
	 * column 92.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	public String getShowWhatsNewScreen() {
		return showWhatsNewScreen;
	}

	/**
	 * Stores null as given, replacing the "N" default; a null value is then exported as "null" in
	 * column 93.
	 */
	public void setShowWhatsNewScreen(String showWhatsNewScreen) {
		this.showWhatsNewScreen = showWhatsNewScreen;
	}

}
