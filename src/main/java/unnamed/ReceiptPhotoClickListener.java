/*
 * Opens ZoomPhotoActivity for the checkout's receipt photo. It passes the receipt location stored
 * on the activity's cs object as the "photoLocation" extra.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.CheckoutActivity;
import com.ixnonix.ZoomPhotoActivity;

public final class ReceiptPhotoClickListener implements View.OnClickListener {

    private CheckoutActivity activity;

    public ReceiptPhotoClickListener(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intent intent = new Intent(activity.context, ZoomPhotoActivity.class);

        Bundle b = new Bundle();
        // The location is read at click time, so it reflects the latest value that SavePhotoTask
        // stored.
        b.putString("photoLocation", activity.cs.getReceiptPhotoLocation());

        intent.putExtras(b);

        activity.startActivity(intent);

    }
}
