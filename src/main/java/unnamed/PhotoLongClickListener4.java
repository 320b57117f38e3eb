package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class PhotoLongClickListener4 implements View.OnLongClickListener {

    private RecipeItemAdapter adapter;
    
    PhotoLongClickListener4(RecipeItemAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public boolean onLongClick(View v) {
        // SDK_INT above 10 is API 11 and later, which has PopupMenu. Older versions fall back to
        // an alert menu.
        if (Build.VERSION.SDK_INT > 10) {
            adapter.fragment.showPhotoPopupMenu(v, (Map<String, Object>) v.getTag());
        } else {
            adapter.fragment.showPhotoAlertMenu((Map<String, Object>) v.getTag());
        }
        // Returning true consumes the long press, so the photo's click listener does not also
        // fire.
        return true;
    }
}
