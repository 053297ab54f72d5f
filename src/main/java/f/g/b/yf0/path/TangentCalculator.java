package f.g.b.yf0.path;

/**
 * Direction vectors at segment ends, not normalized; a fully collapsed segment falls back to the
 * direction (1, 0).
 */
public class TangentCalculator {


    /**
     * Calculates the tangents of a line, from the start endpoint to the end endpoint.
     *
     * @param sx the x coordinate of the start point
     * @param sy the y coordinate of the start point
     * @param ex the x coordinate of the end point
     * @param ey the y coordinate of the end point
     * @return the coordinates of the four array elements are as follows:
     * coords[0], coords[1] = start point tangent coordinates
     * coords[2], coords[3] = end point tangent coordinates
     */
    public float[] lineTangents(float sx, float sy, float ex, float ey) {

        // Both ends of a straight line share one tangent: the chord from start to end.
        float dx1 = ex - sx;
        float dy1 = ey - sy;

        if (dx1 == 0 && dy1 == 0) {
            // Is a point
            dx1 = 1;
        }

        return new float[]{dx1, dy1, dx1, dy1};
    }

    /**
     * Calculates the tangents of a quad curve, from the start endpoint to the end endpoint.
     *
     * @param sx the x coordinate of the start point
     * @param sy the y coordinate of the start point
     * @param cx the x coordinate of the control point
     * @param cy the y coordinate of the control point
     * @param ex the x coordinate of the end point
     * @param ey the y coordinate of the end point
     * @return the coordinates of the four array elements are as follows:
     * coords[0], coords[1] = start point tangent coordinates
     * coords[2], coords[3] = end point tangent coordinates
     */
    public float[] quadTangents(float sx, float sy, float cx, float cy, float ex, float ey) {

        float points[] = new float[16];

        /**
         * Create array of 3 points or x, y pairs
         */
        points[0] = sx;
        points[1] = sy;
        points[2] = cx;
        points[3] = cy;
        points[4] = ex;
        points[5] = ey;

        float dx1 = points[2] - points[0];
        float dy1 = points[3] - points[1];
        float dx2 = points[4] - points[2];
        float dy2 = points[5] - points[3];

        // A control point that lies on an endpoint gives no direction, so both tangents use the
        // chord instead. For s = (0,0), c = (0,0), e = (4,2), both become (4,2).
        if ((dx1 == 0 && dy1 == 0) || (dx2 == 0 && dy2 == 0)) {
            dx1 = dx2 = points[4] - points[0];
            dy1 = dy2 = points[5] - points[1];
        }

        // Reached only when start equals end as well. Passing the start twice gives {1, 0, 1, 0}.
        if (dx1 == 0 && dy1 == 0) {
            // Is a point
            return lineTangents(sx, sy, points[0], points[1]);
        }

        return new float[]{dx1, dy1, dx2, dy2};
    }

    /**
     * Calculates the tangents of a cubic bezier curve, from the start endpoint to the end endpoint.
     *
     * @param sx  the x coordinate of the start point
     * @param sy  the y coordinate of the start point
     * @param cx1 the x coordinate of the control point 1
     * @param cy1 the y coordinate of the control point 1
     * @param cx2 the x coordinate of the control point 2
     * @param cy2 the y coordinate of the control point 2
     * @param ex  the x coordinate of the end point
     * @param ey  the y coordinate of the end point
     * @return the coordinates of the four array elements are as follows:
     * coords[0], coords[1] = start point tangent coordinates
     * coords[2], coords[3] = end point tangent coordinates
     */
    public float[] curveTangents(float sx, float sy, float cx1, float cy1, float cx2, float cy2, float ex, float ey) {

        float points[] = new float[16];

        /**
         * Create array of 4 points or x, y pairs
         */
        points[0] = sx;
        points[1] = sy;
        points[2] = cx1;
        points[3] = cy1;
        points[4] = cx2;
        points[5] = cy2;
        points[6] = ex;
        points[7] = ey;

        float dx1 = points[2] - points[0];
        float dy1 = points[3] - points[1];
        float dx2 = points[6] - points[4];
        float dy2 = points[7] - points[5];

        // Empty flags are taken before any fallback, so each end is tested only on its original
        // control vector.
        boolean t1Empty = dx1 == 0 && dy1 == 0;
        boolean t2Empty = dx2 == 0 && dy2 == 0;

        // Start fallback order: second control minus start, then end minus start.
        if (t1Empty) {
            // Start tangent is empty
            dx1 = points[4] - points[0];
            dy1 = points[5] - points[1];

            if (dx1 == 0 && dy1 == 0) {
                // Start tangent + control1 are empty
                dx1 = points[6] - points[0];
                dy1 = points[7] - points[1];
            }

        }
        // End fallback order: end minus first control, then end minus start.
        if (t2Empty) {
            // End tangent is empty
            dx2 = points[6] - points[2];
            dy2 = points[7] - points[3];

            if (dx2 == 0 && dy2 == 0) {
                // End tangent + control2 are empty
                dx2 = points[6] - points[0];
                dy2 = points[7] - points[1];
            }
        }

        // All four points coincide here, so the result is {1, 0, 1, 0}.
        if (dx1 == 0 && dy1 == 0) {
            // Is a point
            return lineTangents(sx, sy, points[0], points[1]);
        }

        return new float[]{dx1, dy1, dx2, dy2};
    }
}
