/*
 * Holds a shape's geometry description and turns it into Path2 outlines for a given box. Operands
 * are encoded as longs: values above 27273042316900 index segments and read the Tag's length,
 * values below -27273042329600 index the variable table, and anything in between is a literal.
 * buildPaths fills the table with 11 box-derived values, evaluates guide formulas in repeated
 * passes, then replays each path's command bytes against the table. loadStyle can switch an
 * instance to a TemplateRegistry template, after which guides and paths come from the template and
 * only the segments are per-instance copies.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * <p>
 *     Shape geometry: segment values, guide formulas and path commands, optionally taken from a registered template.
 * </p>
 */
public class DrawingLayer {

    /**
     * Holds -1 after the no-argument constructor and 0 when the instance carries its own guides
     * and paths; otherwise it is the TemplateRegistry key whose template buildPaths reads from.
     */
    public int styleId = -1;

    /**
     * Template set by loadStyle; it is null when no style was loaded or when the key was not
     * registered.
     */
    public DrawingLayer parent = null;

    /**
     * Adjustable values; an operand that decodes to an index here reads that Tag's length field.
     */
    public Tag[] segments;

    /**
     * Guide formulas; guide n fills variable slot 11 + n.
     */
    public GuideDef[] operations;

    /**
     * The full constructor wraps each paint in a one-element array, and loadStyle clears both
     * arrays when the instance leaves its own data.
     */
    public LongRange[] strokePaint;

    public LongRange[] fillPaint;

    public DrawingLayer() {
    }

    /**
     * Stores the given segments, guides and paths as this instance's own data and marks it with
     * styleId 0; the rules and shapenodes arguments are not stored.
     */
    public DrawingLayer(Tag[] segments, GuideDef[] guides, TimingBand[] rules, ConnectionSite[] shapenodes, SharedStringData[] paths, LongRange fill, LongRange stroke) {
        this.segments = segments;
        this.operations = guides;
        this.paths = paths;

        this.styleId = 0;

        this.fillPaint = new LongRange[]{fill};
        this.strokePaint = new LongRange[]{stroke};
    }

    public static ConnectionSite[] emptyItems = new ConnectionSite[0];


    /**
     * Switching to the same style or to 0 does nothing, so loadStyle cannot return an instance to
     * its own data. Leaving own data drops all own arrays first. An unknown key leaves parent
     * null, which makes buildPaths return null; if the instance had its own data, its segments are
     * then null as well.
     */
    public void loadStyle(int newStyle) {

        // check
        if (styleId == newStyle) return;
        if (newStyle == 0) return;

        // drop own data
        if (styleId == 0) {
            segments = null;
            operations = null;
            paths = null;
            fillPaint = null;
            strokePaint = null;
        }

        styleId = newStyle;

        // get template
        DrawingLayer parentEx = (DrawingLayer) TemplateRegistry.templates.get(newStyle);
        parent = parentEx;
        if (parentEx == null) {
            return;
        }


        // copy segments
        Tag[] tags = new Tag[parentEx.segments.length];
        // Each template Tag gets its own Tag object built by the copy constructor, so this
        // instance's segment objects are separate from the template's; guides and paths are not
        // copied and stay on the parent.
        for (int i = 0; i < tags.length; i++) {
            Tag t = parentEx.segments[i];

            // add tag
            Tag t2 = new Tag(t);

            tags[i] = t2;
        }


        // write
        this.segments = tags;



    }

    /**
     * Decodes one operand like readOperand, but without checking the computed flag, so a variable
     * yields whatever the table holds. Examples: -27273042329601 reads vars[0], 27273042316901
     * reads segments[0].length, and 500 stays 500. The variable's flag byte is passed back through
     * srcFlag[0].
     */
    public float readValue(double vars[], byte flags[], long v, byte srcFlag[]) {
        float scaleValue = 0f;

        // operation
        srcFlag[0] = 0;

        // --- read special variables
        if (v < -27273042329600L) {
            int ind = (int) (-27273042329600L - v - 1L);
            scaleValue = (float) vars[ind];
            srcFlag[0] = flags[ind];
        }
        // simple value
        else if (v <= 27273042316900L) {
            scaleValue = v;
        }
        // segment value
        else {
            scaleValue = segments[(int) (v - 27273042316900L - 1L)].length;
        }

        return scaleValue;
    }

    /**
     * <p>
     *     Create paths.
     * </p>
     * @param offsetX offset
     * @param offsetY offset
     * @param width width
     * @param height height
     * @return paths
     */
    public Path2[] buildPaths(float offsetX, float offsetY, float width, float height) {

        // A non-zero styleId takes paths from the template, which matches how the guide arrays are
        // chosen below.
        // no template registered under styleId
        if (styleId != 0 && parent == null) return null;
        // With no paths the method returns null rather than an empty array, so callers must handle
        // null both here and when the template is missing.
        SharedStringData[] shapeSegments = styleId != 0 ? parent.paths : paths;

        // no paths
        if (shapeSegments.length == 0) return null;

        // completed paths
        Path2 arr[] = new Path2[shapeSegments.length];

        // format variables: 11 predefined values, then one per guide
        byte[] flags = new byte[11 + (styleId != 0 ? parent.operations : operations).length];
        // One slot per variable: slots 0 to 10 are the box values set below, and slot 11 + n holds
        // guide n's result.
        double vars[] = new double[11 + (styleId != 0 ? parent.operations : operations).length];

        // Slots 7 to 10 carry the distinct bits 1, 4, 2 and 8, and guides OR together their
        // operands' flags, so a result records which of these edge values it was derived from; bit
        // 16 then marks all 11 slots as computed.
        flags[7] = (byte) 1;
        flags[8] = (byte) 4;
        flags[9] = (byte) 2;
        flags[10] = (byte) 8;

        // mark as computed
        for (int b = 0; b < 11; b++) {
            flags[b] |= (byte) (1 << 4);
        }

        // -- environment variables
        vars[0] = 21600000;
        vars[1] = width;
        vars[2] = height;

        // base size
        vars[3] = width > height ? height : width;
        vars[4] = width > height ? width : height;
        vars[5] = width / 2f;
        vars[6] = height / 2f;

        // x
        vars[7] = 0;

        // y
        vars[8] = 0;

        // x + width
        vars[9] = width;

        // y + height
        vars[10] = height;

        // build guides, repeating while a pass still resolves some
        int count = vars.length;
        // valid counts the guides resolved in the current pass; starting it at 1 forces the first
        // pass to run.
        int valid = 1;

        // Each pass scans from s, the lowest slot that failed in the previous pass, and the loop
        // stops once a pass resolves nothing or nothing failed. Example: if guide 11 uses guide
        // 13, pass one skips 11 (count = 11) and resolves 12 and 13, then pass two starts at 11
        // and resolves it. A dependency cycle resolves nothing and ends the loop, leaving those
        // slots at 0 and unflagged.
        for (int s = 0; valid > 0 && s < vars.length; ) {
            count = vars.length;

            // first unresolved index
            int firstLocationIndex = Math.max(s, 11);

            valid = 0;
            for (int i = firstLocationIndex; i < vars.length; i++) {
                // ignore
                if ((flags[i] & (0x1 << 4)) == 0x1 << 4) continue;

                // Slot i maps to guide i - 11, which is read from the template when a style is
                // loaded.
                GuideDef guide = (styleId != 0 ? parent.operations : operations)[i - 11];

                // values
                byte[] flags1 = new byte[1];
                // Each operand's source flags are kept in f1 to f3; a variable that is not yet
                // computed comes back as NaN.
                double valueA = readOperand(vars, flags, guide.operandA, flags1);
                byte f1 = flags1[0];
                flags1 = new byte[1];
                double valueB = readOperand(vars, flags, guide.operandB, flags1);
                byte f2 = flags1[0];
                flags1 = new byte[1];
                double valueC = readOperand(vars, flags, guide.operandC, flags1);
                byte f3 = flags1[0];

                // operand not resolved yet
                if (Double.isNaN(valueA) || Double.isNaN(valueB) || Double.isNaN(valueC)) {
                    // Records the lowest postponed slot so that the next pass begins there.
                    if (i < count) count = i;
                    continue;
                }

                // result
                double equation = 0;
                // An operation code that is not listed leaves the result at 0.
                switch (guide.operation) {

                    case 9: {
                        equation = Math.min(valueA, valueB);
                        break;
                    }
                    case 11: {
                        // Returns A when A exceeds B, otherwise the smaller of B and C: A=5, B=3
                        // gives 5; A=1, B=3, C=2 gives 2; A=1, B=3, C=4 gives 3.
                        equation = valueA > valueB ? valueA : (valueB > valueC ? valueC : valueB);
                        break;
                    }
                    case 8: {
                        equation = Math.max(valueA, valueB);
                        break;
                    }
                    case 10: {
                        equation = Calculations.sqrtScaleOffset(valueC, valueC, valueB * valueB + valueA * valueA);
                        break;
                    }
                    case 12: {
                        // Takes the sine (here) or cosine (case 6) of the direction of the point
                        // (B, C) and scales it by A.
                        equation = Math.sin(Math.atan2(valueC, valueB)) * valueA;
                        break;
                    }
                    case 6: {
                        equation = Math.cos(Math.atan2(valueC, valueB)) * valueA;
                        break;
                    }
                    case 5: {
                        // angle in 1/60000 degree
                        equation = Math.atan2(valueB, valueA) / 2.9088820866572157e-07;
                        break;
                    }
                    case 16: {
                        equation = valueA;
                        break;
                    }
                    case 4: {
                        equation = Math.abs(valueA);
                        break;
                    }
                    case 14: {
                        equation = Math.sqrt(valueA);
                        break;
                    }
                    case 3: {
                        // Selects B when A is positive and C when A is zero or negative.
                        equation = valueA > 0 ? valueB : valueC;
                        break;
                    }
                    case 15: {
                        // angle given in 1/60000 degree
                        equation = Math.tan(2.9088820866572157e-07 * valueB) * valueA;
                        break;
                    }
                    case 13: {
                        equation = Math.sin(2.9088820866572157e-07 * valueB) * valueA;
                        break;
                    }
                    case 7: {
                        equation = Math.cos(2.9088820866572157e-07 * valueB) * valueA;
                        break;
                    }
                    case 0: {
                        // Computes A * B / C; a zero C gives an infinite or NaN result, which is
                        // stored and flagged like any other result.
                        equation = (valueA * valueB) / valueC;
                        break;
                    }
                    case 1: {
                        equation = (valueA + valueB) - valueC;
                        break;
                    }
                    case 2: {
                        equation = (valueA + valueB) / valueC;
                        break;
                    }
                }

                // set value
                vars[i] = equation;
                // The result inherits every flag bit of its operands plus the computed bit 16,
                // which readOperand checks.
                flags[i] = (byte) (f1 | f2 | f3 | (1 << 4));

                // mark
                valid++;
            }
            // count stays at vars.length when nothing failed, which ends the loop.
            s = count;
        }


        // create paths
        for (int p = 0; p < shapeSegments.length; p++) {

            boolean hasClose = false;

            SharedStringData sliceSection = shapeSegments[p];

            Path2 PPe = new Path2();

            // scale of the path coordinates
            float w = sliceSection.hits;
            // hits and misses give the path's own coordinate extent, and w and h become the scale
            // factors to the target box; hits 1000 with width 200, for example, give w = 0.2, and
            // a non-positive extent gives a factor of 1.
            float h = sliceSection.misses;
            if (w <= 0) w = 1;
            if (h <= 0) h = 1;
            w = sliceSection.hits > 0 ? width / w : 1;
            h = sliceSection.misses > 0 ? height / h : 1;

            // A single cursor into longs is shared by every command of this path: move and line
            // take 2 values, arc and quadratic take 4, and cubic takes 6, in the order the command
            // bytes list them.
            int lastPtr = 0;

            // extract commands
            byte[] di = sliceSection.bytes;
            // The current point, which each drawing command uses as its start and updates
            // afterwards.
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < di.length; i++) {
                // A byte outside 0 to 5 matches no case and consumes no operands.
                int index = di[i];
                switch (index) {
                    // close command
                    case 0: {
                        PPe.close();
                        hasClose = true;
                        break;
                    }
                    // move to
                    case 1: {

                        // A new figure starts without a point. The start point is kept in prevX
                        // and prevY and passed explicitly to later segments.
                        PPe.startFigure();

                        // read start point
                        float valueX = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], w, offsetX);
                        float valueY = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], h, offsetY);

                        prevX = valueX;
                        prevY = valueY;

                        break;
                    }
                    // line to
                    case 2: {
                        // read end point
                        float px = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], w, offsetX);
                        float py = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], h, offsetY);

                        PPe.addLine(prevX, prevY, px, py);
                        prevX = px;
                        prevY = py;
                        break;
                    }
                    // arc to
                    case 3: {
                        // read radii and angles
                        float wR = readFloat(vars, flags, sliceSection.longs[lastPtr++]) * w;
                        float hR = readFloat(vars, flags, sliceSection.longs[lastPtr++]) * h;
                        float startAngle = readAngle(vars, flags, sliceSection.longs[lastPtr++]);
                        float angle = readAngle(vars, flags, sliceSection.longs[lastPtr++]);

                        // avoid zero height
                        if (0 == hR) hR = 0.5f;

                        // ignore small arcs
                        double sumWH = Math.abs(wR) + Math.abs(hR);
                        // continue moves on to the next command; the four operands have already
                        // been consumed, so the cursor stays aligned.
                        if (sumWH < 0.005) continue;

                        double startAngleR = ((startAngle / 180f) * Math.PI);

                        // uneven scaling changes the angles on the ellipse
                        double ratio = w/h;
                        // When the two axes are scaled differently, the start and end angles are
                        // re-measured on the scaled ellipse and the sweep keeps its original sign.
                        // Example: with w = 2 and h = 1, a start of 45 degrees becomes
                        // atan2(0.707, 1.414), about 26.57 degrees.
                        if (ratio < 0.9999 || ratio > 1.0001) {

                            double endAngleR = (((startAngle + angle) / 180f) * Math.PI);

                            double startAngleX = w*Math.cos((startAngleR));
                            double startAngleY = h*Math.sin((startAngleR));

                            double endAngleX = w*Math.cos((endAngleR));
                            double endAngleY = h*Math.sin((endAngleR));

                            double startAngleR2 = Math.atan2(startAngleY, startAngleX);
                            double endAngleR2 = Math.atan2(endAngleY, endAngleX);


                            // restore angles
                            startAngleR = startAngleR2;
                            startAngle = (float) (180 * startAngleR / Math.PI);
                            endAngleR = endAngleR2;

                            float newAngle = (float)(endAngleR*180/Math.PI)-startAngle;
                            // atan2 wraps at ±180 degrees, so a sweep that changed sign is shifted
                            // by 360 to keep its direction.
                            if (angle < 0 && newAngle > 0) {
                                newAngle -= 360;
                            } else
                            if (angle > 0 && newAngle < 0) {
                                newAngle += 360;
                            }

                            angle = newAngle;
                        }

                        double cosa = Math.cos(startAngleR);
                        double sina = Math.sin(startAngleR);
                        // theta is the distance from the ellipse centre to its edge at the start
                        // angle, from r = 1 / sqrt(cos² / wR² + sin² / hR²).
                        double theta = Math.sqrt(1/(((cosa*cosa)/wR/wR) + ((sina*sina)/hR/hR)));

                        // The current point lies on the ellipse, so the centre is that point minus
                        // the radius vector, and the bounding box starts one radius further left
                        // and up. Example: wR = hR = 10, a start of 0 and a current point of (50,
                        // 20) give theta 10 and a box origin of (30, 10).
                        float startX = (float) (prevX-(cosa*theta))-wR;
                        float startY = (float) (prevY-(sina*theta))-hR;

                        PPe.addArc(startX, startY, wR*2, hR*2, startAngle, angle);

                        // update position
                        if (PPe.getPointCount() < 2) {
                            prevX = 0;
                            prevY = 0;
                        }
                        else {
                            FloatPoint point = PPe.getPoints()[PPe.getPointCount()-1];
                            prevX = point.x;
                            prevY = point.y;
                        }

                        break;
                    }
                    // quadratic bezier
                    case 4: {
                        // read control point
                        float ControlX1 = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], w, offsetX);
                        float ControlY1 = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], h, offsetY);

                        // read end point
                        float ValueX = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], w, offsetX);
                        float ValueY = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], h, offsetY);

                        // convert to cubic control points
                        float controlX1;
                        float controlY1;
                        float controlX2;
                        float controlY2;
                        float U2 = prevX;
                        float V2 = prevY;
                        // Degree elevation: each cubic control point lies two thirds of the way
                        // from an end point towards the quadratic control. Example: start (0, 0),
                        // control (30, 30) and end (60, 0) give (20, 20) and (40, 20).
                        controlX1 = U2+(2/3f)*(ControlX1-U2);
                        controlY1 = V2+(2/3f)*(ControlY1-V2);
                        controlX2 = ValueX+(2/3f)*(ControlX1-ValueX);
                        controlY2 = ValueY+(2/3f)*(ControlY1-ValueY);

                        PPe.addBezier(prevX, prevY, controlX1, controlY1, controlX2, controlY2, ValueX, ValueY);
                        prevX = ValueX;
                        prevY = ValueY;
                        break;
                    }
                    // cubic bezier
                    case 5: {
                        // Cubic operands are read as control 1, control 2 and end point, each as x
                        // then y.
                        float ControlX1 = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], w, offsetX);
                        float ControlY1 = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], h, offsetY);
                        float ControlX2 = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], w, offsetX);
                        float ControlY2 = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], h, offsetY);
                        float ValueX = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], w, offsetX);
                        float ValueY = CellsCalculations.evaluateScaled(this, vars, flags, sliceSection.longs[lastPtr++], h, offsetY);

                        PPe.addBezier(prevX, prevY, ControlX1, ControlY1, ControlX2, ControlY2, ValueX, ValueY);
                        prevX = ValueX;
                        prevY = ValueY;
                        break;
                    }
                }
            }

            // add to array
            arr[p] = PPe;
        }

        return arr;
    }

    /**
     * Decodes an operand for guide evaluation. The segment range is checked first, and a variable
     * without the computed bit returns NaN so the caller can postpone the guide. flage[0] receives
     * the variable's flags, or 0 for segments and literals.
     */
    public final double readOperand(double[] vars, byte[] flags, long v, byte[] flage) {
        // fix flags
        flage[0] = 0;

        // segment value
        if (v > 27273042316900L) {
            return segments[(int) (v - 27273042316900L - 1L)].length;
        }
        // variable, check if was set
        else if (v < -27273042329600L) {
            int ind = (int) (-27273042329600L - v - 1L);

            // not computed yet
            if ((flags[ind]&(0x1<<4))!= 0x1<<4) {
                return Double.NaN;
            }

            // store previous mark
            flage[0] = flags[ind];

            // return vars
            return vars[ind];
        }
        // simple value
        else {
            return v;
        }
    }

    /**
     * <p>
     *     Read value and drop its type.
     * </p>
     * @param vars computed values
     * @param flags computed type
     * @param v encoded operand
     * @return value
     */
    public float readFloat(double vars[], byte flags[], long v) {
        // Delegates to readValue with a scratch flag array whose contents are discarded.
        float value = readValue(vars, flags, v, new byte[1]);
        return value;
    }


    public float readAngle(double vars[], byte flags[], long v) {
        // value in 1/60000 degree
        byte[] flag = new byte[1];
        // Example: 5400000 becomes 90 degrees.
        float value = readValue(vars, flags, v, flag);
        value = value / 60000f;
        return value;
    }

    // paths
    public SharedStringData[] paths;
}
