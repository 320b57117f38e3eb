package com.ixnonix;

import static com.ixnonix.TestSupport.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.capricorn.ArcMenu;
import com.ixnonix.model.RewardCardVO;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;

import unnamed.DatabaseManager;
import unnamed.Utility;

/**
 * The cards page of the home screen (list, card view, the free-card limit, delete) and the card
 * editor (create, edit, dates and the expiry alert it schedules).
 */
@RunWith(RobolectricTestRunner.class)
public class RewardCardsTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		TestSupport.forgetLocalBroadcasts();
	}

	/** Later tests must not reach this test's screens through the shared broadcast manager. */
	@After
	public void tearDown() throws Exception {
		TestSupport.forgetLocalBroadcasts();
	}

	/** A stored card (no barcode value: the code decrypts that column when it reads it). */
	private static void card(long id, String name, String type, String barcodeType) {
		DatabaseManager.database.execSQL("insert into gk_reward_card(_id, name, card_type, barcode_type_id, coupon_offer_code,"
				+ " expiry_set, expiry_year, expiry_month, expiry_day, order_id) values(?,?,?,?,?,'Y',2099,0,1,?)",
				new Object[] { id, name, type, barcodeType, "SAVE5", id });
	}

	/** The home screen opened on its cards page, as the alert notification opens it. */
	private RewardsFragment cardsPage() throws Exception {
		Intent intent = new Intent(context, MainActivity.class).putExtra("position", 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (RewardsFragment) main.fragmentsMap.get(1);
	}

	/** Taps the "+" of the cards page and then its item (0 loyalty card, 1 coupon, 2 gift card). */
	private static void addCard(RewardsFragment page, int item) {
		ArcMenu menu = (ArcMenu) page.getView().findViewById(R.id.arc_menu);
		menu.getChildAt(0).performClick();
		menu.getChildAt(item + 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static EditRewardsActivity editor(Intent intent) {
		return Robolectric.buildActivity(EditRewardsActivity.class, intent).setup().get();
	}

	/** Taps a date button and answers the picker it opens. */
	private static void pick(Activity activity, int button, Intent result) {
		activity.findViewById(button).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
	}

	/** Stores coupon 3, expiring 10 Jan 2099 with an alert 2 days before, and arms its alarm as a boot does. */
	private void storedCouponWithAlert() {
		DatabaseManager.database.execSQL("insert into gk_reward_card(_id, name, card_type, coupon_offer_code, expiry_set, expiry_year, expiry_month,"
				+ " expiry_day, alert_set, alert_days, alert_hours, alert_minutes, order_id) values(3, 'Half off', 'coupon', 'SAVE5', 'Y', 2099, 0, 10, 'Y', 2, 0, 0, 0)");
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertNoRewardAlarm(ShadowAlarmManager alarms) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			assertFalse(RewardsEventReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()));
		}
	}

	private static Intent date(int day, String formatted) {
		return new Intent().putExtra("delete", "N").putExtra("year", 2099).putExtra("month", 0)
				.putExtra("day", day).putExtra("formattedDate", formatted);
	}

	private static void chooseFromRowMenu(RewardsFragment page, int row, int button, int item) {
		page.getListView().getChildAt(row).findViewById(button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
	}

	@Test
	public void cardsPageListsTheCardsAndOpensOneWithItsBarcode() throws Exception {
		card(1, "Coffee Club", "reward", "UPC_A");
		card(2, "Half off", "coupon", null);
		RewardsFragment page = cardsPage();
		String screen = TestSupport.screenText(page.getActivity());
		assertTrue(screen, screen.contains("Coffee Club") && screen.contains("Half off") && screen.contains("EXPIRES 01 Jan 2099"));

		ListView list = page.getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent view = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(RewardCardView.class.getName(), view.getComponent().getClassName());
		assertEquals("Coffee Club", view.getStringExtra("name"));

		// a stored barcode value can't be read back (its column is decrypted), so the card view
		// gets one as the list hands it on
		view.putExtra("barcode", "036000291452");
		RewardCardView card = Robolectric.buildActivity(RewardCardView.class, view).setup().get();
		ImageView barcode = (ImageView) card.findViewById(R.id.barcodeImageView);
		assertTrue(TestSupport.waitFor(() -> barcode.getDrawable() instanceof BitmapDrawable));
		assertTrue(TestSupport.screenText(card).contains("036000291452"));
	}

	private static String names(RewardsFragment page) {
		StringBuilder names = new StringBuilder();
		for (RewardCardVO card : page.rewardCards) {
			names.append(card.getName()).append(';');
		}
		return names.toString();
	}

	@Test
	public void cardsFollowTheChosenSortAndAreReorderedByHand() throws Exception {
		card(1, "Zeta Deals", "coupon", null);
		card(2, "Alpha Club", "reward", null);
		card(3, "Mid Gift", "gift", null);
		RewardsFragment page = cardsPage();
		assertEquals("Alpha Club;Mid Gift;Zeta Deals;", names(page));
		page.getView().findViewById(R.id.sortImageView).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertNull(popup.getMenu().findItem(R.id.sortByName));
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.sortByType));
		assertEquals("Zeta Deals;Mid Gift;Alpha Club;", names(page));
		assertEquals("Zeta Deals;Mid Gift;Alpha Club;", names(cardsPage()));

		// edit mode sorts by hand; a drop in the list stores the new order
		page.getView().findViewById(R.id.quickEditImageView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, page.getListView().getChildAt(0).findViewById(R.id.editRewardCardButton).getVisibility());
		View second = page.getListView().getChildAt(1);
		TestSupport.drag(page.getActivity(), second.findViewById(R.id.editRewardCardButton), -second.getHeight());
		assertTrue(TestSupport.waitFor(() -> "0".equals(column("select order_id from gk_reward_card where _id = 2"))));
		assertEquals("Alpha Club;Zeta Deals;Mid Gift;", names(cardsPage()));
	}

	@Test
	public void cardWithAPhotoOpensItAndZoomsIn() throws Exception {
		Map<?, ?> entry = Utility.createImageFileEntry(context, "reward_9");
		try (FileOutputStream out = new FileOutputStream((File) entry.get("file"))) {
			Bitmap.createBitmap(600, 380, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		DatabaseManager.database.execSQL("insert into gk_reward_card(_id, name, card_type, has_photo, photo_location, order_id)"
				+ " values(9, 'Library', 'reward', 'Y', ?, 0)", new Object[] { entry.get("relativePath") });
		RewardsFragment page = cardsPage();
		page.getListView().performItemClick(page.getListView().getChildAt(0), 0, 0);
		Intent view = shadowOf(page.getActivity()).getNextStartedActivity();
		RewardCardView card = Robolectric.buildActivity(RewardCardView.class, view).setup().get();
		ImageView front = (ImageView) card.findViewById(R.id.frontImageView);
		assertTrue(front.isShown() && front.getDrawable() instanceof BitmapDrawable);
		assertFalse(card.findViewById(R.id.barcodeImageView).isShown());
		front.performClick();
		Intent zoom = shadowOf(card).getNextStartedActivity();
		assertEquals(ZoomPhotoActivity.class.getName(), zoom.getComponent().getClassName());
		assertEquals(entry.get("relativePath"), zoom.getStringExtra("photoLocation"));
	}

	@Test
	public void freeAppStopsAtTwoLoyaltyCardsOneCouponAndOneGiftCard() throws Exception {
		card(1, "Coffee Club", "reward", null);
		RewardsFragment page = cardsPage();
		addCard(page, 0);
		Intent create = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(EditRewardsActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("create", create.getStringExtra("mode"));
		assertEquals("reward", create.getStringExtra("cardType"));

		card(2, "Book Shop", "reward", null);
		card(3, "Half off", "coupon", null);
		card(4, "Gift", "gift", null);
		// two loyalty cards, one coupon and one gift card are the free app's limits
		for (int item = 0; item < 3; item++) {
			page = cardsPage();
			addCard(page, item);
			assertNull(shadowOf(page.getActivity()).getNextStartedActivity());
			assertNotNull(page.getActivity().getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment"));
		}
	}

	@Test
	public void savingANewCouponSchedulesItsExpiryAlertButTheRowIsNotStored() throws Exception {
		RewardsFragment page = cardsPage();
		addCard(page, 1);
		EditRewardsActivity editor = editor(shadowOf(page.getActivity()).getNextStartedActivity());
		((EditText) editor.findViewById(R.id.nameEditText)).setText("Half off");
		((EditText) editor.findViewById(R.id.couponOfferCodeEditText)).setText("SAVE5");
		pick(editor, R.id.expiryDateButton, date(10, "10 Jan 2099"));
		pick(editor, R.id.alertButton, new Intent().putExtra("delete", "N").putExtra("days", 2)
				.putExtra("hours", 0).putExtra("minutes", 0).putExtra("formattedAlertDate", "08 Jan 2099"));
		assertTrue(TestSupport.screenText(editor).contains("08 Jan 2099"));
		editor.findViewById(R.id.save).performClick();

		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// the card id field of a coupon is hidden and blank, and Utility.encryptString (blank
		// cipher settings) throws on it: createRewardCard's catch leaves the row unwritten
		assertNull(column("select name from gk_reward_card"));

		// the alert is set for 07:30 two days before expiry, and shows the expiry alert
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Calendar due = Calendar.getInstance();
		due.set(2099, 0, 8, 7, 30, 0);
		assertEquals(due.getTimeInMillis() / 1000, alarm.triggerAtTime / 1000);
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Coupon Expiry Alert", shadowOf(shown).getContentTitle().toString());
		assertEquals("Half off Coupon Expires in 2 days ", shadowOf(shown).getContentText().toString());
		// its action opens the home screen on the cards page
		assertEquals("OPEN CARDS VIEW", shown.actions[0].title.toString());
		assertEquals(1, shadowOf(shown.actions[0].actionIntent).getSavedIntent().getIntExtra("position", 0));
	}

	@Test
	public void scannedBarcodeIsDrawnAndCanBeRemovedForATypedId() throws Exception {
		RewardsFragment page = cardsPage();
		addCard(page, 0);
		EditRewardsActivity editor = editor(shadowOf(page.getActivity()).getNextStartedActivity());
		// a new loyalty card starts the scanner at once
		Intent scan = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		shadowOf(editor).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "036000291452").putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		ImageView barcode = (ImageView) editor.findViewById(R.id.barcodeImageView);
		assertTrue(barcode.getDrawable() instanceof BitmapDrawable);
		String screen = TestSupport.screenText(editor);
		assertTrue(screen, screen.contains("036000291452"));

		editor.findViewById(R.id.barcodeDeleteButton).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, barcode.getVisibility());
		assertTrue(editor.findViewById(R.id.barcodeValueEditText).isShown());
	}

	@Test
	public void cameraPhotoOfTheCardIsShownInTheEditor() throws Exception {
		EditRewardsActivity editor = editor(new Intent(context, EditRewardsActivity.class)
				.putExtra("mode", "create").putExtra("action", "photo").putExtra("cardType", "coupon"));
		editor.findViewById(R.id.clear).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.cameraOption));
		Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera writes its picture where the editor asked
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent());
		ImageView photo = (ImageView) editor.findViewById(R.id.rewardImageView);
		assertTrue(TestSupport.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable));
		assertTrue(photo.isShown());
		assertEquals("Y", editor.rewardCardVO.getHasPhoto());
		assertTrue(TestSupport.savedPicture(editor.rewardCardPhotoLocation));
	}

	@Test
	public void editorOpensAStoredCardFilledInButCannotStoreTheEdit() throws Exception {
		card(1, "Coffee Club", "reward", null);
		RewardsFragment page = cardsPage();
		chooseFromRowMenu(page, 0, R.id.rewardMenuButton, R.id.reward_edit);
		Intent update = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals("update", update.getStringExtra("mode"));

		EditRewardsActivity editor = editor(update);
		EditText name = (EditText) editor.findViewById(R.id.nameEditText);
		assertEquals("Coffee Club", name.getText().toString());
		name.setText("Coffee Club Gold");
		((EditText) editor.findViewById(R.id.barcodeValueEditText)).setText("4411");
		editor.findViewById(R.id.save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// the update encrypts the card id first, which throws; the code's catch keeps the old row
		assertEquals("Coffee Club", column("select name from gk_reward_card where _id = 1"));
	}

	@Test
	public void removingTheAlertOfAStoredCardCancelsItsAlarm() throws Exception {
		storedCouponWithAlert();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		int armed = alarms.getScheduledAlarms().size();

		EditRewardsActivity editor = editor(new Intent(context, EditRewardsActivity.class)
				.putExtra("mode", "update").putExtra("rewardId", 3L).putExtra("action", "manual").putExtra("cardType", "coupon"));
		pick(editor, R.id.alertButton, new Intent().putExtra("delete", "Y"));
		assertEquals(armed - 1, alarms.getScheduledAlarms().size());
		assertNoRewardAlarm(alarms);
		assertTrue(TestSupport.screenText(editor).contains("Pick Alert Date"));
	}

	@Test
	public void editorRefusesAnUnnamedCardAMissingCodeAndAStartAfterExpiry() throws Exception {
		EditRewardsActivity editor = editor(new Intent(context, EditRewardsActivity.class)
				.putExtra("mode", "create").putExtra("action", "manual").putExtra("cardType", "coupon"));
		editor.findViewById(R.id.save).performClick();
		assertEquals("Coupon Name cannot be empty, please enter a name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		((EditText) editor.findViewById(R.id.nameEditText)).setText("Half off");
		editor.findViewById(R.id.save).performClick();
		assertEquals("Coupon offer code/barcode blank", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		((EditText) editor.findViewById(R.id.couponOfferCodeEditText)).setText("SAVE5");
		pick(editor, R.id.expiryDateButton, date(10, "10 Jan 2099"));
		pick(editor, R.id.startDateButton, date(11, "11 Jan 2099"));
		editor.findViewById(R.id.save).performClick();
		assertEquals("Start date cannot be later than expiry date.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void aCouponWithAStartDateAndNoExpiryIsAccepted() throws Exception {
		EditRewardsActivity editor = editor(new Intent(context, EditRewardsActivity.class)
				.putExtra("mode", "create").putExtra("action", "manual").putExtra("cardType", "coupon"));
		TestSupport.tap(editor, editor.findViewById(R.id.nameEditText));
		((EditText) editor.findViewById(R.id.nameEditText)).setText("Half off");
		TestSupport.tap(editor, editor.findViewById(R.id.couponOfferCodeEditText));
		((EditText) editor.findViewById(R.id.couponOfferCodeEditText)).setText("SAVE5");
		TestSupport.tap(editor, editor.findViewById(R.id.startDateButton));
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, date(11, "11 Jan 2099"));
		TestSupport.tap(editor, editor.findViewById(R.id.save));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void removingTheExpiryOfAStoredCardCancelsItsAlertAlarm() throws Exception {
		storedCouponWithAlert();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

		EditRewardsActivity editor = editor(new Intent(context, EditRewardsActivity.class)
				.putExtra("mode", "update").putExtra("rewardId", 3L).putExtra("action", "manual").putExtra("cardType", "coupon"));
		TestSupport.drag(editor, editor.findViewById(R.id.edit_rewards_layout), -100);
		TestSupport.tap(editor, editor.findViewById(R.id.expiryDateButton));
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("delete", "Y"));
		assertNoRewardAlarm(alarms);
	}

	@Test
	public void expiryAlertTextFollowsTheCardAndCanBeTurnedOff() throws Exception {
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent alert = new Intent(context, RewardsEventReceiver.class).putExtra("rewardId", 5L).putExtra("itemName", "Book Shop")
				.putExtra("cardType", "gift").putExtra("alertHours", 3);
		new RewardsEventReceiver().onReceive(context, alert);
		Notification shown = shadowOf(notifications).getNotification(5);
		assertEquals("Gift Card Expiry Alert", shadowOf(shown).getContentTitle().toString());
		assertEquals("Book Shop Gift Card Expires in  3 hrs ", shadowOf(shown).getContentText().toString());

		new RewardsEventReceiver().onReceive(context, alert.putExtra("rewardId", 6L).putExtra("alertHours", 0));
		assertEquals("Gift Card Expired", shadowOf(shadowOf(notifications).getNotification(6)).getContentTitle().toString());

		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("disableExpiryNotificationAlerts", true).commit();
		new RewardsEventReceiver().onReceive(context, alert.putExtra("rewardId", 7L));
		assertNull(shadowOf(notifications).getNotification(7));
	}

	@Test
	public void deletingACardFromItsMenuOrBySwipeRemovesItFromTheList() throws Exception {
		card(1, "Coffee Club", "reward", null);
		card(2, "Half off", "coupon", null);
		RewardsFragment page = cardsPage();
		chooseFromRowMenu(page, 1, R.id.couponMenuButton, R.id.reward_delete);
		assertEquals("Y", column("select deleted from gk_reward_card where _id = 2"));
		assertEquals("2", column("select object_id from gk_sync_data where object_type = 'reward'"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String screen = TestSupport.screenText(page.getActivity());
		assertFalse(screen, screen.contains("Half off"));
		assertTrue(screen, screen.contains("Coffee Club"));

		// a swipe in the list deletes too
		Field remove = DragSortListView.class.getDeclaredField("mRemoveListener");
		remove.setAccessible(true);
		((DragSortListView.RemoveListener) remove.get(page.getListView())).remove(0);
		assertEquals("Y", column("select deleted from gk_reward_card where _id = 1"));
		assertEquals(0, page.getListView().getAdapter().getCount());
	}
}
