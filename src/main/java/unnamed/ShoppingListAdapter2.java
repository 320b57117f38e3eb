/*
 * Binds each CartVO in the fragment's shoppingLists to one list row, which is either a section
 * header or an item row showing name, size, quantity, price, coupon, notes, priority and photo.
 * getView inflates the row layout only when no recycled view is passed in, caches its child views
 * in a ShoppingListFragment.ListItemWrapper stored as the row's tag, and reads them back from that
 * wrapper on reuse. Settings and helpers come from the fragment: formatters, typefaces, sort type,
 * edit mode, collapse flags, list id, DAO and bitmap cache. Interactive child views share one map
 * of item values as their tag and get listeners built with this adapter. Because rows are
 * recycled, most visual state is set explicitly in both directions on every call.
 */
package unnamed;

import com.ixnonix.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.CartVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ArrayAdapter for the shopping list screen that takes its row data from
 * ShoppingListFragment.shoppingLists rather than from the list handed to the superclass.
 */
public final class ShoppingListAdapter2 extends ArrayAdapter
{
  /**
   * Source of the row data, number and price formatters, typefaces, sort and collapse settings,
   * edit mode flag, DAO and bitmap cache used while binding rows.
   */
  ShoppingListFragment fragment;
  
  /**
   * Provides the layout inflater and the context for dp conversion and drawable lookup by name.
   */
  Activity activity;
  /**
   * Holds the row being bound during the current getView call; it is overwritten at the start of
   * each call and returned at the end.
   */
  private View rowView;
  
  /**
   * The superclass receives frag.listItemNameList, but getCount and getView read
   * frag.shoppingLists, so that list decides what is shown.
   */
  public ShoppingListAdapter2(ShoppingListFragment frag, Activity a)
  {
    super(a, R.layout.shoppinglist_row2, frag.listItemNameList);
    this.fragment = frag;
    this.activity = a;
  }
  
  /**
   * Row count follows shoppingLists, so headers and items both count as rows.
   */
  @Override
  public final int getCount()
  {
    return this.fragment.shoppingLists.size();
  }
  
  /**
   * Returns the position itself boxed as an Integer; callers look up the CartVO in shoppingLists
   * themselves.
   */
  @Override
  public final Object getItem(int position)
  {
    return Integer.valueOf(position);
  }
  
  /**
   * The id is the position, so it changes when rows are reordered and is not tied to the item.
   */
  @Override
  public final long getItemId(int position)
  {
    return position;
  }
  
  /**
   * Builds or refreshes the row at position; the CartVO is read first and every branch below
   * depends on it.
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Throws if position is outside shoppingLists, which getCount keeps from happening in normal
    // list use.
    CartVO mCartVO = (CartVO)this.fragment.shoppingLists.get(position);
    
    this.rowView = convertView;
    ImageView priorityImageView = null;
    ImageView couponImageView = null;
    ImageView multipleImageView = null;
    ImageView menuButton = null;
    ImageView itemPhoto = null;
    ImageView expandCollapseToggle = null;
    ImageView deleteImageView = null;
    ImageView minusButton = null;
    ImageView plusButton = null;
    LinearLayout menuLayout = null;
    
    ColorMatrix matrix = new ColorMatrix();
    matrix.setSaturation(0.0F);
    ColorMatrixColorFilter grayscaleFilter = new ColorMatrixColorFilter(matrix);
    
    ColorMatrix matrix2 = new ColorMatrix();
    matrix2.setSaturation(1.0F);
    ColorMatrixColorFilter vividFilter = new ColorMatrixColorFilter(matrix2);
    
    CheckBox itemCheckBox = null;
    RelativeLayout itemLayout = null;
    TextView nameTextView = null;
    TextView categoryTextView = null;
    TextView noteTextView = null;
    TextView couponTextView = null;
    TextView couponCommentTextView = null;
    TextView qtyTextView = null;
    TextView priceTextView = null;
    TextView headerName = null;
    LinearLayout rowDivider = null;
    TextView qtyIncrTextView = null;
    LinearLayout qtyLinearLayout = null;
    
    LinearLayout photoLayout = null;
    LinearLayout nameLayout = null;
    LinearLayout qtyLayout = null;
    LinearLayout priceQtyLayout = null;
    LinearLayout couponLayout = null;
    LinearLayout priceLayout = null;
    RelativeLayout headerLayout = null;
    
    ImageView priceIcon = null;
    // No recycled view: inflate the layout once, look up every child view and keep them in a
    // wrapper so later reuse skips the findViewById calls.
    if (this.rowView == null)
    {
      LayoutInflater rowInflator = this.activity.getLayoutInflater();
      this.rowView = rowInflator.inflate(R.layout.shoppinglist_row2, null);
      priorityImageView = (ImageView)this.rowView.findViewById(R.id.priorityImageView);
      couponImageView = (ImageView)this.rowView.findViewById(R.id.couponImageView);
      multipleImageView = (ImageView)this.rowView.findViewById(R.id.multipleImageView);
      menuButton = (ImageView)this.rowView.findViewById(R.id.menuButton);
      headerLayout = (RelativeLayout)this.rowView.findViewById(R.id.headerRowLayout);
      itemLayout = (RelativeLayout)this.rowView.findViewById(R.id.itemLayout);
      itemCheckBox = (CheckBox)this.rowView.findViewById(R.id.itemCheckBox);
      nameTextView = (TextView)this.rowView.findViewById(R.id.name);
      nameLayout = (LinearLayout)this.rowView.findViewById(R.id.nameLayout);
      categoryTextView = (TextView)this.rowView.findViewById(R.id.categoryName);
      noteTextView = (TextView)this.rowView.findViewById(R.id.notesTextView);
      couponTextView = (TextView)this.rowView.findViewById(R.id.couponTextView);
      couponLayout = (LinearLayout)this.rowView.findViewById(R.id.couponLayout);
      qtyTextView = (TextView)this.rowView.findViewById(R.id.qty);
      qtyLayout = (LinearLayout)this.rowView.findViewById(R.id.qtyLayout);
      priceLayout = (LinearLayout)this.rowView.findViewById(R.id.priceLayout);
      priceTextView = (TextView)this.rowView.findViewById(R.id.price);
      priceIcon = (ImageView)this.rowView.findViewById(R.id.priceIcon);
      headerName = (TextView)this.rowView.findViewById(R.id.headerName);
      expandCollapseToggle = (ImageView)this.rowView.findViewById(R.id.expandCollapseToggle);
      rowDivider = (LinearLayout)this.rowView.findViewById(R.id.shoplistRowDivider);
      couponCommentTextView = (TextView)this.rowView.findViewById(R.id.couponCommentTextView);
      deleteImageView = (ImageView)this.rowView.findViewById(R.id.removeItemImageView);
      minusButton = (ImageView)this.rowView.findViewById(R.id.minusButton);
      plusButton = (ImageView)this.rowView.findViewById(R.id.plusButton);
      qtyIncrTextView = (TextView)this.rowView.findViewById(R.id.incr_qty);
      qtyLinearLayout = (LinearLayout)this.rowView.findViewById(R.id.incrQtyLayout);
      priceQtyLayout = (LinearLayout)this.rowView.findViewById(R.id.priceQtyLayout);
      photoLayout = (LinearLayout)this.rowView.findViewById(R.id.shoplist_row_photo_layout);
      itemPhoto = (ImageView)this.rowView.findViewById(R.id.itemPhoto);
      menuLayout = (LinearLayout)this.rowView.findViewById(R.id.item_menu_layout);
      
      // The wrapper is stored with setTag below; the else branch depends on every recycled row
      // carrying this wrapper type as its tag.
      ShoppingListFragment.ListItemWrapper wrapper = new ShoppingListFragment.ListItemWrapper(this.fragment);
      wrapper.priorityImageView = priorityImageView;
      wrapper.couponImageView = couponImageView;
      wrapper.multipleImageView = multipleImageView;
      wrapper.menuButton = menuButton;
      wrapper.headerLayout = headerLayout;
      wrapper.itemLayout = itemLayout;
      wrapper.itemCheckBox = itemCheckBox;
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
      wrapper.minusButton = minusButton;
      wrapper.plusButton = plusButton;
      wrapper.qtyIncrTextView = qtyIncrTextView;
      wrapper.qtyLinearLayout = qtyLinearLayout;
      wrapper.priceQtyLayout = priceQtyLayout;
      wrapper.photoLayout = photoLayout;
      wrapper.itemPhoto = itemPhoto;
      wrapper.priceIcon = priceIcon;
      wrapper.priceLayout = priceLayout;
      wrapper.qtyLayout = qtyLayout;
      wrapper.couponLayout = couponLayout;
      wrapper.nameLayout = nameLayout;
      wrapper.menuLayout = menuLayout;
      wrapper.expandCollapseToggle = expandCollapseToggle;
      
      this.rowView.setTag(wrapper);
    }
    else
    {
      // Recycled row: restore the cached child views instead of searching the view tree again.
      ShoppingListFragment.ListItemWrapper wrapper = (ShoppingListFragment.ListItemWrapper)this.rowView.getTag();
      priorityImageView = wrapper.priorityImageView;
      couponImageView = wrapper.couponImageView;
      multipleImageView = wrapper.multipleImageView;
      menuButton = wrapper.menuButton;
      headerLayout = wrapper.headerLayout;
      itemLayout = wrapper.itemLayout;
      itemCheckBox = wrapper.itemCheckBox;
      nameTextView = wrapper.nameTextView;
      categoryTextView = wrapper.categoryTextView;
      noteTextView = wrapper.noteTextView;
      couponTextView = wrapper.couponTextView;
      qtyTextView = wrapper.qtyTextView;
      priceTextView = wrapper.priceTextView;
      headerName = wrapper.headerName;
      rowDivider = wrapper.rowDivider;
      couponCommentTextView = wrapper.couponCommentTextView;
      deleteImageView = wrapper.deleteImageView;
      minusButton = wrapper.minusButton;
      plusButton = wrapper.plusButton;
      qtyIncrTextView = wrapper.qtyIncrTextView;
      qtyLinearLayout = wrapper.qtyLinearLayout;
      priceQtyLayout = wrapper.priceQtyLayout;
      photoLayout = wrapper.photoLayout;
      itemPhoto = wrapper.itemPhoto;
      priceIcon = wrapper.priceIcon;
      priceLayout = wrapper.priceLayout;
      qtyLayout = wrapper.qtyLayout;
      couponLayout = wrapper.couponLayout;
      nameLayout = wrapper.nameLayout;
      menuLayout = wrapper.menuLayout;
      expandCollapseToggle = wrapper.expandCollapseToggle;
    }
    // Keeps these children from taking focus, which in a ListView row would otherwise stop the row
    // itself from receiving item clicks.
    qtyTextView.setFocusable(false);
    priceTextView.setFocusable(false);
    
    menuButton.setFocusable(false);
    multipleImageView.setFocusable(false);
    couponImageView.setFocusable(false);
    priorityImageView.setFocusable(false);
    nameLayout.setFocusable(false);
    
    // Long clicks are allowed on the whole row in addition to the long-click listener set on
    // nameLayout.
    this.rowView.setLongClickable(true);
    
    String nameValue = mCartVO.getItemName();
    float sizeValue = mCartVO.getSize();
    String sizeUnit = mCartVO.getUnit();
    // A size suffix is added unless the unit is "ea" with a size of 1 or 0; for example "ea" with
    // size 2 gives " (2 ea)", while "ea" with size 1 adds nothing. A null unit always means no
    // suffix.
    if ((sizeUnit != null) && ((!sizeUnit.equalsIgnoreCase("ea")) || ((sizeValue != 1.0F) && (sizeValue != 0.0F))))
    {
      // Common fractions are matched on the formatted text rather than the float, so the result
      // depends on dfSize's rounding; text "0.5" becomes " (½ cup)", "0.75" becomes " (¾ cup)".
      String formattedQty = this.fragment.dfSize.format(sizeValue);
      if ((formattedQty != null) && (formattedQty.equalsIgnoreCase("0.13"))) {
        nameValue = nameValue + " (⅛ " + sizeUnit + ")";
      }
      else if ((formattedQty != null) && (formattedQty.equalsIgnoreCase("0.25"))) {
        nameValue = nameValue + " (¼ " + sizeUnit + ")";
      }
      else if ((formattedQty != null) && (formattedQty.equalsIgnoreCase("0.33"))) {
        nameValue = nameValue + " (⅓ " + sizeUnit + ")";
      }
      else if ((formattedQty != null) && (formattedQty.equalsIgnoreCase("0.38"))) {
        nameValue = nameValue + " (⅜ " + sizeUnit + ")";
      }
      else if ((formattedQty != null) && (formattedQty.equalsIgnoreCase("0.5"))) {
        nameValue = nameValue + " (½ " + sizeUnit + ")";
      }
      else if ((formattedQty != null) && (formattedQty.equalsIgnoreCase("0.62"))) {
        nameValue = nameValue + " (⅝ " + sizeUnit + ")";
      }
      else if ((formattedQty != null) && (formattedQty.equalsIgnoreCase("0.66"))) {
        nameValue = nameValue + " (⅔ " + sizeUnit + ")";
      }
      else if ((formattedQty != null) && (formattedQty.equalsIgnoreCase("0.75"))) {
        nameValue = nameValue + " (¾ " + sizeUnit + ")";
      }
      else if ((formattedQty != null) && (formattedQty.equalsIgnoreCase("0.88"))) {
        nameValue = nameValue + " (⅞ " + sizeUnit + ")";
      } else {
        // Any other formatted size is shown as is, e.g. text "1.5" with unit "kg" gives " (1.5
        // kg)".
        nameValue = nameValue + " (" + formattedQty + " " + sizeUnit + ")";
      }
    }
    mCartVO.getItemId();
    // The checked flag is compared with equals below, so it must be non-null for every row.
    String checkedValue = mCartVO.getChecked();
    float qtyValue = mCartVO.getQuantity();
    float priceValue = mCartVO.getListPrice();
    // Checked rows are hidden (GONE) only when the checked group is collapsed and checked items
    // are grouped, either by moving them to the bottom or by sorting on "Checked"; otherwise every
    // row is made visible again.
    if ((this.fragment.collapseCheckedItemGroup) && ((this.fragment.moveCheckedItemsToBottom) || (this.fragment.sortType.equals("Checked"))))
    {
      if (checkedValue.equals("Y")) {
        this.rowView.setVisibility(8);
      } else {
        this.rowView.setVisibility(0);
      }
    }
    else {
      this.rowView.setVisibility(0);
    }
    // Only the checked-items header shows the toggle; its icon shows expand-more while the group
    // is collapsed under the same condition as above, and expand-less while expanded.
    if (mCartVO.isCheckedHeader())
    {
      if ((this.fragment.collapseCheckedItemGroup) && ((this.fragment.moveCheckedItemsToBottom) || (this.fragment.sortType.equals("Checked")))) {
        expandCollapseToggle.setImageResource(R.drawable.ic_expand_more_white_18dp);
      } else {
        expandCollapseToggle.setImageResource(R.drawable.ic_expand_less_white_18dp);
      }
      expandCollapseToggle.setVisibility(0);
    }
    else
    {
      expandCollapseToggle.setVisibility(8);
    }
    // The listener is set on every row, including rows where the toggle is hidden.
    expandCollapseToggle.setOnClickListener(new CollapseGroupClickListener(this));
    
    String notesValue = mCartVO.getNotes();
    String couponValue = mCartVO.getCoupon();
    mCartVO.getHasPhoto();
    // Compared with equals further down, so it must be non-null when edit mode is off.
    String hasPhotoLocally = mCartVO.getHasPhotoLocally();
    String photoLocation = mCartVO.getPhotoLocation();
    
    // One map is shared as the tag of the name layout, photo, stepper buttons, delete icon, menu
    // views and checkbox, so each listener can find the item id, position, quantity, row view and
    // stepper text from the clicked view.
    Map<String, Object> itemValuesMap = new HashMap();
    itemValuesMap.put("itemId", mCartVO.getItemId());
    itemValuesMap.put("position", Integer.valueOf(position));
    itemValuesMap.put("itemQuantity", Float.valueOf(qtyValue));
    itemValuesMap.put("view", this.rowView);
    itemValuesMap.put("qtyIncrTextView", qtyIncrTextView);
    
    nameLayout.setTag(itemValuesMap);
    nameLayout.setOnLongClickListener(new NameLongClickListener(this));
    itemPhoto.setTag(itemValuesMap);
    itemPhoto.setOnLongClickListener(new PhotoLongClickListener6(this));
    itemPhoto.setOnClickListener(new PhotoClickListener4(this));
    // Normal mode shows the checkbox, menu and price/quantity block and hides the quantity
    // stepper; delete is INVISIBLE so it still keeps its space.
    if (!this.fragment.editMode)
    {
      qtyLinearLayout.setVisibility(8);
      deleteImageView.setVisibility(4);
      
      menuLayout.setVisibility(0);
      itemCheckBox.setVisibility(0);
      priceQtyLayout.setVisibility(0);
      if (mCartVO.isMultiple()) {
        multipleImageView.setVisibility(0);
      } else {
        multipleImageView.setVisibility(8);
      }
      // A locally stored photo is taken from the memory cache keyed by the item id string; on a
      // miss the fragment loads the ".small" file next to photoLocation into itemPhoto.
      if (hasPhotoLocally.equals("Y"))
      {
        Bitmap localBitmap2 = this.fragment.getBitmapFromMemCache(String.valueOf(mCartVO.getItemId()));
        String smallPhotoLocation = photoLocation + ".small";
        if (localBitmap2 == null)
        {
          this.fragment.loadBitmap(mCartVO.getItemId(), itemPhoto, smallPhotoLocation, this.activity);
        }
        else
        {
          itemPhoto.setImageBitmap(localBitmap2);
        }
        photoLayout.setVisibility(0);
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)nameLayout.getLayoutParams();
        // With a photo shown the name layout gets a 137dp right margin so text does not run under
        // the photo.
        rp.setMargins(0, 0, (int)Utility.dpToPx(137.0F, this.activity), 0);
        nameLayout.setLayoutParams(rp);
      }
      else
      {
        // Without a local photo, a drawable resource named "_" followed by the item id is looked
        // up; a result above 0 means one exists, e.g. item 42 uses "_42".
        int getDrawableResourceId = Utility.getDrawableId(this.activity, "_" + mCartVO.getItemId());
        if (getDrawableResourceId > 0)
        {
          photoLayout.setVisibility(0);
          itemPhoto.setImageDrawable(this.fragment.getResources().getDrawable(getDrawableResourceId));
          RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)nameLayout.getLayoutParams();
          rp.setMargins(0, 0, (int)Utility.dpToPx(137.0F, this.activity), 0);
          nameLayout.setLayoutParams(rp);
        }
        else
        {
          // No photo of either kind: the right margin shrinks to 88dp and the photo area is
          // removed.
          RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)nameLayout.getLayoutParams();
          rp.setMargins(0, 0, (int)Utility.dpToPx(88.0F, this.activity), 0);
          nameLayout.setLayoutParams(rp);
          photoLayout.setVisibility(8);
        }
      }
    }
    else
    {
      // Edit mode swaps the checkbox, photo, menu and price block for the quantity stepper and
      // delete icon; the checkbox is INVISIBLE so the row layout keeps its width.
      qtyLinearLayout.setVisibility(0);
      deleteImageView.setVisibility(0);
      
      priceQtyLayout.setVisibility(8);
      itemCheckBox.setVisibility(4);
      photoLayout.setVisibility(8);
      menuLayout.setVisibility(8);
      multipleImageView.setVisibility(8);
      
      // The stepper shows the quantity formatted with the fragment's df formatter.
      qtyIncrTextView.setText("" + this.fragment.df.format(qtyValue));
      minusButton.setTag(itemValuesMap);
      minusButton.setOnClickListener(new QtyDecrementListener(this));
      
      plusButton.setTag(itemValuesMap);
      // The increment listener also receives the CartVO itself, while the decrement and delete
      // listeners get their data from the tag map.
      plusButton.setOnClickListener(new QtyIncrementListener(this, mCartVO));
      
      deleteImageView.setTag(itemValuesMap);
      deleteImageView.setOnClickListener(new DeleteItemClickListener3(this));
    }
    boolean headerElement = mCartVO.isHeaderElement();
    String headerNameValue = mCartVO.getHeaderName();
    mCartVO.isShowDivider();
    // A header row hides the item layout and shows only the uppercased header name; header rows
    // never show a divider.
    if (headerElement)
    {
      itemLayout.setVisibility(8);
      headerLayout.setVisibility(0);
      headerName.setText(headerNameValue.toUpperCase());
      rowDivider.setVisibility(8);
      // The checked-items header gets white text on the purple gradient and shows the toggle;
      // other headers get the gray gradient and hide it.
      if (mCartVO.isCheckedHeader())
      {
        headerName.setTextColor(-1);
        headerLayout.setBackgroundResource(R.drawable.purple_gradient_selector);
        // Called after each setBackgroundResource so the new gradient background gets the
        // fragment's repeat handling.
        ShoppingListFragment.fixBackgroundRepeat(headerLayout);
        expandCollapseToggle.setVisibility(0);
      }
      else
      {
        headerName.setTextColor(Color.parseColor("#636363"));
        headerLayout.setBackgroundResource(R.drawable.gray_gradient_selector);
        ShoppingListFragment.fixBackgroundRepeat(headerLayout);
        expandCollapseToggle.setVisibility(8);
      }
    }
    else
    {
      itemLayout.setVisibility(0);
      headerLayout.setVisibility(8);
      rowDivider.setVisibility(0);
    }
    // An item row also drops its divider when the next row is a header, e.g. if row 5 is a header,
    // row 4 has no divider; the last row skips this check.
    if (this.fragment.shoppingLists.size() > position + 1)
    {
      CartVO nextCartVO = (CartVO)this.fragment.shoppingLists.get(position + 1);
      if (nextCartVO.isHeaderElement()) {
        rowDivider.setVisibility(8);
      }
    }
    String categoryNameValue = mCartVO.getCategoryName();
    // Category is shown for the ItemName, Checked, Priority, Favs and Tag sorts; for any other
    // sort it shows only under the Category sort and only on checked items.
    if (categoryNameValue != null)
    {
      categoryTextView.setText(mCartVO.getCategoryName());
      if (this.fragment.sortType.equals("ItemName")) {
        categoryTextView.setVisibility(0);
      } else if (this.fragment.sortType.equals("Checked")) {
        categoryTextView.setVisibility(0);
      } else if (this.fragment.sortType.equals("Priority")) {
        categoryTextView.setVisibility(0);
      } else if (this.fragment.sortType.equals("Favs")) {
        categoryTextView.setVisibility(0);
      } else if (this.fragment.sortType.equals("Tag")) {
        categoryTextView.setVisibility(0);
      } else if (this.fragment.sortType != null) {
        if ((!this.fragment.sortType.equalsIgnoreCase("Category")) || (checkedValue == null) || (!checkedValue.equals("Y"))) {
          categoryTextView.setVisibility(8);
        } else {
          categoryTextView.setVisibility(0);
        }
      }
    }
    else
    {
      // Without a category the text is cleared as well as hidden, so a recycled row shows no stale
      // name.
      categoryTextView.setText("");
      categoryTextView.setVisibility(8);
    }
    // The read-only quantity text is always filled; visibility is decided near the end from the
    // quantity value.
    qtyTextView.setText("" + this.fragment.df.format(qtyValue));
    
    nameTextView.setText(nameValue);
    nameTextView.setTypeface(this.fragment.tfRegular);
    nameTextView.setTextColor(this.fragment.getResources().getColor(R.color.checked_text_color));
    categoryTextView.setTypeface(this.fragment.tfRegular);
    priceTextView.setTypeface(this.fragment.tfRegular);
    noteTextView.setTypeface(this.fragment.tfRegular);
    couponTextView.setTypeface(this.fragment.tfRegular);
    couponCommentTextView.setTypeface(this.fragment.tfRegular);
    qtyTextView.setTypeface(this.fragment.tfRegular);
    qtyIncrTextView.setTypeface(this.fragment.tfRegular);
    
    qtyTextView.setTextColor(Color.parseColor("#636363"));
    headerName.setTypeface(this.fragment.tfBold);
    
    // The menu layout and menu button share the same tag map but use two different listener
    // classes.
    menuLayout.setTag(itemValuesMap);
    menuLayout.setOnClickListener(new ItemMenuLayoutClickListener(this));
    menuButton.setTag(itemValuesMap);
    menuButton.setOnClickListener(new ItemMenuTagClickListener(this));
    // Price lookup and colouring are done only for item rows, since a header has no price to
    // compare.
    if (!headerElement)
    {
      // Base prices for this item are read on every bind from the DAO, keyed by item id, name and
      // base unit.
      List<BaseListPriceVO> pricesList = this.fragment.shoppingListDAO.getBasePricesDetailed(mCartVO.getItemId(), mCartVO.getItemName(), mCartVO.getBaseUnit());
      float highestPrice;
      float lowestPrice;
      // With at least two prices, the first entry is taken as lowest and the last as highest, so
      // the list is expected in ascending base price order.
      if ((pricesList != null) && (pricesList.size() > 1))
      {
        highestPrice = pricesList.get(pricesList.size() - 1).getBasePrice();
        lowestPrice = pricesList.get(0).getBasePrice();
        // All prices equal gives code 2; for example [1.00, 1.00] yields 2 without scanning.
        if (highestPrice == lowestPrice)
        {
          mCartVO.setPriceComparisonCode(2);
        }
        else
        {
          // Only the entry for this list id and this item sets the code: equal to highest gives 3,
          // equal to lowest gives 1, strictly between gives 2. For [1.00, 1.50, 2.00] with this
          // list at 1.50 the code is 2; if no entry matches, the code already stored on the CartVO
          // stays.
          for (BaseListPriceVO prices : pricesList) {
            if ((prices.getListId() == this.fragment.listId) && (prices.getItemId() == mCartVO.getItemId())) {
              if (prices.getBasePrice() == highestPrice) {
                mCartVO.setPriceComparisonCode(3);
              } else if (prices.getBasePrice() == lowestPrice) {
                mCartVO.setPriceComparisonCode(1);
              } else if ((prices.getBasePrice() > lowestPrice) && (prices.getBasePrice() < highestPrice)) {
                mCartVO.setPriceComparisonCode(2);
              }
            }
          }
        }
      }
      else
      {
        // Zero or one price leaves nothing to compare, so code 0.
        mCartVO.setPriceComparisonCode(0);
      }
      String priceToSet = "";
      // A symbol longer than one character is separated by a space, e.g. "EUR 2.50", while a
      // single character is attached, e.g. "$2.50"; a null symbol leaves the price text empty.
      if (this.fragment.priceSymbol != null) {
        if (this.fragment.priceSymbol.length() > 1) {
          priceToSet = this.fragment.priceSymbol + " " + this.fragment.dfPrice.format(mCartVO.getDisplayPrice());
        } else {
          priceToSet = this.fragment.priceSymbol + this.fragment.dfPrice.format(mCartVO.getDisplayPrice());
        }
      }
      priceTextView.setText(priceToSet, TextView.BufferType.SPANNABLE);
      
      // A list price of 0 hides the price block; otherwise code 0 shows the price with no icon and
      // codes 1, 2 and 3 show the price_low, price_neutral and price_high icons with matching text
      // colours. Any other code leaves the views as they were.
      int priceNum = mCartVO.getPriceComparisonCode();
      if (priceValue == 0.0F) {
        priceLayout.setVisibility(8);
      } else if (priceNum == 0) {
        priceLayout.setVisibility(0);
        priceTextView.setTextColor(Color.parseColor("#636363"));
        priceIcon.setVisibility(8);
      } else if (priceNum == 1) {
        priceLayout.setVisibility(0);
        priceTextView.setTextColor(Color.parseColor("#89A529"));
        priceIcon.setVisibility(0);
        priceIcon.setImageResource(Utility.getDrawableId(this.activity, "price_low"));
      } else if (priceNum == 2) {
        priceLayout.setVisibility(0);
        priceTextView.setTextColor(Color.parseColor("#CFBA2B"));
        priceIcon.setVisibility(0);
        priceIcon.setImageResource(Utility.getDrawableId(this.activity, "price_neutral"));
      } else if (priceNum == 3) {
        priceTextView.setTextColor(Color.parseColor("#DC6A57"));
        priceIcon.setImageResource(Utility.getDrawableId(this.activity, "price_high"));
        priceIcon.setVisibility(0);
        priceLayout.setVisibility(0);
      }
    }
    // Priority 1, 2 and 3 each pick a checkbox drawable and a priority icon; any other value uses
    // the untagged checkbox and hides the icon.
    if (mCartVO.getPriority() == 1)
    {
      itemCheckBox.setButtonDrawable(this.fragment.getResources().getDrawable(R.drawable.priority_checkbox_hightag));
      priorityImageView.setVisibility(0);
      priorityImageView.setImageResource(Utility.getDrawableId(this.activity, "priority_red"));
    }
    else if (mCartVO.getPriority() == 2)
    {
      itemCheckBox.setButtonDrawable(this.fragment.getResources().getDrawable(R.drawable.priority_checkbox_mediumtag));
      priorityImageView.setVisibility(0);
      priorityImageView.setImageResource(Utility.getDrawableId(this.activity, "priority_orange"));
    }
    else if (mCartVO.getPriority() == 3)
    {
      itemCheckBox.setButtonDrawable(this.fragment.getResources().getDrawable(R.drawable.priority_checkbox_lowtag));
      priorityImageView.setVisibility(0);
      priorityImageView.setImageResource(Utility.getDrawableId(this.activity, "priority_green"));
    }
    else
    {
      itemCheckBox.setButtonDrawable(this.fragment.getResources().getDrawable(R.drawable.priority_checkbox_notag));
      priorityImageView.setVisibility(8);
    }
    // Checked rows get strike-through on name and category and have their texts and icons
    // disabled; unchecked rows clear that flag and re-enable them, which recycled rows need to
    // undo a previous checked state.
    if (checkedValue.equalsIgnoreCase("Y"))
    {
      itemCheckBox.setChecked(true);
      // 0x10 is Paint.STRIKE_THRU_TEXT_FLAG; OR-ing keeps the other paint flags.
      nameTextView.setPaintFlags(nameTextView.getPaintFlags() | 0x10);
      categoryTextView.setPaintFlags(categoryTextView.getPaintFlags() | 0x10);
      nameTextView.setEnabled(false);
      categoryTextView.setEnabled(false);
      priceTextView.setEnabled(false);
      priorityImageView.setEnabled(false);
      noteTextView.setEnabled(false);
      couponTextView.setEnabled(false);
      couponCommentTextView.setEnabled(false);
      qtyTextView.setEnabled(false);
      qtyIncrTextView.setEnabled(false);
      couponImageView.setEnabled(false);
      multipleImageView.setEnabled(false);
    }
    else
    {
      itemCheckBox.setChecked(false);
      // The mask clears only the strike-through bit and keeps every other paint flag.
      nameTextView.setPaintFlags(nameTextView.getPaintFlags() & 0xFFFFFFEF);
      categoryTextView.setPaintFlags(categoryTextView.getPaintFlags() & 0xFFFFFFEF);
      nameTextView.setEnabled(true);
      categoryTextView.setEnabled(true);
      priorityImageView.setEnabled(true);
      priceTextView.setEnabled(true);
      noteTextView.setEnabled(true);
      couponTextView.setEnabled(true);
      couponCommentTextView.setEnabled(true);
      qtyTextView.setEnabled(true);
      qtyIncrTextView.setEnabled(true);
      couponImageView.setEnabled(true);
      multipleImageView.setEnabled(true);
    }
    // Sound effects are turned off because a tap on the name acts through
    // RowCheckBoxTriggerListener, which shares the checkbox's tag map.
    nameLayout.setTag(itemValuesMap);
    nameLayout.setSoundEffectsEnabled(false);
    nameLayout.setOnClickListener(new RowCheckBoxTriggerListener(this));
    
    itemCheckBox.setTag(itemValuesMap);
    itemCheckBox.setOnClickListener(new CheckBoxClickListener(this));
    // Notes that are null or only whitespace hide the notes line.
    if ((notesValue == null) || (notesValue.trim().equalsIgnoreCase("")))
    {
      noteTextView.setVisibility(8);
    }
    else
    {
      noteTextView.setVisibility(0);
      noteTextView.setText(notesValue);
    }
    // "N" means no coupon and hides every coupon view; the value must be non-null since
    // equalsIgnoreCase is called on it.
    if (couponValue.equalsIgnoreCase("N"))
    {
      couponLayout.setVisibility(8);
      couponTextView.setVisibility(8);
      couponImageView.setVisibility(8);
      couponCommentTextView.setVisibility(8);
    }
    else
    {
      couponLayout.setVisibility(0);
      couponTextView.setVisibility(0);
      String expiry = mCartVO.getCouponExpiry();
      int coupontype = (int)mCartVO.getCouponTypeId();
      float couponValue2 = mCartVO.getCouponValue();
      
      String couponLabel = "";
      // Without an expiry, a missing type or non-positive value shows just "Coupon"; otherwise
      // types 1 to 5 give a detail label such as "(coupon : 10% off)" for type 1 with value 10.
      if ((expiry == null) || (expiry.equals(""))) {
        if ((coupontype <= 0) || (couponValue2 <= 0.0F))
        {
          couponLabel = "Coupon";
        }
        else
        {
          if (coupontype == 1) {
            couponLabel = "(coupon : " + this.fragment.dfSize.format(couponValue2) + "% off)";
          } else if (coupontype == 2) {
            // Amount types put the price symbol before the formatted amount, e.g. type 2 with "$"
            // gives "(coupon : $" plus the dfPrice text plus " off)".
            couponLabel = "(coupon : " + this.fragment.priceSymbol + this.fragment.dfPrice.format(couponValue2) + " off)";
          } else if (coupontype == 3) {
            couponLabel = "(coupon : " + this.fragment.priceSymbol + this.fragment.dfPrice.format(couponValue2) + " off per unit)";
          } else if (coupontype == 4) {
            couponLabel = "(coupon : " + this.fragment.priceSymbol + this.fragment.dfPrice.format(couponValue2) + " on sale)";
          } else if (coupontype == 5) {
            couponLabel = "(coupon : buy one get " + this.fragment.dfSize.format(couponValue2) + " free)";
          }
        }
      }
      else if ((coupontype <= 0) || (couponValue2 <= 0.0F))
      {
        couponLabel = "(" + expiry + ")";
      }
      else
      {
        // With both, the expiry comes first, e.g. type 5 with value 1 gives "(" + expiry + " , buy
        // one get 1 free)"; a type above 5 leaves the label empty.
        if (coupontype == 1) {
          couponLabel = "(" + expiry + " , " + this.fragment.dfSize.format(couponValue2) + "% off)";
        } else if (coupontype == 2) {
          couponLabel = "(" + expiry + " , " + this.fragment.priceSymbol + this.fragment.dfPrice.format(couponValue2) + " off)";
        } else if (coupontype == 3) {
          couponLabel = "(" + expiry + " , " + this.fragment.priceSymbol + this.fragment.dfPrice.format(couponValue2) + " off per unit)";
        } else if (coupontype == 4) {
          couponLabel = "(" + expiry + " , " + this.fragment.priceSymbol + this.fragment.dfPrice.format(couponValue2) + " on sale)";
        } else if (coupontype == 5) {
          couponLabel = "(" + expiry + " , buy one get " + this.fragment.dfSize.format(couponValue2) + " free)";
        }
      }
      couponTextView.setText(couponLabel);
      
      // The expiry variable is reused to hold the coupon comment, shown in parentheses only when
      // non-empty.
      expiry = mCartVO.getCouponComment();
      if ((expiry == null) || (expiry.equals("")))
      {
        couponCommentTextView.setVisibility(8);
      }
      else
      {
        couponCommentTextView.setVisibility(0);
        couponCommentTextView.setText("(" + expiry + ")");
      }
      couponImageView.setVisibility(0);
      couponImageView.setImageResource(Utility.getDrawableId(this.activity, "coupon_plain"));
    }
    // A quantity of exactly 1 hides the quantity display, so only other amounts such as 2 or 0.5
    // are shown.
    if (qtyValue == 1.0F)
    {
      qtyTextView.setVisibility(8);
      qtyLayout.setVisibility(8);
    }
    else
    {
      qtyTextView.setVisibility(0);
      qtyLayout.setVisibility(0);
    }
    // Runs for every row, headers included: a list price of 0 hides both price views, otherwise
    // both are made visible, overriding the earlier settings.
    if (mCartVO.getListPrice() == 0.0F)
    {
      priceLayout.setVisibility(8);
      priceTextView.setVisibility(8);
    }
    else
    {
      priceLayout.setVisibility(0);
      priceTextView.setVisibility(0);
    }
    
    return this.rowView;
  }
}
