/*
 * Converts path commands into curve segments on a SeriesRenderer2 context. Each decode method
 * reads points from context.layout.offsets starting at index i and builds an ArcBuilder ellipse
 * arc for each primitive. transformPath maps the arc's cubic points, and emitPath adds one
 * CurveSegment2 per cubic to the context marker. decodeArcs also reads and advances
 * context.lastValue and lineSegments as the running previous point. emitStartPoint uses lastValue
 * to bridge to the first arc while the marker is still empty. Each decode returns the index after
 * its last consumed point and clears context.dirty.
 */
package app.layout;

import app.codec2.ArcBuilder;
import app.codec2.CurveSegment2;
import app.codec2.FontUtils;
import app.codec2.LongSlotBuffer;
import app.codec2.Polyline;
import app.helpers.Calculations;
import app.chart2.ByteUtil;

public final class PathDecoder {
    public SeriesRenderer2 context;

    public PathDecoder(SeriesRenderer2 context) {
        this.context = context;
    }

    // Joins each point to the previous one with a quarter ellipse; points sharing
    // an axis are joined by a straight segment instead.
    public final int decodeArcs(PathCommand g, int i, boolean z) throws Exception {
        for (int i1 = 0; i1 < g.count; ++i1) {
            // b is the previous point, read from the context before it is advanced below. The low
            // 32 bits of a packed point hold x as float bits.
            long b = this.context.geometry
                    .transformPointPadded(this.context.lastValue,
                            this.context.lineSegments);
            final BoolPair qn = new BoolPair(false, false);
            // Advancing lastValue and lineSegments here makes this arc's end the next iteration's
            // start.
            this.context.lastValue = this.context.layout.offsets[i];
            this.context.lineSegments = this.context.layout
                    .getEntry(i);
            long b2 = this.context.geometry
                    .transformPointPadded(this.context.lastValue,
                            this.context.lineSegments);
            final BoolPair qn2 = new BoolPair(false, false);
            ++i;
            // Radii are the absolute distances between the two points. For example, b = (0, 0) and
            // b2 = (10, 4) give radiusX 10 and radiusY 4.
            float radiusX = Math.abs(Float.intBitsToFloat((int) b2) - Float.intBitsToFloat((int) b));
            float radiusY = Math.abs(FontUtils.unpackY(b2) - FontUtils.unpackY(b));
            long origin;
            // z picks the ellipse centre: (b.x, b2.y) when true, (b2.x, b.y) otherwise, and origin
            // is the corner of a 2rx by 2ry box around it. In the example with z true, origin is
            // (-10, 0), size is 20 by 8 and the centre is (0, 4).
            if (z) {
                origin = FontUtils.packPoint(
                        Float.intBitsToFloat((int) b) - radiusX,
                        FontUtils.unpackY(b2) - radiusY);
            } else {
                origin = FontUtils.packPoint(
                        Float.intBitsToFloat((int) b2) - radiusX,
                        FontUtils.unpackY(b) - radiusY);
            }
            long boxSize = ByteUtil.packFloatPair(radiusX * 2.0f,
                    radiusY * 2.0f);
            float startAngle;
            float sweepAngle;
            LongSlotBuffer path;

            label_737:
            {
                // The direction from b to b2, together with z, selects the quarter to draw. In the
                // example x and y both rise and z is true, so the arc gets start 270 and sweep 90.
                if (Float.intBitsToFloat((int) b) < Float.intBitsToFloat((int) b2)
                        && FontUtils.unpackY(b) < FontUtils.unpackY(b2)) {
                    if (!z) {
                        startAngle = 180.0f;
                        sweepAngle = -90.0f;
                    } else {
                        startAngle = 270.0f;
                        sweepAngle = 90.0f;
                    }
                } else if (Float.intBitsToFloat((int) b) < Float.intBitsToFloat((int) b2)
                        && FontUtils.unpackY(b) > FontUtils.unpackY(b2)) {
                    if (!z) {
                        startAngle = 180.0f;
                        sweepAngle = 90.0f;
                    } else {
                        startAngle = 90.0f;
                        sweepAngle = -90.0f;
                    }
                } else if (Float.intBitsToFloat((int) b) > Float.intBitsToFloat((int) b2)
                        && FontUtils.unpackY(b) > FontUtils.unpackY(b2)) {
                    if (z) {
                        startAngle = 90.0f;
                        sweepAngle = 90.0f;
                    } else {
                        startAngle = 0.0f;
                        sweepAngle = -90.0f;
                    }
                } else if (Float.intBitsToFloat((int) b) > Float.intBitsToFloat((int) b2)
                        && FontUtils.unpackY(b) < FontUtils.unpackY(b2)) {
                    if (!z) {
                        startAngle = 0.0f;
                        sweepAngle = 90.0f;
                    } else {
                        startAngle = 270.0f;
                        sweepAngle = -90.0f;
                    }
                } else {
                    // Points sharing an x or a y reach this branch. Its single slot repeats the
                    // start twice and the end twice.
                    path = new LongSlotBuffer(1);
                    final long transformPoint = this.transformPoint(b, qn);
                    final long transformPoint2 = this.transformPoint(b2, qn2);
                    path.setPoints(transformPoint, transformPoint, transformPoint2, transformPoint2);
                    break label_737;
                }
                final ArcBuilder arc = new ArcBuilder();
                arc.origin = origin;
                arc.size = boxSize;
                arc.startAngle = startAngle;
                arc.sweepAngle = sweepAngle;
                path = this.transformPath(arc, qn);
            }
            this.emitPath(path);
            // Flipping z after every step alternates which corner is the centre for consecutive
            // arcs.
            z = !z;
        }
        this.context.dirty = false;
        return i;
    }

    /**
     * Adds one CurveSegment2 per slot of the buffer to the context marker, in slot order.
     */
    public final void emitPath(final LongSlotBuffer oj) throws Exception {
        for (int i = 0; i < oj.count(); ++i) {
            context.getMarker().add(new CurveSegment2(oj, i));
        }
    }

    public final int decodeCurves(PathCommand g, int i, boolean b) throws Exception {
        // Consumes offsets in groups of three. Integer division drops any remainder, so count 7
        // makes two arcs from six offsets.
        for (int arcCount = g.count / 3, arcIndex = 0; arcIndex < arcCount; ++arcIndex) {
            // l and l2 feed the origin, l2 also gives the radii (size is twice it), and l3 holds
            // the angles. Only the first point's entry, qn, is used for mapping.
            final long l = this.context.layout.offsets[i];
            final BoolPair qn = this.context.layout.getEntry(i);
            long l2 = this.context.layout.offsets[++i];
            final long l3 = this.context.layout.offsets[++i];
            ++i;
            final ArcBuilder arc = new ArcBuilder();
            // Angles are 16.16 fixed point and reversed in direction. An l3.x of 90 * 65536 gives
            // start 270, and an l3.y of 45 * 65536 gives sweep -45.
            arc.startAngle = 360.0f - Float.intBitsToFloat((int) l3) / 65536.0f;
            arc.sweepAngle = -FontUtils.unpackY(l3) / 65536.0f;
            arc.size = ByteUtil.packFloatPair(Float.intBitsToFloat((int) l2) * 2.0f,
                    FontUtils.unpackY(l2) * 2.0f);
            l2 = Calculations.packLongDiff(l2, FontUtils.unpackY(l),
                    Float.intBitsToFloat((int) l) - Float.intBitsToFloat((int) l2));
            arc.origin = l2;
            final LongSlotBuffer transformPath = this.transformPath(arc, qn);
            // The bridging polyline is tried only for the first arc of the call.
            if (b) {
                this.emitStartPoint(transformPath);
                b = false;
            }
            this.emitPath(transformPath);
        }
        this.context.dirty = false;
        return i;
    }

    public final int decodeEllipses(PathCommand g, int i, boolean z, boolean z1) throws Exception {
        // Consumes offsets in groups of four: two corners of the bounding box, then the arc's
        // start point and end point.
        for (int n3 = g.count / 4, n4 = 0; n4 < n3; ++n4) {
            final long transformPointPadded = this.context.geometry.transformPointPadded(
                    this.context.layout.offsets[i], this.context.layout.getEntry(i));
            final long transformPointPadded2 = this.context.geometry.transformPointPadded(
                    this.context.layout.offsets[++i], this.context.layout.getEntry(i));
            final long transformPointPadded3 = this.context.geometry.transformPointPadded(
                    this.context.layout.offsets[++i], this.context.layout.getEntry(i));
            final long transformPointPadded4 = this.context.geometry.transformPointPadded(
                    this.context.layout.offsets[++i], this.context.layout.getEntry(i));
            ++i;
            float up = Float.intBitsToFloat((int) transformPointPadded);
            float t0 = FontUtils.unpackY(transformPointPadded);
            float up2 = Float.intBitsToFloat((int) transformPointPadded2);
            float t2 = FontUtils.unpackY(transformPointPadded2);
            // Corners are sorted per axis, so (up, t0) holds the smaller x and y and (up2, t2) the
            // larger. For example, corners (10, 2) and (4, 8) give x 4..10, y 2..8, width 6,
            // height 6 and centre (7, 5).
            if (Float.intBitsToFloat((int) transformPointPadded) > Float.intBitsToFloat((int) transformPointPadded2)) {
                up = Float.intBitsToFloat((int) transformPointPadded2);
                up2 = Float.intBitsToFloat((int) transformPointPadded);
            }
            if (FontUtils.unpackY(transformPointPadded) > FontUtils.unpackY(transformPointPadded2)) {
                t0 = FontUtils.unpackY(transformPointPadded2);
                t2 = FontUtils.unpackY(transformPointPadded);
            }
            final float width = up2 - up;
            final float height = t2 - t0;
            final float centerX = up + width * 0.5f;
            final float centerY = t0 + height * 0.5f;
            final long start = FontUtils.packPoint(Float.intBitsToFloat((int) transformPointPadded3) - centerX,
                    FontUtils.unpackY(transformPointPadded3) - centerY);
            final long end = FontUtils.packPoint(Float.intBitsToFloat((int) transformPointPadded4) - centerX,
                    FontUtils.unpackY(transformPointPadded4) - centerY);
            // Angles of the start and end points around the ellipse centre, in degrees.
            final double startAcos = Math
                    .acos(Float.intBitsToFloat((int) start)
                            / Math.sqrt((double) Float.intBitsToFloat((int) start) * Float.intBitsToFloat((int) start)
                            + (double) FontUtils.unpackY(start) * FontUtils.unpackY(start)))
                    * 57.29577951308232;
            double startAngle;
            // acos only yields 0 to 180 degrees, so a negative y mirrors the angle into 180 to
            // 360. For example, vector (0, -3) gives acos 90, stored as 270.
            if (FontUtils.unpackY(start) < 0.0f) {
                startAngle = 360.0 - startAcos;
            } else {
                startAngle = startAcos;
            }
            final double endAcos = Math.acos(Float.intBitsToFloat((int) end)
                    / Math.sqrt(
                    (double) Float.intBitsToFloat((int) end) * Float.intBitsToFloat((int) end)
                            + (double) FontUtils.unpackY(end) * FontUtils.unpackY(end)))
                    * 57.29577951308232;
            double endAngle;
            if (FontUtils.unpackY(end) < 0.0f) {
                endAngle = 360.0 - endAcos;
            } else {
                endAngle = endAcos;
            }
            double sweepAngle;
            // With z the sweep runs forward from start to end, wrapping past 360, so start 300 and
            // end 30 give 90. Otherwise the sweep is negative, so start 30 and end 300 give 300 -
            // 360 - 30 = -90. Equal angles give a full 360 or -360.
            if (z) {
                if (endAngle > startAngle) {
                    sweepAngle = endAngle - startAngle;
                } else {
                    sweepAngle = 360.0 - startAngle + endAngle;
                }
            } else if (endAngle >= startAngle) {
                sweepAngle = endAngle - 360.0 - startAngle;
            } else {
                sweepAngle = endAngle - startAngle;
            }
            final ArcBuilder arc = new ArcBuilder();
            arc.startAngle = startAngle;
            arc.sweepAngle = sweepAngle;
            arc.size = ByteUtil.packFloatPair(width, height);
            arc.origin = FontUtils.packPoint(up, t0);
            // Ellipse points are mapped with a fixed (false, false) pair rather than each input
            // point's entry.
            final LongSlotBuffer transformPath = this.transformPath(arc, new BoolPair(false, false));
            // z1 requests the bridging polyline, which is tried only before the first ellipse.
            if (z1) {
                this.emitStartPoint(transformPath);
                z1 = false;
            }
            this.emitPath(transformPath);
        }
        this.context.dirty = false;
        return i;
    }

    /**
     * Maps a packed point through the geometry's matrix, always passing false as the third
     * argument.
     */
    public final long transformPoint(final long n, final BoolPair qn) {
        return this.context.geometry.mapPointToMatrix(n, qn, false);
    }

    public long mapPoint(final long n, final BoolPair qn) {
        return transformPoint(n, qn);
    }

    /**
     * Builds the arc's cubic slots and overwrites all four points of each slot with their mapped
     * values in place, then returns the same buffer. Point 0 is written straight into storage at
     * stride * i.
     */
    public final LongSlotBuffer transformPath(final ArcBuilder arc, final BoolPair boolPair) {
        final LongSlotBuffer path = arc.build();
        for (int i = 0; i < path.count(); ++i) {
            final long transformPoint = this.transformPoint(path.getPoint0(i), boolPair);
            path.storage.set(path.stride * i + 0, transformPoint);
            path.setPoint1(i, this.transformPoint(path.getPoint1(i), boolPair));
            path.setPoint2(i, this.transformPoint(path.getPoint2(i), boolPair));
            path.setPoint3(i, this.transformPoint(path.getPoint3(i), boolPair));
        }
        return path;
    }

    public final void emitStartPoint(final LongSlotBuffer oj) throws Exception {
        // Runs only while the marker is still empty. If the first point of oj differs from
        // lastValue, it adds a two-point Polyline from the mapped lastValue to that point,
        // bridging the gap before the first curve.
        if (this.context.getMarker().size() == 0) {
            final long a = oj.getPoint0(0);
            if (Float.intBitsToFloat((int) a) != Float.intBitsToFloat((int) this.context.lastValue)
                    || FontUtils.unpackY(a) != FontUtils.unpackY(this.context.lastValue)) {
                final Polyline vf = new Polyline();
                // The mapping flags for lastValue come from BoolPair.compare against the chart's
                // coordinate origin.
                vf.points.append(this.context.geometry.mapPointToMatrix(this.context.lastValue,
                        BoolPair.compare(this.context.lastValue,
                                this.context.chartOptions.getCoordOriginX(),
                                this.context.chartOptions.getCoordOriginY()),
                        false));
                vf.points.append(a);
                this.context.getMarker().add(vf);
            }
        }
    }
}
