/*
 * Collects up to seven points: addPoint keeps the first as the origin, stores the second relative
 * to it and the next two as given in xs1/ys1, and points five to seven in xs2/ys2, raising count
 * on every call.
 */
package font.opentype.layout;

public class PathBuilder {
    public double xs1[], ys1[];

    public double xs2[], ys2[];

    public int count;

    public CurveCommand[] segments;

    public TableContext font;

    public double originX;

    public double originY;

    public PathBuilder(TableContext font)
    {
        this.font = font;
    }

    public boolean started = false;

    public final void addPoint(double x, double y) {
        // The caller must allocate xs1, ys1, xs2 and ys2 with at least three slots each; once
        // count exceeds 6, calls only raise count.
        switch (count) {
            case 0:
                originX = x;
                originY = y;
                break;
            case 1:
                // With origin (10, 5), a second point of (2, 3) is stored as (12, 8) in slot 0.
                xs1[count - 1] = originX + x;
                ys1[count - 1] = originY + y;
                break;
            case 2:
            case 3:
                xs1[count - 1] = x;
                ys1[count - 1] = y;
                break;
            case 4:
            case 5:
            case 6:
                xs2[count - 4] = x;
                ys2[count - 4] = y;
                break;
        }
        count++;
    }

}
