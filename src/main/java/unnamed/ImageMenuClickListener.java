/*
 * Offers the same photo choices as the dialog version, but driven by popup menu item ids: gallery
 * (request 100), camera (101) and web image search (99, only when the "plc" preference is true).
 * It sets the fragment's selectedItemId and, for the camera, its imageFile and imageLocation
 * before launching. The return value tells the popup whether the click was consumed.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.ImageSearchActivity;
import com.ixnonix.RecipeDetailFragment;
import com.ixnonix.model.RecipeItemVO;

import java.io.File;
import java.util.Map;
import com.ixnonix.R;

public final class ImageMenuClickListener implements PopupMenu.OnMenuItemClickListener {

  private RecipeDetailFragment fragment;

  private final RecipeItemVO recipeItem;

  public ImageMenuClickListener(final RecipeDetailFragment fragment, final RecipeItemVO recipeItem) {
    this.fragment = fragment;
    this.recipeItem = recipeItem;
  }


  @Override
  public final boolean onMenuItemClick(final MenuItem item) {
    // Ends up true for the gallery and web items, the web item even when the preference blocks the
    // search. The camera item and unknown ids return false.
    boolean handled = false;

    switch (item.getItemId()) {
      case R.id.recipe_item_photo_gallery:
        handled = true;
        // start gallery activity
        fragment.selectedItemId = recipeItem.getItemId();

        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        fragment.startActivityForResult(intent, 100);
        break;

      case R.id.recipe_item_photo_camera:
        // this is to start the camera app

        fragment.selectedItemId = recipeItem.getItemId();

        // The item id, as text, names the image file to create.
        final String title = Long.toString(recipeItem.getItemId());

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

        // Reset so that a file left from an earlier capture is never handed to the camera when
        // this entry fails.
        fragment.imageFile = null;
        Map<String, Object> imageFileMap = Utility.createImageFileEntry(RecipeDetailFragment.context, title);

        // A resultCode of 1 is the only success value. The relative path is saved on the item
        // before any photo exists.
        if (imageFileMap != null && ((Integer) imageFileMap.get("resultCode")).intValue() == 1) {
          fragment.imageFile = (File) imageFileMap.get("file");
          fragment.imageLocation = (String) imageFileMap.get("relativePath");
          recipeItem.setPhotoLocation(fragment.imageLocation);
        }

        // If the entry failed, imageFile stays null and the camera does not start.
        if (fragment.imageFile != null) {

          Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          // The capture is saved directly into the prepared file rather than returned in the
          // result.
          imageIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.imageFile));
          imageIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

          fragment.startActivityForResult(imageIntent, 101);
        }
        break;

      case R.id.recipe_item_photo_web:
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
        handled = true;
        break;
    }

    return handled;
  }

}
