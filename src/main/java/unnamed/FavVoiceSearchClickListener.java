package unnamed;

import android.view.View;

import com.ixnonix.FavViewActivity;

public final class FavVoiceSearchClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	public FavVoiceSearchClickListener(FavViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The recognised text comes back with request code 1400.
		activity.startActivityForResult(VoiceSearchClickListener.speechIntent(), 1400);
	}
}
