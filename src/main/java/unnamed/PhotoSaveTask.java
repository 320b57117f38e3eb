package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

import java.io.FileOutputStream;

/**
 * Writes the shop photo off the main thread, then shows it and marks the list as having a local
 * photo.
 */
public final class PhotoSaveTask extends AsyncTask<Object, Void, Void> {

  private EditShoppingListActivity2 activity;

  private Context context;
  private String filePath;
  private long listId;
  private boolean useGkFolder;
  private boolean saved;

  @Override
  protected final Void doInBackground(Object... params) {
    return savePhoto();
  }

  @Override
  protected final void onPostExecute(Void result) {
    super.onPostExecute(result);
    // Nothing is shown or marked unless savePhoto wrote both copies.
    if (!saved) {
      return;
    }
    activity.newPhotoAddedResetOnline = true;
    activity.photoLayout.setVisibility(View.VISIBLE);
    activity.photoShadow.setVisibility(View.VISIBLE);
    // In the gk folder, for list id 42 the path is "gk/.images/shop_42.jpg". The save code builds the
    // same name, so the two must change together.
    String photoPath = useGkFolder ? "gk/.images/" + "shop_" + Long.toString(listId) + ".jpg" : activity.imageLocation;
    activity.setPhotoOnImageView(activity.shoppingListEditVO.getListId(), activity.photoImageView, photoPath);
    activity.shoppingListEditVO.setPhotoLocation(photoPath);
    activity.shoppingListEditVO.setHasPhoto("Y");
    activity.shoppingListEditVO.setHasPhotoLocally("Y");
    // The photo exists only locally until it is uploaded.
    activity.shoppingListEditVO.setHasPhotoOnline("N");
  }

  /**
   * When useGkFolder is true, filePath is the source image and the output goes under gk/.images.
   * When it is false, filePath is relative to the image directory and the output overwrites that
   * same file.
   */
  public PhotoSaveTask(EditShoppingListActivity2 activity, Context context, String filePath, long listId, boolean useGkFolder) {
    super();
    this.activity = activity;

    this.context = context;
    this.filePath = filePath;
    this.listId = listId;
    this.useGkFolder = useGkFolder;
  }

  /**
   * Writes a full-size and a small JPEG copy of the picture to disk.
   * 
   * @return always null
   */
  private Void savePhoto() {
    Bitmap bitmap = null;

    FileOutputStream fileout = null;
    FileOutputStream fileoutSmall = null;
    try {

      // Stores the path as given, before the directory prefix is added below.
      activity.imageLocation = filePath;

      if (!useGkFolder) {
        filePath = Utility.getImageDirectoryPath(context) + filePath;
      }

      // The full copy is decoded to about 350x350 and saved as JPEG at quality 70.
      bitmap = Utility.decodeSampledBitmap(filePath, 350, 350);

      if (useGkFolder) {
        fileout = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/shop_" + Long.toString(listId) + ".jpg");
      } else {
        fileout = new FileOutputStream(filePath);
      }
      bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileout);

      // The small copy is decoded to about 150x150 and saved at quality 60, with ".small" added to
      // the name.
      bitmap = Utility.decodeSampledBitmap(filePath, 150, 150);

      if (useGkFolder) {
        fileoutSmall = new FileOutputStream(Utility.getImageDirectoryPath(context) + "gk/.images/shop_" + Long.toString(listId) + ".jpg.small");
      } else {
        fileoutSmall = new FileOutputStream(filePath + ".small");
      }
      bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileoutSmall);
      saved = true;

    } catch (Exception e) {
      e.printStackTrace();
    } finally {

      // Each stream is flushed and closed only if it was opened. Errors while closing are ignored.
      try {

        if (fileout != null) {
          fileout.flush();
          fileout.close();
        }

        if (fileoutSmall != null) {
          fileoutSmall.flush();
          fileoutSmall.close();
        }

      } catch (Exception e) {
      }
    }
    return null;
  }
}
