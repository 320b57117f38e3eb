// Stand-in for MessageBar's click listener under the name the code gives it.
package unnamed;

import net.simonvt.messagebar.MessageBar;

/**
 * The MessageBar click listener that ShoppingListMainActivity implements.
 */
public interface GKUpgradeListener extends MessageBar.OnMessageClickListener {
}
