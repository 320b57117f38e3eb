/*
 * Supplies rows for the recipe ingredient search dropdown. The filter calls
 * runQueryOnBackgroundThread with the typed text to get a cursor from the DAO, and newView
 * inflates each row. bindView fills the label and category, shows or hides the add and options
 * buttons, and tags them with the row's position, cursor and view for AddRecipeItemClickListener
 * and SearchRowSelectListener. While the fragment's scrollEnabled is false, it also reaches the
 * dropdown popup through reflection to turn on fast scrolling.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnonix.R;
import com.ixnonix.RecipeDetailFragment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public final class ItemSearchAdapter extends CursorAdapter {
    private Map rowTags = new HashMap();
    private ImageView addImageView;
    private ImageView optionsImageView;
    /**
     * Set from the first token of the _id of the row being bound; bindView uses it to decide
     * whether that row's buttons show.
     */
    private long selectedItemId = 0;
    /**
     * Column read by convertToString; it stays 0, the first cursor column.
     */
    private int textColumnIndex = 0;
    RecipeDetailFragment detailFragment;

    /**
     * Text the AutoCompleteTextView uses for a chosen row; a null cursor yields an empty string.
     */
    @Override
    public final CharSequence convertToString(Cursor c) {
        return c == null ? "" : c.getString(textColumnIndex);
    }

    public ItemSearchAdapter(RecipeDetailFragment detailFragment,
            Context context, Cursor c, int autoRequery) {
        super(context, c);
        this.detailFragment = detailFragment;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        if (cursor != null) {
            String main = cursor.getString(cursor.getColumnIndex("name"));
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            String catName = cursor.getString(cursor
                    .getColumnIndex("categoryname"));
            float itemSize = cursor.getFloat(cursor.getColumnIndex("item_size"));
            String itemUnit = cursor.getString(cursor
                    .getColumnIndex("item_unit"));
            String type = cursor.getString(cursor
                    .getColumnIndex("search_type"));
            String type1 = cursor.getString(cursor.getColumnIndex("search_type"));

            TextView aView = (TextView) view.findViewById(R.id.itemName);
            final TextView aView2 = (TextView) view.findViewById(R.id.categoryName);
            optionsImageView = (ImageView) view.findViewById(R.id.searchRowOptions);
            LinearLayout searchLayout = (LinearLayout) view.findViewById(R.id.searchRow);
            addImageView = (ImageView) view.findViewById(R.id.addItemRow);
            view.findViewById(R.id.autoCompleSearchQty);

            StringTokenizer st = new StringTokenizer(id, "-");
            int tokenCnt = st.countTokens();

            if (tokenCnt > 1) {
                selectedItemId = new Long(st.nextToken().trim());
                new Long(st.nextToken().trim()).longValue();
            }


            // A null unit becomes empty so the checks and concatenation below work on a non-null
            // string.
            if (itemUnit == null) {
                itemUnit = "";
            }

            // A size suffix is added when the unit is set and not "ea", or when the size is
            // neither 0 nor 1. For size 2 with unit "lb", if df formats it as "2", "Flour" becomes
            // "Flour (2 lb)". Formatted values such as "0.25" or "0.5" are replaced by a single
            // fraction character.
            if (itemUnit != null && (!itemUnit.equals("")) && !itemUnit.equalsIgnoreCase("ea") ||
                (itemSize != 1 && itemSize != 0)) {
                String itemSizeS = detailFragment.df.format(itemSize);
                if (itemSizeS != null && itemSizeS.equalsIgnoreCase("0.13"))
                    main += " (\u215B" + " " + itemUnit + ")";
                else if (itemSizeS != null && itemSizeS.equalsIgnoreCase("0.25"))
                    main += " (\u00BC" + " " + itemUnit + ")";
                else if (itemSizeS != null && itemSizeS.equalsIgnoreCase("0.33"))
                    main += " (\u2153" + " " + itemUnit + ")";
                else if (itemSizeS != null && itemSizeS.equalsIgnoreCase("0.38"))
                    main += " (\u215C" + " " + itemUnit + ")";
                else if (itemSizeS != null && itemSizeS.equalsIgnoreCase("0.5"))
                    main += " (\u00BD" + " " + itemUnit + ")";
                else if (itemSizeS != null && itemSizeS.equalsIgnoreCase("0.62"))
                    main += " (\u215D" + " " + itemUnit + ")";
                else if (itemSizeS != null && itemSizeS.equalsIgnoreCase("0.66"))
                    main += " (\u2154" + " " + itemUnit + ")";
                else if (itemSizeS != null && itemSizeS.equalsIgnoreCase("0.75"))
                    main += " (\u00BE" + " " + itemUnit + ")";
                else if (itemSizeS != null && itemSizeS.equalsIgnoreCase("0.88"))
                    main += " (\u215E" + " " + itemUnit + ")";
                else
                    main += " (" + itemSizeS + " " + itemUnit + ")";
            }
            aView.setText(main);

            // The row whose _id is "0-0" with search_type name shows a prompt to add a new item
            // instead of a category.
            if (id != null && id.equals("0-0") && type != null && type.equals("name")) {
                aView2.setText("(Tap to add new item)");
            } else {
                aView2.setText(catName);
            }

            // The position is captured here because the shared cursor moves as other rows bind;
            // the listeners move it back to this position.
            final int pos = cursor.getPosition();

            if (type1 != null && type1.equals("name")) {
                // if it's 0, means row pertains to add item. So skip options in
                // that case.
                if (this.selectedItemId > 0) {
                    optionsImageView.setVisibility(View.VISIBLE);
                    addImageView.setVisibility(View.VISIBLE);
                } else {
                    optionsImageView.setVisibility(View.GONE);
                    addImageView.setVisibility(View.GONE);
                }
            } else {
                optionsImageView.setVisibility(View.GONE);
                addImageView.setVisibility(View.GONE);
            }

            // Tag the elements current row values for later use
            rowTags = new HashMap();
            // A fresh map per row is needed because both buttons keep this map object as their
            // tag; refilling one shared map would change the tag of rows bound earlier.
            rowTags.put("pos", pos);
            rowTags.put("cursor", cursor);
            rowTags.put("viewRow", view);
            // The row layout gets a listener whose onClick does nothing, and the add and options
            // buttons get handlers that read the tag set here.
            searchLayout.setOnClickListener(new ItemSearchRowClickListener(this));
            addImageView.setTag(rowTags);
            addImageView.setOnClickListener(new AddRecipeItemClickListener(this));
            optionsImageView.setTag(rowTags);
            optionsImageView.setOnClickListener(new SearchRowSelectListener(this));
            // This block runs while scrollEnabled is false. The flag is set only when no exception
            // occurs, so a failure is logged and tried again on the next bind.
            if (detailFragment.scrollEnabled==false) {
                try {
                    // The dropdown is read from AutoCompleteTextView's private field mPopup, cast
                    // to PopupWindow below API 11 and to ListPopupWindow from API 11.
                    if (Build.VERSION.SDK_INT < 11) {
                        Field fPopup = AutoCompleteTextView.class.getDeclaredField( "mPopup" );
                        fPopup.setAccessible( true );
                        android.widget.PopupWindow mPopup = (PopupWindow) fPopup.get(detailFragment.searchTextView);

                        mPopup.setOnDismissListener(new LegacyPopupDismissListener(this));
                    } else {
                        Field fPopup = AutoCompleteTextView.class.getDeclaredField( "mPopup" );
                        fPopup.setAccessible( true );
                        android.widget.ListPopupWindow mPopup = (ListPopupWindow) fPopup.get(detailFragment.searchTextView);

                        // Get the popup once it was initialized
                        if (mPopup != null) {
                            // Make the scroll bar visible
                            mPopup.getListView();
                            // When mPopup is null the fast-scroll setup is skipped, yet
                            // scrollEnabled is still set to true afterwards.
                            mPopup.getListView().setFastScrollEnabled(true);
                            mPopup.getListView().setFastScrollAlwaysVisible(true);
                            mPopup.setOnDismissListener(new PopupDismissListener2(this));
                        }
                    }
                    detailFragment.scrollEnabled=true;
                } catch (Exception  nsfe) {
                    Log.d("MyAutoCompleteTextView", " Exception caught trying to use java reflection :" + nsfe);
                }
            }


        }
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Each row comes from the adapter_auto_complete layout, inflated without a parent.
        final View view = inflater.inflate(R.layout.adapter_auto_complete, null);
        return view;
    }

    @Override
    public final Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        Cursor returnValue = null;
        // A null constraint returns a null cursor. Otherwise the DAO searches within the current
        // recipe using the fragment's current search and sort types.
        if (constraint != null) {
            returnValue = detailFragment.shoppingListDAO.getItemsAsCursorForRecipeItemSearch(constraint.toString(),detailFragment.recipeVO.getRecipeId(),detailFragment.searchType,detailFragment.searchSortType);
        }
        return (returnValue);
    }


}
