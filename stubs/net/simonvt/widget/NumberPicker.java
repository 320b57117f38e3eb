// Stand-in for the simonvt NumberPicker widget (a backport of the platform number picker).
package net.simonvt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.NumberPickerValueListener;

/**
 * Picks a whole number between a minimum and a maximum: "+" and "-" step the value (wrapping at
 * the ends) and the middle shows it, or its displayed value when displayed values are set.
 * A step the user takes tells the value-change listener.
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener {

	private final Button increment;
	private final Button decrement;
	private final TextView valueText;
	private int minValue;
	private int maxValue;
	private int value;
	private String[] displayedValues;
	private NumberPickerValueListener listener;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		increment = new Button(context);
		increment.setText("+");
		increment.setOnClickListener(this);
		valueText = new TextView(context);
		valueText.setGravity(Gravity.CENTER);
		valueText.setTextSize(20);
		decrement = new Button(context);
		decrement.setText("-");
		decrement.setOnClickListener(this);
		addView(increment);
		addView(valueText);
		addView(decrement);
		showValue();
	}

	public int getValue() {
		return value;
	}

	/** Same as getValue. */
	public int a() {
		return getValue();
	}

	public void setValue(int value) {
		this.value = Math.max(minValue, Math.min(maxValue, value));
		showValue();
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
		if (maxValue < minValue) {
			maxValue = minValue;
		}
		setValue(value);
	}

	/** Same as setMinValue. */
	public void b(int minValue) {
		setMinValue(minValue);
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		if (minValue > maxValue) {
			minValue = maxValue;
		}
		setValue(value);
	}

	/** Same as setMaxValue. */
	public void c(int maxValue) {
		setMaxValue(maxValue);
	}

	/** Texts shown for the values min..max, in order; null shows the numbers. */
	public void setDisplayedValues(String[] displayedValues) {
		this.displayedValues = displayedValues;
		showValue();
	}

	public void setOnValueChangedListener(NumberPickerValueListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		int next = value + (view == increment ? 1 : -1);
		if (next > maxValue) {
			next = minValue;
		} else if (next < minValue) {
			next = maxValue;
		}
		changeValueByUser(next);
	}

	private void changeValueByUser(int newValue) {
		int oldValue = value;
		setValue(newValue);
		if (oldValue != value && listener != null) {
			listener.onValueChange(this, oldValue, value);
			listener.onValueChanged(this, oldValue, value);
		}
	}

	private void showValue() {
		int index = value - minValue;
		if (displayedValues != null && index >= 0 && index < displayedValues.length) {
			valueText.setText(displayedValues[index]);
		} else {
			valueText.setText(String.valueOf(value));
		}
	}
}
