package com.ixnonix.model;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class MyHashMap  extends HashMap implements Comparable{


	/**
	 * Orders CartVOs stored under "cartVO": two checked items by ascending timestamp, two unchecked
	 * items by item name, and unchecked items before checked ones. Any argument that is not a MyHashMap returns -1.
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
				
				// A null checked flag on either side counts as unchecked, so equalsIgnoreCase
				// is never called on null.
				boolean isChecked = checked != null && checked.equalsIgnoreCase("Y");
				boolean isChecked2 = checked2 != null && checked2.equalsIgnoreCase("Y");
				
				// both checked: order by time stamp, one checked: unchecked first, otherwise by name
				if (isChecked && isChecked2)
				{
					result = timeStamp.compareTo(timeStamp2);
				}
				else if (isChecked != isChecked2)
				{
					result = isChecked ? 1 : -1;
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
