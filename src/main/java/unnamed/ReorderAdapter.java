/*
 * Binds category rows for the reorder screen the same way as the aisle list. It reads
 * AisleReorderActivity's parallel categoryNameList and categoryList and caches row children in a
 * ReorderViewHolder kept as the row tag. The constructor turns the activity's editMode on, so rows
 * bind in edit form unless editMode is reset later: menu button hidden, icon and drag handle
 * shown. Only the drag handle gets a listener, which does nothing, and the remove button is hidden
 * at the end of every bind.
 */
package unnamed;

import com.ixnonix.R;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnonix.AisleReorderActivity;
import com.ixnonix.model.CategoryVO;

import java.util.HashMap;

public final class ReorderAdapter extends ArrayAdapter {

    /**
     * Supplies the category lists, editMode and the typeface.
     */
    private AisleReorderActivity reorderActivity;
    /**
     * Supplies the layout inflater and the context for drawable lookup.
     */
    private Activity hostActivity;

    /**
     * These view fields hold only the row bound last and are overwritten on every getView call.
     */
    private ReorderViewHolder viewHolder;

    private TextView nameView;
    private TextView noteView;
    private ImageView imageView;
    private ImageView menuButton = null;
    private ImageView dragHandle = null;
    private ImageView removeButton = null;

    private View rowView;
    private LinearLayout rowLayout;
    private LinearLayout editLayout;

    private HashMap tagMap;

    public ReorderAdapter(AisleReorderActivity activity, Activity hostActivity) {
        // The adapter's items are the activity's categoryNameList. getView also indexes
        // categoryList, so both lists must keep the same length and order, and any move must be
        // applied to both.
        super(hostActivity, R.layout.aisle_item_row, activity.categoryNameList);
        this.reorderActivity = activity;
        this.hostActivity = hostActivity;
        // Set before any row is bound, so every getView call sees edit mode from the start.
        activity.editMode = true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        rowView = convertView;

        // With no recycled row, the layout is inflated unattached and its children are looked up
        // once. A recycled row brings its holder back through its tag.
        if (rowView == null) {
            LayoutInflater inflater = hostActivity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.aisle_item_row, null, false);
            viewHolder = new ReorderViewHolder(reorderActivity, (byte) 0);

            nameView = (TextView) rowView.findViewById(R.id.category_name);
            imageView = (ImageView) rowView.findViewById(R.id.aisle_image);
            menuButton = (ImageView) rowView.findViewById(R.id.popup_menu_button);
            dragHandle = (ImageView) rowView.findViewById(R.id.dragHandle);
            removeButton = (ImageView) rowView.findViewById(R.id.removeButton);
            noteView = (TextView) rowView.findViewById(R.id.note_textview);
            rowLayout = (LinearLayout) rowView.findViewById(R.id.rowLayout);
            editLayout = (LinearLayout) rowView.findViewById(R.id.editLayout);

            viewHolder.nameView = nameView;
            viewHolder.imageView = imageView;
            viewHolder.menuButton = menuButton;
            viewHolder.dragHandle = dragHandle;
            viewHolder.removeButton = removeButton;
            viewHolder.noteView = noteView;
            viewHolder.rowLayout = rowLayout;
            viewHolder.editLayout = editLayout;

            rowView.setTag(viewHolder);
        } else {
            // The cast works because every row this adapter creates is tagged with a
            // ReorderViewHolder.
            viewHolder = (ReorderViewHolder) rowView.getTag();
            nameView = viewHolder.nameView;
            imageView = viewHolder.imageView;
            menuButton = viewHolder.menuButton;
            dragHandle = viewHolder.dragHandle;
            removeButton = viewHolder.removeButton;
            noteView = viewHolder.noteView;
            rowLayout = viewHolder.rowLayout;
            editLayout = viewHolder.editLayout;
        }

        // For example, position 1 shows categoryNameList[1] with the note and icon of
        // categoryList[1].
        final String categoryName = reorderActivity.categoryNameList.get(position);
        final CategoryVO categoryVO = reorderActivity.categoryList.get(position);
        final String imageName = categoryVO.getImageName();
        final String note = categoryVO.getNote();


        menuButton.setFocusable(false);
        dragHandle.setFocusable(false);
        editLayout.setFocusable(false);
        rowLayout.setFocusable(false);

        // A new map is stored on the three widgets as in the aisle list. No listener set in this
        // adapter reads it.
        tagMap = new HashMap();
        tagMap.put("categoryId", categoryVO.getCategoryId());
        tagMap.put("position", position);
        tagMap.put("view", rowView);

        menuButton.setTag(tagMap);
        removeButton.setTag(tagMap);
        rowLayout.setTag(tagMap);

        // Unlike the aisle list, the icon stays visible in edit mode. A category whose id is 24 is
        // the one case where the remove button is set to GONE here.
        if (reorderActivity.editMode) {
            menuButton.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            dragHandle.setVisibility(View.VISIBLE);
            if(categoryVO.getCategoryId() != 24) {
                removeButton.setVisibility(View.VISIBLE);
            } else {
                removeButton.setVisibility(View.GONE);
            }
        } else {
            menuButton.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            dragHandle.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
        }

        dragHandle.setOnClickListener(new ReorderRowNoOpListener(this));
        // This runs after the branch above, so the remove button ends hidden whatever the mode or
        // category id.
        removeButton.setVisibility(View.GONE);
        nameView.setText(categoryName);
        nameView.setTypeface(reorderActivity.tfLight);
        noteView.setTypeface(reorderActivity.tfLight);

        // A null or blank note hides the note view. A note such as "bulk" is shown as "(bulk)".
        if (note != null && note.trim().length() != 0) {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText("(" + note + ")");
        } else {
            noteView.setVisibility(View.GONE);
        }

        // Null, blank, "custom" or "null" in any case use the "custom" drawable. Any other name is
        // resolved as a drawable through Utility.getDrawableId.
        if(imageName == null || imageName.equalsIgnoreCase("custom") || imageName.equalsIgnoreCase("null") || imageName.trim().equalsIgnoreCase("")) {
            imageView.setImageResource(Utility.getDrawableId(hostActivity, "custom"));
        } else {
            imageView.setImageResource(Utility.getDrawableId(hostActivity, imageName));
        }

        return rowView;
    }

}
