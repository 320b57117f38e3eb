package com.ixnonix.model;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class ItemHashMapDesc  extends HashMap implements Comparable{

	/**
	 * Gives descending name order by comparing the other name to this one. Any argument that is
	 * not an ItemHashMap or ItemHashMapDesc returns -1.
	 */
	@Override
	//sort by itemVO name, descending
	public int compareTo(Object o) {
		
		 if(o != null && (o instanceof ItemHashMap || o instanceof ItemHashMapDesc))
		 {
			 ItemVO item = (ItemVO) this.get("itemVO");
			 ItemVO itemToCompare = (ItemVO) (o instanceof ItemHashMapDesc
					 ? ((ItemHashMapDesc) o).get("itemVO") : ((ItemHashMap) o).get("itemVO"));


				String itemName = item.getName();
				String itemName2 = itemToCompare.getName();
				
				
				 return itemName2.compareTo(itemName);

		 }
		 else
		 {
			 return -1;
		 }
	}
 
	
}
