/*
 * Binds each entry of the fragment's parallel pantryNameList and pantryList into a list row, shown
 * either as a section header or as an item. An item row has a name with a size suffix, a note, a
 * category, a stock or expiry column, a list-quantity badge, status icons and a photo. Rows are
 * recycled: a new row is inflated once and its child views are cached in a PantryListWrapper tag,
 * and a reused row reads them back from that tag. Every bind builds a fresh map holding the
 * position and key child views, tags each clickable child with it, and attaches new listener
 * objects that get this adapter and find their item through the map. The fragment flags showStock,
 * editMode and sortType decide which parts are visible; the listeners change item data or those
 * flags and then refresh the list.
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

import com.ixnonix.PantryFragment;
import com.ixnonix.PantryFragment.PantryListWrapper;
import com.ixnonix.model.PantryVO;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import com.ixnonix.R;

/**
 * Raw ArrayAdapter whose superclass list is pantryNameList while the count and item data come from
 * pantryList, so both lists must stay the same length and index-aligned, because getView reads
 * both at the same position.
 */
public final class PantryListAdapter extends ArrayAdapter
{
   	/**
   	 * These fields are overwritten on every getView call, so between calls they hold the views of
   	 * whichever row was bound last; listeners find their own row's views through the tag map
   	 * instead.
   	 */
   	private View rowView;
   	private TextView quantityInListTextView, stockQuantityTextView;
   	private LinearLayout nameLayout;
   	/**
   	 * Package-private so StockToggleListener can relabel stockExpiryButton; both fields are
   	 * assigned on the inflate path and on the reuse path, so they point at the buttons of the most
   	 * recently bound row.
   	 */
   	Button stockExpiryButton, headerToggleButton;
   	PantryFragment fragment;
    Activity activity;
	
    // constructor
    public PantryListAdapter(PantryFragment frag, Activity act)
    {
        // Only the layout id and the name list go to the superclass; getCount, getItem and
        // getItemId are overridden, so the superclass list size does not decide the row count.
        super(act, R.layout.pantry_list_row, frag.pantryNameList);
        this.fragment = frag;
        this.activity = act;
    }

	@Override
	public final int getCount()
	{		
		// Count comes from pantryList, so pantryNameList needs at least as many entries or getView
		// throws on the extra positions.
		return this.fragment.pantryList.size();
	}
	
	@Override
	public final Object getItem(final int position)
	{
		// Returns the boxed position rather than a PantryVO; code that needs the item indexes
		// fragment.pantryList itself.
		return position;
	}
	
	@Override
	public final long getItemId(final int position)
	{
		return position;
	}
	  
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		// Set on every call, so the fragment ends up holding the position of the row bound last,
		// which after a scroll is not necessarily the row the user touched.
		this.fragment.selectedPosition = position;
		// get item
		String itemName = this.fragment.pantryNameList.get(position);	
		PantryVO vo = this.fragment.pantryList.get(position);
		
		String categoryName = vo.getCategoryName();
		float quantityInList = vo.getQuantityInList();
		float quantityInPantry = vo.getQuantityInPantry();
		float itemSize = vo.getSize();
		String itemUnitName = vo.getUnitName();
		boolean existsInHistory = vo.isExistsInHistory();
		boolean isInMultipleLists = vo.isInMultipleLists();
		boolean isInRecipe = vo.isInRecipe();
		boolean hasBarcode = vo.isHasBarcode();
		// These flag strings, like sortType, are later tested with equals called on the value
		// itself, so none of them may be null; only exactly "Y" counts as set.
		String existsInList = vo.isExistsInList();
		String hasPhotoLocally = vo.getHasPhotoLocally();
		String photoLocation = vo.getPhotoLocation();
		String expirySet = vo.getExpirySet();
		
		int expiryYear = vo.getExpiryYear();
		int expiryMonth = vo.getExpiryMonth();
		String monthString = "";
		// expiryMonth is zero-based, as Calendar uses it, so 0 gives "Jan" in an English locale. A
		// negative value means no month and leaves the label empty. A month name shorter than
		// three characters is used whole.
		if (expiryMonth >= 0) {
			String monthName = new DateFormatSymbols().getMonths()[expiryMonth];
			monthString = monthName.substring(0, Math.min(3, monthName.length()));
		}
		int expiryDay = vo.getExpiryDay();
		int expiryHour = vo.getExpiryHour();
		int expiryMinute = vo.getExpiryMinute();
		String autoAddDuringCheckOut = vo.getAutoAdd();
		String repetitionSet = vo.getRepetitionSet();
		String alertSet = vo.getAlertSet();
		boolean headerElement = vo.isHeaderElement();
		String headerName = vo.getHeaderName();
		boolean showDivider = vo.isShowDivider();
		
		// convertView is null or a row this adapter returned earlier; a non-null row is assumed to
		// carry the PantryListWrapper tag set on the inflate path below.
		this.rowView = convertView;
		
		TextView nameTextView, categoryTextView, pantryTextView, expiryTextView, stockTextView;
		TextView dayTextView, monthTextView, yearTextView, expiryStockTextView;
		BadgeTextView badge;
		Button listBadge;
		ImageView autoAddImageView, menuButton, inListImageView, repeatImageView;
		ImageView stockPlus, stockMinus, quantityPlus, quantityMinus, alertImageView, deleteImageView;
		ImageView itemPhoto;
		View itemHeaderDivider;
		TextView noteTextView, headerName2;
		LinearLayout qtyLinearLayout, stockLinearLayout, quickEditLinearLayout, expiryLayout;
		LinearLayout rowDivider, stockLayout, photoLayout, headerLayout;
		RelativeLayout itemLayout;
		
    	if (rowView == null)
    	{
    		// Inflated with no parent and attachToRoot false; the list attaches the returned row
    		// itself.
    		rowView = this.activity.getLayoutInflater().inflate(R.layout.pantry_list_row, null, false);	
    		
    		// The wrapper caches the child views so later binds of this recycled row skip every
    		// findViewById; any view looked up here must also be copied into the wrapper, or the
    		// reuse branch gets null for it.
    		PantryListWrapper wrapper = new PantryListWrapper(this.fragment);
    		nameTextView = (TextView) rowView.findViewById(R.id.itemName);
    		categoryTextView = (TextView) rowView.findViewById(R.id.categoryName);
    		pantryTextView = (TextView) rowView.findViewById(R.id.categoryName);
    		expiryTextView = (TextView) rowView.findViewById(R.id.expiryTextView);
    		stockTextView = (TextView) rowView.findViewById(R.id.stockTextView);
    		listBadge = (Button) rowView.findViewById(R.id.listQuantityBadge);  
    		// The BadgeTextView is built around the list badge button once per inflated row and
    		// then reused through the wrapper.
    		badge = new BadgeTextView(activity, listBadge);
    		quantityMinus = (ImageView) rowView.findViewById(R.id.quantityMinus);
    		quantityInListTextView = (TextView) rowView.findViewById(R.id.quantityInListTextView);
    		quantityPlus = (ImageView) rowView.findViewById(R.id.quantityPlus);
    		stockMinus = (ImageView) rowView.findViewById(R.id.stockMinus);
    		stockQuantityTextView = (TextView) rowView.findViewById(R.id.stockQuantityTextView);
    		stockPlus = (ImageView) rowView.findViewById(R.id.stockPlus);   		
    		menuButton = (ImageView) rowView.findViewById(R.id.itemMenuButton);
			repeatImageView = (ImageView) rowView.findViewById(R.id.repeatIndicator);
			alertImageView = (ImageView) rowView.findViewById(R.id.alertImage);
			autoAddImageView = (ImageView) rowView.findViewById(R.id.autoAddIndicator);
			inListImageView = (ImageView) rowView.findViewById(R.id.inListImage);
			qtyLinearLayout = (LinearLayout) rowView.findViewById(R.id.quantityButtonLinearLayout);
			stockLinearLayout = (LinearLayout) rowView.findViewById(R.id.stockButtonLinearLayout);
			quickEditLinearLayout = (LinearLayout) rowView.findViewById(R.id.quickEditLinearLayout);
			deleteImageView = (ImageView) rowView.findViewById(R.id.deleteItemButton);
			noteTextView = (TextView) rowView.findViewById(R.id.noteTextView);
			itemLayout = (RelativeLayout) rowView.findViewById(R.id.itemLayout);
			
			this.stockExpiryButton = (Button) rowView.findViewById(R.id.expiryStockHeaderButton);
			this.headerToggleButton = (Button) rowView.findViewById(R.id.toggleHeaderButton);
		
			expiryLayout = (LinearLayout) rowView.findViewById(R.id.expiryLayout);
			dayTextView = (TextView) rowView.findViewById(R.id.dayTextView);
			monthTextView = (TextView) rowView.findViewById(R.id.monthTextView);
			yearTextView = (TextView) rowView.findViewById(R.id.yearTextView);
			stockLayout = (LinearLayout) rowView.findViewById(R.id.stockLayout);
			expiryStockTextView = (TextView) rowView.findViewById(R.id.expiryStockTextView);
			itemPhoto = (ImageView) rowView.findViewById(R.id.itemPhoto);
			photoLayout = (LinearLayout) rowView.findViewById(R.id.itemPhotoLayout);
			nameLayout = (LinearLayout) rowView.findViewById(R.id.nameLayout);
			itemHeaderDivider = (View) rowView.findViewById(R.id.headerDivider);
			headerLayout = (LinearLayout) rowView.findViewById(R.id.headerLayout);
			headerName2 = (TextView) rowView.findViewById(R.id.headerName);
			rowDivider = (LinearLayout) rowView.findViewById(R.id.rowDivider);
			
    		// set wrapper
    		wrapper.badge = badge;
    		wrapper.nameTextView = nameTextView;
    		wrapper.categoryTextView = categoryTextView;
    		wrapper.pantryTextView = pantryTextView;
    		wrapper.expiryTextView = expiryTextView;
    		wrapper.stockTextView = stockTextView;
    		wrapper.qtyBadge = listBadge;
    		wrapper.quantityMinus = quantityMinus;
    		wrapper.qtyIncrTextView = quantityInListTextView;
    		wrapper.quantityPlus = quantityPlus;
    		wrapper.stockMinus = stockMinus;
    		wrapper.stockIncrTextView = stockQuantityTextView;
    		wrapper.stockPlus = stockPlus;    		
    		wrapper.menuButton = menuButton;
    		wrapper.repeatImageView = repeatImageView;
    		wrapper.alertImageView = alertImageView;
    		wrapper.autoAddImageView = autoAddImageView;
    		wrapper.inListImageView = inListImageView;
    		wrapper.qtyLinearLayout = qtyLinearLayout;
    		wrapper.stockLinearLayout = stockLinearLayout;
    		wrapper.quickEditLinearLayout = quickEditLinearLayout;
    		wrapper.deleteImageView = deleteImageView;
    		wrapper.noteTextView = noteTextView;
    		wrapper.itemLayout = itemLayout;
    		wrapper.headerLayout = headerLayout;
    		wrapper.headerName = headerName2;
    		wrapper.rowDivider = rowDivider;
    		wrapper.headerDivider = itemHeaderDivider;
    		wrapper.stockExpiryHeaderButton = stockExpiryButton;
    		wrapper.toggleHeaderButton = headerToggleButton;
 
    		wrapper.expiryLayout = expiryLayout;
			wrapper.dayTextView = dayTextView;
			wrapper.monthTextView = monthTextView;
			wrapper.yearTextView = yearTextView;
			wrapper.stockLayout = stockLayout;
			wrapper.expiryStockTextView = expiryStockTextView;
			wrapper.itemPhoto = itemPhoto;
			wrapper.photoLayout = photoLayout;
			wrapper.nameLayout = nameLayout;
			
    		rowView.setTag(wrapper);
    	
    		
    	} else
    	{	
    		// Reuse path: every local must be restored from the wrapper so the code after this
    		// if/else can use the views without caring which path ran.
    		PantryListWrapper wrapper = (PantryListWrapper) rowView.getTag();		
    		nameTextView = wrapper.nameTextView;
    		categoryTextView = wrapper.categoryTextView;
    		pantryTextView = wrapper.pantryTextView;
    		expiryTextView = wrapper.expiryTextView;
    		stockTextView = wrapper.stockTextView;
    		listBadge = wrapper.qtyBadge;
    		badge = wrapper.badge;
    		quantityMinus = wrapper.quantityMinus;
    		quantityInListTextView = wrapper.qtyIncrTextView;
    		quantityPlus = wrapper.quantityPlus;
    		stockMinus = wrapper.stockMinus;
    		stockQuantityTextView = wrapper.stockIncrTextView;
    		stockPlus = wrapper.stockPlus;
    		menuButton = wrapper.menuButton;
    		repeatImageView = wrapper.repeatImageView;
    		alertImageView = wrapper.alertImageView;
    		autoAddImageView = wrapper.autoAddImageView;
    		inListImageView = wrapper.inListImageView;
    		qtyLinearLayout = wrapper.qtyLinearLayout;
    		stockLinearLayout = wrapper.stockLinearLayout;
    		quickEditLinearLayout = wrapper.quickEditLinearLayout;
    		deleteImageView = wrapper.deleteImageView;
    		noteTextView = wrapper.noteTextView;
    		itemLayout = wrapper.itemLayout;
    		// These two assign the adapter fields, not locals, so StockToggleListener sees this
    		// row's buttons once it is rebound.
    		stockExpiryButton = wrapper.stockExpiryHeaderButton;
    		headerToggleButton = wrapper.toggleHeaderButton; 
    		expiryLayout = wrapper.expiryLayout;
			dayTextView = wrapper.dayTextView;
			monthTextView = wrapper.monthTextView;
			yearTextView = wrapper.yearTextView;
			stockLayout = wrapper.stockLayout;
			TextView stockLabelTextView = wrapper.stockLabelTextView;
			expiryStockTextView = wrapper.expiryStockTextView;
			itemPhoto = wrapper.itemPhoto;
			photoLayout = wrapper.photoLayout;
			nameLayout = wrapper.nameLayout;
			
    		headerLayout = wrapper.headerLayout;
    		headerName2 = wrapper.headerName;
    		rowDivider = wrapper.rowDivider;
    		itemHeaderDivider = wrapper.headerDivider;
    	}
    	
    	// Focusable children inside a ListView row keep the row itself from getting item clicks
    	// and focus; clearing focusability on each bind keeps the row clickable while these
    	// controls still take their own clicks.
    	listBadge.setFocusable(false);
    	stockMinus.setFocusable(false);
    	stockPlus.setFocusable(false);    	
    	quantityMinus.setFocusable(false);
    	quantityPlus.setFocusable(false);
    	menuButton.setFocusable(false);
    	inListImageView.setFocusable(false);
    	stockExpiryButton.setFocusable(false);
    	headerToggleButton.setFocusable(false);
		
    	// add row to map
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("position", position);
    	map.put("view", rowView);
    	map.put("qtyIncrTextView", quantityInListTextView);
    	map.put("stockIncrTextView", stockQuantityTextView);
    	map.put("inListImageView", inListImageView);
    	map.put("badge", badge);
    	
    	// Stays 0 when no expiry is set, and 0 would read as expired, so every later test of
    	// daysFromExpiry also checks expirySet.
    	int daysFromExpiry = 0;
    	if (expirySet.equals("Y")) {
    		// display expiry date
        	dayTextView.setText(Integer.toString(expiryDay));
        	monthTextView.setText(monthString);
        	yearTextView.setText(Integer.toString(expiryYear));
        	// The Calendar starts at the current time and then has its date, hour, minute and
        	// second replaced, so its milliseconds still come from the current time.
        	Calendar expiryDate = Calendar.getInstance();
        	expiryDate.set(expiryYear, expiryMonth, expiryDay, expiryHour, expiryMinute, 0);  	    
        	daysFromExpiry = Utility.daysBetween(Calendar.getInstance(), expiryDate);     	  
        	
    		// Colour bands by days left: 0 or fewer is red, 1 or 2 uses yellow_text, 3 or more is
    		// gray; e.g. a result of 2 gives yellow and 3 gives gray. The stock text gets the same
    		// colour, so the warning shows in stock mode too.
    		if (daysFromExpiry <= 0) {
    			// expired
    			dayTextView.setTextColor(Color.parseColor("#D15648"));
    			monthTextView.setTextColor(Color.parseColor("#D15648"));
    			yearTextView.setTextColor(Color.parseColor("#D15648"));
    			stockTextView.setTextColor(Color.parseColor("#D15648"));
        	} else if ((daysFromExpiry > 0) && (daysFromExpiry <= 2)) {
        		// yellow
        		dayTextView.setTextColor(this.fragment.getResources().getColor(R.color.yellow_text));
    			monthTextView.setTextColor(this.fragment.getResources().getColor(R.color.yellow_text));
    			yearTextView.setTextColor(this.fragment.getResources().getColor(R.color.yellow_text));
    			stockTextView.setTextColor(this.fragment.getResources().getColor(R.color.yellow_text));        		
        	} else {
        		// normal
        		dayTextView.setTextColor(Color.parseColor("#636363"));
    			monthTextView.setTextColor(Color.parseColor("#636363"));
    			yearTextView.setTextColor(Color.parseColor("#636363"));   
    			stockTextView.setTextColor(Color.parseColor("#636363"));
        	}   		
        	
    	} else {
    		// default color
			dayTextView.setTextColor(Color.parseColor("#636363"));
			monthTextView.setTextColor(Color.parseColor("#636363"));
			yearTextView.setTextColor(Color.parseColor("#636363"));   
			stockTextView.setTextColor(Color.parseColor("#636363"));
    	}
    	
    	// showStock picks the stock or the expiry column; the first header button names the active
    	// mode and the toggle button names the other one.
    	if (this.fragment.showStock == true) {
    		// show stock
    		stockLayout.setVisibility(View.VISIBLE);
    		expiryLayout.setVisibility(View.GONE);
    		stockExpiryButton.setText("STOCK");  
    		headerToggleButton.setText("EXPIRY");
    		
    		// In stock mode an expired item also shows expiryStockTextView; the expirySet test
    		// keeps items without an expiry, whose daysFromExpiry is 0, from showing it.
    		if ((expirySet.equals("Y")) && (daysFromExpiry <= 0)) { // expired
    			expiryStockTextView.setVisibility(View.VISIBLE);
    		} else {
    			expiryStockTextView.setVisibility(View.GONE);
    		}
    	} else {    		
    		// show expiry
    		stockLayout.setVisibility(View.GONE);
    		expiryLayout.setVisibility(View.VISIBLE);
    		stockExpiryButton.setText("EXPIRY");
    		headerToggleButton.setText("STOCK");
    		
    		if (expirySet.equals("Y")) {
    			expiryLayout.setVisibility(View.VISIBLE); 		
    		} else {
    			// Without an expiry the whole expiry column is hidden rather than shown empty.
    			expiryTextView.setVisibility(View.GONE);
    			expiryLayout.setVisibility(View.GONE);
    		}
    	}
    	
    	// New listener objects are attached on every bind; each holds only this adapter and reads
    	// the clicked view's tag map to find its row.
    	stockExpiryButton.setOnClickListener(new StockToggleListener(this));
    	headerToggleButton.setOnClickListener(new StockExpiryToggleListener(this));
    	
    	inListImageView.setTag(map);	
    	inListImageView.setOnClickListener(new StockRowClickListener(this));
    	
    	// nameLayout takes both a tap listener and a long-press listener, and both read the same
    	// map.
    	nameLayout.setTag(map);
    	nameLayout.setOnClickListener(new StockRowTapListener(this));
    	
    	nameLayout.setTag(map);
    	nameLayout.setOnLongClickListener(new PantryRowLongClickListener(this));
    	
    	listBadge.setTag(map);
    	listBadge.setOnClickListener(new StockRowSelectListener(this));
    	    	
    	// Header rows reuse the item row layout: the item part is hidden and only the header title
    	// and the header divider show.
    	if (headerElement) {
			// header row
			itemLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.VISIBLE);
			headerName2.setText(headerName);	
			
			itemHeaderDivider.setVisibility(View.VISIBLE);
			rowDivider.setVisibility(View.GONE);
			
			// The fragment's root view background is tiled again through Utility each time a
			// header row is bound.
			View parentView = this.fragment.view;
			Utility.tileBackground(parentView);
		} else {
			itemLayout.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.GONE);	
			itemHeaderDivider.setVisibility(View.GONE);
			rowDivider.setVisibility(View.VISIBLE);
		}
    	
    	// The row divider is dropped when the next entry is a header, so only the header divider
    	// separates sections; the size check skips the last row, e.g. with 5 entries position 4
    	// keeps its divider.
    	if (this.fragment.pantryList.size() > (position+1)) {
        	if (this.fragment.pantryList.get(position+1).isHeaderElement())
        		rowDivider.setVisibility(View.GONE);
    	}
    	    
    	// Typefaces are held on the fragment and applied on every bind rather than once at
    	// inflation.
    	nameTextView.setTypeface(this.fragment.tfLight);
    	categoryTextView.setTypeface(this.fragment.tfLight);
    	pantryTextView.setTypeface(this.fragment.tfLight);
		expiryTextView.setTypeface(this.fragment.tfLight);
		stockTextView.setTypeface(this.fragment.tfLight);
		noteTextView.setTypeface(this.fragment.tfLight);
		dayTextView.setTypeface(this.fragment.tfRegular);
		monthTextView.setTypeface(this.fragment.tfRegular);
		yearTextView.setTypeface(this.fragment.tfRegular);
		headerName2.setTypeface(this.fragment.boldTF);
		stockExpiryButton.setTypeface(this.fragment.boldTF);
		headerToggleButton.setTypeface(this.fragment.boldTF);    	
						
		// display note directly under name
  	    String note = vo.getNote();
    	// A null or an empty note hides the note view; any other note is shown in parentheses
    	// under the name.
    	if ((note != null) && (note.length() > 0)) {
    		noteTextView.setVisibility(View.VISIBLE);
    		noteTextView.setText("(" + note + ")");
    	} else {
    		noteTextView.setVisibility(View.GONE);
    	}
    	
    	menuButton.setTag(map);
    	menuButton.setOnClickListener(new ItemMenuClickListener3(this));
    	    	   	    	
    	// A size suffix is added when the unit is non-null and not "ea" in any letter case, or
    	// when the unit is "ea" and the size is neither 0 nor 1. E.g. size 1 "ea" gets no suffix,
    	// size 2 "ea" appends " (2 ea)", and a null unit never gets one.
    	if ((itemUnitName != null) && (!itemUnitName.equalsIgnoreCase("ea"))
        		|| (((itemSize != 1) && (itemSize != 0)) && (itemUnitName != null) && (itemUnitName.equalsIgnoreCase("ea")))) {
    		// Matching uses the df-formatted text, so a branch fires only when df renders the size
    		// as exactly that string; each listed value becomes one fraction character before the
    		// unit, and any other text is shown as digits, e.g. "1.5" gives " (1.5 lb)".
    		String size = (this.fragment.df.format(itemSize));		    		
    		if ((size != null) && (size.equalsIgnoreCase("0.13"))) {    			
    			itemName += (" (\u215B " + itemUnitName  + ")");	    			
    		} else if ((size != null) && (size.equalsIgnoreCase("0.25"))) {   			
    			itemName += (" (\u00BC " + itemUnitName  + ")");	    			
    		} else if ((size != null) && (size.equalsIgnoreCase("0.33"))) {    			
    			itemName += (" (\u2153 " + itemUnitName  + ")");  			
    		} else if ((size != null) && (size.equalsIgnoreCase("0.38"))) {    			
    			itemName += (" (\u215C " + itemUnitName  + ")");   			
    		} else if ((size != null) && (size.equalsIgnoreCase("0.5"))) {   			
    			itemName += (" (\u00BD " + itemUnitName  + ")");  			
    		} else if ((size != null) && (size.equalsIgnoreCase("0.62"))) {   			
    			itemName += (" (\u215D " + itemUnitName  + ")");  			
    		} else if ((size != null) && (size.equalsIgnoreCase("0.66"))) {    			
    			itemName += (" (\u2154 " + itemUnitName  + ")");   			
    		} else if ((size != null) && (size.equalsIgnoreCase("0.75"))) {   			
    			itemName += (" (\u00BE " + itemUnitName  + ")");  			
    		} else if ((size != null) && (size.equalsIgnoreCase("0.88"))) {    			
    			itemName += (" (\u215E " + itemUnitName  + ")");   			
    		} else {   			
    			itemName += " (" + size + " " + itemUnitName +  ")";  			
    		}
    	}  
    	
    	
    	nameTextView.setText(itemName); 
    	// Sorting by "Category" hides the category label; any other sort type shows it.
    	if (this.fragment.sortType.equals("Category")) {
    		categoryTextView.setVisibility(View.GONE); 
    	} else {
    		categoryTextView.setText(categoryName); 
    		categoryTextView.setVisibility(View.VISIBLE);
    	}
    	// The same formatted pantry quantity fills both the read-only stock text and the edit-mode
    	// stock stepper.
    	stockTextView.setText(String.valueOf(this.fragment.df.format(quantityInPantry)));
    	stockQuantityTextView.setText(String.valueOf(this.fragment.df.format(quantityInPantry)));
    	    
		// photo listeners
		itemPhoto.setTag(map);
		// Photo tap and long-press listeners both read the same row map.
		itemPhoto.setOnLongClickListener(new PhotoLongClickListener3(this));
		itemPhoto.setOnClickListener(new PhotoClickListener2(this));
			
    	
    	// The badge is shown only for a positive list quantity; zero or less hides both badge
    	// views.
    	if (quantityInList > 0) {
    		if (this.fragment.editMode) {
    			listBadge.setVisibility(View.GONE);				
				badge.setVisibility(View.GONE);
    		} else {				
    			listBadge.setVisibility(View.VISIBLE);				
				badge.setVisibility(View.VISIBLE);    			
    		}
			// This makes the badge visible whatever editMode says; in edit mode the block further
			// down hides both badge views again, so there they end up GONE.
			badge.setVisibility(View.VISIBLE);	
	        badge.setText(String.valueOf(this.fragment.df.format(quantityInList)));
	        badge.setBadgePosition(1);
	        badge.setSingleLine(true);
	        // Quantities above 9, e.g. 12 or 9.5, get a square background and no left margin; 9 or
	        // less gets the round background with a left margin of 7.
	        if (quantityInList > 9) {
	        	badge.setBadgeMargin(0, 17);
	        } else {
	        	badge.setBadgeMargin(7, 17);
	        }
	        if (quantityInList > 9) {
		        badge.setBackgroundResource(R.drawable.rounded_square_badge);
	        } else {
		        badge.setBackgroundResource(R.drawable.rounded_round_badge);
	        }		        
	        badge.setTextSize(10);
	        badge.setTextColor(this.getContext().getResources().getColor(R.color.white));
	        badge.show();
    	} else {
    		listBadge.setVisibility(View.GONE);				
			badge.setVisibility(View.GONE);
    	}
    	
    	// Each indicator is shown only for exactly "Y" and hidden otherwise, since a recycled row
    	// keeps whatever visibility it had before.
    	if (repetitionSet.equals("Y")) {
    		repeatImageView.setVisibility(View.VISIBLE);
    	} else {
    		repeatImageView.setVisibility(View.GONE);
    	}
    	
    	if (alertSet.equals("Y")) {
    		alertImageView.setVisibility(View.VISIBLE);
    	} else {
    		alertImageView.setVisibility(View.GONE);
    	}
    	
    	if (autoAddDuringCheckOut.equals("Y")) {
    		autoAddImageView.setVisibility(View.VISIBLE);
    	} else {
    		autoAddImageView.setVisibility(View.GONE);
    	}
    	
    	// Outside edit mode the in-list icon is always visible and only its image changes,
    	// resolved by drawable name through Utility.getStaticIntByName.
    	if (existsInList.equals("Y")) {   		
    		inListImageView.setVisibility(View.VISIBLE);
    		inListImageView.setImageResource(Utility.getStaticIntByName(DrawableResources.class, "in_list_icon"));
    	} else {    		
    		inListImageView.setVisibility(View.VISIBLE);
    		inListImageView.setImageResource(Utility.getStaticIntByName(DrawableResources.class, "not_in_list_icon"));
    	}
    	
    	
    	stockMinus.setTag(map);
    	stockMinus.setOnClickListener(new StockDecrementClickListener(this));
    	
    	stockPlus.setTag(map);
    	stockPlus.setOnClickListener(new StockIncrementClickListener(this));
    	
    	// quantity stepper
    	quantityInListTextView.setText(String.valueOf(this.fragment.df.format(quantityInList)));
    	
    	quantityMinus.setTag(map);
    	// The decrement listener also gets this bind's PantryVO, while the increment listener
    	// looks the item up by the map position only.
    	quantityMinus.setOnClickListener(new QuantityDecrementListener2(this, vo));
    	
    	quantityPlus.setTag(map);
    	quantityPlus.setOnClickListener(new QuantityIncrementListener2(this));
    	
    	deleteImageView.setTag(map);
    	deleteImageView.setOnClickListener(new RemoveItemListener2(this));
    	
    	// Edit mode swaps display views for edit controls: quick-edit and stock steppers show,
    	// list steppers show only for items in the list, and the delete button replaces the menu,
    	// badge and indicators.
    	if (this.fragment.editMode) {
    		quickEditLinearLayout.setVisibility(View.VISIBLE);
    		stockLinearLayout.setVisibility(View.VISIBLE);
    		
    		if (existsInList.equals("Y")) {
        		qtyLinearLayout.setVisibility(View.VISIBLE);
        	} else {
        		qtyLinearLayout.setVisibility(View.GONE);
        	}
    		
    		deleteImageView.setVisibility(View.VISIBLE);
    		listBadge.setVisibility(View.GONE);				
			badge.setVisibility(View.GONE);
			menuButton.setVisibility(View.GONE);
			repeatImageView.setVisibility(View.GONE);
			alertImageView.setVisibility(View.GONE);
			autoAddImageView.setVisibility(View.GONE);
			inListImageView.setVisibility(View.GONE);
			stockTextView.setVisibility(View.GONE);
			expiryLayout.setVisibility(View.GONE);
			stockLayout.setVisibility(View.GONE);
			
			photoLayout.setVisibility(View.GONE);
			// The name's right margin leaves room for what sits beside it: 125dp in edit mode,
			// 133dp with a photo and 92dp without one. Every branch sets it because a recycled row
			// keeps its previous layout params.
			RelativeLayout.LayoutParams nameParams  =(RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
			nameParams.setMargins(0, 0, (int) Utility.dpToPx(125, this.activity), 0);
			nameLayout.setLayoutParams(nameParams);
    	} else {	
    		quickEditLinearLayout.setVisibility(View.GONE);
    		stockLinearLayout.setVisibility(View.GONE);
    		deleteImageView.setVisibility(View.GONE);
    		menuButton.setVisibility(View.VISIBLE);
    		stockTextView.setVisibility(View.VISIBLE);
			
			// The fragment's memory cache is keyed by the item id as a string; on a miss the
			// fragment loads the ".small" file made from photoLocation, e.g. "a/b" becomes
			// "a/b.small", into itemPhoto.
			if (hasPhotoLocally.equals("Y")) {
				// display photo
				Bitmap photo = this.fragment.getBitmapFromMemCache(String.valueOf(vo.getItemId()));
				String photoLocation2 = photoLocation + ".small";
				
				if (photo == null) {				
					// not cached yet, load it
					this.fragment.loadBitmap(vo.getItemId(), itemPhoto, photoLocation2, this.activity);
				} else {
					itemPhoto.setImageBitmap(photo);
				}
			
				photoLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams nameParams  =(RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
				nameParams.setMargins(0, 0, (int) Utility.dpToPx(133, this.activity), 0);
				nameLayout.setLayoutParams(nameParams);
			} else {
				// check if item has built-in photo
				int resId = Utility.getDrawableId(this.activity, "_" + vo.getItemId());
				if (resId > 0) {
					photoLayout.setVisibility(View.VISIBLE);
					itemPhoto.setImageDrawable(this.fragment.getResources().getDrawable(resId));
					
					RelativeLayout.LayoutParams nameParams  =(RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
					nameParams.setMargins(0, 0, (int) Utility.dpToPx(133, this.activity), 0);
					nameLayout.setLayoutParams(nameParams);
				} else {
				
					RelativeLayout.LayoutParams nameParams  =(RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
					nameParams.setMargins(0, 0, (int) Utility.dpToPx(92, this.activity), 0);
					nameLayout.setLayoutParams(nameParams);
				
					photoLayout.setVisibility(View.GONE);
				}
			}
    	}
		
    	return rowView;
	} 
	
}
