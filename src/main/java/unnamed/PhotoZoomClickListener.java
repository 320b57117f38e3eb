/*
 * Click handler for an item's photo that opens ZoomPhotoActivity with the photo's stored location.
 * It only does so when the row is marked as having a local photo.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.ZoomPhotoActivity;
import com.ixnonix.model.EditItemVO;

import java.util.Map;

final class PhotoZoomClickListener implements View.OnClickListener
{
    private ItemListAdapter holder;

    PhotoZoomClickListener(ItemListAdapter holder)
    {
        this.holder = holder;
    }

    public final void onClick(final View v)
    {
        Map<String, Object> itemDataMap = (Map<String, Object>) v.getTag();

        // A view without a tag is ignored instead of being looked up.
        if (itemDataMap != null)
        {
            // The tag's "position" entry indexes the fragment's itemList, so it must stay within
            // that list's bounds.
            Integer position = (Integer) itemDataMap.get("position");
            EditItemVO itemRow = holder.fragment.itemList.get(position);
            String hasPhoto = itemRow.getHasPhotoLocally();

            // Only the exact value "Y" counts; null or any other value leaves the click with no
            // effect.
            if (hasPhoto != null && hasPhoto.equals("Y"))
            {
                Intent i = new Intent(holder.activity, ZoomPhotoActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("photoLocation", itemRow.getPhotoLocation());
                i.putExtras(bundle);

                // Started from the fragment and not for a result, so nothing is returned to this
                // screen.
                holder.fragment.startActivity(i);
            }
        }
    }
}
