/*
 * Dialog button handler that opens MailActivity with a fixed recipient, an empty body and a
 * subject that carries the app's version code.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.MailActivity;
import com.ixnonix.MainActivity;

public final class OldVersionMailClickListener implements
        DialogInterface.OnClickListener {
    private MainActivity activity;
    /**
     * The version code is captured at construction and appears at the end of the subject, for
     * example ":57" for 57.
     */
    private final int versionCode;

    public OldVersionMailClickListener(MainActivity activity, int versionCode) {
        this.activity = activity;
        this.versionCode = versionCode;
    }

    public final void onClick(DialogInterface dialog, int which){
        Intent intent = new Intent(activity, MailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("messageBody", "");
        bundle.putString("messageSubject", "Grocery King - Old Version Not Supported :" + versionCode);
        bundle.putString("toAddress", "support@mail.example");
        intent.putExtras(bundle);

        // Request code 1339 lets the activity's onActivityResult recognise the mail screen's
        // result.
        activity.startActivityForResult(intent, 1339);
    }
}
