/*
 * Opens the alert date picker for the activity's reward card, with the result coming back under
 * request code 10. When the card's alert flag is exactly "Y", the extras carry the stored alert
 * days, hours and minutes. Otherwise all three are sent as 0. Both branches also send the card's
 * expiry year, month, day, hour and minute.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixnonix.AlertDatePickerActivity;
import com.ixnonix.EditRewardsActivity;

public final class RewardAlertClickListener implements View.OnClickListener {
    private EditRewardsActivity activity;

    public RewardAlertClickListener(EditRewardsActivity editRewardsActivity) {
        activity = editRewardsActivity;
    }

    @Override
    public final void onClick(View v) {

        // Any flag value other than "Y" takes the default branch; a null flag would throw here,
        // before any intent is built.
        if (activity.rewardCardVO.getAlertSet().equals("Y")) {
            Intent intent = new Intent(activity.context,
                    AlertDatePickerActivity.class);
            Bundle data = new Bundle();
            data.putInt("days", activity.rewardCardVO.getAlertDays());
            data.putInt("hours", activity.rewardCardVO.getAlertHours());
            data.putInt("minutes", activity.rewardCardVO.getAlertMinutes());
            Log.d(activity.TAG, "expiryDateYear is "
                    + "**************************** :"
                    + activity.rewardCardVO.getExpiryYear());
            // The expiry values are copied from the card as they are, in both branches, under the
            // same extra keys.
            data.putInt("expiryDateYear", activity.rewardCardVO.getExpiryYear());
            data.putInt("expiryDateMonth",
                    activity.rewardCardVO.getExpiryMonth());
            data.putInt("expiryDateDay", activity.rewardCardVO.getExpiryDay());
            data.putInt("expiryDateHour", activity.rewardCardVO.getExpiryHour());
            data.putInt("expiryDateMin",
                    activity.rewardCardVO.getExpiryMinute());
            intent.putExtras(data);
            // The picker's reply returns to the activity under request code 10.
            activity.startActivityForResult(intent, 10);
        } else {
            Intent intent = new Intent(activity.context,
                    AlertDatePickerActivity.class);
            Bundle data = new Bundle();
            // A card with no alert set opens the picker at zero days, hours and minutes instead of
            // any stored values.
            data.putInt("days", 0);
            data.putInt("hours", 0);
            data.putInt("minutes", 0);
            data.putInt("expiryDateYear", activity.rewardCardVO.getExpiryYear());
            data.putInt("expiryDateMonth",
                    activity.rewardCardVO.getExpiryMonth());
            data.putInt("expiryDateDay", activity.rewardCardVO.getExpiryDay());
            data.putInt("expiryDateHour", activity.rewardCardVO.getExpiryHour());
            data.putInt("expiryDateMin",
                    activity.rewardCardVO.getExpiryMinute());
            intent.putExtras(data);
            activity.startActivityForResult(intent, 10);
        }

    }

}
