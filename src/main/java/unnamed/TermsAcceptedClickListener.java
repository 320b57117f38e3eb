/*
 * Dialog button handler for accepting the terms. It closes the dialog, saves the accepted terms
 * version to preferences, and then opens the feature highlights screen.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.FeaturesHighlightViewPagerActivity;
import com.ixnonix.MainActivity;

public final class TermsAcceptedClickListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public TermsAcceptedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which){
        dialog.cancel();
        dialog.dismiss();

        activity.editor.putFloat("termsAcceptedVersion", activity.newTermsAndConditionsVersion);
        // commit() writes synchronously, so the accepted version is stored before the next screen
        // starts.
        activity.editor.commit();

        Intent i2 = new Intent(activity.context, FeaturesHighlightViewPagerActivity.class);
        Bundle bun2 = new Bundle();
        i2.putExtras(bun2);
        // Request code 6000 marks the highlights screen's result for the activity's
        // onActivityResult.
        activity.startActivityForResult(i2, 6000);
    }
}
