package unnamed;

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
		// The recognised text comes back to this page's onActivityResult under request code 1999.
		fragment.getActivity().startActivityForResult(VoiceSearchClickListener.speechIntent(), 1999);
	}
}
