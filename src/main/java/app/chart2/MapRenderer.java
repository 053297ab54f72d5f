/*
 * Turns shape geometry described by guide formulas into drawable paths and text bounds. The
 * GuideEvaluator in state holds the formulas, path points, connections and text rectangles, and
 * the constructor also stores it on the shape's config. Once setMode gives it a nonzero depth,
 * computeBounds and buildPaths read those from its parent instead. Both first call
 * evaluateExpressions, which fills a value table at 12700 times the shape size; there, decodeValue
 * turns each encoded formula argument into a path-point tick, a table entry or a literal. Path
 * coordinates and text rectangles are then resolved against that table and scaled back to the
 * caller's units.
 */
package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;
import app.helpers.Calculations;
import app.media.chunks.BiMap;
import app.registry.AttributeNames;
import app.wmf.math.ValueConverter;

public class MapRenderer {

    /**
     * This evaluator is shared with the shape config. setMode changes its depth, parent and
     * fields, and setConnections replaces its connections, so both calls affect every later
     * computeBounds and buildPaths.
     */
    public GuideEvaluator state;

    /**
     * Zero-length array that setMode stores as handles when it resets an evaluator that is leaving
     * depth 0.
     */
    public static final LayoutSpec[] emptyPaths;
    /**
     * Maps each fill-type byte from 0 to 5 to the same byte; buildPaths passes each connection's
     * fillType through it.
     */
    public static final BiMap<Byte, Byte> identityMap;
    /**
     * Holds eight guide names whose positions, 0 to 7, pick the branches of the second switch in
     * evaluateExpressions; any other index matches no case.
     */
    public static final AttributeNames boundKeys;

    /**
     * Creates a fresh evaluator at depth 0 and stores it as the text object of the shape's config,
     * so the shape and this renderer hold the same instance.
     */
    public MapRenderer(BaseShape shape) {
        this.state = new GuideEvaluator();
        shape.getConfig().text = this.state;
    }

    // Values above the upper bound index path points, values below the lower bound index
    // computed guides (NaN while still unresolved); anything in between is a literal.
    public final double decodeValue(double[] values, byte[] tags, long encoded, byte[] flag) {
        // The flag is cleared first so that literals and path-point ticks add no tag bits to the
        // guide that uses them; only a resolved table entry passes its tag on.
        flag[0] = 0;
        // Example: encoded 27273042316901 reads pathPoints[0].ticks, and each step up reads the
        // next point.
        if (encoded > 27273042316900L) {
            return this.state.pathPoints[(int) (encoded - 27273042316900L - 1L)].ticks;
        }
        if (encoded < -27273042329600L) {
            // Example: encoded -27273042329601 gives z 0, the first table entry, and
            // -27273042329602 gives z 1.
            int z = (int) (-27273042329600L - encoded - 1L);
            // Bit 0x10 marks an entry as resolved. An unresolved entry yields NaN, so
            // evaluateExpressions defers the guide to a later pass.
            if ((tags[z] & 0x10) == 0x10) {
                flag[0] = tags[z];
                return values[z];
            } else {
                return Double.NaN;
            }
        } else {
            // Any value between the two bounds is taken as the number itself, converted from long
            // to double.
            return encoded;
        }
    }

    /**
     * Returns the text rectangle for a shape placed at x, y with the given size. It uses the
     * evaluator's parent when a depth is set, and returns the input rectangle unchanged when that
     * parent is null. Left and top come from the first textRects entry, and right and bottom from
     * the first textRectsAlt entry. Each is resolved at 12700 times the size and combined with x
     * or y through affineDivide. A missing array keeps the matching input edges, so with neither
     * array set the result equals the input.
     */
    public final RectangleF computeBounds(float x, float y, float width, float height) {
        GuideEvaluator b = this.state;
        if (b.depth != 0) {
            b = b.parent;
        }
        if (b == null) {
            return new RectangleF(x, y, width, height);
        }
        byte[][] tagsRef = new byte[1][];
        double[][] valuesRef = new double[1][];
        evaluateExpressions((float) (width * 12700.0), (float) (height * 12700.0), tagsRef, valuesRef);
        byte[] tags = tagsRef[0];
        double[] values = valuesRef[0];
        double left = x;
        double top = y;
        double right = x + width;
        double bottom = y + height;

        if (b.textRects != null) {
            left = Calculations.affineDivide(x, 12700.0, b.resolveFloat(values, tags, b.textRects[0].x), 12700.0);
            top = Calculations.affineDivide(y, 12700.0, b.resolveFloat(values, tags, b.textRects[0].y), 12700.0);
        }
        if (b.textRectsAlt != null) {
            right = Calculations.affineDivide(x, 12700.0, b.resolveFloat(values, tags, b.textRectsAlt[0].x), 12700.0);
            bottom = Calculations.affineDivide(y, 12700.0, b.resolveFloat(values, tags, b.textRectsAlt[0].y), 12700.0);
        }
        // Width and height are rebuilt from the edges, so a right edge left of the left edge gives
        // a negative width.
        return new RectangleF((float) left, (float) top, (float) (right - left), (float) (bottom - top));
    }

    /**
     * Builds the value and tag tables for the selected evaluator's guide formulas at the given
     * width and height, and returns them through the one-element holders. Entries 0 to 10 are
     * fixed inputs, and entry 11 plus n holds the result of formula n, so five formulas give a
     * 16-entry table. With no formulas, both tables are empty.
     */
    public final void evaluateExpressions(float width, float height, byte[][] tagHolder, double[][] valueHolder) {
        GuideEvaluator b = this.state;
        if (b.depth != 0) {
            b = b.parent;
        }
        GuideFormula[] guides = b.formulaDefs;
        int size = guides == null ? 0 : guides.length + 11;
        valueHolder[0] = new double[size];
        tagHolder[0] = new byte[size];
        if (size == 0) {
            return;
        }
        // The tags of the four edge entries carry bits 1, 4, 2 and 8. These bits spread, through
        // the OR at the end of each guide, into every guide built from those entries.
        tagHolder[0][7] = 1;
        tagHolder[0][8] = 4;
        tagHolder[0][9] = 2;
        tagHolder[0][10] = 8;
        // All 11 fixed entries are marked resolved with bit 0x10, so formulas can use them on the
        // first pass.
        for (int i = 0; i < 11; i++) {
            tagHolder[0][i] |= 0x10;
        }
        // constants
        valueHolder[0][0] = 21600000.0;
        valueHolder[0][1] = width;
        valueHolder[0][2] = height;
        // Example: width 25400 and height 12700 give entry 3 = 12700, entry 4 = 25400, and entries
        // 5 and 6 = 12700 and 6350.
        valueHolder[0][3] = width > height ? height : width;
        valueHolder[0][4] = width > height ? width : height;
        valueHolder[0][5] = width / 2.0f;
        valueHolder[0][6] = height / 2.0f;
        valueHolder[0][7] = 0.0;
        valueHolder[0][8] = 0.0;
        valueHolder[0][9] = width;
        valueHolder[0][10] = height;
        // This counter starts above zero only so that the loop runs at least once. Each pass then
        // counts the guides it resolves, and a pass that resolves none ends the loop.
        int unresolvedGuides = 10;
        int min = -1;
        int fillColorIndex = -1;
        int fontColorIndex = -1;
        int backColorIndex = -1;
        // Holds the lowest index a pass failed to resolve. It stays at the table length when every
        // guide is resolved, which also ends the loop.
        int idx = 0;
        // Resolve guides in passes, each pass restarting at the first guide left unresolved
        while ((unresolvedGuides > 0) && (idx < valueHolder[0].length)) {
            unresolvedGuides = idx;
            idx = valueHolder[0].length;
            // On the first pass idx is 0, so taking the max with 11 makes scanning start at the
            // first formula entry.
            int i = ValueConverter.maxInt(unresolvedGuides, 11);
            unresolvedGuides = 0;
            while (i < valueHolder[0].length) {
                // Resolved entries are skipped, so each formula is computed once, in whichever
                // pass first has all three of its arguments available.
                if ((tagHolder[0][i] & 0x10) != 0x10) {
                    // Table entry i belongs to formula i minus 11.
                    GuideFormula g = guides[i - 11];
                    byte[] firstFlag = new byte[1];
                    double x = this.decodeValue(valueHolder[0], tagHolder[0], g.firstArg, firstFlag);
                    byte[] secondFlag = new byte[1];
                    double y = this.decodeValue(valueHolder[0], tagHolder[0], g.secondArg, secondFlag);
                    byte[] thirdFlag = new byte[1];
                    double z = this.decodeValue(valueHolder[0], tagHolder[0], g.thirdArg, thirdFlag);
                    // A NaN argument means an unresolved dependency, so the formula stays untagged
                    // and is retried in a later pass. A guide that refers to itself or sits in a
                    // cycle is never resolved; it keeps 0.0 without the 0x10 bit.
                    if (!(Double.isNaN(x) || Double.isNaN(y) || Double.isNaN(z))) {
                        // An operation code outside 0 to 16 leaves the entry at 0.0, but the entry
                        // is still marked resolved below.
                        switch (g.operation) {
                            case 0:
                                valueHolder[0][i] = (x * y) / z;
                                break;
                            case 1:
                                valueHolder[0][i] = (x + y) - z;
                                break;
                            case 2:
                                valueHolder[0][i] = (x + y) / z;
                                break;
                            case 3:
                                valueHolder[0][i] = x > 0.0 ? y : z;
                                break;
                            case 4:
                                valueHolder[0][i] = ValueConverter.absDouble(x);
                                break;
                            case 5:
                                // The factor is pi divided by 10,800,000, so the angle comes out
                                // in units where a full turn is 21,600,000, the value of entry 0.
                                // Cases 7, 13 and 15 apply the same factor in reverse before cos,
                                // sin and tan.
                                valueHolder[0][i] = Math.atan2(y, x) / 2.9088820866572157e-07;
                                break;
                            case 6:
                                valueHolder[0][i] = x * Math.cos(Math.atan2(z, y));
                                break;
                            case 7:
                                valueHolder[0][i] = x * Math.cos(y * 2.9088820866572157e-07);
                                break;
                            case 8:
                                valueHolder[0][i] = ValueConverter.minDouble(x, y);
                                break;
                            case 9:
                                valueHolder[0][i] = ValueConverter.maxDouble(x, y);
                                break;
                            case 10:
                                valueHolder[0][i] = Math.sqrt(((x * x) + (y * y)) + (z * z));
                                break;
                            case 11:
                                // Example: x 5, y 3, z 9 gives 5; x 2, y 3, z 9 gives 3; x 2, y
                                // 10, z 9 gives 9.
                                valueHolder[0][i] = x > y ? x : y > z ? z : y;
                                break;
                            case 12:
                                valueHolder[0][i] = x * Math.sin(Math.atan2(z, y));
                                break;
                            case 13:
                                valueHolder[0][i] = x * Math.sin(y * 2.9088820866572157e-07);
                                break;
                            case 14:
                                valueHolder[0][i] = Math.sqrt(x);
                                break;
                            case 15:
                                valueHolder[0][i] = x * Math.tan(y * 2.9088820866572157e-07);
                                break;
                            case 16:
                                valueHolder[0][i] = x;
                                break;
                        }
                        // Guides named in boundKeys adjust the table. An x name records its index
                        // when its value lies strictly between entries 7 and 9. The y name at the
                        // same offset acts only if that index was recorded and its own value lies
                        // strictly between entries 8 and 10. The x guide must therefore resolve
                        // before the y guide for the y case to fire.
                        switch (boundKeys.indexOf(g.name)) {
                            case 0:
                                if (valueHolder[0][i] > valueHolder[0][7] && valueHolder[0][i] < valueHolder[0][9]) {
                                    min = i;
                                }
                                break;
                            case 1:
                                if (valueHolder[0][i] > valueHolder[0][7] && valueHolder[0][i] < valueHolder[0][9]) {
                                    fillColorIndex = i;
                                }
                                break;
                            case 2:
                                if (valueHolder[0][i] > valueHolder[0][7] && valueHolder[0][i] < valueHolder[0][9]) {
                                    fontColorIndex = i;
                                }
                                break;
                            case 3:
                                if (valueHolder[0][i] > valueHolder[0][7] && valueHolder[0][i] < valueHolder[0][9]) {
                                    backColorIndex = i;
                                }
                                break;
                            case 4:
                                if (min > -1 && valueHolder[0][i] > valueHolder[0][8] && valueHolder[0][i] < valueHolder[0][10]) {
                                    // This overwrites the recorded xl guide with entry 7, not the
                                    // current guide.
                                    valueHolder[0][min] = valueHolder[0][7];
                                }
                                break;
                            case 5:
                                if (fillColorIndex > -1 && valueHolder[0][i] > valueHolder[0][8] && valueHolder[0][i] < valueHolder[0][10]) {
                                    // This writes entry 8 into the current yt guide itself.
                                    valueHolder[0][i] = valueHolder[0][8];
                                }
                                break;
                            case 6:
                                if (fontColorIndex > -1 && valueHolder[0][i] > valueHolder[0][8] && valueHolder[0][i] < valueHolder[0][10]) {
                                    // This writes entry 9 into the recorded xr guide.
                                    valueHolder[0][fontColorIndex] = valueHolder[0][9];
                                }
                                break;
                            case 7:
                                if (backColorIndex > -1 && valueHolder[0][i] > valueHolder[0][8] && valueHolder[0][i] < valueHolder[0][10]) {
                                    // This writes entry 10 into the current yb guide itself.
                                    valueHolder[0][i] = valueHolder[0][10];
                                }
                                break;
                        }
                        // Example: a guide reading entries 7 and 9 gets tag 0x13, which is bits 1
                        // and 2 plus the resolved bit 0x10.
                        tagHolder[0][i] = (byte) (thirdFlag[0] | (firstFlag[0] | secondFlag[0]) | 0x10);
                        unresolvedGuides++;
                    } else if (i < idx) {
                        idx = i;
                    }
                }
                i++;
            }
        }
    }

    /**
     * Stores the paths on the evaluator itself. buildPaths reads connections from the parent
     * instead whenever a depth is set, and setMode clears this field when it leaves depth 0.
     */
    public final void setConnections(SvgPath[] paths) {
        state.connections = paths;
    }

    /**
     * Produces one HitInfo per connection of the selected evaluator. Each holds a GraphicsPath in
     * the caller's units, placed at startX, startY and sized to width and height. The value table
     * is built once, at 12700 times the size, and shared by every connection. Each connection's
     * verbs then consume its coords in order and draw from a pen position that starts at 0,0.
     */
    public final HitInfo[] buildPaths(Shape shape, float startX, float startY, float width, float height) {
        GuideEvaluator b = state;
        if (b.depth != 0) {
            b = b.parent;
        }
        if (b == null) {
            // No custom paths: build a simple cross + rectangle as fallback
            GraphicsPath path = new GraphicsPath(0);
            path.addRectangleFigure(new RectangleF(startX, startY, width, height));
            // Setting newFigure before each diagonal starts it as its own figure instead of
            // joining it to the previous one.
            path.newFigure = true;
            path.addLine(startX, startY, startX + width, startY + height);
            path.newFigure = true;
            path.addLine(startX, startY + height, startX + width, startY);
            return new HitInfo[] { new HitInfo(shape, path, 0, false, (byte) 0, (byte) 0) };
        }

        SvgPath[] connections = b.connections;
        // A non-null connections array is required here, and its length fixes the result length.
        HitInfo[] result = new HitInfo[connections.length];

        byte[][] tagHolder = new byte[1][];
        double[][] valueHolder = new double[1][];
        float scaledWidth = width * 12700.0f;
        float scaledHeight = height * 12700.0f;

        evaluateExpressions(scaledWidth, scaledHeight, tagHolder, valueHolder);
        byte[] tags = tagHolder[0];
        double[] values = valueHolder[0];

        for (int j = 0; j < connections.length; j++) {
            SvgPath conn = connections[j];
            GuideEvaluator guideEvaluator = this.state;

            float originX = startX * 12700.0f;
            float originY = 12700.0f * startY;

            GraphicsPath path = new GraphicsPath(0);

            // Dividing originX by 12700 gives startX back, up to float rounding, so the offset
            // places the path at the caller's origin.
            double offsetX = originX / 12700.0;
            double offsetY = originY / 12700.0;
            // A zero or negative declared width or height falls back to 1 with a scale of 1/12700,
            // so coordinates are then read as already being in the scaled units.
            long declaredWidth = conn.width > 0L ? conn.width : 1L;
            long declaredHeight = (conn.height > 0L) ? conn.height : 1L;
            // Example: width 2 gives scaledWidth 25400. With conn.width 21600, scaleX is 25400 /
            // 21600 / 12700, so a coordinate of 21600 maps to startX plus 2 and a coordinate of
            // 10800 maps to startX plus 1.
            double scaleX = (conn.width > 0L)
                    ? (scaledWidth / declaredWidth / (float) 12700.0)
                    : (1.0 / 12700.0);
            double scaleY = (conn.height > 0L)
                    ? (scaledHeight / declaredHeight / (float) 12700.0)
                    : (1.0 / 12700.0);

            byte[] verbTypes = conn.verbTypes;
            // Shared cursor into conn.coords. MOVE_TO and LINE_TO take 2 values, ARC_TO and the
            // quadratic take 4, the cubic takes 6, and close takes none, so coords must follow the
            // verb order exactly.
            int coordIndex = 0;
            float penX = 0.0f, penY = 0.0f;
            GuideEvaluator evaluator = guideEvaluator;

            for (byte verbType : verbTypes) {
                double cx, cy, cx2, cy2, cx3, cy3;
                long[] coords;
                // An unknown verb byte matches no case and consumes no coords.
                switch (verbType) {
                    case 0:
                        // Close adds no point and leaves the pen where it was.
                        path.closeLastFigure();
                        continue;

                    case 1: // MOVE_TO
                        // This starts a new figure so the next segment does not join the previous
                        // one; MOVE_TO itself adds nothing to the path.
                        path.newFigure = true;
                        coords = conn.coords;
                        penX = (float) (evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleX + offsetX);
                        penY = (float) (evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleY + offsetY);
                        break;

                    case 2: // LINE_TO
                        coords = conn.coords;
                        cx = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleX + offsetX;
                        cy = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleY + offsetY;
                        path.addLine(penX, penY, (float) cx, (float) cy);
                        penX = (float) cx;
                        penY = (float) cy;
                        break;

                    case 3: { // ARC_TO
                        coords = conn.coords;
                        // Radii are scaled but not offset, since they are lengths; the two angles
                        // go through resolveDegrees instead.
                        float radiusX = (float) (evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleX);
                        float radiusY = (float) (evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleY);
                        float startAngle = evaluator.resolveDegrees(values, tags, coords[coordIndex++]);
                        float sweep = evaluator.resolveDegrees(values, tags, coords[coordIndex++]);

                        // An arc whose radii together measure under 0.005 is skipped and leaves
                        // the pen unchanged. A single zero radius becomes 0.00001 so the ellipse
                        // formula below never divides by zero.
                        if (!(ValueConverter.absFloat(radiusY) + ValueConverter.absFloat(radiusX) < 0.005)) {
                            if (radiusY == 0.0f)
                                radiusY = 0.00001f;
                            if (radiusX == 0.0f)
                                radiusX = 0.00001f;

                            double startRad = startAngle / 180.0f * Math.PI;
                            double ratio = scaleX / scaleY;
                            // The angles are reshaped only when the scale ratio is off from 1 by
                            // more than 0.01%.
                            if (ratio < 0.9999 || ratio > 1.0001) {
                                // Map both angles through the non-uniform scale
                                double endRad = (startAngle + sweep) / 180.0f * Math.PI;
                                startRad = Math.atan2(Math.sin(startRad) * scaleY, Math.cos(startRad) * scaleX);
                                startAngle = (float) (180.0 * startRad / Math.PI);
                                float scaledSweep = (float) (Math.atan2(Math.sin(endRad) * scaleY,
                                        Math.cos(endRad) * scaleX) * 180.0 / Math.PI) - startAngle;
                                // The mapped sweep keeps the original direction. Example: start 0
                                // and sweep 360 map back to the same angle, giving 0, which then
                                // becomes 360.
                                if (sweep < 0.0f && scaledSweep > 0.0f) {
                                    scaledSweep -= 360.0f;
                                } else if (sweep > 0.0f && scaledSweep <= 0.0f) {
                                    scaledSweep += 360.0f;
                                }
                                sweep = scaledSweep;
                            }

                            double cosS = Math.cos(startRad);
                            double sinS = Math.sin(startRad);
                            // t is the distance from the center to the ellipse point at startRad.
                            // Stepping back from the pen by t along that direction gives the
                            // center, which makes the pen the arc's start point.
                            double denom = (sinS * sinS) / radiusY / radiusY + (cosS * cosS) / radiusX / radiusX;
                            double t = Math.sqrt(1.0 / denom);

                            float centerX = (float) (penX - cosS * t);
                            float centerY = (float) (penY - sinS * t);

                            // addArc takes the bounding box corner, which is the center minus each
                            // radius, and the full diameters.
                            float arcStartX = centerX - radiusX;
                            float arcStartY = centerY - radiusY;

                            path.addArc(arcStartX, arcStartY, radiusX * 2.0f, radiusY * 2.0f, startAngle, sweep);

                            int pointCount = path.getPointCount();
                            // The pen moves to the arc's final path point; if the path has fewer
                            // than 2 points, it resets to 0,0.
                            if (pointCount < 2) {
                                penX = 0.0f;
                                penY = 0.0f;
                            } else {
                                FloatPoint lastPt = path.getPathPoints()[pointCount - 1];
                                FloatPoint copy = lastPt.duplicate();
                                penX = copy.getX();
                                penY = copy.getY();
                            }

                            tags = tagHolder[0];
                            values = valueHolder[0];
                        }
                        break;
                    }

                    case 4: { // CURVE_TO_QUAD (quadratic)
                        coords = conn.coords;
                        cx = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleX + offsetX;
                        cy = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleY + offsetY;
                        cx2 = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleX + offsetX;
                        cy2 = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleY + offsetY;

                        float prevX = penX;
                        float prevY = penY;

                        // The quadratic control point and the two end points give two cubic
                        // control points, using factors 2 and 3, so addBezier, which takes a
                        // cubic, draws the quadratic.
                        float c1x = (float) Calculations.affineQuotient((float) cx, prevX, 2.0f, 3.0f, prevX);
                        float c1y = (float) Calculations.affineQuotient((float) cy, prevY, 2.0f, 3.0f, prevY);
                        float c2x = (float) Calculations.affineQuotient((float) cx, (float) cx2, 2.0f, 3.0f, (float) cx2);
                        float c2y = (float) Calculations.affineQuotient((float) cy, (float) cy2, 2.0f, 3.0f, (float) cy2);

                        path.addBezier(prevX, prevY, c1x, c1y, c2x, c2y, (float) cx2, (float) cy2);
                        penX = (float) cx2;
                        penY = (float) cy2;
                        break;
                    }

                    case 5: { // CURVE_TO (cubic)
                        coords = conn.coords;
                        cx = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleX + offsetX;
                        cy = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleY + offsetY;
                        cx2 = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleX + offsetX;
                        cy2 = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleY + offsetY;
                        cx3 = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleX + offsetX;
                        cy3 = evaluator.resolveFloat(values, tags, coords[coordIndex++]) * scaleY + offsetY;
                        path.addBezier(penX, penY, (float) cx, (float) cy, (float) cx2, (float) cy2, (float) cx3,
                                (float) cy3);
                        penX = (float) cx3;
                        penY = (float) cy3;
                        break;
                    }
                }
            }

            // The HitInfo flag receives the inverse of the connection's closed field.
            boolean isClosed = !connections[j].closed;
            byte fillMode = identityMap.getValueByKey(connections[j].fillType);
            int outlineFlag = connections[j].visible ? 1 : 0;
            result[j] = new HitInfo(shape, path, 0, isClosed, fillMode, (byte) outlineFlag);
        }

        return result;
    }

    /**
     * Alias for setMode.
     */
    public final void setType(int type) {
        setMode(type);
    }

    /**
     * Links the evaluator to the cached definition for a nonzero mode. A repeated mode or 0 does
     * nothing, so once a depth is set it cannot return to 0 through this method. Leaving depth 0
     * clears the evaluator's own formulas, paths, connections and text rectangles. The depth is
     * set before the cache lookup, so a missing definition leaves a nonzero depth with a null
     * parent, and computeBounds and buildPaths then take their fallbacks.
     */
    public final void setMode(int mode) {
        GuideEvaluator b = state;
        int oldDepth = b.depth;

        if (oldDepth == mode || mode == 0) {
            return;
        }

        if (oldDepth == 0) {
            b.pathPoints = null;
            b.paths = null;
            b.handles = emptyPaths;
            b.formulaDefs = null;
            b.connections = null;
            b.textRects = null;
            b.textRectsAlt = null;
        }

        state.depth = mode;
        GuideEvaluator parent = ComponentCache.getComponent(mode);
        state.parent = parent;
        if (parent == null) {
            return;
        }

        // decodeValue reads path points from state rather than from the parent, so these copies,
        // each a new TimeValue built from the cached one, are what guide arguments see.
        TimeValue[] inputPoints = parent.pathPoints;
        TimeValue[] clonedPoints = new TimeValue[inputPoints.length];

        for (int i = 0; i < inputPoints.length; i++) {
            clonedPoints[i] = new TimeValue(inputPoints[i]);
        }

        state.pathPoints = clonedPoints;
    }

    static {
        emptyPaths = new LayoutSpec[0];
        identityMap = new BiMap<>();
        identityMap.add((byte) 0, (byte) 0);
        identityMap.add((byte) 1, (byte) 1);
        identityMap.add((byte) 2, (byte) 2);
        identityMap.add((byte) 3, (byte) 3);
        identityMap.add((byte) 4, (byte) 4);
        identityMap.add((byte) 5, (byte) 5);
        // The order fixes each name's index, from xl at 0 through yb at 7.
        boundKeys = new AttributeNames("xl", "xt", "xr", "xb", "yl", "yt", "yr", "yb");
    }
}
