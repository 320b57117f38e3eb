package com.ixnonix.model;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class MyHashMap  extends HashMap implements Comparable{


	/**
	 * Orders CartVOs stored under "cartVO": two checked items by ascending timestamp, any other
	 * pair by item name. Any argument that is not a MyHashMap returns -1.
	 */
	@Override
	 // sort cartVOs
	  public int compareTo(Object o) 
	 {
		 int result = -1;
		 
		 if(o != null && o instanceof MyHashMap)
		 {
			 MyHashMap myMap = (MyHashMap) o;

			 CartVO cartItem = (CartVO) this.get("cartVO");
			 CartVO cartItemToCompare = (CartVO) myMap.get("cartVO");
			 
				String itemName = cartItem.getItemName();
				String itemName2 = cartItemToCompare.getItemName();
				
				String checked = cartItem.getChecked();
				String checked2 = cartItemToCompare.getChecked();
				
				Long timeStamp = cartItem.getTimeStamp();
				Long timeStamp2 = cartItemToCompare.getTimeStamp();
				
				// A null checked flag on either side falls back to name order, so equalsIgnoreCase
				// is never called on null.
				if (checked == null || checked2 == null)
				{
					return itemName.compareTo(itemName2); 
				}
				
				// both checked: order by time stamp, otherwise by name
				if (checked.equalsIgnoreCase("Y") && checked2.equalsIgnoreCase("Y"))
				{
					result = timeStamp.compareTo(timeStamp2);
				}
				else
				{
					result = itemName.compareTo(itemName2); 
				}
			 	
			 	return result;
			 	

		 }
		 else
		 {
			 return result;
		 }
		 
		 
	 }
	
	
}
