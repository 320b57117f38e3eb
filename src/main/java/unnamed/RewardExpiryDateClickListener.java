/*
 * Opens the date picker for a reward card's expiry date, with the result coming back under request
 * code 4. It sends the activity's shared year, month and day fields as extras. It fills those
 * fields from today's date first when the card's expiry flag is "N".
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.DatePickerActivity;
import com.ixnonix.EditRewardsActivity;

import java.util.Calendar;

public final class RewardExpiryDateClickListener implements
        View.OnClickListener {
    private EditRewardsActivity activity;

    public RewardExpiryDateClickListener(EditRewardsActivity editRewardsActivity) {
        activity = editRewardsActivity;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(activity.context, DatePickerActivity.class);
        Bundle data = new Bundle();
        // With no expiry set, today's date from the default Calendar is written into the
        // activity's fields and sent; Calendar.MONTH is zero-based, so March goes as 2.
        if (activity.rewardCardVO.getExpirySet().equals("N")) {

            Calendar c = Calendar.getInstance();
            activity.year = c.get(Calendar.YEAR);
            activity.month = c.get(Calendar.MONTH);
            activity.day = c.get(Calendar.DAY_OF_MONTH);

            data.putInt("year", activity.year);
            data.putInt("month", activity.month);
            data.putInt("day", activity.day);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 4);
        } else {

            Calendar.getInstance();
            // With an expiry set, the values already in the activity's shared year, month and day
            // fields are sent unchanged.
            data.putInt("year", activity.year);
            data.putInt("month", activity.month);
            data.putInt("day", activity.day);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 4);
        }

    }

}
