/*
 * Builds each row of the recipe list from fragment.recipes. It inflates or reuses a row view,
 * keeps its child views in a RecipeViewHolder tag, then fills name, prep time, servings, note,
 * photo, shopping progress and icons, and attaches click listeners. Photos come from the
 * fragment's memory cache, a background load of the ".small" file, a bundled drawable, or a
 * generic placeholder. The adapter's item array is fragment.recipeNames, while getView reads
 * recipes at the same position, so the two lists must stay index-aligned.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnonix.R;
import com.ixnonix.RecipeFragment;
import com.ixnonix.model.RecipeVO;

import java.util.HashMap;
import java.util.Map;

public final class RecipeListAdapter extends ArrayAdapter
{

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // recipe, menuIcon, editIcon, photoView and tagMap are scratch fields reassigned on every
        // call; they hold only the row currently being built.
        menuIcon = null;
        editIcon = null;
        recipe = fragment.recipes.get(position);
        
        LinearLayout servingsLayout = null;
        LinearLayout prepLayout = null;
        TextView nameText = null;
        TextView servingsText = null;
        TextView prepTimeText = null;
        TextView noteText = null;
        TextView countText = null;
        ImageView progressImage = null;
        BadgeTextView progressBadge = null;
        
        TextView detailText = null;
		// A null convertView means a new row: the layout is inflated and each child looked up
		// once, and the holder keeps those lookups for later recycling.
		if(view == null)
        {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.recipe_adapter_row, null);
            // The byte argument only selects the package-visible constructor; its value is not
            // used.
            RecipeViewHolder viewHolder = new RecipeViewHolder(fragment, (byte)0);
            nameText = (TextView)view.findViewById(R.id.recipeNameText);
            servingsText = (TextView)view.findViewById(R.id.servingsText);
            prepTimeText = (TextView)view.findViewById(R.id.prepTimeText);
            noteText = (TextView)view.findViewById(R.id.recipe_note_text);
            servingsLayout = (LinearLayout)view.findViewById(R.id.servingsLayout);
            prepLayout = (LinearLayout)view.findViewById(R.id.prepTimeLayout);
            countText = (TextView)view.findViewById(R.id.shoppingTotalText);
            detailText = (TextView)view.findViewById(R.id.totalText);
            
            progressImage = (ImageView)view.findViewById(R.id.shoppingProgressImage);
            // Each inflated row gets its own BadgeTextView bound to the progress image, and the
            // holder keeps it so recycled rows reuse it.
            progressBadge = new BadgeTextView(activity, progressImage);
            menuIcon = (ImageView)view.findViewById(R.id.itemIcon);
            editIcon = (ImageView)view.findViewById(R.id.editIcon);
            photoView = (ImageView)view.findViewById(R.id.recipe_photo);
            viewHolder.nameText = nameText;
            viewHolder.progressImage = progressImage;
            viewHolder.progressBadge = progressBadge;
            viewHolder.itemIcon = menuIcon;
            viewHolder.editIcon = editIcon;
            viewHolder.photoView = photoView;
            viewHolder.servingsText = servingsText;
            viewHolder.prepTimeText = prepTimeText;
            viewHolder.noteText = noteText;
            viewHolder.servingsLayout = servingsLayout;
            viewHolder.prepTimeLayout = prepLayout;
            viewHolder.countText = countText;
            viewHolder.detailText = detailText;
            view.setTag(viewHolder);
        } else
        {
            RecipeViewHolder viewHolder = (RecipeViewHolder)view.getTag();
            nameText = viewHolder.nameText;
            servingsText = viewHolder.servingsText;
            prepTimeText = viewHolder.prepTimeText;
            noteText = viewHolder.noteText;
            servingsLayout = viewHolder.servingsLayout;
            prepLayout = viewHolder.prepTimeLayout;
            progressBadge = viewHolder.progressBadge;
            progressImage = viewHolder.progressImage;
            menuIcon = viewHolder.itemIcon;
            editIcon = viewHolder.editIcon;
            photoView = viewHolder.photoView;
            countText = viewHolder.countText;
            detailText = viewHolder.detailText;
        }
        // Non-focusable icons leave the ListView row able to receive item clicks and long clicks.
        menuIcon.setFocusable(false);
        editIcon.setFocusable(false);
        progressImage.setFocusable(false);
        photoView.setFocusable(false);
        // A new map is built for each call and shared by the menu icon and the photo view, so
        // their listeners read this row's values; for example, position 3 showing recipe 42 gives
        // recipeId 42 and position 3.
        tagMap = new HashMap();
        tagMap.put("recipeId", recipe.getRecipeId());
        tagMap.put("position", position);
        tagMap.put("photoLocation", recipe.getPhotoLocation());
        menuIcon.setTag(tagMap);
        prepDays = recipe.getPrepTimeDays();
        prepHours = recipe.getPrepTimeHours();
        prepMinutes = recipe.getPrepTimeMinutes();
        // The prep row is hidden (8 is GONE) when getPrepTime is "N" or days, hours and minutes
        // are all zero; for example, 0 days, 1 hour and 30 minutes shows it. getPrepTime must not
        // return null here.
        if(recipe.getPrepTime().equals("N") || prepDays == 0 && prepMinutes == 0 && prepHours == 0)
            prepLayout.setVisibility(8);
        else
        {
            prepLayout.setVisibility(0);
            fragment.setReadyInText(prepTimeText, recipe);
        }
        servingSize = recipe.getServingSize();
        // A serving size of 0 hides the row, 1 gives "Serves 1 person", and 3 gives "Serves 3
        // people".
        if(servingSize == 0)
        {
        	servingsLayout.setVisibility(8);
        } else
        {
        	servingsLayout.setVisibility(0);
            if(servingSize == 1)
                servingsText.setText((new StringBuilder("Serves ")).append(servingSize).append(" person").toString());
            else
                servingsText.setText((new StringBuilder("Serves ")).append(servingSize).append(" people").toString());
        }
        // The name comes from fragment.recipeNames at the same position, not from the RecipeVO.
        nameText.setText((CharSequence)fragment.recipeNames.get(position));
        note = recipe.getNote();
        // A note that is null or only whitespace hides the note view.
        if(note != null && note.trim().length() > 0)
        {
            noteText.setVisibility(0);
            noteText.setText(note);
        } else
        {
            noteText.setVisibility(8);
        }
        photoView.setTag(tagMap);
        String photoLocationPath = recipe.getPhotoLocation();
        // The cache key is the recipe id as a string, the same key BitmapWorkerTask4 writes. The
        // thumbnail file is the stored path plus ".small", so "gk/.images/recipe_42.jpg" becomes
        // "gk/.images/recipe_42.jpg.small".
        if(photoLocationPath != null && photoLocationPath.trim().length() > 0)
        {
            Bitmap bitmap = fragment.getBitmapFromMemCache(String.valueOf(recipe.getRecipeId()));
            String photoPath = (new StringBuilder(String.valueOf(photoLocationPath))).append(".small").toString();
            if(bitmap == null)
            {
                // loadBitmap decodes an existing thumbnail in the background; a missing thumbnail
                // gets the generic placeholder immediately.
                if(Utility.checkIfImageExists(activity, photoPath))
                    fragment.loadBitmap(recipe.getRecipeId(), photoView, photoPath, activity);
                else
                    photoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.recipe_generic_small));
            } else
            {
                photoView.setImageBitmap(bitmap);
            }
        } else
        {
            // With no photo path, a packaged drawable named like "recipe_42_small" is looked up;
            // an id of 0 or less means there is none, so the generic image is used.
            int id = Utility.getDrawableId(activity, "recipe_" + recipe.getRecipeId() + "_small");
            if(id > 0)
            {
                Drawable bitmap = fragment.getResources().getDrawable(id);
                photoView.setImageDrawable(bitmap);
            } else
            {
                photoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.recipe_generic_small));
            }
        }
        // New listener objects are attached on every call; they reach the fragment and activity
        // through this adapter.
        photoView.setOnLongClickListener(new PhotoLongClickListener5(this));
        photoView.setOnClickListener(new PhotoClickListener3(this));
        // A null map from getRecipeCountDetails hides the count, progress image and detail text,
        // and clears the image.
        Map m = fragment.getRecipeCountDetails(recipe);
        if(m != null)
        {
        	countText.setVisibility(0);
            progressImage.setVisibility(0);
            detailText.setVisibility(0);
            String countStr = (String)m.get("countString");
            String progressImgResource = (String)m.get("progressImageName");
            countText.setText(countStr);
            // The "progressImageName" entry is a drawable name that is resolved to a resource id
            // at run time.
            progressImage.setImageResource(Utility.getDrawableId(activity, progressImgResource));
            progressImage.setFocusable(false);
            progressImage.setOnClickListener(new ProgressClickListener(this));
        } else
        {
        	countText.setVisibility(8);
            progressImage.setVisibility(8);
            progressImage.setImageDrawable(null);
            detailText.setVisibility(8);
        }
        // This replaces the listener set in the count branch above, so the progress image ends up
        // with ItemImageClickListener in both cases.
        progressImage.setOnClickListener(new ItemImageClickListener(this));
        // Edit mode swaps the menu icon for the edit icon. Outside edit mode, the progress image
        // and badge are set visible after the count branch, so this setting is the one that holds.
        if(fragment.editMode)
        {
        	menuIcon.setVisibility(8);
        	editIcon.setVisibility(0);
        } else
        {
        	menuIcon.setVisibility(0);
            progressImage.setVisibility(0);
            progressBadge.setVisibility(0);
            editIcon.setVisibility(8);
        }
        // The fragment's typeface is reapplied on every call, including for recycled rows.
        nameText.setTypeface(fragment.tf);
        prepTimeText.setTypeface(fragment.tf);
        servingsText.setTypeface(fragment.tf);
        noteText.setTypeface(fragment.tf);
        detailText.setTypeface(fragment.tf);
        menuIcon.setOnClickListener(new RecipeMenuClickListener(this));
        return view;
    }
    
    private RecipeVO recipe;
    /**
     * Package-visible so PhotoClickListener3 and PhotoLongClickListener5 can reach the fragment
     * through this adapter.
     */
    RecipeFragment fragment;
    private int prepHours;
    private int prepMinutes;
    private int prepDays;
    private int servingSize;
    private String note;
    private ImageView menuIcon;
    private ImageView editIcon;
    private ImageView photoView;
    private HashMap tagMap;
    /**
     * Package-visible for the same reason: PhotoClickListener3 uses it to start the zoom screen
     * and to check whether the image exists.
     */
    Activity activity;
    
    public RecipeListAdapter(RecipeFragment fragment, Activity activity)
    {
        // The super call binds the adapter's items to fragment.recipeNames, so getItem, remove and
        // the row count act on names, while rows read recipes by position.
        super(activity, R.layout.recipe_adapter_row, fragment.recipeNames);
    	this.menuIcon = null;
        this.editIcon = null;
        this.photoView = null;
        this.fragment = fragment;
        this.activity = activity;
    }
}
