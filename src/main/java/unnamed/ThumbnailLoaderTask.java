/*
 * Fetches missing thumbnails for URLImageAdapter off the UI thread. Each ThumbnailEntry with no
 * bitmap gets one from loadThumb. Each load then publishes progress, which refreshes the adapter
 * on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.ixnonix.URLImageAdapter;

public final class ThumbnailLoaderTask extends AsyncTask {

    private ThumbnailLoaderTask(URLImageAdapter adapter){
        this.adapter = adapter;
    }

    public ThumbnailLoaderTask(URLImageAdapter adapter, byte b) {
        this(adapter);
    }
    private URLImageAdapter adapter;

    @Override
    protected final Object doInBackground(final Object... things) {
        // The arguments must arrive as a ThumbnailEntry array for this cast. Cancellation is
        // checked before each entry, so a cancel stops the task before the next load.
        for (ThumbnailEntry entry :  (ThumbnailEntry[])things) {
            if (isCancelled())
                break;
            if (entry.thumbnail == null) {
                entry.thumbnail = adapter.loadThumb(entry.url);
                publishProgress();
            }
        }
        return null;
    }

    @Override
    protected final void onProgressUpdate(final Object... progress) {
        adapter.notifyDataSetChanged();
    }
}
