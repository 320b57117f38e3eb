/*
 * Makes a raw HashMap sortable, ascending and case-sensitive, by the name of the ItemVO stored
 * under "itemVO". Comparing with null or a non-ItemHashMap returns -1.
 */
package com.ixnonix.model;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class ItemHashMap  extends HashMap implements Comparable{

	@Override
	//sort by itemVO name
	public int compareTo(Object o) {
		 if(o != null && o instanceof ItemHashMap)
		 {
			 ItemHashMap myMap = (ItemHashMap) o;

			 ItemVO item = (ItemVO) this.get("itemVO");
			 ItemVO itemToCompare = (ItemVO) myMap.get("itemVO");


				String itemName = item.getName();
				String itemName2 = itemToCompare.getName();
				
				 return  itemName.compareTo(itemName2);

		 }
		 else
		 {
			 return -1;
		 }
	}

	

	
	
}
