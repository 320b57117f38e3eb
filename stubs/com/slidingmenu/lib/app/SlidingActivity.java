// Stand-in for the SlidingMenu library's activity, on ActionBarSherlock's SherlockFragmentActivity.
package com.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

/**
 * An activity with a sliding menu. The first setBehindContentView puts the whole window (action
 * bar included) into a SlidingMenu as its content, so later setContentView calls keep the menu.
 */
public class SlidingActivity extends SherlockFragmentActivity {

	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	public void setBehindContentView(int layoutResId) {
		setBehindContentView(getLayoutInflater().inflate(layoutResId, null));
	}

	public void setBehindContentView(View view) {
		SlidingMenu menu = getSlidingMenu();
		menu.setMenu(view);
		if (menu.getParent() == null) {
			ViewGroup decor = (ViewGroup) getWindow().getDecorView();
			View window = decor.getChildAt(0);
			decor.removeView(window);
			menu.setContent(window);
			decor.addView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/** The stand-in always slides the action bar with the content. */
	public void setSlidingActionBarEnabled(boolean enabled) {
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}
}
