/*
 * Configures SmartArt connector shapes: arc shapes get a path type and adjustment values derived
 * from a ConnectorLayout or ArcParams, polylines become custom geometry with EMU coordinates, and
 * connector routes are computed as point lists between two connection sites. computeSegments
 * routes each invert/flip combination to one arc helper, or to a plain arc setup. Each helper
 * enlarges the span of the layout it receives in place and returns it, so callers pass a copy. The
 * class holds no state; every member is static.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.MathUtil;
import com.aspose.slides.internal.globalization.CultureProvider;
import com.aspose.slides.internal.timing.CustomGeometry;
import com.aspose.slides.internal.timing.EffectNode;
import com.aspose.slides.internal.timing.GeometryPath;
import com.aspose.slides.internal.timing.LineToCommand;
import com.aspose.slides.internal.timing.MoveToCommand;
import com.aspose.slides.internal.timing.PathCommandList;
import com.aspose.slides.ms.System.NumberConverter;
import com.aspose.slides.ms.System.NumericOps;

class SmartArtPathBuilder {
    /**
     * Applies arc adjustment values from the given ConnectorLayout to the shape.
     * Sets arc angle adjustments (indices 0 and 1) based on the connector geometry.
     *
     * @param shape the geometry shape (arc type) to configure
     * @param layout the connector layout providing start/end angles and centre position
     * @return geometry bounds representing the arc circle
     */
    public static GeometryBounds applyArcAdjustments(SmartArtShape shape, ConnectorLayout layout)
    {
        // The path type is set before the adjustments are written. Adjustments 0 and 1 take the
        // layout's start and end angles unchanged. The returned bounds use the layout centre, with
        // the radius passed for both extents.
        shape.setPathType(89);
        shape.getAdjustments().get_Item(0).setAngleValue((float)layout.getStartAngle());
        shape.getAdjustments().get_Item(1).setAngleValue((float)layout.getEndAngle());
        return new GeometryBounds(new DoublePoint(layout.getCenterX(), layout.getCenterY()), layout.getRadius(), layout.getRadius());
    }

    /**
     * Pulls both ends in by the resolved offset: end angle minus offset, start angle plus offset,
     * each normalized. Ratios are taken after the span grows by the arc radius. Example: width 5,
     * radius 10, span 90 gives span 100, thickness 0.1 and raw value 5000, and radius ratio 0.1
     * and raw value 5000.
     */
    private static ConnectorLayout arcFull(SmartArtShape arcShape, ConnectorLayout layout, ArcParams arc)
    {
        arcShape.setPathType(67);
        double offset = layout.resolveAngleOffset(arc.getAngle());
        double endAngle = SmartArtMath.normalizeAngle(layout.getEndAngle() - offset);
        double startAngle = SmartArtMath.normalizeAngle(layout.getStartAngle() + offset);
        // The result of withSpan is copied back into layout, so the getSpan calls below read the
        // enlarged span.
        layout.withSpan(layout.getSpan() + arc.getRadius()).copyTo(layout);
        double thickness = (arc.getWidth() * 2.0) / layout.getSpan();
        double radiusRatio = arc.getRadius() / layout.getSpan();
        arcShape.getAdjustments().get_Item(0).setRawValue(MathUtil.round(thickness * 50000.0, 14));
        arcShape.getAdjustments().get_Item(1).setAngleValue((float)offset);
        arcShape.getAdjustments().get_Item(2).setAngleValue((float)endAngle);
        arcShape.getAdjustments().get_Item(3).setAngleValue((float)startAngle);
        arcShape.getAdjustments().get_Item(4).setRawValue(MathUtil.round(radiusRatio * 50000.0, 14));
        return layout;
    }

    /**
     * Routes arc rendering based on invert/flip flags. Delegates to arcCounterClockwise,
     * arcClockwise, or arcFull, or configures a plain arc for the non-inverted, non-flipped case.
     *
     * @param arcShape  the Arc GeometryShape to configure
     * @param layout    the computed layout containing start/end angles and level info
     * @param arc       the arc parameters with inset values and direction flags
     * @return geometry of the rendered arc
     */
    public static GeometryBounds computeSegments(SmartArtShape arcShape, ConnectorLayout layout, ArcParams arc)
    {
        ConnectorLayout layout0;
        ConnectorLayout baseLayout = layout.copy();
        // Flipped but not inverted: a reversed layout goes clockwise and any other goes
        // counterclockwise. The inverted-only branch below uses the opposite mapping.
        if (!arc.isInverted() && arc.isFlipped())
        {
            if (layout.isReversed())
            {
                // A copy is passed because the helper overwrites the span of the layout it is
                // given.
                layout0 = arcClockwise(arcShape, layout.copy(), arc);
            }
            else
            {
                layout0 = arcCounterClockwise(arcShape, layout.copy(), arc);
            }
            // The helper's enlarged layout becomes the source of the returned bounds.
            layout0.copyTo(baseLayout);
        }
        else
        {
            // This branch is reached only when the arc is inverted or not flipped. Here only the
            // inverted-and-flipped case is handled. The case that is neither inverted nor flipped
            // falls through to the block below.
            if (!arc.isInverted() || arc.isFlipped())
            {
                if (arc.isInverted() && arc.isFlipped())
                {
                    layout0 = arcFull(arcShape, layout.copy(), arc);
                    layout0.copyTo(baseLayout);
                }
            }
            else
            {
                if (!layout.isReversed())
                {
                    layout0 = arcClockwise(arcShape, layout.copy(), arc);
                }
                else
                {
                    layout0 = arcCounterClockwise(arcShape, layout.copy(), arc);
                }
                layout0.copyTo(baseLayout);
            }
        }
        // Plain arc case, reached only when neither flag is set, so no helper ran. Adjustment 2 is
        // computed against the original span. Example: width 4 and span 80 give 8/80 = 0.1, so raw
        // value 5000. The span then grows by the width, not the radius.
        if (!arc.isInverted() && !arc.isFlipped())
        {
            arcShape.setPathType(41);
            arcShape.getAdjustments().get_Item(0).setAngleValue((float)layout.getStartAngle());
            arcShape.getAdjustments().get_Item(1).setAngleValue((float)layout.getEndAngle());
            arcShape.getAdjustments().get_Item(2).setRawValue(MathUtil.round((arc.getWidth() * 2.0) / layout.getSpan() * 50000.0, 14));
            layout0 = layout.withSpan(layout.getSpan() + arc.getWidth());
            layout0.copyTo(baseLayout);
        }
        // Bounds come from baseLayout, which holds whichever layout the chosen case produced.
        DoublePoint center = new DoublePoint(baseLayout.getCenterX(), baseLayout.getCenterY());
        return new GeometryBounds(center, baseLayout.getRadius(), baseLayout.getRadius());
    }

    /**
     * Computes the axis-aligned bounding rectangle from an array of vertices.
     *
     * @param points array of vertices
     * @return rectangle containing all vertices; empty when fewer than two points are given
     */
    public static GeometryBounds boundsOf(DoublePoint[] points)
    {
        GeometryBounds rect;
        // Zero points and a single point both fall to the default GeometryBounds.
        if (java.lang.reflect.Array.getLength(points) > 1)
        {
            // Extremes start at plus or minus MAX_VALUE so the first vertex replaces them.
            // Example: (1,5) and (3,2) give min (1,2) and max (3,5).
            double minX = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE;
            double maxY = -Double.MAX_VALUE;
            double minY = Double.MAX_VALUE;
            {
                DoublePoint[] vertices = points;
                for (DoublePoint vertex : vertices)
                {
                    minX = NumericOps.min(minX, vertex.getX());
                    minY = NumericOps.min(minY, vertex.getY());
                    maxX = NumericOps.max(maxX, vertex.getX());
                    maxY = NumericOps.max(maxY, vertex.getY());
                }
            }
            rect = new GeometryBounds(new DoublePoint(minX, minY), new DoublePoint(maxX, maxY));
        }
        else
        {
            rect = new GeometryBounds();
        }
        return rect;
    }

    /**
     * Needs at least one point, since polyPoints[0] is read unguarded. Points are made relative to
     * origin. Example: origin (10,10) and point (12,11) give (2,1), which becomes 25400 and 12700
     * EMU.
     */
    public static void buildPolyline(GeometryShape shape, DoublePoint origin, DoublePoint[] polyPoints)
    {
        GeometryPath geometryPath = new GeometryPath();
        // The first path is reset so commands are appended to an empty command list 0.
        geometryPath.getPathList().getFirstPath().reset();
        PathCommandList commandList = geometryPath.getPathList().getCommandLists()[0];
        addMoveTo(commandList, new DoublePoint(polyPoints[0].getX() - origin.getX(), polyPoints[0].getY() - origin.getY()));
        for (int i = 1; i < java.lang.reflect.Array.getLength(polyPoints); i++)
        {
            addLineTo(commandList, new DoublePoint(polyPoints[i].getX() - origin.getX(), polyPoints[i].getY() - origin.getY()));
        }
        attachGeometry(shape, geometryPath);
    }

    /**
     * Returns 2 to 4 points from the rect start (X,Y) to its end (X2,Y2). An opposite-direction
     * match adds two offset points. Any other match adds one elbow point. No match leaves a
     * straight two-point line. Candidate directions come from each site owner's bounds, seen from
     * the matching rect corner.
     */
    public static DoublePoint[] computeConnectorPath(SmartArtNode2 node, GeometryBounds rect, ConnectionSite site0, ConnectionSite site1, int spacingStyle)
    {
        Direction startDirection = new Direction();
        Direction endDirection = new Direction();
        boolean found = false;
        boolean opposite = false;
        GeometryBounds startBounds = site0.getOwner().getBounds();
        GeometryBounds endBounds = site1.getOwner().getBounds();
        List<Direction> startDirections = startBounds.directionsFrom(rect.getX(), rect.getY());
        List<Direction> endDirections = endBounds.directionsFrom(rect.getX2(), rect.getY2());
        int i = 0;
        // First look for opposite directions that point towards the other site.
        while (i < startDirections.size() && !found)
        {
            Direction startDir = startDirections.get_Item(i).copy();
            for (int i0 = 0; i0 < endDirections.size(); i0++)
            {
                Direction endDir = endDirections.get_Item(i0).copy();
                int sumX = startDir.getDx() + endDir.getDx();
                int sumY = startDir.getDy() + endDir.getDy();
                // A zero sum means the directions are opposite. The start direction must also head
                // from site0 towards site1 on that axis. Example: start dx 1, end dx -1, site0 x
                // 0, site1 x 5 is accepted.
                if (sumX == 0 && sumY == 0 && ((startDir.getDx() == 1 && site0.getX() < site1.getX()) || (startDir.getDx() == -1 && site0.getX() > site1.getX()) || (startDir.getDy() == 1 && site0.getY() < site1.getY()) || (startDir.getDy() == -1 && site0.getY() > site1.getY())))
                {
                    startDir.copyTo(startDirection);
                    endDir.copyTo(endDirection);
                    found = true;
                    opposite = true;
                    // This break leaves only the inner loop; the outer loop stops on found.
                    break;
                }
            }
            i++;
        }

        if (!found)
        {
            i = 0;
            while (i < startDirections.size() && !found)
            {
                Direction startDir = startDirections.get_Item(i).copy();
                for (int i1 = 0; i1 < endDirections.size(); i1++)
                {
                    Direction endDir = endDirections.get_Item(i1).copy();
                    // Which direction feeds b0 and which feeds b1 depends on whether X lies past
                    // X2. When X equals X2, both come from endDir and their difference is 0, so
                    // the test fails. The same holds for Y with b2 and b3.
                    byte b0 = (byte)(rect.getX() > rect.getX2() ? startDir.getDx() : endDir.getDx());
                    byte b1 = (byte)(rect.getX() < rect.getX2() ? startDir.getDx() : endDir.getDx());
                    byte b2 = (byte)(rect.getY() > rect.getY2() ? startDir.getDy() : endDir.getDy());
                    byte b3 = (byte)(rect.getY() < rect.getY2() ? startDir.getDy() : endDir.getDy());
                    // Example: rect (0,0) to (10,20), start direction (1,0), end direction (0,-1).
                    // Then b0=0 and b1=1, b2=-1 and b3=0, both differences are -1, and the pair is
                    // accepted. The elbow is offset from the start by width*1 and height*0.
                    if (b0 - b1 == -1 && b2 - b3 == -1)
                    {
                        startDir.copyTo(startDirection);
                        endDir.copyTo(endDirection);
                        found = true;
                        break;
                    }
                }

                i++;
            }

        }

        List<DoublePoint> points = new List<DoublePoint>(4);
        points.addItem(new DoublePoint((double)rect.getX(), (double)rect.getY()));
        DoublePoint midPoint;
        if (found)
        {
            if (opposite)
            {
                // Half width and half height are the default insets, kept for any spacingStyle
                // other than 1 or 2.
                Bounds2 startInset = new Bounds2(rect.getWidth() / 2.0, rect.getHeight() / 2.0);
                Bounds2 endInset = new Bounds2(rect.getWidth() / 2.0, rect.getHeight() / 2.0);

                double insetSize = node.getValue(4);

                // Style 1 places the start inset at insetSize and the end inset at size minus
                // insetSize. Style 2 swaps them. Example: width 100 and insetSize 20 give 20 and
                // 80 under style 1.
                if (spacingStyle == 1)
                {
                    startInset = new Bounds2(insetSize, insetSize);
                    endInset = new Bounds2(rect.getWidth() - insetSize, rect.getHeight() - insetSize);
                }
                else if (spacingStyle == 2)
                {
                    startInset = new Bounds2(rect.getWidth() - insetSize, rect.getHeight() - insetSize);
                    endInset = new Bounds2(insetSize, insetSize);
                }

                // The start point moves along startDirection by the start inset. The end point
                // moves from the rect end along endDirection by the end inset.
                points.addItem(new DoublePoint((double)rect.getX() + startInset.getWidth() * startDirection.getDx(), (double)rect.getY() + startInset.getHeight() * startDirection.getDy()));
                midPoint = new DoublePoint((double)rect.getX2() + (endInset.getWidth() * endDirection.getDx()), (double)rect.getY2() + (endInset.getHeight() * endDirection.getDy()));
            }
            else
            {
                // Elbow point: the start moved by the full width and height along startDirection
                // only.
                midPoint = new DoublePoint((double)rect.getX() + rect.getWidth() * startDirection.getDx(), (double)rect.getY() + rect.getHeight() * startDirection.getDy());
            }
            points.addItem(midPoint);
        }
        points.addItem(new DoublePoint((double)rect.getX2(), (double)rect.getY2()));
        return points.toArray(new DoublePoint[0]);
    }

    /**
     * Same steps as arcFull, but only the start angle is shifted by the offset. Adjustment 3 keeps
     * the layout's end angle.
     */
    private static ConnectorLayout arcClockwise(SmartArtShape arcShape, ConnectorLayout layout, ArcParams arc)
    {
        arcShape.setPathType(66);
        double offset = layout.resolveAngleOffset(arc.getAngle());
        double startAngle = SmartArtMath.normalizeAngle(layout.getStartAngle() + offset);
        layout.withSpan(layout.getSpan() + arc.getRadius()).copyTo(layout);
        double thickness = (arc.getWidth() * 2.0) / layout.getSpan();
        double radiusRatio = arc.getRadius() / layout.getSpan();
        arcShape.getAdjustments().get_Item(0).setRawValue(MathUtil.round(thickness * 50000.0, 14));
        arcShape.getAdjustments().get_Item(1).setAngleValue((float)offset);
        arcShape.getAdjustments().get_Item(2).setAngleValue((float)startAngle);
        arcShape.getAdjustments().get_Item(3).setAngleValue((float)layout.getEndAngle());
        arcShape.getAdjustments().get_Item(4).setRawValue(MathUtil.round(radiusRatio * 50000.0, 14));
        return layout;
    }

    /**
     * Computes the framing rectangle for an Arc GeometryShape and
     * configures its path type and adjustment values based on invert/flip flags.
     *
     * @param arcShape  the Arc GeometryShape to configure
     * @param arc       the arc parameters with inset, radius, and angle data
     * @return framing rectangle for the arc shape
     */
    public static GeometryBounds computeArcFrame(SmartArtShape arcShape, ArcParams arc)
    {
        // Length is the frame length minus both insets. Thickness is twice the radius, except in
        // the case below that uses twice the width.
        double length = arc.getFrame().getLength() - arc.getLeadingInset() - arc.getTrailingInset();
        double thickness = arc.getRadius() * 2.0;
        if (arc.isInverted() && arc.isFlipped())
        {
            arcShape.setPathType(51);
        }
        else if(!arc.isInverted() && arc.isFlipped())
        {
            arcShape.setPathType(44);
        }
        else if(!arc.isInverted() || arc.isFlipped())
        {
            arcShape.setPathType(5);
            thickness = arc.getWidth() * 2.0;
        }
        else
        {
            arcShape.setPathType(45);
        }

        // Adjustments are written only when getShapeType() is not 5. Example: width 3 and radius 6
        // give 50000; angle 2 with min(length 40, thickness 12) gives about 16666.67.
        if (arcShape.getShapeType() != 5)
        {
            arcShape.getAdjustments().get_Item(0).setRawValue(MathUtil.round(arc.getWidth() / arc.getRadius() * 100000.0, 14));
            arcShape.getAdjustments().get_Item(1).setRawValue(MathUtil.round(arc.getAngle() / NumericOps.min(length, thickness) * 100000.0, 14));
        }

        // The frame is placed at the point from arcEndPoint, sized by the trimmed length and the
        // thickness.
        GeometryBounds rect = new GeometryBounds(arcEndPoint(arc).copy(), length, thickness);
        return rect;
    }

    /**
     * Mirror of arcClockwise: only the end angle is pulled back by the offset. Adjustment 3 keeps
     * the layout's start angle.
     */
    private static ConnectorLayout arcCounterClockwise(SmartArtShape arcShape, ConnectorLayout layout, ArcParams arc)
    {
        arcShape.setPathType(65);
        double offset = layout.resolveAngleOffset(arc.getAngle());
        double endAngle = SmartArtMath.normalizeAngle(layout.getEndAngle() - offset);
        layout.withSpan(layout.getSpan() + arc.getRadius()).copyTo(layout);
        double thickness = (arc.getWidth() * 2.0) / layout.getSpan();
        double radiusRatio = arc.getRadius() / layout.getSpan();
        arcShape.getAdjustments().get_Item(0).setRawValue(MathUtil.round(thickness * 50000.0, 14));
        arcShape.getAdjustments().get_Item(1).setAngleValue((float)offset);
        arcShape.getAdjustments().get_Item(2).setAngleValue((float)endAngle);
        arcShape.getAdjustments().get_Item(3).setAngleValue((float)layout.getStartAngle());
        arcShape.getAdjustments().get_Item(4).setRawValue(MathUtil.round(radiusRatio * 50000.0, 14));
        return layout;
    }

    private static void attachGeometry(GeometryShape shape, GeometryPath geom)
    {
        // The path is wrapped in a node named custGeom inside a new CustomGeometry, which is then
        // applied to the shape.
        CustomGeometry customGeometry = new CustomGeometry();
        EffectNode node = new EffectNode("custGeom", geom);
        customGeometry.addNode(node);
        CustomGeometryApplier.applyCustomGeometry(shape, customGeometry);
    }

    // Coordinates are converted from points to EMU (12700 per point).
    private static void addMoveTo(PathCommandList cmds, DoublePoint pt)
    {
        // Coordinates are rounded to 14 digits and converted with the invariant culture, so the
        // output does not depend on the current locale.
        MoveToCommand move = new MoveToCommand();
        ((MoveToCommand)move).getPoint().setX(NumberConverter.convert(MathUtil.round((double)pt.getX() * 12700.0, 14), CultureProvider.getInvariant()));
        ((MoveToCommand)move).getPoint().setY(NumberConverter.convert(MathUtil.round((double)pt.getY() * 12700.0, 14), CultureProvider.getInvariant()));
        cmds.addCommand(new EffectNode("moveTo", move));
    }

    private static void addLineTo(PathCommandList cmds, DoublePoint pt)
    {
        // Same conversion as addMoveTo, but the command is wrapped under the name lnTo.
        LineToCommand line = new LineToCommand();
        ((LineToCommand)line).getPoint().setX(NumberConverter.convert(MathUtil.round((double)pt.getX() * 12700.0, 14), CultureProvider.getInvariant()));
        ((LineToCommand)line).getPoint().setY(NumberConverter.convert(MathUtil.round((double)pt.getY() * 12700.0, 14), CultureProvider.getInvariant()));
        cmds.addCommand(new EffectNode("lnTo", line));
    }

    private static DoublePoint arcEndPoint(ArcParams arc)
    {
        // The head moves against the tangent direction by the leading inset, and the tail moves
        // along it by the trailing inset. Example: head (0,0), direction (1,0), leading inset 2
        // give (-2,0). The result is normalized() of the bounds built from the two points.
        GeometryBounds bounds = arc.getFrame().getBounds();
        Vector2D vector = bounds.getTangentInfo().getDirection();
        DoublePoint trimmedHead = new DoublePoint(bounds.getX() - (vector.getX() * arc.getLeadingInset()), bounds.getY() - (vector.getY() * arc.getLeadingInset()));
        DoublePoint trimmedTail = new DoublePoint(bounds.getX2() + (vector.getX() * arc.getTrailingInset()), bounds.getY2() + (vector.getY() * arc.getTrailingInset()));
        return new GeometryBounds(trimmedHead.copy(), trimmedTail.copy()).normalized();
    }

    public static GeometryBounds arcBounds(SmartArtShape arcShape, ArcParams arc)
    {
        // Width is the start-to-end diagonal minus both insets, and the height is 0. Example:
        // diagonal 50 with insets 5 and 10 gives 35.
        arcShape.setPathType(1);
        double diagonal = new GeometryBounds(arc.getStartPoint().copy(), arc.getEndPoint().copy()).getDiagonal();
        double shapeWidth = diagonal - arc.getLeadingInset() - arc.getTrailingInset();
        return new GeometryBounds(arcEndPoint(arc).copy(), shapeWidth, 0.0);
    }
}
