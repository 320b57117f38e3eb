/*
 * Orders TimedText items by the number formed from all digits in their text, compared as a
 * BigInteger so the digit count has no limit. For example, "Aisle 12" against "Aisle 3" compares
 * 12 with 3 and returns a positive value, so "Aisle 3" sorts first. "A1B2" reads as 12, and text
 * with no digits counts as 0.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Comparator;

final class TagComparator implements Comparator {
    private ShoppingListDao dao;

    TagComparator(ShoppingListDao shoppingListDao) {
        dao = shoppingListDao;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        TimedText timedText1 = (TimedText) object1;
        TimedText timedText2 = (TimedText) object2;
        return compareTagNumbers(timedText1, timedText2);
    }

    private int compareTagNumbers(TimedText timedText1, TimedText timedText2) {
        int result = 0;
        try {
            String tag1 = timedText1.text;
            String tag2 = timedText2.text;
            // If either text is null, or parsing throws, the pair compares as equal (0); the
            // exception is logged under the DAO's logTag.
            if (tag1 != null && tag2 != null) {
                tag1 = tag1.replaceAll("\\D+", "");
                tag2 = tag2.replaceAll("\\D+", "");

                if (tag1.trim().length() == 0) {
                    tag1 = "0";
                }
                if (tag2.trim().length() == 0) {
                    tag2 = "0";
                }

                BigInteger listTimeSapn = new BigInteger(tag1);
                BigInteger iliHDimensionpx = new BigInteger(tag2);
                result = listTimeSapn.compareTo(iliHDimensionpx);
            }
        } catch (Exception e) {
            Logger.logInfo(dao.logTag,
                    "Exception caught sorting List Tag ***************************** "
                            + e);
        }

        return result;
    }
}
