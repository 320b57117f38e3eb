package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.model.RecipeItemVO;

import java.util.Map;

final class RemoveItemListener3 implements View.OnClickListener {

	RecipeItemAdapter adapter;
	
	RemoveItemListener3(RecipeItemAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override
    public void onClick(View v) {
        Map<String, Object> map = (Map<String, Object>) v.getTag();
        View view = (View) map.get("view");
        
        int position = (Integer) map.get("position");

        final RecipeItemVO itemData = adapter.fragment.recipeItemList.get(position);

        // The database delete happens at once. The list is rebuilt only after the 500ms slide-out,
        // so the row animates away before setupListAdapter replaces the adapter.
        final Animation animation = AnimationUtils.loadAnimation(adapter.activity, android.R.anim.slide_out_right);
        animation.setDuration(500);
        
        adapter.fragment.shoppingListDAO.deleteRecipeItem(itemData.getRecipeId(), itemData.getItemId());
        
        view.startAnimation(animation);

        new Handler().postDelayed(new RemoveItemRunnable(this), animation.getDuration());
            
        // Sync starts right away and does not wait for the delayed list rebuild.
        Utility.startPostNewSync(adapter.activity);
    }
}
