package app.layout;

public final class BoundsInfo {
    public double bottom;
    public int columns;
    public double left;
    public double[] values;
    public double right;
    public int rows;
    public double top;

    /**
     * key, median and mean are not stored. The values array is kept as the given reference.
     */
    public BoundsInfo(String key, double whiskerLow, double firstQuartile, double median, double thirdQuartile, double whiskerHigh, double mean, int lowOutliers, int highOutliers, double[] values) {
        this.left = whiskerLow;
        this.top = firstQuartile;
        this.right = thirdQuartile;
        this.bottom = whiskerHigh;
        this.columns = lowOutliers;
        this.rows = highOutliers;
        this.values = values;
    }
}
