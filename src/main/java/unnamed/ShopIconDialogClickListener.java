/*
 * Acts on the choice made in the shop-icon dialog, where which is 0 for camera, 1 for library and
 * 2 for web search. Each choice starts another activity for a result: 4 for the camera, 100 for
 * the gallery pick and 99 for the image search. The result then comes back to the editing activity
 * under that code. The camera path first gets a file from Utility.createImageFileEntry and records
 * it on the activity and the list's edit object. Web search needs the premium flag; without it
 * only the upgrade dialog appears. Any other which value does nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;

import java.io.File;
import java.util.Map;

public final class ShopIconDialogClickListener implements DialogInterface.OnClickListener {

  private EditShoppingListActivity2 activity;

  public ShopIconDialogClickListener(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    switch (which) {
    case 0:
      ErrorReporter.log("EditShoppingListActivity: Shop Icon Use Camera");

      String shopFileName;
      // A list not yet saved has id 0, so the name uses the next value of the "list" sequence. For
      // example a next value of 12 gives "shop_12", and a saved list with id 7 gives "shop_7".
      if (activity.shoppingListEditVO.getListId() == 0) {
        shopFileName = "shop_" + Long.toString(activity.shoppingListDAO.getNextSequence("list"));
      } else {
        shopFileName = "shop_" + Long.toString(activity.shoppingListEditVO.getListId());
      }

      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, shopFileName);
      values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

      Map imageFileEntry = Utility.createImageFileEntry(activity.context, shopFileName);

      // The file and its relative path are taken only when the entry exists and its resultCode is
      // 1. The relative path becomes the list's photo location before the photo is taken.
      if (imageFileEntry != null) {
        int resultCode = (Integer) imageFileEntry.get("resultCode");
        if (resultCode == 1) {

          activity.imageFile = (File) imageFileEntry.get("file");
          activity.imageLocation = (String) imageFileEntry.get("relativePath");
          activity.shoppingListEditVO.setPhotoLocation(activity.imageLocation);

        }
      }

      // This tests the activity's field rather than the new entry. So when no new entry is made, a
      // file already held from an earlier pick is reused, and with none the camera does not start.
      if (activity.imageFile != null) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its picture straight into the chosen file, addressed by a file URI.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));

        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

        Log.d(activity.TAG, " image absolute path is : " + activity.imageFile.getAbsolutePath() + ", path is :" + activity.imageFile.getPath());

        activity.startActivityForResult(cameraIntent, 4);
      }

      break;

    case 1:
      ErrorReporter.log("EditShoppingListActivity: Shop icon Picked From Library");

      Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      activity.startActivityForResult(intent, 100);

      break;
    case 2:

      // The break inside this branch ends the case, so non-premium users never reach the search
      // activity.
      if (!activity.premiumApp) {
        FragmentManager fragmentManager = ((FragmentActivity) activity.context).getSupportFragmentManager();
        GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Web image search feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
        gkPowerPackDialogFragment.show(fragmentManager, "gkPowerPackDialogFragment");

        break;

      }

      ErrorReporter.log("EditShoppingListActivity: Shop Icon Web Search");

      Intent businessIntent = new Intent(activity.context, ImageSearchActivity.class);

      Bundle searchBundle = new Bundle();

      Log.d(activity.TAG, "item id is :" + activity.shoppingListEditVO.getListId() + ", itemName is :" + activity.shoppingListEditVO.getName());
      searchBundle.putLong("itemId", activity.shoppingListEditVO.getListId());
      // The search term is the current list name with " logo" appended. For example "Bakery"
      // becomes "Bakery logo". The id is 0 for an unsaved list.
      searchBundle.putString("itemName", activity.listNameEditText.getText().toString() + " logo");

      businessIntent.putExtras(searchBundle);

      activity.startActivityForResult(businessIntent, 99);

      break;
    default:
    }
  }
}
