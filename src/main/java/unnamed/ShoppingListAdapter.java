/*
 * Builds each row of the shopping-list overview from the fragment's list objects and names, which
 * must share positions. A row's child views are found once and kept in a wrapper set as the row's
 * tag, so recycled rows skip the lookups. Each call then fills the row: a shop icon if its image
 * exists, an open or closed marker, a count badge when the fragment supplies counts, and edit-mode
 * visibility that swaps the menu for a drag handle. The menu button and menu layout get listeners
 * that read the list id and position back from a tag map.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnonix.R;
import com.ixnonix.ShopFragment;
import com.ixnonix.ShoppingListWrapper;
import com.ixnonix.model.ShoppingListVO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ShoppingListAdapter extends ArrayAdapter
{
    /**
     * These fields hold only the views of the row most recently drawn; getView overwrites them on
     * every call, so they mean nothing between calls.
     */
    private ImageView menuButton = null;
    private LinearLayout menuLayout = null;
    private ImageView dragButton = null;
    private ImageView openCloseImageView = null;
    private ImageView shopIconImageView = null;
    private TextView countTextView = null;
    private View divider = null;
    private Activity activity = null;
    private ShoppingListVO currentList = null;
    private HashMap tagMap = null;
    /**
     * Package-visible so the menu listeners can reach the fragment's menu methods.
     */
    ShopFragment fragment = null;

    public ShoppingListAdapter(ShopFragment fragment, Activity activity) {
	// The names list is handed to ArrayAdapter, so its size sets the row count, while getView
	// reads shoppingLists at the same position.
	super(activity, R.layout.list_item, fragment.shoppingListNames);
	this.fragment = fragment;
	this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
	menuButton = null;
	dragButton = null;
	currentList = (ShoppingListVO) fragment.shoppingLists.get(position);

	LinearLayout badgeLayout = null;
	TextView label = null;
	ImageView badgeButton = null;

	View vi = convertView;

	if (convertView == null)
	{
	    LayoutInflater inflater = activity.getLayoutInflater();
	    vi = inflater.inflate(R.layout.list_item, null);

	    ShoppingListWrapper wrapper = new ShoppingListWrapper(vi);

	    label = (TextView) vi.findViewById(R.id.listTextView);
	    badgeButton = (ImageView) vi.findViewById(R.id.badgeButton);
	    badgeLayout = (LinearLayout) vi.findViewById(R.id.badgeLayout);

	    menuButton = (ImageView) vi.findViewById(R.id.listMenuButton);
	    menuLayout = (LinearLayout) vi.findViewById(R.id.listMenuLayout);
	    dragButton = (ImageView) vi.findViewById(R.id.dragAndDrop);

	    openCloseImageView = (ImageView) vi.findViewById(R.id.shop_open_close);

	    shopIconImageView = (ImageView) vi.findViewById(R.id.shopIconImageView);

	    countTextView = (TextView) vi.findViewById(R.id.countTextView);

	    divider = vi.findViewById(R.id.divider);

	    wrapper.setShoppingListLabel(label);
	    wrapper.setBadgeButton(badgeButton);
	    wrapper.setMenubutton(menuButton);
	    wrapper.setDragButton(dragButton);
	    wrapper.setOpenClosedImageView(openCloseImageView);
	    wrapper.countTextView = countTextView;
	    wrapper.divider = divider;
	    wrapper.menuLayout = menuLayout;
	    wrapper.shopIconImageView = shopIconImageView;
	    wrapper.badgeLayout = badgeLayout;
	    vi.setTag(wrapper);
	}
	else
	{
	    ShoppingListWrapper wrapper = (ShoppingListWrapper) vi.getTag();
	    label = wrapper.getShoppingListLabel();
	    badgeButton = wrapper.getBadgeButton();
	    menuButton = wrapper.getMenubutton();
	    menuLayout = wrapper.menuLayout;
	    dragButton = wrapper.getDragButton();
	    openCloseImageView = wrapper.getOpenClosedImageView();
	    countTextView = wrapper.countTextView;
	    divider = wrapper.divider;
	    shopIconImageView = wrapper.shopIconImageView;
	    badgeLayout = wrapper.badgeLayout;
	}

	// The child views are made unfocusable so the list row itself can still receive item clicks.
	menuButton.setFocusable(false);
	menuLayout.setFocusable(false);
	dragButton.setFocusable(false);
	shopIconImageView.setFocusable(false);
	openCloseImageView.setFocusable(false);
	badgeButton.setFocusable(false);

	// the menu handlers read the list id and position back from this tag
	tagMap = new HashMap();
	tagMap.put("listId", currentList.getId());
	tagMap.put("position", position);
	menuButton.setTag(tagMap);
	menuLayout.setTag(tagMap);
	ImageDownloader imageDownloader = new ImageDownloader(vi);
	String photoLocation = currentList.getPhotoLocation();
	// A blank or missing photo path hides the icon. Otherwise the cached file is preferred, with
	// the path's own file as a fallback, and the icon is loaded at 48 dp only if the image exists.
	if ((photoLocation != null) && (photoLocation.trim().length() > 0))
	{
	    File f = imageDownloader.getCachedFile(Utility.getAbsolutePathOfImage(activity, photoLocation));
	    if (f == null)
		f = new File(Utility.getAbsolutePathOfImage(activity, photoLocation));
	    if (Utility.checkIfImageExists(activity, photoLocation))
		imageDownloader.selectView(R.id.shopIconImageView).loadImage(f, (int) Utility.dpToPx(48, activity));
	    else
		shopIconImageView.setVisibility(View.GONE);
	}
	else
	{
	    shopIconImageView.setVisibility(View.GONE);
	}

	// Indicator 0 shows the closed drawable, and 1 shows the open one at 32 dp height; any other
	// value hides the marker.
	int storeOpenCloseIndicator = currentList.getStoreOpenCloseIndicator();
	if (storeOpenCloseIndicator == 0)
	{
	    openCloseImageView.setVisibility(View.VISIBLE);
	    openCloseImageView.setImageResource(Utility.getDrawableId(activity, "gk_close"));
	}
	else if (storeOpenCloseIndicator == 1)
	{
	    openCloseImageView.setVisibility(View.VISIBLE);
	    openCloseImageView.setImageResource(Utility.getDrawableId(activity, "gk_open"));
	    openCloseImageView.getLayoutParams().height = (int) Utility.dpToPx(32, activity);
	}
	else
	{
	    openCloseImageView.setVisibility(View.GONE);
	}


	label.setText(fragment.shoppingListNames.get(position));
	// A null map hides the badge views and sets the marker's right margin to 52 dp, against 4 dp
	// when the badge shows.
	Map m = fragment.getShoppingListCountString(currentList.getId(), currentList.getHighPriorityCount());
	if (m != null)
	{
	    badgeLayout.setVisibility(View.VISIBLE);
	    countTextView.setVisibility(View.VISIBLE);
	    badgeButton.setVisibility(View.VISIBLE);

	    // The map's countString is shown as text, and progressImageName is looked up as a drawable
	    // by name.
	    String countString = (String) m.get("countString");
	    String progressImageName = (String) m.get("progressImageName");

	    countTextView.setText(countString);
	    // Lists with high-priority items get a colored count; other lists get black.
	    if (currentList.getHighPriorityCount() > 0)
	    {
		countTextView.setTextColor(Color.parseColor("#E33B1B"));
	    }
	    else
	    {
		countTextView.setTextColor(Color.parseColor("#000000"));
	    }
	    badgeButton.setImageResource(Utility.getDrawableId(activity, progressImageName));
	    badgeButton.setFocusable(false);
	    badgeButton.setClickable(false);
	    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) openCloseImageView.getLayoutParams();
	    layoutParams.setMargins(0, 0, (int) Utility.dpToPx(4, activity), 0);
	    openCloseImageView.setLayoutParams(layoutParams);
	}
	else
	{
	    countTextView.setVisibility(View.GONE);
	    badgeButton.setVisibility(View.GONE);
	    badgeLayout.setVisibility(View.GONE);
	    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) openCloseImageView.getLayoutParams();
	    layoutParams.setMargins(0, 0, (int) Utility.dpToPx(52, activity), 0);
	    openCloseImageView.setLayoutParams(layoutParams);
	}

	// Edit mode hides the menu, marker, divider and badge and shows the drag handle; it passes
	// false to the fragment's pull-to-refresh attacher, and outside edit mode true is passed
	// instead.
	if (fragment.editMode)
	{
	    fragment.mPullToRefreshAttacher.a(false);
	    menuButton.setVisibility(View.GONE);
	    openCloseImageView.setVisibility(View.GONE);
	    dragButton.setVisibility(View.VISIBLE);
	    divider.setVisibility(View.GONE);
	    countTextView.setVisibility(View.GONE);
	    badgeButton.setVisibility(View.GONE);
	    badgeLayout.setVisibility(View.GONE);
	}
	else
	{
	    fragment.mPullToRefreshAttacher.a(true);
	    // Outside edit mode, the marker and badge keep the visibility chosen earlier in this call.
	    menuButton.setVisibility(View.VISIBLE);
	    dragButton.setVisibility(View.GONE);
	    divider.setVisibility(View.VISIBLE);
	}
	label.setTypeface(fragment.tfRegular);
	countTextView.setTypeface(fragment.tfRegular);
	// The listeners keep only the adapter; the row they act on comes from the tag map set above.
	menuButton.setOnClickListener(new MenuButtonClickListener(this));
	menuLayout.setOnClickListener(new MenuLayoutClickListener(this));
	return vi;
    }
}
