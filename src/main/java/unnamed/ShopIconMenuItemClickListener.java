/*
 * Handles the shop-icon popup menu with the same three actions as the dialog listener: camera,
 * library and web search. It selects them by menu item id instead of position and reports through
 * its return value. Handled choices return true. Web search without the premium flag returns false
 * after showing the upgrade dialog, and unknown ids also return false. The request codes are 4 for
 * camera, 100 for library and 99 for search, and the activity's result handling must match them.
 * The camera path records a new image file on the activity and sets the list's photo location
 * before launching.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ImageSearchActivity;
import com.ixnonix.R;

import java.io.File;
import java.util.Map;

public final class ShopIconMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

  private EditShoppingListActivity2 activity;

  public ShopIconMenuItemClickListener(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {

    // Every handled branch returns this value, which is never changed, so it is always true.
    boolean defValue = true;

    switch (item.getItemId()) {
    case R.id.use_camera:

      ErrorReporter.log("EditShoppingListActivity: Shop Icon Use Camera");

      String shopFileName;
      // An unsaved list has id 0 and takes the next "list" sequence value for its name. For
      // example a next value of 12 gives "shop_12".
      if (activity.shoppingListEditVO.getListId() == 0) {
        shopFileName = "shop_" + Long.toString(activity.shoppingListDAO.getNextSequence("list"));
      } else {
        shopFileName = "shop_" + Long.toString(activity.shoppingListEditVO.getListId());
      }

      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, shopFileName);
      values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");

      Map imageFileEntry = Utility.createImageFileEntry(activity.context, shopFileName);

      // The file and relative path are stored only when the entry is non-null and its resultCode
      // is 1. Otherwise the activity's earlier values stay.
      if (imageFileEntry != null) {
        int resultCode = (Integer) imageFileEntry.get("resultCode");
        if (resultCode == 1) {

          activity.imageFile = (File) imageFileEntry.get("file");
          activity.imageLocation = (String) imageFileEntry.get("relativePath");
          activity.shoppingListEditVO.setPhotoLocation(activity.imageLocation);

        }
      }

      // The check reads the activity field, so a file left from an earlier capture also lets the
      // camera start. With no file at all nothing launches, yet the item still counts as handled.
      if (activity.imageFile != null) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));

        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);

        Log.d(activity.TAG, " image absolute path is : " + activity.imageFile.getAbsolutePath() + ", path is :" + activity.imageFile.getPath());

        activity.startActivityForResult(cameraIntent, 4);
      }

      return defValue;

    case R.id.lib_ctx_menu:

      ErrorReporter.log("EditShoppingListActivity: Shop icon Picked From Library");

      Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      activity.startActivityForResult(intent, 100);

      return defValue;

    case R.id.search_web_ctx_menu:

      // Non-premium users see the upgrade dialog, and the method returns false rather than the
      // handled value.
      if (!activity.premiumApp) {
        FragmentManager fragmentManager = ((FragmentActivity) activity.context).getSupportFragmentManager();
        GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Web image search feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
        gkPowerPackDialogFragment.show(fragmentManager, "gkPowerPackDialogFragment");

        return false;
      }

      ErrorReporter.log("EditShoppingListActivity: Shop Icon Web Search");

      Intent businessIntent = new Intent(activity.context, ImageSearchActivity.class);

      Bundle searchBundle = new Bundle();

      Log.d(activity.TAG, "Shop List id is :" + activity.shoppingListEditVO.getListId() + ", itemName is :" + activity.shoppingListEditVO.getName());
      searchBundle.putLong("itemId", activity.shoppingListEditVO.getListId());
      // The list name plus " logo" is the search term. For example "Bakery" becomes "Bakery logo".
      // The id passed is 0 for an unsaved list.
      searchBundle.putString("itemName", activity.listNameEditText.getText().toString() + " logo");

      businessIntent.putExtras(searchBundle);

      activity.startActivityForResult(businessIntent, 99);

      return defValue;

    default:
    }
    // Reached only for ids other than the three items, leaving the click unhandled.
    return false;
  }
}
