/*
 * Orders PriceVO objects by price, lowest first; the constructor ignores its argument.
 */
package unnamed;

import com.google.api.client.searchforshopping.v1.model.PriceVO;
import com.ixnonix.ScanResultActivity;

import java.util.Comparator;

public final class PriceComparator implements Comparator {

    public PriceComparator(ScanResultActivity scanResultActivity) {

    }

    @Override
    public int compare(Object v1, Object v2) {
        PriceVO o1 = (PriceVO) v1;
        PriceVO o2 = (PriceVO) v2;

        Float f1 = Float.valueOf(o1.getPrice());
        Float f2 = Float.valueOf(o2.getPrice());

        // Float.compareTo orders numerically, so 9.99 comes before 10.5, and it places NaN after
        // every other value.
        return f1.compareTo( f2 );

    }
}
