package app.chart;

/**
 * The sizes of a run of rows or columns, by index: the size of one, the total of an inclusive
 * range, and moving a position {index, offset into that segment, amount to move} by its amount.
 */
public interface SegmentLookup {
    void locate(int[] cell);

    int sizeAt(int n);

    int spanLength(int minIndex, int maxIndex);
}
