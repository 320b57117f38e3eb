// Stand-in for SlidingMenu's on-open listener (mis-named into this package by the code).
package unnamed;

/**
 * Called by {@link com.slidingmenu.lib.SlidingMenu} each time its menu opens.
 */
public interface MenuEventListener {
	void onMenuEvent();
}
