/*
 * Binds each row of a favorites list to its FavVO. Rows are read from favActivity.shoppingLists by
 * position, not from the list handed to the ArrayAdapter constructor. getView inflates or recycles
 * a row and fills the name, size, quantity, price, photo, priority, notes and coupon views. It
 * switches between a normal layout and an edit layout on favActivity.editMode. Every bind builds a
 * fresh map of item id, position and row view and sets it as the tag on the photo, menu, delete
 * and name views; the listener classes read it back when tapped. The DAO, formatters, typefaces
 * and list state all live on favActivity, which these listeners share.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnonix.FavViewActivity;
import com.ixnonix.FavViewActivity.ListItemWrapper;
import com.ixnonix.R;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.FavVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Raw ArrayAdapter whose item and id are both just the position, so callers look the FavVO up in
 * favActivity.shoppingLists themselves.
 */
public final class FavListAdapter extends ArrayAdapter {

	/**
	 * Context used to inflate rows, resolve drawables and load animations; the listener classes
	 * also read it directly.
	 */
	Activity activity;

	private ImageView inListImageView;

	/**
	 * Owning activity that supplies shoppingLists, the DAO, listId, editMode, sortType, the
	 * formatters and the typefaces for every bind.
	 */
	FavViewActivity favActivity;

	/**
	 * The superclass gets listItemNameList, but getCount and getView here size and fill rows from
	 * shoppingLists instead.
	 */
	public FavListAdapter(FavViewActivity favViewActivity, Activity activity) {
		super(activity, R.layout.list_item_favorites, favViewActivity.listItemNameList);
		this.favActivity = favViewActivity;
		this.activity = activity;
	}

	/**
	 * Reads the current size of shoppingLists on each call; header entries count as rows too.
	 */
	public final int getCount() {
		return favActivity.shoppingLists.size();
	}

	/**
	 * Returns the boxed position, not the FavVO.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * i is the row position and view_2 is a recycled row or null. The VO at i is read first, so i
	 * must be below shoppingLists.size().
	 */
	public final View getView(int i, View view_2, ViewGroup parent) {

		FavVO shoppingListItem = (FavVO) favActivity.shoppingLists.get(i);

		ImageView priorityImageView = null;
		ImageView couponImageView = null;
		ImageView menuButton = null;

		RelativeLayout headerLayout = null;
		RelativeLayout itemLayout = null;
		RelativeLayout.LayoutParams lp = null;

		TextView nameTextView = null;
		TextView categoryTextView = null;
		TextView noteTextView = null;
		TextView couponTextView = null;
		TextView qtyTextView = null;
		
		LinearLayout qtyLayout = null;
		TextView priceTextView = null;
		LinearLayout priceLayout = null;
		ImageView priceIcon = null;
		LinearLayout couponLayout = null;

		TextView headerName = null;

		LinearLayout rowDivider = null;
		TextView couponCommentTextView = null;
		ImageView deleteImageView = null;

		LinearLayout priceQtyLayout = null;
		LinearLayout photoLayout = null;
		ImageView itemPhoto = null;
		LinearLayout nameLayout = null;

		// First use of a row: inflate the layout, look up every child once and keep them in a
		// ListItemWrapper tag, so later binds of this row skip findViewById.
		if (view_2 == null) {
			view_2 = activity.getLayoutInflater().inflate(
					R.layout.list_item_favorites, null);

			priorityImageView = (ImageView) view_2.findViewById(R.id.priorityImageView);
			couponImageView = (ImageView) view_2.findViewById(R.id.couponImageView);
			menuButton = (ImageView) view_2.findViewById(R.id.menuButton);

			headerLayout = (RelativeLayout) view_2.findViewById(R.id.headerLayout);

			itemLayout = (RelativeLayout) view_2.findViewById(R.id.itemLayout);
			inListImageView = (ImageView) view_2.findViewById(R.id.inListImageView);
			nameTextView = (TextView) view_2.findViewById(R.id.itemName);
			categoryTextView = (TextView) view_2.findViewById(R.id.categoryName);
			noteTextView = (TextView) view_2.findViewById(R.id.itemNotes);
			couponTextView = (TextView) view_2.findViewById(R.id.coupon);
			couponCommentTextView = (TextView) view_2.findViewById(R.id.couponComment);
			
			qtyTextView = (TextView) view_2.findViewById(R.id.itemQty);

			priceTextView = (TextView) view_2.findViewById(R.id.itemPrice);
			headerName = (TextView) view_2.findViewById(R.id.headerName);

			rowDivider = (LinearLayout) view_2.findViewById(R.id.rowDivider);
			
			deleteImageView = (ImageView) view_2.findViewById(R.id.deleteImageView);

			priceQtyLayout = (LinearLayout) view_2.findViewById(R.id.priceQtyLayout);

			photoLayout = (LinearLayout) view_2.findViewById(R.id.photoLayout);
			itemPhoto = (ImageView) view_2.findViewById(R.id.itemPhoto);
			priceIcon = (ImageView) view_2.findViewById(R.id.priceIcon);
			priceLayout = (LinearLayout) view_2.findViewById(R.id.itemPriceLayout);
			
			couponLayout = (LinearLayout) view_2.findViewById(R.id.itemCouponLayout);
			nameLayout = (LinearLayout) view_2.findViewById(R.id.nameLayout);
			qtyLayout = (LinearLayout) view_2.findViewById(R.id.qtyLayout);

			// The favActivity.new syntax shows that ListItemWrapper is an inner class needing an
			// enclosing FavViewActivity instance.
			ListItemWrapper wrapper = favActivity.new ListItemWrapper();
			wrapper.priorityImageView = priorityImageView;
			wrapper.couponImageView = couponImageView;
			wrapper.menuButton = menuButton;
			wrapper.headerLayout = headerLayout;
			wrapper.itemLayout = itemLayout;
			wrapper.inListImageView = inListImageView;
			wrapper.nameTextView = nameTextView;
			wrapper.categoryTextView = categoryTextView;
			wrapper.noteTextView = noteTextView;
			wrapper.couponTextView = couponTextView;
			wrapper.couponCommentTextView = couponCommentTextView;
			wrapper.qtyTextView = qtyTextView;
			wrapper.priceTextView = priceTextView;
			wrapper.headerName = headerName;
			wrapper.rowDivider = rowDivider;
			wrapper.deleteImageView = deleteImageView;
			wrapper.priceQtyLayout = priceQtyLayout;
			wrapper.photoLayout = photoLayout;
			wrapper.itemPhoto = itemPhoto;
			wrapper.priceIcon = priceIcon;
			wrapper.priceLayout = priceLayout;
			wrapper.couponLayout = couponLayout;
			wrapper.nameLayout = nameLayout;
			wrapper.qtyLayout = qtyLayout;

			view_2.setTag(wrapper);

		} else {

			// Recycled row: the tag must be the wrapper set on inflation. Everything below is
			// rebound, because the row may have shown another item.
			ListItemWrapper wrapper = (ListItemWrapper) view_2.getTag();
			priorityImageView = (ImageView) wrapper.priorityImageView;
			couponImageView = (ImageView) wrapper.couponImageView;
			menuButton = (ImageView) wrapper.menuButton;
			headerLayout = (RelativeLayout) wrapper.headerLayout;
			itemLayout = (RelativeLayout) wrapper.itemLayout;
			inListImageView = (ImageView) wrapper.inListImageView;
			nameTextView = (TextView) wrapper.nameTextView;
			categoryTextView = (TextView) wrapper.categoryTextView;
			noteTextView = (TextView) wrapper.noteTextView;
			couponTextView = (TextView) wrapper.couponTextView;
			qtyTextView = (TextView) wrapper.qtyTextView;
			priceTextView = (TextView) wrapper.priceTextView;
			headerName = (TextView) wrapper.headerName;
			rowDivider = (LinearLayout) wrapper.rowDivider;
			couponCommentTextView = (TextView) wrapper.couponCommentTextView;
			deleteImageView = (ImageView) wrapper.deleteImageView;

			priceQtyLayout = (LinearLayout) wrapper.priceQtyLayout;
			photoLayout = (LinearLayout) wrapper.photoLayout;
			itemPhoto = (ImageView) wrapper.itemPhoto;
			priceIcon = (ImageView) wrapper.priceIcon;
			priceLayout = (LinearLayout) wrapper.priceLayout;
			couponLayout = (LinearLayout) wrapper.couponLayout;
			nameLayout = (LinearLayout) wrapper.nameLayout;
			qtyLayout = (LinearLayout) wrapper.qtyLayout;
		}

		// get some info from the VO
		boolean isHeaderElement = shoppingListItem.isHeaderElement();
		String headerName_ = shoppingListItem.getHeaderName();
		String headerName2_ = shoppingListItem.getSubHeaderName();
		boolean showDivider = shoppingListItem.isShowDivider();

		// Header rows show only the header text, and item rows the reverse. Both branches set all
		// three visibilities, so a recycled row never keeps the other kind's state.
		if (isHeaderElement) {
			itemLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
			headerName.setText(headerName_);
			rowDivider.setVisibility(View.GONE);
		} else {
			itemLayout.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);
			rowDivider.setVisibility(View.VISIBLE);
		}
		// An item row hides its divider when the next row is a header; the last row has no next
		// row and keeps its divider.
		int iCount = favActivity.shoppingLists.size();
		if (iCount > (i+1)) {
			boolean nextElementIsHeader = ((FavVO) favActivity.shoppingLists.get(i+1)).isHeaderElement();
			if (nextElementIsHeader) {
				rowDivider.setVisibility(View.GONE);
			}
		}

		// Turned off so these child views do not take focus from the list row.
		qtyTextView.setFocusable(false);
		priceTextView.setFocusable(false);
		menuButton.setFocusable(false);
		couponImageView.setFocusable(false);
		priorityImageView.setFocusable(false);

		String itemName = shoppingListItem.getItemName();
		float itemSize = shoppingListItem.getSize();
		String unit = shoppingListItem.getUnit();

		// A size suffix is added only when a unit is set. A size of 0 or 1 with unit "ea", in any
		// letter case, adds nothing.
		if (unit != null) {
			boolean isValidSize = true;

			if (itemSize == 1 || itemSize == 0) {
				if (unit.equalsIgnoreCase("ea")) {
					isValidSize = false;
				}
			}

			if (isValidSize) {
				// Only exact formatted strings such as "0.25" or "0.5" become fraction glyphs, so
				// changing dfSize's pattern changes which sizes match.
				String displaySizeStr = favActivity.dfSize.format(itemSize);
				
				// For example, name "Butter", unit "lb" and a formatted size "0.5" give "Butter (½
				// lb)", while a formatted "2" falls through to the last branch and gives "Butter
				// (2 lb)".
				if (displaySizeStr != null && displaySizeStr.equalsIgnoreCase("0.13")) {
					itemName = itemName + " " + "(⅛ " + unit + ")";
				} else if (displaySizeStr != null && displaySizeStr.equalsIgnoreCase("0.25")) {
					itemName = itemName + " " + "(¼ " + unit + ")";
				} else if (displaySizeStr != null && displaySizeStr.equalsIgnoreCase("0.33")) {
					itemName = itemName + " " + "(⅓ " + unit + ")";
				} else if (displaySizeStr != null && displaySizeStr.equalsIgnoreCase("0.38")) {
					itemName = itemName + " " + "(⅜ " + unit + ")";
				} else if (displaySizeStr != null && displaySizeStr.equalsIgnoreCase("0.5")) {
					itemName = itemName + " " + "(½ " + unit + ")";
				} else if (displaySizeStr != null && displaySizeStr.equalsIgnoreCase("0.62")) {
					itemName = itemName + " " + "(⅝ " + unit + ")";
				} else if (displaySizeStr != null && displaySizeStr.equalsIgnoreCase("0.66")) {
					itemName = itemName + " " + "(⅔ " + unit + ")";
				} else if (displaySizeStr != null && displaySizeStr.equalsIgnoreCase("0.75")) {
					itemName = itemName + " " + "(¾ " + unit + ")";
				} else if (displaySizeStr != null && displaySizeStr.equalsIgnoreCase("0.88")) {
					itemName = itemName + " " + "(⅞ " + unit + ")";
				} else {
					itemName = itemName + " " + "(" + displaySizeStr + " " + unit + ")";
				}

			}

		}
		long itemId = shoppingListItem.getItemId();
		float qty = shoppingListItem.getQuantity();
		float price = shoppingListItem.getListPrice();
		String hasPhoto = shoppingListItem.getHasPhoto();
		// hasPhotoLocally, coupon and sortType are compared with equals below without a null
		// check, so they must be non-null here.
		String hasPhotoLocally = shoppingListItem.getHasPhotoLocally();
		String photoLocation = shoppingListItem.getPhotoLocation();
		String itemNotes = shoppingListItem.getNotes();
		String coupon = shoppingListItem.getCoupon();


		// A fresh map is built on each bind, so a recycled row's listeners see this row's data and
		// not an earlier item's. DeleteItemClickListener reads "view"; the edit and photo
		// listeners read "position".
		Map<String,Object> itemInfoMap = new HashMap<String,Object>();
		itemInfoMap.put("itemId", shoppingListItem.getItemId());
		itemInfoMap.put("position", i);
		itemInfoMap.put("view", view_2);

		// New listeners are made on each bind. They hold only the adapter and read the position
		// from the tag when tapped.
		itemPhoto.setTag(itemInfoMap);
		PhotoLongClickListener lClickListener = new PhotoLongClickListener(this);
		itemPhoto.setOnLongClickListener(lClickListener);
		PhotoClickListener clickListener = new PhotoClickListener(this);
		itemPhoto.setOnClickListener(clickListener);

		if (!favActivity.editMode) {

			// INVISIBLE rather than GONE, so the delete icon keeps its space and the row does not
			// shift between modes.
			deleteImageView.setVisibility(View.INVISIBLE);
			
			inListImageView.setVisibility(View.VISIBLE);
			priceQtyLayout.setVisibility(View.VISIBLE);
			
			// Here we try and blend a photo into the item
			if (hasPhotoLocally.equals("Y")) {

				// The memory cache is keyed by the item id as a string. On a miss,
				// favActivity.loadBitmap is handed the id, the target view and the path.
				Bitmap bm = favActivity.getBitmapFromMemCache(String.valueOf(shoppingListItem.getItemId()));

				// The ".small" suffix goes on this local copy only; the VO keeps the plain
				// location, which PhotoClickListener sends to the zoom screen.
				photoLocation = photoLocation + ".small";

				if (bm == null) {
					favActivity.loadBitmap(shoppingListItem.getItemId(), itemPhoto, photoLocation, activity);
				} else {
					itemPhoto.setImageBitmap(bm);
				}

				// When a photo is shown, the name layout's right margin is 130dp; without one it
				// is 88dp, as below.
				photoLayout.setVisibility(View.VISIBLE);

				lp = (android.widget.RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
				lp.setMargins(0, 0, (int)Utility.dpToPx(130, activity), 0);
				nameLayout.setLayoutParams(lp);
				
			} else {

				// With no local photo, the code looks for a drawable named "_" plus the item id,
				// such as "_42" for item 42; a result above zero counts as found.
				int drawableResourceId = Utility.getDrawableId(activity, "_" + shoppingListItem.getItemId());

				if (drawableResourceId > 0) {

					photoLayout.setVisibility(View.VISIBLE);
					itemPhoto.setImageDrawable(favActivity.getResources().getDrawable(drawableResourceId));

					lp = (android.widget.RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
					lp.setMargins(0, 0, (int)Utility.dpToPx(130, activity), 0);
					nameLayout.setLayoutParams(lp);
					
				} else {
				
					// no photo: use the smaller right margin for the name
					lp = (android.widget.RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
					lp.setMargins(0, 0, (int)Utility.dpToPx(88, activity), 0);
					nameLayout.setLayoutParams(lp);

					photoLayout.setVisibility(View.GONE);
				}

			}

			// set the item priority
			if (shoppingListItem.getPriority() == 1) {
				// Priorities 1, 2 and 3 pick priority_red, priority_orange and priority_green; any
				// other value hides the icon.
				priorityImageView.setVisibility(View.VISIBLE);
				priorityImageView.setImageResource(Utility.getDrawableId(activity, "priority_red"));
			} else if (shoppingListItem.getPriority() == 2) {
				priorityImageView.setVisibility(View.VISIBLE);
				priorityImageView.setImageResource(Utility.getDrawableId(activity, "priority_orange"));
			} else if (shoppingListItem.getPriority() == 3) {
				priorityImageView.setVisibility(View.VISIBLE);
				priorityImageView.setImageResource(Utility.getDrawableId(activity, "priority_green"));
			} else {
				priorityImageView.setVisibility(View.GONE);
			}

		} else {
			// In edit mode the delete icon replaces the price, quantity, in-list, photo and
			// priority views.
			deleteImageView.setVisibility(View.VISIBLE);

			priorityImageView.setVisibility(View.GONE);
			priceQtyLayout.setVisibility(View.INVISIBLE);
			inListImageView.setVisibility(View.INVISIBLE);
			photoLayout.setVisibility(View.GONE);
			
			// The delete listener gets the bind-time position i and the map, whose "view" entry is
			// the row it animates out.
			deleteImageView.setTag(itemInfoMap);
			DeleteItemClickListener lTempClickListener = new DeleteItemClickListener(this, i);
			deleteImageView.setOnClickListener(lTempClickListener);
		}

		// The category text is always set but is shown only for the ItemName, Checked and Priority
		// sort types.
		categoryTextView.setText(shoppingListItem.getCategoryName());
		if (favActivity.sortType.equals("ItemName")) {
			categoryTextView.setVisibility(View.VISIBLE);
		} else if (favActivity.sortType.equals("Checked")) {
			categoryTextView.setVisibility(View.VISIBLE);
		} else if (favActivity.sortType.equals("Priority")) {
			categoryTextView.setVisibility(View.VISIBLE);
		} else {
			categoryTextView.setVisibility(View.GONE);
		}

		nameTextView.setText(itemName);
		// A quantity of exactly 1 hides the quantity views; the text is set either way.
		if (qty == 1) {
			qtyTextView.setVisibility(View.GONE);
			qtyLayout.setVisibility(View.GONE);
		} else {
			qtyTextView.setVisibility(View.VISIBLE);
			qtyLayout.setVisibility(View.VISIBLE);
		}
		qtyTextView.setText("" + favActivity.dfSize.format(qty));

		nameTextView.setText(itemName);
		
		// Only the header uses the bold face.
		nameTextView.setTypeface(favActivity.tfLight);
		categoryTextView.setTypeface(favActivity.tfLight);
		noteTextView.setTypeface(favActivity.tfLight);
		couponTextView.setTypeface(favActivity.tfLight);
		couponCommentTextView.setTypeface(favActivity.tfLight);
		qtyTextView.setTypeface(favActivity.tfLight);

		headerName.setTypeface(favActivity.tfBold);

		// ItemMenuClickListener passes this map on to the activity's popup or alert menu.
		menuButton.setTag(itemInfoMap);
		ItemMenuClickListener menuClickListener = new ItemMenuClickListener(this);
		menuButton.setOnClickListener(menuClickListener);

		if (!isHeaderElement) {

			// Fetches base price entries for this item's id, name and base unit. Header rows skip
			// the whole price step.
			List<BaseListPriceVO> listOfListPrices = favActivity.shoppingListDAO
					.getBasePricesDetailedForList(shoppingListItem.getItemId(),
							shoppingListItem.getItemName(),
							shoppingListItem.getBaseUnit(),
							favActivity.listId);

			if (listOfListPrices != null && listOfListPrices.size() > 1) {
				// this determines if the price is lowest, highest or average

				float highest = listOfListPrices.get(listOfListPrices.size() - 1).getBasePrice();
				// The first entry is taken as the lowest and the last as the highest, so the
				// result depends on the list's order.
				float lowest = listOfListPrices.get(0).getBasePrice();

				if (highest == lowest) {
					// all prices are equal, so treat the price as neutral
					shoppingListItem.setPriceComparisonCode(2);
				} else {

					// determine where in the range of prices does this item fall
					for (BaseListPriceVO basePrice : listOfListPrices) {
						// Only the entry for this list and item sets the code. For example, prices
						// 2.00, 3.00 and 5.00 with this list's at 3.00 give code 2; at 5.00, code
						// 3; at 2.00, code 1. If no entry matches, the VO keeps its earlier code.
						if (basePrice.getListId() == favActivity.listId && basePrice.getItemId() == shoppingListItem.getItemId()) {

							// check for highest price
							if (basePrice.getBasePrice() == highest) {
								shoppingListItem.setPriceComparisonCode(3);
							} else if (basePrice.getBasePrice() == lowest) {
								shoppingListItem.setPriceComparisonCode(1);
							} else if (basePrice.getBasePrice() > lowest && basePrice.getBasePrice() < highest) {
								shoppingListItem.setPriceComparisonCode(2);
							}

						}
					}
				}

			} else {
				// A null result or one with fewer than two entries gives code 0, which shows the
				// price with no icon.
				shoppingListItem.setPriceComparisonCode(0);
			}

			// Despite its name, this holds the whole price text; it stays empty when the activity
			// has no currency symbol.
			String currencySymbol = "";
			if (favActivity.currencySymbol != null) {
				// For example, "$" is joined directly to the formatted price, while a symbol of
				// two or more characters is followed by a space.
				if (favActivity.currencySymbol.length() > 1) {
					currencySymbol = favActivity.currencySymbol + " " + favActivity.df.format(price);
				} else {

					currencySymbol = favActivity.currencySymbol + favActivity.df.format(price);
				}
			}

			priceTextView.setTypeface(favActivity.tfRegular);
			priceTextView.setText(currencySymbol, TextView.BufferType.SPANNABLE);

			int priceComparisonCode = shoppingListItem.getPriceComparisonCode();
			// A zero price hides the price layout whatever the code; the final block of getView
			// makes the same choice again.
			if (price == 0) {
				priceLayout.setVisibility(View.GONE);
			} else {
				
				priceIcon.setVisibility(View.VISIBLE);
				// Code 0 uses a fixed color and no icon, and codes 1, 2 and 3 use price_low,
				// price_neutral and price_high. Any other code leaves the icon visible with its
				// previous image and the layout's visibility unchanged.
				if (priceComparisonCode == 0) {
					// no other prices to compare with
					priceLayout.setVisibility(View.VISIBLE);
					priceTextView.setTextColor(Color.parseColor("#636363"));
					priceIcon.setVisibility(View.GONE);
				} else if (priceComparisonCode == 1) {

					// price lowest
					priceLayout.setVisibility(View.VISIBLE);
					priceTextView.setTextColor(Color.parseColor("#89A529"));
					priceIcon.setImageResource(Utility.getDrawableId(activity, "price_low"));

				} else if (priceComparisonCode == 2) {

					priceLayout.setVisibility(View.VISIBLE);
					// price neutral
					priceTextView.setTextColor(Color.parseColor("#CFBA2B"));
					priceIcon.setImageResource(Utility.getDrawableId(activity, "price_neutral"));
				} else if (priceComparisonCode == 3) {

					// price highest
					priceTextView.setTextColor(Color.parseColor("#DC6A57"));
					priceIcon.setImageResource(Utility.getDrawableId(activity, "price_high"));
					priceLayout.setVisibility(View.VISIBLE);
				}
			}

		}

		// Any value other than "Y" shows the not-in-list icon.
		if (shoppingListItem.getInList().equals("Y")) {
			inListImageView.setImageResource(Utility.getDrawableId(activity, "in_list_icon"));
		} else {
			inListImageView.setImageResource(Utility.getDrawableId(activity, "not_in_list_icon"));
		}

		// This tag is the plain Integer position, not the map; the toggle listener keeps its own
		// copy of i.
		inListImageView.setTag(Integer.valueOf(i));
		InListToggleClickListener listener = new InListToggleClickListener(this, i);
		inListImageView.setOnClickListener(listener);

		// A long press opens the item editor through the map's position, and a plain tap goes to
		// FavInListClickListener with i.
		nameLayout.setTag(itemInfoMap);
		ItemEditLongClickListener lListener = new ItemEditLongClickListener(
				this);
		nameLayout.setOnLongClickListener(lListener);
		
		FavInListClickListener clickInListListener = new FavInListClickListener(this, i);
		nameLayout.setOnClickListener(clickInListListener);

		// blend item notes into view
		if (itemNotes != null && !itemNotes.trim().equalsIgnoreCase("")) {
			noteTextView.setVisibility(View.VISIBLE);
			noteTextView.setText(itemNotes);
		} else {
			// Null, empty or whitespace-only notes hide the note view.
			noteTextView.setVisibility(View.GONE);
		}

		// "N" in any letter case hides every coupon view; any other value shows the coupon, at
		// least as the word "Coupon".
		if (coupon.equalsIgnoreCase("N")) {
			couponLayout.setVisibility(View.GONE);
			couponTextView.setVisibility(View.GONE);
			couponImageView.setVisibility(View.GONE);
			couponCommentTextView.setVisibility(View.GONE);
		} else {

			couponLayout.setVisibility(View.VISIBLE);
			couponTextView.setVisibility(View.VISIBLE);
			String couponText = "";

			String couponDetailsValue = shoppingListItem.getCouponExpiry();
			int couponTypeId = (int) shoppingListItem.getCouponTypeId();
			float couponValue = shoppingListItem.getCouponValue();

			// The text depends on whether an expiry string is set and whether both type and value
			// are positive. Types 1 to 5 read as percent off, currency off, currency off per unit,
			// on sale and buy one get N free; a positive value with any other type leaves the text
			// empty.
			if (couponDetailsValue != null && !couponDetailsValue.equals("")) {
				if (couponTypeId > 0 && couponValue > 0) {

					if (couponTypeId == 1) {
						// For example, type 1, value 20 and expiry "end of week" give "(end of
						// week , 20% off)" if df formats 20 as "20".
						couponText = "(" + couponDetailsValue + " , " + favActivity.df.format(couponValue) + "% off)";
					} else if (couponTypeId == 2) {
						couponText = "(" + couponDetailsValue + " , " + favActivity.df.format(couponValue) + favActivity.currencySymbol + " off)";
					} else if (couponTypeId == 3) {
						couponText = "(" + couponDetailsValue + " , " + favActivity.df.format(couponValue) + favActivity.currencySymbol + " off per unit)";
					} else if (couponTypeId == 4) {
						couponText = "(" + couponDetailsValue + " , " + favActivity.df.format(couponValue) + favActivity.currencySymbol + " on sale)";
					} else if (couponTypeId == 5) {
						couponText = "(" + couponDetailsValue + " , buy one get " + favActivity.df.format(couponValue) + " free)";
					}
				} else {
					// With an expiry set but no usable type or value, only the bracketed expiry is
					// shown.
					couponText = "(" + couponDetailsValue + ")";
				}
			} else {
				if (couponTypeId > 0 && couponValue > 0) {

					if (couponTypeId == 1) {
						// The same wording as above, with "coupon :" in place of the expiry.
						couponText = "(coupon : " + favActivity.df.format(couponValue) + "% off)";
					} else if (couponTypeId == 2) {
						couponText = "(coupon : " + favActivity.df.format(couponValue) + favActivity.currencySymbol + " off)";
					} else if (couponTypeId == 3) {
						couponText = "(coupon : " + favActivity.df.format(couponValue) + favActivity.currencySymbol + " off per unit)";
					} else if (couponTypeId == 4) {
						couponText = "(coupon : " + favActivity.df.format(couponValue) + favActivity.currencySymbol + " on sale)";
					} else if (couponTypeId == 5) {
						couponText = "(coupon : buy one get " + favActivity.df.format(couponValue) + " free)";
					}
				} else {
					couponText = "Coupon";
				}
			}

			couponTextView.setText(couponText);

			// this code shows the coupon comment if there is one
			String couponComment = shoppingListItem.getCouponComment();
			// Hidden when empty, so a recycled row drops an earlier item's comment.
			if (couponComment != null && !couponComment.equals("")) {
				couponCommentTextView.setVisibility(View.VISIBLE);
				couponCommentTextView.setText("(" + couponComment + ")");
			} else {
				couponCommentTextView.setVisibility(View.GONE);
			}

			couponImageView.setImageResource(Utility.getDrawableId(activity, "coupon_plain"));
			couponImageView.setVisibility(View.VISIBLE);

		}

		// show or hide the price
		if (shoppingListItem.getListPrice() == 0) {
			// Runs for every row, headers included, and overrides the price layout visibility set
			// above: any nonzero list price shows both the layout and the text.
			priceLayout.setVisibility(View.GONE);
			priceTextView.setVisibility(View.GONE);
		} else {
			priceLayout.setVisibility(View.VISIBLE);
			priceTextView.setVisibility(View.VISIBLE);
		}
		
		return view_2;
	}

}
