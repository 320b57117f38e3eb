package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixnonix.PantryFragment;
import com.ixnonix.PantryViewPagerActivity;

public final class PantryVoiceSearchClickListener implements View.OnClickListener {

	private PantryFragment fragment;

	public PantryVoiceSearchClickListener(PantryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((PantryViewPagerActivity) fragment.getActivity()).setActivePosition(fragment.position);
		Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
		intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
		intent.putExtra("android.speech.extra.PROMPT", "Speak an item name to search");
		// The recognised text comes back to this page's onActivityResult under request code 1999.
		fragment.getActivity().startActivityForResult(intent, 1999);
	}
}
