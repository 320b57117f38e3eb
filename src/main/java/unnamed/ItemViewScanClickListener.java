package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;

public final class ItemViewScanClickListener implements View.OnClickListener {

	private ItemViewFragment fragment;

	public ItemViewScanClickListener(ItemViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((ItemViewMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
		// The scan comes back to this page's onActivityResult under request code 5.
		Intent captureIntent = new Intent("com.google.zxing.client.android.SCAN");
		try {
			fragment.getActivity().startActivityForResult(captureIntent, 5);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(fragment.getActivity(), "No barcode scanner app found", Toast.LENGTH_LONG).show();
		}
	}
}
