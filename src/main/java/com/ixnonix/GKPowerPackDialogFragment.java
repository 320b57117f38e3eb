package com.ixnonix;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import unnamed.GKUpgradeCancelClickListener;
import unnamed.GKUpgradeClickListener;

/**
 * Upgrade offer shown where a paid feature is asked for: the caller's message, the fixed list of
 * benefits, and Upgrade and Cancel buttons. The host activity implements GKPowerPackDialogListener.
 */
public class GKPowerPackDialogFragment extends DialogFragment {

	public interface GKPowerPackDialogListener {
		void onGKUpgradePressed();
	}

	private String message;

	public GKPowerPackDialogFragment() {
	}

	public GKPowerPackDialogFragment(String message) {
		this.message = message;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.power_pack_dialog, container, false);
		((TextView) view.findViewById(R.id.powerPackMessage)).setText(message);
		((Button) view.findViewById(R.id.powerPackUpgradeButton)).setOnClickListener(new GKUpgradeClickListener(this));
		((Button) view.findViewById(R.id.powerPackCancelButton)).setOnClickListener(new GKUpgradeCancelClickListener(this));
		return view;
	}

}
