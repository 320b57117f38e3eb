/*
 * Keeps one fragment, added without a view container, for each activity instance and shows
 * poptarts through it, while logging notification and modal events. onCreate adds the fragment
 * under a tag on first creation. After recreation it looks the fragment up by that tag, because
 * the fragment manager has already restored it. onStart and onStop each construct a callback
 * object with this activity.
 */
package com.ixnonix;

import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.amazonaws.javax.xml.stream.xerces.util.AugmentationsImpl.AugmentationsItemsContainer;

import unnamed.ActivityCallback;
import unnamed.ContentEventListener;
import unnamed.KiipFragment;
import unnamed.BaseActivityCallbackOne;
import unnamed.BaseActivityCallbackTwo;
import unnamed.Poptart;


public class BaseFragmentActivity extends SherlockFragmentActivity implements ContentEventListener, ActivityCallback {

	private static final String TAG = "BaseFragmentActivity";
    private static final String KIIP_TAG = "kiip_fragment_tag";

	
    private KiipFragment mKiipFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configure the Kiip fragment
        if (savedInstanceState != null) {
            // Looking up the restored fragment by tag avoids adding a second copy on each
            // recreation. mKiipFragment must be set here before onPoptart can use it.
            mKiipFragment = (KiipFragment) getSupportFragmentManager().findFragmentByTag(KIIP_TAG);
        } else {
            mKiipFragment = new KiipFragment();
            getSupportFragmentManager().beginTransaction().add(mKiipFragment, KIIP_TAG)
                    .commit();
        }

    }

	@Override
	public void onStart() {
		super.onStart();
        // Created after super.onStart, while BaseActivityCallbackTwo is created before super.onStop.
        new BaseActivityCallbackOne(this);
	}

	@Override
	public void onStop() {
	    new BaseActivityCallbackTwo(this);
	        
	    super.onStop();
	}

	public void onPoptartShow(Poptart poptart) {

	}

	public void onException(Exception exception) {

	}
	
    public void onPoptartDismiss(Poptart poptart) {
    }

    /**
     * Poptarts are shown through the fragment, while onPoptartShow and onPoptartDismiss do
     * nothing.
     */
    public void onPoptart(Poptart poptart) {
        mKiipFragment.showPoptart(poptart);
    }
    
    /**
     * The notification and modal callbacks only write a debug log line.
     */
    public void onNotificationShow(AugmentationsItemsContainer augmentationsItemsContainer) {
        Log.d(TAG, "Notification#onShow");
    }

    public void onNotificationClick(AugmentationsItemsContainer augmentationsItemsContainer) {
        Log.d(TAG, "Notification#onClick");
    }

    public void onNotificationDismiss(AugmentationsItemsContainer augmentationsItemsContainer) {
        Log.d(TAG, "Notification#onDismiss");
    }

    public void onModalShow(AugmentationsItemsContainer augmentationsItemsContainer) {
        Log.d(TAG, "Modal#onShow");
    }

    public void onModalDismiss(AugmentationsItemsContainer augmentationsItemsContainer) {
        Log.d(TAG, "Modal#onDismiss");
    }	
	
}
