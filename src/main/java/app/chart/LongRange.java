package app.chart;

/**
 * A pair of guide values of a shape geometry, each either a constant or an encoded guide
 * reference: the two corner coordinates that bound the shape's text area.
 */
public class LongRange {
    public final long first;
    public final long second;

    public LongRange(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
