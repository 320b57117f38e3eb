/*
 * Serializable wrapper for a list of shopping-list value objects; it serializes only if the list
 * and its elements are serializable.
 */
package unnamed;

import com.ixnonix.model.ShoppingListVO;

import java.io.Serializable;
import java.util.List;

public final class ShoppingListHolder implements Serializable {

	public ShoppingListHolder(List<ShoppingListVO> lists) {
		this.lists = lists;
	}

	public List<ShoppingListVO> lists;

	private static final long serialVersionUID = 1L;
}
