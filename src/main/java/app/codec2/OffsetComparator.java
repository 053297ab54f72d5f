package app.codec2;

import java.util.Comparator;

/**
 * Orders two text objects by their offset, largest first.
 */
public final class OffsetComparator implements Comparator {
    @Override
    public final int compare(Object value1, Object value2) {
        TextPosition a = (TextPosition) value1;
        TextPosition b = (TextPosition) value2;
        // Subtracting a from b gives descending order. Only the sign of the difference is
        // returned.
        long diff = b.location.x - a.location.x;

        return (diff > 0) ? 1 : ((diff < 0) ? -1 : 0);
    }
}
