/*
 * Long-press handler for an item photo that shows the photo options menu, chosen by API level.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class PhotoLongClickListener2 implements View.OnLongClickListener
{    private ItemListAdapter holder;

    PhotoLongClickListener2(ItemListAdapter holder)
    {
        this.holder = holder;
    }

    public final boolean onLongClick(View v)
    {
        // API 11 and later get the menu anchored to the pressed view; earlier versions get the
        // alert menu. Both receive the view's tag map.
        if (Build.VERSION.SDK_INT > 10)
        {
            holder.fragment.showPhotoPopupMenu(v, (Map<String, Object>) v.getTag());
        }
        else
        {
            holder.fragment.showPhotoAlertMenu((Map<String, Object>) v.getTag());
        }
        // True consumes the long press, so no click fires after it.
        return true;
    }
}
