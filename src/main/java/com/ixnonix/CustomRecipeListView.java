/*
 * A drag-sort list that sets its own layout height from an estimate of its rows instead of
 * measuring them.
 */
package com.ixnonix;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.ixnonix.model.RecipeItemVO;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class CustomRecipeListView extends DragSortListView {

	private ViewGroup.LayoutParams params;
	private int old_count = 0;
	private int newCount = 0;

	public CustomRecipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	
		super.onDraw(canvas);
	}

	/**
	 * Header rows count 61 units, or 64 on density 3 or above or the SAMSUNG-SGH-I337 model. The
	 * other rows (adapter count minus headers) count 135, or 205 under the same condition, plus
	 * one divider height each, and 200 is added at the end. Example: density 2, 2 headers and 10
	 * adapter rows gives 122 + 1080 + 8 dividers of 1 = 1210, then 1410. The non-header count
	 * comes from getCount, so itemList must match the adapter contents.
	 */
	public void reDrawCanvas(List<RecipeItemVO> itemList) {
		
		String model = Build.MODEL;
 
		params = this.getLayoutParams();
		
		int heightInDP = 0;
		int numCategories = 0;
		for(RecipeItemVO item : itemList) {
			if(item.isHeaderElement()) {
				numCategories++;
			}
		}
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;

		if((model != null && model.equalsIgnoreCase("SAMSUNG-SGH-I337")) || density >= 3) {
			heightInDP = numCategories * 64;  
		} else {
			heightInDP = numCategories * 61;  
		}
		
		int numItems = this.getCount() - numCategories;
		
		if(((model == null) || (!model.equalsIgnoreCase("SAMSUNG-SGH-I337"))) && (density < 3)) {
			heightInDP += (numItems * 135);
		}else {
			heightInDP += (numItems * 205);
		}

		heightInDP += (numItems * getDividerHeight());
		params.height = heightInDP + 200;
		
		this.setLayoutParams(params);
		
	}

}
