/*
 * Shows the settings screen from an XML preference resource and keeps preference summaries, the
 * default tax rate choices and the country and currency values in step with the user's edits.
 * onCreate loads the saved tax rates through the grocery DAO, removes duplicates, sorts them and
 * offers them as the default tax rate list, while caching the country code, currency symbol,
 * default tax rate and add-tax-rate preferences. While the screen is resumed, shared preference
 * changes arrive in onSharedPreferenceChanged, which records pending country code and currency
 * values and sets a flag for each. On pause or on the Up button, the flagged values are committed
 * and copied back into the text preferences; the proximity checkbox stops or starts the location
 * service directly.
 */
package com.ixnonix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.ixnonix.model.SettingsVO;
import com.ixnonix.services.LocationProximityService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.StringFloatComparator;
import unnamed.TaxRateChangeListener;
import unnamed.GroceryDao;
import unnamed.DatabaseManager;

public class SettingsActivity extends SherlockPreferenceActivity implements OnSharedPreferenceChangeListener {
	int timeHour = 06;
	int timeMin = 00;
	String formattedTime = "6:00 AM";
	/**
	 * Found by key in onCreate; its summary and default value follow a country picked in the
	 * country list.
	 */
	Preference countryCodePreference;
	Preference currencySymbolPreference;
	Preference addNewTaxRate;
	public ListPreference defaultTaxRatePreference;
	public GroceryDao commonDAO = null;
	public Context context;
	private String taxRates;
	SharedPreferences.Editor editor;
	/**
	 * Pending values, written out by resetPreferenceValue only when the matching flag is set.
	 */
	private String selectedCountryCode = "US";
	private String selectedCurrencySymbol = "$";
	/**
	 * Set to true when a value changes and never reset, so once set, every later pause writes that
	 * value again.
	 */
	private boolean currencyChanged = false;
	private boolean countryCodeChanged = false;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the views created afterwards use it.
		setTheme(R.style.Theme_MyTheme_Settings);
		super.onCreate(savedInstanceState);
		context = this;
		ActionBar actionBar = getSupportActionBar();
		// A press on the Up arrow arrives as android.R.id.home in onOptionsItemSelected.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		
		// The plan flag "plc" only chooses the title.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean planType = prefs.getBoolean("plc", false);
		if (!planType){
			actionBar.setTitle("Grocery King(Free Version)");
		} else {
			actionBar.setTitle("Grocery King(Paid Upgraded Version)");
		}
		
		// Must run before the loop below, which walks the preference hierarchy this inflates.
		addPreferencesFromResource(R.xml.preferences);
	    
	    editor = prefs.edit();
	    
	    commonDAO = DatabaseManager.getGroceryDao(context);
		       
		SettingsVO settings = commonDAO.getSettings();
		taxRates = settings.getTaxRates();
		String lineSeparator = ",";
    
		// Tax rates are stored as one comma-separated string; the LinkedHashSet keeps the first
		// copy of each entry in its original order, so "8.25,5,8.25" becomes [8.25, 5] before
		// StringFloatComparator orders it. An empty string yields one empty entry.
		LinkedHashSet<String> taxRatesSet = new LinkedHashSet<String>(Arrays.asList(taxRates.split(lineSeparator)));
		List<String> listTaxRates = new ArrayList<String>(taxRatesSet);
		
		Collections.sort(listTaxRates, new StringFloatComparator(this));
		
		// The same array serves as entries and entry values, so the stored value equals the text
		// shown.
		String[] taxRatesList = listTaxRates.toArray(new String[0]);
		
		// Locate the tax and currency preferences and initialize all summaries
		for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
			
			Preference preference = getPreferenceScreen().getPreference(i);
	        if (preference instanceof PreferenceCategory) {
	            PreferenceCategory pCat = (PreferenceCategory) preference;
	            for (int j = 0; j < pCat.getPreferenceCount(); j++) {
	            	Preference pref = pCat.getPreference(j);
	            	
	            	if (pref.getKey().equals("currencySymbol"))
	            		currencySymbolPreference = pref;
	            	else if (pref.getKey().equals("countryCode"))
	            		countryCodePreference = pref;
	            	else if (pref.getKey().equals("defaultTaxRate"))
	            		defaultTaxRatePreference = (ListPreference) pref;
	            	else if (pref.getKey().equals("addNewTaxRate"))
	            		addNewTaxRate = pref;
	            }
	        }
		// Sets each preference's summary from its stored value, descending into categories.
		initSummary(getPreferenceScreen().getPreference(i));
		}	
		
		// Edits to the add-tax-rate field are handled by TaxRateChangeListener with the settings
		// loaded above, so onSharedPreferenceChanged does nothing for that key.
		addNewTaxRate.setOnPreferenceChangeListener(new TaxRateChangeListener(this, settings));
		defaultTaxRatePreference.setEntries(taxRatesList);
		defaultTaxRatePreference.setEntryValues(taxRatesList);
		// getEntry is null when the stored value matches none of the tax rates, and the summary
		// then stays as before.
		if (defaultTaxRatePreference.getEntry() != null)
			defaultTaxRatePreference.setSummary(defaultTaxRatePreference.getEntry());
		
	}


	/**
	 * Called from onPause and the Up button; commit writes synchronously, before the values are
	 * mirrored into the text preferences.
	 */
	private void resetPreferenceValue(){
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = prefs.edit();
		
		if (countryCodeChanged)
			editor.putString("countryCode", selectedCountryCode);
		if (currencyChanged)
			editor.putString("currencySymbol", selectedCurrencySymbol);
		
		editor.commit();
		resetElementValue();
	}
	
	/**
	 * Copies the pending values into both text preferences so their edit dialogs show them.
	 */
	private void resetElementValue(){
		EditTextPreference codeET = (EditTextPreference) this.findPreference("countryCode");
	    EditTextPreference currencyET = (EditTextPreference) this.findPreference("currencySymbol");
		
	    if (countryCodeChanged){
			codeET.setText(selectedCountryCode);       	
			codeET.setDefaultValue(selectedCountryCode);
			countryCodePreference.setDefaultValue(selectedCountryCode);
		}

		if (currencyChanged){
			currencyET.setText(selectedCurrencySymbol);       	
			currencyET.setDefaultValue(selectedCurrencySymbol);
			currencySymbolPreference.setDefaultValue(selectedCurrencySymbol);
		}			
	}
	
	/**
	 * findPreference returns null for a key that is not on this screen, and null fails every
	 * instanceof test, so such changes are ignored.
	 */
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		Preference pref = findPreference(key);
		
		 if (pref instanceof ListPreference) {		        
			 ListPreference listPref = (ListPreference) pref;		        
			 pref.setSummary(listPref.getEntry());
			
			if (key.equals("countrySelection")) {
				// The position of the chosen country indexes both resource arrays, so
				// R.array.countryCodes and R.array.currencies must follow the list's entry order.
				// For example, a pick at index 2 takes countryCodes[2] and currencies[2].
				int index = ((ListPreference)pref).findIndexOfValue(listPref.getValue());
				CharSequence[] countries = ((ListPreference)pref).getEntries();
				CharSequence[] countryCodes = ((ListPreference)pref).getEntryValues();				
				String[] currencyArray = getResources().getStringArray(R.array.currencies);
				String[] countriesList = getResources().getStringArray(R.array.countryCodes);
				
				// Only summaries and defaults change here; the values are stored later by
				// resetPreferenceValue.
				countryCodePreference.setSummary(countriesList[index]);
				countryCodePreference.setDefaultValue(countriesList[index]);       	
				selectedCountryCode = countriesList[index];
				currencySymbolPreference.setSummary(currencyArray[index]);
				currencySymbolPreference.setDefaultValue(currencyArray[index]);       	
				selectedCurrencySymbol = currencyArray[index];
				countryCodeChanged = true;
				currencyChanged = true;
				
			}
		} else if (pref instanceof EditTextPreference) {
			Log.d("SettingsActivity :", "pref instanceof EditTextPreference, key is ***************** " + key);
			// A hand-typed country code replaces whatever the country list set.
			if (key.equals("countryCode")){
				EditTextPreference etp1 = (EditTextPreference) pref;
				pref.setSummary(etp1.getText());
				countryCodePreference.setDefaultValue(etp1.getText());       	
				selectedCountryCode = etp1.getText();
				countryCodeChanged = true;
			} else if (key.equals("addNewTaxRate")){				
				
			} else if (key.equals("currencySymbol")) {
				EditTextPreference etp1 = (EditTextPreference) pref;
				pref.setSummary(etp1.getText());
				currencySymbolPreference.setDefaultValue(etp1.getText());       	
				selectedCurrencySymbol = etp1.getText();
				currencyChanged = true;
			}
		} else if (pref instanceof CheckBoxPreference) {
			final CheckBoxPreference collapsePref = (CheckBoxPreference) pref;
			// A checked box means proximity is disabled, so the service is stopped; unchecking
			// starts it again.
			if (collapsePref != null && collapsePref.getKey().equals("disableLocationProximity")) { 
				if(collapsePref.isChecked()) {
					context.stopService((new Intent(context, LocationProximityService.class)));					
	        	} else {
	        		context.startService((new Intent(context, LocationProximityService.class)));					
	        	}
			}
		}
	}
	
	private void initSummary(Preference p) {
		if (p instanceof PreferenceCategory) {
			PreferenceCategory pCat = (PreferenceCategory) p;
			for (int i = 0; i < pCat.getPreferenceCount(); i++) {
				initSummary(pCat.getPreference(i));
			}
		} else {
			updatePrefSummary(p);
		}
	}

	/**
	 * A list summary is replaced only when its value matches an entry; a text summary is always
	 * replaced, even with null text.
	 */
	private void updatePrefSummary(Preference p) {
		if (p instanceof ListPreference) {
			ListPreference listPref = (ListPreference) p;
			if (listPref.getEntry() != null) p.setSummary(listPref.getEntry());
		}
		if (p instanceof EditTextPreference) {
			EditTextPreference editTextPref = (EditTextPreference) p;
			p.setSummary(editTextPref.getText());
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    boolean retValue=true;
	    
	    switch(item.getItemId()){
	    	case android.R.id.home:
	    		resetPreferenceValue();
	    		finish();
	    		break;
	    	default:
	    		retValue=super.onOptionsItemSelected(item);
	    		break;
	    }
	    return retValue;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set up a listener whenever a key changes
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregister the listener
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		// Runs after the listener is removed, so these writes do not come back into
		// onSharedPreferenceChanged.
		resetPreferenceValue();
	}
}
