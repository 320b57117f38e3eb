package com.ixnonix;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.ixnonix.model.CheckoutSummary;
import com.ixnonix.model.HistoryVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DatabaseManager;
import unnamed.ErrorReporter;
import unnamed.HistoryItemActionDialogListener;
import unnamed.HistoryItemActionMenuListener;
import unnamed.HistoryListAdapter;
import unnamed.HistoryRefreshRunnable;
import unnamed.HistoryUndoCheckoutDialogListener;
import unnamed.HistoryUndoCheckoutMenuListener;
import unnamed.ListRefreshReceiver2;
import unnamed.ShoppingListDao;
import unnamed.TypefaceCache;

/**
 * The checkout history of one list: a header row per checkout (name, total, item count) followed
 * by the items bought in it. Started by HistoryClickListener with the extras listId and listName.
 */
public class HistoryViewActivity extends SherlockListActivity {

	public Context context;
	public long listId;
	public String listName;
	public ShoppingListDao shoppingListDAO = null;
	public List<HistoryVO> shoppingLists;
	public List<String> listItemNameList;
	public boolean editMode = false;
	public boolean autoSubtractInventoryStock = false;
	public String currencySymbol = "";
	public DecimalFormat currencyFormat;
	public DecimalFormat dfPrice;
	public DecimalFormat dfSize;
	public DecimalFormat df;
	public Typeface tfLight;
	public Typeface tfBold;
	private PopupMenu popupMenu = null;
	public AlertDialog alert = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setTheme(R.style.Theme_Sherlock_Light);

		Bundle extras = getIntent().getExtras();
		listId = extras.getLong("listId");
		listName = extras.getString("listName");
		if (savedInstanceState != null) {
			listId = savedInstanceState.getLong("listId", listId);
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle("History");
		actionBar.setSubtitle(listName);

		setContentView(R.layout.history_view);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		currencySymbol = prefs.getString("currencySymbol", "");
		autoSubtractInventoryStock = prefs.getBoolean("autoSubtractInventoryStock", false);

		// Two decimals for money: 3.5 shows as "3.50".
		currencyFormat = new DecimalFormat("0.00000");
		currencyFormat.setMinimumFractionDigits(2);
		currencyFormat.setMaximumFractionDigits(2);
		dfPrice = new DecimalFormat("0.00000");
		dfPrice.setMinimumFractionDigits(2);
		dfPrice.setMaximumFractionDigits(2);
		// Zero to two decimals for sizes and quantities: 3.0 shows as "3", 1.234 as "1.23".
		dfSize = new DecimalFormat("0.00000");
		dfSize.setMinimumFractionDigits(0);
		dfSize.setMaximumFractionDigits(2);
		df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(0);
		df.setMaximumFractionDigits(2);

		tfLight = TypefaceCache.getTypeface(context, "Light");
		tfBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");

		shoppingListDAO = DatabaseManager.getCategoryDao(context);

		setupListAdapter();
	}

	/**
	 * Reloads the history and installs a fresh adapter. getHistoryContents returns null when the
	 * list has no history, which shows as an empty list.
	 */
	public final void setupListAdapter() {
		shoppingLists = shoppingListDAO.getHistoryContents(listId);
		if (shoppingLists == null) {
			shoppingLists = new ArrayList<HistoryVO>();
		}
		listItemNameList = new ArrayList<String>();
		for (HistoryVO vo : shoppingLists) {
			listItemNameList.add(vo.isHeaderElement() ? vo.getHeaderName() : vo.getItemName());
		}
		setListAdapter(new HistoryListAdapter(this, this));
		getListView().setDivider(null);
		getListView().setDividerHeight(0);
	}

	/**
	 * Callers pass the first visible position and the pixel top of child 0, captured before the
	 * rebuild, so the user stays at the same spot.
	 */
	public final void setupListAdapter(int index, int top) {
		setupListAdapter();
		getListView().setSelectionFromTop(index, top);
	}

	/**
	 * Fills the summary's subtotal, taxes, savings, total, item count and quantity from the item
	 * rows of one checkout, with the coupon and tax rules of ShoppingListFragment.getPriceCount
	 * (every row of a checkout was in the cart).
	 */
	public final void getPriceCount(List<HistoryVO> rows, long checkoutId, CheckoutSummary summary) {
		float total = 0;
		float taxes = 0;
		float savings = 0;
		float totalQuantity = 0;
		int totalItems = 0;

		for (HistoryVO vo : rows) {
			if (vo.isHeaderElement() || vo.getCheckoutId() != checkoutId) {
				continue;
			}
			// A rate of 0 counts as not taxable; the second rate applies only with the first.
			float taxRate = vo.getTaxRate();
			boolean taxable = "Y".equalsIgnoreCase(vo.getTaxable()) && taxRate != 0;
			if (taxable && "Y".equalsIgnoreCase(vo.getTaxable2()) && vo.getTaxRate2() != 0) {
				taxRate = taxRate + vo.getTaxRate2();
			}
			float quantity = vo.getQuantity();
			float listPrice = vo.getListPrice();
			float couponValue = vo.getCouponValue();
			long couponTypeId = vo.getCouponTypeId();
			boolean taxFirst = "Y".equals(vo.getCouponTaxBefrDisc());
			float discount = 0;
			float taxAmount = 0;
			float finalSalePrice = 0;

			if (!"Y".equalsIgnoreCase(vo.getCoupon()) || couponTypeId == 0
					|| (couponTypeId == 1 && couponValue <= 0)) {
				finalSalePrice = quantity * listPrice;
				taxAmount = taxable ? finalSalePrice * taxRate / 100 : 0;
				finalSalePrice = finalSalePrice + taxAmount;
			} else if (couponTypeId == 2 && (listPrice <= 0 || couponValue > listPrice)) {
				// an unknown price or a coupon above it adds nothing to the totals
			} else if (couponTypeId == 1 || couponTypeId == 2) { // percent, flat value per row
				float salePrice = quantity * listPrice;
				if (taxable && taxFirst) {
					taxAmount = salePrice * taxRate / 100;
					salePrice = salePrice + taxAmount;
					discount = couponTypeId == 1 ? salePrice * couponValue / 100 : couponValue;
					finalSalePrice = salePrice - discount;
				} else {
					discount = couponTypeId == 1 ? salePrice * couponValue / 100 : couponValue;
					salePrice = salePrice - discount;
					taxAmount = taxable ? salePrice * taxRate / 100 : 0;
					finalSalePrice = salePrice + taxAmount;
				}
			} else if (couponTypeId == 3) { // flat value per unit
				if (listPrice > 0 && couponValue < listPrice) {
					discount = quantity * couponValue;
					if (taxable && taxFirst) {
						float salePrice = listPrice * quantity;
						taxAmount = salePrice * taxRate / 100;
						finalSalePrice = salePrice + taxAmount - discount;
					} else {
						float salePrice = (listPrice - couponValue) * quantity;
						taxAmount = taxable ? salePrice * taxRate / 100 : 0;
						finalSalePrice = salePrice + taxAmount;
					}
				}
			} else if (couponTypeId == 4) { // sale price
				if (listPrice < couponValue) {
					listPrice = couponValue;
				}
				discount = quantity * (listPrice - couponValue);
				float salePrice = couponValue * quantity;
				taxAmount = taxable ? salePrice * taxRate / 100 : 0;
				finalSalePrice = salePrice + taxAmount;
			} else if (couponTypeId == 5) { // buy one get n free
				float salePrice = (float) Math.ceil(quantity / (1 + couponValue)) * listPrice;
				discount = (listPrice * quantity) - salePrice;
				taxAmount = taxable ? salePrice * taxRate / 100 : 0;
				finalSalePrice = salePrice + taxAmount;
			}

			savings = savings + discount;
			taxes = taxes + taxAmount;
			total = total + finalSalePrice;
			totalItems++;
			totalQuantity = totalQuantity + quantity;
		}

		summary.setSubTotal(total + savings - taxes);
		summary.setTaxes(taxes);
		summary.setTotal(total);
		summary.setSavings(savings);
		summary.setTotalItems(totalItems);
		summary.setTotalQuantity(totalQuantity);
	}

	public final void showItemPopupMenu(View v, Map<String, Object> params) {
		HistoryVO vo = shoppingLists.get((Integer) params.get("position"));
		popupMenu = new PopupMenu(context, v);
		popupMenu.getMenuInflater().inflate(R.menu.history_item_menu, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new HistoryItemActionMenuListener(this, vo));
		popupMenu.show();
	}

	public final void showItemAlertMenu(Map<String, Object> params) {
		HistoryVO vo = shoppingLists.get((Integer) params.get("position"));
		CharSequence[] items = {"Edit", "Remove"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(vo.getItemName());
		builder.setItems(items, new HistoryItemActionDialogListener(this, vo));
		alert = builder.create();
		alert.show();
	}

	public final void showCheckoutHistoryMenu(View v, Map<String, Object> params) {
		HistoryVO vo = shoppingLists.get((Integer) params.get("position"));
		popupMenu = new PopupMenu(context, v);
		popupMenu.getMenuInflater().inflate(R.menu.history_checkout_menu, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new HistoryUndoCheckoutMenuListener(this, vo));
		popupMenu.show();
	}

	public final void showCheckoutHistoryAlertMenu(Map<String, Object> params) {
		HistoryVO vo = shoppingLists.get((Integer) params.get("position"));
		CharSequence[] items = {"Undo Checkout"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(vo.getHeaderName());
		builder.setItems(items, new HistoryUndoCheckoutDialogListener(this, vo));
		alert = builder.create();
		alert.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			new Handler().post(new HistoryRefreshRunnable(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		menu.add(0, 1, 1, "Edit").setIcon(R.drawable.ic_action_edit)
				.setShowAsAction(com.actionbarsherlock.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			// Edit mode shows the favourite and delete controls on each item row.
			editMode = !editMode;
			int index = getListView().getFirstVisiblePosition();
			View v = getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();
			setupListAdapter(index, top);
			return true;
		case android.R.id.home:
			setResult(RESULT_OK);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putLong("listId", listId);
		super.onSaveInstanceState(savedInstanceState);
	}

	private BroadcastReceiver onNewSyncDataNotification = new ListRefreshReceiver2(this);

	@Override
	public void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(context).registerReceiver(onNewSyncDataNotification,
				new IntentFilter("NewSyncDataAvailableNotification"));
	}

	@Override
	public void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(onNewSyncDataNotification);
	}

	@Override
	public void onStart() {
		super.onStart();
		ErrorReporter.startSession(this, "YOUR_API_KEY");
	}

	@Override
	public void onStop() {
		super.onStop();
		ErrorReporter.endSession(this);
	}

	/**
	 * Carries the child views of one history row, header and item parts.
	 */
	public static class ListItemWrapper {
		final HistoryViewActivity activity;
		public ImageView priorityImageView;
		public ImageView couponImageView;
		public ImageView menuButton;
		public ImageView inListImageView;
		public ImageView checkoutImageView;
		public ImageView overflowButton;
		public ImageView favImageView;
		public ImageView deleteImageView;
		public ImageView priceIcon;
		public RelativeLayout headerLayout;
		public RelativeLayout itemLayout;
		public TextView nameTextView;
		public TextView categoryTextView;
		public TextView noteTextView;
		public TextView couponTextView;
		public TextView couponCommentTextView;
		public TextView qtyTextView;
		public TextView itemCountTextView;
		public TextView headerName;
		public TextView subHeaderName;
		public TextView priceTextView;
		public LinearLayout rowDivider;
		public LinearLayout priceQtyLayout;
		public LinearLayout priceLayout;
		public LinearLayout couponLayout;
		public LinearLayout nameLayout;

		public ListItemWrapper(HistoryViewActivity activity) {
			this.activity = activity;
		}
	}
}
