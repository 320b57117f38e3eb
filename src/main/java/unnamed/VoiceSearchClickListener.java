/*
 * Starts speech recognition for an item name when the voice button is clicked, if any activity on
 * the device handles the recognize-speech action. The host activity receives the result under
 * request code 1400, after the fragment's position is marked active. Without a recognizer, a
 * dialog says so and the voice button is hidden so it is not offered again.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

import java.util.List;

public final class VoiceSearchClickListener implements View.OnClickListener
{
    private ShoppingListFragment fragment = null;
    private final ImageView voiceButton;

    public VoiceSearchClickListener(ShoppingListFragment fragment, ImageView mButton)
    {
	this.fragment = fragment;
	voiceButton = mButton;
    }

    /** The speech recognizer's intent for an item name, which every voice search button starts. */
    static Intent speechIntent()
    {
	Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
	// free_form is the general-speech language model, suited to item names rather than web-search
	// phrases.
	intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
	intent.putExtra("android.speech.extra.PROMPT", "Speak an item name to search");
	return intent;
    }

    @Override
    public final void onClick(View paramView)
    {
	PackageManager pm = fragment.context.getPackageManager();
	// Flags of 0 return every matching activity, so an empty list means no speech recognizer is
	// installed.
	List localList = pm.queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0);
	if (localList.size() != 0)
	{
	    ((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
	    ErrorReporter.leaveBreadcrumb("ShoppingListFragment: Voice Search Clicked");
	    fragment.getActivity().startActivityForResult(speechIntent(), 1400);
	}
	else
	{
	    ErrorReporter.leaveBreadcrumb("ShoppingListFragment: Voice Search Clicked, Speech libraries not installed");
	    (new AlertDialog.Builder(fragment.context)).setTitle("Feature not supported").setMessage("Speech libraries are either not installed or your phone does not have this feature. Please type your search instead.").setNegativeButton("Back", null).create().show();
	    voiceButton.setVisibility(View.GONE);
	}
    }
}
