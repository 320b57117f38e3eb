package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class RecipeVoiceSearchClickListener implements View.OnClickListener {

	private RecipeDetailFragment fragment;

	public RecipeVoiceSearchClickListener(RecipeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
		intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
		intent.putExtra("android.speech.extra.PROMPT", "Speak an item name to search");
		// Started by the fragment, so the recognised text comes back to its onActivityResult
		// with request code 1999.
		fragment.startActivityForResult(intent, 1999);
	}
}
