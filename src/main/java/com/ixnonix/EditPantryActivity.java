/*
 * Edits one pantry item. It loads the item's PantryVO from the saved instance state when there is
 * one, otherwise from the item DAO using the itemId extra, fills the quantity, note, location
 * spinner and expiry controls from it, and writes every edit back into that same object. Results
 * from other screens arrive in onActivityResult under request codes 1 to 5, update the PantryVO,
 * and then setPantryData or processAlertData redraw the labels. Save copies the text fields into
 * the PantryVO, persists it with updatePantryItem, starts a sync, and schedules expiry and alert
 * broadcasts to PantryEventReceiver through AlarmManager. The year, month, day and cal fields are
 * scratch state that each calendar-building method overwrites.
 */
package com.ixnonix;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.PantryLocationVO;
import com.ixnonix.model.PantryVO;
import com.ixnonix.model.ShoppingListSelectionVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.OpenPantryLocationClickListener;
import unnamed.AlertDatePickerClickListener;
import unnamed.AutoAddCheckListener;
import unnamed.SelectionChoiceListener;
import unnamed.ConfirmTargetListClickListener;
import unnamed.AutoAddCancelListener;
import unnamed.PantryQtyIncrementListener;
import unnamed.PantryQtyDecrementListener;
import unnamed.PantryLocationSelectedListener;
import unnamed.AutoAddQtyIncrementListener;
import unnamed.AutoAddQtyDecrementListener;
import unnamed.ExpiryDatePickerListener;
import unnamed.DueTimePickerListener;
import unnamed.RepetitionPickerListener;
import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.Utility;
import unnamed.ErrorReporter;

/**
 * Many fields are public or package-visible because the listener objects created in onCreate are
 * given this activity, which gives them access to its views, its PantryVO and its selection state.
 */
public class EditPantryActivity extends SherlockFragmentActivity  {

    static final int DATE_DIALOG_ID = 999;
    static final int SET_PRICE = 1;
    
	/**
	 * Read from the launch extras and used only to load the PantryVO when there is no saved state.
	 */
	private long itemId;
	/**
	 * Location id from the launch extras. Save passes this value, not pantryVO.getPantryId(), as
	 * the second argument of updatePantryItem, even after the location has been changed on this
	 * screen.
	 */
	public long pantryId;
	private String itemName;
	public DecimalFormat df;
	
	  EditText  noteEditText;
	  ImageView addStockButton, minusStockButton, addQtyAutoAddButton, minusQtyAutoAddButton, addLocationButton;
	  TextView lastPurchasedLabel;
	  public CheckBox autoAddAlertCheckBox;
	  public LinearLayout expiryLinearLayout, repetitionLinearLayout, alertLinearLayout, autoAddLayout, qtyToAutoAddLinearLayout;
	  Spinner locationSpinner;
	  public EditText qtyToAutoAddEditText;
	  public EditText qtyInStockEditText;
	  private ItemDao itemDAO = null;
	   public ShoppingListDao shoppingListDAO = null;
	  public Context context = null;
	  /**
	   * The single in-memory copy of the item that every picker result and the Save action edit.
	   * It is serialized in onSaveInstanceState, so edits that have not been saved yet survive
	   * recreation of the activity.
	   */
	  public PantryVO pantryVO = null;
	  private AlertDialog ad = null;
	  public List<PantryLocationVO> pantryLocations;
	  
	  /**
	   * Overwritten by setPantryData, processAlertData, setAlarm and cancelExpiryAlertReminders
	   * each time they rebuild a calendar. month goes straight into Calendar.set, so it is the
	   * zero-based Calendar month.
	   */
	  public int year = 0;
	  public int month = 0;
	  public int day = 0;
	  
	  /**
	   * Rebuilt by the same methods. After processAlertData or the alert block of setAlarm it
	   * holds the alert time, not the expiry time.
	   */
	  Calendar cal = null;
	  Button pickExpiryDateButton, pickExpiryTimeButton, pickRepetitionButton, pickAlertButton;
	  /**
	   * daysToExpiry is filled by setPantryData. The expiryDate fields are filled only from a date
	   * result in onActivityResult.
	   */
	  int expiryDateYear, expiryDateMonth, expiryDateDay, daysToExpiry = 0;
	  int expiryTimeHour, expiryTimeMin;
	  String expiryFormattedDate, expiryFormattedTime;
	  String repetitionFormattedText;
	  String formattedAlertDate;
	  String pantryLocationName;
	  /**
	   * Filled only from an alert result in onActivityResult. setAlarm puts these fields, not the
	   * PantryVO values, into the expiry alarm's bundle, so they are zero when no alert was picked
	   * in this session.
	   */
	  int alertDays, alertMinutes, alertHours;
	  Button expiresInDaysButton = null;

	  public String TAG = "EditPantryActivity";
	  /**
	   * Set only by processAlertData and copied into every alarm bundle, so it stays empty until
	   * an alert has been rendered in this activity.
	   */
	  String alertNotificationMessage  = "";
	  public List<ShoppingListSelectionVO> listData = null;
	  
	    /**
	     * Parallel arrays for the target-list dialog: index i of listNames, of selections and of
	     * the list passed to showTargetPickListDialog all describe the same list.
	     */
	    private  CharSequence[] listNames=null;
	    public boolean[] selections;
	    AlertDialog alert;
	    /**
	     * Received from the launch extras and forwarded as the position extra of each scheduled
	     * alarm. The local variable of the same name in setPantryLocationSpinners does not change
	     * it.
	     */
	    int position = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The spinner adapter and the alarm Intents use this field as their Context.
		context = this;
		
	    // The theme is applied before setContentView so that the inflated layout uses it.
	    this.setTheme(R.style.IxnoNix);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

			final ActionBar actionBar = getSupportActionBar();
			// Up navigation arrives as android.R.id.home in onOptionsItemSelected, which only
			// finishes the activity.
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			
		setContentView(R.layout.edit_pantry);
		
		 // Gives at most two decimals and no forced trailing zeros, so 3.0 shows as "3", 2.5 as
		 // "2.5" and 1.234 as "1.23".
		 df = new DecimalFormat("0.00000");
		 df.setMinimumFractionDigits(0); 
		 df.setMaximumFractionDigits(2);
		
		// Initialized before the two DAOs are requested from it.
		DatabaseManager.initialize(this);

		itemDAO = DatabaseManager.getShoppingDao(this);
		shoppingListDAO =  DatabaseManager.getCategoryDao(this);
		
			// getExtras() is dereferenced without a check, so the launch Intent must carry extras.
			// itemName is used only in a log line; the action bar title comes from the loaded
			// PantryVO.
			Bundle extras = getIntent().getExtras();
		itemId = extras.getLong("itemId");
		pantryId = extras.getLong("pantryId");
		itemName= extras.getString("itemName");
		position = extras.getInt("position");
		pantryLocationName= extras.getString("pantryLocationName");
		
		addStockButton = (ImageView) findViewById(R.id.pantryPlusStockImageButton);
		qtyInStockEditText = (EditText) findViewById(R.id.pantryStockQuantityEditText);
		minusStockButton = (ImageView) findViewById(R.id.pantryMinusStockImageButton);
		minusQtyAutoAddButton = (ImageView) findViewById(R.id.pantryMinusAutoAddQtyImageButton);
		qtyToAutoAddEditText = (EditText) findViewById(R.id.pantryAutoAddQtyEditText);
		addQtyAutoAddButton = (ImageView) findViewById(R.id.pantryPlusAutoAddQtyImageButton);
		autoAddAlertCheckBox = (CheckBox) findViewById(R.id.pantryAutoAddAlertCheckBox);
		pickExpiryDateButton = (Button) findViewById(R.id.pickExpiryDateButton);
		pickExpiryTimeButton = (Button) findViewById(R.id.pickExpiryTimeButton);
		pickRepetitionButton = (Button) findViewById(R.id.repeatButton);
		pickAlertButton = (Button) findViewById(R.id.pickAlertButton);
		noteEditText = (EditText) findViewById(R.id.shoppingListNoteEditText2);
		lastPurchasedLabel = (TextView) findViewById(R.id.pantryLastPurchasedLabel);
		expiryLinearLayout = (LinearLayout) findViewById(R.id.expiryLinearLayout);
		repetitionLinearLayout = (LinearLayout) findViewById(R.id.repetitionLinearLayout);
		alertLinearLayout = (LinearLayout) findViewById(R.id.alertLinearLayout);
		autoAddLayout = (LinearLayout) findViewById(R.id.autoAddLayout);
		qtyToAutoAddLinearLayout = (LinearLayout) findViewById(R.id.qtyToAutoAddLinearLayout);
		locationSpinner = (Spinner) findViewById(R.id.pantryLocationSpinner);
		addLocationButton = (ImageView) findViewById(R.id.pageNavigationRightButton);
		addLocationButton.setOnClickListener(new OpenPantryLocationClickListener(this, this));
		
		// This preference is only logged here and does not change any scheduling on this screen.
		boolean disableExpiryNotificationAlerts = preferences.getBoolean("disableExpiryNotificationAlerts", false);
		Log.d("EditPantryActivity", "EditPantryActivity : disableExpiryNotificationAlerts is **********************" + " :" + disableExpiryNotificationAlerts);


	   // A saved PantryVO takes priority, so a rotation keeps unsaved edits instead of reloading
	   // the stored row.
	   if ( savedInstanceState != null)
	   {
		   pantryVO = (PantryVO)savedInstanceState.getSerializable("pantryVO");
	   }else
	   {
		   pantryVO = itemDAO.getPantryItem(itemId);
		   
	   }
		   
	   Log.d("EditPantryActivity", " pantry name from db is : " + pantryVO.getItemName() + " , pantryName from pantry view is : " + itemName);

		actionBar.setTitle(pantryVO.getItemName());
		actionBar.setSubtitle(pantryVO.getCategoryName());
		
		 qtyInStockEditText.setText(df.format(pantryVO.getQuantityInPantry()) );
		 noteEditText.setText(pantryVO.getNote());


		 // The label is shown only when a non-empty purchase date exists, for example "Last
		 // purchased 2 on <date> from <list>". Otherwise it is removed from the layout.
		 if (pantryVO.getLastPurchasedDate() != null
					&& pantryVO.getLastPurchasedDate().length() > 0) {
				lastPurchasedLabel.setVisibility(View.VISIBLE);
				lastPurchasedLabel.setText("Last purchased "
						+ df.format(pantryVO.getLastPurchasedQty())
						+ " on " + pantryVO.getLastPurchasedDate() + " from "
						+ pantryVO.getLastPurchasedList());
			} else {
				lastPurchasedLabel.setVisibility(View.GONE);
			}

		// Fills the location spinner and the expiry section from pantryVO. onActivityResult calls
		// it again whenever the expiry date, time or flag changes.
		setPantryData();
		 
		// Each listener receives this activity so it can work with the public fields declared
		// above.
		addStockButton.setOnClickListener(new PantryQtyIncrementListener(this)); 
		minusStockButton.setOnClickListener(new PantryQtyDecrementListener(this));	
		locationSpinner.setOnItemSelectedListener(new PantryLocationSelectedListener(this));
		
		addQtyAutoAddButton.setOnClickListener(new AutoAddQtyIncrementListener(this)); 
		minusQtyAutoAddButton.setOnClickListener(new AutoAddQtyDecrementListener(this));
		pickExpiryDateButton.setOnClickListener(new ExpiryDatePickerListener(this,this));
		pickExpiryTimeButton.setOnClickListener(new DueTimePickerListener(this,this));
	  	pickRepetitionButton.setOnClickListener(new RepetitionPickerListener(this,this));
	    pickAlertButton.setOnClickListener(new AlertDatePickerClickListener(this,this));
        
	}
	
	
	  /**
	   * Redraws the expiry section from pantryVO's flags. "N" hides the repetition, alert and
	   * auto-add rows and "Y" shows them and fills their buttons. Any other value leaves
	   * visibility unchanged, and getExpirySet() must not be null.
	   */
	  private void setPantryData()
	  {
		  
		  // The location list is reloaded from the DAO on every redraw.
		  setPantryLocationSpinners(true);
		  
		  // Only the date button text is reset. The time, repetition and alert buttons keep their
		  // old text but sit inside hidden rows or stay as they were.
		  if (pantryVO.getExpirySet().equals("N"))
		  {
		  	pickExpiryDateButton.setText("No Date");

			  repetitionLinearLayout.setVisibility(View.GONE);
			  alertLinearLayout.setVisibility(View.GONE);
			  autoAddLayout.setVisibility(View.GONE);
			  qtyToAutoAddLinearLayout.setVisibility(View.GONE);
			  
		  }else if (pantryVO.getExpirySet().equals("Y"))
		  {
			  
     		  repetitionLinearLayout.setVisibility(View.VISIBLE);
     		  alertLinearLayout.setVisibility(View.VISIBLE);
     		  autoAddLayout.setVisibility(View.VISIBLE);
     		qtyToAutoAddLinearLayout.setVisibility(View.VISIBLE);

			      // Rebuilds the expiry moment with seconds at zero; the milliseconds keep the
			      // current clock value from getInstance().
			      year = pantryVO.getExpiryYear();
			      month = pantryVO.getExpiryMonth();
				  day = pantryVO.getExpiryDay();
		      	  int hour =  pantryVO.getExpiryHour();
		      	  int min =  pantryVO.getExpiryMinute();
				  cal = Calendar.getInstance();
				  cal.set(year, month, day, hour, min, 0);
				  
				  java.util.Date date = cal.getTime();
				  // The date is shown in the default locale as day, short month name and year.
				  SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
				  pickExpiryDateButton.setText(sdf.format(date));
				  
					// Days from now until the expiry calendar, as computed by Utility.daysBetween.
					daysToExpiry = Utility.daysBetween(Calendar.getInstance(), cal);
					   
						// Hour 19 and minute 5 become the string "19:5", which parses as 19:05 and
						// is shown as "07:05 PM". A parse failure is swallowed and leaves the
						// button text unchanged.
						try {
							SimpleDateFormat dateFormatParser = new SimpleDateFormat("HH:mm");
							java.util.Date time = dateFormatParser.parse(pantryVO.getExpiryHour() + ":" + pantryVO.getExpiryMinute());
							SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa");
							pickExpiryTimeButton.setText(timeFormat.format(time));
						} catch (Exception e) {
						}
		      			
		      			// When repetition is "N" the button text is not touched here; the
		      			// repetition result handler sets "Non Recurring" itself.
		      			if (pantryVO.getRepetitionSet().equals("Y"))
		      			{
		      				processRepetitionData();
		      			}
		      			
		      			
		      			// processAlertData also sets alertNotificationMessage, so loading an item
		      			// with an alert prepares the message that Save will schedule.
		      			if (pantryVO.getAlertSet().equals("Y"))
		      			{
		      				processAlertData();
		      			}

		      			
		      			// Keeps the checkbox and the quantity row in agreement with the stored
		      			// autoAdd flag.
		      			if (pantryVO.getAutoAdd().equals("Y"))
		      			{
		      				autoAddAlertCheckBox.setChecked(true); 
		      				qtyToAutoAddLinearLayout.setVisibility(View.VISIBLE);
		      			}else
		      			{
		      				autoAddAlertCheckBox.setChecked(false);
		      				qtyToAutoAddLinearLayout.setVisibility(View.GONE);

		      			}

		      			// A view holds only one click listener, so attaching it on each redraw
		      			// replaces the previous one.
		      			autoAddAlertCheckBox.setOnClickListener(new AutoAddCheckListener(this));
		      			
		      		// Filled even when auto-add is off, so the row shows the stored quantity as
		      		// soon as the box is checked.
		      		qtyToAutoAddEditText.setText(df.format(pantryVO.getAutoAddQty()) );
		  }
	  }
	  
	  /**
	   * Rebuilds the spinner from a fresh location list, with names in DAO order so spinner index
	   * i is pantryLocations index i. When setSelectedSpinner is true it selects the location
	   * whose id equals pantryVO's pantryId. If no id matches, setSelection is never called.
	   */
	  private void setPantryLocationSpinners(boolean setSelectedSpinner) {
		  // This local shadows the position field, so that field keeps the value from the launch
		  // extras.
		  int position  = 0;
			List<String> list = new ArrayList<String>();
			 // Kept in a public field so the mapping from spinner index to location stays
			 // available outside this method.
			 pantryLocations = itemDAO.getPantryLocations();
			for (PantryLocationVO loc : pantryLocations) {
				list.add(loc.getPantryName());
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
					R.layout.spinner_dropdown_layout, list);

			locationSpinner.setAdapter(dataAdapter);
			
			if (setSelectedSpinner)
			{
				// With location ids 4, 9 and 12 and a pantryVO id of 9, the loop stops with
				// position 1 and selects the second entry.
				for (PantryLocationVO locData : pantryLocations) {
					if (locData.getPantryId() == pantryVO.getPantryId()) {
						locationSpinner.setSelection(position);
						break;
					}
					position++;
				}	
			}
			
		}
	  
	  
	  /**
	   * Writes the repetition button text. Type 0 means "after completion" and any other value
	   * means "after expiry". Period types 0 to 3 mean days, weeks, months and years, with the
	   * singular form when the value is 1. For example, period type 1, value 2 and type 1 give
	   * "Repeat every 2 weeks after expiry". Any other period type leaves the button as it was.
	   */
	  private void processRepetitionData()
	  {

      			String type = "after completion";
      			if (pantryVO.getRepetitionType()==0)
      			{	
      				type = "after completion";
      			}else
      			{
          			type = "after expiry";

      			}
      			
      			String text = "";
      			int ft = pantryVO.getRepetitionPeriodType();
      			int period = pantryVO.getRepetitionValue();
        		if (ft == 0) // days
        		{
        			text = "Repeat every " + period + " " + (period == 1 ? "day" : "days") + " " + type;
        			pickRepetitionButton.setText(text);
        		}else if (ft == 1) //weeks
        		{
        			text = "Repeat every " + period + " " + (period == 1 ?  "week" : "weeks" )  + " " + type;
        			pickRepetitionButton.setText(text);
        		}else if (ft == 2) // months
        		{
        			
        			text = "Repeat every " + period + " " + (period == 1 ?  "month" : "months" )  + " " + type;
        			pickRepetitionButton.setText(text);
        		} else if (ft == 3)  // years
        		{
        			text = "Repeat every " + period + " " + (period == 1 ?  "year" : "years" )+ " " + type;
        			pickRepetitionButton.setText(text);
        		}
	  }
	  
	  
	  /**
	   * Computes the alert moment by subtracting the alert days, hours and minutes from the expiry
	   * time. It writes that moment and a description to the alert button and rebuilds
	   * alertNotificationMessage.
	   */
	  private void processAlertData()
	  {

      			int days = pantryVO.getAlertDays();
      			int hours = pantryVO.getAlertHours();
      			int minutes = pantryVO.getAlertMinutes();
      			
 		      // Overwrites the shared date fields and cal with the expiry values before the
 		      // subtraction.
 		      year = pantryVO.getExpiryYear();
		      month = pantryVO.getExpiryMonth();
			  day = pantryVO.getExpiryDay();
	      	  int eHour =  pantryVO.getExpiryHour();
	      	  int eMin =  pantryVO.getExpiryMinute();
			  cal = Calendar.getInstance();
			  cal.set(year, month, day, eHour, eMin, 0);
			  
			  // get alert date by deducting alert time from expiry date
      			 cal.add(Calendar.DAY_OF_MONTH, -days);     			
      			 cal.add(Calendar.HOUR_OF_DAY, -hours);   			 
      			 cal.add(Calendar.MINUTE, -minutes);
			  
			  java.util.Date date = cal.getTime();
			  // Adds the time of day to the date pattern, for example "05 Jun, 2025, 5:30 AM" in
			  // an English locale.
			  SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy, h:mm aa", Locale.getDefault());
			  
			  int alertDays = pantryVO.getAlertDays();
			  int alertHours = pantryVO.getAlertHours();
			  int alertMin = pantryVO.getAlertMinutes();
			  
			  // The first non-empty piece gets no leading comma and later pieces get ", ". For
			  // example, 1 day, 2 hours and 0 minutes give "1 day ", ", 2 hours " and "".
			  String daysText;
			  if (alertDays==1)
			  {
				  daysText = alertDays + " day ";
			  }else if (alertDays > 1)
			  {
				  daysText = alertDays + " days ";
			  }else if (alertDays ==0)
			  {
				  daysText = "";
			  }else
			  {
				  daysText = "days";
			  }
			  
			  String hoursText;
			  if (alertHours==1)
			  {
				  if (daysText.equals(""))
				  {
					  hoursText = alertHours + " hour ";
				  }else
				  {
					  hoursText = ", " + alertHours + " hour ";
				  }
			  }else if (alertHours > 1)
			  {
				  if (daysText.equals(""))
				  {
					  hoursText = " " + alertHours + " hours ";
				  }else
				  {
					  hoursText = ", " + alertHours + " hours ";
				  }
			  }else if (alertHours ==0)
			  {
				  hoursText = "";
			  }else
			  {
				  hoursText = "hours";
			  }
			  
			  String minutesText;
			  if (alertMin==1)
			  {
				  if (daysText.equals("") && hoursText.equals(""))
				  {
					  minutesText = alertMin + " minute ";
				  }else
				  {
					  minutesText = ", " + alertMin + " minute ";
				  }
			  }else if (alertMin > 1)
			  {
				  if (daysText.equals("") && hoursText.equals(""))
				  {
					  minutesText = " " + alertMin + " minutes ";
				  }else
				  {
					  minutesText = ", " + alertMin + " minutes ";
				  }
			  }else if (alertMin ==0)
			  {
				  minutesText = "";
			  }else
			  {
				  minutesText = null;
			  }

			  String text = "()";
			  // When all three values are zero the alert fires at the expiry moment itself, so the
			  // message says the item has expired.
			  if (alertHours == 0 && alertDays == 0 && alertMin == 0) {
  
				  text = "(" + "Alert on expiry date" + ")";
				  alertNotificationMessage = pantryVO.getItemName() + " has expired." ;
				  
			  }else
			  {
				  	// Continuing the example, the label becomes "(1 day , 2 hours before due)" and
				  	// the message becomes "<name> will be expiring in 1 day , 2 hours ".
				  	text = "(" + daysText + hoursText + minutesText + "before due)"; 
				  	alertNotificationMessage = pantryVO.getItemName() + " will be expiring in " + daysText + hoursText + minutesText; 
			  }


			  // The button shows the alert moment on the first line and the description on the
			  // second.
			  pickAlertButton.setText(sdf.format(date) + "\n" + text);
		   
	  }
	   

	   /**
	    * Schedules up to two one-shot broadcasts for the item: one at the expiry moment and one at
	    * the alert moment. The expiry alarm is scheduled only when expiry is "Y" and the moment
	    * lies in the future, and its slot is cancelled when that moment has passed. The alert
	    * alarm is scheduled only when the alert is "Y" and its moment lies in the future;
	    * otherwise this method leaves the alert slot alone, and Save clears it with cancelAlarm
	    * first.
	    */
	   private void setAlarm(PantryVO pantryVO)
	  {
		   

		  Intent intent = null;

		   // When expiry is not "Y" this method leaves the expiry slot untouched.
		   if (pantryVO.getExpirySet().equals("Y"))
			  {
				   
		      year = pantryVO.getExpiryYear();
		      month = pantryVO.getExpiryMonth();
			  day = pantryVO.getExpiryDay();
	      	  int hour =  pantryVO.getExpiryHour();
	      	  int min =  pantryVO.getExpiryMinute();
			  cal = Calendar.getInstance();
			  cal.set(year, month, day, hour, min, 0);
			  
			  Log.d("PantryEventReceiver", "PantryLocation name is ************************ :" + pantryLocationName  );

				  Calendar currentCalTime = Calendar.getInstance();
				  // Strictly later than now: a moment equal to the current time counts as passed.
				  if (cal.compareTo(currentCalTime) > 0) {

					  Log.d(TAG, "setting expiry alarm ****************************");
					  
						// The two bundles differ in notificationType ("expiry" here, "alert"
						// below) and in where the alert durations come from: this one uses the
						// alertDays, alertHours and alertMinutes fields, and the alert bundle uses
						// the PantryVO values.
						intent = new Intent(context, PantryEventReceiver.class);
		 				Bundle b = new Bundle();
		 				b.putInt("expiryMonth", month);
		 				b.putInt("expiryDay", day);
		 				b.putInt("expiryHour", hour);
		 				b.putInt("expiryMinute", min);
		 				b.putInt("alertDays", alertDays);
		 				b.putInt("alertHours", alertHours);
		 				b.putInt("alertMinutes",alertMinutes);
		 				b.putLong("itemId", pantryVO.getItemId());
		 				b.putString("itemName",  pantryVO.getItemName());
		 				b.putString("autoAdd",  pantryVO.getAutoAdd());
		 				b.putFloat("autoAddQty",  pantryVO.getAutoAddQty());
		 				b.putString("alertNotificationMessage", alertNotificationMessage );
		 				b.putString("pantryLocationName", pantryLocationName);
		 				b.putString("notificationType", "expiry");
		 				b.putInt("position", position);

		 				Log.d(TAG, "setting pantry item expiry alarm , pantry position is ****************************" + position);
		 				

		 				intent.putExtras(b);
		 				// The request code is derived from the item id, with a different offset
		 				// for the expiry alarm and the alert alarm, so each item owns two separate
		 				// PendingIntent slots. Any code that cancels them must use the same
		 				// arithmetic. FLAG_UPDATE_CURRENT puts this bundle into an existing
		 				// matching PendingIntent.
		 				PendingIntent sender = PendingIntent.getBroadcast(this,
		 						(int) pantryVO.getItemId() - 100000, intent,
		 						PendingIntent.FLAG_UPDATE_CURRENT);
		 				

		 				// Get the AlarmManager service
		 				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		 				// Cancelling first removes any earlier alarm in this slot. set then
		 				// registers one RTC_WAKEUP alarm at the expiry time in wall-clock
		 				// milliseconds.
		 				am.cancel(sender);
		 				am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
		 						sender);

				  } else {
					  // The expiry time has passed, so any alarm still pending in this slot is dropped.
					  PendingIntent sender = PendingIntent.getBroadcast(this,
							  (int) pantryVO.getItemId() - 100000, new Intent(context, PantryEventReceiver.class),
							  PendingIntent.FLAG_UPDATE_CURRENT);
					  AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					  // The bare Intent still matches the scheduled alarm, because PendingIntent
					  // matching ignores extras and compares only the Intent's target and the
					  // request code.
					  am.cancel(sender);
				  }
			  
			  }
		   

      			// schedule the alert if the alert time is later than the current time
			 if (pantryVO.getAlertSet().equals("Y"))
		  {
			 	
      			// Same subtraction as processAlertData. For example, an expiry at 18:00 with 0
      			// days, 1 hour and 30 minutes gives an alarm at 16:30 on the expiry day.
      			int days = pantryVO.getAlertDays();
      			int hours = pantryVO.getAlertHours();
      			int minutes = pantryVO.getAlertMinutes();
      			
 		      year = pantryVO.getExpiryYear();
		      month = pantryVO.getExpiryMonth();
			  day = pantryVO.getExpiryDay();
	      	  int eHour =  pantryVO.getExpiryHour();
	      	  int eMin =  pantryVO.getExpiryMinute();
			  cal = Calendar.getInstance();
			  cal.set(year, month, day, eHour, eMin, 0);
			 
			  // get alert date by deducting alert time from expiry date
      			 cal.add(Calendar.DAY_OF_MONTH, -days);     			
      			 cal.add(Calendar.HOUR_OF_DAY, -hours);   			 
      			 cal.add(Calendar.MINUTE, -minutes);
			  
			  Calendar currentCalTime = Calendar.getInstance();
			  // There is no else branch: a past alert moment is simply not scheduled.
			  if (cal.compareTo(currentCalTime) > 0) {

					  Log.d(TAG, "setting alert ****************************");
					  
						intent = new Intent(context, PantryEventReceiver.class);
		 				Bundle b = new Bundle();
		 				b.putInt("expiryMonth", month);
		 				b.putInt("expiryDay", day);
		 				b.putInt("expiryHour", eHour);
		 				b.putInt("expiryMinute", eMin);
		 				b.putInt("alertDays", days);
		 				b.putInt("alertHours", hours);
		 				b.putInt("alertMinutes", minutes);
		 				b.putLong("itemId", pantryVO.getItemId());
		 				b.putString("itemName",  pantryVO.getItemName());
		 				b.putString("autoAdd",  pantryVO.getAutoAdd());
		 				b.putFloat("autoAddQty",  pantryVO.getAutoAddQty());
		 				b.putString("alertNotificationMessage", alertNotificationMessage );
		 				b.putString("notificationType", "alert");
		 				b.putString("pantryLocationName", pantryLocationName);
		 				b.putInt("position", position);

		 				intent.putExtras(b);
		 				// cancelAlarm and cancelExpiryAlertReminders rebuild this same request
		 				// code to remove the alert.
		 				PendingIntent sender = PendingIntent.getBroadcast(this,
		 						(int) pantryVO.getItemId() + 1000001, intent,
		 						PendingIntent.FLAG_UPDATE_CURRENT);

		 				// Get the AlarmManager service
		 				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		 				am.cancel(sender);
		 				am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
		 						sender);

				  }
   			
			  }
		  
	  }
	   

	   /**
	    * Called after onActivityResult has set a flag to "N". For each flag that is "N" it
	    * rebuilds the matching PendingIntent and cancels it. Both flags are checked independently,
	    * so clearing only the alert also cancels the expiry slot if expiry is already "N". It
	    * cancels only; nothing is scheduled.
	    */
	   private void cancelExpiryAlertReminders(){
		  
		   Intent intent = null;
		   // Acts only when expiry is already "N", so callers must clear the flag before calling.
		   if (pantryVO.getExpirySet().equals("N"))
			  {
				   	
		      year = pantryVO.getExpiryYear();
		      month = pantryVO.getExpiryMonth();
			  day = pantryVO.getExpiryDay();
	      	  int hour =  pantryVO.getExpiryHour();
	      	  int min =  pantryVO.getExpiryMinute();
			  cal = Calendar.getInstance();
			  cal.set(year, month, day, hour, min, 0);
			  
			  Log.d("PantryEventReceiver", "cancelExpiryAlertReminders : PantryLocation name is ************************ :" + pantryLocationName  );

				  Calendar currentCalTime = Calendar.getInstance();
				  // The slot is cancelled only when the stored expiry moment is still in the
				  // future; for a past moment nothing is done.
				  if (cal.compareTo(currentCalTime) > 0) {

					  Log.d(TAG, "setting expiry alarm ****************************");
					  
						intent = new Intent(context, PantryEventReceiver.class);
		 				Bundle b = new Bundle();
		 				b.putInt("expiryMonth", month);
		 				b.putInt("expiryDay", day);
		 				b.putInt("expiryHour", hour);
		 				b.putInt("expiryMinute", min);
		 				b.putInt("alertDays", alertDays);
		 				b.putInt("alertHours", alertHours);
		 				b.putInt("alertMinutes",alertMinutes);
		 				b.putLong("itemId", pantryVO.getItemId());
		 				b.putString("itemName",  pantryVO.getItemName());
		 				b.putString("autoAdd",  pantryVO.getAutoAdd());
		 				b.putFloat("autoAddQty",  pantryVO.getAutoAddQty());
		 				b.putString("alertNotificationMessage", alertNotificationMessage );
		 				b.putString("notificationType", "expiry");
		 				b.putString("pantryLocationName", pantryLocationName);
		 				b.putInt("position", position);

		 				intent.putExtras(b);
		 				// Same request code as the expiry alarm in setAlarm. The bundle does not
		 				// affect matching for cancel.
		 				PendingIntent sender = PendingIntent.getBroadcast(this,
		 						(int) pantryVO.getItemId() - 100000, intent,
		 						PendingIntent.FLAG_UPDATE_CURRENT);
		 				

		 				// Get the AlarmManager service
		 				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		 				am.cancel(sender);

				  }
			  
			  }
		   

			 // Acts only when the alert flag is already "N". It rebuilds the alert moment from the
			 // still-stored alert durations to decide whether to cancel.
			 if (pantryVO.getAlertSet().equals("N"))
		  {
			 	
      			int days = pantryVO.getAlertDays();
      			int hours = pantryVO.getAlertHours();
      			int minutes = pantryVO.getAlertMinutes();
      			
 		      year = pantryVO.getExpiryYear();
		      month = pantryVO.getExpiryMonth();
			  day = pantryVO.getExpiryDay();
	      	  int eHour =  pantryVO.getExpiryHour();
	      	  int eMin =  pantryVO.getExpiryMinute();
			  cal = Calendar.getInstance();
			  cal.set(year, month, day, eHour, eMin, 0);
			 
			  // get alert date by deducting alert time from expiry date
      			 cal.add(Calendar.DAY_OF_MONTH, -days);     			
      			 cal.add(Calendar.HOUR_OF_DAY, -hours);   			 
      			 cal.add(Calendar.MINUTE, -minutes);
			  
			  Calendar currentCalTime = Calendar.getInstance();
			  
			  if (cal.compareTo(currentCalTime) > 0) {

					  Log.d(TAG, "setting alert ****************************");
					  
						intent = new Intent(context, PantryEventReceiver.class);
		 				Bundle b = new Bundle();
		 				b.putInt("expiryMonth", month);
		 				b.putInt("expiryDay", day);
		 				b.putInt("expiryHour", eHour);
		 				b.putInt("expiryMinute", eMin);
		 				b.putInt("alertDays", days);
		 				b.putInt("alertHours", hours);
		 				b.putInt("alertMinutes", minutes);
		 				b.putLong("itemId", pantryVO.getItemId());
		 				b.putString("itemName",  pantryVO.getItemName());
		 				b.putString("autoAdd",  pantryVO.getAutoAdd());
		 				b.putFloat("autoAddQty",  pantryVO.getAutoAddQty());
		 				b.putString("alertNotificationMessage", alertNotificationMessage );
		 				b.putString("pantryLocationName", pantryLocationName);
		 				b.putString("notificationType", "alert");

		 				intent.putExtras(b);
		 				// Same request code as the alert alarm in setAlarm.
		 				PendingIntent sender = PendingIntent.getBroadcast(this,
		 						(int) pantryVO.getItemId() + 1000001, intent,
		 						PendingIntent.FLAG_UPDATE_CURRENT);

		 				// Get the AlarmManager service
		 				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		 				am.cancel(sender);// cancel old pending alarm
				  }
   			
			  }
		  
	  }
		    

	   
	   /**
	    * Removes the alert alarm for the current item without looking at any flags. Save calls it
	    * after a successful update and before setAlarm, so an alert that was turned off or moved
	    * into the past does not stay scheduled.
	    */
	   private void cancelAlarm()
	   {

				Intent intent = new Intent(context, PantryEventReceiver.class);
				PendingIntent sender = PendingIntent.getBroadcast(this,
						(int) pantryVO.getItemId() + 1000001, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
				am.cancel(sender);

	   }

	
	  /**
	   * Loads every list's status for the category, builds the parallel name and selection arrays,
	   * marks the lists the item already targets, and shows a multi-choice dialog. The choice
	   * listener gets this activity, and the Save listener gets the same PantryListVO list and
	   * categoryId to write the choices back.
	   */
	  public final void showTargetPickListDialog(long categoryId) {
  		
  		List<PantryListVO> lists = shoppingListDAO.getItemMultipleListsStatus(categoryId);
  		
  		listNames = getListNames(lists);
  		 // Sized to the list so it lines up index by index with listNames and the PantryListVO
  		 // list.
  		 selections = new  boolean[lists.size()] ;
  		 
  		 setTargetListSelections(lists, selections);
  		  alert = new AlertDialog.Builder(context)
  	        .setTitle("Pick lists to auto add in the future")
  	        .setMultiChoiceItems(listNames, selections,
  	                 new SelectionChoiceListener(this))
  	        .setPositiveButton("Save",
  	                new ConfirmTargetListClickListener(this, lists, categoryId))
  	        .setNegativeButton("Cancel", new AutoAddCancelListener(this)).create();
  		  alert.show();
  		
  	}
	  
	  
	  
	  /**
	   * One name per list, in list order; an empty list gives an empty array.
	   */
	  final CharSequence[] getListNames(List<PantryListVO> lists) {
	  		CharSequence[] listNames = new CharSequence[lists.size()];
	    		  
	  		int count = 0;
	  		for (PantryListVO itemVO : lists)
	  		{
	  			listNames[count] = itemVO.getListName();
	  			count++;
	  		}
	    		 
	  		return listNames;
	  	}

	  /**
	   * "Y" becomes true and any other value becomes false. selections must be at least as long as
	   * lists.
	   */
	  void setTargetListSelections(List<PantryListVO> lists, boolean[] selections)
	  {
		  int count =0;
		  for (PantryListVO tld : lists)
	    		{
	    			if(tld.getItemTargetsThisList().equals("Y"))
	    			{
	    				selections[count] = true;
	    			}else
	    			{
	    				selections[count] = false;
	    			}
	    			count++;
	    		}
	  }
	  
	  /**
	   * The reverse of setTargetListSelections: each checked index writes "Y" and each unchecked
	   * index writes "N" into the PantryListVO at the same position. It always returns 0.
	   */
	  public final int extractSelectionsIntoTargetListData(List<PantryListVO> lists, boolean[] selections)
	  {
		  int count =0;
		  for (PantryListVO tld : lists)
	    		{
	    			if(selections[count])
	    			{
	    				tld.setItemTargetsThisList("Y");
	    			}else
	    			{
	    				tld.setItemTargetsThisList("N");
	    			}
	    			count++;
	    		}
		return 0;
	  }
	  
	  
	  
	  /**
	   * Handles the results of the other screens by request code. A result that is not OK or has
	   * null data is ignored, and when data is present its extras are dereferenced without a
	   * check.
	   */
	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
		  switch (requestCode) {
		  // Expiry date result. A delete of "Y" clears the expiry, a delete of "N" stores a new
		  // date, and a missing delete extra changes nothing.
		  case 1:
			  
		      if (resultCode == Activity.RESULT_OK) {
		    	  if (data != null) 
		    	  {
		    	
			 		Bundle extras = data.getExtras();
			 		String delete = extras.getString("delete");
			 		if (delete != null && delete.equals("Y"))
			 		{
			 			// Both flags are set to "N" before cancelExpiryAlertReminders runs,
			 			// because that method acts only on flags that are already "N".
			 			pantryVO.setExpirySet("N");
			 			pantryVO.setAlertSet("N");
			 			setPantryData();
			 			cancelExpiryAlertReminders();

			 		}else if (delete != null && delete.equals("N"))
			 		{
			 			expiryDateYear = extras.getInt("year");
		                expiryDateMonth = extras.getInt("month");
		                expiryDateDay = extras.getInt("day");
		                expiryFormattedDate = extras.getString("formattedDate");
		                pantryVO.setExpiryYear(expiryDateYear);
		                pantryVO.setExpiryMonth(expiryDateMonth);
		                pantryVO.setExpiryDay(expiryDateDay);
		                pantryVO.setExpirySet("Y");
		                
		                // Redraws with the new date so the hidden rows appear. The date button is
		                // then overwritten with the formatted text from the result.
		                setPantryData();

		                Log.d(TAG, "selected expiryDateYear is :" + expiryDateYear + ", expiryDateMonth is :" + expiryDateMonth
		                		+  ", expiryDateDay :" + expiryDateDay + ", formattedDate :" + expiryFormattedDate);

		                pickExpiryDateButton.setText(expiryFormattedDate);
		                
		                try {
							// Pattern K gives hours 0 to 11, so a stored 19:30 is shown as "7:30
							// PM".
							SimpleDateFormat dateFormatParser = new SimpleDateFormat("H:mm");
							java.util.Date time = dateFormatParser.parse(pantryVO.getExpiryHour() + ":" + pantryVO.getExpiryMinute());
							
		                    Log.d(TAG, " setting expiry time button, hour :" + pantryVO.getExpiryHour() + ", pantryVO.getExpiryMinute() :" + pantryVO.getExpiryMinute() );
							SimpleDateFormat timeFormat = new SimpleDateFormat("K:mm a");
							pickExpiryTimeButton.setText(timeFormat.format(time));
							
						} catch (Exception e) {
						}
	    	  
			 		}
	    	  }
		      }
		      
		      break;
		  // Expiry time result, in 24-hour form. setPantryData redraws first, then the time button
		  // takes the formatted text from the result. hour12 and ampm are only logged.
		  case 2:
		      if (resultCode == Activity.RESULT_OK) {
		    	  if (data != null) 
		    	  {
			 		Bundle extras = data.getExtras();
			 		expiryTimeHour = extras.getInt("hour");
			 		expiryTimeMin = extras.getInt("min");
		                expiryFormattedTime = extras.getString("formattedTime");
		                pantryVO.setExpiryHour(expiryTimeHour);
		                pantryVO.setExpiryMinute(expiryTimeMin);
		                setPantryData();

		      			int hour = extras.getInt("hour12");
		     			String am = extras.getString("ampm");
		    			

		                Log.d(TAG, "selected timeHour is :" + expiryTimeHour + ", timeMin is :" + expiryTimeMin
		                		+  ", 12hour :" + hour + ", am/pm :" + am
		                		+ ", formattedTime :" + expiryFormattedTime);

		                pickExpiryTimeButton.setText(expiryFormattedTime);
	    	  
		    	  }
		      }
		      
		      
		      break;
		  // Repetition result. Any delete value other than "Y", including a missing one, stores
		  // the new period. The button shows the formatted text from the result rather than
		  // calling processRepetitionData.
		  case 3:
		      if (resultCode == Activity.RESULT_OK) {
		    	  if (data != null) 
		    	  {
			 		Bundle extras = data.getExtras();
			 		String delete = extras.getString("delete");
			 		if (delete != null && delete.equals("Y"))
			 		{
			 			pantryVO.setRepetitionSet("N"); 
			 			pickRepetitionButton.setText("Non Recurring");
			 		}else
			 		{
			 			
				 		int periodType = extras.getInt("periodType");
				 		int periodValue = extras.getInt("periodValue");
				 		repetitionFormattedText = extras.getString("formattedPeriod");
				 		int type = extras.getInt("type");

				 		pantryVO.setRepetitionType(type);
				 		pantryVO.setRepetitionValue(periodValue);
				 		pantryVO.setRepetitionPeriodType(periodType);
				 		pantryVO.setRepetitionSet("Y"); 

			                Log.d(TAG, "periodType :" + periodType + ", periodValue:" + periodValue+ ", repetionType:"
			                		+ type 
			                		+ ", formattedTime :" + repetitionFormattedText);

			                pickRepetitionButton.setText(repetitionFormattedText);
			 		
	                }
	    	  
		    	  }
		      }
		      
		      break;

		  // Alert result. The delete path clears the flag and cancels the alert slot when its
		  // moment is still in the future. The other path stores the durations both in the fields
		  // that setAlarm uses and in the PantryVO.
		  case 4:
		      if (resultCode == Activity.RESULT_OK && resultCode == Activity.RESULT_OK) {
		    	  if (data != null) 
		    	  {
			 		Bundle extras = data.getExtras();
			 		String delete = extras.getString("delete");
			 		if (delete != null && delete.equals("Y"))
			 		{
			 			pantryVO.setAlertSet("N");
		                pickAlertButton.setText("No Alert");
		                cancelExpiryAlertReminders();

			 		}else
			 		{
	        			 alertDays = extras.getInt("days");
		        		 alertMinutes = extras.getInt("minutes");
		        		 alertHours = extras.getInt("hours");
		        		 formattedAlertDate = extras.getString("formattedAlertDate");
			    		 pantryVO.setAlertSet("Y");
			    		 pantryVO.setAlertDays(alertDays);
			    		 pantryVO.setAlertHours(alertHours);
			    		 pantryVO.setAlertMinutes(alertMinutes);
	                     // Rebuilds the alert button and alertNotificationMessage, which Save then
	                     // copies into the alarm bundles. formattedAlertDate is only logged.
	                     processAlertData();
			                Log.d(TAG, "alertDays :" + alertDays + ", alertHours:" + alertHours+ ", alertMinutes:"
			                		+ alertMinutes 
			                		+ ", formattedAlertDate :" + formattedAlertDate);
			 		
	                }
	    	  
		    	  }
		      }
		      
		      break;
		  // Location result. The new location id is stored, and the spinner is rebuilt from a
		  // fresh location list so that a location created on the other screen appears and is
		  // selected.
		  case 5:
			  if (resultCode == Activity.RESULT_OK)
			  {
	    		 if (data != null) {
	    			 
	 		 		Bundle extras = data.getExtras();
	 		 		long newStorageId = extras.getLong("newStorageId");
	 		 		
	 		 		pantryVO.setPantryId(newStorageId);

	 		 		 setPantryLocationSpinners(true);	    			 
	    		 }
			  }
			  break;
		  }
		
		}
	  
	  
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
		    	
		    // Item ids 1 and 2 are the values that onOptionsItemSelected switches on, and both
		    // actions are always shown in the action bar.
		    menu.add(Menu.NONE, 1, 1, "Cancel")
		    .setIcon(R.drawable.ic_action_cancel).setShowAsAction(
	                                MenuItem.SHOW_AS_ACTION_ALWAYS);
		    
		    menu.add(Menu.NONE, 2, 1, "Save")
	    .setIcon(R.drawable.ic_action_accept).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);	 		
		   
	        return true;
	    }	  
	    
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			boolean handled = true;
			switch (item.getItemId()) {
			
			// Finishes without setting a result, so the caller receives RESULT_CANCELED and
			// nothing is stored.
			case 1: // cancel
				finish();
				break;
				
			case 2:
	
				// Text that Utility.isFloat rejects leaves the previous quantity in place instead
				// of failing.
				if (Utility.isFloat(qtyInStockEditText.getText().toString()) )
	    		{
					 pantryVO.setQuantityInPantry(Float.valueOf(qtyInStockEditText.getText().toString() ));

	    		}
				  pantryVO.setNote(noteEditText.getText().toString());

				if (pantryVO.getExpirySet().equals("Y"))
				
   		      {

     		  // The auto-add quantity is read only when the box is checked and the text parses;
     		  // otherwise the stored quantity stays.
     		  if (autoAddAlertCheckBox.isChecked())
 			  {
     			 pantryVO.setAutoAdd("Y");
     	    		if (Utility.isFloat(qtyToAutoAddEditText.getText().toString()) )
     	    		{
     					 pantryVO.setAutoAddQty(Float.valueOf(qtyToAutoAddEditText.getText().toString() ));
     	    		}

 			  }else
 			  {
     			 pantryVO.setAutoAdd("N");
     			
 			  }
   		      }else 
   		      {
   		    	// Without an expiry date the dependent settings are reset, and the auto-add
   		    	// quantity of 1 and the 7:30 expiry time are stored with the item.
   		    	pantryVO.setAlertSet("N");
	   			pantryVO.setAutoAdd("N");
	   			pantryVO.setRepetitionSet("N");
	   			pantryVO.setAutoAddQty(1);
	   			pantryVO.setExpiryHour(7);
	   			pantryVO.setExpiryMinute(30);
   		      }

				// Both text fields have already been copied into pantryVO, so the update stores
				// everything edited on this screen. The alert slot is cleared only when the update
				// reports success.
				if (itemDAO.updatePantryItem(pantryVO, pantryId))
				{
					cancelAlarm();
				}
				  
				// The sync starts and the alarms are scheduled whatever the update returned.
				Utility.startPostNewSync(context);
				
				setAlarm(pantryVO);
			
				
	            // Every value is converted to a String because the event parameters are a
	            // String-to-String map.
	            Map<String, String> params = new HashMap<String, String>(); 
	            params.put("pantryItemName", pantryVO.getItemName());
	            params.put("location", pantryVO.getPantryLocationName()); 
	            params.put("expirySet", pantryVO.getExpirySet()); 
	            params.put("alertSet", pantryVO.getAlertSet()); 
	            params.put("repetitionSet", pantryVO.getRepetitionSet()); 
	            params.put("repetitionPeriod", Integer.toString(pantryVO.getRepetitionPeriodType())); 
	            params.put("repetitionValue", Integer.toString(pantryVO.getRepetitionValue())); 
	            params.put("repetitionType", Integer.toString(pantryVO.getRepetitionType())); 
	            params.put("autoAddAfterExpiry", pantryVO.getAutoAdd()); 
	            params.put("autoAddQty", Float.toString(pantryVO.getAutoAddQty())); 

	            ErrorReporter.logEvent("EditPantryActivity: Pantry Item Updated", params); 
	            
            // The caller receives RESULT_OK with a "toastMessage" extra.
            Intent intent = new Intent();
		 	intent.putExtra("toastMessage", "Pantry item updated");
		   	setResult(RESULT_OK, intent);
	        finish();

	        break;

			case android.R.id.home:
			        finish();
			        break;
			default:
				// Any other item goes to the superclass, and its answer becomes the return value.
				handled = super.onOptionsItemSelected(item);
				break;
			}

			return handled;
		}  
	  
	  
	  @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        // Pairs with the restore in onCreate, which reads "pantryVO" back before falling back
	        // to the database.
	        outState.putSerializable("pantryVO", pantryVO);
	    }
	  
	  
		@Override
		public void onStart() {
			super.onStart();

		    // Started in onStart and ended in onStop, so the reporting session covers exactly the
		    // time the activity is visible.
		    ErrorReporter.startSession(this, "YOUR_API_KEY");
			
		}

		
		
		@Override
		public void onStop() {
			super.onStop();

		    ErrorReporter.endSession(this);
			
		}

	
}
