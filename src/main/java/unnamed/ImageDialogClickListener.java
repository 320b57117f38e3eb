/*
 * Handles the three rows of an item's photo dialog by row index. Row 0 launches the camera with a
 * file prepared through Utility.createImageFileEntry, row 1 opens a gallery picker, and row 2
 * opens ImageSearchActivity when the "plc" preference is true. Each path records the item id in
 * the fragment's selectedItemId before starting an activity for a result, using request codes 101,
 * 100 and 99 respectively. Any other index does nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixnonix.ImageSearchActivity;
import com.ixnonix.RecipeDetailFragment;
import com.ixnonix.model.RecipeItemVO;

import java.io.File;
import java.util.Map;

public final class ImageDialogClickListener implements DialogInterface.OnClickListener {

  private RecipeDetailFragment fragment;

  private final RecipeItemVO recipeItem;

  public ImageDialogClickListener(final RecipeDetailFragment fragment, final RecipeItemVO recipeItem) {
    this.fragment = fragment;
    this.recipeItem = recipeItem;
  }


  @Override
  public final void onClick(final DialogInterface dialogInterface, final int item) {
    switch (item) {
      case 0:
        // this is to start the camera app
        fragment.selectedItemId = recipeItem.getItemId();

        // The item id, as text, names the new image file.
        final String title = Long.toString(recipeItem.getItemId());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

        // Cleared first so that a file from an earlier capture is not reused when this entry
        // fails.
        fragment.imageFile = null;
        Map<String, Object> imageFileMap = Utility.createImageFileEntry(RecipeDetailFragment.context, title);

        // Only a resultCode of 1 counts as success. The map then carries the File and its relative
        // path, and that path is stored on the item before the camera has taken anything.
        if (imageFileMap != null && ((Integer) imageFileMap.get("resultCode")).intValue() == 1) {
          fragment.imageFile = (File) imageFileMap.get("file");
          fragment.imageLocation = (String) imageFileMap.get("relativePath");
          recipeItem.setPhotoLocation(fragment.imageLocation);
        }

        // A failed entry leaves imageFile null, so the camera does not launch.
        if (fragment.imageFile != null) {

          Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          // The camera writes the photo straight into the prepared file.
          imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.imageFile));
          imageIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

          fragment.startActivityForResult(imageIntent, 101);
        }
        break;
      case 1:
        // start gallery activity
        fragment.selectedItemId = recipeItem.getItemId();

        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        fragment.startActivityForResult(intent, 100);
        break;
      case 2:

        // With the preference false or missing, this row does nothing.
        if (fragment.prefs.getBoolean("plc", false)) {
          // this is to start the image search activity
          Intent searchIntent = new Intent(RecipeDetailFragment.context, ImageSearchActivity.class);
          Bundle data = new Bundle();
          data.putLong("itemId", recipeItem.getItemId());
          data.putString("itemName", recipeItem.getItemName());
          data.putBoolean("largeImages", true);
          searchIntent.putExtras(data);

          fragment.startActivityForResult(searchIntent, 99);
        }
        break;
    }
  }

}
