/*
 * Persists the current order of the fragment's reward cards off the UI thread. Each card's index
 * in rewardCards becomes its order_id, a sync row is queued for it, and a sync is started
 * afterwards. Only doInBackground does work.
 */
package unnamed;

import android.os.AsyncTask;

import com.ixnonix.RewardsFragment;
import com.ixnonix.model.RewardCardVO;

import java.util.Iterator;
import java.util.List;

public final class RewardOrderSaveTask extends AsyncTask {
    private RewardsFragment fragment;

    
    private RewardOrderSaveTask(RewardsFragment fragment) {
        this.fragment = fragment;        
    }

    /**
     * The byte argument only selects this constructor and is ignored.
     */
    RewardOrderSaveTask(RewardsFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    protected final void onPreExecute()  {

    }
    
    @Override
    protected final Object doInBackground(Object... params) {
    	return saveRewardOrder();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        
    }
    
    @Override
    protected final void onPostExecute(Object result) {
    }
    
    private String saveRewardOrder() {
   	 try {  	 	    
	   	   ShoppingListDao shoppingListDAO = fragment.shoppingListDAO;
	   	   List<RewardCardVO> rewards = fragment.rewardCards;

	   		try {
	   			// Order ids start at 0, so the first card gets 0, the second gets 1, and so on.
	   			int order_id = 0;
            
	   			Iterator<RewardCardVO> iter = rewards.iterator();
	   			while (iter.hasNext())
	   			{
	   				RewardCardVO reward = iter.next();
	   						
	   				// Store the reward's new position and mark it for sync
	   				shoppingListDAO.database.execSQL("update gk_reward_card set order_id = ? where _id = ?", new Object[] { order_id, reward.getId()});
	   				// Adds a 'reward' row to gk_sync_data for the card, with fetched set to 'N'.
	   				shoppingListDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward'," + reward.getId() + ",'N');"); 
	   							   		
	   				order_id += 1;
	   			}        
	   		} catch (Exception ex) {
	   			// A failure stops the loop at that card: earlier cards keep their new order_id and
	   			// later ones keep their old one. The error is logged and reported.
	   			Logger.logInfo("ShoppingListDAO", "Exception caught in updateRewardsOrder :" + ex);
               
	   			ErrorReporter.report("ShoppingListDAO" + ":" + "updateRewardsOrder", ex.toString(), "ShoppingListDAO");           
	   		}
    		
	   		// The sync starts even when a card update failed.
	   		Utility.startPostNewSync(fragment.context);
   	   }
       catch(Exception ex) {
   	   	ex.printStackTrace();
   	   }
       
       // The same string is returned whether or not saving worked.
       return "Executed";
   }
}
