/*
 * Binds each entry of the activity's shoppingLists to a history row. A header entry shows the
 * checkout name, total and item count. An item entry shows its name with size, quantity, a price
 * styled by its comparison code, priority, in-list state, note and coupon. Rows are recycled
 * through a ListItemWrapper holder kept in the row view's tag. Each bind builds a fresh map of
 * itemId, position and row view, tags it onto clickable child views and attaches the listener
 * classes. Those listeners act on the entry through the activity, its DAO, its menus or new
 * activities.
 */
package unnamed;

import com.ixnonix.R;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnonix.HistoryViewActivity;
import com.ixnonix.model.HistoryVO;

import java.util.HashMap;
import java.util.Map;

/**
 * A raw ArrayAdapter: the row count comes from the activity's listItemNameList, while getView
 * reads row data from shoppingLists.
 */
public final class HistoryListAdapter extends ArrayAdapter {

	/**
	 * Package-private so the listener classes can reach the activity's list, DAO, flags and list
	 * view through the adapter.
	 */
	HistoryViewActivity historyActivity;
	/**
	 * Used to inflate rows, resolve drawables by name and build intents.
	 */
	Activity context;
    /**
     * Kept as fields and overwritten on every bind, so between binds they refer to the most
     * recently bound row's views.
     */
    private ImageView checkoutImageView;
    private ImageView overflowButton;

	public HistoryListAdapter(HistoryViewActivity _historyActivity, Activity context) {
        // The layout id given to the superclass is not used for rows, because getView inflates its
        // own layout. The count comes from listItemNameList, so that list must never be longer
        // than shoppingLists.
        super(context, 2130903179, _historyActivity.listItemNameList);

        this.historyActivity = _historyActivity;
        this.context = context;
    }

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		ImageView inList;
        RelativeLayout headerLayout;
        RelativeLayout itemLayout;
        TextView nameTextView;
		TextView categoryTextView;
        TextView noteTextView;
		TextView couponTextView;
        TextView qtyTextView;
		LinearLayout priceLayout;
		TextView priceTextView;
		ImageView priceIcon;
		LinearLayout couponLayout;
		TextView headerName;
		TextView subHeaderNamePrice;
		LinearLayout rowDivider;
		TextView couponCommentTextView;

        HistoryVO historyVO = historyActivity.shoppingLists.get(position);
        ImageView priority;
        ImageView delete;
        ImageView fav;
        ImageView coupon;
        ImageView menuButton;
        LinearLayout priceQtyLayout;
        TextView itemCount;
        LinearLayout nameLayout;

        // There is no row to recycle, so one is inflated with no parent and its child views are
        // cached in a ListItemWrapper stored as the row's tag.
        if(view == null){

            LayoutInflater itemInflater = context.getLayoutInflater();
            view = itemInflater.inflate(R.layout.listrow_history_item, null);

            priority = (ImageView) view.findViewById(R.id.priorityView);
            coupon = (ImageView) view.findViewById(R.id.couponView);
            menuButton = (ImageView) view.findViewById(R.id.menuButton);
            headerLayout = (RelativeLayout) view.findViewById(R.id.header_row);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_row);
            inList = (ImageView) view.findViewById(R.id.inListView);
            nameTextView = (TextView) view.findViewById(R.id.itemNameTextView);

            categoryTextView = (TextView) view.findViewById(R.id.catTextView);
            noteTextView = (TextView) view.findViewById(R.id.noteTextView);
            couponTextView = (TextView) view.findViewById(R.id.couponTextView);
            qtyTextView = (TextView) view.findViewById(R.id.qtyTextView);
            priceLayout = (LinearLayout) view.findViewById(R.id.priceLayout);
            priceTextView = (TextView) view.findViewById(R.id.history_price);
            priceIcon = (ImageView) view.findViewById(R.id.priceImageView);
            couponLayout = (LinearLayout) view.findViewById(R.id.couponLayout);
            headerName = (TextView) view.findViewById(R.id.header_name);
            headerName = (TextView) view.findViewById(R.id.header_name);
            subHeaderNamePrice = (TextView) view.findViewById(R.id.sub_header_name);
            checkoutImageView = (ImageView) view.findViewById(R.id.viewDetailsImageView);
            rowDivider = (LinearLayout) view.findViewById(R.id.divider_line);
            couponCommentTextView = (TextView) view.findViewById(R.id.couponCommentTextView);
            overflowButton = (ImageView) view.findViewById(R.id.overflowButton);
            delete = (ImageView) view.findViewById(R.id.deleteHistoryItemView);
            fav = (ImageView) view.findViewById(R.id.itemFavoriteView);
            priceQtyLayout = (LinearLayout) view.findViewById(R.id.priceQtyLayout);
            itemCount = (TextView) view.findViewById(R.id.itemCount);
            nameLayout = (LinearLayout) view.findViewById(R.id.nameLayout);

            // The holder lives in the row view's own tag. The per-bind dataset map goes on child
            // views instead, so the two never collide.
            HistoryViewActivity.ListItemWrapper row = new HistoryViewActivity.ListItemWrapper(historyActivity);

            row.priorityImageView = priority;
            row.couponImageView = coupon;
            row.menuButton = menuButton;
            row.headerLayout = headerLayout;
            row.itemLayout = itemLayout;
            row.inListImageView = inList;
            row.nameTextView = nameTextView;
            row.categoryTextView = categoryTextView;
            row.noteTextView = noteTextView;
            row.couponTextView = couponTextView;
            row.couponCommentTextView = couponCommentTextView;
            row.qtyTextView = qtyTextView;
            row.itemCountTextView = itemCount;
            row.headerName = headerName;
            row.rowDivider = rowDivider;
            row.subHeaderName = subHeaderNamePrice;
            row.checkoutImageView = checkoutImageView;
            row.overflowButton = overflowButton;
            row.favImageView = fav;
            row.deleteImageView = delete;
            row.priceQtyLayout = priceQtyLayout;
            row.priceTextView = priceTextView;
            row.priceIcon = priceIcon;
            row.priceLayout = priceLayout;
            row.couponLayout = couponLayout;
            row.nameLayout = nameLayout;

            view.setTag(row);

        } else {

            // A recycled row carries the holder set in the branch above, so this cast relies on
            // rows coming only from this method.
            HistoryViewActivity.ListItemWrapper row = (HistoryViewActivity.ListItemWrapper) view.getTag();
            priority = row.priorityImageView;
            coupon = row.couponImageView;
            menuButton = row.menuButton;
            headerLayout = row.headerLayout;
            itemLayout = row.itemLayout;
            inList = row.inListImageView;
            nameTextView = row.nameTextView;
            categoryTextView = row.categoryTextView;
            noteTextView = row.noteTextView;
            couponTextView = row.couponTextView;
            qtyTextView = row.qtyTextView;
            priceTextView = row.priceTextView;
            priceIcon = row.priceIcon;
            priceLayout = row.priceLayout;
            couponLayout = row.couponLayout;
            headerName = row.headerName;
            rowDivider = row.rowDivider;
            couponCommentTextView = row.couponCommentTextView;
            subHeaderNamePrice = row.subHeaderName;
            checkoutImageView = row.checkoutImageView;
            overflowButton = row.overflowButton;
            delete = row.deleteImageView;
            fav = row.favImageView;
            priceQtyLayout = row.priceQtyLayout;
            itemCount = row.itemCountTextView;
            nameLayout = row.nameLayout;
        }

        // header stuff
        boolean isHeaderElement = historyVO.isHeaderElement();
        String headerText = historyVO.getHeaderName();
        String headerPrice = historyVO.getSubHeaderName();
        float total = historyVO.getTotal();
        int totalItems = historyVO.getTotalItems();
        boolean isDisplayDivider = historyVO.isShowDivider();


        // Header entries hide the item part and show the checkout name, total and item count; for
        // example, totalItems 3 gives "(3 items)". Item entries do the reverse. Item fields below
        // are still bound on header rows, only hidden.
        if(isHeaderElement){
            itemLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            headerName.setText(headerText);
            subHeaderNamePrice.setText(historyActivity.currencySymbol + historyActivity.currencyFormat.format(total));
            itemCount.setText("(" + totalItems + " items)");
            rowDivider.setVisibility(View.GONE);
        } else {
            itemLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            rowDivider.setVisibility(View.VISIBLE);
        }

        // The divider under a row is hidden when the next entry is a header, so each group ends
        // without a line. The size check keeps the last position from reading past the end.
        // Example: with header, item, header, the divider at position 1 is hidden.
        if(historyActivity.shoppingLists.size() > (position + 1)){
            HistoryVO nextVO = historyActivity.shoppingLists.get(position + 1);
            if(nextVO.isHeaderElement()){
                rowDivider.setVisibility(View.GONE);
            }
        }

        // Keep the row's child views from taking focus
        qtyTextView.setFocusable(false);
        priceTextView.setFocusable(false);
        menuButton.setFocusable(false);
        coupon.setFocusable(false);
        priority.setFocusable(false);


        // Setup Item values for display
        String name = historyVO.getItemName();
        float itemSize = historyVO.getSize();
        String itemUnit = historyVO.getUnit();
        String favorite = historyVO.getFavorite();


        // Appends the item's size to its name. For "ea" (any case), a size of 1 or 0 adds nothing;
        // other units always show the size, even 0. A null unit leaves the name as is.
        if(itemUnit != null){

            if(itemUnit.equalsIgnoreCase("ea")){
                if(itemSize != 1 && itemSize != 0){
                    // Common fractions are matched on dfSize's printed text, so they are
                    // recognised only when it prints exactly "0.5", "0.25" and so on. For example,
                    // 0.5 "ea" turns "Eggs" into "Eggs (½ ea)"; an unmatched size gives "(<printed
                    // value> ea)".
                    String value = historyActivity.dfSize.format(itemSize);

                    if(value != null && value.equalsIgnoreCase("0.13")){
                        name = name + " (\u215B "+itemUnit+")";
                    } else if(value != null && value.equalsIgnoreCase("0.25")){
                        name = name + " (\u00BC "+itemUnit+")";
                    } else if(value != null && value.equalsIgnoreCase("0.33")){
                        name = name + " (\u2153 "+itemUnit+")";
                    } else if(value != null && value.equalsIgnoreCase("0.38")){
                        name = name + " (\u215C "+itemUnit+")";
                    } else if(value != null && value.equalsIgnoreCase("0.5")){
                        name = name + " (\u00BD "+itemUnit+")";
                    } else if(value != null && value.equalsIgnoreCase("0.62")){
                        name = name + " (\u215D "+itemUnit+")";
                    }else if(value != null && value.equalsIgnoreCase("0.66")){
                        name = name + " (\u2154 "+itemUnit+")";
                    }else if(value != null && value.equalsIgnoreCase("0.75")){
                        name = name + " (\u00BE "+itemUnit+")";
                    } else if(value != null && value.equalsIgnoreCase("0.88")){
                        name = name + " (\u215E "+itemUnit+")";
                    } else {
                        name = name + " ("+value+" "+itemUnit+")";
                    }
                }
            } else {
                // Uses the same fraction table as the "ea" branch, applied to every size, so a
                // size of 0 still appends the printed zero and the unit.
                String value = historyActivity.dfSize.format(itemSize);

                if(value != null && value.equalsIgnoreCase("0.13")){
                    name = name + " (\u215B "+itemUnit+")";
                } else if(value != null && value.equalsIgnoreCase("0.25")){
                    name = name + " (\u00BC "+itemUnit+")";
                } else if(value != null && value.equalsIgnoreCase("0.33")){
                    name = name + " (\u2153 "+itemUnit+")";
                } else if(value != null && value.equalsIgnoreCase("0.38")){
                    name = name + " (\u215C "+itemUnit+")";
                } else if(value != null && value.equalsIgnoreCase("0.5")){
                    name = name + " (\u00BD "+itemUnit+")";
                } else if(value != null && value.equalsIgnoreCase("0.62")){
                    name = name + " (\u215D "+itemUnit+")";
                }else if(value != null && value.equalsIgnoreCase("0.66")){
                    name = name + " (\u2154 "+itemUnit+")";
                }else if(value != null && value.equalsIgnoreCase("0.75")){
                    name = name + " (\u00BE "+itemUnit+")";
                } else if(value != null && value.equalsIgnoreCase("0.88")){
                    name = name + " (\u215E "+itemUnit+")";
                } else {
                    name = name + " ("+value+" "+itemUnit+")";
                }

            }
        }



        final long itemId = historyVO.getItemId();
        float quantity = historyVO.getQuantity();
        float price = historyVO.getListPrice();
        String note = historyVO.getNotes();
        String couponString = historyVO.getCoupon();


        // One fresh map is built per bind and shared by the favorite, delete, menu, name, checkout
        // and overflow views. Their listeners therefore read this bind's position and row rather
        // than stale ones from a recycled row.
        Map<String, Object> dataset = new HashMap<String, Object>();
        dataset.put("itemId", historyVO.getItemId());
        dataset.put("position", position);
        dataset.put("view", view);


        // Outside edit mode the delete and favorite icons are hidden with INVISIBLE. Invisible
        // views receive no touches, so listeners attached during an earlier edit-mode bind of a
        // recycled row do nothing.
        if (!historyActivity.editMode) {
            // Hide the edit controls

            delete.setVisibility(View.INVISIBLE);
            fav.setVisibility(View.INVISIBLE);
            inList.setVisibility(View.VISIBLE);
            priceQtyLayout.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);

        } else {
            // Show the edit controls


            menuButton.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            fav.setVisibility(View.VISIBLE);

            priceQtyLayout.setVisibility(View.INVISIBLE);
            inList.setVisibility(View.INVISIBLE);

            // The star is filled only for "Y" in any case, while FavoriteClickListener treats
            // anything but exact "N" as a favorite to remove.
            if (favorite.equalsIgnoreCase("Y")) {
                fav.setImageResource(Utility.getDrawableId(context, "ic_action_star_10"));
            } else {
                fav.setImageResource(Utility.getDrawableId(context, "ic_action_star_0"));
            }

            fav.setTag(dataset);
            fav.setOnClickListener(new FavoriteClickListener(this));



            delete.setTag(dataset);
            // The delete listener keeps this bind's position; recycling the row attaches a new
            // listener with the new position, replacing the old one.
            delete.setOnClickListener(new DeleteItemClickListener2(this, position));



        }

        categoryTextView.setText(historyVO.getCategoryName());
        nameTextView.setText(name);

        qtyTextView.setText(historyActivity.df.format(quantity) + "");
        nameTextView.setText(name);

        nameTextView.setTypeface(historyActivity.tfLight);
        categoryTextView.setTypeface(historyActivity.tfLight);
        priceTextView.setTypeface(historyActivity.tfBold);
        noteTextView.setTypeface(historyActivity.tfLight);
        couponTextView.setTypeface(historyActivity.tfLight);
        couponCommentTextView.setTypeface(historyActivity.tfLight);
        qtyTextView.setTypeface(historyActivity.tfLight);

        headerName.setTypeface(historyActivity.tfBold);


        // Setup Menu Button
        menuButton.setTag(dataset);
        // The menu listener is attached in both modes, though the button is gone in edit mode.
        menuButton.setOnClickListener(new ItemMenuClickListener2(this));


        // A one-character symbol such as "$" is joined straight to the formatted price; a longer
        // one such as "CHF" gets a space between. A null symbol leaves the text empty.
        priceTextView.setText(historyActivity.currencySymbol != null ? (historyActivity.currencySymbol.length() > 1 ? historyActivity.currencySymbol + " " + historyActivity.currencyFormat.format(price) : historyActivity.currencySymbol + historyActivity.currencyFormat.format(price)) : "", TextView.BufferType.SPANNABLE);
        int comparison = historyVO.getPriceComparisonCode();

        // A zero list price hides the price. Otherwise the comparison code picks text color and
        // icon: 0 has no icon, and 1, 2 and 3 show the low, neutral and high icons. Any other code
        // leaves color and icon as the recycled row had them. The visibility set here is replaced
        // by the getListPrice check further down.
        if(price == 0.00F){
            priceLayout.setVisibility(View.GONE);
        } else {
            if(comparison == 0){
                priceLayout.setVisibility(View.VISIBLE);
                priceTextView.setTextColor(Color.parseColor("#636363"));
                priceIcon.setVisibility(View.GONE);
            } else if (comparison == 1){ // low
                priceLayout.setVisibility(View.VISIBLE);
                priceTextView.setTextColor(Color.parseColor("#89A529"));
                priceIcon.setVisibility(View.VISIBLE);
                priceIcon.setImageResource(Utility.getDrawableId(context, "price_low"));
            } else if (comparison == 2){ // normal
                priceLayout.setVisibility(View.VISIBLE);
                priceTextView.setTextColor(Color.parseColor("#CFBA2B"));
                priceIcon.setVisibility(View.VISIBLE);
                priceIcon.setImageResource(Utility.getDrawableId(context, "price_neutral"));
            } else if (comparison == 3){ // high
                priceTextView.setTextColor(Color.parseColor("#DC6A57"));
                priceIcon.setVisibility(View.VISIBLE);
                priceIcon.setImageResource(Utility.getDrawableId(context, "price_high"));
                priceLayout.setVisibility(View.VISIBLE);
            }
        }



        // Priorities 1, 2 and 3 each show their own icon; any other value hides it.
        if(historyVO.getPriority() == 1){
            priority.setVisibility(View.VISIBLE);
            priority.setImageResource(Utility.getDrawableId(context, "priority_red"));
        } else if(historyVO.getPriority() == 2){
            priority.setVisibility(View.VISIBLE);
            priority.setImageResource(Utility.getDrawableId(context, "priority_orange"));
        } else if(historyVO.getPriority() == 3){
            priority.setVisibility(View.VISIBLE);
            priority.setImageResource(Utility.getDrawableId(context, "priority_green"));
        } else {
            priority.setVisibility(View.GONE);
        }



        // Only an exact "Y" draws the in-list icon; every other value draws the not-in-list one.
        if(historyVO.getInList().equals("Y")){
            inList.setImageResource(Utility.getDrawableId(context, "in_list_icon"));
        } else {
            inList.setImageResource(Utility.getDrawableId(context, "not_in_list_icon"));
        }
        // The icon's tag holds the bare position, but its listener uses the position captured at
        // construction.
        inList.setTag(position);
        inList.setOnClickListener(new InListClickListener(this, position));

        nameLayout.setTag(dataset);
        // A long press opens the item editor. A short tap toggles the in-list state, the same
        // action as tapping the in-list icon.
        nameLayout.setOnLongClickListener(new ItemLongClickListener(this));
        nameLayout.setOnClickListener(new RowClickListener(this, position));

        // Notes that are empty or only whitespace hide the note line.
        if(note != null && !note.trim().equalsIgnoreCase("")){
            noteTextView.setVisibility(View.VISIBLE);
            noteTextView.setText(note);
        } else {
            noteTextView.setVisibility(View.GONE);
        }

        // A coupon value of "N" in any case hides all coupon views. Any other value shows the
        // coupon and builds its text from expiry, type and value.
        if(couponString.equalsIgnoreCase("N")){
            couponLayout.setVisibility(View.GONE);
            couponTextView.setVisibility(View.GONE);
            coupon.setVisibility(View.GONE);
            couponCommentTextView.setVisibility(View.GONE);
        } else {
            couponLayout.setVisibility(View.VISIBLE);
            couponTextView.setVisibility(View.VISIBLE);
            coupon.setVisibility(View.VISIBLE);
            String couponTypeString = "";
            String couponExpiryDate = historyVO.getCouponExpiry() ;
            int couponType = (int) historyVO.getCouponTypeId();
            float couponValue = historyVO.getCouponValue();

            // With an expiry the text starts with the expiry, otherwise with "coupon :". Types 1
            // and 5 print the value with dfSize; types 2 to 4 print it with dfPrice after the
            // currency symbol. For example, type 1 with value 10 reads "(coupon : 10% off)" if
            // dfSize prints 10 as "10". A positive type outside 1 to 5 leaves the text empty.
            if(couponExpiryDate != null && !couponExpiryDate.equals("")){
                if(couponType > 0 && couponValue > 0){

                    if(couponType == 1){
                        couponTypeString = "(" + couponExpiryDate + " , " + historyActivity.dfSize.format(couponValue) + "% off)";
                    } else if (couponType == 2){
                        couponTypeString = "(" + couponExpiryDate + " , " + historyActivity.currencySymbol + historyActivity.dfPrice.format(couponValue) + " off)";
                    } else if (couponType == 3){
                        couponTypeString = "(" + couponExpiryDate + " , " + historyActivity.currencySymbol + historyActivity.dfPrice.format(couponValue) + " off per unit)";
                    }  else if (couponType == 4){
                        couponTypeString = "(" + couponExpiryDate + " , " + historyActivity.currencySymbol + historyActivity.dfPrice.format(couponValue) + " on sale)";
                    }  else if (couponType == 5){
                        couponTypeString = "(" + couponExpiryDate + " , buy one get " + historyActivity.dfSize.format(couponValue) + " free)";
                    }
                } else {
                    // A missing type, or a value of 0 or less, shows just the expiry in brackets.
                    couponTypeString = "("+couponExpiryDate + ")";
                }
            } else {
                if(couponType > 0 && couponValue > 0){

                    if(couponType == 1){
                        couponTypeString = "(coupon : " + historyActivity.dfSize.format(couponValue) + "% off)";
                    } else if (couponType == 2){
                        couponTypeString = "(coupon : " + historyActivity.currencySymbol + historyActivity.dfPrice.format(couponValue) + " off)";
                    } else if (couponType == 3){
                        couponTypeString = "(coupon : " + historyActivity.currencySymbol + historyActivity.dfPrice.format(couponValue) + " off per unit)";
                    }  else if (couponType == 4){
                        couponTypeString = "(coupon : " + historyActivity.currencySymbol + historyActivity.dfPrice.format(couponValue) + " on sale)";
                    }  else if (couponType == 5){
                        couponTypeString = "(coupon : buy one get " + historyActivity.dfSize.format(couponValue) + " free)";
                    }
                } else {
                    // Without an expiry, type or value, the text is the plain word "Coupon".
                    couponTypeString = "Coupon";
                }

            }
            couponTextView.setText(couponTypeString);

            // The comment line appears only for a non-empty comment and is wrapped in brackets.
            String couponComment = historyVO.getCouponComment();
            if(couponComment != null && !couponComment.equals("")){
                couponCommentTextView.setVisibility(View.VISIBLE);
                couponCommentTextView.setText("(" + couponComment + ")");
            } else {
                couponCommentTextView.setVisibility(View.GONE);
            }

            coupon.setImageResource(Utility.getDrawableId(context, "coupon_plain"));

        }


        // A quantity of exactly 0 hides the quantity text.
        if(quantity == 0){
            qtyTextView.setVisibility(View.GONE);
        } else {
            qtyTextView.setVisibility(View.VISIBLE);
        }

        // This final check decides price visibility from the list price alone, overriding the
        // visibility set in the comparison block above.
        if(historyVO.getListPrice() == 0){
            priceLayout.setVisibility(View.GONE);
            priceTextView.setVisibility(View.GONE);
        } else {
            priceLayout.setVisibility(View.VISIBLE);
            priceTextView.setVisibility(View.VISIBLE);
        }

        // Checkout and overflow views get listeners on every row, header or item. Both act on the
        // checkout of the row's entry.
        checkoutImageView.setTag(dataset);
        checkoutImageView.setOnClickListener(new CheckoutClickListener(this));

        overflowButton.setTag(dataset);
        overflowButton.setOnClickListener(new CheckoutMenuClickListener(this));

		return view;
	}
}
