/*
 * Handles the recipe photo popup menu with the same three actions as RecipePhotoDialogListener,
 * keyed by menu item id instead of position: camera capture (request 101), library pick (100) and
 * web image search (99). Each one reserves or copies the recipe id into selectedRecipeId before
 * starting its activity for result. It returns true only for those three ids, telling PopupMenu
 * the click was handled, and false for any other item.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.EditRecipeActivity;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.R;

import java.io.File;
import java.util.Map;

public final class RecipePhotoMenuListener implements PopupMenu.OnMenuItemClickListener {
	
	  	private EditRecipeActivity activity;
	  	
	  	public RecipePhotoMenuListener(EditRecipeActivity activityInstance) {
	  		
	  		activity = activityInstance;
	  	}
	  	
		public final boolean onMenuItemClick(MenuItem item) {
			
			boolean success = false;
			
			Map vals = null;

			String val;
			
			switch (item.getItemId()) {
			case R.id.recipe_photo_camera:

				ErrorReporter.report("EditRecipeActivity: Photo Used Camera");

				// A recipe id of 0 takes the next "recipe" sequence value; the image title and
				// file name then use that id, so id 7 gives recipe_7.
				if (activity.recipeVO.getRecipeId() == 0) {
					activity.selectedRecipeId = activity.shoppingListDAO.getNextSequence("recipe");
					val = "recipe_" + Long.toString(activity.selectedRecipeId);
				} else {
					val = "recipe_" + Long.toString(activity.recipeVO.getRecipeId());
					activity.selectedRecipeId = activity.recipeVO.getRecipeId();
				}

				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, val);
				values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

				// The map is used only when resultCode is 1; its file and relative path go into
				// the activity, and the path is put on the recipe before the photo is taken.
				vals = Utility.createImageFileEntry(activity.context, val);
				if (vals != null && (Integer) vals.get("resultCode") == 1) {
					activity.imageFile = (File) vals.get("file");
					activity.imageLocation = (String) vals.get("relativePath");

					Log.d(activity.TAG, " relative path to the image is ************************ :"
							+ activity.imageLocation);

					activity.recipeVO.setPhotoLocation(activity.imageLocation);
				}

				// This tests the activity's imageFile field, which may still hold a value from
				// before this click, not the map just returned.
				if (activity.imageFile != null) {

					Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
					imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
					imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

					Log.d(activity.TAG, " image absolute path is : " + activity.imageFile.getAbsolutePath() + ", path is :"
							+ activity.imageFile.getPath());

					activity.startActivityForResult(imageCaptureIntent, 101);

				}
				// Set for this item even when no image file was available and the camera was not
				// started.
				success = true;
				break;
			case R.id.recipe_photo_library:

				ErrorReporter.report("EditRecipeActivity: Photo Picked From Library ");

				if (activity.recipeVO.getRecipeId() == 0) {
					activity.selectedRecipeId = activity.shoppingListDAO.getNextSequence("recipe");
				} else {
					activity.selectedRecipeId = activity.recipeVO.getRecipeId();
				}

				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(intent, 100);
				success = true;

				break;
			case R.id.recipe_photo_search:

				ErrorReporter.report("EditRecipeActivity: Photo Web Search ");

				if (activity.recipeVO.getRecipeId() == 0) {
					activity.selectedRecipeId = activity.shoppingListDAO.getNextSequence("recipe");
				} else {
					activity.selectedRecipeId = activity.recipeVO.getRecipeId();
				}

				Intent imageSearchIntent = new Intent(activity.context, ImageSearchActivity.class);
				Bundle b1 = new Bundle();
				Log.d(activity.TAG,
						"recipeId is :" + activity.recipeVO.getRecipeId() + ", itemName is :" + activity.recipeNameEditText.getText());
				// The search receives the recipe's stored id, 0 for a new recipe, not the reserved
				// selectedRecipeId, plus the name in the text field.
				b1.putLong("itemId", activity.recipeVO.getRecipeId());
				b1.putString("itemName", activity.recipeNameEditText.getText().toString());
				imageSearchIntent.putExtras(b1);
				activity.startActivityForResult(imageSearchIntent, 99);
				success = true;

				break;

			}
			
			
			return success;
		}
	}
