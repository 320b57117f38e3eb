/*
 * Holds one flat record that mixes category, subcategory, item, shopping list, recipe, list-item,
 * merchant and backup-type values, and converts it to and from a positional string array.
 * getHeaderValues gives 77 column names. getValuesAsArray emits the values in that same order, and
 * getSyncDataHolder parses such an array back into a new instance by fixed index.
 * getSyncDataHolder returns null if any column is missing or will not parse. The three methods
 * share no state; they agree only through the column order each one hard-codes, so a field that is
 * added or moved must be changed in all three together.
 */
package com.ixnonix.model;

import android.util.Log;

/**
 * Instances are plain mutable holders with no synchronization. Some String setters ignore null and
 * keep the current value, while others store null as given, so whether a field can hold null
 * depends on which setter last wrote it.
 */
public class SyncDataHolder {

    /**
     * Numeric fields without an initializer start at 0, so a fresh holder has 0 for every id, sort
     * order and count. getSyncDataHolder cannot parse an empty numeric column, so these columns
     * need number text to be read back.
     */
    long categoryId;
    /**
     * String fields start as empty text rather than null, so a holder created with new and only
     * partly filled still returns non-null values from getters whose fields were never set.
     */
    String note = "";
    String barcodeValue = "";
    String barcodeType = "";
    String custom = "";
    long whenUpdated;
    String isUpdated = "";
    String userModified = "";
    long merchantId;
    String categoryNm = "";
    String categoryImageExists = "";
    String categoryImageName = "";
    long categorySortOrder;
    String categoryDeleted = "";

    long subCategoryId;
    String subCategoryNm = "";
    String branchOpen = "";
    String image = "";
    long subCategorySortOrder;
    String subCategoryDeleted = "";

    long itemId;
    String itemName = "";
    String isGeneric = "";
    String genericUnitType = "";
    String fav = "";
    /**
     * These explicit 0.0f initializers give the same value the float fields would have by default.
     */
    float itemSize = 0.0f;
    float itemPrice = 0.0f;
    long itemUnitId = 0L;
    /**
     * Defaults to "Quantity" instead of empty text, so an item whose unit type is never set
     * carries that value. setItemUnitType ignores null, so the default also survives a null
     * argument.
     */
    String itemUnitType = "Quantity";
    String hasPhoto = "";
    String photoLocation = "";
    String itemTaxable = "";
    String itemDeleted = "";
    String itemSetting1 = "";
    String itemSetting2 = "";
    String itemTaxable2 = "";
    String itemTaxable3 = "";

    long syncItemId;
    long brandItemUnitId;

    long shoppingListId;
    String shoppingListName = "";
    String listType = "";
    long cardId;
    String exportListEnabled = "";
    String syncList = "";
    String shoppingListDeleted = "";
    long syncListId;

    String imageLocation = "";

    long recipeId;
    String recipeName = "";
    String directions = "";
    String preparationTime = "";
    /**
     * The only int field; its column is read with Integer.parseInt, while the id and sort-order
     * columns use Long.parseLong.
     */
    int servingSize;
    String recipeURL = "";
    String recipePhoto1 = "";
    String recipePhoto2 = "";
    String recipePhotoLocation = "";

    String checked = "";
    String shoppingListItemDeleted = "";
    float shoppingListItemUnitPrice;
    String coupon = "";
    long couponTypeId;
    float couponTypeValue;
    float quantity;
    long aisleOrderId;
    long position;
    String aisleOpen = "";
    /**
     * Defaults to "Y", while getShowAisle turns a null value into "N". An untouched holder reports
     * "Y", but one whose setter received null reports "N".
     */
    String showAisle = "Y";

    String merchantName = "";
    /**
     * Kept as a long, so its column must be plain integer text, with an optional sign, for
     * getSyncDataHolder to read it.
     */
    long phone;
    String flyerURL = "";
    String merchantURL = "";
    String hasMerchantIcon = "";
    String merchantLocation = "";
    String merchantIconName = "";
    String listPriceUpdatedDate = "";

    /**
     * The last column, at index 76 in both getHeaderValues and getSyncDataHolder.
     */
    String backupType = "";

    // the values must be in the same order as the names in getHeaderValues
    public String[] getValuesAsArray() {
        // Each value is turned into text on its own, so a '#' inside a string value (a note, an
        // item name or recipe directions) stays within its column, and empty values are kept,
        // giving always 77 elements. A null string field becomes the text "null" and is read back
        // as that text. Floats use Float.toString, which Float.parseFloat reads back to the same
        // value: 1.99f gives "1.99", and 12345678f gives "1.2345678E7". syncItemId and
        // brandItemUnitId come before itemTaxable2 and itemTaxable3, following the header order
        // rather than the order the fields are declared in.
        // The result is positional: element i belongs to the header name at index i from
        // getHeaderValues, and getSyncDataHolder reads the same indexes.
        return LegacyBackupDataHolder.toTextArray(categoryId, note, barcodeValue, barcodeType, custom, whenUpdated, isUpdated,
                userModified, merchantId, categoryNm, categoryImageExists, categoryImageName,
                categorySortOrder, categoryDeleted, subCategoryId, subCategoryNm, branchOpen, image,
                subCategorySortOrder, subCategoryDeleted, itemId, itemName, isGeneric, genericUnitType, fav,
                itemSize, itemPrice, itemUnitId, itemUnitType, hasPhoto, photoLocation, itemTaxable,
                itemDeleted, itemSetting1, itemSetting2, syncItemId, brandItemUnitId, itemTaxable2,
                itemTaxable3, shoppingListId, shoppingListName, listType, cardId, exportListEnabled,
                syncList, shoppingListDeleted, syncListId, imageLocation, recipeId, recipeName, directions,
                preparationTime, servingSize, recipeURL, recipePhoto1, recipePhoto2, recipePhotoLocation,
                checked, shoppingListItemDeleted, shoppingListItemUnitPrice, coupon, couponTypeId,
                couponTypeValue, quantity, aisleOrderId, position, aisleOpen, showAisle, merchantName, phone,
                flyerURL, merchantURL, hasMerchantIcon, merchantLocation, merchantIconName,
                listPriceUpdatedDate, backupType);
    }

    /**
     * Builds the header from one '#'-separated literal and splits it, giving 77 names in the order
     * getSyncDataHolder reads them. Each call returns a new array, so a caller may modify its copy
     * without affecting later calls.
     */
    public static String[] getHeaderValues() {

        // No name contains '#', and there is no leading, trailing or doubled '#', so splitting
        // yields exactly one element per name. Each continuation piece starts with '#', so no
        // separator is lost where the pieces are joined: the first piece ends with itemName and
        // the next begins with #isGeneric.
        String line = "categoryId#note#barcodeValue#barcodeType#custom#whenUpdated#isUpdated#userModified#merchantId#categoryNm#categoryImageExists#categoryImageName#categorySortOrder#categoryDeleted#subCategoryId#subCategoryNm#branchOpen#image#subCategorySortOrder#subCategoryDeleted#itemId#itemName" +
                "#isGeneric#genericUnitType#fav#itemSize#itemPrice#itemUnitId#itemUnitType#hasPhoto#photoLocation#itemTaxable#itemDeleted#itemSetting1#itemSetting2#syncItemId#brandItemUnitId#itemTaxable2#itemTaxable3" +
                "#shoppingListId#shoppingListName#listType#cardId#exportListEnabled#syncList#shoppingListDeleted#syncListId#imageLocation" +
                "#recipeId#recipeName#directions#preparationTime#servingSize#recipeURL#recipePhoto1#recipePhoto2#recipePhotoLocation" +
                "#checked#shoppingListItemDeleted#shoppingListItemUnitPrice#coupon#couponTypeId#couponTypeValue#quantity#aisleOrderId#position#aisleOpen#showAisle#merchantName#phone#flyerURL#merchantURL#hasMerchantIcon#merchantLocation#merchantIconName#listPriceUpdatedDate#backupType";

        // String.split takes a regular expression, but '#' has no special meaning there, so this
        // splits on the literal character.
        return line.split("#");
    }

    /**
     * Parses a row in getHeaderValues order into a new holder. Id, sort-order and other long
     * columns go through Long.parseLong, sizes, prices and quantities through Float.parseFloat,
     * and servingSize through Integer.parseInt. Every other column is stored as the given text.
     * Any failure returns null instead of throwing, so callers must check for null before use.
     */
    public static SyncDataHolder getSyncDataHolder(String[] values) {
        // Created before the try so that the catch can drop it. Fields are filled one at a time,
        // so a failure part way through leaves a half-filled object, which is replaced by null and
        // never returned.
        SyncDataHolder dataHolder = new SyncDataHolder();
        // One try covers all 77 reads, so a single bad column rejects the whole row. A null array
        // gives a NullPointerException, an array with fewer than 77 elements an
        // ArrayIndexOutOfBoundsException, and unparsable number text a NumberFormatException.
        // Elements past index 76 are ignored.
        try {
            // the order of extraction must match the order found in header set above
            dataHolder.categoryId = Long.parseLong(values[0]);
            // String columns are taken as they stand, with no trimming or null check. A null
            // element gives a null field, and empty text stays empty.
            dataHolder.note = values[1];
            dataHolder.barcodeValue = values[2];
            dataHolder.barcodeType = values[3];
            dataHolder.custom = values[4];
            // Long.parseLong rejects empty text and surrounding spaces, so "" or " 5" in any long
            // column makes the whole call return null, while "-3" and "0" parse normally.
            dataHolder.whenUpdated = Long.parseLong(values[5]);
            dataHolder.isUpdated = values[6];
            dataHolder.userModified = values[7];
            dataHolder.merchantId = Long.parseLong(values[8]);
            dataHolder.categoryNm = values[9];
            dataHolder.categoryImageExists = values[10];
            dataHolder.categoryImageName = values[11];
            dataHolder.categorySortOrder = Long.parseLong(values[12]);
            dataHolder.categoryDeleted = values[13];

            dataHolder.subCategoryId = Long.parseLong(values[14]);
            dataHolder.subCategoryNm = values[15];
            dataHolder.branchOpen = values[16];
            dataHolder.image = values[17];
            dataHolder.subCategorySortOrder = Long.parseLong(values[18]);
            dataHolder.subCategoryDeleted = values[19];

            dataHolder.itemId = Long.parseLong(values[20]);
            dataHolder.itemName = values[21];
            dataHolder.isGeneric = values[22];
            dataHolder.genericUnitType = values[23];
            dataHolder.fav = values[24];
            // Float.parseFloat ignores leading and trailing whitespace and accepts forms such as
            // "2", "2.5" or "2.5E1". So " 2.5" here gives 2.5f, where the same spacing in a long
            // column would fail the row.
            dataHolder.itemSize = Float.parseFloat(values[25]);
            dataHolder.itemPrice = Float.parseFloat(values[26]);
            dataHolder.itemUnitId = Long.parseLong(values[27]);
            dataHolder.itemUnitType = values[28];
            dataHolder.hasPhoto = values[29];
            dataHolder.photoLocation = values[30];
            dataHolder.itemTaxable = values[31];
            dataHolder.itemDeleted = values[32];
            dataHolder.itemSetting1 = values[33];
            dataHolder.itemSetting2 = values[34];
            dataHolder.syncItemId = Long.parseLong(values[35]);
            dataHolder.brandItemUnitId = Long.parseLong(values[36]);
            dataHolder.itemTaxable2 = values[37];
            dataHolder.itemTaxable3 = values[38];

            dataHolder.shoppingListId = Long.parseLong(values[39]);
            dataHolder.shoppingListName = values[40];
            dataHolder.listType = values[41];
            dataHolder.cardId = Long.parseLong(values[42]);
            dataHolder.exportListEnabled = values[43];
            dataHolder.syncList = values[44];
            dataHolder.shoppingListDeleted = values[45];
            dataHolder.syncListId = Long.parseLong(values[46]);

            dataHolder.imageLocation = values[47];

            dataHolder.recipeId = Long.parseLong(values[48]);
            dataHolder.recipeName = values[49];
            dataHolder.directions = values[50];
            dataHolder.preparationTime = values[51];
            // Integer.parseInt accepts only -2147483648 to 2147483647, so text such as
            // "3000000000" fails here and the row yields null, although the same text would parse
            // in a long column.
            dataHolder.servingSize = Integer.parseInt(values[52]);
            dataHolder.recipeURL = values[53];
            dataHolder.recipePhoto1 = values[54];
            dataHolder.recipePhoto2 = values[55];
            dataHolder.recipePhotoLocation = values[56];

            dataHolder.checked = values[57];
            dataHolder.shoppingListItemDeleted = values[58];
            dataHolder.shoppingListItemUnitPrice = Float.parseFloat(values[59]);
            dataHolder.coupon = values[60];
            dataHolder.couponTypeId = Long.parseLong(values[61]);
            dataHolder.couponTypeValue = Float.parseFloat(values[62]);
            dataHolder.quantity = Float.parseFloat(values[63]);
            dataHolder.aisleOrderId = Long.parseLong(values[64]);
            dataHolder.position = Long.parseLong(values[65]);
            dataHolder.aisleOpen = values[66];
            // Assigned straight from the text, so the "Y" default is always overwritten; an empty
            // column gives empty text, not "Y".
            dataHolder.showAisle = values[67];

            dataHolder.merchantName = values[68];
            // The column must be integer text, so a value such as "12-34" fails the row.
            dataHolder.phone = Long.parseLong(values[69]);
            dataHolder.flyerURL = values[70];
            dataHolder.merchantURL = values[71];
            dataHolder.hasMerchantIcon = values[72];
            dataHolder.merchantLocation = values[73];
            dataHolder.merchantIconName = values[74];
            dataHolder.listPriceUpdatedDate = values[75];

            // The highest index read; a row must have at least 77 elements, numbered 0 to 76, to
            // reach this line.
            dataHolder.backupType = values[76];

        } catch (Exception e) {
            // The exception is only logged at debug level under the tag SyncDataHolder; the row's
            // contents are not included.
            Log.d("SyncDataHolder", "Exception caught extracting values from CSV : " + e);
            dataHolder = null;
        }

        // Returns either a holder with every column applied or null, never a partly parsed one.
        return dataHolder;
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
        // The null check keeps the previous value, initially empty text, when null is passed. The
        // other guarded String setters follow the same pattern, so passing null to them changes
        // nothing rather than clearing the field.
        if (itemName != null)
            this.itemName = itemName;
    }

    public String getIsGeneric() {
        return isGeneric;
    }

    public void setIsGeneric(String isGeneric) {
        if (isGeneric != null)
            this.isGeneric = isGeneric;
    }

    public String getGenericUnitType() {
        return genericUnitType;
    }

    public void setGenericUnitType(String genericUnitType) {
        if (genericUnitType != null)
            this.genericUnitType = genericUnitType;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        if (fav != null)
            this.fav = fav;
    }

    public float getItemSize() {
        return itemSize;
    }

    public void setItemSize(float itemSize) {
        this.itemSize = itemSize;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        // No range check is made, so negative values or NaN are stored as given.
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
        if (itemUnitType != null)
            this.itemUnitType = itemUnitType;
    }

    public String getBarcodeValue() {
        return barcodeValue;
    }

    public void setBarcodeValue(String barcodeValue) {
        if (barcodeValue != null)
            this.barcodeValue = barcodeValue;
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        if (barcodeType != null)
            this.barcodeType = barcodeType;
    }

    public String getHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(String hasPhoto) {
        if (hasPhoto != null)
            this.hasPhoto = hasPhoto;
    }

    public String getPhotoLocation() {
        return photoLocation;
    }

    public void setPhotoLocation(String photoLocation) {
        if (photoLocation != null)
            this.photoLocation = photoLocation;
    }

    public String getItemTaxable() {
        return itemTaxable;
    }

    public void setItemTaxable(String itemTaxable) {
        if (itemTaxable != null)
            this.itemTaxable = itemTaxable;
    }

    public String getItemDeleted() {
        return itemDeleted;
    }

    public void setItemDeleted(String itemDeleted) {
        if (itemDeleted != null)
            this.itemDeleted = itemDeleted;
    }

    public String getItemSetting1() {
        return itemSetting1;
    }

    public void setItemSetting1(String itemSetting1) {
        if (itemSetting1 != null)
            this.itemSetting1 = itemSetting1;
    }

    public String getItemSetting2() {
        return itemSetting2;
    }

    public void setItemSetting2(String itemSetting2) {
        if (itemSetting2 != null)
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
        if (categoryNm != null)
            this.categoryNm = categoryNm;
    }

    public String getCategoryImageExists() {
        return categoryImageExists;
    }

    public void setCategoryImageExists(String categoryImageExists) {
        if (categoryImageExists != null)
            this.categoryImageExists = categoryImageExists;
    }

    public String getCategoryImageName() {
        return categoryImageName;
    }

    public void setCategoryImageName(String categoryImageName) {
        if (categoryImageName != null)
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
        if (categoryDeleted != null)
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
        if (subCategoryNm != null)
            this.subCategoryNm = subCategoryNm;
    }

    public String getBranchOpen() {
        return branchOpen;
    }

    public void setBranchOpen(String branchOpen) {
        if (branchOpen != null)
            this.branchOpen = branchOpen;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        // Unlike the guarded setters above, this one stores null as given, so getImage can then
        // return null.
        this.image = image;
    }

    public long getSubCategorySortOrder() {
        return subCategorySortOrder;
    }

    public void setSubCategorySortOrder(long subCategorySortOrder) {
        this.subCategorySortOrder = subCategorySortOrder;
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
        if (shoppingListName != null)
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
        if (listType != null)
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
        if (exportListEnabled != null)
            this.exportListEnabled = exportListEnabled;
    }

    public String getSyncList() {
        return syncList;
    }

    public void setSyncList(String syncList) {
        if (syncList != null)
            this.syncList = syncList;
    }

    public String getShoppingListDeleted() {
        return shoppingListDeleted;
    }

    public void setShoppingListDeleted(String shoppingListDeleted) {
        if (shoppingListDeleted != null)
            this.shoppingListDeleted = shoppingListDeleted;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        // Stores null as given, so getChecked then returns null rather than empty text.
        this.checked = checked;
    }

    public String getShoppingListItemDeleted() {
        return shoppingListItemDeleted;
    }

    public void setShoppingListItemDeleted(String shoppingListItemDeleted) {
        if (shoppingListItemDeleted != null)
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
        if (note != null)
            this.note = note;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        if (coupon != null)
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
        // Accepts any float, including zero and negative values; nothing here limits the quantity.
        this.quantity = quantity;
    }

    public long getWhenUpdated() {
        return whenUpdated;
    }

    public void setWhenUpdated(long whenUpdated) {
        this.whenUpdated = whenUpdated;
    }

    public String getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(String isUpdated) {
        if (isUpdated != null)
            this.isUpdated = isUpdated;
    }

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
        if (aisleOpen != null)
            this.aisleOpen = aisleOpen;
    }

    public String getShowAisle() {
        // The only getter that changes state: a null showAisle is replaced with "N" and written
        // back. Later reads, and direct field access from the same package, then see "N" as well.
        if (showAisle == null) {
            showAisle = "N";
        }
        return showAisle;
    }

    public void setShowAisle(String showAisle) {
        // Accepts null without a guard; the null-to-"N" replacement happens later, when
        // getShowAisle is called, not here.
        this.showAisle = showAisle;
    }

    public long getSyncListId() {
        return syncListId;
    }

    public void setSyncListId(long syncListId) {
        this.syncListId = syncListId;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        // Every String setter from here to the end of the class stores its argument without a null
        // check, unlike the guarded setters earlier in the class.
        this.custom = custom;
    }

    public String getUserModified() {
        return userModified;
    }

    public void setUserModified(String userModified) {
        this.userModified = userModified;
    }

    public String getSubCategoryDeleted() {
        return subCategoryDeleted;
    }

    public void setSubCategoryDeleted(String subCategoryDeleted) {
        this.subCategoryDeleted = subCategoryDeleted;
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

    public String getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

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

    public int getServingSize() {
        return servingSize;
    }

    /**
     * The value is an int, so anything stored here fits the range Integer.parseInt reads back in
     * getSyncDataHolder.
     */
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

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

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

    public String getBackupType() {
        return backupType;
    }

    public void setBackupType(String backupType) {
        this.backupType = backupType;
    }

    public String getListPriceUpdatedDate() {
        return listPriceUpdatedDate;
    }

    public void setListPriceUpdatedDate(String listPriceUpdatedDate) {
        // Kept as text and never parsed as a number or date, so getSyncDataHolder accepts any
        // content in this column, including empty text.
        this.listPriceUpdatedDate = listPriceUpdatedDate;
    }
}
