package app.chart;

/**
 * The first and last index of the items an axis label style covers; 0 while unset.
 */
public class LabelRange {
    public int startIndex;
    public int endIndex;

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }
}
