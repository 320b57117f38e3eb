/*
 * Holds one image URL and its Bitmap, which ThumbnailLoaderTask fills while it is null.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ixnonix.URLImageAdapter;

public final class ThumbnailEntry {
    public String  url;
    Bitmap thumbnail;

    private ThumbnailEntry(URLImageAdapter adapter) {}

    public ThumbnailEntry(URLImageAdapter adapter, byte b) {
        this(adapter);
    }
}
