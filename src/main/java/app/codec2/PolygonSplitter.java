/*
 * Builds a binary space partition of polygons and flattens it back into a list. splitPolygons
 * takes the first polygon's plane as a node's splitter. It keeps polygons lying on that plane in
 * the node, sends those wholly on the positive side to a new parent node and those on the negative
 * side to a new next node, and cuts polygons that cross the plane into two halves. It then
 * recurses into each side. collectPolygons walks a finished tree, emitting each node's next
 * subtree before the node's own polygons and then moving on to its parent. Only the first contour
 * of each polygon is classified and cut.
 */
package app.codec2;

import app.helpers.Calculations;

import java.util.ArrayList;

public final class PolygonSplitter
{
    /**
     * Parent links are followed by looping, next links by recursion, so stack depth grows only
     * along next chains.
     */
    public final void collectPolygons(LayoutNode node, ArrayList<TableRecord> polygons)
    {
        while (true)
        {
            if (node.next != null)
            {
                collectPolygons(node.next, polygons);
            }

            for (TableRecord polygon : node.children)
            {
                polygons.add(polygon);
            }

            if (node.parent != null)
            {
                node = node.parent;
            }
            else
            {
                break;
            }
        }
    }

    public final void splitPolygons(LayoutNode mirror, ArrayList<TableRecord> polygons)
    {
        // The list must be non-empty. Its first polygon becomes this node's splitting plane.
        TableRecord root = polygons.get(0);
        mirror.children.add(root);
        ArrayList<TableRecord> negativeSide = new ArrayList<TableRecord>();
        ArrayList<TableRecord> positiveSide = new ArrayList<TableRecord>();

        for (int i = 1; i < polygons.size(); i++)
        {
            TableRecord polygon = polygons.get(i);
            PointPath points = polygon.get(0);
            boolean hasPositive = false;
            boolean hasNegative = false;
            // 0: on the plane, 1: positive side, 2: negative side, 3: crosses the plane.
            int whichSide = -1;
            for (int j = 0; j < points.size(); j++)
            {
                Point2 point = points.get(j);
                int side = sideOf(root, point);

                if (side == 1)
                {
                    hasPositive = true;
                }

                if (side == 2)
                {
                    hasNegative = true;
                }

                if (hasPositive && hasNegative)
                {
                    // Kind 12 polygons that cross the plane are kept on the node instead of being
                    // cut.
                    whichSide = (polygon.kind != 12) ? 3 : 0;
                    break;
                }
            }

            if (whichSide < 0)
            {
                // Classified only after all vertices are seen: no off-plane vertex means coplanar,
                // otherwise the one side found.
                if (!(hasPositive || hasNegative))
                {
                    whichSide = 0;
                }
                else
                {
                    whichSide = hasPositive ? 1 : 2;
                }
            }

            if (whichSide == 0)
            {
                mirror.children.add(polygons.get(i));
            }
            else if (whichSide == 1)
            {
                positiveSide.add(polygons.get(i));
            }
            else if (whichSide == 2)
            {
                negativeSide.add(polygons.get(i));
            }
            else if (whichSide == 3)
            {
                // Both halves copy the source's normal, kind, index, pen and style.
                TableRecord pointPath1 = new TableRecord(polygon.normal, polygon.kind, polygon.index, polygon.pen, polygon.style);
                TableRecord pointPath2 = new TableRecord(polygon.normal, polygon.kind, polygon.index, polygon.pen, polygon.style);
                PointPath positivePoints = new PointPath();
                PointPath wireBuffer = new PointPath();
                // Starts at the last vertex's side so the closing edge back to the first vertex is cut too.
                int prevSide = sideOf(root, points.get(points.size() - 1));


                PointPath points2 = polygon.get(0);
                for (int j = 0; j < points2.size(); j++)
                {
                    Point2 point2 = points2.get(j);

                    int side = sideOf(root, point2);

                    // On-plane vertices go into both halves.
                    if (side == 0)
                    {
                        positivePoints.add(points2.get(j));
                        wireBuffer.add(points2.get(j));
                    }
                    else if (side == 1)
                    {
                        if (prevSide == 2)
                        {
                            Point2 prevPoint = points2.get((j + points2.size() - 1) % points2.size());
                            Point2 nextPoint = points2.get(j);
                            // The edge enters the positive side here. With d = 0.03 the positive
                            // half gets the crossing at t − 0.03 and the negative half at t +
                            // 0.03, so each half reaches slightly past the plane. The call below
                            // mirrors this with −0.03.
                            splitEdge(prevPoint, nextPoint, root, 0.03, positivePoints, wireBuffer);
                        }
                        positivePoints.add(points2.get(j));
                    }
                    else if (side == 2)
                    {
                        if (prevSide == 1)
                        {
                            Point2 prevPoint = points2.get((j + points2.size() - 1) % points2.size());
                            Point2 nextPoint = points2.get(j);
                            splitEdge(prevPoint, nextPoint, root, -0.03, positivePoints, wireBuffer);
                        }
                        wireBuffer.add(points2.get(j));
                    }
                    else
                    {
                        throw new IllegalStateException("Unknown point location relative to surface.");
                    }

                    prevSide = side;
                }

                pointPath2.add(wireBuffer);
                pointPath1.add(positivePoints);
                negativeSide.add(pointPath2);
                positiveSide.add(pointPath1);
            }
            else
            {
                throw new IllegalStateException("Unknown face/edge location relative to surface.");
            }
        }

        // The positive side is stored under parent and the negative side under next. These are the
        // same links collectPolygons walks.
        if (positiveSide.size() > 0)
        {
            mirror.parent = new LayoutNode();
            splitPolygons(mirror.parent, positiveSide);
        }

        if (negativeSide.size() > 0)
        {
            mirror.next = new LayoutNode();
            splitPolygons(mirror.next, negativeSide);
        }
    }

    /**
     * The signed distance starts as (point.x − origin.x)·normal.x, where origin is the plane's
     * first vertex, and diffProductPlus folds in y and z. Within ±0.1 (the float 0.1 widened to
     * double) a point counts as on the plane, e.g. 0.05 gives 0. A non-unit normal scales this
     * band.
     */
    public static int sideOf(TableRecord plane, Point2 point)
    {
        PointPath points = plane.get(0);
        double coefficient = plane.normal.x;
        double distance = (point.x - points.get(0).x) * coefficient;
        coefficient = plane.normal.y;
        distance = Calculations.diffProductPlus(point.y, points.get(0).y, coefficient, distance);
        coefficient = plane.normal.z;
        distance = Calculations.diffProductPlus(point.z, points.get(0).z, coefficient, distance);
        if (distance >= 0.10000000149011612) return 1;
        if (distance <= -0.10000000149011612) return 2;
        return 0;
    }

    /**
     * t is the edge fraction where segment a–b meets the plane. A parallel edge (zero denominator)
     * or a t outside 0..1 adds nothing to either list.
     */
    public static void splitEdge(Point2 a, Point2 b, TableRecord plane, double d, PointPath positivePoints, PointPath negativePoints)
    {
        Point2 origin = plane.get(0).get(0);
        Vector3 normal = plane.normal;
        double nx = normal.x;
        double ny = normal.y;
        double nz = normal.z;
        double denominator = Calculations.diffProductPlus(b.y, a.y, ny, (b.x - a.x) * nx);
        denominator = Calculations.diffProductPlus(b.z, a.z, nz, denominator);
        double t = -1.0;
        if (denominator != 0.0)
        {
            double numerator = origin.z * nz + (origin.y * ny + origin.x * nx) - nx * a.x - ny * a.y - nz * a.z;
            double candidate = numerator / denominator;
            // Only an intersection inside the edge counts.
            if (!(candidate < 0.0) && !(candidate > 1.0))
            {
                t = candidate;
            }
        }

        if (t < 0) return;
        Point2 before = lerpPoint(a, b, t, -d);
        Point2 after = lerpPoint(a, b, t, d);
        positivePoints.add(before);
        negativePoints.add(after);
    }

    /**
     * The point at fraction t + d along a–b. Each coordinate passes through float, losing double
     * precision.
     */
    public static Point2 lerpPoint(Point2 a, Point2 b, double t, double d)
    {
        double x = (float)Calculations.diffProductPlus(b.x, a.x, (t + d), a.x);
        double y = (float)Calculations.diffProductPlus(b.y, a.y, (t + d), a.y);
        double z = (float)Calculations.diffProductPlus(b.z, a.z, (t + d), a.z);

        return new Point2(x, y, z);
    }
}
