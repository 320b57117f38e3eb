/*
 * Opens AlertDatePickerActivity for a pantry item and seeds it with values read from the
 * activity's pantryVO. When an alert is already set, the stored alert days, hours and minutes are
 * sent; otherwise all three are sent as 0. The expiry year, month, day, hour and minute are sent
 * in both cases. The picker is started for a result with request code 4, so its answer comes back
 * through the activity's onActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixnonix.AlertDatePickerActivity;
import com.ixnonix.EditPantryActivity;

@SuppressWarnings("deprecation")
public final class AlertDatePickerClickListener implements View.OnClickListener {
	
	private EditPantryActivity activity;
	private final Context context;

	public AlertDatePickerClickListener(EditPantryActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final void onClick(View v) {
		
		// alertSet must not be null here, because equals is called on it. Only the exact string
		// "Y" selects the stored offset, so "y", "N" or "" all fall to the zero branch.
		if (activity.pantryVO.getAlertSet().equals("Y")) {
			
			final Intent intent = new Intent(context, AlertDatePickerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("days", activity.pantryVO.getAlertDays());
			bundle.putInt("hours", activity.pantryVO.getAlertHours());
			bundle.putInt("minutes", activity.pantryVO.getAlertMinutes());
			Log.d(activity.TAG, "expiryDateYear is **************************** :" 
					+ activity.pantryVO.getExpiryYear());
			bundle.putInt("expiryDateYear", activity.pantryVO.getExpiryYear());
			bundle.putInt("expiryDateMonth", activity.pantryVO.getExpiryMonth());
			bundle.putInt("expiryDateDay", activity.pantryVO.getExpiryDay());
			bundle.putInt("expiryDateHour", activity.pantryVO.getExpiryHour());
			bundle.putInt("expiryDateMin", activity.pantryVO.getExpiryMinute());
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 4);
		
		} else {
			
			final Intent intent = new Intent(context, AlertDatePickerActivity.class);
			Bundle bundle = new Bundle();
			// With no alert set, the picker opens at days 0, hours 0 and minutes 0, whatever alert
			// values pantryVO still holds.
			bundle.putInt("days", 0);
			bundle.putInt("hours", 0);
			bundle.putInt("minutes", 0);
			bundle.putInt("expiryDateYear", activity.pantryVO.getExpiryYear());
			bundle.putInt("expiryDateMonth", activity.pantryVO.getExpiryMonth());
			bundle.putInt("expiryDateDay", activity.pantryVO.getExpiryDay());
			bundle.putInt("expiryDateHour", activity.pantryVO.getExpiryHour());
			bundle.putInt("expiryDateMin", activity.pantryVO.getExpiryMinute());
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 4);
		
		}
			
	}
		
}
