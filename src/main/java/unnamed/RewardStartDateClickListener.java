/*
 * Opens the date picker for a reward card's start date, with the result coming back under request
 * code 5. When the card's start-date flag is "N", it sends today's date and also stores it in the
 * activity's shared year, month and day fields. Otherwise it sends the start year, month and day
 * stored on the card.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.DatePickerActivity;
import com.ixnonix.EditRewardsActivity;

import java.util.Calendar;

public final class RewardStartDateClickListener implements
        View.OnClickListener {
    private EditRewardsActivity activity;

    public RewardStartDateClickListener(EditRewardsActivity editRewardsActivity) {
        activity = editRewardsActivity;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(activity.context, DatePickerActivity.class);
        Bundle data = new Bundle();
        // Only the "N" branch overwrites the activity's year, month and day; the expiry-date
        // listener reads the same fields when an expiry is set.
        if (activity.rewardCardVO.getStartDtSet().equals("N")) {

            Calendar c = Calendar.getInstance();
            activity.year = c.get(Calendar.YEAR);
            activity.month = c.get(Calendar.MONTH);
            activity.day = c.get(Calendar.DAY_OF_MONTH);

            data.putInt("year", activity.year);
            data.putInt("month", activity.month);
            data.putInt("day", activity.day);
            intent.putExtras(data);
            activity.startActivityForResult(intent, 5);
        } else {

            Calendar.getInstance();
            // The stored start date comes from the card, not the activity's fields, which this
            // branch leaves untouched.
            data.putInt("year", activity.rewardCardVO.getStartYear());
            data.putInt("month", activity.rewardCardVO.getStartMonth());
            data.putInt("day", activity.rewardCardVO.getStartDay());
            intent.putExtras(data);
            activity.startActivityForResult(intent, 5);
        }

    }

}
