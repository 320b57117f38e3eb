package unnamed;

import com.ixnonix.BaseFragmentActivity;

/**
 * Implements ActivityCallback with no members of its own. The activity passed in is not kept.
 */
public final class BaseActivityCallbackTwo implements ActivityCallback {

    public BaseActivityCallbackTwo(BaseFragmentActivity activity) {
    }
}
