/*
 * Binds the fragment's EditItemVO list to list rows and reuses inflated rows through an
 * ItemWrapper holder kept in each row's tag. For each position it builds a display name with size
 * and unit, and shows cart state, quantity, priority, note, coupon text and photo. For in-cart
 * items outside edit mode it also shows a price coloured by how this list's price ranks against
 * the same item in other lists. Every clickable part of the row gets the same fresh map of item
 * id, position and row view as its tag, and the click listeners read it to find the item in
 * fragment.itemList. Edit mode swaps the menu, cart and price controls for delete and favourite
 * controls, and header entries show only a category title.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.R;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.EditItemVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ItemListAdapter extends ArrayAdapter {
    /**
     * Holds the row being bound; it is reassigned at the start of every getView call.
     */
    private View rowView;

    /**
     * The listener and runnable classes read this directly to reach the item list, DAO, number
     * formats and refresh methods.
     */
    ItemViewFragment fragment;
    Activity activity;

    public ItemListAdapter(ItemViewFragment fragment, Activity activity) {
        // The superclass is given itemNameList, but getCount, getItem, getItemId and getView below
        // work only from itemList and the position.
        super(activity, R.layout.list_item_row_item_view_layout, fragment.itemNameList);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Row count follows itemList, which also supplies every bound item, so count and binding
        // use the same list.
        return fragment.itemList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the EditItemVO; listeners fetch
        // the item from fragment.itemList.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Each bind reads the item fresh from fragment.itemList, so a recycled row shows the item
        // now at this position.
        final EditItemVO currentItem = fragment.itemList.get(position);
        rowView = convertView;
        float quantity;
        float listPrice;
        String itemName;
        long itemId;
        String inCart;
        String hasPhotoLocally;
        String photoLocation;
        String itemNote;
        String coupon;
        ImageView itemPhoto;
        ImageView priorityImageView;
        ImageView couponImageView;
        ImageView menuButton;
        RelativeLayout headerLayout;
        RelativeLayout itemLayout;
        ImageView multipleImageView;
        ImageView inListImageView;
        TextView nameTextView;
        TextView noteTextView;
        TextView couponTextView;
        Button qtyBadge;
        TextView mainQtyTextView;
        TextView priceTextView;
        TextView headerName;
        LinearLayout rowDivider;
        TextView couponCommentTextView;
        ImageView deleteImageView;
        LinearLayout priceQtyLayout;
        LinearLayout qtyLayout;
        LinearLayout nameLayout;
        LinearLayout couponLayout;
        LinearLayout menuLayout;
        ImageView favImageView;
        ImageView favIcon;
        ImageView priceIcon;
        LinearLayout priceLayout;
        LinearLayout photoLayout;

        // No recycled row: inflate the layout, look up each child once and cache the references in
        // an ItemWrapper, so later binds skip findViewById.
        if (rowView == null) {
            rowView = activity.getLayoutInflater().inflate(
                    R.layout.list_item_row_item_view_layout, null);
            priorityImageView = (ImageView) rowView.findViewById(R.id.item_priority);
            couponImageView = (ImageView) rowView.findViewById(R.id.coupon_image);
            menuButton = (ImageView) rowView.findViewById(R.id.item_row_overflow_menu_button);
            headerLayout = (RelativeLayout) rowView.findViewById(R.id.category_layout);
            itemLayout = (RelativeLayout) rowView.findViewById(R.id.list_item_details_layout);
            multipleImageView = (ImageView) rowView.findViewById(R.id.multiple_icon);
            inListImageView = (ImageView) rowView.findViewById(R.id.itemInCartImageView);
            nameTextView = (TextView) rowView.findViewById(R.id.itemTextView);
            nameLayout = (LinearLayout) rowView.findViewById(R.id.itemNameLayout);
            noteTextView = (TextView) rowView.findViewById(R.id.noteTextView);
            couponTextView = (TextView) rowView.findViewById(R.id.couponTextView);
            mainQtyTextView = (TextView) rowView.findViewById(R.id.qtyTextView);
            priceLayout = (LinearLayout) rowView.findViewById(R.id.priceDefaultLayout);
            priceTextView = (TextView) rowView.findViewById(R.id.listPriceTextView);
            priceIcon = (ImageView) rowView.findViewById(R.id.price_icon);
            couponLayout = (LinearLayout) rowView.findViewById(R.id.couponLayout);
            rowView.findViewById(R.id.list_item_category_textview);
            headerName = (TextView) rowView.findViewById(R.id.list_item_category_textview);
            rowDivider = (LinearLayout) rowView.findViewById(R.id.list_item_divider);
            couponCommentTextView = (TextView) rowView
                    .findViewById(R.id.couponCommentTextView);
            deleteImageView = (ImageView) rowView.findViewById(R.id.itemDeleteImageView);
            priceQtyLayout = (LinearLayout) rowView.findViewById(R.id.listItemQtyLayout);
            qtyLayout = (LinearLayout) rowView.findViewById(R.id.qtyLayout);
            favImageView = (ImageView) rowView.findViewById(R.id.favouriteButton);
            favIcon = (ImageView) rowView.findViewById(R.id.favourite_icon);
            itemPhoto = (ImageView) rowView.findViewById(R.id.itemPhoto);
            photoLayout = (LinearLayout) rowView.findViewById(R.id.item_photo_layout);
            menuLayout = (LinearLayout) rowView.findViewById(R.id.item_row_overflow_layout);

            ItemViewFragment.ItemWrapper wrapper = new ItemViewFragment.ItemWrapper(fragment);
            wrapper.priorityImageView = priorityImageView;
            wrapper.couponImageView = couponImageView;
            wrapper.menuButton = menuButton;
            wrapper.headerLayout = headerLayout;
            wrapper.itemLayout = itemLayout;
            wrapper.inListImageView = inListImageView;
            wrapper.multipleImageView = multipleImageView;
            wrapper.nameTextView = nameTextView;
            wrapper.noteTextView = noteTextView;
            wrapper.couponTextView = couponTextView;
            wrapper.couponCommentTextView = couponCommentTextView;
            wrapper.mainQtyTextView = mainQtyTextView;
            wrapper.priceTextView = priceTextView;
            wrapper.headerName = headerName;
            wrapper.rowDivider = rowDivider;
            wrapper.deleteImageView = deleteImageView;
            wrapper.priceQtyLayout = priceQtyLayout;
            wrapper.qtyLayout = qtyLayout;
            wrapper.favImageView = favImageView;
            wrapper.favIcon = favIcon;
            wrapper.itemPhoto = itemPhoto;
            wrapper.photoLayout = photoLayout;
            wrapper.priceIcon = priceIcon;
            wrapper.priceLayout = priceLayout;
            wrapper.nameLayout = nameLayout;
            wrapper.couponLayout = couponLayout;
            wrapper.menuLayout = menuLayout;

            // The wrapper has to be the row's tag, because the recycled branch below casts the tag
            // back to ItemWrapper.
            rowView.setTag(wrapper);

        } else {
            // Recycled row: its tag was set to an ItemWrapper when it was inflated, so the cached
            // child views are reused as they are.
            ItemViewFragment.ItemWrapper wrapper = (ItemViewFragment.ItemWrapper) rowView
                    .getTag();
            priorityImageView = wrapper.priorityImageView;
            couponImageView = wrapper.couponImageView;
            menuButton = wrapper.menuButton;
            headerLayout = wrapper.headerLayout;
            itemLayout = wrapper.itemLayout;
            multipleImageView = wrapper.multipleImageView;
            inListImageView = wrapper.inListImageView;
            nameTextView = wrapper.nameTextView;
            noteTextView = wrapper.noteTextView;
            couponTextView = wrapper.couponTextView;
            qtyBadge = wrapper.qtyBadge;
            mainQtyTextView = wrapper.mainQtyTextView;
            priceTextView = wrapper.priceTextView;
            headerName = wrapper.headerName;
            rowDivider = wrapper.rowDivider;
            couponCommentTextView = wrapper.couponCommentTextView;
            deleteImageView = wrapper.deleteImageView;
            priceQtyLayout = wrapper.priceQtyLayout;
            qtyLayout = wrapper.qtyLayout;
            favImageView = wrapper.favImageView;
            itemPhoto = wrapper.itemPhoto;
            favIcon = wrapper.favIcon;
            photoLayout = wrapper.photoLayout;
            priceIcon = wrapper.priceIcon;
            priceLayout = wrapper.priceLayout;
            couponLayout = wrapper.couponLayout;
            nameLayout = wrapper.nameLayout;
            menuLayout = wrapper.menuLayout;
        }

        // Marks these children unfocusable so they do not take focus away from the row.
        mainQtyTextView.setFocusable(false);
        priceTextView.setFocusable(false);
        menuButton.setFocusable(false);
        multipleImageView.setFocusable(false);
        couponImageView.setFocusable(false);
        priorityImageView.setFocusable(false);
        itemPhoto.setFocusable(false);

        itemName = currentItem.getItemName();
        float size = currentItem.getItemSize();
        String unit = currentItem.getItemUnitType();
        // Adds a size suffix unless the unit is null, or the unit is "ea" with size 1 or 0. So 1
        // ea keeps the bare name, while 6 ea or 1 lb gets a suffix.
        if (unit != null
                && (!unit.equalsIgnoreCase("ea") || (size != 1 && size != 0))) {
            // The checks compare the text dfSize produces, not the float. A size formatted as
            // "0.25" becomes one Unicode fraction character before the unit, and any other text,
            // such as "2", is appended as is, giving "(2 kg)".
            String sizeStr = fragment.dfSize.format(size);
            if (sizeStr != null && sizeStr.equalsIgnoreCase("0.13")) {
                itemName += " (" + "\u215B" + " " + unit + ")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.25")) {
                itemName += " (" + "\u00BC" + " " + unit + ")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.33")) {
                itemName += " (" + "\u2153" + " " + unit + ")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.38")) {
                itemName += " (" + "\u215C" + " " + unit + ")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.5")) {
                itemName += " (" + "\u00BD" + " " + unit + ")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.62")) {
                itemName += " (" + "\u215D" + " " + unit + ")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.66")) {
                itemName += " (" + "\u2154" + " " + unit + ")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.75")) {
                itemName += " (" + "\u00BE" + " " + unit + ")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.88")) {
                itemName += " (" + "\u215E" + " " + unit + ")";
            } else {
                itemName += " (" + sizeStr + " " + unit + ")";
            }
        }
        itemId = currentItem.getItemId();
        quantity = currentItem.getQuantity();
        listPrice = currentItem.getListPrice();
        inCart = currentItem.getInCart();
        hasPhotoLocally = currentItem.getHasPhotoLocally();
        photoLocation = currentItem.getPhotoLocation();
        itemNote = currentItem.getItemNote();
        coupon = currentItem.getCoupon();
        nameTextView.setText(itemName);


        // Fonts come from the fragment and are set again on every bind.
        nameTextView.setTypeface(fragment.tfLight);
        priceTextView.setTypeface(fragment.tfRegular);
        noteTextView.setTypeface(fragment.tfLight);
        couponTextView.setTypeface(fragment.tfLight);
        couponCommentTextView.setTypeface(fragment.tfLight);
        mainQtyTextView.setTypeface(fragment.tfLight);


        // A new map on each bind, used as the tag of the menu, name, cart icon, photo, favourite
        // and delete views. The listeners read "position" and "view" from it, so it has to be
        // rebuilt whenever a recycled row is bound to another item.
        Map<String, Object> contexMap = new HashMap<String, Object>();
        contexMap.put("itemId", currentItem.getItemId());
        contexMap.put("position", position);
        contexMap.put("view", rowView);


        // The overflow area and its button each get their own listener, both carrying the same tag
        // map and opening the same item menu.
        menuLayout.setTag(contexMap);
        menuLayout.setOnClickListener(new ItemMenuButtonListener(this));

        menuButton.setTag(contexMap);
        menuButton.setOnClickListener(new ItemOverflowClickListener(this));

        // Cart state picks the icon and whether the quantity shows. The quantity check and the
        // edit-mode block below can hide the quantity again, so they have to run after this.
        inListImageView.setVisibility(View.VISIBLE);
        if (inCart != null && inCart.equals("Y")) {
            inListImageView.setImageResource(Utility.getDrawableId(activity, "in_list_icon"));

            mainQtyTextView.setVisibility(View.VISIBLE);
            mainQtyTextView.setText("" + fragment.df.format(quantity));

            qtyLayout.setVisibility(View.VISIBLE);

        } else {
            qtyLayout.setVisibility(View.GONE);
            mainQtyTextView.setVisibility(View.GONE);
            inListImageView.setImageResource(Utility.getDrawableId(activity, "not_in_list_icon"));
        }


        // Priorities 1, 2 and 3 each get their own icon; any other value hides it.
        if (currentItem.getPriority() == 1) {
            priorityImageView.setVisibility(View.VISIBLE);
            priorityImageView.setImageResource(Utility.getDrawableId(activity, "priority_red"));
        } else if (currentItem.getPriority() == 2) {
            priorityImageView.setVisibility(View.VISIBLE);
            priorityImageView.setImageResource(Utility.getDrawableId(activity, "priority_orange"));
        } else if (currentItem.getPriority() == 3) {
            priorityImageView.setVisibility(View.VISIBLE);
            priorityImageView.setImageResource(Utility.getDrawableId(activity, "priority_green"));
        } else {
            priorityImageView.setVisibility(View.GONE);
        }

        nameLayout.setTag(contexMap);
        // Tapping the name puts the item in the cart or adds one unit; a long press goes to
        // ItemViewLongClickListener instead.
        nameLayout.setOnClickListener(new ItemInCartClickListener(this));
        nameLayout.setTag(contexMap);
        nameLayout.setOnLongClickListener(new ItemViewLongClickListener(this));

        inListImageView.setTag(contexMap);
        // The cart icon has its own listener, ItemCartClickListener, separate from the tap on the
        // name area.
        inListImageView.setOnClickListener(new ItemCartClickListener(this));


        // A note that is empty or only whitespace is hidden.
        if (itemNote != null && !itemNote.trim().equalsIgnoreCase("")) {
            noteTextView.setVisibility(View.VISIBLE);
            noteTextView.setText(itemNote);
        } else {
            noteTextView.setVisibility(View.GONE);
        }

        // Any coupon value other than "N", case ignored, counts as having a coupon.
        if (coupon.equalsIgnoreCase("N")) {

            couponLayout.setVisibility(View.GONE);
            couponTextView.setVisibility(View.GONE);
            couponImageView.setVisibility(View.GONE);
            couponCommentTextView.setVisibility(View.GONE);
        } else {

            couponLayout.setVisibility(View.VISIBLE);
            couponTextView.setVisibility(View.VISIBLE);

            String couponDesc = "";

            // The text depends on whether an expiry date is set and whether both type and value
            // are positive. For example, type 1, value 10 and no date give "(coupon : 10% off)"
            // when df formats 10 as "10".
            String coupDate = currentItem.getCouponExpiryDt();
            int coupType = (int) currentItem.getCouponTypeId();
            float coupVal = currentItem.getCouponValue();

            // coupon types: 1 percent off, 2 amount off, 3 amount off per unit, 4 sale price, 5 buy one get free
            if (coupDate != null && !coupDate.equals("")) {
                // A positive type outside 1 to 5 leaves the description empty. A type or value of
                // zero or less falls back to the date alone, or to the word "Coupon" when there is
                // no date.
                if (coupType > 0 && coupVal > 0) {
                    if (coupType == 1) {
                        couponDesc = "(" + coupDate + " , " + fragment.df.format(coupVal) + "% off)";
                    } else if (coupType == 2) {
                        couponDesc = "(" + coupDate + " , " + fragment.df.format(coupVal) + fragment.currencySymbol + " off)";
                    } else if (coupType == 3) {
                        couponDesc = "(" + coupDate + " , " + fragment.df.format(coupVal) + fragment.currencySymbol + " off per unit)";
                    } else if (coupType == 4) {
                        couponDesc = "(" + coupDate + " , " + fragment.df.format(coupVal) + fragment.currencySymbol + " on sale)";
                    } else if (coupType == 5) {
                        couponDesc = "(" + coupDate + " , buy one get " + fragment.df.format(coupVal) + " free)";
                    }
                } else {
                    couponDesc = "(" + coupDate + ")";
                }
            } else {
                if (coupType > 0 && coupVal > 0) {
                    if (coupType == 1) {
                        couponDesc = "(coupon : " + fragment.df.format(coupVal) + "% off)";
                    } else if (coupType == 2) {
                        couponDesc = "(coupon : " + fragment.df.format(coupVal) + fragment.currencySymbol + " off)";
                    } else if (coupType == 3) {
                        couponDesc = "(coupon : " + fragment.df.format(coupVal) + fragment.currencySymbol + " off per unit)";
                    } else if (coupType == 4) {
                        couponDesc = "(coupon : " + fragment.df.format(coupVal) + fragment.currencySymbol + " on sale)";
                    } else if (coupType == 5) {
                        couponDesc = "(coupon : buy one get " + fragment.df.format(coupVal) + " free)";
                    }
                } else {
                    couponDesc = "Coupon";
                }
            }
            couponTextView.setText(couponDesc);


            // A non-empty coupon comment is shown in parentheses in its own text view.
            String couponComment = currentItem.getCouponComment();
            if (couponComment != null && !couponComment.equals("")) {
                couponCommentTextView.setVisibility(View.VISIBLE);
                couponCommentTextView.setText("(" + couponComment + ")");
            } else {
                couponCommentTextView.setVisibility(View.GONE);
            }
            couponImageView.setImageResource(Utility.getDrawableId(activity, "coupon_simple"));
            couponImageView.setVisibility(View.VISIBLE);
        }

        // The multiple icon is set here, but edit mode below hides it again.
        if (currentItem.isMultiple()) {
            multipleImageView.setVisibility(View.VISIBLE);
        } else {
            multipleImageView.setVisibility(View.GONE);
        }

        // A quantity of zero or less hides the quantity even for in-cart items, overriding the
        // cart block above.
        if (quantity <= 0) {
            mainQtyTextView.setVisibility(View.GONE);
            qtyLayout.setVisibility(View.GONE);
        }

        itemPhoto.setTag(contexMap);
        itemPhoto.setOnLongClickListener(new PhotoLongClickListener2(this));
        itemPhoto.setOnClickListener(new PhotoZoomClickListener(this));


        // Local photo: use the bitmap cached in memory under the item id string, or else pass the
        // ".small" path to loadBitmap to fill itemPhoto.
        if (hasPhotoLocally.equals("Y")) {

            Bitmap bitmap = fragment.getBitmapFromMemCache(String
                    .valueOf(currentItem.getItemId()));

            String imageLocation = photoLocation + ".small";
            if (bitmap == null) {
                fragment.loadBitmap(currentItem.getItemId(),
                        itemPhoto, imageLocation, activity);
            } else {
                itemPhoto.setImageBitmap(bitmap);
            }
            photoLayout.setVisibility(View.VISIBLE);

            // Each photo branch sets the name's right margin, 130 dp with a photo and 88 dp
            // without, so a recycled row never keeps the previous item's margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLayout
                    .getLayoutParams();
            params.setMargins(0, 0, ((int) Utility.dpToPx(130,
                    activity)), 0);
            nameLayout.setLayoutParams(params);
        } else {

            // bundled stock photo named after the item id, if any
            int tmpPhotoId = Utility.getDrawableId(activity,
                    "_" + currentItem.getItemId());
            // Only a positive id is treated as a found drawable; otherwise the photo area is
            // hidden and the narrower margin used.
            if (tmpPhotoId > 0) {

                photoLayout.setVisibility(View.VISIBLE);
                itemPhoto.setImageDrawable(fragment.getResources().getDrawable(tmpPhotoId));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLayout
                        .getLayoutParams();
                params.setMargins(0, 0, ((int) Utility.dpToPx(130,
                        activity)), 0);
                nameLayout.setLayoutParams(params);
            } else {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLayout
                        .getLayoutParams();
                params.setMargins(0, 0, ((int) Utility.dpToPx(88,
                        activity)), 0);
                nameLayout.setLayoutParams(params);

                photoLayout.setVisibility(View.GONE);
            }
        }


        // Normal mode shows the menu, cart icon and price area. Delete and favourite go INVISIBLE
        // rather than GONE, so they keep their space in the layout.
        if (!fragment.editMode) {
            menuButton.setVisibility(View.VISIBLE);
            deleteImageView.setVisibility(View.INVISIBLE);
            favImageView.setVisibility(View.INVISIBLE);
            inListImageView.setVisibility(View.VISIBLE);
            priceQtyLayout.setVisibility(View.VISIBLE);

            // The favourite flag shows as a small icon in normal mode and as the toggle's star
            // image in edit mode.
            if (currentItem.getFavourite().equalsIgnoreCase("Y")) {
                favIcon.setVisibility(View.VISIBLE);
            } else {
                favIcon.setVisibility(View.GONE);
            }


            // Prices are worked out only for in-cart items, and the comparison list is fetched
            // from the DAO each time such a row is bound.
            if (inCart != null && inCart.equals("Y")) {
                List<BaseListPriceVO> priceList = fragment.shoppingListDAO.getBasePricesDetailed(
                        currentItem.getItemId(), currentItem.getItemName(),
                        currentItem.getBaseUnit());
                // rank this list's price among the same item's prices in other lists
                if (priceList != null && priceList.size() > 1) {
                    // Code 1 when this list's entry is first in priceList, 3 when last, and 2 in
                    // between or when the first and last base prices are equal. Fewer than two
                    // entries give 0. For example, three entries with this list second give
                    // counter 2 and code 2.
                    if (priceList.get(0).getBasePrice() != (priceList
                            .get(priceList.size() - 1).getBasePrice())) {
                        // counter is the 1-based position of this list's entry. If no entry
                        // matches it ends at size + 1, no branch fires and the item keeps the code
                        // it had.
                        int counter = 1;
                        for (BaseListPriceVO p : priceList) {
                            if (p.getListId() == fragment.listId
                                    && p.getItemId() == currentItem.getItemId()) {
                                break;
                            }
                            counter++;
                        }
                        if (counter == 1) {
                            currentItem.setPriceComparisonCode(1);
                        } else if (counter == priceList.size()) {
                            currentItem.setPriceComparisonCode(3);
                        } else if (counter > 1 && counter < priceList.size()) {
                            currentItem.setPriceComparisonCode(2);
                        }
                    } else {
                        currentItem.setPriceComparisonCode(2);
                    }
                } else {
                    currentItem.setPriceComparisonCode(0);
                }

                String itemPriceString = "";
                // A symbol longer than one character gets a space before the price, e.g. "kr 2.50"
                // against "$2.50" when dfPrice gives "2.50". A null symbol leaves the text empty.
                if (fragment.currencySymbol != null) {
                    if (fragment.currencySymbol.length() > 1) {
                        itemPriceString = fragment.currencySymbol + " "
                                + fragment.dfPrice.format(listPrice);
                    } else {
                        itemPriceString = fragment.currencySymbol
                                + fragment.dfPrice.format(listPrice);
                    }

                }

                priceTextView.setText(itemPriceString);


                // The code set just above, or the one left from an earlier bind when no entry
                // matched.
                int priceComparison = currentItem.getPriceComparisonCode();

                // The icon is shown first and hidden again only for code 0. A zero price hides the
                // whole price area, whatever the code.
                priceIcon.setVisibility(View.VISIBLE);
                if (listPrice == 0f) {
                    priceLayout.setVisibility(View.GONE);
                } else if (priceComparison == 0) {
                    priceLayout.setVisibility(View.VISIBLE);
                    priceTextView.setTextColor(Color.parseColor("#636363"));
                    priceIcon.setVisibility(View.GONE);
                } else if (priceComparison == 1) {
                    priceLayout.setVisibility(View.VISIBLE);
                    priceTextView.setTextColor(Color.parseColor("#89A529"));
                    priceIcon.setImageResource(Utility.getDrawableId(activity, "price_low"));
                } else if (priceComparison == 2) {
                    priceLayout.setVisibility(View.VISIBLE);
                    priceTextView.setTextColor(Color.parseColor("#CFBA2B"));
                    priceIcon.setImageResource(Utility.getDrawableId(activity, "price_neutral"));
                } else if (priceComparison == 3) {
                    priceTextView.setTextColor(Color.parseColor("#DC6A57"));
                    priceIcon.setImageResource(Utility.getDrawableId(activity, "price_high"));
                    priceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                priceLayout.setVisibility(View.GONE);
            }
        } else {

            // Edit mode hides the cart, menu, quantity and price controls and shows delete plus a
            // favourite toggle whose star image follows the current flag.
            multipleImageView.setVisibility(View.GONE);
            favIcon.setVisibility(View.GONE);
            menuButton.setVisibility(View.GONE);
            deleteImageView.setVisibility(View.VISIBLE);
            favImageView.setVisibility(View.VISIBLE);
            mainQtyTextView.setVisibility(View.GONE);
            qtyLayout.setVisibility(View.GONE);
            priceQtyLayout.setVisibility(View.INVISIBLE);
            inListImageView.setVisibility(View.INVISIBLE);

            if (currentItem.getFavourite().equalsIgnoreCase("Y")) {
                favImageView.setImageResource(Utility.getDrawableId(activity, "ic_action_star_10"));
            } else {
                favImageView.setImageResource(Utility.getDrawableId(activity, "ic_action_star_0"));
            }


            // Favourite and delete get their listeners only here, the one mode in which those
            // buttons are visible.
            favImageView.setTag(contexMap);
            favImageView.setOnClickListener(new FavouriteClickListener(this));

            deleteImageView.setTag(contexMap);
            // The delete listener is given the position and item directly as well as the tag map.
            deleteImageView.setOnClickListener(new ItemDeleteClickListener(this, position, currentItem));

        }


        boolean isHeader = currentItem.isHeaderElement();
        String categoryName = currentItem.getHeaderName();
        String subCategoryName = currentItem.getSubHeaderName();
        boolean showDivider = currentItem.isShowDivider();

        // Header entries use the same row layout but show only the category title and no divider.
        if (isHeader) {
            itemLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);

            headerName.setText(categoryName);

            rowDivider.setVisibility(View.GONE);
        } else {
            itemLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);

            rowDivider.setVisibility(View.VISIBLE);
        }

        // A row followed by a header drops its divider. The last row has no next item and keeps
        // the divider setting from above.
        if (fragment.itemList.size() > (position + 1)) {
            EditItemVO nextItem = fragment.itemList.get(position + 1);
            boolean nextIsHeader = nextItem.isHeaderElement();
            if (nextIsHeader) {
                rowDivider.setVisibility(View.GONE);
            }
        }

        return rowView;
    }
}
