/*
 * On a header button click, flips the fragment's showIngr flag and swaps the labels of the
 * adapter's stored buttons to name the other view. It then refreshes the visible rows so each
 * rebinds with either ingredient quantities or stock.
 */
package unnamed;

import android.view.View;

final class ShowIngrToggleListener implements View.OnClickListener {

    private RecipeItemAdapter adapter;
    
    ShowIngrToggleListener(RecipeItemAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        if (adapter.fragment.showIngr) {
            adapter.fragment.showIngr = false;
            adapter.stockIngrQtyButton.setText("Stock");
            adapter.toggleButton.setText("Ingr Qty");
        } else {
            adapter.fragment.showIngr = true;
            adapter.stockIngrQtyButton.setText("Ingr Qty");
            adapter.toggleButton.setText("Stock");
        }
        adapter.fragment.refreshListVisibleOnly();
    }
}
