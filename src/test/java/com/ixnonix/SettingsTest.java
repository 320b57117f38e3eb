package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import com.ixnonix.services.LocationProximityService;
import com.ixnonix.services.SyncManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import unnamed.DatabaseManager;

/**
 * The settings screen: the country picks the barcode country code and the currency, a new tax rate
 * joins the list of rates, and the proximity setting stops or starts the proximity service.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SharedPreferences prefs;
	private ActivityController<SettingsActivity> controller;
	private SettingsActivity settings;

	@Before
	public void setUp() throws Exception {
		prefs = PreferenceManager.getDefaultSharedPreferences(TestSupport.freshDatabase());
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		settings = controller.get();
	}

	@Test
	public void aCountryPicksItsCodeAndCurrencyWhichAreStoredOnLeaving() {
		ListPreference country = (ListPreference) settings.findPreference("countrySelection");
		country.setValue("GB");
		assertEquals("United Kingdom", String.valueOf(country.getSummary()));
		assertEquals("GB", String.valueOf(settings.findPreference("countryCode").getSummary()));
		assertEquals("£", String.valueOf(settings.findPreference("currencySymbol").getSummary()));

		controller.pause();
		assertEquals("GB", prefs.getString("countryCode", null));
		assertEquals("£", prefs.getString("currencySymbol", null));
	}

	private static String storedRates() {
		return DatabaseManager.getGroceryDao(RuntimeEnvironment.getApplication()).getSettings().getTaxRates();
	}

	private static boolean syncQueued() {
		Intent service;
		boolean queued = false;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			queued |= service.getComponent().getClassName().equals(SyncManagerService.class.getName())
					&& "postNew".equals(service.getStringExtra("action"));
		}
		return queued;
	}

	@Test
	public void aNewTaxRateJoinsTheRatesOnceAndOnlyWhenItIsANumber() {
		EditTextPreference add = (EditTextPreference) settings.findPreference("addNewTaxRate");
		ListPreference defaultRate = (ListPreference) settings.findPreference("defaultTaxRate");
		String before = storedRates();
		syncQueued();

		assertTrue(add.getOnPreferenceChangeListener().onPreferenceChange(add, "7.5"));
		assertEquals(before + ",7.5", storedRates());
		assertTrue(syncQueued());
		List<CharSequence> choices = Arrays.asList(defaultRate.getEntryValues());
		assertTrue(choices.toString(), choices.contains("7.5"));

		add.getOnPreferenceChangeListener().onPreferenceChange(add, "7.5");
		add.getOnPreferenceChangeListener().onPreferenceChange(add, "seven");
		assertEquals(before + ",7.5", storedRates());
		assertFalse(syncQueued());

		defaultRate.setValue("7.5");
		assertEquals("7.5", String.valueOf(defaultRate.getSummary()));
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("7.5", String.valueOf(((ListPreference) again.findPreference("defaultTaxRate")).getEntry()));
	}

	@Test
	public void turningProximityAlertsOffStopsTheirServiceAndOnStartsIt() {
		CheckBoxPreference off = (CheckBoxPreference) settings.findPreference("disableLocationProximity");
		off.setChecked(true);
		assertEquals(LocationProximityService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		syncQueued();
		off.setChecked(false);
		assertEquals(LocationProximityService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}
}
