// Stand-in for the simonvt TimePicker widget (a backport of the platform time picker).
package net.simonvt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Picks a time of day in 12-hour form: an hour (1-12), a minute and AM/PM, each a
 * {@link NumberPicker}. The one-letter names are the ones the code calls.
 */
public class TimePicker extends LinearLayout {

	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;
	private final NumberPicker amPmPicker;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		hourPicker = new NumberPicker(context);
		hourPicker.setMaxValue(12);
		hourPicker.setMinValue(1);
		minutePicker = new NumberPicker(context);
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
		String[] minutes = new String[60];
		for (int i = 0; i < 60; i++) {
			minutes[i] = String.format("%02d", i);
		}
		minutePicker.setDisplayedValues(minutes);
		amPmPicker = new NumberPicker(context);
		amPmPicker.setMaxValue(1);
		amPmPicker.setMinValue(0);
		amPmPicker.setDisplayedValues(new String[] {"AM", "PM"});
		addView(hourPicker);
		addView(minutePicker);
		addView(amPmPicker);
	}

	/** Sets the hour, 0-23. */
	public void a(Integer hourOfDay) {
		int hour12 = hourOfDay % 12;
		hourPicker.setValue(hour12 == 0 ? 12 : hour12);
		amPmPicker.setValue(hourOfDay < 12 ? 0 : 1);
	}

	/** Sets the minute. */
	public void b(Integer minute) {
		minutePicker.setValue(minute);
	}

	/** The hour, 0-23. */
	public int a() {
		return hourPicker.getValue() % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
	}

	/** The minute. */
	public int c() {
		return minutePicker.getValue();
	}

	/** The hour in 12-hour form, 1-12. */
	public int d() {
		return hourPicker.getValue();
	}

	/** "AM" or "PM". */
	public String e() {
		return amPmPicker.getValue() == 0 ? "AM" : "PM";
	}

	/** The time as shown, e.g. "6:05 PM". */
	public String f() {
		return d() + ":" + String.format("%02d", c()) + " " + e();
	}
}
