package app.codec2;

import java.util.ArrayList;

/**
 * The outline of one glyph in font units: its contours, each a run of points that are on the
 * curve or quadratic control points.
 */
public final class SeparatorMarker {
    public int unitsPerEm;
    /** x0, y0, x1, y1, ... of each contour */
    public ArrayList<float[]> contours = new ArrayList<>();
    public ArrayList<boolean[]> onCurve = new ArrayList<>();

    public SeparatorMarker(int unitsPerEm) {
        this.unitsPerEm = unitsPerEm;
    }

    public final void addContour(float[] points, boolean[] onCurve) {
        this.contours.add(points);
        this.onCurve.add(onCurve);
    }
}
