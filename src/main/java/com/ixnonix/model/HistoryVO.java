/*
 * Holds one item record as a mutable bean: item, list, coupon, unit and price data, plus a second
 * group of totals, dates and receipt fields, all read and written through paired accessors. Most
 * getters map unset values to defaults: null Y/N flags read as "N", and zero ids, quantity or
 * priority read as fixed values, while the field itself keeps the raw value. A few accessors tie
 * fields together: setUnitPrice overwrites itemPrice, and getListPrice copies itemPrice into
 * listPrice when it reads listPrice as zero. Because of that, the order of sets and gets changes
 * what later reads return.
 */
package com.ixnonix.model;

import android.graphics.Bitmap;

public class HistoryVO {
    long itemId;
    String itemName;
    long categoryId;
    String categoryName;
    String inList="N";
    String notes = "";
    /**
     * Stored unrounded. getItemPrice rounds to cents on each read, but getListPrice and
     * setUnitPrice work with the raw value.
     */
    float itemPrice=0;
    String barcodeTxt;
    String barcodeType;
    /**
     * Starts as "Y", yet getTaxable returns "N" for null, so a fresh object reads as taxable while
     * one set to null reads as not taxable.
     */
    String taxable = "Y";
    String coupon = "N";
    long shoppingListId;
    String shopingListName;
    String headerName;
    String subHeaderName;
    long timeStamp;
    /**
     * Priority 4 is also the value getPriority substitutes for 0, so a fresh object and one set to
     * 0 read the same.
     */
    int priority = 4;
    /**
     * Starts at 1, and a stored 0 still reads as 1 through getQuantity.
     */
    float quantity = 1;
    /**
     * 0 means unset: getListPrice fills it from itemPrice the first time it is read while
     * itemPrice is positive.
     */
    float listPrice = 0;
    String favorite = "N";
    String showAisle = "Y";
    float unitPrice=0;
    float size=0;
    String unit = "";
    Bitmap bitmap;
    String photoLocation;
    boolean showDivider;
    boolean headerElement;
    float taxRate;
    String couponBarcode;
    String couponBarcodeType;
    /**
     * Both ids start at 1. getUnitId also reads 0 as 1, while getCouponTypeId returns the stored
     * value unchanged.
     */
    long couponTypeId = 1;
    long unitId = 1;
    String unitType;
    float couponValue;
    String hasPhoto = "N";
    String couponExpiry;
    String couponComment;
    String couponTaxBefrDisc;
    String baseUnit;
    float maxBasePrice;
    float minBasePrice;
    float baseUnitPrice;
    
    String deleted;
    float displayPrice;
    
    
    /**
     * Of the fields declared from here on, only taxable2, receiptHasPhoto and
     * receiptHasPhotoOnline have getters that alter what is stored, reading null as "N".
     */
    long checkoutId;
    String dateShopped;
    String timeShopped;
    int totalItems;
    float total;
    String receipBarcode;
    String receiptBarcodeType;
    String receiptPhotoLocation;
    float subTotal;
    float checkoutTaxes;
    float savings;
    float taxRate2;
    String taxable2;
    long listItemTag;
    String receiptHasPhoto;
    String receiptHasPhotoOnline;
    float totalQuantity;
    int priceComparisonCode;
    

    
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
    
    /**
     * A stored 0, which is also the value of an unset long, reads as 24. Any other id, including a
     * negative one, passes through unchanged.
     */
    public long getCategoryId() {
        if (categoryId == 0)
        {
        	return 24;
        }
			
        return categoryId;
    }
    
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
   

    public String getCategoryName() {
		return categoryName;
	}


	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	
	
    public String getNotes() {
        return notes;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    /**
     * Example: an itemPrice of 1.239 becomes 123.9, rounds to the int 124 and returns 1.24. The
     * float cast on the divisor keeps the division from truncating to whole units.
     */
    public float getItemPrice() {
 
    	//fix rounding issues with floats here.
    	float roundedPrice = (Math.round(itemPrice * 100)/(float)100);
    	
        return roundedPrice;
    }
    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }
    public String getBarcodeTxt() {
        return barcodeTxt;
    }
    /**
     * Only the literal text "null", in any letter case, becomes an empty string. A real null
     * reference is stored as null, so getBarcodeTxt can still return null.
     */
    public void setBarcodeTxt(String barcodeTxt) 
    {
        if (barcodeTxt != null && barcodeTxt.equalsIgnoreCase("null"))
        {
            this.barcodeTxt = "";
        }
        else
        {
            this.barcodeTxt = barcodeTxt;
        }
        
    }
    public String getBarcodeType() {
        return barcodeType;
    }
    /**
     * Same rule as setBarcodeTxt: the text "null" becomes "", and a null reference stays null.
     */
    public void setBarcodeType(String barcodeType) {
        if (barcodeType != null && barcodeType.equalsIgnoreCase("null"))
        {
            this.barcodeType = "";
        }
        else
        {
            this.barcodeType = barcodeType;
        }
        
    }
    /**
     * Only null maps to "N". An empty string or any other text is returned exactly as stored.
     */
    public String getTaxable() {
        if (taxable == null)
        {
            return "N";
        }
        else
        {
            return taxable;
        }
    }
    public void setTaxable(String taxable) {
        this.taxable = taxable;
    }
    
    
    public String getCoupon() {
        if (coupon == null)
        {
            return "N";
        }
        else
        {
            return coupon;
        }
    }
    /**
     * Both null and "" are stored as "N", and any other text, such as "Y", is kept unchanged, so
     * this setter never stores null.
     */
    public void setCoupon(String coupon) {
    	 if (coupon != null && !coupon.equalsIgnoreCase(""))
         {
             this.coupon = coupon;
         }
    	 else
    	 {
    		 this.coupon = "N";
    	 }
        
    }
    public long getShoppingListId() {
        return shoppingListId;
    }
    public void setShoppingListId(long shoppingListId) {
        this.shoppingListId = shoppingListId;
    }
   
    
	
	public String getShopingListName() {
		return shopingListName;
	}


	public void setShopingListName(String shopingListName) {
		this.shopingListName = shopingListName;
	}
	
	


	/**
	 * 0 reads as 1, matching the field's initial value.
	 */
	public long getUnitId() {
		
		if (unitId == 0)
		{
			return 1;
		}
		
		return unitId;
	}


	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}
	
	
	
	
	 public float getCouponValue() {
			return couponValue;
		}


		public void setCouponValue(float couponValue) {
			this.couponValue = couponValue;
		}


	public long getTimeStamp() {
    	return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
    	this.timeStamp = timeStamp;
    }
    
    /**
     * Like getTaxable, only null becomes "N", and the field starts as "N" in any case.
     */
    public String getFavorite() {
        if (favorite == null)
        {
            return "N";
        }
        else
        {
            return favorite;
        }
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }



	public String getUnitType() {
		return unitType;
	}


	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}
	
	
	 public long getCouponTypeId() {
			return couponTypeId;
		}


		public void setCouponTypeId(long couponTypeId) {
			this.couponTypeId = couponTypeId;
		}
		
		
		 public String getHasPhoto() {
		        return hasPhoto;
		    }

		    /**
		     * Null is stored as "N", but an empty string is kept, so getHasPhoto can return "".
		     */
		    public void setHasPhoto(String hasPhoto) {
		    	
		    	if(hasPhoto == null)
		    	{
		    		this.hasPhoto = "N";	
		    	}
		    	else
		    	{
		    		 this.hasPhoto = hasPhoto;
		    	}
		       
		    }
		    
		    
		    /**
		     * Only "N", in any letter case, reads as "N". Null, "", "Y" or any other text reads as
		     * "Y", so a stored "n" comes back as "N".
		     */
		    public String getShowAisle() {
		    	
		    	if (showAisle != null && showAisle.equalsIgnoreCase("N"))
				{
		    	  return "N";
				}
		    	else
		    	{
		    	  return "Y";
		    	}
			}


			public void setShowAisle(String showAisle) {
				this.showAisle = showAisle;
			}


			/**
			 * A stored 0 reads as 1 without changing the field. Negative quantities pass through
			 * unchanged.
			 */
			public float getQuantity() {
				
				if (quantity == 0)
				{
					return 1;
				}
				
				return quantity;
			}


			public void setQuantity(float quantity) {
				this.quantity = quantity;
			}


			/**
			 * This getter writes state when it reads. Example: setItemPrice(3) then getListPrice()
			 * stores and returns 3, and a later setItemPrice(5) leaves it at 3 because listPrice
			 * is no longer 0. With itemPrice at 0 or below, it returns 0 and stores nothing.
			 */
			public float getListPrice() {
				
				if (listPrice == 0 && itemPrice > 0)
				{
					listPrice = itemPrice;
				}
				
				return listPrice;
			}


			public void setListPrice(float listPrice) {
				this.listPrice = listPrice;
			}



			
			


			public float getUnitPrice() {
				return unitPrice;
			}


			/**
			 * A nonzero unit price also replaces itemPrice. A later setItemPrice overrides it,
			 * while an earlier one is lost, and a unit price of 0 leaves itemPrice alone.
			 */
			public void setUnitPrice(float unitPrice) {
				this.unitPrice = unitPrice;
				
				if (this.unitPrice != 0)
				{
					this.itemPrice = this.unitPrice;
				}
			}


			public String getPhotoLocation() {
				return photoLocation;
			}


			public void setPhotoLocation(String photoLocation) {
				this.photoLocation = photoLocation;
			}


			public Bitmap getBitmap() {
				return bitmap;
			}


			public void setBitmap(Bitmap bitmap) {
				this.bitmap = bitmap;
			}


			public float getSize() {
				return size;
			}


			/**
			 * 0 is stored as 1, so a size set here never reads as 0. If setSize is never called,
			 * the field's initial 0 is still returned.
			 */
			public void setSize(float size) {
				if (size == 0)
				{
					this.size = 1;
				}
				else
				{
					this.size = size;
				}
				
			}


			public String getUnit() {
				return unit;
			}


			public void setUnit(String unit) {
				this.unit = unit;
			}






			/**
			 * 0 reads as 4, the same as the field's initial value.
			 */
			public int getPriority() {
				if (priority == 0)
				{
				   return 4;
				}
				else
				{
					return priority;
				}
			}


			public void setPriority(int priority) {
				this.priority = priority;
			}

			
			
			
			public boolean isShowDivider() {
				return showDivider;
			}




			public void setShowDivider(boolean showDivider) {
				this.showDivider = showDivider;
			}





			public String getHeaderName() {
				return headerName;
			}




			public void setHeaderName(String headerName) {
				this.headerName = headerName;
			}




			public String getSubHeaderName() {
				return subHeaderName;
			}




			public void setSubHeaderName(String subHeaderName) {
				this.subHeaderName = subHeaderName;
			}




			public boolean isHeaderElement() {
				return headerElement;
			}




			public void setHeaderElement(boolean headerElement) {
				this.headerElement = headerElement;
			}




			public float getTaxRate() {
				return taxRate;
			}




			public void setTaxRate(float taxRate) {
				this.taxRate = taxRate;
			}




			public String getCouponExpiry() {
				return couponExpiry;
			}




			public void setCouponExpiry(String couponExpiry) {
				this.couponExpiry = couponExpiry;
			}




			public String getCouponComment() {
				return couponComment;
			}




			public void setCouponComment(String couponComment) {
				this.couponComment = couponComment;
			}




			/**
			 * Both null and "" read as "N", whereas the other flag getters here only map null.
			 */
			public String getCouponTaxBefrDisc() {
				
				if (couponTaxBefrDisc == null || couponTaxBefrDisc.equals(""))
				{
					return "N";
				}
				else
				{
					return couponTaxBefrDisc;
				}
			}




			public void setCouponTaxBefrDisc(String couponTaxBefrDisc) {
				this.couponTaxBefrDisc = couponTaxBefrDisc;
			}
			
			
			 public String getDeleted() {
					return deleted;
				}

				public void setDeleted(String deleted) {
					this.deleted = deleted;
				}

				public float getDisplayPrice() {
					return displayPrice;
				}

				public void setDisplayPrice(float displayPrice) {
					this.displayPrice = displayPrice;
				}
				
				


				public long getCheckoutId() {
					return checkoutId;
				}




				public void setCheckoutId(long checkoutId) {
					this.checkoutId = checkoutId;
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




				public int getTotalItems() {
					return totalItems;
				}




				public void setTotalItems(int totalItems) {
					this.totalItems = totalItems;
				}




				public float getTotal() {
					return total;
				}




				public void setTotal(float total) {
					this.total = total;
				}




				public String getReceipBarcode() {
					return receipBarcode;
				}




				public void setReceipBarcode(String receipBarcode) {
					this.receipBarcode = receipBarcode;
				}




				public String getReceiptBarcodeType() {
					return receiptBarcodeType;
				}




				public void setReceiptBarcodeType(String receiptBarcodeType) {
					this.receiptBarcodeType = receiptBarcodeType;
				}




				public String getReceiptPhotoLocation() {
					return receiptPhotoLocation;
				}




				public void setReceiptPhotoLocation(String receiptPhotoLocation) {
					this.receiptPhotoLocation = receiptPhotoLocation;
				}




				public float getSubTotal() {
					return subTotal;
				}




				public void setSubTotal(float subTotal) {
					this.subTotal = subTotal;
				}




				public float getCheckoutTaxes() {
					return checkoutTaxes;
				}




				public void setCheckoutTaxes(float checkoutTaxes) {
					this.checkoutTaxes = checkoutTaxes;
				}




				public float getSavings() {
					return savings;
				}




				public void setSavings(float savings) {
					this.savings = savings;
				}




				/**
				 * Only null maps to "N"; the field starts as "N".
				 */
				public String getInList() {
					
					if (inList == null)
					{
						return "N";
					}
					else
					{
						return inList;
					}
				}




				public void setInList(String inList) {
					this.inList = inList;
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

				public float getMaxBasePrice() {
					return maxBasePrice;
				}




				public void setMaxBasePrice(float maxBasePrice) {
					this.maxBasePrice = maxBasePrice;
				}




				public float getMinBasePrice() {
					return minBasePrice;
				}




				public void setMinBasePrice(float minBasePrice) {
					this.minBasePrice = minBasePrice;
				}




				public float getBaseUnitPrice() {
					return baseUnitPrice;
				}




				public void setBaseUnitPrice(float baseUnitPrice) {
					this.baseUnitPrice = baseUnitPrice;
				}




				/**
				 * Starts null, so it reads "N" until set, unlike taxable, which starts as "Y".
				 */
				public String getTaxable2() {
					
					if (taxable2 == null)
			        {
						return "N";
			        }
			        else
			        {
			            return taxable2;
			        }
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




				public long getListItemTag() {
					return listItemTag;
				}




				public void setListItemTag(long listItemTag) {
					this.listItemTag = listItemTag;
				}




				/**
				 * Starts null and reads "N" until set; an empty string is returned as is.
				 */
				public String getReceiptHasPhoto() {
					
					if (receiptHasPhoto == null)
					{
						return "N";
					}
					else
					{
						return receiptHasPhoto;
					}
					
				}




				public void setReceiptHasPhoto(String receiptHasPhoto) {
					this.receiptHasPhoto = receiptHasPhoto;
				}

				
				 /**
				  * Same rule as getReceiptHasPhoto: null reads "N", and anything else is returned
				  * unchanged.
				  */
				 public String getReceiptHasPhotoOnline() {
					
					if (receiptHasPhotoOnline == null)
					{
						return "N";
					}
					else
					{
						return receiptHasPhotoOnline;
					}
					
				}




				public void setReceiptHasPhotoOnline(String receiptHasPhotoOnline) {
					this.receiptHasPhotoOnline = receiptHasPhotoOnline;
				}




				public float getTotalQuantity() {
					return totalQuantity;
				}




				public void setTotalQuantity(float totalQuantity) {
					this.totalQuantity = totalQuantity;
				}




				public int getPriceComparisonCode() {
					return priceComparisonCode;
				}




				public void setPriceComparisonCode(int priceComparisonCode) {
					this.priceComparisonCode = priceComparisonCode;
				}


				
				
				
}
