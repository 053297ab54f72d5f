/*
 * Turns each centre-line path into a filled outline of the stroke width by offsetting every point
 * half the width to the left and to the right. visitLineEnd must run first for a path, since it
 * stores the path and starts empty left and right outlines. Each segment visit then offsets its
 * points and adds one piece to each outline, and visitLine finally stores the result in
 * workBuffer. Neighbouring segments supply the incoming and outgoing directions, so each join is
 * mitred at the intersection of the offset lines.
 */
package app.codec2;

import app.helpers.Calculations;
import app.layout.Ref;

public final class LineStroker extends ElementVisitor {
    public PathBuilder leftOutline;
    public PathBuilder rightOutline;
    public PathBuilder path;
    public float strokeWidth;
    /**
     * Collects the finished outlines: a closed path adds two rings, an open one adds a single
     * closed outline.
     */
    public Bitmap2 workBuffer;

    public LineStroker(float width) {
        strokeWidth = width;
        workBuffer = new Bitmap2();
    }

    /**
     * Returns 0 for node types other than the two handled here.
     */
    public static long lastPoint(PathNode node) {
        Polyline vertex = (Polyline) (Polyline.class.isInstance(node) ? node : null);
        if (vertex != null) {
            LongArray points = vertex.points;
            int lastIndex = points.size - 1;
            return points.get(lastIndex);
        }
        CurveSegment2 curve = (CurveSegment2) (CurveSegment2.class.isInstance(node) ? node : null);
        return curve != null ? curve.end : 0L;
    }

    public static long firstPoint(PathNode node) {
        Polyline vertex = (Polyline) (Polyline.class.isInstance(node) ? node : null);
        if (vertex != null) {
            return vertex.points.get(0);
        }
        CurveSegment2 curve = (CurveSegment2) (CurveSegment2.class.isInstance(node) ? node : null);
        return curve != null ? curve.start : 0L;
    }

    /**
     * Shifts both ends perpendicular to the segment by halfWidth. Example: from (0,0) to (10,0)
     * the angle is pi, so the x shift is about 0 and the y offset handed to packLongOffset is
     * +halfWidth; a negative halfWidth gives the opposite side.
     */
    public static long[] offsetSegment(long from, long to, float halfWidth) {
        float yFrom = FontUtils.getY(from);
        float yTo = FontUtils.getY(to);
        double dy = yFrom - yTo;
        // The x coordinate is the float stored in the low 32 bits of the packed point.
        double dx = Float.intBitsToFloat((int) from) - Float.intBitsToFloat((int) to);
        double angle = Math.atan2(dy, dx);
        float sinAngle = (float) Math.sin(angle);
        float dxOffset = sinAngle * halfWidth;
        float dyOffset = -halfWidth * (float) Math.cos(angle);
        long newFrom = Calculations.packLongOffset(from, dyOffset, Float.intBitsToFloat((int) from) + dxOffset);
        long newTo = Calculations.packLongOffset(to, dyOffset, Float.intBitsToFloat((int) to) + dxOffset);
        return new long[]{newFrom, newTo};
    }

    /**
     * Intersects the infinite lines through a1-a2 and b1-b2, written as dy*x + dx*y = c. If the
     * lines are parallel, or the intersection lies outside the four points' bounding box widened
     * by half its size on each side, it returns a2, the end of the first offset segment, which
     * caps how far a sharp join can spike.
     */
    public static long intersectSegments(long a1, long a2, long b1, long b2) {
        float dya = FontUtils.getY(a2) - FontUtils.getY(a1);
        float dxa = Float.intBitsToFloat((int) a1) - Float.intBitsToFloat((int) a2);
        float ca = (Float.intBitsToFloat((int) a1) * dya) + (FontUtils.getY(a1) * dxa);
        float dyb = FontUtils.getY(b2) - FontUtils.getY(b1);
        float dxb = Float.intBitsToFloat((int) b1) - Float.intBitsToFloat((int) b2);
        float cb = (Float.intBitsToFloat((int) b1) * dyb) + (FontUtils.getY(b1) * dxb);
        float det = (dya * dxb) - (dyb * dxa);
        float px;
        float py;
        if (!MathUtil2.isZero(det)) {
            px = Calculations.quotientDiffProduct(dxa, cb, dxb * ca, det);
            py = Calculations.quotientDiffProduct(dyb, ca, dya * cb, det);
        } else {
            return a2;
        }

        float[] xs = {Float.intBitsToFloat((int) a1), Float.intBitsToFloat((int) a2), Float.intBitsToFloat((int) b1), Float.intBitsToFloat((int) b2)};
        float minX = MathUtil2.min(xs);

        float[] xsAll = {Float.intBitsToFloat((int) a1), Float.intBitsToFloat((int) a2), Float.intBitsToFloat((int) b1), Float.intBitsToFloat((int) b2)};
        // Starts at the most negative float so that any coordinate replaces it.
        float maxX = -3.4028235E38f;
        for (float v : xsAll) {
            maxX = Math.max(maxX, v);
        }

        float[] ys = {FontUtils.getY(a1), FontUtils.getY(a2), FontUtils.getY(b1), FontUtils.getY(b2)};
        float minY = MathUtil2.min(ys);

        float[] ysAll = {FontUtils.getY(a1), FontUtils.getY(a2), FontUtils.getY(b1), FontUtils.getY(b2)};
        float maxY = -3.4028235E38f;
        for (float v : ysAll) {
            maxY = Math.max(maxY, v);
        }

        // Example: x values spanning 0 to 10 accept px from -5 to 15.
        float widthHalf = (maxX - minX) / 2.0F;
        if (px < minX - widthHalf || px > maxX + widthHalf) {
            return a2;
        }

        float heightHalf = (maxY - minY) / 2.0F;
        return !(py < minY - heightHalf) && !(py > maxY + heightHalf) ? FontUtils.packPoint(px, py) : a2;
    }

    /**
     * At the end of an open path the node's own last point is returned, so next equals current and
     * offsetPoints uses the square end of the incoming segment.
     */
    public final long nextPoint(PathNode node) {
        int index = path.children.indexOf(node) + 1;
        if (index < path.childCount()) {
            return firstPoint(path.getChild(index));
        }
        if (path.closed) {
            return firstPoint(path.getChild(0));
        }
        return lastPoint(node);
    }

    /**
     * Mirrors nextPoint: for the first node of an open path, prev equals the first point, so the
     * start is squared off.
     */
    public final long previousPoint(PathNode node) {
        int index = path.children.indexOf(node) - 1;
        if (index >= 0) {
            return lastPoint(path.getChild(index));
        }
        if (path.closed) {
            return lastPoint(path.getChild(path.childCount() - 1));
        }
        return firstPoint(node);
    }

    public final void offsetPoints(LongArray points, long prevTarget, long nextTarget, Ref<long[]> leftOutput, Ref<long[]> rightOutput) {
        leftOutput.value = new long[points.size];
        rightOutput.value = new long[points.size];
        long prev = prevTarget;
        int i = 0;

        // Point 0 uses prevTarget and the last point uses nextTarget, so each end join sees the
        // neighbouring segment's direction.
        while (i < points.size) {
            long current = points.get(i);
            long next = i < points.size - 1 ? points.get(i + 1) : nextTarget;
            float half = strokeWidth / 2.0F;
            long[] prevOffsetLeft = offsetSegment(prev, current, half);
            long[] nextOffsetLeft = offsetSegment(current, next, half);
            long[] prevOffsetRight = offsetSegment(prev, current, -half);
            long[] nextOffsetRight = offsetSegment(current, next, -half);
            long leftX;
            long rightX;
            // A zero-length side has no direction, so the offset of the other side is used instead
            // of an intersection.
            if (FontUtils.isEqual(prev, current)) {
                leftX = nextOffsetLeft[0];
                rightX = nextOffsetRight[0];
            } else if (FontUtils.isEqual(current, next)) {
                leftX = prevOffsetLeft[1];
                rightX = prevOffsetRight[1];
            } else {
                leftX = intersectSegments(prevOffsetLeft[0], prevOffsetLeft[1], nextOffsetLeft[0], nextOffsetLeft[1]);
                rightX = intersectSegments(prevOffsetRight[0], prevOffsetRight[1], nextOffsetRight[0], nextOffsetRight[1]);
            }

            long[] leftRight = {leftX, rightX};
            leftOutput.value[i] = leftRight[0];
            // an open path gets its right outline in reverse order
            int index = path.closed ? i : rightOutput.value.length - i - 1;
            // With this reversal, the left points followed by the right points trace one loop
            // around the stroke.
            rightOutput.value[index] = leftRight[1];
            prev = current;
            i++;
        }
    }

    /**
     * For open paths each right piece goes to the front, so the right outline runs from the path's
     * end back to its start.
     */
    public final void addOutlines(PathNode left, PathNode right) {
        leftOutline.addChild(left);
        if (path.closed) {
            rightOutline.addChild(right);
        } else {
            rightOutline.insertChild(0, right);
        }
    }

    @Override
    public final void visitPath(CurveSegment2 curve) {
        long prevTarget = previousPoint(curve);
        long nextTarget = nextPoint(curve);
        // The four control points are offset like a polyline, which moves the control polygon
        // rather than following the curve exactly.
        LongArray points = new LongArray();
        points.add(curve.start);
        points.add(curve.control1);
        points.add(curve.control2);
        points.add(curve.end);
        Ref<long[]> leftOutput = new Ref<>(null);
        Ref<long[]> rightOutput = new Ref<>(null);
        offsetPoints(points, prevTarget, nextTarget, leftOutput, rightOutput);
        long[] leftPoints = leftOutput.value;
        long[] rightPoints = rightOutput.value;
        addOutlines(new CurveSegment2(leftPoints[0], leftPoints[1], leftPoints[2], leftPoints[3]),
                new CurveSegment2(rightPoints[0], rightPoints[1], rightPoints[2], rightPoints[3]));
    }

    @Override
    public final void visitLine(PathBuilder line) {
        if (line.closed) {
            leftOutline.closed = true;
            rightOutline.closed = true;
            workBuffer.add(leftOutline);
            workBuffer.add(rightOutline);
        } else {
            // Appends copies of the reversed right outline after the left one and closes the
            // result, forming a single loop.
            CompositeElement leftComposite = leftOutline;
            CompositeElement rightComposite = rightOutline;
            int index = 0;
            while (index < rightComposite.childCount()) {
                PathNode child = rightComposite.getChild(index);
                leftComposite.addChild(child.copy());
                index++;
            }
            leftOutline.closed = true;
            workBuffer.add(leftOutline);
        }
    }

    @Override
    public final void visitVertex(Polyline vertex) {
        long prevTarget = previousPoint(vertex);
        long nextTarget = nextPoint(vertex);
        Ref<long[]> leftOutput = new Ref<>(null);
        Ref<long[]> rightOutput = new Ref<>(null);
        offsetPoints(vertex.points, prevTarget, nextTarget, leftOutput, rightOutput);
        long[] leftPoints = leftOutput.value;
        long[] rightPoints = rightOutput.value;
        addOutlines(new Polyline(leftPoints), new Polyline(rightPoints));
    }

    @Override
    public final void visitLineEnd(PathBuilder line) {
        path = line;
        leftOutline = new PathBuilder();
        rightOutline = new PathBuilder();
    }
}
