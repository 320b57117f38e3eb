/*
 * Posted by MoveItemToListListener after its slide-out animation; asks the activity to refresh the
 * page at the fragment's position, read when run.
 */
package unnamed;

import com.ixnonix.ShoppingListMainActivity;

final class RefreshViewRunnable implements Runnable {

    private MoveItemToListListener moveListener;

    RefreshViewRunnable(MoveItemToListListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public void run() {
        ((ShoppingListMainActivity) moveListener.fragment.getActivity())
                .refreshView(moveListener.fragment.position);
    }

}
