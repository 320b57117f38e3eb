/*
 * When the move dialog appears, this swaps its list adapter for a StyledListAdapter2 that wraps
 * the original. Each row is then restyled while its data still comes from the original adapter.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class ListViewShowListener implements DialogInterface.OnShowListener {
    /**
     * Package-visible so StyledListAdapter2 can reach the fragment's typeface through it.
     */
    MoveMenuDialogListener host;

    ListViewShowListener(MoveMenuDialogListener parent) {
        this.host = parent;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ListView listView = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = listView.getAdapter();
        listView.setAdapter(new StyledListAdapter2(this, adapter));
    }
}
