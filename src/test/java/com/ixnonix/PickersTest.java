package com.ixnonix;

import static com.ixnonix.TestSupport.actionBarItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import net.simonvt.widget.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * The date, due-time, repetition and alert pickers: what each hands back to its caller when
 * saved, cleared or given a shortcut button.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
	}

	private static Intent result(Activity picker) {
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return shadowOf(picker).getResultIntent();
	}

	/** A tap on the picker's "+" button, as a person changes its value. */
	private static void plus(NumberPicker picker) {
		((ViewGroup) picker).getChildAt(0).performClick();
	}

	@Test
	public void datePickerSavesThePickedDateOrTomorrowOrAClearedExpiry() throws Exception {
		Intent start = new Intent(context, DatePickerActivity.class).putExtra("year", 2026).putExtra("month", 1).putExtra("day", 28);
		DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, start).setup().get();
		assertTrue(TestSupport.screenText(picker).contains("Sat, 28 Feb 2026"));
		actionBarItem(picker, 3);
		Intent saved = result(picker);
		assertEquals(2026, saved.getIntExtra("year", 0));
		assertEquals(1, saved.getIntExtra("month", -1));
		assertEquals(28, saved.getIntExtra("day", 0));
		assertEquals("28 Feb 2026", saved.getStringExtra("formattedDate"));
		assertEquals("N", saved.getStringExtra("delete"));

		picker = Robolectric.buildActivity(DatePickerActivity.class, start).setup().get();
		picker.findViewById(R.id.tomorrows_date_button).performClick();
		actionBarItem(picker, 3);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		saved = result(picker);
		assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), saved.getIntExtra("day", 0));
		assertEquals(tomorrow.get(Calendar.MONTH), saved.getIntExtra("month", -1));

		picker = Robolectric.buildActivity(DatePickerActivity.class, start).setup().get();
		actionBarItem(picker, 1);
		assertEquals("Y", result(picker).getStringExtra("delete"));
	}

	@Test
	public void dueTimePickerSavesTheTimeOrClosedOrOpenAllDay() throws Exception {
		Intent start = new Intent(context, DueTimePickerActivity.class).putExtra("hour", 21).putExtra("min", 5).putExtra("title", "MON : Opens at").putExtra("from", "editShoppingList");
		DueTimePickerActivity picker = Robolectric.buildActivity(DueTimePickerActivity.class, start).setup().get();
		actionBarItem(picker, 2);
		Intent saved = result(picker);
		assertEquals(21, saved.getIntExtra("hour", 0));
		assertEquals(5, saved.getIntExtra("min", 0));
		assertEquals(9, saved.getIntExtra("hour12", 0));
		assertEquals("PM", saved.getStringExtra("ampm"));

		picker = Robolectric.buildActivity(DueTimePickerActivity.class, start).setup().get();
		picker.findViewById(R.id.closed_button).performClick();
		assertTrue(result(picker).getBooleanExtra("closed", false));
		picker = Robolectric.buildActivity(DueTimePickerActivity.class, start).setup().get();
		picker.findViewById(R.id.open_allday_button).performClick();
		assertTrue(result(picker).getBooleanExtra("openAllDay", false));

		Intent fromElsewhere = new Intent(start);
		fromElsewhere.removeExtra("from");
		picker = Robolectric.buildActivity(DueTimePickerActivity.class, fromElsewhere).setup().get();
		assertTrue(!picker.findViewById(R.id.closed_button).isShown());
	}

	@Test
	public void repetitionPickerSavesTheCountUnitAndKind() throws Exception {
		Intent start = new Intent(context, RepetitionPickerActivity.class).putExtra("periodType", 1).putExtra("periodValue", 1).putExtra("type", 0);
		RepetitionPickerActivity picker = Robolectric.buildActivity(RepetitionPickerActivity.class, start).setup().get();
		assertTrue(TestSupport.screenText(picker).contains("Repeat every 1 week"));
		plus(picker.numberPicker);
		String label = ((TextView) picker.findViewById(R.id.repetitionTimeSelectionLabel)).getText().toString();
		assertTrue(label, label.startsWith("Repeat every 2 weeks") && label.contains("after the next purchase"));
		actionBarItem(picker, 3);
		Intent saved = result(picker);
		assertEquals(1, saved.getIntExtra("periodType", -1));
		assertEquals(2, saved.getIntExtra("periodValue", 0));
		assertEquals(0, saved.getIntExtra("type", -1));
		assertTrue(saved.getStringExtra("formattedPeriod").startsWith("Repeat every 2 weeks"));

		picker = Robolectric.buildActivity(RepetitionPickerActivity.class, start).setup().get();
		actionBarItem(picker, 1);
		assertEquals("Y", result(picker).getStringExtra("delete"));
	}

	@Test
	public void alertPickerSavesTheOffsetBeforeExpiry() throws Exception {
		Intent start = new Intent(context, AlertDatePickerActivity.class).putExtra("days", 1).putExtra("hours", 0).putExtra("minutes", 0)
				.putExtra("expiryDateYear", 2026).putExtra("expiryDateMonth", 2).putExtra("expiryDateDay", 1)
				.putExtra("expiryDateHour", 0).putExtra("expiryDateMin", 30);
		AlertDatePickerActivity picker = Robolectric.buildActivity(AlertDatePickerActivity.class, start).setup().get();
		plus((NumberPicker) picker.findViewById(R.id.hoursNumberPicker));
		String screen = TestSupport.screenText(picker);
		assertTrue(screen, screen.contains("1 day , 1 hour before expiry"));
		assertTrue(screen, screen.contains("Expiry date: 01 Mar, 2026, 12:30 AM"));
		assertTrue(screen, screen.contains("Alert date: 27 Feb, 2026, 11:30 PM"));
		actionBarItem(picker, 3);
		Intent saved = result(picker);
		assertEquals(1, saved.getIntExtra("days", 0));
		assertEquals(1, saved.getIntExtra("hours", 0));
		assertEquals(0, saved.getIntExtra("minutes", -1));
		assertEquals("1 day , 1 hour before expiry", saved.getStringExtra("formattedAlertDate"));

		picker = Robolectric.buildActivity(AlertDatePickerActivity.class, start).setup().get();
		actionBarItem(picker, 1);
		assertEquals("Y", result(picker).getStringExtra("delete"));
	}
}
