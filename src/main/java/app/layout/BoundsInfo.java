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
     * str, d3 and d6 are not stored. The values array is kept as the given reference.
     */
    public BoundsInfo(String str, double d, double d2, double d3, double d4, double d5, double d6, int i, int i2, double[] dArr) {
        this.left = d;
        this.top = d2;
        this.right = d4;
        this.bottom = d5;
        this.columns = i;
        this.rows = i2;
        this.values = dArr;
    }
}
