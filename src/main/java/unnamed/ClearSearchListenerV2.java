/*
 * On click, brings up the soft keyboard for the ImageSearchActivity2 image search field and then
 * empties that field so a new query can be typed.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ImageSearchActivity2;

public final class ClearSearchListenerV2 implements View.OnClickListener {

	private ImageSearchActivity2 activity;
	
	public ClearSearchListenerV2(ImageSearchActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.showSoftKeyboard(activity.imageSearchTextView);
		activity.imageSearchTextView.setText("");
	}
}
