/*
 * Handles result broadcasts for a barcode lookup. Every broadcast first marks the fragment's page
 * active and removes the progress dialog; only broadcasts whose sourceCategoryId equals
 * fragment.categoryId lead to more. For action newData it opens ScanResultActivity with request
 * code 2000, prefilled from fragment fields in mode addNew or from fragment.lookupItemVO in mode
 * edit, and clears performingProductLookup. For action noData it shows one of two dialogs and
 * clears performingLookup.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.ScanResultActivity;

public final class ScanResultReceiver extends BroadcastReceiver {
    private ItemViewFragment fragment;

    public ScanResultReceiver(ItemViewFragment fragment0) {
       fragment = fragment0;
    }

	@Override
    public final void onReceive(Context localContext, Intent intent) {
     	
    	
	    ((ItemViewMainActivity)fragment.getActivity()).setActivePosition(fragment.position);
	    fragment.removeProgressDialog();
	    
    	// action and mode must be present: equals is called on them, so a missing extra throws
    	// NullPointerException.
    	String actionStatus = intent.getStringExtra("action");
    	String progressMessage = intent.getStringExtra("message");
    	// Falls back to -1 when absent; only used as the list id in edit mode.
    	long defaultListId = intent.getLongExtra("source", -1);
    	// With the -1 fallback, a broadcast lacking this extra matches only if fragment.categoryId
    	// is -1.
    	long sourceCategoryId = intent.getLongExtra("sourceCategoryId", -1);
    	String mode = intent.getStringExtra("mode");
    	intent.getSerializableExtra("result");

    	// addNew takes the list id and name from the fragment; edit below takes the list id from
    	// the broadcast's source extra.
    	if (actionStatus.equals("newData") && mode.equals("addNew") && sourceCategoryId == fragment.categoryId){
    		Intent gkintent = new Intent(fragment.context,ScanResultActivity.class);    		    	
        	Bundle mBundle = new Bundle();
            mBundle.putLong("defaultListId", fragment.listId);
            mBundle.putString("defaultListName", fragment.defaultListName);
            mBundle.putString("barcodeType", fragment.barcodeType);
            mBundle.putString("barcodeValue", fragment.barcodeValue);
            mBundle.putLong("categoryId", fragment.categoryId);
            mBundle.putString("from","scan");
            mBundle.putString("isInList","N");
            mBundle.putString("type","add");
            gkintent.putExtras(mBundle);    	
            
            // Started from the activity, so the result for request code 2000 arrives in the
            // activity's onActivityResult.
            fragment.getActivity().startActivityForResult(gkintent, 2000);
                	    
            fragment.performingProductLookup = false;
    		
    	}
    	
        // Evaluated after the addNew check too, but with mode addNew neither this nor the noData
        // branch matches.
        if(actionStatus.equals("newData") && mode.equals("edit") && sourceCategoryId == fragment.categoryId){        	
        	Intent gkintent = new Intent(fragment.context,ScanResultActivity.class);
        	Bundle mBundle = new Bundle();        
            mBundle.putLong("defaultListId", defaultListId);
            mBundle.putString("barcodeValue", fragment.barcodeValue);
            mBundle.putString("barcodeType", fragment.barcodeType);            
            mBundle.putString("type", "edit");
            // Edit mode needs fragment.lookupItemVO set before the broadcast arrives; its id, name
            // and in-cart flag are passed on.
            mBundle.putLong("itemId", fragment.lookupItemVO.getId());
            mBundle.putString("itemName", fragment.lookupItemVO.getName());            
            mBundle.putLong("categoryId", fragment.categoryId);
            mBundle.putString("isInList", fragment.lookupItemVO.isInCart());
            mBundle.putString("from","scan");
            mBundle.putBoolean("fromPantry", false);
            gkintent.putExtras(mBundle);    	
     	    
            fragment.getActivity().startActivityForResult(gkintent, 2000);
            
            fragment.performingProductLookup = false;
                     
        }else  if(actionStatus.equals("noData") && sourceCategoryId == fragment.categoryId){
        	((ItemViewMainActivity)fragment.context).setActivePosition(fragment.position);	
        	// performingLookup picks the dialog: a plain notice, or an offer to add the item
        	// manually.
        	if (fragment.performingLookup){
        		fragment.showOneButtonDialogFragment("No Data","No item data found.","OK" ,-1);
        	} else{
        		fragment.showTwoButtonDialogFragment("No matches found", "No product matches found on server. Tap on 'Add New' button to create a new item manually.", "Add New", "Cancel", -1);
        	}
        	
        	// Cleared after either dialog, so the next noData result starts from the two-button
        	// case unless the flag is set again.
        	fragment.performingLookup = false;        	
        
        }     
    }
  }
