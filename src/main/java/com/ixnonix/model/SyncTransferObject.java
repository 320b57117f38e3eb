package com.ixnonix.model;

import java.util.List;

/**
 * The sync payload exchanged with the server as JSON (Gson): the account fields and one list per
 * synced table, each row a nested object named after its table.
 */
public class SyncTransferObject {
	public boolean success;
	public String message;
	private long userId;
	private long accountId;
	private String password;

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Prefs prefs;
	public List<Item> items;
	public List<Category> categories;
	public List<ShoppingList> lists;
	public List<ShoppingListItem> listItems;
	public List<AisleOrder> aisleOrders;
	public List<Recipe> recipes;
	public List<ListHistory> listHistories;
	public List<ItemList> itemLists;
	public List<RewardCard> rewardCards;
	public List<RecipeItem> recipeItems;
	public List<PantryItem> pantryItems;
	public List<Checkout> checkouts;
	public List<Id> ids;
	public List<PlaceTimings> placeTimings;
	public List<Pantry> pantries;
	public List<ListItemTag> listItemTags;
	public List<ItemTag> itemTags;
	public List<Place> places;
	public List<ListFav> listFavs;
	public List<Todo> todos;
	public List<TodoItem> todoItems;

	public static class Prefs {
		private String taxRates;
		private String taxable;

		public String getTaxRates() {
			return taxRates;
		}

		public String getTaxable() {
			return taxable;
		}

		public void setTaxRates(String taxRates) {
			this.taxRates = taxRates;
		}

		public void setTaxable(String taxable) {
			this.taxable = taxable;
		}
	}

	public static class Id {
		private long categoryIdUserSeq;
		private long itemIdUserSeq;
		private long aisleOrderIdUserSeq;
		private long listIdUserSeq;
		private long merchantIdUserSeq;
		private long recipeIdUserSeq;
		private long unitIdUserSeq;
		private long checkoutidUserSeq;
		private long rewardIdUserSeq;
		private long pantryIdUserSeq;
		private long itemTagIdUserSeq;
		private long listItemTagIdUserSeq;

		public void setCategoryIdUserSeq(long categoryIdUserSeq) {
			this.categoryIdUserSeq = categoryIdUserSeq;
		}

		public void setItemIdUserSeq(long itemIdUserSeq) {
			this.itemIdUserSeq = itemIdUserSeq;
		}

		public void setAisleOrderIdUserSeq(long aisleOrderIdUserSeq) {
			this.aisleOrderIdUserSeq = aisleOrderIdUserSeq;
		}

		public void setListIdUserSeq(long listIdUserSeq) {
			this.listIdUserSeq = listIdUserSeq;
		}

		public void setMerchantIdUserSeq(long merchantIdUserSeq) {
			this.merchantIdUserSeq = merchantIdUserSeq;
		}

		public void setRecipeIdUserSeq(long recipeIdUserSeq) {
			this.recipeIdUserSeq = recipeIdUserSeq;
		}

		public void setUnitIdUserSeq(long unitIdUserSeq) {
			this.unitIdUserSeq = unitIdUserSeq;
		}

		public void setCheckoutidUserSeq(long checkoutidUserSeq) {
			this.checkoutidUserSeq = checkoutidUserSeq;
		}

		public void setRewardIdUserSeq(long rewardIdUserSeq) {
			this.rewardIdUserSeq = rewardIdUserSeq;
		}

		public void setPantryIdUserSeq(long pantryIdUserSeq) {
			this.pantryIdUserSeq = pantryIdUserSeq;
		}

		public void setItemTagIdUserSeq(long itemTagIdUserSeq) {
			this.itemTagIdUserSeq = itemTagIdUserSeq;
		}

		public void setListItemTagIdUserSeq(long listItemTagIdUserSeq) {
			this.listItemTagIdUserSeq = listItemTagIdUserSeq;
		}
	}

	public static class Item {
		private long id;
		private long categoryId;
		private String name;
		private float price;
		private float size;
		private long unitId;
		private String isPantryItem;
		private String generic;
		private String custom;
		private String fav;
		private String hasPhoto;
		private String photoLocation;
		private String hasPhotoOnline;
		private String hasPhotoLocally;
		private String onlinePhotoLocation;
		private String barcodeType;
		private String barcodeValue;
		private String deleted;
		private String userModified;
		private long brandItemUnitId;
		private String note;
		private long itemTagId;
		private String linkSimilarNamedItems;
		private String isPhotoNew;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(long categoryId) {
			this.categoryId = categoryId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public float getPrice() {
			return price;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public float getSize() {
			return size;
		}

		public void setSize(float size) {
			this.size = size;
		}

		public long getUnitId() {
			return unitId;
		}

		public void setUnitId(long unitId) {
			this.unitId = unitId;
		}

		public String getIsPantryItem() {
			return isPantryItem;
		}

		public void setIsPantryItem(String isPantryItem) {
			this.isPantryItem = isPantryItem;
		}

		public String getGeneric() {
			return generic;
		}

		public void setGeneric(String generic) {
			this.generic = generic;
		}

		public String getCustom() {
			return custom;
		}

		public void setCustom(String custom) {
			this.custom = custom;
		}

		public String getFav() {
			return fav;
		}

		public void setFav(String fav) {
			this.fav = fav;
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

		public String getHasPhotoOnline() {
			return hasPhotoOnline;
		}

		public void setHasPhotoOnline(String hasPhotoOnline) {
			this.hasPhotoOnline = hasPhotoOnline;
		}

		public String getHasPhotoLocally() {
			return hasPhotoLocally;
		}

		public void setHasPhotoLocally(String hasPhotoLocally) {
			this.hasPhotoLocally = hasPhotoLocally;
		}

		public String getOnlinePhotoLocation() {
			return onlinePhotoLocation;
		}

		public void setOnlinePhotoLocation(String onlinePhotoLocation) {
			this.onlinePhotoLocation = onlinePhotoLocation;
		}

		public String getBarcodeType() {
			return barcodeType;
		}

		public void setBarcodeType(String barcodeType) {
			this.barcodeType = barcodeType;
		}

		public String getBarcodeValue() {
			return barcodeValue;
		}

		public void setBarcodeValue(String barcodeValue) {
			this.barcodeValue = barcodeValue;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public String getUserModified() {
			return userModified;
		}

		public void setUserModified(String userModified) {
			this.userModified = userModified;
		}

		public long getBrandItemUnitId() {
			return brandItemUnitId;
		}

		public void setBrandItemUnitId(long brandItemUnitId) {
			this.brandItemUnitId = brandItemUnitId;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public long getItemTagId() {
			return itemTagId;
		}

		public void setItemTagId(long itemTagId) {
			this.itemTagId = itemTagId;
		}

		public void setLinkSimilarNamedItems(String linkSimilarNamedItems) {
			this.linkSimilarNamedItems = linkSimilarNamedItems;
		}

		public String getIsPhotoNew() {
			return isPhotoNew;
		}

		public void setIsPhotoNew(String isPhotoNew) {
			this.isPhotoNew = isPhotoNew;
		}
	}

	public static class Category {
		private long id;
		private String name;
		private String custom;
		private String imageName;
		private int sortOrder;
		private String deleted;
		private String cleared;
		private String userModified;
		private String note;
		private String sortType;
		private String showInRecipe;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCustom() {
			return custom;
		}

		public void setCustom(String custom) {
			this.custom = custom;
		}

		public String getImageName() {
			return imageName;
		}

		public void setImageName(String imageName) {
			this.imageName = imageName;
		}

		public int getSortOrder() {
			return sortOrder;
		}

		public void setSortOrder(int sortOrder) {
			this.sortOrder = sortOrder;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public String getCleared() {
			return cleared;
		}

		public void setCleared(String cleared) {
			this.cleared = cleared;
		}

		public void setUserModified(String userModified) {
			this.userModified = userModified;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getSortType() {
			return sortType;
		}

		public void setSortType(String sortType) {
			this.sortType = sortType;
		}

		public void setShowInRecipe(String showInRecipe) {
			this.showInRecipe = showInRecipe;
		}
	}

	public static class ShoppingList {
		private long id;
		private String name;
		private String listType;
		private long aisleOrderId;
		private String syncList;
		private String exportListEnabled;
		private String deleted;
		private String sortType;
		private String hasPhoto;
		private String imageLocation;
		private String hasPhotoOnline;
		private String hasPhotoLocally;
		private String onlinePhotoLocation;
		private String isPhotoNew;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getListType() {
			return listType;
		}

		public void setListType(String listType) {
			this.listType = listType;
		}

		public long getAisleOrderId() {
			return aisleOrderId;
		}

		public void setAisleOrderId(long aisleOrderId) {
			this.aisleOrderId = aisleOrderId;
		}

		public String getSyncList() {
			return syncList;
		}

		public void setSyncList(String syncList) {
			this.syncList = syncList;
		}

		public String getExportListEnabled() {
			return exportListEnabled;
		}

		public void setExportListEnabled(String exportListEnabled) {
			this.exportListEnabled = exportListEnabled;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public String getSortType() {
			return sortType;
		}

		public void setSortType(String sortType) {
			this.sortType = sortType;
		}

		public String getHasPhoto() {
			return hasPhoto;
		}

		public void setHasPhoto(String hasPhoto) {
			this.hasPhoto = hasPhoto;
		}

		public String getImageLocation() {
			return imageLocation;
		}

		public void setImageLocation(String imageLocation) {
			this.imageLocation = imageLocation;
		}

		public String getHasPhotoOnline() {
			return hasPhotoOnline;
		}

		public void setHasPhotoOnline(String hasPhotoOnline) {
			this.hasPhotoOnline = hasPhotoOnline;
		}

		public String getHasPhotoLocally() {
			return hasPhotoLocally;
		}

		public void setHasPhotoLocally(String hasPhotoLocally) {
			this.hasPhotoLocally = hasPhotoLocally;
		}

		public String getOnlinePhotoLocation() {
			return onlinePhotoLocation;
		}

		public void setOnlinePhotoLocation(String onlinePhotoLocation) {
			this.onlinePhotoLocation = onlinePhotoLocation;
		}

		public String getIsPhotoNew() {
			return isPhotoNew;
		}

		public void setIsPhotoNew(String isPhotoNew) {
			this.isPhotoNew = isPhotoNew;
		}
	}

	public static class ShoppingListItem {
		private long id;
		private long itemId;
		private float quantity;
		private float unitPrice;
		private String checked;
		private String note;
		private String coupon;
		private long couponTypeId;
		private float couponTypeValue;
		private String couponComment;
		private String couponExpDt;
		private String coupontaxBefrDisc;
		private String couponBarcode;
		private String couponBarcodeType;
		private String baseUnit;
		private float baseUnitPrice;
		private long checkoutId;
		private String taxable;
		private float taxRate;
		private String taxable2;
		private float taxRate2;
		private int priority;
		private long listItemTag;
		private String deleted;
		private String deletedPerm;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getItemId() {
			return itemId;
		}

		public void setItemId(long itemId) {
			this.itemId = itemId;
		}

		public float getQuantity() {
			return quantity;
		}

		public void setQuantity(float quantity) {
			this.quantity = quantity;
		}

		public float getUnitPrice() {
			return unitPrice;
		}

		public void setUnitPrice(float unitPrice) {
			this.unitPrice = unitPrice;
		}

		public String getChecked() {
			return checked;
		}

		public void setChecked(String checked) {
			this.checked = checked;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getCoupon() {
			return coupon;
		}

		public void setCoupon(String coupon) {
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

		public String getCouponComment() {
			return couponComment;
		}

		public void setCouponComment(String couponComment) {
			this.couponComment = couponComment;
		}

		public String getCouponExpDt() {
			return couponExpDt;
		}

		public void setCouponExpDt(String couponExpDt) {
			this.couponExpDt = couponExpDt;
		}

		public String getCoupontaxBefrDisc() {
			return coupontaxBefrDisc;
		}

		public void setCoupontaxBefrDisc(String coupontaxBefrDisc) {
			this.coupontaxBefrDisc = coupontaxBefrDisc;
		}

		public String getCouponBarcode() {
			return couponBarcode;
		}

		public void setCouponBarcode(String couponBarcode) {
			this.couponBarcode = couponBarcode;
		}

		public String getCouponBarcodeType() {
			return couponBarcodeType;
		}

		public void setCouponBarcodeType(String couponBarcodeType) {
			this.couponBarcodeType = couponBarcodeType;
		}

		public String getBaseUnit() {
			return baseUnit;
		}

		public void setBaseUnit(String baseUnit) {
			this.baseUnit = baseUnit;
		}

		public float getBaseUnitPrice() {
			return baseUnitPrice;
		}

		public void setBaseUnitPrice(float baseUnitPrice) {
			this.baseUnitPrice = baseUnitPrice;
		}

		public long getCheckoutId() {
			return checkoutId;
		}

		public void setCheckoutId(long checkoutId) {
			this.checkoutId = checkoutId;
		}

		public String getTaxable() {
			return taxable;
		}

		public void setTaxable(String taxable) {
			this.taxable = taxable;
		}

		public float getTaxRate() {
			return taxRate;
		}

		public void setTaxRate(float taxRate) {
			this.taxRate = taxRate;
		}

		public String getTaxable2() {
			return taxable2;
		}

		public void setTaxable2(String taxable2) {
			this.taxable2 = taxable2;
		}

		public float getTaxRate2() {
			return taxRate2;
		}

		public void setTaxRate2(float taxRate2) {
			this.taxRate2 = taxRate2;
		}

		public int getPriority() {
			return priority;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public long getListItemTag() {
			return listItemTag;
		}

		public void setListItemTag(long listItemTag) {
			this.listItemTag = listItemTag;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public String getDeletedPerm() {
			return deletedPerm;
		}

		public void setDeletedPerm(String deletedPerm) {
			this.deletedPerm = deletedPerm;
		}
	}

	public static class AisleOrder {
		private long id;
		private long categoryId;
		private int position;
		private String aisleOpen;
		private String showAisle;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(long categoryId) {
			this.categoryId = categoryId;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public String getAisleOpen() {
			return aisleOpen;
		}

		public void setAisleOpen(String aisleOpen) {
			this.aisleOpen = aisleOpen;
		}

		public String getShowAisle() {
			return showAisle;
		}

		public void setShowAisle(String showAisle) {
			this.showAisle = showAisle;
		}
	}

	public static class Recipe {
		private long id;
		private String name;
		private String directions;
		private String preparationTime;
		private float servingSize;
		private String recipeURL;
		private String recipePhoto1;
		private String recipePhoto2;
		private String recipeIconLocation;
		private String recipePhotoExists;
		private int prepTimeDays;
		private int prepTimeHours;
		private int prepTimeMinutes;
		private String note;
		private String deleted;
		private String hasPhoto;
		private String hasPhotoOnline;
		private String hasPhotoLocally;
		private String onlinePhotoLocation;
		private int orderId;
		private String isPhotoNew;
		private String sortType;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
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

		public float getServingSize() {
			return servingSize;
		}

		public void setServingSize(float servingSize) {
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

		public String getRecipeIconLocation() {
			return recipeIconLocation;
		}

		public void setRecipeIconLocation(String recipeIconLocation) {
			this.recipeIconLocation = recipeIconLocation;
		}

		public String getRecipePhotoExists() {
			return recipePhotoExists;
		}

		public void setRecipePhotoExists(String recipePhotoExists) {
			this.recipePhotoExists = recipePhotoExists;
		}

		public int getPrepTimeDays() {
			return prepTimeDays;
		}

		public void setPrepTimeDays(int prepTimeDays) {
			this.prepTimeDays = prepTimeDays;
		}

		public int getPrepTimeHours() {
			return prepTimeHours;
		}

		public void setPrepTimeHours(int prepTimeHours) {
			this.prepTimeHours = prepTimeHours;
		}

		public int getPrepTimeMinutes() {
			return prepTimeMinutes;
		}

		public void setPrepTimeMinutes(int prepTimeMinutes) {
			this.prepTimeMinutes = prepTimeMinutes;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public String getHasPhoto() {
			return hasPhoto;
		}

		public void setHasPhoto(String hasPhoto) {
			this.hasPhoto = hasPhoto;
		}

		public String getHasPhotoOnline() {
			return hasPhotoOnline;
		}

		public void setHasPhotoOnline(String hasPhotoOnline) {
			this.hasPhotoOnline = hasPhotoOnline;
		}

		public String getHasPhotoLocally() {
			return hasPhotoLocally;
		}

		public void setHasPhotoLocally(String hasPhotoLocally) {
			this.hasPhotoLocally = hasPhotoLocally;
		}

		public String getOnlinePhotoLocation() {
			return onlinePhotoLocation;
		}

		public void setOnlinePhotoLocation(String onlinePhotoLocation) {
			this.onlinePhotoLocation = onlinePhotoLocation;
		}

		public int getOrderId() {
			return orderId;
		}

		public void setOrderId(int orderId) {
			this.orderId = orderId;
		}

		public String getIsPhotoNew() {
			return isPhotoNew;
		}

		public void setIsPhotoNew(String isPhotoNew) {
			this.isPhotoNew = isPhotoNew;
		}

		public String getSortType() {
			return sortType;
		}
	}

	public static class RecipeItem {
		private long id;
		private long itemId;
		private float ingrQty;
		private long unitId;
		private String note;
		private String deleted;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getItemId() {
			return itemId;
		}

		public void setItemId(long itemId) {
			this.itemId = itemId;
		}

		public float getIngrQty() {
			return ingrQty;
		}

		public void setIngrQty(float ingrQty) {
			this.ingrQty = ingrQty;
		}

		public long getUnitId() {
			return unitId;
		}

		public void setUnitId(long unitId) {
			this.unitId = unitId;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}
	}

	public static class ListHistory {
		private long id;
		private long itemId;
		private long checkoutId;
		private String dateUpdatedString;
		private float quantity;
		private float unitPrice;
		private String note;
		private String coupon;
		private long couponTypeId;
		private float couponTypeValue;
		private String couponComment;
		private String couponExpDt;
		private String coupontaxBefrDisc;
		private String couponBarcode;
		private String couponBarcodeType;
		private String baseUnit;
		private float baseUnitPrice;
		private String taxable;
		private float taxRate;
		private String taxable2;
		private float taxRate2;
		private int priority;
		private String deleted;
		private long listItemTag;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getItemId() {
			return itemId;
		}

		public void setItemId(long itemId) {
			this.itemId = itemId;
		}

		public long getCheckoutId() {
			return checkoutId;
		}

		public void setCheckoutId(long checkoutId) {
			this.checkoutId = checkoutId;
		}

		public void setDateUpdatedString(String dateUpdatedString) {
			this.dateUpdatedString = dateUpdatedString;
		}

		public float getQuantity() {
			return quantity;
		}

		public void setQuantity(float quantity) {
			this.quantity = quantity;
		}

		public float getUnitPrice() {
			return unitPrice;
		}

		public void setUnitPrice(float unitPrice) {
			this.unitPrice = unitPrice;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getCoupon() {
			return coupon;
		}

		public void setCoupon(String coupon) {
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

		public String getCouponComment() {
			return couponComment;
		}

		public void setCouponComment(String couponComment) {
			this.couponComment = couponComment;
		}

		public String getCouponExpDt() {
			return couponExpDt;
		}

		public void setCouponExpDt(String couponExpDt) {
			this.couponExpDt = couponExpDt;
		}

		public String getCoupontaxBefrDisc() {
			return coupontaxBefrDisc;
		}

		public void setCoupontaxBefrDisc(String coupontaxBefrDisc) {
			this.coupontaxBefrDisc = coupontaxBefrDisc;
		}

		public String getCouponBarcode() {
			return couponBarcode;
		}

		public void setCouponBarcode(String couponBarcode) {
			this.couponBarcode = couponBarcode;
		}

		public String getCouponBarcodeType() {
			return couponBarcodeType;
		}

		public void setCouponBarcodeType(String couponBarcodeType) {
			this.couponBarcodeType = couponBarcodeType;
		}

		public String getBaseUnit() {
			return baseUnit;
		}

		public void setBaseUnit(String baseUnit) {
			this.baseUnit = baseUnit;
		}

		public float getBaseUnitPrice() {
			return baseUnitPrice;
		}

		public void setBaseUnitPrice(float baseUnitPrice) {
			this.baseUnitPrice = baseUnitPrice;
		}

		public String getTaxable() {
			return taxable;
		}

		public void setTaxable(String taxable) {
			this.taxable = taxable;
		}

		public float getTaxRate() {
			return taxRate;
		}

		public void setTaxRate(float taxRate) {
			this.taxRate = taxRate;
		}

		public String getTaxable2() {
			return taxable2;
		}

		public void setTaxable2(String taxable2) {
			this.taxable2 = taxable2;
		}

		public float getTaxRate2() {
			return taxRate2;
		}

		public void setTaxRate2(float taxRate2) {
			this.taxRate2 = taxRate2;
		}

		public int getPriority() {
			return priority;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public long getListItemTag() {
			return listItemTag;
		}
	}

	public static class ItemList {
		private long id;
		private long listId;
		private long listCategoryId;
		private String enabled;
		private float itemPrice;
		private long itemUnitId;
		private float itemSize;
		private String itemPhotoLocation;
		private String deleted;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getListId() {
			return listId;
		}

		public void setListId(long listId) {
			this.listId = listId;
		}

		public long getListCategoryId() {
			return listCategoryId;
		}

		public void setListCategoryId(long listCategoryId) {
			this.listCategoryId = listCategoryId;
		}

		public String getEnabled() {
			return enabled;
		}

		public void setEnabled(String enabled) {
			this.enabled = enabled;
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

		public float getItemSize() {
			return itemSize;
		}

		public void setItemSize(float itemSize) {
			this.itemSize = itemSize;
		}

		public String getItemPhotoLocation() {
			return itemPhotoLocation;
		}

		public void setItemPhotoLocation(String itemPhotoLocation) {
			this.itemPhotoLocation = itemPhotoLocation;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}
	}

	public static class RewardCard {
		private long id;
		private String name;
		private String barcodeTypeId;
		private String barcodeValue;
		private String hasPhoto;
		private String photoLocation;
		private String hasPhotoOnline;
		private String hasPhotoLocally;
		private String onlinePhotoLocation;
		private String hasBackPhoto;
		private String backPhotoLocation;
		private String hasBackPhotoLocally;
		private String hasBackPhotoOnline;
		private String onlineBackPhotoLocation;
		private String firstName;
		private String lastName;
		private String note;
		private String cardType;
		private String expiryDt;
		private int orderId;
		private String deleted;
		private String alertSet;
		private int alertDays;
		private int alertHours;
		private int alertMinutes;
		private String giftCardId;
		private float giftCardBalance;
		private String giftCardPin;
		private String couponOfferCode;
		private String couponValue;
		private String expirySet;
		private int expiryYear;
		private int expiryMonth;
		private int expiryDay;
		private String startDtSet;
		private int startYear;
		private int startMonth;
		private int startDay;
		private String isPhotoNew;
		private String isBackPhotoNew;
		private int expiryHour;
		private int expiryMinute;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getBarcodeTypeId() {
			return barcodeTypeId;
		}

		public void setBarcodeTypeId(String barcodeTypeId) {
			this.barcodeTypeId = barcodeTypeId;
		}

		public String getBarcodeValue() {
			return barcodeValue;
		}

		public void setBarcodeValue(String barcodeValue) {
			this.barcodeValue = barcodeValue;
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

		public String getHasPhotoOnline() {
			return hasPhotoOnline;
		}

		public void setHasPhotoOnline(String hasPhotoOnline) {
			this.hasPhotoOnline = hasPhotoOnline;
		}

		public String getHasPhotoLocally() {
			return hasPhotoLocally;
		}

		public void setHasPhotoLocally(String hasPhotoLocally) {
			this.hasPhotoLocally = hasPhotoLocally;
		}

		public String getOnlinePhotoLocation() {
			return onlinePhotoLocation;
		}

		public void setOnlinePhotoLocation(String onlinePhotoLocation) {
			this.onlinePhotoLocation = onlinePhotoLocation;
		}

		public String getHasBackPhoto() {
			return hasBackPhoto;
		}

		public void setHasBackPhoto(String hasBackPhoto) {
			this.hasBackPhoto = hasBackPhoto;
		}

		public String getBackPhotoLocation() {
			return backPhotoLocation;
		}

		public void setBackPhotoLocation(String backPhotoLocation) {
			this.backPhotoLocation = backPhotoLocation;
		}

		public String getHasBackPhotoLocally() {
			return hasBackPhotoLocally;
		}

		public void setHasBackPhotoLocally(String hasBackPhotoLocally) {
			this.hasBackPhotoLocally = hasBackPhotoLocally;
		}

		public String getHasBackPhotoOnline() {
			return hasBackPhotoOnline;
		}

		public void setHasBackPhotoOnline(String hasBackPhotoOnline) {
			this.hasBackPhotoOnline = hasBackPhotoOnline;
		}

		public String getOnlineBackPhotoLocation() {
			return onlineBackPhotoLocation;
		}

		public void setOnlineBackPhotoLocation(String onlineBackPhotoLocation) {
			this.onlineBackPhotoLocation = onlineBackPhotoLocation;
		}

		public String getFirstName() {
			return firstName;
		}

		public void setFirstName(String firstName) {
			this.firstName = firstName;
		}

		public String getLastName() {
			return lastName;
		}

		public void setLastName(String lastName) {
			this.lastName = lastName;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getCardType() {
			return cardType;
		}

		public void setCardType(String cardType) {
			this.cardType = cardType;
		}

		public String getExpiryDt() {
			return expiryDt;
		}

		public void setExpiryDt(String expiryDt) {
			this.expiryDt = expiryDt;
		}

		public int getOrderId() {
			return orderId;
		}

		public void setOrderId(int orderId) {
			this.orderId = orderId;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public String getAlertSet() {
			return alertSet;
		}

		public void setAlertSet(String alertSet) {
			this.alertSet = alertSet;
		}

		public int getAlertDays() {
			return alertDays;
		}

		public void setAlertDays(int alertDays) {
			this.alertDays = alertDays;
		}

		public int getAlertHours() {
			return alertHours;
		}

		public void setAlertHours(int alertHours) {
			this.alertHours = alertHours;
		}

		public int getAlertMinutes() {
			return alertMinutes;
		}

		public void setAlertMinutes(int alertMinutes) {
			this.alertMinutes = alertMinutes;
		}

		public String getGiftCardId() {
			return giftCardId;
		}

		public void setGiftCardId(String giftCardId) {
			this.giftCardId = giftCardId;
		}

		public float getGiftCardBalance() {
			return giftCardBalance;
		}

		public void setGiftCardBalance(float giftCardBalance) {
			this.giftCardBalance = giftCardBalance;
		}

		public String getGiftCardPin() {
			return giftCardPin;
		}

		public void setGiftCardPin(String giftCardPin) {
			this.giftCardPin = giftCardPin;
		}

		public String getCouponOfferCode() {
			return couponOfferCode;
		}

		public void setCouponOfferCode(String couponOfferCode) {
			this.couponOfferCode = couponOfferCode;
		}

		public String getCouponValue() {
			return couponValue;
		}

		public void setCouponValue(String couponValue) {
			this.couponValue = couponValue;
		}

		public String getExpirySet() {
			return expirySet;
		}

		public void setExpirySet(String expirySet) {
			this.expirySet = expirySet;
		}

		public int getExpiryYear() {
			return expiryYear;
		}

		public void setExpiryYear(int expiryYear) {
			this.expiryYear = expiryYear;
		}

		public int getExpiryMonth() {
			return expiryMonth;
		}

		public void setExpiryMonth(int expiryMonth) {
			this.expiryMonth = expiryMonth;
		}

		public int getExpiryDay() {
			return expiryDay;
		}

		public void setExpiryDay(int expiryDay) {
			this.expiryDay = expiryDay;
		}

		public String getStartDtSet() {
			return startDtSet;
		}

		public void setStartDtSet(String startDtSet) {
			this.startDtSet = startDtSet;
		}

		public int getStartYear() {
			return startYear;
		}

		public void setStartYear(int startYear) {
			this.startYear = startYear;
		}

		public int getStartMonth() {
			return startMonth;
		}

		public void setStartMonth(int startMonth) {
			this.startMonth = startMonth;
		}

		public int getStartDay() {
			return startDay;
		}

		public void setStartDay(int startDay) {
			this.startDay = startDay;
		}

		public String getIsPhotoNew() {
			return isPhotoNew;
		}

		public void setIsPhotoNew(String isPhotoNew) {
			this.isPhotoNew = isPhotoNew;
		}

		public String getIsBackPhotoNew() {
			return isBackPhotoNew;
		}

		public void setIsBackPhotoNew(String isBackPhotoNew) {
			this.isBackPhotoNew = isBackPhotoNew;
		}

		public int getExpiryHour() {
			return expiryHour;
		}

		public int getExpiryMinute() {
			return expiryMinute;
		}
	}

	public static class Checkout {
		private long id;
		private long listId;
		private String dateShopped;
		private String timeShopped;
		private String receiptBarcode;
		private String barcodeType;
		private String receiptPhotoLocation;
		private int totalItems;
		private float subTotal;
		private float savings;
		private float taxes;
		private float total;
		private String deleted;
		private String hasPhoto;
		private String hasPhotoOnline;
		private String hasPhotoLocally;
		private String onlinePhotoLocation;
		private String isPhotoNew;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getListId() {
			return listId;
		}

		public void setListId(long listId) {
			this.listId = listId;
		}

		public String getDateShopped() {
			return dateShopped;
		}

		public void setDateShopped(String dateShopped) {
			this.dateShopped = dateShopped;
		}

		public String getTimeShopped() {
			return timeShopped;
		}

		public void setTimeShopped(String timeShopped) {
			this.timeShopped = timeShopped;
		}

		public String getReceiptBarcode() {
			return receiptBarcode;
		}

		public void setReceiptBarcode(String receiptBarcode) {
			this.receiptBarcode = receiptBarcode;
		}

		public String getBarcodeType() {
			return barcodeType;
		}

		public void setBarcodeType(String barcodeType) {
			this.barcodeType = barcodeType;
		}

		public String getReceiptPhotoLocation() {
			return receiptPhotoLocation;
		}

		public void setReceiptPhotoLocation(String receiptPhotoLocation) {
			this.receiptPhotoLocation = receiptPhotoLocation;
		}

		public int getTotalItems() {
			return totalItems;
		}

		public void setTotalItems(int totalItems) {
			this.totalItems = totalItems;
		}

		public float getSubTotal() {
			return subTotal;
		}

		public void setSubTotal(float subTotal) {
			this.subTotal = subTotal;
		}

		public float getSavings() {
			return savings;
		}

		public void setSavings(float savings) {
			this.savings = savings;
		}

		public float getTaxes() {
			return taxes;
		}

		public void setTaxes(float taxes) {
			this.taxes = taxes;
		}

		public float getTotal() {
			return total;
		}

		public void setTotal(float total) {
			this.total = total;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public String getHasPhoto() {
			return hasPhoto;
		}

		public void setHasPhoto(String hasPhoto) {
			this.hasPhoto = hasPhoto;
		}

		public String getHasPhotoOnline() {
			return hasPhotoOnline;
		}

		public void setHasPhotoOnline(String hasPhotoOnline) {
			this.hasPhotoOnline = hasPhotoOnline;
		}

		public String getHasPhotoLocally() {
			return hasPhotoLocally;
		}

		public void setHasPhotoLocally(String hasPhotoLocally) {
			this.hasPhotoLocally = hasPhotoLocally;
		}

		public String getOnlinePhotoLocation() {
			return onlinePhotoLocation;
		}

		public void setOnlinePhotoLocation(String onlinePhotoLocation) {
			this.onlinePhotoLocation = onlinePhotoLocation;
		}

		public String getIsPhotoNew() {
			return isPhotoNew;
		}

		public void setIsPhotoNew(String isPhotoNew) {
			this.isPhotoNew = isPhotoNew;
		}
	}

	public static class PantryItem {
		private long id;
		private long itemId;
		private float qtyInStock;
		private float percentageUsed;
		private float minQtyInStock;
		private float listIncrementValue;
		private String autoAdd;
		private float autoAddQty;
		private String repetitionSet;
		private int repetitionType;
		private int repetitionPeriodType;
		private int repetitionValue;
		private String alertSet;
		private int alertDays;
		private int alertHours;
		private int alertMinutes;
		private String expirySet;
		private int expiryYear;
		private int expiryMonth;
		private int expiryDay;
		private int expiryHour;
		private int expiryMinute;
		private String note;
		private String purchaseDt;
		private float lastPurchasedQty;
		private float lastPurchasedPrice;
		private String deleted;
		private String expiryProcessed;
		private String locationTag;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public long getItemId() {
			return itemId;
		}

		public void setItemId(long itemId) {
			this.itemId = itemId;
		}

		public float getQtyInStock() {
			return qtyInStock;
		}

		public void setQtyInStock(float qtyInStock) {
			this.qtyInStock = qtyInStock;
		}

		public float getPercentageUsed() {
			return percentageUsed;
		}

		public void setPercentageUsed(float percentageUsed) {
			this.percentageUsed = percentageUsed;
		}

		public float getMinQtyInStock() {
			return minQtyInStock;
		}

		public void setMinQtyInStock(float minQtyInStock) {
			this.minQtyInStock = minQtyInStock;
		}

		public float getListIncrementValue() {
			return listIncrementValue;
		}

		public void setListIncrementValue(float listIncrementValue) {
			this.listIncrementValue = listIncrementValue;
		}

		public String getAutoAdd() {
			return autoAdd;
		}

		public void setAutoAdd(String autoAdd) {
			this.autoAdd = autoAdd;
		}

		public float getAutoAddQty() {
			return autoAddQty;
		}

		public void setAutoAddQty(float autoAddQty) {
			this.autoAddQty = autoAddQty;
		}

		public String getRepetitionSet() {
			return repetitionSet;
		}

		public void setRepetitionSet(String repetitionSet) {
			this.repetitionSet = repetitionSet;
		}

		public int getRepetitionType() {
			return repetitionType;
		}

		public void setRepetitionType(int repetitionType) {
			this.repetitionType = repetitionType;
		}

		public int getRepetitionPeriodType() {
			return repetitionPeriodType;
		}

		public void setRepetitionPeriodType(int repetitionPeriodType) {
			this.repetitionPeriodType = repetitionPeriodType;
		}

		public int getRepetitionValue() {
			return repetitionValue;
		}

		public void setRepetitionValue(int repetitionValue) {
			this.repetitionValue = repetitionValue;
		}

		public String getAlertSet() {
			return alertSet;
		}

		public void setAlertSet(String alertSet) {
			this.alertSet = alertSet;
		}

		public int getAlertDays() {
			return alertDays;
		}

		public void setAlertDays(int alertDays) {
			this.alertDays = alertDays;
		}

		public int getAlertHours() {
			return alertHours;
		}

		public void setAlertHours(int alertHours) {
			this.alertHours = alertHours;
		}

		public int getAlertMinutes() {
			return alertMinutes;
		}

		public void setAlertMinutes(int alertMinutes) {
			this.alertMinutes = alertMinutes;
		}

		public String getExpirySet() {
			return expirySet;
		}

		public void setExpirySet(String expirySet) {
			this.expirySet = expirySet;
		}

		public int getExpiryYear() {
			return expiryYear;
		}

		public void setExpiryYear(int expiryYear) {
			this.expiryYear = expiryYear;
		}

		public int getExpiryMonth() {
			return expiryMonth;
		}

		public void setExpiryMonth(int expiryMonth) {
			this.expiryMonth = expiryMonth;
		}

		public int getExpiryDay() {
			return expiryDay;
		}

		public void setExpiryDay(int expiryDay) {
			this.expiryDay = expiryDay;
		}

		public int getExpiryHour() {
			return expiryHour;
		}

		public void setExpiryHour(int expiryHour) {
			this.expiryHour = expiryHour;
		}

		public int getExpiryMinute() {
			return expiryMinute;
		}

		public void setExpiryMinute(int expiryMinute) {
			this.expiryMinute = expiryMinute;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getPurchaseDt() {
			return purchaseDt;
		}

		public void setPurchaseDt(String purchaseDt) {
			this.purchaseDt = purchaseDt;
		}

		public float getLastPurchasedQty() {
			return lastPurchasedQty;
		}

		public void setLastPurchasedQty(float lastPurchasedQty) {
			this.lastPurchasedQty = lastPurchasedQty;
		}

		public float getLastPurchasedPrice() {
			return lastPurchasedPrice;
		}

		public void setLastPurchasedPrice(float lastPurchasedPrice) {
			this.lastPurchasedPrice = lastPurchasedPrice;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}

		public String getExpiryProcessed() {
			return expiryProcessed;
		}

		public String getLocationTag() {
			return locationTag;
		}
	}

	public static class Pantry {
		private long id;
		private String name;
		private String sortType;
		private String note;
		private String imageExists;
		private String imageName;
		private String isDefault;
		private String deleted;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSortType() {
			return sortType;
		}

		public void setSortType(String sortType) {
			this.sortType = sortType;
		}

		public String getNote() {
			return note;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getImageExists() {
			return imageExists;
		}

		public void setImageExists(String imageExists) {
			this.imageExists = imageExists;
		}

		public String getImageName() {
			return imageName;
		}

		public void setImageName(String imageName) {
			this.imageName = imageName;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}
	}

	public static class PlaceTimings {
		private long id;
		private String dayLabel;
		private int day;
		private String openTimingFormatted;
		private int openTiming;
		private String closeTimingFormatted;
		private int closeTiming;
		private String deleted;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getDayLabel() {
			return dayLabel;
		}

		public void setDayLabel(String dayLabel) {
			this.dayLabel = dayLabel;
		}

		public int getDay() {
			return day;
		}

		public void setDay(int day) {
			this.day = day;
		}

		public String getOpenTimingFormatted() {
			return openTimingFormatted;
		}

		public void setOpenTimingFormatted(String openTimingFormatted) {
			this.openTimingFormatted = openTimingFormatted;
		}

		public int getOpenTiming() {
			return openTiming;
		}

		public void setOpenTiming(int openTiming) {
			this.openTiming = openTiming;
		}

		public String getCloseTimingFormatted() {
			return closeTimingFormatted;
		}

		public void setCloseTimingFormatted(String closeTimingFormatted) {
			this.closeTimingFormatted = closeTimingFormatted;
		}

		public int getCloseTiming() {
			return closeTiming;
		}

		public void setCloseTiming(int closeTiming) {
			this.closeTiming = closeTiming;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}
	}

	public static class ListItemTag {
		private long id;
		private String name;
		private String deleted;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}
	}

	/** An item tag: the same fields as a list item tag. */
	public static class ItemTag extends ListItemTag {
	}

	public static class Place {
		private long id;
		private String placeName;
		private String locationReferenceTxt;
		private String latitude;
		private String longitude;
		private String vicinity;
		private String address;
		private String phone;
		private String website;
		private String proximityAlert;
		private int distanceFromPlace;
		private String alertType;
		private String deleted;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getPlaceName() {
			return placeName;
		}

		public void setPlaceName(String placeName) {
			this.placeName = placeName;
		}

		public String getLocationReferenceTxt() {
			return locationReferenceTxt;
		}

		public void setLocationReferenceTxt(String locationReferenceTxt) {
			this.locationReferenceTxt = locationReferenceTxt;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public String getVicinity() {
			return vicinity;
		}

		public void setVicinity(String vicinity) {
			this.vicinity = vicinity;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getWebsite() {
			return website;
		}

		public void setWebsite(String website) {
			this.website = website;
		}

		public String getProximityAlert() {
			return proximityAlert;
		}

		public void setProximityAlert(String proximityAlert) {
			this.proximityAlert = proximityAlert;
		}

		public int getDistanceFromPlace() {
			return distanceFromPlace;
		}

		public void setDistanceFromPlace(int distanceFromPlace) {
			this.distanceFromPlace = distanceFromPlace;
		}

		public String getAlertType() {
			return alertType;
		}

		public void setAlertType(String alertType) {
			this.alertType = alertType;
		}

		public String getDeleted() {
			return deleted;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}
	}

	/** A favourite row: the same fields as a history row. */
	public static class ListFav extends ListHistory {
	}

	public static class Todo {
		private long id;
		private String name;
		private String sortType;
		private String note;
		private String sortOrder;
		private String password;
		private String todoPrivate;
		private String deleted;

		public void setId(long id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSortType(String sortType) {
			this.sortType = sortType;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setSortOrder(String sortOrder) {
			this.sortOrder = sortOrder;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public void setTodoPrivate(String todoPrivate) {
			this.todoPrivate = todoPrivate;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}
	}

	public static class TodoItem {
		private long id;
		private String name;
		private String repetitionSet;
		private int repetitionType;
		private int repetitionPeriodType;
		private int repetitionValue;
		private String alertSet;
		private int alertDays;
		private int alertHours;
		private int alertMinutes;
		private String dueDateSet;
		private int dueDateYear;
		private int dueDateMonth;
		private int dueDateDay;
		private int dueDateHour;
		private int dueDateMinute;
		private String note;
		private String hasPhoto;
		private String photoLocation;
		private String hasPhotoOnline;
		private String hasPhotoLocally;
		private String onlinePhotoLocation;
		private long todo_tag;
		private int priority;
		private String taskCreatedBy;
		private String taskUpdatedBy;
		private String deleted;

		public void setId(long id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setRepetitionSet(String repetitionSet) {
			this.repetitionSet = repetitionSet;
		}

		public void setRepetitionType(int repetitionType) {
			this.repetitionType = repetitionType;
		}

		public void setRepetitionPeriodType(int repetitionPeriodType) {
			this.repetitionPeriodType = repetitionPeriodType;
		}

		public void setRepetitionValue(int repetitionValue) {
			this.repetitionValue = repetitionValue;
		}

		public void setAlertSet(String alertSet) {
			this.alertSet = alertSet;
		}

		public void setAlertDays(int alertDays) {
			this.alertDays = alertDays;
		}

		public void setAlertHours(int alertHours) {
			this.alertHours = alertHours;
		}

		public void setAlertMinutes(int alertMinutes) {
			this.alertMinutes = alertMinutes;
		}

		public void setDueDateSet(String dueDateSet) {
			this.dueDateSet = dueDateSet;
		}

		public void setDueDateYear(int dueDateYear) {
			this.dueDateYear = dueDateYear;
		}

		public void setDueDateMonth(int dueDateMonth) {
			this.dueDateMonth = dueDateMonth;
		}

		public void setDueDateDay(int dueDateDay) {
			this.dueDateDay = dueDateDay;
		}

		public void setDueDateHour(int dueDateHour) {
			this.dueDateHour = dueDateHour;
		}

		public void setDueDateMinute(int dueDateMinute) {
			this.dueDateMinute = dueDateMinute;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setHasPhoto(String hasPhoto) {
			this.hasPhoto = hasPhoto;
		}

		public void setPhotoLocation(String photoLocation) {
			this.photoLocation = photoLocation;
		}

		public void setHasPhotoOnline(String hasPhotoOnline) {
			this.hasPhotoOnline = hasPhotoOnline;
		}

		public void setHasPhotoLocally(String hasPhotoLocally) {
			this.hasPhotoLocally = hasPhotoLocally;
		}

		public void setOnlinePhotoLocation(String onlinePhotoLocation) {
			this.onlinePhotoLocation = onlinePhotoLocation;
		}

		public void setTodo_tag(long todo_tag) {
			this.todo_tag = todo_tag;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public void setTaskCreatedBy(String taskCreatedBy) {
			this.taskCreatedBy = taskCreatedBy;
		}

		public void setTaskUpdatedBy(String taskUpdatedBy) {
			this.taskUpdatedBy = taskUpdatedBy;
		}

		public void setDeleted(String deleted) {
			this.deleted = deleted;
		}
	}
}
