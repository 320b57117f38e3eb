// Stand-in for the simonvt NumberPicker's value-change listener (mis-named into this package by the code).
package unnamed;

import net.simonvt.widget.NumberPicker;

/**
 * Told when a {@link NumberPicker}'s value changes. The code implements it under two method
 * names, so both are here and the picker calls both.
 */
public interface NumberPickerValueListener {
	default void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}

	default void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
	}
}
