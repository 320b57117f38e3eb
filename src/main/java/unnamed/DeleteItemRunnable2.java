package unnamed;

import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.CartVO;

final class DeleteItemRunnable2 implements Runnable {
	private DeleteItemClickListener3 parent;
	private final CartVO item;
	
	DeleteItemRunnable2(DeleteItemClickListener3 parent, CartVO item) {
		this.parent = parent;
        this.item = item;
	}
	
	@Override
	public final void run() {
		// An item held in several lists also refreshes the main activity's view for this page. Any
		// other item only reloads this list.
		if(item.isMultiple()){
		 ((ShoppingListMainActivity)parent.adapter.fragment.getActivity()).refreshView(parent.adapter.fragment.position);
		}
        parent.adapter.fragment.refreshListAll();
    }
}
