/*
 * Turns a glyph outline held as parallel coordinate arrays, per-point on-curve flags and contour
 * end indices into an ordered list of segment objects inside a new StateHolder. getSubtable walks
 * the contours in order, each starting one index after the previous one ends: it records a start
 * point, a point entry for each on-curve point that does not end a curve, cubic curves for each
 * run of off-curve points, and a closing entry carrying the start coordinates. The walk rewrites
 * onCurveFlags in place, and empty() supplies a glyph with no points or contours.
 */
package font.opentype.layout;

import app.helpers.Calculations;

public class GlyphData2 extends SubtableSource {
    public int flagCount;
    /**
     * Index of the last point of each contour, read as unsigned 16-bit; entries must ascend,
     * because each contour begins right after the previous end.
     */
    public int[] contourEnds;

    public boolean[] closedFlags;

    /**
     * Bit 0 set marks an on-curve point; getSubtable clears every other bit of each entry in
     * place.
     */
    public byte[] onCurveFlags;
    /**
     * Bounds only the flag-masking pass; the contour walk is driven by contourEnds, so both must
     * agree with the array lengths.
     */
    public int pointCount;
    public double[] xCoords;
    public double[] yCoords;
    public byte[] hintBytes;
    public boolean[] smoothFlags;

    /**
     * Builds a fresh StateHolder on each call and appends entries contour by contour; with no
     * contours, as from empty(), the holder is returned with nothing added.
     */
    @Override
    public StateHolder getSubtable() {
        StateHolder glyphSegments = new StateHolder();
        int beginIndex = 0;
        int endIndex = -1;
        double contourStartX = 0.0;
        double contourStartY = 0.0;
        int pointCountAtContourStart = 0;
        for (int i = 0; i < this.pointCount; i++) {
            // Because the field itself is masked, later reads see only bit 0, and calling
            // getSubtable again yields the same flags.
            this.onCurveFlags[i] = (byte) (1 & this.onCurveFlags[i]);
        }
        for (int c = 0; c < this.contourEnds.length; c++) {
            // endIndex holds the previous contour's last index, -1 before the first, so contour 0
            // starts at index 0; ends {3, 7} give the ranges 0..3 and 4..7.
            beginIndex = endIndex + 1;
            contourStartX = 0.0;
            contourStartY = 0.0;
            pointCountAtContourStart = 0;
            int i = beginIndex;
            // The 0xFFFF mask reads the stored end as unsigned 16-bit, so a stored value of 65539
            // is treated as index 3.
            while (i <= (0xFFFF & this.contourEnds[c])) {
                if ((i == beginIndex) && (pointCountAtContourStart == 0)) // marker for "contour start point has been set"
                {
                    if (((1 & this.onCurveFlags[i]) == 0) // first point of contour is off-curve
                            && ((1 & this.onCurveFlags[0xFFFF & this.contourEnds[c]]) != 0)) // last point of contour is on-curve
                    {
                        contourStartX = this.xCoords[0xFFFF & this.contourEnds[c]];
                        contourStartY = this.yCoords[0xFFFF & this.contourEnds[c]];
                        CoordinatePoint segment = new CoordinatePoint(contourStartX, contourStartY);
                        glyphSegments.fontState.getInnerList().add2(segment);
                        i--; // the contour starts at its last point, so this off-curve point is visited again
                    } else {
                        contourStartX = this.xCoords[i];
                        contourStartY = this.yCoords[i];
                        CoordinatePoint segment = new CoordinatePoint(contourStartX, contourStartY);
                        glyphSegments.fontState.getInnerList().add2(segment);
                    }
                    // Setting this to 1 keeps the start branch from running again when the i--
                    // above brings the loop back to beginIndex.
                    pointCountAtContourStart = 1;
                } else if ((1 & this.onCurveFlags[i]) == 0) {
                    // turn the run of off-curve points up to the next on-curve point into cubic curves
                    Object segment;
                    // controlStartIdx is the point just before the run, so the run's k-th
                    // off-curve point sits at controlStartIdx + k.
                    int controlStartIdx = i - 1;
                    int previousIdx;
                    if (controlStartIdx == endIndex) {
                        // the current point starts the contour, so the point before it is the contour's last point
                        previousIdx = 0xFFFF & this.contourEnds[c];
                    } else {
                        previousIdx = controlStartIdx;
                    }
                    int offCurvePointCount = 0;
                    // If no on-curve point follows before the contour end, controlEndIdx stays at
                    // beginIndex, so the run closes onto the contour's first point and i leaves
                    // the loop at end + 1.
                    int controlEndIdx = beginIndex;
                    for (; i != ((0xFFFF & this.contourEnds[c]) + 1); i++) {
                        if ((1 & this.onCurveFlags[i]) != 0) {
                            controlEndIdx = i;
                            break;
                        } else {
                            offCurvePointCount++;
                        }
                    }
                    // One or two off-curve points give one curve; a run of n points with n of
                    // three or more gives n curves, split at implied midpoints.
                    switch (offCurvePointCount) {
                        case 0: {
                            double crx = this.xCoords[controlEndIdx];
                            double cry = this.yCoords[controlEndIdx];
                            segment = new MutablePoint(crx, cry);
                            glyphSegments.fontState.getInnerList().add2(segment);
                            break;
                        }
                        // Q is the single off-curve point; the second control point (2Q + end) / 3
                        // lies two thirds of the way from the end point toward Q, e.g. Q = (3, 0)
                        // and end = (6, 0) give (4, 0), while the first comes from
                        // Calculations.affineDivide on Q and the previous point with weights 2 and
                        // 3.
                        case 1: {
                            double cr1x = this.xCoords[controlEndIdx];
                            double cr1y = this.yCoords[controlEndIdx];
                            double cr2x = Calculations.affineDivide(this.xCoords[controlStartIdx + 1], 2.0,
                                    this.xCoords[previousIdx], 3.0);
                            double cr2y = Calculations.affineDivide(this.yCoords[controlStartIdx + 1], 2.0,
                                    this.yCoords[previousIdx], 3.0);
                            double cr2x1 = (2.0 * this.xCoords[controlStartIdx + 1] + this.xCoords[controlEndIdx]) / 3.0;
                            double cr2y1 = (2.0 * this.yCoords[controlStartIdx + 1] + this.yCoords[controlEndIdx]) / 3.0;
                            segment = new CubicCurve(cr2x, cr2y, cr2x1, cr2y1, cr1x, cr1y);
                            glyphSegments.fontState.getInnerList().add2(segment);
                            break;
                        }
                        // The second control point is (4 * Q2 - end) / 3, e.g. Q2 = (3, 3) and end
                        // = (0, 3) give (4, 3); the first is built by affineDivide from Q1 and the
                        // negated previous point with weights 4 and 3.
                        case 2: {
                            double crx = this.xCoords[controlEndIdx];
                            double cry = this.yCoords[controlEndIdx];
                            double crx1 = Calculations.affineDivide(this.xCoords[controlStartIdx + 1], 4.0,
                                    -this.xCoords[previousIdx], 3.0);
                            double cry1 = Calculations.affineDivide(this.yCoords[controlStartIdx + 1], 4.0,
                                    -this.yCoords[previousIdx], 3.0);
                            double crx2 = (4.0 * this.xCoords[controlStartIdx + 2] - this.xCoords[controlEndIdx]) / 3.0;
                            double cry2 = (4.0 * this.yCoords[controlStartIdx + 2] - this.yCoords[controlEndIdx]) / 3.0;
                            segment = new CubicCurve(crx1, cry1, crx2, cry2, crx, cry);
                            glyphSegments.fontState.getInnerList().add2(segment);
                            break;
                        }
                        // The run is split at the midpoints of neighbouring off-curve points:
                        // previous point to midpoint(Q1, Q2), then to midpoint(Q2, Q3), then to
                        // the end point. The control (5 * Q1 + Q2) / 6 equals (2 * Q1 + M) / 3 for
                        // M = (Q1 + Q2) / 2; Q1 = (0, 0) and Q2 = (6, 0) give M = (3, 0) and
                        // control (1, 0).
                        case 3: {
                            double cr1x = this.xCoords[controlEndIdx];
                            double cr1y = this.yCoords[controlEndIdx];
                            double cr2x = Calculations.affineDivide(this.xCoords[controlStartIdx + 1], 2.0,
                                    this.xCoords[previousIdx], 3.0);
                            double cr2y = Calculations.affineDivide(this.yCoords[controlStartIdx + 1], 2.0,
                                    this.yCoords[previousIdx], 3.0);
                            double cr2x1 = (5.0 * this.xCoords[controlStartIdx + 1] + this.xCoords[controlStartIdx + 2])
                                    / 6.0;
                            double cr2y1 = (5.0 * this.yCoords[controlStartIdx + 1] + this.yCoords[controlStartIdx + 2])
                                    / 6.0;
                            double cr2x2 = (this.xCoords[controlStartIdx + 1] + this.xCoords[controlStartIdx + 2]) / 2.0;
                            double cr2y2 = (this.yCoords[controlStartIdx + 1] + this.yCoords[controlStartIdx + 2]) / 2.0;
                            segment = new CubicCurve(cr2x, cr2y, cr2x1, cr2y1, cr2x2, cr2y2);
                            glyphSegments.fontState.getInnerList().add2(segment);
                            // The second curve starts at the first midpoint; its first control
                            // point combines Q2 and Q1 with weights 5 and 6 through affineDivide,
                            // the mirror of the (5 * Q1 + Q2) / 6 form.
                            cr2x = Calculations.affineDivide(this.xCoords[controlStartIdx + 2], 5.0,
                                    this.xCoords[controlStartIdx + 1], 6.0);
                            cr2y = Calculations.affineDivide(this.yCoords[controlStartIdx + 2], 5.0,
                                    this.yCoords[controlStartIdx + 1], 6.0);
                            cr2x1 = (5.0 * this.xCoords[controlStartIdx + 2] + this.xCoords[controlStartIdx + 3]) / 6.0;
                            cr2y1 = (5.0 * this.yCoords[controlStartIdx + 2] + this.yCoords[controlStartIdx + 3]) / 6.0;
                            cr2x2 = (this.xCoords[controlStartIdx + 2] + this.xCoords[controlStartIdx + 3]) / 2.0;
                            cr2y2 = (this.yCoords[controlStartIdx + 2] + this.yCoords[controlStartIdx + 3]) / 2.0;
                            segment = new CubicCurve(cr2x, cr2y, cr2x1, cr2y1, cr2x2, cr2y2);
                            glyphSegments.fontState.getInnerList().add2(segment);
                            cr2x = Calculations.affineDivide(this.xCoords[controlStartIdx + 3], 5.0,
                                    this.xCoords[controlStartIdx + 2], 6.0);
                            cr2y = Calculations.affineDivide(this.yCoords[controlStartIdx + 3], 5.0,
                                    this.yCoords[controlStartIdx + 2], 6.0);
                            // The last curve ends exactly on the run's on-curve end point, with
                            // second control (2 * Q3 + end) / 3, the same form as the single-point
                            // case.
                            cr2x1 = (2.0 * this.xCoords[controlStartIdx + 3] + this.xCoords[controlEndIdx]) / 3.0;
                            cr2y1 = (2.0 * this.yCoords[controlStartIdx + 3] + this.yCoords[controlEndIdx]) / 3.0;
                            cr2x2 = cr1x;
                            cr2y2 = cr1y;
                            segment = new CubicCurve(cr2x, cr2y, cr2x1, cr2y1, cr2x2, cr2y2);
                            glyphSegments.fontState.getInnerList().add2(segment);
                            break;
                        }
                        // Here cr2x holds an index, that of the last off-curve point; one curve
                        // reaches the first midpoint, the loop adds one per inner point, and a
                        // final curve reaches the end point. With n = 4 and controlStartIdx s, the
                        // last index is s + 4 and the loop visits s + 2 and s + 3, giving four
                        // curves.
                        default: {
                            int cr2x = controlStartIdx + offCurvePointCount;
                            double crx = this.xCoords[controlEndIdx];
                            double cry = this.yCoords[controlEndIdx];
                            double cr1x = Calculations.affineDivide(this.xCoords[controlStartIdx + 1], 2.0,
                                    this.xCoords[previousIdx], 3.0);
                            double cr1y = Calculations.affineDivide(this.yCoords[controlStartIdx + 1], 2.0,
                                    this.yCoords[previousIdx], 3.0);
                            double cr1x1 = (5.0 * this.xCoords[controlStartIdx + 1]
                                    + this.xCoords[controlStartIdx + 2]) / 6.0;
                            double cr1y1 = (5.0 * this.yCoords[controlStartIdx + 1]
                                    + this.yCoords[controlStartIdx + 2]) / 6.0;
                            double cr1x2 = (this.xCoords[controlStartIdx + 1] + this.xCoords[controlStartIdx + 2]) / 2.0;
                            double cr1y2 = (this.yCoords[controlStartIdx + 1] + this.yCoords[controlStartIdx + 2]) / 2.0;
                            segment = new CubicCurve(cr1x, cr1y, cr1x1, cr1y1, cr1x2, cr1y2);
                            glyphSegments.fontState.getInnerList().add2(segment);
                            int controlStartIdx1 = controlStartIdx + 2;
                            // Each pass emits a curve from the midpoint of the points at
                            // controlStartIdx1 - 1 and controlStartIdx1 to the midpoint of the
                            // points at controlStartIdx1 and controlStartIdx1 + 1.
                            while (controlStartIdx1 <= (cr2x - 1)) {
                                cr1x = Calculations.affineDivide(this.xCoords[controlStartIdx1], 5.0,
                                        this.xCoords[controlStartIdx1 - 1], 6.0);
                                cr1y = Calculations.affineDivide(this.yCoords[controlStartIdx1], 5.0,
                                        this.yCoords[controlStartIdx1 - 1], 6.0);
                                cr1x1 = (5.0 * this.xCoords[controlStartIdx1] + this.xCoords[controlStartIdx1 + 1])
                                        / 6.0;
                                cr1y1 = (5.0 * this.yCoords[controlStartIdx1] + this.yCoords[controlStartIdx1 + 1])
                                        / 6.0;
                                cr1x2 = (this.xCoords[controlStartIdx1] + this.xCoords[controlStartIdx1 + 1]) / 2.0;
                                cr1y2 = (this.yCoords[controlStartIdx1] + this.yCoords[controlStartIdx1 + 1]) / 2.0;
                                segment = new CubicCurve(cr1x, cr1y, cr1x1, cr1y1, cr1x2, cr1y2);
                                glyphSegments.fontState.getInnerList().add2(segment);
                                controlStartIdx1++;
                            }
                            // The final curve starts at the midpoint of the last two off-curve
                            // points and ends on the run's end point.
                            cr1x = Calculations.affineDivide(this.xCoords[cr2x], 5.0, this.xCoords[cr2x - 1],
                                    6.0);
                            cr1y = Calculations.affineDivide(this.yCoords[cr2x], 5.0, this.yCoords[cr2x - 1],
                                    6.0);
                            cr1x1 = (2.0 * this.xCoords[cr2x] + crx) / 3.0;
                            cr1y1 = (2.0 * this.yCoords[cr2x] + cry) / 3.0;
                            segment = new CubicCurve(cr1x, cr1y, cr1x1, cr1y1, crx, cry);
                            glyphSegments.fontState.getInnerList().add2(segment);
                            break;
                        }
                    }
                } else // on-curve point
                {
                    double crx = this.xCoords[i];
                    double cry = this.yCoords[i];
                    MutablePoint segment = new MutablePoint(crx, cry);
                    glyphSegments.fontState.getInnerList().add2(segment);
                }
                // After a run that stopped on an on-curve point, this step moves past that point,
                // since the last curve already ends on it and it must not get its own entry.
                i++;
            }
            // Updated only after the walk, because the controlStartIdx == endIndex test above must
            // still see the previous contour's end while this contour is processed.
            endIndex = 0xFFFF & this.contourEnds[c];
            // The closing entry carries the start coordinates, which are the last point's when the
            // contour opened on an off-curve point.
            DoublePoint segment = new DoublePoint(contourStartX, contourStartY);
            glyphSegments.fontState.getInnerList().add2(segment);
        }
        return glyphSegments;
    }

    /**
     * Every array is zero length and every count zero, so getSubtable on this glyph adds no
     * entries.
     */
    public static GlyphData2 empty() {
        GlyphData2 result = new GlyphData2();
        result.flagCount = 0;
        result.contourEnds = new int[0];
        result.onCurveFlags = new byte[0];
        result.pointCount = 0;
        result.xCoords = new double[0];
        result.yCoords = new double[0];
        result.smoothFlags = new boolean[0];
        result.closedFlags = new boolean[0];
        result.hintBytes = new byte[0];

        return result;
    }
}
