package f.g.b.yf0.offsets;

public class OffsetTable {

    public final int[] offsets;

    /**
     * Entries step by length from 0, then the last one becomes total_offset. Total 25, 3 segments
     * and length 10 give [0, 10, 20, 25].
     */
    public OffsetTable(int total_offset, int segments, int length) {

        this.offsets = new int[1 + segments];

        for (int i = 0; i < segments; ++i) {

            // sets the offset of the next segment
            this.offsets[i + 1] = this.offsets[i] + length;
        }

        // the last entry holds 'total_offset'
        this.offsets[offsets.length - 1] = total_offset;
    }

    // binary search for the segment containing 'offset'
    public int findSegment(int offset) {

        // Returns the last index whose entry is <= offset. 15 gives 1, 25 gives 3, anything below
        // 0 gives 0.
        int low = 0;
        int high = offsets.length;

        while (high - low > 1) {

            final int mid = (high + low) >> 1;
            if (offset == offsets[mid]) {

                low = mid;
                break;
            }

            if (offset < offsets[mid]) {

                high = mid;
            } else {

                low = mid;
            }
        }

        return low;
    }
}
