/*
 * Handles the recipe image dialog: choice 0 takes a camera photo, 1 picks from the gallery and 2
 * opens ImageSearchActivity. Each choice first stores the recipe id on the fragment. It then
 * starts an activity for a result with request code 101, 100 or 99, so the fragment's result
 * handling can tell the sources apart.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.ixnonix.ImageSearchActivity;
import com.ixnonix.RecipeFragment;
import com.ixnonix.model.RecipeVO;

import java.io.File;
import java.util.Map;

public final class RecipeImageDialogListener implements
        DialogInterface.OnClickListener {
    private RecipeFragment fragment;
    private final RecipeVO recipe;

    public RecipeImageDialogListener(RecipeFragment fragment, RecipeVO recipe) {
        this.fragment = fragment;
        this.recipe = recipe;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:

            fragment.selectedRecipeId = recipe.getRecipeId();
            // For recipe id 42 the file name passed on is "recipe_42".
            String fileNameToSave = "recipe_"
                    + Long.toString(recipe.getRecipeId());

            ContentValues values = new ContentValues();
            values.put(Media.TITLE, fileNameToSave);
            values.put(Media.DESCRIPTION, "Image capture by camera");


            // imageFile is reset so that, unless createImageFileEntry returns resultCode 1, no
            // camera intent is sent and no earlier file is reused.
            this.fragment.imageFile = null;
            Map resultMap = Utility.createImageFileEntry(
                    fragment.context, fileNameToSave);
            if (resultMap != null) {
                if ((Integer) resultMap.get("resultCode") == 1) {
                    this.fragment.imageFile = (File) resultMap.get("file");
                    this.fragment.imageLocation = (String) resultMap
                            .get("relativePath");
                    // The recipe's photo location is set to the relative path before the photo is
                    // taken.
                    recipe.setPhotoLocation(this.fragment.imageLocation);
                }
            }
            if (this.fragment.imageFile != null) {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT tells the camera app to write the full image to this file instead
                // of returning a thumbnail.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(this.fragment.imageFile));
                cameraIntent.putExtra(
                        MediaStore.EXTRA_VIDEO_QUALITY, 0);

                // start the image capture Intent
                fragment.startActivityForResult(cameraIntent,
                        (Integer) 101);
            }
            break;
        case 1:
            fragment.selectedRecipeId = recipe.getRecipeId();
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            fragment.startActivityForResult(photoPickerIntent, (Integer) 100);
            break;
        case 2:
            fragment.selectedRecipeId = recipe.getRecipeId();

            Intent searchImgIntent = new Intent(fragment.context,
                    ImageSearchActivity.class);

            Bundle searchImageBundle = new Bundle();
            // The recipe id and name are passed under the keys itemId and itemName.
            searchImageBundle.putLong("itemId", recipe.getRecipeId());
            searchImageBundle.putString("itemName", recipe.getRecipeName());
            searchImgIntent.putExtras(searchImageBundle);

            fragment.startActivityForResult(searchImgIntent, (Integer) 99);
            break;
        }
    }
}
