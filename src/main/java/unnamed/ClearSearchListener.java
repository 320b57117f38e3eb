/*
 * On click, brings up the soft keyboard for the activity's image search field and then empties
 * that field so a new query can be typed.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ImageSearchActivity;

public final class ClearSearchListener implements View.OnClickListener {

	private ImageSearchActivity activity;
	
	public ClearSearchListener(ImageSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.showSoftKeyboard(activity.imageSearchTextView);
		activity.imageSearchTextView.setText("");
	}
}
