/*
 * Builds and shows the icon picker dialog for the aisle editor. It inflates the picker layout and
 * fills its grid with the activity's image adapter. It then hooks up the grid tap and cancel
 * listeners, and stores the created dialog on the activity so both listeners can dismiss it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixnonix.EditAisleActivity;
import com.ixnonix.R;

public final class IconPickerClickListener implements View.OnClickListener {
	/**
	 * Package-visible so the grid and cancel listeners can reach the activity and its dialog.
	 */
	final EditAisleActivity activity;
	
	public IconPickerClickListener(EditAisleActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
        LayoutInflater inflater = (LayoutInflater) this.activity.context.getSystemService(this.activity.context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_icon_picker,
                (ViewGroup) this.activity.findViewById(R.id.icon_layout_root));
        GridView gridView = (GridView) layout.findViewById(R.id.gridview);
        gridView.setAdapter(new EditAisleActivity.ImageAdapter(activity, this.activity.context));

        // The item listener gets this picker so it can reach the activity and its dialog.
        AdapterView.OnItemClickListener myOnItemClickListener = new IconItemClickListener(this);
            
        gridView.setOnItemClickListener(myOnItemClickListener);

		ImageView imageView = (ImageView) layout.findViewById(R.id.cancelIconImageView);
		imageView.setOnClickListener(new IconPickerCancelListener(this));

        
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
        builder.setView(layout);
        // The dialog is kept on the activity because both child listeners dismiss this same
        // dialog.
        this.activity.dialog = builder.create();
        this.activity.dialog.show();

	}
	
}
