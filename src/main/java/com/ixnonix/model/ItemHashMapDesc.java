package com.ixnonix.model;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class ItemHashMapDesc  extends HashMap implements Comparable{

	/**
	 * Gives descending name order by comparing the other name to this one. Any argument that is
	 * not an ItemHashMap returns -1.
	 */
	@Override
	//sort by itemVO name, descending
	public int compareTo(Object o) {
		
		 if(o != null && o instanceof ItemHashMap)
		 {
			 ItemHashMap myMap = (ItemHashMap) o;

			 ItemVO item = (ItemVO) this.get("itemVO");
			 ItemVO itemToCompare = (ItemVO) myMap.get("itemVO");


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
