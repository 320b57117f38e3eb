package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * In-memory bitmap cache of the image screens, keyed by photo path or item id. The size is given
 * in bytes; the owner is the screen that holds the cache.
 */
public final class BitmapMemoryCache extends LruCache<String, Bitmap> {

	public BitmapMemoryCache(Object owner, int maxBytes) {
		super(maxBytes);
	}

	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
