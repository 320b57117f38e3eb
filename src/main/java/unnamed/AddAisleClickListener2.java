/*
 * Opens the aisle editor in create mode for the list currently being edited and waits for it to
 * return a result.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditAisleActivity;
import com.ixnonix.EditItemActivity;

public final class AddAisleClickListener2 implements View.OnClickListener {
	private EditItemActivity activity;
	
	public AddAisleClickListener2(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
        Intent intent = new Intent(activity.context, EditAisleActivity.class);
        
        Bundle extras = new Bundle();
        extras.putString("mode", "create");
        // The list id goes along so the aisle editor knows which list the new aisle is for.
        extras.putLong("listId",  activity.listId);
        
        intent.putExtras(extras);
        // Request code 4 is the value the activity's result handling must match to recognise this
        // return.
        activity.startActivityForResult(intent, 4);
	}
}
