/*
 * Opens the web page for one price row when its link button is tapped, reading the URL from the
 * adapter's activity at click time.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PriceLinkClickListener implements View.OnClickListener {

	
	PriceLinkClickListener(ScanResultPriceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		
		String url = adapter.resultActivity.itemPrices.get(position).getUrl();
		try {
			String lowerUrl = url.toLowerCase();
			if(!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")){
				url = "http://" + url;
			}
			Uri uri = Uri.parse(url);  
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
			adapter.resultActivity.startActivity(intent);	    		      	
		}catch(Exception e){
			return;
		}
	}

	private ScanResultPriceAdapter adapter;
	private final int position;

}
