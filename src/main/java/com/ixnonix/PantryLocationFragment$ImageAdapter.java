package com.ixnonix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.model.PantryLocationVO;

import java.util.Map;

import unnamed.PantryLocationViewHolder;
import unnamed.Utility;

/**
 * Supplies the grid cells by reading rows straight from fragment.pantryLocations. That list must
 * be set before the grid asks for views.
 */
public class PantryLocationFragment$ImageAdapter extends BaseAdapter{

	final PantryLocationFragment fragment;
	private Activity context;

	TextView pantryNameTextView;
	ImageView pantryImageView;
	TextView stockTextView;
	TextView expiredTextView;

	private TextView t;

	public PantryLocationFragment$ImageAdapter(PantryLocationFragment fragment,
			Activity context) {
		super();
		this.fragment = fragment;
		this.context = context;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = context.getLayoutInflater();

		PantryLocationVO pantryLocationVO = fragment.pantryLocations
				.get(position);

		// Recycled cells keep their views in a PantryLocationViewHolder stored as the tag, which
		// avoids repeating findViewById on every bind.
		View rowView = convertView;
		// reuse views
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.pantrylocation_textview_row,
					null);

			pantryNameTextView = (TextView) rowView
					.findViewById(R.id.pantry_tv);
			pantryImageView = (ImageView) rowView
					.findViewById(R.id.pantry_img);
			expiredTextView = (TextView) rowView
					.findViewById(R.id.expired_count);
			stockTextView = (TextView) rowView.findViewById(R.id.stock_count);

			// configure view holder
			PantryLocationViewHolder viewHolder = new PantryLocationViewHolder(fragment, (byte) 0);
			viewHolder.title = pantryNameTextView;
			viewHolder.icon = pantryImageView;
			viewHolder.subtitle = expiredTextView;
			viewHolder.detail = stockTextView;

			rowView.setTag(viewHolder);
		} else {
			PantryLocationViewHolder viewHolder = (PantryLocationViewHolder) rowView
					.getTag();
			pantryNameTextView = viewHolder.title;
			pantryImageView = viewHolder.icon;
			stockTextView = viewHolder.detail;
			expiredTextView = viewHolder.subtitle;
		}

		Map<String, Integer> stockInfo = pantryLocationVO.getExpStockCounts();

		// When the map is non-null, both "expiredCount" and "noStockCount" must be present; a
		// missing key unboxes null and throws. A count of zero hides its label.
		if (stockInfo != null) {
			// expired
			int expiredCount = stockInfo.get("expiredCount");

			if (expiredCount > 0) {
				expiredTextView.setVisibility(TextView.VISIBLE);
				expiredTextView.setText("Expired: " + expiredCount);
			} else
				expiredTextView.setVisibility(TextView.GONE);

			// stock
			int noStockCount = stockInfo.get("noStockCount");

			if (noStockCount > 0) {
				stockTextView.setVisibility(TextView.VISIBLE);
				stockTextView.setText("NoStock: " + noStockCount);
			} else
				stockTextView.setVisibility(TextView.GONE);

		} else {
			expiredTextView.setVisibility(TextView.GONE);
			stockTextView.setVisibility(TextView.GONE);
		}
		
		// getIsDefault must not return null, and only "Y" adds the "(default)" suffix.
		if(pantryLocationVO.getIsDefault().equals("Y"))
			pantryNameTextView.setText(pantryLocationVO.getPantryName() + " (default)");
		else
			pantryNameTextView.setText(pantryLocationVO.getPantryName());
		
		int imageResource = Utility.getDrawableResourceId(context, pantryLocationVO.getImageName());
		pantryImageView.setImageResource(imageResource);
		
		return rowView;
	}

	@Override
	public int getCount() {
		
		// A null list yields an empty grid rather than an exception.
		if (fragment.pantryLocations != null) {
			return fragment.pantryLocations.size();
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position) {		
		return null;
	}

	@Override
	public long getItemId(int position) {		
		return 0;
	}
}
