package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mail screen behind the side menu's feedback rows: it hands a mail to the chooser and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

	@Test
	public void feedbackMailGoesToTheChooserAddressedAndTitled() {
		Intent intent = new Intent().putExtra("messageBody", "Hello").putExtra("messageSubject", "Feedback version(free) 1.0(1)")
				.putExtra("toAddress", "feedback@mail.example").putExtra("diagnostics", false);
		MailActivity mail = Robolectric.buildActivity(MailActivity.class, intent).setup().get();
		Intent chooser = shadowOf(mail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("message/rfc822", send.getType());
		assertEquals("feedback@mail.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback version(free) 1.0(1)", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(mail.isFinishing());
	}
}
