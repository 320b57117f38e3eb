/*
 * Supplies the rows of the price list on the scan result screen. The row count comes from the
 * activity's listNmArray, while row contents are read by position from the activity's itemPrices.
 * Entry n of itemPrices must therefore match row n. getView reuses rows through an
 * ItemPriceWrapper stored as the view tag, which holds the four labels and the link button. On
 * every bind it sets fonts and texts and attaches a PriceLinkClickListener for that position.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.R;
import com.ixnonix.ScanResultActivity;
import com.ixnonix.model.ItemPriceWrapper;

public final class ScanResultPriceAdapter extends ArrayAdapter<String>{
				
	public ScanResultPriceAdapter(ScanResultActivity activity, Activity context) {
		super(context, R.layout.item_row_price, activity.listNmArray);
		resultActivity = activity;
		this.activity = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		resultActivity.itemPrices.get(position);

		View row = convertView;
		ItemPriceWrapper itemPriceWrapper = null;

		// New rows are inflated and their child views looked up once. Recycled rows get the same
		// views back from the tag without new lookups.
		if (row == null) {

			LayoutInflater inflater = activity.getLayoutInflater();
			// Inflating with a null parent means the root's layout parameters are not resolved
			// against the list.
			row = inflater.inflate(R.layout.item_row_price, null);
			
			itemPriceWrapper = new ItemPriceWrapper(row);
			
			TextView merchantLabel = (TextView) row.findViewById(R.id.merchantLabel);
			TextView priceLabel = (TextView) row.findViewById(R.id.priceLabel);
			TextView availabilityLabel = (TextView) row.findViewById(R.id.availabilityLabel);
			TextView conditionLabel = (TextView) row.findViewById(R.id.conditionLabel);
			ImageView goButton = (ImageView) row.findViewById(R.id.priceLink);
			
			itemPriceWrapper.setMerchantLabel(merchantLabel);
			itemPriceWrapper.setPriceLabel(priceLabel);
			itemPriceWrapper.setAvailabilityLabel(availabilityLabel);
			itemPriceWrapper.setConditionLabel(conditionLabel);
			itemPriceWrapper.setGoButton(goButton);			

			row.setTag(itemPriceWrapper);

		} else {

			itemPriceWrapper = (ItemPriceWrapper) row.getTag();
			
		}
		
		itemPriceWrapper.getMerchantLabel().setTypeface(resultActivity.tfBold);
		itemPriceWrapper.getPriceLabel().setTypeface(resultActivity.tfLight);
		itemPriceWrapper.getAvailabilityLabel().setTypeface(resultActivity.tfBold);
		itemPriceWrapper.getConditionLabel().setTypeface(resultActivity.tfLight);
		
		itemPriceWrapper.getMerchantLabel().setText(resultActivity.itemPrices.get(position).getRetailerName());
		// The price text is priceSymbol followed by dfPrice's formatting, so "$" and 3.5 show as
		// "$3.50" when the format keeps two decimals.
		itemPriceWrapper.getPriceLabel().setText(resultActivity.priceSymbol + resultActivity.dfPrice.format(resultActivity.itemPrices.get(position).getPrice()));
		itemPriceWrapper.getAvailabilityLabel().setText(resultActivity.itemPrices.get(position).getAvailability());			
		itemPriceWrapper.getConditionLabel().setText(resultActivity.itemPrices.get(position).getCondition());
		// A new listener is attached on every bind, so a recycled row's button opens the URL of
		// its current position rather than the one the row was built for.
		itemPriceWrapper.getGoButton().setOnClickListener(new PriceLinkClickListener(this, position));

		row.setTag(itemPriceWrapper);
		
		return row;
	}

	/**
	 * The activity used to inflate rows, which may differ from resultActivity.
	 */
	private Activity activity;
	/**
	 * Package-visible so PriceLinkClickListener can read the prices and start the browser.
	 */
	ScanResultActivity resultActivity;

}
