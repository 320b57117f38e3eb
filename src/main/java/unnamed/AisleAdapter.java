/*
 * Binds each category row of the aisle list. getView inflates or reuses an aisle_item_row view,
 * caches its child views in an AisleViewHolder kept as the row's tag, and fills name, note and
 * icon from the fragment's parallel categoryNameList and categoryList at the same position. Each
 * bind puts a map of categoryId, position and the row view on the menu button, remove button and
 * row layout, and the click listeners read that map back. The fragment's editMode flag decides
 * whether rows show the popup menu or the drag handle and remove button.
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

import com.ixnonix.AisleFragment;
import com.ixnonix.model.CategoryVO;

import java.util.HashMap;

public final class AisleAdapter extends ArrayAdapter {

    /**
     * The click listeners in this package read these two fields directly to reach the fragment's
     * lists, menus and alert, and the activity used for dialogs.
     */
    AisleFragment fragment;
    Activity activity;

    /**
     * These view fields hold only the row bound most recently. Every getView call overwrites them,
     * so they carry nothing from one row to the next.
     */
    private AisleViewHolder viewHolder;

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

    public AisleAdapter(final AisleFragment fragment, final Activity activity) {
        // The adapter's own items are fragment.categoryNameList, so the row count follows that
        // list. getView also indexes fragment.categoryList, which must be at least as long and in
        // the same order.
        super(activity, R.layout.aisle_item_row, fragment.categoryNameList);

        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        rowView = convertView;

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are looked up once. A recycled row already carries its holder as its tag.
        if (rowView == null) {
            final LayoutInflater inflater = activity.getLayoutInflater();
            // Inflating with a null parent and attachToRoot false returns the row unattached,
            // which leaves adding it to the ListView.
            rowView = inflater.inflate(R.layout.aisle_item_row, null, false);
            viewHolder = new AisleViewHolder(fragment, (byte) 0);

            nameView = (TextView) rowView.findViewById(R.id.category_name);
            imageView = (ImageView) rowView.findViewById(R.id.aisle_image);
            menuButton = (ImageView) rowView
                    .findViewById(R.id.popup_menu_button);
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

            // Rows are tagged with an AisleViewHolder in the branch above. The cast holds as long
            // as every row passed back was made by this adapter.
            viewHolder = (AisleViewHolder) rowView.getTag();
            nameView = viewHolder.nameView;
            imageView = viewHolder.imageView;
            menuButton = viewHolder.menuButton;
            dragHandle = viewHolder.dragHandle;
            removeButton = viewHolder.removeButton;
            noteView = viewHolder.noteView;
            rowLayout = viewHolder.rowLayout;
            editLayout = viewHolder.editLayout;
        }

        // Name and category come from two lists by the same index. For example, position 2 shows
        // categoryNameList[2] but uses the id, icon and note of categoryList[2].
        final String categoryName = fragment.categoryNameList.get(position);
        final CategoryVO categoryVO = fragment.categoryList.get(position);
        final String imageName = categoryVO.getImageName();
        final String note = categoryVO.getNote();


        // Keeps these child widgets from taking focus, so the row itself stays the focus and click
        // target in the list.
        menuButton.setFocusable(false);
        dragHandle.setFocusable(false);
        editLayout.setFocusable(false);
        rowLayout.setFocusable(false);

        // A new map is made on every bind, so a recycled row never keeps an earlier position. The
        // listeners cast categoryId to Long, position to Integer and view to View, so the stored
        // types must match. For example, binding position 3 tags all three widgets with categoryId
        // of categoryList[3], position 3 and this row view.
        tagMap = new HashMap();
        tagMap.put("categoryId", categoryVO.getCategoryId());
        tagMap.put("position", position);
        tagMap.put("view", rowView);

        menuButton.setTag(tagMap);
        removeButton.setTag(tagMap);
        rowLayout.setTag(tagMap);

        // In edit mode the icon is INVISIBLE rather than GONE, so it keeps its space and the name
        // does not shift. A category whose id is 24 gets no remove button.
        if (fragment.editMode) {
            menuButton.setVisibility(View.GONE);
            imageView.setVisibility(View.INVISIBLE);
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

        // New listener objects are set on every bind. Each holds only this adapter and gets the
        // row data from the clicked view's tag.
        dragHandle.setOnClickListener(new AisleRowNoOpListener(this));
        rowLayout.setOnClickListener(new AisleRowLayoutMenuListener(this));
        menuButton.setOnClickListener(new AisleRowMenuButtonListener(this));
        removeButton.setOnClickListener(new RemoveCategoryListener(this));
        nameView.setText(categoryName);
        nameView.setTypeface(fragment.tfLight);
        noteView.setTypeface(fragment.tfLight);


        // A null or whitespace-only note hides the note view. Otherwise a note such as "fresh"
        // shows as "(fresh)".
        if (note != null && note.trim().length() != 0) {
            noteView.setVisibility(View.VISIBLE);
            noteView.setText("(" + note + ")");
        } else {
            noteView.setVisibility(View.GONE);
        }


        // Null, blank, "custom" or the text "null" in any case all fall back to the "custom"
        // drawable. Any other name is looked up as a drawable by Utility.getDrawableId.
        if(imageName == null || imageName.equalsIgnoreCase("custom") || imageName.equalsIgnoreCase("null") || imageName.trim().equalsIgnoreCase("")) {
            imageView.setImageResource(Utility.getDrawableId(activity, "custom"));
        } else {
            imageView.setImageResource(Utility.getDrawableId(activity, imageName));
        }


        return rowView;
    }

}
