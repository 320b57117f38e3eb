/*
 * Builds and shows the icon picker dialog on click: a grid filled by the activity's ImageAdapter,
 * whose item clicks set the chosen icon, plus a cancel image. Both child listeners reach the
 * activity through this opener and dismiss activity.dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixnonix.EditPantryLocationActivity;
import com.ixnonix.R;

public final class IconPickerOpener implements View.OnClickListener {

	/**
	 * Package-visible so IconGridItemClickListener and IconDialogCancelListener can reach the
	 * activity's views, icon name and dialog.
	 */
	final EditPantryLocationActivity activity;
	
	public IconPickerOpener(EditPantryLocationActivity activity) {
	
	this.activity = activity;
	}
	
	public final void onClick(View v) {
		
		LayoutInflater layoutInflater = (LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.icon_picker_dialog_layout, (ViewGroup) activity.findViewById(R.id.icon_picker_dialog_layout_root));
		GridView gridView = (GridView)layout.findViewById(R.id.icon_picker_layout_gridview);
        gridView.setAdapter(new EditPantryLocationActivity.ImageAdapter(activity, activity.context));
        gridView.setOnItemClickListener(new IconGridItemClickListener(this));
        
        ImageView cancelButton = (ImageView)layout.findViewById(R.id.icon_picker_cancel_button);
        cancelButton.setOnClickListener(new IconDialogCancelListener(this));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setView(layout);		
		// Each click builds a new dialog and replaces the one in activity.dialog; the listeners
		// set above dismiss whichever dialog that field holds when they run.
		activity.dialog = builder.create();
		activity.dialog.show();
		
	}
}
