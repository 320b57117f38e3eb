/*
 * Binds each entry of the fragment's recipe item lists to a list row, reusing recycled rows
 * through a wrapper of view references stored as the row's tag. getView reads a RecipeItemVO at
 * the same index as its name and colours the quantity and stock text by expiry and pantry state.
 * It picks the ingredient-quantity or stock display from the fragment's showIngr flag, then shows
 * either edit-mode controls or the normal badge, menu and photo. Every clickable child gets the
 * same per-row map holding the position and key views, which the separate listener classes read to
 * find and update the item. The fragment's name list and item list must stay index-aligned, since
 * both are read with the same position.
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

import com.ixnonix.RecipeDetailFragment;
import com.ixnonix.model.RecipeItemVO;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import com.ixnonix.R;

/**
 * ArrayAdapter counts rows from the name list passed to super, while each row's data comes from
 * recipeItemList at the same index.
 */
public final class RecipeItemAdapter extends ArrayAdapter {
    
    /**
     * Shared with the listener classes, which reach the item lists, the DAO, the formatter and the
     * showIngr flag through this field.
     */
    RecipeDetailFragment fragment;
    Activity activity;

    /**
     * These fields are reassigned on every getView call, so they hold the views of the row bound
     * most recently, not of any particular row.
     */
    private View rowView;
    private TextView stockSideLabel;
    private TextView ingrQtyTextView;
    private TextView stockTextView;
    private TextView stockIncrTextView;
    
    /**
     * Package-private so ShowIngrToggleListener can relabel them; like the fields above, they
     * point at the last row bound.
     */
    Button toggleButton;
    TextView stockIngrQtyButton;
    
    private LinearLayout stockLinearLayout;
    private LinearLayout nameLayout;
    
    /**
     * Holds the note of the row bound last; it is read only inside getView.
     */
    private String note;
    
    public RecipeItemAdapter(RecipeDetailFragment frag, Activity act) {
        // The same layout id is inflated for new rows in getView, and frag.recipeItemNameList
        // becomes the list ArrayAdapter counts rows from.
        super(act, 2130903157, frag.recipeItemNameList);
        
        this.fragment = frag;
        this.activity = act;
    }

    @Override             
    public View getView(int position, View convertView, ViewGroup parent) {
        // The fragment is given the position of whichever row getView bound last.
        fragment.selectedPosition = position;

        // Both lists are read at the same index, so they must have the same length over the shown
        // range or get throws.
        String itemName = fragment.recipeItemNameList.get(position);
        RecipeItemVO itemData = fragment.recipeItemList.get(position);
        
        String categoryName = itemData.getCategoryName();
        float quantity = itemData.getQuantityInList();
        float stockQty = itemData.getQuantityInPantry();
        float size = itemData.getSize();
        String sizeUnitName = itemData.getUnitName();
        boolean hasRecipe = itemData.isExistsInHistory();
        boolean hasMultipleLists = itemData.isInMultipleLists();
        String existsInList = itemData.getExistsInList();
        String hasPhotoLocally = itemData.getHasPhotoLocally();
        String itemPhotoLocation = itemData.getPhotoLocation();
        
        String expirySet = itemData.getExpirySet();
        int expiryYear = itemData.getExpiryYear();
        int expiryMonth = itemData.getExpiryMonth();
        String expiryMonthStr = "";
        if (expiryMonth > 0 ) {
            DateFormatSymbols dfs = new DateFormatSymbols();
            String monthName = dfs.getMonths()[expiryMonth];
            expiryMonthStr = monthName.substring(0, Math.min(3, monthName.length()));
        }
        int expiryDay = itemData.getExpiryDay();
        int expiryHour = itemData.getExpiryHour();
        int expiryMins = itemData.getExpiryMinute();
        
        boolean headerItem = itemData.isHeaderElement();
        String headerName = itemData.getHeaderName();
        boolean showDivider = itemData.isShowDivider();

        // convertView is a recycled row from the list, or null when a new row must be built.
        rowView = convertView;
        
        BadgeTextView badge;
        Button qtyBadge;
        
        LinearLayout quickEditLinearLayout;
        ImageView listMinus;
        TextView listIncrTextView;
        ImageView listPlus;

        LinearLayout stockLayout;
        ImageView stockMinus;
        ImageView stockPlus;
        ImageView menuButton;
        ImageView inListImageView;
        
        ImageView deleteImageView;
        
        LinearLayout ingrQtyLayout;
        
        TextView noteTextView;
        TextView nameTextView;
        TextView categoryTextView;
        LinearLayout itemPhotoLayout;
        ImageView itemPhoto;
        RelativeLayout relativeLayout;
        RelativeLayout headerLayout;
        TextView headerTextView;
        LinearLayout rowDivider;
        LinearLayout headerToggleLayout;
        
        TextView ingrUnitTextView;
        
        
        // New row: inflate once, look up every child once, and keep the references in a wrapper
        // set as the tag, so recycled rows skip findViewById.
        if (rowView == null) {
            rowView = activity.getLayoutInflater().inflate(2130903157, null, false);
            RecipeDetailFragment.RecipeItemWrapper wrapper = fragment.new RecipeItemWrapper();
            
            stockIngrQtyButton = (Button) rowView.findViewById(2131231339);
            relativeLayout = (RelativeLayout) rowView.findViewById(R.id.itemInnerRelLayout);
            nameTextView = (TextView) rowView.findViewById(R.id.nameTextView);
            categoryTextView = (TextView) rowView.findViewById(R.id.categoryTextView);
            ingrQtyLayout = (LinearLayout) rowView.findViewById(R.id.qty_linearlayout);
            ingrQtyTextView = (TextView) rowView.findViewById(R.id.ingr_qty_textview);
            ingrUnitTextView = (TextView) rowView.findViewById(R.id.ingr_unit_textview);
            inListImageView = (ImageView) rowView.findViewById(R.id.inlistimageview);
            qtyBadge = (Button) rowView.findViewById(R.id.qtybadge);
            // The badge is built around qtyBadge and stored in the wrapper, so each inflated row
            // owns one badge object for its lifetime.
            badge = new BadgeTextView(activity, qtyBadge);
            
            quickEditLinearLayout = (LinearLayout) rowView.findViewById(R.id.quickEditLinearLayout);
            listMinus = (ImageView) rowView.findViewById(R.id.listMinus);
            listIncrTextView = (TextView) rowView.findViewById(R.id.listIncrTextView);
            listPlus = (ImageView) rowView.findViewById(R.id.listPlus);

            stockLayout = (LinearLayout) rowView.findViewById(R.id.stockQtyLayout);
            stockTextView = (TextView) rowView.findViewById(R.id.stockTextView);
            stockSideLabel = (TextView) rowView.findViewById(R.id.stockNameSideLabel);
            stockLinearLayout = (LinearLayout) rowView.findViewById(2131231308);
            stockMinus = (ImageView) rowView.findViewById(R.id.stockMinus);
            stockIncrTextView = (TextView) rowView.findViewById(R.id.stockIncrTextView);
            stockPlus = (ImageView) rowView.findViewById(R.id.stockPlus);
            menuButton = (ImageView) rowView.findViewById(R.id.menuButton);
            
            deleteImageView = (ImageView) rowView.findViewById(R.id.removeItemImageView);
            
            noteTextView = (TextView) rowView.findViewById(R.id.noteTextView);
            itemPhoto = (ImageView) rowView.findViewById(R.id.itemPhotoImageView);
            itemPhotoLayout = (LinearLayout) rowView.findViewById(R.id.photoLayout);

            nameLayout = (LinearLayout) rowView.findViewById(R.id.nameLayout);
            headerLayout = (RelativeLayout) rowView.findViewById(R.id.headerLayout);
            headerTextView = (TextView) rowView.findViewById(R.id.headerTextView);
            rowDivider = (LinearLayout) rowView.findViewById(R.id.rowDividerLinearLayout);
            headerToggleLayout = (LinearLayout) rowView.findViewById(R.id.headerToggleLayout);

            toggleButton = (Button) rowView.findViewById(R.id.stockIngrQtyButton);

            //wrapper
            wrapper.itemLayout = relativeLayout;
            wrapper.nameTextView = nameTextView;
            wrapper.categoryTextView = categoryTextView;
            wrapper.ingrQtyLayout = ingrQtyLayout;
            wrapper.ingrQtyTextView = ingrQtyTextView;
            wrapper.ingrUnitTextView = ingrUnitTextView;
            wrapper.inListImageView = inListImageView;
            wrapper.quickEditLinearLayout = quickEditLinearLayout;
            wrapper.listMinus = listMinus;
            wrapper.listIncrTextView = listIncrTextView;
            wrapper.listPlus = listPlus;
            wrapper.stockLayout = stockLayout;
            wrapper.stockTextView = stockTextView;
            wrapper.stockSideLabel = stockSideLabel;
            wrapper.stockLinearLayout = stockLinearLayout;
            wrapper.stockMinus = stockMinus;
            wrapper.stockIncrTextView = stockIncrTextView;
            wrapper.stockPlus = stockPlus;
            wrapper.menuButton = menuButton;
            wrapper.deleteImageView = deleteImageView;
            wrapper.noteTextView = noteTextView;
            wrapper.itemPhoto = itemPhoto;
            wrapper.photoLayout = itemPhotoLayout;
            wrapper.nameLayout = nameLayout;
            wrapper.headerLayout = headerLayout;
            wrapper.headerName = headerTextView;
            wrapper.rowDivider = rowDivider;
            wrapper.stockIngrQtyHeaderButton = stockIngrQtyButton;
            wrapper.toggleHeaderButton = toggleButton;
            wrapper.headerToggleLayout = headerToggleLayout;
            wrapper.badge = badge;
            wrapper.qtyBadge = qtyBadge;
            
            // The else branch reads this tag back; a convertView without this wrapper tag would
            // fail the cast there.
            rowView.setTag(wrapper);
        } else {
            // Recycled row: restore every reference from the wrapper. Each value below must be set
            // again, because the row still shows its previous item's state.
            RecipeDetailFragment.RecipeItemWrapper wrapper = (RecipeDetailFragment.RecipeItemWrapper) rowView.getTag();
            
            stockIngrQtyButton = wrapper.stockIngrQtyHeaderButton;
            
            relativeLayout = wrapper.itemLayout;
            nameTextView = wrapper.nameTextView;
            categoryTextView = wrapper.categoryTextView;
            ingrQtyLayout = wrapper.ingrQtyLayout;
            ingrQtyTextView = wrapper.ingrQtyTextView;
            ingrUnitTextView = wrapper.ingrUnitTextView;
            inListImageView = wrapper.inListImageView;
            quickEditLinearLayout = wrapper.quickEditLinearLayout;
            listMinus = wrapper.listMinus;
            listIncrTextView = wrapper.listIncrTextView;
            listPlus = wrapper.listPlus;
            stockLayout = wrapper.stockLayout;
            stockTextView = wrapper.stockTextView;
            stockSideLabel = wrapper.stockSideLabel;
            stockLinearLayout = wrapper.stockLinearLayout;
            stockMinus = wrapper.stockMinus;
            stockIncrTextView = wrapper.stockIncrTextView;
            stockPlus = wrapper.stockPlus;
            menuButton = wrapper.menuButton;
            deleteImageView = wrapper.deleteImageView;
            noteTextView = wrapper.noteTextView;
            itemPhoto = wrapper.itemPhoto;
            nameLayout = wrapper.nameLayout;
            itemPhotoLayout = wrapper.photoLayout;
            qtyBadge = wrapper.qtyBadge;
            badge = wrapper.badge;
            headerLayout = wrapper.headerLayout;
            headerTextView = wrapper.headerName;
            rowDivider = wrapper.rowDivider;

            toggleButton = wrapper.toggleHeaderButton;
            headerToggleLayout = wrapper.headerToggleLayout;

        }

        //set selectors off so that we can handle
        qtyBadge.setFocusable(false);
        // Focusable children in a ListView row stop the row itself from receiving item clicks, so
        // each clickable child is made non-focusable and handles its own clicks.
        listMinus.setFocusable(false);
        listPlus.setFocusable(false);
        menuButton.setFocusable(false);
        inListImageView.setFocusable(false);
        stockMinus.setFocusable(false);
        stockPlus.setFocusable(false);
        stockIngrQtyButton.setFocusable(false);
        toggleButton.setFocusable(false);
        itemPhoto.setFocusable(false);
        stockTextView.setFocusable(false);
        
        
        // The ingredient amount is formatted with the fragment's formatter, and a few exact
        // results are swapped for a single Unicode fraction glyph, e.g. 0.5 becomes ½ (U+00BD).
        // Any other string, such as 1.5, is shown as formatted. The matches hit only when df
        // produces exactly these strings, so changing its pattern changes which amounts get
        // glyphs.
        String ingrQtyStr = fragment.df.format(itemData.getIngrQty());
        if (ingrQtyStr != null && ingrQtyStr.equalsIgnoreCase("0.13")) {
        	ingrQtyTextView.setText("\u215B");
        } else if (ingrQtyStr != null && ingrQtyStr.equalsIgnoreCase("0.25")) {
        	ingrQtyTextView.setText("\u00BC");	
        } else if (ingrQtyStr != null && ingrQtyStr.equalsIgnoreCase("0.33")) {
        	ingrQtyTextView.setText("\u2153");
        } else if (ingrQtyStr != null && ingrQtyStr.equalsIgnoreCase("0.38")) {
        	ingrQtyTextView.setText("\u215C");
        } else if (ingrQtyStr != null && ingrQtyStr.equalsIgnoreCase("0.5")) {
        	ingrQtyTextView.setText("\u00BD");
        } else if (ingrQtyStr != null && ingrQtyStr.equalsIgnoreCase("0.62")) {
        	ingrQtyTextView.setText("\u215D");
        } else if (ingrQtyStr != null && ingrQtyStr.equalsIgnoreCase("0.66")) {
        	ingrQtyTextView.setText("\u2154");
        } else if (ingrQtyStr != null && ingrQtyStr.equalsIgnoreCase("0.75")) {
        	ingrQtyTextView.setText("\u00BE");
        } else if (ingrQtyStr != null && ingrQtyStr.equalsIgnoreCase("0.88")) {
        	ingrQtyTextView.setText("\u215E");	
        } else {
        	ingrQtyTextView.setText(ingrQtyStr);
        }

        
        // Set when the expiry branch has already coloured the quantity texts, so the pantry check
        // below leaves that colour alone.
        boolean exceedExpiryDate = false;
        // expirySet is compared with equals, so it must not be null; any value other than Y takes
        // the plain black branch.
        if (expirySet.equals("Y")) {
    		Calendar expiryCalendar = Calendar.getInstance();
    		// Calendar.set takes a zero-based month, so the stored month is used directly as that
    		// index; seconds are zeroed.
    		expiryCalendar.set(expiryYear, expiryMonth, expiryDay, expiryHour, expiryMins, 0);
    		Calendar currentCalendar = Calendar.getInstance();

			// Only the sign and size of this difference matter below: it is compared against 0 and
			// 2.
			int daysDiff = Utility.daysBetween(currentCalendar, expiryCalendar);

    		// Zero or fewer days counts as expired: the label reads expired and four texts turn
    		// #D15648. One or two days keeps the label stock but uses the colour resource, e.g.
    		// daysDiff 2 takes the middle branch and sets exceedExpiryDate, while 3 falls through
    		// to black.
    		if (daysDiff <= 0) {
				stockSideLabel.setText("expired");

				stockSideLabel.setTextColor(Color.parseColor("#D15648"));
    			stockTextView.setTextColor(Color.parseColor("#D15648"));
    			ingrUnitTextView.setTextColor(Color.parseColor("#D15648"));
    			ingrQtyTextView.setTextColor(Color.parseColor("#D15648"));
    			exceedExpiryDate = true;
			} else if (daysDiff > 0 && daysDiff <= 2) {
    			stockSideLabel.setText("stock");

    			stockSideLabel.setTextColor(fragment.getResources().getColor(2131361880));
    			stockTextView.setTextColor(fragment.getResources().getColor(2131361880));
    			ingrUnitTextView.setTextColor(fragment.getResources().getColor(2131361880));
    			ingrQtyTextView.setTextColor(fragment.getResources().getColor(2131361880));
    			exceedExpiryDate = true;
        	} else {
    			stockSideLabel.setText("stock");
    			stockSideLabel.setTextColor(Color.BLACK);
    			stockTextView.setTextColor(Color.BLACK);
    			ingrUnitTextView.setTextColor(Color.BLACK);
    			ingrQtyTextView.setTextColor(Color.BLACK);
        	}
        	
        } else {
			stockSideLabel.setText("stock");
			stockSideLabel.setTextColor(Color.BLACK);
			stockTextView.setTextColor(Color.BLACK);
			ingrUnitTextView.setTextColor(Color.BLACK);
			ingrQtyTextView.setTextColor(Color.BLACK);
        }

        // For items with a pantry record (pantryId above 0), zero stock paints the quantity and
        // unit #D15648; any other case paints them #636363. Both apply only when the expiry
        // colouring has not, and because this runs after the black defaults, this colour is what
        // unexpired items show.
        if (stockQty == 0 && itemData.getPantryId() > 0) {
        	if (!exceedExpiryDate) {
        		ingrUnitTextView.setTextColor(Color.parseColor("#D15648"));
        		ingrQtyTextView.setTextColor(Color.parseColor("#D15648"));
        	}
        } else {
        	if (!exceedExpiryDate) {
	        	ingrUnitTextView.setTextColor(Color.parseColor("#636363"));
	            ingrQtyTextView.setTextColor(Color.parseColor("#636363"));
        	}
        }

        // showIngr picks which of two mutually exclusive layouts is shown; the two button labels
        // swap so that each names the other choice.
        if (fragment.showIngr) {
            ingrQtyLayout.setVisibility(View.VISIBLE);
            stockLayout.setVisibility(View.GONE);
            stockIngrQtyButton.setText("Ingr Qty");
            toggleButton.setText("Stock");
        } else {
            ingrQtyLayout.setVisibility(View.GONE);
            stockLayout.setVisibility(View.VISIBLE);
            stockIngrQtyButton.setText("Stock");
            toggleButton.setText("Ingr Qty");
        }
        
        // Both header buttons flip the same fragment flag; this one relabels the adapter's stored
        // buttons, while the listener below relabels this row's own buttons.
        stockIngrQtyButton.setOnClickListener(new ShowIngrToggleListener(this));
        
        // Final copies let the anonymous listener capture this row's views instead of the adapter
        // fields that later getView calls overwrite.
        final TextView rowStockIngrQtyButton = stockIngrQtyButton;
        final Button rowToggleButton = toggleButton;
        toggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (fragment.showIngr) {
                    fragment.showIngr = false;
                    rowStockIngrQtyButton.setText("Stock");
                    rowToggleButton.setText("Ingr Qty");
                } else {
                    fragment.showIngr = true;
                    rowStockIngrQtyButton.setText("Ingr Qty");
                    rowToggleButton.setText("Stock");
                }
                // Rebinding the visible rows makes every shown row pick up the new flag through
                // getView.
                fragment.refreshListVisibleOnly();
            }
        });
        
        
        
        
        // A header element hides the item body and its divider and shows only the header text;
        // normal rows do the reverse.
        if (headerItem) {
            relativeLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            headerTextView.setText(headerName);
            rowDivider.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            rowDivider.setVisibility(View.VISIBLE);
        }        
        
        
        // The divider is also hidden above a following header, e.g. with a header at index 4, row
        // 3 loses its divider. The size check keeps the last row from reading past the end.
        if (fragment.recipeItemList.size() > position + 1) {
            RecipeItemVO nextItemData = fragment.recipeItemList.get(position + 1);
            if (nextItemData.isHeaderElement()) {
                rowDivider.setVisibility(View.GONE);
            }
        }

        //set typefaces
        nameTextView.setTypeface(fragment.tfLight);
        categoryTextView.setTypeface(fragment.tfLight);
        listIncrTextView.setTypeface(fragment.tfLight);
        noteTextView.setTypeface(fragment.tfLight);
        stockIncrTextView.setTypeface(fragment.tfLight);
        stockTextView.setTypeface(fragment.tfLight);
        ingrQtyTextView.setTypeface(fragment.tfLight);
        ingrUnitTextView.setTypeface(fragment.tfLight);
        stockSideLabel.setTypeface(fragment.tfLight);

        
        //setup tag
        Map<String, Object> holder = new HashMap<String, Object>();
        holder.put("position", position);
        holder.put("view", rowView);
        holder.put("listIncrTextView", listIncrTextView);
        holder.put("inListImageView", inListImageView);
        holder.put("listIncrTextView", listIncrTextView);
        holder.put("stockIncrTextView", stockIncrTextView);
        inListImageView.setTag(holder);
        
        inListImageView.setOnClickListener(new NameClickListener(this));
        
        nameLayout.setTag(holder);
        
        nameLayout.setOnLongClickListener(new IngredientNameLongClickListener(this));

        nameLayout.setTag(holder);

        nameLayout.setOnClickListener(new NameClickListener(this));
        
        qtyBadge.setTag(holder);
        
        qtyBadge.setOnClickListener(new NameClickListener(this));
        
        //setTypefaces
        headerTextView.setTypeface(fragment.boldTF);
        stockIngrQtyButton.setTypeface(fragment.boldTF);
        
        // The unit text is set on every bind because the unit view is recycled with the row.
        ingrUnitTextView.setText(itemData.getIngrUnitName());
        
        /**
         * Now the note
         */
        note = itemData.getNote();
        // A null or whitespace-only note hides the view; otherwise the note is shown in
        // parentheses, e.g. chopped becomes (chopped).
        if (note != null && note.trim().length() > 0) {
            noteTextView.setVisibility(View.VISIBLE);
            noteTextView.setText("("+note+")");
        } else {
            noteTextView.setVisibility(View.GONE);
        }
        
        menuButton.setTag(holder);
        menuButton.setOnClickListener(new IngredientMenuButtonClickListener(this));
        
        // A size suffix is added unless the unit is null, or the unit is ea with size 1 or 0. For
        // example, size 2 ea gives Eggs (2 ea), size 1 ea gives just Eggs, and size 0.5 cup gives
        // Flour (½ cup) when df yields 0.5. The same fraction-glyph table as the ingredient amount
        // is used.
        if (sizeUnitName != null 
                && (!sizeUnitName.equalsIgnoreCase("ea") 
                        || (size != 1 
                        && size != 0))) {
        	
        	String sizeStr = fragment.df.format(size);
        	if (sizeStr != null && sizeStr.equalsIgnoreCase("0.13")) {
        		itemName += " (\u215B "+sizeUnitName+")";
        	} else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.25")) {
            	itemName += " (\u00BC "+sizeUnitName+")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.33")) {
            	itemName += " (\u2153 "+sizeUnitName+")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.38")) {
            	itemName += " (\u215C "+sizeUnitName+")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.5")) {
            	itemName += " (\u00BD "+sizeUnitName+")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.62")) {
            	itemName += " (\u215D "+sizeUnitName+")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.66")) {
            	itemName += " (\u2154 "+sizeUnitName+")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.75")) {
            	itemName += " (\u00BE "+sizeUnitName+")";
            } else if (sizeStr != null && sizeStr.equalsIgnoreCase("0.88")) {
            	itemName += " (\u215E "+sizeUnitName+")";	
            } else {
            	itemName += " ("+sizeStr+" "+sizeUnitName+")";
            }
        } else {
            nameTextView.setText(itemName);

        }
        
        // Set after the branch so the shown name includes any suffix built above.
        nameTextView.setText(itemName);

        // Sorting by Category hides the per-row category label; any other sortType shows it, and
        // sortType must be non-null.
        if (fragment.sortType.equals("Category")) {
            categoryTextView.setVisibility(View.GONE);
        } else {
            categoryTextView.setText(categoryName);
            categoryTextView.setVisibility(View.VISIBLE);
        }

        stockTextView.setText(""+fragment.df.format(stockQty));
        // A positive list quantity shows the badge unless edit mode is on. The call just after
        // this branch sets the badge visible again, and the edit-mode block further down hides
        // both again.
        if (quantity > 0) {
        	if (fragment.editMode) {
        		qtyBadge.setVisibility(View.GONE);
        		badge.setVisibility(View.GONE);
        	} else {
        		qtyBadge.setVisibility(View.VISIBLE);
        		badge.setVisibility(View.VISIBLE);
        	}
            badge.setVisibility(View.VISIBLE);
            badge.setText(fragment.df.format(quantity)+"");
            badge.setBadgePosition(1);
            badge.setSingleLine(true);
            // Values above 9 take at least two digits, so the margin and background resource
            // differ: 12 uses a left margin of 0, while 5 uses 7.
            if (quantity > 9) {
            	badge.setBadgeMargin(0, 17);
            } else {
            	badge.setBadgeMargin(7, 17);
            }
            if (quantity > 9) {
            	badge.setBackgroundResource(2130838429);            	
            } else {
                badge.setBackgroundResource(2130838428);

            }
            badge.setTextSize(10);
            // Text size and colour are reapplied on every bind because the badge belongs to a
            // recycled row.
            badge.setTextColor(this.getContext().getResources().getColor(2131362001));

            badge.show();
        } else {
            qtyBadge.setVisibility(View.GONE);
            badge.setVisibility(View.GONE);
            
        }
        
        // The icon is visible in both cases; only the drawable differs, and it is looked up by
        // name through Utility.
        if (existsInList.equals("Y")) {
            inListImageView.setVisibility(View.VISIBLE);
            inListImageView.setImageResource(Utility.getStaticIntByName(R.drawable.class, "in_list_icon"));
        } else {
            inListImageView.setVisibility(View.VISIBLE);
            inListImageView.setImageResource(Utility.getStaticIntByName(R.drawable.class, "not_in_list_icon"));
        }
        
        // The quick-edit counters show the same formatted list and stock values as the badge and
        // the stock text.
        listIncrTextView.setText(""+fragment.df.format(quantity));
        listMinus.setTag(holder);
        // ListDecrementListener also receives this bind's item object directly, in addition to the
        // tag map.
        listMinus.setOnClickListener(new ListDecrementListener(this, itemData));
        listPlus.setTag(holder);
        listPlus.setOnClickListener(new ListIncrementListener(this));

        stockIncrTextView.setText(""+fragment.df.format(stockQty));
        stockMinus.setTag(holder);
        stockMinus.setOnClickListener(new StockDecrementListener(this));
        
        stockPlus.setTag(holder);
        stockPlus.setOnClickListener(new StockIncrementListener(this));

        deleteImageView.setTag(holder);
        deleteImageView.setOnClickListener(new RemoveItemListener3(this));
        
        itemPhoto.setTag(holder);
        itemPhoto.setOnLongClickListener(new PhotoLongClickListener4(this));
		itemPhoto.setOnClickListener(new IngredientPhotoClickListener(this));

        // Edit mode swaps display widgets for edit controls: list plus and minus appear only for
        // items already in the list, stock plus and minus only for items with a pantry record, and
        // the delete icon always. The name keeps a 120dp right margin for those controls.
        if (fragment.editMode) {
        	if (existsInList.equals("Y")) {
        		quickEditLinearLayout.setVisibility(View.VISIBLE);
        	} else {
        		quickEditLinearLayout.setVisibility(View.GONE);
        	}
        	
        	if (itemData.getPantryId() > 0) {
        		stockLinearLayout.setVisibility(View.VISIBLE);
        	} else {
        		stockLinearLayout.setVisibility(View.GONE);
        	}
        	headerToggleLayout.setVisibility(View.GONE);
        	deleteImageView.setVisibility(View.VISIBLE);
        	qtyBadge.setVisibility(View.GONE);
        	badge.setVisibility(View.GONE);
        	stockTextView.setVisibility(View.GONE);
        	menuButton.setVisibility(View.GONE);
        	inListImageView.setVisibility(View.GONE);
        	stockLayout.setVisibility(View.GONE);
        	ingrQtyLayout.setVisibility(View.GONE);
        	itemPhotoLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
            params.setMargins(0, 0, (int) Utility.dpToPx(120, activity), 0);
            nameLayout.setLayoutParams(params);

        } else {
        	headerToggleLayout.setVisibility(View.VISIBLE);
        	stockTextView.setVisibility(View.VISIBLE);
        	menuButton.setVisibility(View.VISIBLE);
        	
        	quickEditLinearLayout.setVisibility(View.GONE);
        	stockLinearLayout.setVisibility(View.GONE);
        	deleteImageView.setVisibility(View.GONE);
        	
        	// Outside edit mode, a local photo comes from the fragment's memory cache keyed by
        	// item id. On a cache miss it is loaded from the .small file beside the stored photo
        	// path, and the name keeps 133dp on the right.
        	if (hasPhotoLocally.equals("Y")) {
            	Bitmap bitmap = fragment.getBitmapFromMemCache(String.valueOf(itemData.getItemId()));
            	String itemPhotoSmallLocation = itemPhotoLocation+".small";
        		if (bitmap == null) {
                	fragment.loadBitmap(itemData.getItemId(), itemPhoto, itemPhotoSmallLocation, activity);
        		} else {
        			itemPhoto.setImageBitmap(bitmap);
        		}
        		
        		itemPhotoLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
                params.setMargins(0, 0, (int) Utility.dpToPx(133, activity), 0);
                nameLayout.setLayoutParams(params);

        	} else {
        		// Without a local photo, a bundled drawable named _ plus the item id is tried,
        		// e.g. _42. A result above 0 counts as found; otherwise the photo area is hidden
        		// and the margin drops to 85dp.
        		int imageResource = Utility.getDrawableId(activity, "_"+itemData.getItemId());
        		
        		if (imageResource > 0) {
            		itemPhotoLayout.setVisibility(View.VISIBLE);
                    itemPhoto.setImageDrawable(fragment.getResources().getDrawable(imageResource));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
                    params.setMargins(0, 0, (int) Utility.dpToPx(133, activity), 0);
                    nameLayout.setLayoutParams(params);
                    
        		} else {
        			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
                    params.setMargins(0, 0, (int) Utility.dpToPx(85, activity), 0);
                    nameLayout.setLayoutParams(params);
                    itemPhotoLayout.setVisibility(View.GONE);
        		}
        	}
        }
        
        // The returned view is either the recycled row or the newly inflated one, fully rebound
        // for this position.
        return rowView;
    }
}
