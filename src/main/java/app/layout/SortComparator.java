/*
 * Orders text layout metrics by root length, then puts those whose owner's chart root is not
 * deep-cloneable first, then compares the upper 32 bits of the root node location.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import java.util.Comparator;

public final class SortComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        TextLayoutMetrics b1 = (TextLayoutMetrics) o1;
        TextLayoutMetrics b2 = (TextLayoutMetrics) o2;

        try {
            if (b1 == null || b2 == null) {
                // A null argument raises NullPointerException, which the catch below wraps in a
                // RuntimeException like any other failure, including a ClassCastException when an
                // owner is not a ChartDocumentPart.
                throw new NullPointerException();
            } else {
                int result = RuntimeHelpers.compareInts(b1.getRootLength(), b2.getRootLength());

                if (result == 0) {
                    ChartDocumentPart part1 = (ChartDocumentPart) b1.owner;
                    ChartDocumentPart part2 = (ChartDocumentPart) b2.owner;
                    SpanComment root1 = part1.getChartRoot();
                    SpanComment root2 = part2.getChartRoot();
                    if (!root1.deepCloneable && root2.deepCloneable) {
                        result = -1;
                    } else if (root1.deepCloneable && !root2.deepCloneable) {
                        result = 1;
                    } else {
                        LayoutPart2 bounds1 = b1.getRootNode();
                        LayoutPart2 bounds2 = b2.getRootNode();
                        // Only the high 32 bits of each location are compared; locations
                        // 0x0000000500000009 and 0x0000000500000001 compare equal because both
                        // give 5.
                        result = RuntimeHelpers.compareInts((int) (bounds1.getLocation() >> 32), (int) (bounds2.getLocation() >> 32));
                    }
                }

                return result;
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
