/*
 * Cuts each incoming path segment into dashes and passes only the drawn pieces to the delegate
 * sink. Lines are split along their unit direction; quadratic and cubic curves are measured by the
 * nested CurveSubdivider, which halves the curve and estimates arc length leaf by leaf so the
 * curve can be cut where each dash ends. The dash index, the offset into that dash and the drawn
 * state carry across segments, and each moveTo restores the starting phase computed by the
 * constructor. Every piece leaves through appendCurve, which holds back a moveTo until a drawn
 * piece follows.
 */
package path.flatten;

import app.helpers.Calculations;
import app.path.curve.CurveMath;
import app.render.stroke.PathSink;

public class PathFlattener
implements PathSink {
    /**
     * Scratch space of 16 floats: one curve of up to 8 floats at offset 0 and, after a cut, the
     * remaining piece at offset len.
     */
    public final float[] curvePoints;
    /**
     * Distance already covered in the current dash; each segment method leaves it below that
     * dash's length.
     */
    public float dashOffset;
    public float[] dashLengths;
    /**
     * Whether the current dash is drawn; updateSide toggles it and forces it true at index 0.
     */
    public boolean savedOn;
    /**
     * Starting offset and drawn state, fixed by the constructor and restored by every moveTo.
     */
    public float savedOffset;
    public boolean savedDashOn;
    public float lastX;
    public float lastY;
    /**
     * Start of the current subpath, which finish draws back to.
     */
    public float savedX;
    public float savedY;
    /**
     * Set while the pen has moved without drawing, so appendCurve must send a moveTo to lastX,
     * lastY before the next drawn piece.
     */
    public boolean pendingMove;
    public final CurveSubdivider subdivider = new CurveSubdivider();
    public PathSink delegate;
    public int dashCount;
    /**
     * phaseIndex is the starting dash index from the constructor; savedPhaseIndex is the dash
     * currently being walked.
     */
    public int phaseIndex;
    public int savedPhaseIndex;

    public PathFlattener(float dashOffset, float[] dashLengths, PathSink os) {
        float onlen;
        int i;
        this.delegate = os;
        this.curvePoints = new float[16];
        if (dashOffset < 0.0f) {
            throw new IllegalArgumentException("phase < 0 !");
        }
        this.dashLengths = dashLengths;
        this.dashCount = dashLengths.length;
        this.savedOn = true;
        i = 0;
        // Skips every whole dash the offset covers; for example, lengths {4, 2} with offset 5 drop
        // the 4, leaving offset 1 into dash 1 with savedOn false.
        while (dashOffset >= (onlen = this.dashLengths[i])) {
            dashOffset -= onlen;
            i = (i + 1) % this.dashCount;
            this.updateSide(i);
        }
        this.dashOffset = dashOffset;
        this.savedOffset = dashOffset;
        this.savedDashOn = this.savedOn;
        this.phaseIndex = i;
        this.pendingMove = false;
    }

    @Override
    public void moveTo(float x, float y) {
        this.pendingMove = true;
        // Each subpath restarts the dash pattern from the phase computed at construction.
        this.savedPhaseIndex = this.phaseIndex;
        this.savedOn = this.savedDashOn;
        this.dashOffset = this.savedOffset;
        this.lastX = x;
        this.savedX = x;
        this.lastY = y;
        this.savedY = y;
    }

    /**
     * Index 0 always starts a drawn dash and other indices toggle; with lengths {5, 1, 2}, index 2
     * is drawn, and wrapping to 0 draws again.
     */
    public final void updateSide(int newPhaseIndex) {
        if (newPhaseIndex == 0) {
            this.savedOn = true;
        } else {
            this.savedOn = !this.savedOn;
        }
    }

    /**
     * numPts counts floats including the start point, which is not passed, so the end point sits 4
     * floats before start+numPts; start 2 with numPts 8 reads the end from 6 and 7.
     */
    public final void appendCurve(float[] pts, int start, int numPts) {
        float cx = pts[start + numPts - 4];
        float cy = pts[start + numPts - 3];
        if (this.savedOn) {
            if (this.pendingMove) {
                // The held-back move goes to the end of the previous piece, where this drawn piece
                // begins.
                this.delegate.moveTo(this.lastX, this.lastY);
                this.pendingMove = false;
            }
            switch (numPts) {
                case 4: {
                    this.delegate.lineTo(pts[start], pts[start + 1]);
                    break;
                }
                case 6: {
                    this.delegate.curveTo(pts[start], pts[start + 1], pts[start + 2], pts[start + 3]);
                    break;
                }
                case 8: {
                    this.delegate.cubicTo(pts[start], pts[start + 1], pts[start + 2], pts[start + 3], pts[start + 4], pts[start + 5]);
                }
            }
        } else {
            // A hidden piece only moves the pen, so the next drawn piece needs a moveTo.
            this.pendingMove = true;
        }
        // The end point is recorded in both cases so the next piece continues from here.
        this.lastX = cx;
        this.lastY = cy;
    }

    @Override
    public void close() {
        // Forwarded directly, without passing through the dash logic.
        this.delegate.close();
    }

    @Override
    public void finish() {
        // Draws the dashed closing edge back to the subpath start, then moveTo resets the dash
        // phase there.
        this.lineTo(this.savedX, this.savedY);
        this.moveTo(this.savedX, this.savedY);
    }

    @Override
    public void lineTo(float endX, float endY) {
        float dY;
        float delX = endX - this.lastX;
        float lineLenSq = delX * delX + (dY = endY - this.lastY) * dY;
        // Zero-length or non-finite lines are dropped without moving lastX, lastY or changing the
        // dash state.
        if (lineLenSq == 0.0f) {
            return;
        }
        if (Float.isInfinite(lineLenSq) || Float.isNaN(lineLenSq)) {
            return;
        }
        float lineLen = (float)Math.sqrt(lineLenSq);
        // Unit direction, used to step a dash length along the line.
        float cx_off = delX / lineLen;
        float cy_off = dY / lineLen;
        float lineLeft = lineLen;
        float[] pts = this.curvePoints;
        float[] dar = this.dashLengths;
        // With lengths {4, 2} from (0,0) to (10,0) at offset 0, this loop emits a line to (4,0),
        // skips to (6,0) with a pending move, then draws to (10,0), which exactly ends dash 0 and
        // moves to dash 1.
        while (true) {
            float dashdiff;
            // dashdiff is the length left in the current dash; if the rest of the line fits in it,
            // the line goes to its end and the offset grows.
            if (lineLeft <= (dashdiff = dar[this.savedPhaseIndex] - this.dashOffset)) {
                pts[0] = endX;
                pts[1] = endY;
                this.appendCurve(pts, 0, 4);
                this.dashOffset += lineLeft;
                // An exact fit also ends the dash, so the next segment starts a fresh one.
                if (lineLeft == dashdiff) {
                    this.dashOffset = 0.0f;
                    this.savedPhaseIndex = (this.savedPhaseIndex + 1) % this.dashCount;
                    this.updateSide(this.savedPhaseIndex);
                }
                return;
            }
            float dashdx = dar[this.savedPhaseIndex] * cx_off;
            float dashdy = dar[this.savedPhaseIndex] * cy_off;
            if (this.dashOffset == 0.0f) {
                pts[0] = this.lastX + dashdx;
                pts[1] = this.lastY + dashdy;
            } else {
                // Partway into a dash, ratio scales the full dash vector down to dashdiff so the
                // point lands on the dash's end.
                float ratio = dashdiff / dar[this.savedPhaseIndex];
                pts[0] = this.lastX + dashdx * ratio;
                pts[1] = this.lastY + dashdy * ratio;
            }
            this.appendCurve(pts, 0, 4);
            lineLeft -= dashdiff;
            this.savedPhaseIndex = (this.savedPhaseIndex + 1) % this.dashCount;
            this.updateSide(this.savedPhaseIndex);
            this.dashOffset = 0.0f;
        }
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2) {
        // Fills 6 floats for a quadratic: the current point plus two points. flattenCurve reads
        // the count to know the curve type.
        float[] pts = this.curvePoints;
        pts[0] = this.lastX;
        pts[1] = this.lastY;
        pts[2] = x1;
        pts[3] = y1;
        pts[4] = x2;
        pts[5] = y2;
        this.flattenCurve(6);
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        float[] pts = this.curvePoints;
        pts[0] = this.lastX;
        pts[1] = this.lastY;
        pts[2] = x1;
        pts[3] = y1;
        pts[4] = x2;
        pts[5] = y2;
        pts[6] = x3;
        pts[7] = y3;
        this.flattenCurve(8);
    }

    /**
     * Walks the curve by arc length. target is the cumulative length where the current dash ends;
     * the subdivider advances leaf by leaf until a leaf contains target, and the parameter found
     * there cuts the curve. The first piece goes to appendCurve and the rest stays at offset len
     * for the next dash.
     */
    public final void flattenCurve(int len) {
        int i;
        boolean done = true;
        // a curve whose coordinates all repeat has nothing to draw
        for (i = 2; i < len; ++i) {
            if (this.curvePoints[i] == this.curvePoints[i - 2]) continue;
            done = false;
            break;
        }
        if (done) {
            // A degenerate curve returns without changing the dash state or lastX, lastY.
            return;
        }
        CurveSubdivider sub = this.subdivider;
        // Copies all 8 floats; for a quadratic only the first 6 are read, because curveType is 6.
        System.arraycopy(this.curvePoints, 0, sub.pointBuffers[0], 0, 8);
        sub.curveType = len;
        // Parameter and length accumulators restart at zero, and subdivide adds each leaf's span
        // to them.
        sub.depth = 0;
        sub.tStart = 0.0f;
        sub.tPrevious = 0.0f;
        sub.tEnd = 0.0f;
        sub.tLimit = 0.0f;
        // Descends through left halves to the first leaf, leaving depth at that leaf.
        sub.subdivide();
        sub.tCurrent = 0.0f;
        // A leaf at depth 0 is the whole curve, so nothing follows it and the walk is already
        // finished.
        if (sub.depth > 0) {
            sub.sides[0] = CurveSubdivider.Side.LEFT;
            sub.finished = false;
        } else {
            sub.sides[0] = CurveSubdivider.Side.RIGHT;
            sub.finished = true;
        }
        sub.curLength = 0.0f;
        // i marks where the uncut rest of the curve sits in curvePoints and prevT its starting
        // parameter; nextOffset is the length left in the current dash.
        i = 0;
        float nextOffset = this.dashLengths[this.savedPhaseIndex] - this.dashOffset;
        float prevT = 0.0f;
        while (true) {
            float target = sub.tCurrent + nextOffset;
            float nextT;
            // advance along the subdivided curve until the requested length is reached
            advance:
            while (true) {
                float tLimit = sub.tLimit;
                // target lies in this leaf, so r is its fraction of the leaf's length span; for
                // example, tPrevious 3, tLimit 5 and target 4 give 0.5.
                if (!(tLimit < target)) {
                    sub.tCurrent = target;
                    float tPrevious = sub.tPrevious;
                    float r = (target - tPrevious) / (tLimit - tPrevious);
                    boolean flat;
                    // segmentState caches, per leaf, whether the control-polygon sides agree
                    // within 5%; subdivide resets it to -1 for each new leaf.
                    if (sub.segmentState == -1) {
                        float[] flatness = sub.flatness;
                        float first = flatness[0];
                        float second = flatness[1];
                        if (CurveMath.withinTolerance(first, second, second * 0.05f)) {
                            if (sub.curveType == 8) {
                                float third = sub.flatness[2];
                                float tolerance = 0.05f * third;
                                if (!CurveMath.withinTolerance(second, third, tolerance) || !CurveMath.withinTolerance(first, third, tolerance)) {
                                    sub.segmentState = 0;
                                    flat = false;
                                } else {
                                    sub.segmentState = 1;
                                    flat = true;
                                }
                            } else {
                                sub.segmentState = 1;
                                flat = true;
                            }
                        } else {
                            sub.segmentState = 0;
                            flat = false;
                        }
                    } else {
                        flat = sub.segmentState == 1;
                    }
                    // unevenly spaced segments: solve for the parameter at the requested length
                    if (!flat) {
                        float[] polyCoefficients = sub.polyCoefficients;
                        // Coefficient 2 is negative only after subdivide marks it -1, so the
                        // coefficients are built once per leaf; c2, c1 and c0 are cumulative side
                        // lengths of the control polygon.
                        if (polyCoefficients[2] < 0.0f) {
                            float[] flatness = sub.flatness;
                            float c3 = 0.0f;
                            float c2 = flatness[0] + c3;
                            float c1 = flatness[1] + c2;
                            if (sub.curveType == 8) {
                                float c0 = flatness[2] + c1;
                                polyCoefficients[0] = Calculations.affineProduct(c2, c1, 3.0f, c0);
                                polyCoefficients[1] = 3.0f * (c1 - 2.0f * c2);
                                polyCoefficients[2] = 3.0f * c2;
                                polyCoefficients[3] = -c0;
                            } else if (sub.curveType == 6) {
                                // For a quadratic, these give (c1 - 2*c2)*t^2 + 2*c2*t, a length
                                // estimate rising from 0 at t=0 to c1 at t=1.
                                polyCoefficients[0] = c3;
                                polyCoefficients[1] = c1 - 2.0f * c2;
                                polyCoefficients[2] = 2.0f * c2;
                                polyCoefficients[3] = -c1;
                            }
                        }
                        // The root is used only when exactly one non-NaN root in 0 to 1 comes
                        // back; otherwise r stays the plain length fraction.
                        int nRoots = CurveMath.solveCubic(polyCoefficients[0], polyCoefficients[1], polyCoefficients[2], r * polyCoefficients[3], sub.rootBuffer, 0, 0.0f, 1.0f);
                        if (nRoots == 1 && !Float.isNaN(sub.rootBuffer[0])) {
                            r = sub.rootBuffer[0];
                        }
                    }
                    // Turns the leaf fraction into a parameter of the whole curve using the leaf's
                    // bounds tStart and tEnd; reaching 1 finishes the walk.
                    nextT = Calculations.affineProduct(sub.tEnd, sub.tStart, r, sub.tStart);
                    if (nextT >= 1.0f) {
                        sub.finished = true;
                        nextT = 1.0f;
                    }
                    // The whole remaining dash length fits inside the curve.
                    sub.curLength = nextOffset;
                    break;
                }
                if (sub.finished) {
                    // The curve ends before the dash does, so curLength is the length left after
                    // tCurrent and is later added to dashOffset.
                    sub.curLength = tLimit - sub.tCurrent;
                    nextT = 1.0f;
                    break;
                }
                // climb to the nearest left half and continue with its right sibling
                int parent = sub.depth;
                CurveSubdivider.Side[] sides = sub.sides;
                while (true) {
                    --parent;
                    // A LEFT entry marks a level whose right half still waits in
                    // pointBuffers[parent]; if every level down to 0 is RIGHT, the curve is used
                    // up.
                    if (sides[parent] != CurveSubdivider.Side.RIGHT) {
                        break;
                    }
                    if (parent == 0) {
                        sub.depth = 0;
                        sub.finished = true;
                        continue advance;
                    }
                }
                sides[parent] = CurveSubdivider.Side.RIGHT;
                // subdivide left the right half in the parent's buffer, so copying it one level
                // down and subdividing there visits that sibling.
                System.arraycopy(sub.pointBuffers[parent], 0, sub.pointBuffers[parent + 1], 0, 8);
                sub.depth = parent + 1;
                sub.subdivide();
            }
            if (!(nextT < 1.0f)) {
                // The rest of the curve, starting at offset i, belongs to the current dash; its
                // length is added, and the dash advances if it is now full.
                this.appendCurve(this.curvePoints, i + 2, len);
                this.dashOffset += this.subdivider.curLength;
                if (this.dashOffset >= this.dashLengths[this.savedPhaseIndex]) {
                    this.dashOffset = 0.0f;
                    this.savedPhaseIndex = (this.savedPhaseIndex + 1) % this.dashCount;
                    this.updateSide(this.savedPhaseIndex);
                }
                return;
            }
            // A nextT of 0 cuts nothing off, so only the dash advances.
            if (nextT != 0.0f) {
                // Rescales the whole-curve parameter to the remaining piece; for example, prevT
                // 0.5 and nextT 0.75 give 0.5. The destination offsets put the first piece at 0
                // and the rest at len.
                CurveMath.subdivideCubic((nextT - prevT) / (1.0f - prevT), this.curvePoints, i, this.curvePoints, 0, this.curvePoints, len, len);
                this.appendCurve(this.curvePoints, 2, len);
                i = len;
                prevT = nextT;
            }
            // A cut always ends the current dash, so the next dash starts with its full length.
            this.savedPhaseIndex = (this.savedPhaseIndex + 1) % this.dashCount;
            this.updateSide(this.savedPhaseIndex);
            this.dashOffset = 0.0f;
            nextOffset = this.dashLengths[this.savedPhaseIndex];
        }
    }

    /**
     * Holds the curve halved up to 4 times: pointBuffers[d] is the pending piece at depth d, and
     * sides[d] records whether its right half is still to visit. flattenCurve resets every field
     * set to an extreme value here before use.
     */
    public static final class CurveSubdivider {
        public int curveType;
        /**
         * tStart and tEnd bound the current leaf by curve parameter; tPrevious and tLimit bound it
         * by cumulative estimated length.
         */
        public float tStart;
        public float tPrevious;
        /**
         * Side lengths of the current piece's control polygon: 2 for a quadratic, 3 for a cubic.
         */
        public final float[] flatness = new float[3];
        /**
         * -1 means not yet checked, 0 uneven spacing and 1 even spacing for the current leaf.
         */
        public int segmentState = -1;
        public final float[] rootBuffer = new float[4];
        /**
         * Index 2 set to -1 marks the coefficients as stale.
         */
        public final float[] polyCoefficients = new float[]{0.0f, 0.0f, -1.0f, 0.0f};
        public final float[][] pointBuffers = new float[5][8];
        public final Side[] sides = new Side[4];
        public float tEnd = Float.MAX_VALUE;
        public float tLimit = Float.MAX_VALUE;
        public float tCurrent = Float.MIN_VALUE;
        public int depth = Integer.MIN_VALUE;
        public float curLength = Float.MAX_VALUE;
        public boolean finished = true;

        public final void subdivide() {
            float[] pts = this.pointBuffers[this.depth];
            float lastx = pts[0];
            float lasty = pts[1];
            float Bx = 0.0f;
            for (int i = 2; i < this.curveType; i += 2) {
                float thisx = pts[i];
                float thisy = pts[i + 1];
                float BAx = CurveMath.distance(lastx, lasty, thisx, thisy);
                Bx += BAx;
                this.flatness[i / 2 - 1] = BAx;
                lastx = thisx;
                lasty = thisy;
            }
            // Cx is the chord; the gap dC between polygon length Bx and the chord shrinks as the
            // piece flattens.
            float Cx = CurveMath.distance(pts[0], pts[1], pts[this.curveType - 2], pts[this.curveType - 1]);
            float dC = Bx - Cx;
            // flat enough (or deep enough): estimate the length from polygon and chord
            if (dC < 0.01f || this.depth == 4) {
                Cx = (Bx + Cx) / 2.0f;
            } else {
                Cx = -1.0f;
            }
            if (Cx >= 0.0f) {
                // At a leaf, the previous upper bounds become lower bounds, and each grows by this
                // leaf's span; the parameter step is 2^(4-depth)/16, so 1 at depth 0, 0.25 at
                // depth 2 and 1/16 at depth 4.
                this.tStart = this.tEnd;
                this.tPrevious = this.tLimit;
                this.tEnd += (float)(1 << 4 - this.depth) * 0.0625f;
                this.tLimit += Cx;
                this.polyCoefficients[2] = -1.0f;
                this.segmentState = -1;
            } else {
                // right is the same array as src, so every input point is read into locals before
                // any write, while the left half goes one level deeper.
                float[] src = this.pointBuffers[this.depth];
                float[] left = this.pointBuffers[this.depth + 1];
                float[] right = this.pointBuffers[this.depth];
                switch (this.curveType) {
                    case 6: {
                        float x0 = src[0];
                        float y0 = src[1];
                        float x1 = src[2];
                        float y1 = src[3];
                        float x2 = src[4];
                        float y2 = src[5];
                        if (left != null) {
                            left[0] = x0;
                            left[1] = y0;
                        }
                        if (right != null) {
                            right[4] = x2;
                            right[5] = y2;
                        }
                        // Repeated midpoints split the curve at parameter 0.5.
                        float x01 = (x0 + x1) / 2.0f;
                        float y01 = (y0 + y1) / 2.0f;
                        float x12 = (x2 + x1) / 2.0f;
                        float y12 = (y2 + y1) / 2.0f;
                        float x012 = (x01 + x12) / 2.0f;
                        float y012 = (y01 + y12) / 2.0f;
                        if (left != null) {
                            left[2] = x01;
                            left[3] = y01;
                            left[4] = x012;
                            left[5] = y012;
                        }
                        if (right != null) {
                            right[0] = x012;
                            right[1] = y012;
                            right[2] = x12;
                            right[3] = y12;
                        }
                        break;
                    }
                    case 8: {
                        float x0 = src[0];
                        float y0 = src[1];
                        float x1 = src[2];
                        float y1 = src[3];
                        float x2 = src[4];
                        float y2 = src[5];
                        float x3 = src[6];
                        float y3 = src[7];
                        if (left != null) {
                            left[0] = x0;
                            left[1] = y0;
                        }
                        if (right != null) {
                            right[6] = x3;
                            right[7] = y3;
                        }
                        float x01 = (x0 + x1) / 2.0f;
                        float y01 = (y0 + y1) / 2.0f;
                        float x23 = (x3 + x2) / 2.0f;
                        float y23 = (y3 + y2) / 2.0f;
                        float x12 = (x1 + x2) / 2.0f;
                        float y12 = (y1 + y2) / 2.0f;
                        float x012 = (x01 + x12) / 2.0f;
                        float y012 = (y01 + y12) / 2.0f;
                        float x123 = (x12 + x23) / 2.0f;
                        float y123 = (y12 + y23) / 2.0f;
                        float x0123 = (x012 + x123) / 2.0f;
                        float y0123 = (y012 + y123) / 2.0f;
                        if (left != null) {
                            left[2] = x01;
                            left[3] = y01;
                            left[4] = x012;
                            left[5] = y012;
                            left[6] = x0123;
                            left[7] = y0123;
                        }
                        if (right != null) {
                            right[0] = x0123;
                            right[1] = y0123;
                            right[2] = x123;
                            right[3] = y123;
                            right[4] = x23;
                            right[5] = y23;
                        }
                        break;
                    }
                    default: {
                        // Only curveType 6 (quadratic) and 8 (cubic) can be halved.
                        throw new InternalError("Unsupported curve type");
                    }
                }
                // Marks this level's right half as pending, then recurses into the left half;
                // depth 4 always stops, so sides needs 4 entries and pointBuffers 5.
                this.sides[this.depth] = Side.LEFT;
                ++this.depth;
                this.subdivide();
            }
        }

        /**
         * LEFT means the level's right half is still to be walked; RIGHT means it is not.
         */
        public enum Side {
            LEFT,
            RIGHT;
        }
    }
}
