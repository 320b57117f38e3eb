/*
 * Adds a newly entered tax rate to the comma-separated rates in the settings when it parses as a
 * float and is not already listed. It then saves the settings, starts a sync and rebuilds the
 * default tax rate choices from the updated string.
 */
package unnamed;

import android.preference.Preference;

import com.ixnonix.SettingsActivity;
import com.ixnonix.model.SettingsVO;

import java.util.Arrays;
import java.util.List;

public final class TaxRateChangeListener implements Preference.OnPreferenceChangeListener {
	
	public TaxRateChangeListener(SettingsActivity activity, final SettingsVO settings) {
		this.activity = activity;
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {					
		
		String rate = null;
		
		if(Utility.isFloat((String) newValue)){
			rate = ((String) newValue);
			
			boolean isInList = false;
			
			// Matching is by exact string, so "5" and "5.0" count as different rates. The new rate
			// is compared untrimmed but stored trimmed.
			for (String itemRate : Arrays.asList(settings.getTaxRates().split(","))) {
				if(itemRate.equals(rate)){
					isInList = true;
				}
			}
						
			if(!isInList){
				
				String existingTaxRates = settings.getTaxRates();	    					
				
				// For example, "5,7.5" with the new rate "8" becomes "5,7.5,8".
				settings.setTaxRates(existingTaxRates + "," + rate.trim());
				
		    	activity.commonDAO.saveSettings(settings);
				
		    	Utility.startPostNewSync(activity.context);
		    	
		    	preference.setDefaultValue("");
				
				List<String> taxRateList = Arrays.asList(settings.getTaxRates().split(","));
		    	String[] taxRateArray = new String[taxRateList.size()]; 
				taxRateArray = taxRateList.toArray(taxRateArray);
				
				activity.defaultTaxRatePreference.setEntries(taxRateArray);
				activity.defaultTaxRatePreference.setEntryValues(taxRateArray);
				
				if(activity.defaultTaxRatePreference.getEntry() != null){
					activity.defaultTaxRatePreference.setSummary(activity.defaultTaxRatePreference.getEntry());
				}				
				
			}
		}
		// Returns true even for rejected or duplicate input, so the preference accepts the entered
		// value.
		return true;
	}
	
	private SettingsActivity activity;
	private final SettingsVO settings;

}
