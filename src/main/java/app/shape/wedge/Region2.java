/*
 * Defines shapes that answer whether a point lies inside them or on their boundary, and supplies
 * the shared triangle test subclasses use.
 */
package app.shape.wedge;

import app.drawing3.FloatPoint;

public abstract class Region2
{
    public abstract boolean contains(double x, double y);

    public abstract boolean onBoundary(double x, double y);

    // Barycentric point-in-triangle test.
    public static boolean containsPoint(FloatPoint pointA, FloatPoint pointB, FloatPoint pointC, double x, double y)
    {
        double ax = pointA.getX();
        double ay = pointA.getY();
        double bx = pointB.getX();
        double by = pointB.getY();
        double cx = pointC.getX();
        double cy = pointC.getY();

        // Zero when the three vertices are collinear; such a triangle contains no point.
        double denom = (cy - ay) * (bx - ax) - (cx - ax) * (by - ay);
        if (denom == 0.0)
        {
            return false;
        }

        // For A(0,0), B(1,0), C(0,1) the denominator is 1, and the point (0.25, 0.25) gives tB =
        // 0.25 and tC = 0.25, summing to 0.5, so it is inside.
        double tB = (bx - ax) * (y - ay) - (by - ay) * (x - ax);
        tB /= denom;

        if (tB >= 0.0 && tB <= 1.0)
        {
            double tC = (x - ax) * (cy - ay) - (y - ay) * (cx - ax);
            tC /= denom;

            if (tC >= 0.0)
            {
                double sum = tC + tB;
                // Weights summing exactly to 1 put the point on edge BC, and it is accepted only
                // when the tie-break conditions on y or x hold.
                if (sum < 1.0 || sum == 1.0 && ((y == cy || y == by) && y < ay && x != Math.max(bx, cx) || (x == cx || x == bx) && x < ax && y != Math.max(by, cy)))
                {
                    return true;
                }
            }
        }

        return false;
    }
}
