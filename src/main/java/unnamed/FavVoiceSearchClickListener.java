package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixnonix.FavViewActivity;

public final class FavVoiceSearchClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	public FavVoiceSearchClickListener(FavViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
		intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
		intent.putExtra("android.speech.extra.PROMPT", "Speak an item name to search");
		// The recognised text comes back with request code 1400.
		activity.startActivityForResult(intent, 1400);
	}
}
