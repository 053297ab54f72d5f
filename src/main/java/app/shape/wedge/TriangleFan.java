/*
 * Splits a quadrilateral from edge A–B to edge C–D into triangles and finds which triangle a point
 * falls in or lies closest to. A short A–B edge collapses to one triangle; a longer one becomes a
 * strip built by walking both edges in lockstep.
 */
package app.shape.wedge;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.util.refs.ArrayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TriangleFan
{
    public List<Triangle> triangles;
    public FloatPoint vertexA;
    public FloatPoint vertexB;
    public FloatPoint vertexC;
    public FloatPoint vertexD;
    public Color2 startStyle;
    public Color2 endStyle;

    public Curve baseSegment;

    public TriangleFan(FloatPoint pointA, FloatPoint pointB, FloatPoint pointC, FloatPoint pointD, Color2 styleStart, Color2 styleEnd)
    {
        this.triangles = new ArrayList<>();

        this.vertexA = pointA;
        this.vertexB = pointB;
        this.vertexC = pointC;
        this.vertexD = pointD;

        this.startStyle = styleStart;
        this.endStyle = styleEnd;


        this.baseSegment = new Curve(this.vertexC, this.vertexD);


        // A gap of 1 or less, e.g. points 0.8 apart, gives a single triangle from the A–B midpoint
        // to C and D.
        double gap = ArrayUtil.distance(this.vertexA, this.vertexB);
        if (gap <= 1.0) // a single triangle
        {
            FloatPoint middleVertex = ArrayUtil.midpoint(this.vertexA, this.vertexB);
            Triangle triangle = new Triangle(
                    middleVertex,
                    this.vertexC,
                    this.vertexD,
                    this.startStyle,
                    this.endStyle);
            this.triangles.add(triangle);

        }
        else // a strip of triangles
        {
            float lineLength = (float) ArrayUtil.distance(this.vertexA, this.vertexB);
            float stepRatio = 1.f;
            // Scales the C–D step to the length ratio: with |AB| = 3.5 and |CD| = 7 it is 2 while
            // the A–B step stays 1.
            float gradientRatio = (float) ArrayUtil.distance(this.vertexC, this.vertexD) / lineLength;


            // Truncating length plus one gives the step count; for 3.5 that is (int) 4.5 = 4,
            // producing 8 triangles.
            int totalSegments = (int) ((stepRatio * lineLength) + 1.0f);

            FloatPoint fromA = this.vertexA.duplicate();
            FloatPoint fromC = this.vertexC.duplicate();

            Curve segmentAB = new Curve(this.vertexA, this.vertexB);
            Curve segmentCD = new Curve(this.vertexC, this.vertexD);


            // Each step asks ArrayUtil.interpolateAlong for the next point on both edges, adds
            // triangles (fromA, fromC, toC) and (fromA, toA, toC), then advances; consecutive
            // triangles share point objects.
            for (int i = 0; i < totalSegments; i++)
            {
                // toA: from fromA to vertexB
                FloatPoint toA = ArrayUtil.interpolateAlong(segmentAB, fromA, this.vertexB, stepRatio);
                FloatPoint toC = ArrayUtil.interpolateAlong(segmentCD, fromC, this.vertexD, gradientRatio);

                //Create Triangle
                Triangle triangle = new Triangle(
                        fromA,
                        fromC,
                        toC,
                        this.startStyle,
                        this.endStyle);
                this.triangles.add(triangle);

                Triangle complement = new Triangle(
                        fromA,
                        toA,
                        toC,
                        this.startStyle,
                        this.endStyle);
                this.triangles.add(complement);


                //advance to next
                fromA = toA;
                fromC = toC;

            }
        }


    }


    public Triangle findNearest(FloatPoint p)
    {
        // Searches from the last triangle back, so where triangles overlap the one added latest is
        // returned.
        ListIterator<Triangle> iterator = this.triangles.listIterator(this.triangles.size());
        while (iterator.hasPrevious())
        {
            Triangle triangle = iterator.previous();
            if (Region2.containsPoint(triangle.vertexA, triangle.vertexB, triangle.vertexC, p.getX(), p.getY()))
            {
                return triangle;
            }
        }
        // No containing triangle: fall back to the one whose side ab or ac is closest, keeping the
        // earlier on ties; an empty list gives null.
        float nearestDist = 0.0f;
        Triangle nearest = null;


        for (Triangle triangle : this.triangles)
        {
            float ab = triangle.ab.distanceTo(p);
            float ac = triangle.ac.distanceTo(p);

            float dist = Math.min(ab, ac);
            if (nearest == null || dist < nearestDist)
            {
                nearest = triangle;
                nearestDist = dist;
            }
        }
        return nearest;
    }


}
