package com.ixnonix;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker whose result goes to the host activity's onDateSet. A date of 0, 0, 0 opens on today.
 */
public class FragmentDatePickerDialog extends DialogFragment {

	private int year;
	private int month;
	private int day;

	public FragmentDatePickerDialog() {
	}

	public FragmentDatePickerDialog(Context context, int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (year == 0 && month == 0 && day == 0) {
			Calendar today = Calendar.getInstance();
			year = today.get(Calendar.YEAR);
			month = today.get(Calendar.MONTH);
			day = today.get(Calendar.DAY_OF_MONTH);
		}
		return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener) getActivity(), year, month, day);
	}

}
