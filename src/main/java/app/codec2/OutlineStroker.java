/*
 * Turns the stroke of a shape into filled outlines: for each visited polyline it builds two offset
 * lines, one per side, and joins them into closed polylines on the current path. transformCopy
 * drives the visit and then moves the stroke's graphics into the fill of the result. currentPath
 * is assigned only in visitLineEnd, so a visitLineEnd call has to come before visitVertex and
 * visitLine for each path. visitLine hands the finished path to resultShape.
 */
package app.codec2;

import java.util.ArrayList;

public final class OutlineStroker extends ElementVisitor {
    public Bitmap2 resultShape;
    public PathBuilder currentPath;
    public float strokeWidth;

    /**
     * shape.stroke must be non-null; its width is read once and used for every open polyline.
     */
    public static Bitmap2 transformCopy(Bitmap2 shape) throws Exception {
        OutlineStroker transformer = new OutlineStroker();
        transformer.resultShape = new Bitmap2();
        transformer.resultShape.stroke = shape.stroke;
        transformer.strokeWidth = shape.stroke.width;
        shape.accept(transformer);
        Bitmap2 result = transformer.resultShape;
        // The result is fill-only: its stroke is cleared and the former stroke graphics become its
        // fill.
        result.stroke = null;
        result.fill = shape.stroke.graphics;
        return result;
    }

    @Override
    public final void visitLine(PathBuilder path) throws Exception {
        this.resultShape.addPath(this.currentPath);
    }

    // Orders two packed points by x, then by y: -1 if the first comes after, else 1
    public static int compareFloats(long p1, long p2) {
        // Example: x values 3 and 2 give -1; equal x with y values 1 and 5 give -1; identical
        // points give 1, never 0. The result serves as a sign for the offset distances.
        return Float.intBitsToFloat((int) p1) > Float.intBitsToFloat((int) p2) || Float.intBitsToFloat((int) p1) == Float.intBitsToFloat((int) p2) && FontUtils.getY(p1) < FontUtils.getY(p2) ? -1 : 1;
    }

    // Offsets the polyline to both sides and joins the offsets into the outline
    @Override
    public final void visitVertex(Polyline vertex) throws Exception {
        boolean closePolyline = this.currentPath.closed;
        // Closed polylines get a width of 0.01 instead of strokeWidth.
        float dis = closePolyline ? 0.01f : this.strokeWidth;

        Polyline line1 = new Polyline();
        Polyline line2 = new Polyline();
        long firstPointNode = 0, secondPointNode = 0;
        float thirdPointNodeD = 0, secondPointNodeD = 0;
        long thirdPointNode;
        for (int i = 0; i < vertex.points.count; i++) {
            if (i == 0) {
                // An open line takes points[1] as the previous point of its first vertex, so it
                // needs at least two points; a closed line wraps around to its last point.
                if (closePolyline) {
                    firstPointNode = vertex.points.get(vertex.points.count - 1);
                } else {
                    firstPointNode = vertex.points.get(1);
                }
                secondPointNode = vertex.points.get(0);
            }
            if (i == vertex.points.count - 1) {
                if (closePolyline) {
                    thirdPointNode = vertex.points.get(0);
                } else {
                    thirdPointNode = vertex.points.get(i - 1);
                }
            } else {
                thirdPointNode = vertex.points.get(i + 1);
            }

            // Signed half width for the current segment; at the last vertex of an open line the
            // next point is the previous one mirrored, so that earlier segment's sign is used.
            thirdPointNodeD = (i != vertex.points.count - 1 || closePolyline ? compareFloats(secondPointNode, thirdPointNode) : compareFloats(firstPointNode, secondPointNode)) * dis / 2;
            if (i == 0) {
                secondPointNodeD = compareFloats(firstPointNode, secondPointNode) * dis / 2;
            }

            FixedVector cur = new FixedVector(secondPointNode, thirdPointNode);
            FixedVector prev = new FixedVector(firstPointNode, secondPointNode);

            FixedVector curPlus = cur.offset(thirdPointNodeD);
            FixedVector curMinus = cur.offset(-thirdPointNodeD);

            long corner1[] = new long[1];
            long corner2[] = new long[1];
            // On a left turn both corners come from intersecting a line based at the current
            // vertex with the current segment's side lines; otherwise each corner is where the
            // previous and current side lines on one side meet.
            if (FixedVector.isTurnLeft(cur, prev)) {
                FixedVector tmp = cur.rebaseAt(secondPointNode);
                FixedVector.intersectInto(tmp, curPlus, corner1, false);
                FixedVector.intersectInto(tmp, curMinus, corner2, false);
            } else {
                FixedVector prevPlus = prev.offset(secondPointNodeD);
                FixedVector prevMinus = prev.offset(-secondPointNodeD);
                FixedVector.intersectInto(prevPlus, curPlus, corner1, false);
                FixedVector.intersectInto(prevMinus, curMinus, corner2, false);
            }
            line1.points.append(corner1[0]);
            line2.points.append(corner2[0]);

            // Slides the three-point window forward and carries the current half width over as the
            // previous one.
            firstPointNode = secondPointNode;
            secondPointNode = thirdPointNode;
            secondPointNodeD = thirdPointNodeD;
        }

        ArrayList<Polyline> polylist = new ArrayList<>();
        // A closed line yields two rings, one per side, with the second reversed; an open line
        // becomes one loop, out along one side and back along the reversed other.
        if (closePolyline) {
            polylist.add(line1);
            line2.points.reverse();
            polylist.add(line2);
        } else {
            line2.points.reverse();
            line1.points.addAll(line2.points);
            polylist.add(line1);
        }
        for (Polyline line : polylist) {
            this.currentPath.addPolyline(line);
        }
    }

    @Override
    public final void visitLineEnd(PathBuilder path) throws Exception {
        this.currentPath = new PathBuilder();
        this.currentPath.closed = path.closed;
    }
}
