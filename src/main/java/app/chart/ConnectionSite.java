package app.chart;

/**
 * A point of a preset geometry given by guide references: a connection site (position and angle)
 * or an adjust handle (polar flag, the two guides it moves with their limits, and its position).
 */
public class ConnectionSite {
    public boolean polar;
    public long reference1;
    public long minimum1;
    public long maximum1;
    public long reference2;
    public long minimum2;
    public long maximum2;
    public long x;
    public long y;
    public long angle;

    public ConnectionSite(long x, long y, long angle) {
        this.x = x;
        this.y = y;
        this.angle = angle;
    }

    public ConnectionSite(boolean polar, long reference1, long minimum1, long maximum1, long reference2, long minimum2,
            long maximum2, long x, long y) {
        this.polar = polar;
        this.reference1 = reference1;
        this.minimum1 = minimum1;
        this.maximum1 = maximum1;
        this.reference2 = reference2;
        this.minimum2 = minimum2;
        this.maximum2 = maximum2;
        this.x = x;
        this.y = y;
    }
}
