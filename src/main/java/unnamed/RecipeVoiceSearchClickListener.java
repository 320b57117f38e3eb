package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class RecipeVoiceSearchClickListener implements View.OnClickListener {

	private RecipeDetailFragment fragment;

	public RecipeVoiceSearchClickListener(RecipeDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Started by the fragment, so the recognised text comes back to its onActivityResult
		// with request code 1999.
		fragment.startActivityForResult(VoiceSearchClickListener.speechIntent(), 1999);
	}
}
