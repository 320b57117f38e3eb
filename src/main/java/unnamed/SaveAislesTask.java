/*
 * Saves the fragment's current category order for its default list on a background thread, then
 * starts a sync. The pre-execute, progress and post-execute hooks are empty, so nothing updates
 * the UI when it finishes.
 */
package unnamed;

import android.os.AsyncTask;

import com.ixnonix.AisleFragment;

public final class SaveAislesTask extends AsyncTask {
    private AisleFragment fragment;

    /**
     * Runs on the AsyncTask worker thread and reads fragment.categoryList there, so the list
     * should not change while the save runs.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        return saveAisles();
    }

    @Override
    protected final void onProgressUpdate(Object... progress) {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object result) {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPreExecute() {
    }

    private SaveAislesTask(final AisleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callers in this package use this constructor; the byte value is ignored.
     */
    SaveAislesTask(final AisleFragment fragment, final byte unused) {
        this(fragment);
    }

    /**
     * The sync starts only after updateAisleListOrder returns. An exception from either call is
     * printed and swallowed, and "Executed" is returned in every case.
     */
    private String saveAisles() {
        try {
            fragment.shoppingListDAO.updateAisleListOrder(
                    fragment.categoryList,
                    fragment.defaultListId);

            Utility.startPostNewSync(fragment.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Executed";
    }
}
