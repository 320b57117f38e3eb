/*
 * Builds an ACTION_SEND email from the launching intent's extras, opens a chooser and finishes
 * right after. The message/rfc822 type limits the chooser to mail apps, and a backup CSV is
 * attached as a stream only when diagnostics is true.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.Utility;

public class MailActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		String[] to = { "" };
		String[] cc = { "" };

		// The extras must be present; a missing diagnostics key reads as false, and a missing
		// toAddress leaves the recipient as one empty string.
		Bundle bundle = getIntent().getExtras(); // Get od the bundle

		String messageBody = bundle.getString("messageBody");
		String messageSubj = bundle.getString("messageSubject");
		String to1 = bundle.getString("toAddress");
		Boolean attachCSV = bundle.getBoolean("diagnostics");

		if (to1 != null)
			to[0] = to1;

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
		emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, messageSubj);
		if (attachCSV) {
			Uri logcat = Utility.getBackupCsvUri(this);
			emailIntent.putExtra(Intent.EXTRA_STREAM, logcat);
		}
		emailIntent.setType("message/rfc822");

		Intent mailer = Intent.createChooser(emailIntent, "Compose Mail !");
		startActivity(mailer);

		finish();
	}
}
