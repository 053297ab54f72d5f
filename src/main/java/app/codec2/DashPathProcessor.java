/*
 * Turns a stroked source shape into dashed output contours by offsetting each straight segment and
 * cutting it along the input stroke's dash pattern. offsetContours resets the per-run state and
 * lets the source visit this object. Straight runs arrive through visitVertex, which offsets and
 * dashes them segment by segment, while curves arrive through visitPath and wait in pending until
 * flushPending emits them under a rescaled dash style. visitLine ends each figure, joining a
 * trailing dash of a closed path to its first dash and clearing the carried dash position that
 * dashCarry, dashIndex and dashOn keep between segments.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class DashPathProcessor extends PathOffsetter {
    /**
     * Length still owed to the current dash or gap when a segment ended before it; zero means the
     * next segment takes a full pattern entry.
     */
    public float dashCarry;
    public int dashIndex;
    /**
     * Whether the last piece cut was a drawn dash, so the next segment can extend that dash
     * instead of starting a new contour.
     */
    public boolean dashOn;
    /**
     * Offset curve segments collected since the last flush; flushPending hands them out as one
     * contour and replaces this with an empty builder.
     */
    public PathBuilder pending;

    @Override
    public final Polyline offsetPath(Polyline polyline, float f) {
        int i = 0;
        while (true) {
            int size = polyline.points.size;
            if (i >= size) {
                return polyline;
            }
            // For the last point, next wraps to 0, so that segment would close the figure back to
            // its start.
            boolean last = i == size - 1;
            int next = last ? 0 : i + 1;
            // The closing segment is only drawn for a closed path that has a single child.
            if ((!this.state.closed || polyline.parent.childCount() != 1) && last) {
                break;
            }
            offsetLine(new Polyline(polyline.points.get(i), polyline.points.get(next)), f);
            i++;
        }
        return polyline;
    }

    @Override
    public final Bitmap2 offsetContour(Bitmap2 bitmap2, Vector2 vector2) {
        return new Bitmap2();
    }

    @Override
    public final void addSplitContours(ArrayList<Bitmap2> arrayList, Bitmap2 bitmap2) {
        // Splitting runs on a new instance, leaving this object's dash fields as they are.
        new DashPathProcessor().splitContour(arrayList, bitmap2);
    }

    @Override
    public final Polyline offsetLine(Polyline inLine, float f) {
        // Only the first and last points of the offset line are used, so dashes are cut along the
        // straight chord between them.
        Polyline offsetLine = super.offsetLine(inLine, f);
        if (offsetLine.points.size >= 2) {
            long prevPt = offsetLine.points.get(0);
            long endPt = offsetLine.points.get(offsetLine.points.size - 1);
            float offsetLineLen = FontUtils.pointDistance(prevPt, endPt);
            long alongPoint = prevPt;
            float distanceConsumed = 0.0f;
            boolean first = true;
            // The outer loop restarts the pattern at index 0 each time the inner loop has used
            // every entry and length still remains.
            while (distanceConsumed < offsetLineLen) {
                // Only the first piece of a segment resumes at the saved dashIndex, and only when
                // carryDash says the previous segment left one; a pattern shorter than two entries
                // still gets one pass.
                for (int dashStyleIndex = (first && this.state.carryDash) ? this.dashIndex : 0; dashStyleIndex < Math.max(1, inputStyle().dashPattern.length) && !MathUtil2.nearlyEqual(offsetLineLen, distanceConsumed); dashStyleIndex++) {
                    // With fewer than two pattern entries the whole segment is one dash; otherwise
                    // the first piece uses any carried remainder and later pieces use the entry
                    // times the input stroke width, so entry 3 at width 2 gives 6.
                    float dlen = inputStyle().dashPattern.length < 2 ? offsetLineLen : (MathUtil2.isZero(this.dashCarry) || !first) ? inputStyle().dashPattern[dashStyleIndex] * inputStyle().width : this.dashCarry;
                    float dashRemainingLen = offsetLineLen - distanceConsumed;
                    // Example: pattern {3, 2} at width 2 on a segment of length 8 gives a dash of
                    // 6, then a gap of 4 with only 2 left, so the gap is cut to 2 and dashCarry 2
                    // with dashIndex 1 carry the rest into the next segment.
                    if (dashRemainingLen < dlen) {
                        this.dashCarry = dlen - dashRemainingLen;
                        this.dashIndex = dashStyleIndex;
                        dlen = dashRemainingLen;
                    } else if (MathUtil2.nearlyEqual(dashRemainingLen, dlen)) {
                        this.dashIndex = dashStyleIndex >= inputStyle().dashPattern.length - 1 ? 0 : dashStyleIndex + 1;
                        this.dashCarry = 0.0f;
                    }
                    long alongPointTemp = FontUtils.pointAlongNormal(alongPoint, endPt, dlen);
                    // Even entries are dashes and odd ones gaps; dashes no longer than half the
                    // input stroke width are drawn as gaps.
                    if (dashStyleIndex % 2 == 0 && dlen > inputStyle().width / 2.0f) {
                        Polyline line = new Polyline(alongPoint, alongPointTemp);
                        // A dash that runs on across a vertex is appended to the state's pending
                        // path instead of starting a new contour.
                        if (this.state.carryDash && this.dashOn && first) {
                            mergeInto(line);
                        } else {
                            // Each new dash becomes its own contour in the output stroke style and
                            // is passed to the state through emitPath.
                            CompositeElement pathBuilder = new PathBuilder();
                            pathBuilder.addChild(line);
                            Bitmap2 bitmap = new Bitmap2(outputStyle());
                            bitmap.addChild(pathBuilder);
                            ByteUtil.addElement(this.contours, bitmap);
                            this.state.emitPath(line, offsetLine);
                        }
                        this.dashOn = true;
                    } else {
                        this.dashOn = false;
                    }
                    alongPoint = alongPointTemp;
                    first = false;
                    distanceConsumed += dlen;
                }
            }
            // The next segment of the figure goes on with the dash pattern where this one left it.
            this.state.carryDash = true;
        }
        return offsetLine;
    }

    @Override
    public final ArrayList<Bitmap2> offsetContours(Bitmap2 source, Vector2 vector2) {
        try {
            // Every run starts from fresh state, so dash position and the cached dashStyle from an
            // earlier source are not reused.
            this.state = new OffsetState(source, vector2);
            this.dashStyle = null;
            this.pending = new PathBuilder();
            this.contours = new ArrayList<>();
            this.dashCarry = 0.0f;
            this.dashIndex = 0;
            // Output widths below 1 are raised to 1 on the shape's own stroke object.
            if (outputStyle().width < 1.0f) {
                outputStyle().width = 1.0f;
            }
            source.accept(this);
            return this.contours;
        } catch (Exception e) {
            // Any failure during the visit yields a list holding one empty contour instead of an
            // exception.
            ArrayList<Bitmap2> arrayList = new ArrayList<>();
            arrayList.add(new Bitmap2());
            return arrayList;
        }
    }

    /**
     * Output style carrying the input dash pattern rescaled; built on the first non-empty flush of
     * a run and reused until offsetContours clears it.
     */
    public ByteSource dashStyle;

    public final ByteSource outputStyle() {
        return this.state.shape.stroke;
    }

    public final ByteSource inputStyle() {
        return this.state.source.stroke;
    }

    public final void flushPending() {
        if (this.pending.childCount() > 0) {
            if (this.dashStyle == null) {
                this.dashStyle = outputStyle().copy();
                ByteSource input = inputStyle();
                float[] newDashes = new float[input.dashPattern.length];
                for (int i = 0; i < newDashes.length; i++) {
                    // Rescaling keeps absolute dash lengths: input width 2 with entry 3 is 6
                    // units, which at output width 4 becomes entry 1.5.
                    newDashes[i] = (input.width * input.dashPattern[i]) / this.dashStyle.width;
                }
                this.dashStyle.setDashes(newDashes);
            }
            Bitmap2 bitmap = new Bitmap2(this.dashStyle);
            bitmap.addChild(this.pending);
            ByteUtil.addElement(this.contours, bitmap);
            this.pending = new PathBuilder();
        }
    }

    public final void mergeInto(Polyline polyline) {
        Object obj = this.state.pendingPath;
        Object obj2;
        // Merging happens only when pendingPath is a Polyline; for anything else the call does
        // nothing.
        if (Polyline.class.isInstance(obj)) {
            obj2 = obj;
        } else {
            obj2 = null;
        }
        Polyline polyline2 = (Polyline) obj2;
        if (polyline2 != null) {
            StreamUtil.appendPath(polyline, polyline2);
            polyline2.points.addAll(polyline.points);
        }
    }

    @Override
    public final void visitLine(PathBuilder pathBuilder) {
        // Curves gathered for the figure are emitted before its dash state is cleared.
        flushPending();
        if (pathBuilder.childCount() > 0) {
            // A dash still on at the end of a path that closes is joined to the first dash.
            if (this.state.closed && this.state.carryDash && this.dashOn && this.state.inputPath != null) {
                mergeInto(this.state.inputPath);
            }
        }
        // The next figure starts its dash pattern afresh.
        this.state.carryDash = false;
        this.dashCarry = 0.0f;
    }

    @Override
    public final void visitVertex(Polyline polyline) {
        this.state.visitCount++;
        // The run's segments are offset and dashed first, then curves pending from before are
        // flushed after them.
        offsetPath(polyline, this.state.offset.y);
        flushPending();
    }

    @Override
    public final void commitPath(Polyline line, Polyline emitted) {
    }

    @Override
    public final void visitPath(CurveSegment2 entity) {
        this.state.visitCount++;
        // Curves are offset but not cut into dashes here; they wait in pending and get the
        // rescaled dash style on the next flush.
        CurveSegment2[] result = super.offsetCurve(entity, this.state.offset.y);
        this.pending.addChildrenArray(result);
    }
}
