/*
 * Represents one triangle of a fan with two colour styles, answering point containment and
 * near-edge boundary queries. The constructor precomputes the three medians from each vertex to
 * the midpoint of the opposite side, their lengths, and the three sides as Curve objects; contains
 * uses the shared barycentric test while onBoundary checks distance to the sides.
 */
package app.shape.wedge;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.util.refs.ArrayUtil;

public class Triangle
        extends Region2
{

    /**
     * Vertices are kept as the given objects, and TriangleFan hands the same point objects to
     * neighbouring triangles, so they are shared rather than copied.
     */
    public Triangle(FloatPoint pointA, FloatPoint pointB, FloatPoint pointC, Color2 styleStart, Color2 styleEnd)
    {


        this.vertexA = pointA;
        this.vertexB = pointB;
        this.vertexC = pointC;

        this.startStyle = styleStart;
        this.endStyle = styleEnd;

        this.edgeA = new Curve(this.vertexA, ArrayUtil.midpoint(this.vertexB, this.vertexC));
        this.edgeB = new Curve(this.vertexB, ArrayUtil.midpoint(this.vertexA, this.vertexC));
        this.edgeC = new Curve(this.vertexC, ArrayUtil.midpoint(this.vertexA, this.vertexB));


        this.distanceA = ArrayUtil.distance(this.vertexA, ArrayUtil.midpoint(this.vertexB, this.vertexC));
        this.distanceB = ArrayUtil.distance(this.vertexB, ArrayUtil.midpoint(this.vertexA, this.vertexC));
        this.distanceC = ArrayUtil.distance(this.vertexC, ArrayUtil.midpoint(this.vertexA, this.vertexB));


        this.ab = new Curve(this.vertexA, this.vertexB);

        this.ac = new Curve(this.vertexA, this.vertexC);

        this.bc = new Curve(this.vertexB, this.vertexC);


    }



    /**
     * Returns false for a degenerate segment and for any point outside the segment's
     * bounding box. Otherwise it compares |a*x + b*y + c| / sqrt(a² + b²) to tolerance. For a=1,
     * b=0, c=-5 at x=5.5 the distance is 0.5. The coordinates are narrowed to float first.
     */
    public final boolean isNearSegment(double px, double py, Curve segment)
    {
        if (!segment.isDegenerate())
        {
            // The bounding-box gate rejects a point on the line's extension beyond either end even
            // when its distance is zero.
            if (px >= segment.minX && px <= segment.maxX && py >= segment.minY && py <= segment.maxY)
            {
                double numerator = Math.abs(segment.a * (float) px + segment.b * (float) py + segment.c);
                double denominator = Math.sqrt(segment.a * segment.a + segment.b * segment.b);
                double perpendicularDistance = numerator / denominator;
                return (float) perpendicularDistance < segment.tolerance;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }


    @Override
    public boolean contains(double x, double y)
    {
        return containsPoint(this.vertexA, this.vertexB, this.vertexC, x, y);
    }


    @Override
    public boolean onBoundary(double px, double py)
    {
        // The exact vertices B and C count as off the boundary; vertex A gets no such exclusion.
        if (px == this.vertexB.getX() && py == this.vertexB.getY())
            return false;

        if (px == this.vertexC.getX() && py == this.vertexC.getY())
            return false;


        // Sides are tried in the order bc, ab, ac; the first within its tolerance answers true.
        if (isNearSegment(px, py, this.bc))
            return true;

        if (isNearSegment(px, py, this.ab))
            return true;

        if (isNearSegment(px, py, this.ac))
            return true;


        return false;
    }


    public FloatPoint vertexA;
    public FloatPoint vertexB;
    public FloatPoint vertexC;
    public Color2 startStyle;
    public Color2 endStyle;


    public Curve edgeA;
    public Curve edgeB;
    public Curve edgeC;


    public double distanceA;
    public double distanceB;
    public double distanceC;


    public Curve ab;
    public Curve ac;
    public Curve bc;

}
