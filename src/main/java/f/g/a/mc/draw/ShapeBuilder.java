/*
 * Turns a plane's bounds and two colors into a list of shaded shape nodes, and also builds arcs,
 * ellipses and polyline nodes and snaps tiny coordinates to zero. buildPath picks the geometry
 * from planeType and the gradient direction from fillType. It wraps rectangles, triangles or
 * closed point lists in ShapeNode objects whose shape is a ShadingPattern, or a SolidBrush for
 * divider lines. createEllipse relies on computeArcAngles, which turns two points on an ellipse
 * into a start angle and a sweep in degrees stored on an EllipticalArc. Nodes nest as ShapeNode,
 * then PathBuilder, then PointList or EllipticalArc, and the class keeps no static state.
 */
package f.g.a.mc.draw;

import app.chart.Color2;
import app.layout.model.Bounds;
import app.layout.model.SolidBrush;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import java.util.ArrayList;

/**
 * Creates most common shapes.
 */
public class ShapeBuilder {
    /**
     * Builds the shaded nodes that make up a plane.
     *
     * @param colorA first gradient color
     * @param colorB second gradient color
     * @param size bounds of the plane
     * @param planeType layout of the plane (0 to 5)
     * @param fillType gradient variant of the layout
     * @return created shape nodes, empty for an empty size or an unknown type
     */
    public static ArrayList buildPath(Color2 colorA,
                                      Color2 colorB,
                                      Bounds size,
                                      int planeType,
                                      int fillType) {
        // Raw list of ShapeNode entries in drawing order. The caller receives it even when no
        // branch adds anything, so every early exit yields an empty list rather than null.
        ArrayList shapeList = new ArrayList();
        // Only exact zero is rejected; a negative width or height passes this check and reaches
        // the geometry below.
        if (size.width == 0 || size.height == 0)
            return shapeList;
        // Left unassigned here; every branch assigns the node and shading it uses before adding
        // them or before reaching the shared tail after its inner switch.
        ShapeNode planeNode;
        ShapeNode firstNode;
        ShadingPattern firstShading;
        ShadingPattern secondShading;
        // planeType picks the geometry; a value outside 0 to 5 matches no case and falls through
        // to the final return with an empty list.
        switch (planeType) {
            case 0:
                switch (fillType) {
                    case 1:
                        // Whole rectangle with a gradient running down the right edge from the top
                        // corner to the bottom corner, colorA given for the start point.
                        firstShading = new ShadingPattern(new FloatPoint(size.getRight(), size.y),
                                new FloatPoint(size.getRight(), size.getBottom()), colorA, colorB);
                        planeNode = ShapeNode.rect(size);
                        planeNode.shape = firstShading;
                        shapeList.add(planeNode);
                        break;
                    case 2:
                        // Same rectangle, but the gradient axis is the diagonal from the
                        // bottom-left corner up to the top-right corner.
                        firstShading = new ShadingPattern(new FloatPoint(size.x, size.getBottom()),
                                new FloatPoint(size.getRight(), size.y), colorA, colorB);
                        planeNode = ShapeNode.rect(size);
                        planeNode.shape = firstShading;
                        shapeList.add(planeNode);
                        break;
                    case 3: {
                        // Offset of the gradient end along the diagonal
                        double angle = Math.atan2(size.height, size.width);
                        // For a 4 by 3 plane the angle has sine 0.6 and tangent 0.75, so projected
                        // is 2.4, offsetX is 0.6 * 2.4 = 1.44 and offsetY is 0.75 * 1.44 = 1.08;
                        // in general offsetX is width times sine squared.
                        double projected = Math.sin(angle) * size.width;
                        float offsetX = (float) (Math.sin(angle) * projected);
                        float offsetY = (float) (Math.tan(angle) * offsetX);
                        // With the plane at the origin this runs from corner (4,0) to (2.56,1.92).
                        // That point lies on the top-left to bottom-right diagonal and is the foot
                        // of the perpendicular from that corner, so the gradient ends exactly on
                        // the split line.
                        firstShading = new ShadingPattern(new FloatPoint(size.getRight(), size.y),
                                new FloatPoint(size.getRight() - offsetX, size.getBottom() - offsetY),
                                colorA, colorB);
                        FloatPoint origin = size.getLocation();
                        firstNode = new ShapeNode();
                        PathBuilder firstPath = new PathBuilder();
                        // Closing the path turns the three points (top-left, top-right,
                        // bottom-right) into a filled triangle covering the upper-right half.
                        firstPath.closed = true;
                        firstNode.addChild(firstPath);
                        firstPath.addChild(new PointList(new float[]{origin.x, origin.y,
                                size.getRight(), size.y, size.getRight(), size.getBottom()}));
                        firstNode.shape = firstShading;
                        shapeList.add(firstNode);
                        // The diagonal is added between the two triangles with a solid colorB
                        // brush, so it comes after the upper triangle and before the lower one in
                        // the list.
                        ShapeNode divider = ShapeNode.line(new FloatPoint(size.getRight(), size.getBottom()),
                                new FloatPoint(size.x, size.y));
                        divider.shape = new SolidBrush(colorB);
                        shapeList.add(divider);
                        // Mirror of the first gradient: from the bottom-left corner to (1.44,1.08)
                        // in the 4 by 3 example, again the perpendicular foot on the same
                        // diagonal.
                        secondShading = new ShadingPattern(new FloatPoint(size.x, size.getBottom()),
                                new FloatPoint(size.x + offsetX, size.y + offsetY), colorA, colorB);
                        FloatPoint corner = size.getLocation();
                        planeNode = new ShapeNode();
                        PathBuilder secondPath = new PathBuilder();
                        secondPath.closed = true;
                        planeNode.addChild(secondPath);
                        secondPath.addChild(new PointList(new float[]{size.getRight(), size.getBottom(),
                                size.x, size.getBottom(), corner.x, corner.y}));
                        planeNode.shape = secondShading;
                        shapeList.add(planeNode);
                        break;
                    }
                    // An unsupported fillType exits before anything is added, so the list is
                    // empty.
                    default:
                        return shapeList;
                }
                break;
            case 1:
                switch (fillType) {
                    case 1:
                        // planeType 1 shades the whole rectangle along the top-left to
                        // bottom-right diagonal for fillType 1 and in the reverse direction for
                        // fillType 2.
                        firstShading = new ShadingPattern(size.getLocation(),
                                new FloatPoint(size.getRight(), size.getBottom()), colorA, colorB);
                        planeNode = ShapeNode.rect(size);
                        planeNode.shape = firstShading;
                        shapeList.add(planeNode);
                        break;
                    case 2:
                        firstShading = new ShadingPattern(new FloatPoint(size.getRight(), size.getBottom()),
                                size.getLocation(), colorA, colorB);
                        planeNode = ShapeNode.rect(size);
                        planeNode.shape = firstShading;
                        shapeList.add(planeNode);
                        break;
                    case 3: {
                        // Offset of the gradient end along the diagonal
                        double angle = Math.atan2(size.height, size.width);
                        double projected = Math.sin(angle) * size.width;
                        float offsetX = (float) (Math.sin(angle) * projected);
                        float offsetY = (float) (Math.tan(angle) * offsetX);
                        // Same offsets as planeType 0 but for the other diagonal. In the 4 by 3
                        // example at the origin the gradient runs from (0,0) to (1.44,1.92), the
                        // perpendicular foot on the bottom-left to top-right diagonal.
                        firstShading = new ShadingPattern(size.getLocation(),
                                new FloatPoint(size.x + offsetX, size.getBottom() - offsetY), colorA, colorB);
                        FloatPoint origin = size.getLocation();
                        firstNode = new ShapeNode();
                        PathBuilder firstPath = new PathBuilder();
                        firstPath.closed = true;
                        firstNode.addChild(firstPath);
                        firstPath.addChild(new PointList(new float[]{origin.x, origin.y,
                                size.getRight(), size.y, size.x, size.getBottom()}));
                        firstNode.shape = firstShading;
                        shapeList.add(firstNode);
                        // Divider runs from bottom-left to top-right, between the upper-left
                        // triangle added above and the lower-right one added next.
                        ShapeNode divider = ShapeNode.line(new FloatPoint(size.x, size.getBottom()),
                                new FloatPoint(size.getRight(), size.y));
                        divider.shape = new SolidBrush(colorB);
                        shapeList.add(divider);
                        // Ends at (2.56,1.08) in the example, the foot of the perpendicular from
                        // the bottom-right corner onto the divider.
                        secondShading = new ShadingPattern(new FloatPoint(size.getRight(), size.getBottom()),
                                new FloatPoint(size.getRight() - offsetX, size.y + offsetY), colorA, colorB);
                        planeNode = new ShapeNode();
                        PathBuilder secondPath = new PathBuilder();
                        secondPath.closed = true;
                        planeNode.addChild(secondPath);
                        secondPath.addChild(new PointList(new float[]{size.getRight(), size.getBottom(),
                                size.getRight(), size.y, size.x, size.getBottom()}));
                        planeNode.shape = secondShading;
                        shapeList.add(planeNode);
                        break;
                    }
                    default:
                        return shapeList;
                }
                break;
            case 2: {
                // Four triangles meeting in the center, each shaded from its outer edge
                FloatPoint center = new FloatPoint((size.getRight() + size.x) / 2f,
                        (size.getBottom() + size.y) / 2f);
                FloatPoint topLeft = new FloatPoint(size.x, size.y);
                FloatPoint topRight = new FloatPoint(size.getRight(), size.y);
                FloatPoint bottomRight = new FloatPoint(size.getRight(), size.getBottom());
                FloatPoint bottomLeft = new FloatPoint(size.x, size.getBottom());
                // Each of the four triangles starts with colorB at its outer edge and reaches
                // colorA at the center line, the reverse color order of the other layouts; this
                // layout ignores fillType.
                firstShading = new ShadingPattern(new FloatPoint(size.x, size.y),
                        new FloatPoint(center.x, size.y), colorB, colorA);
                // Triangles are added left, top, right, bottom; this left one is shaded
                // horizontally from the left edge to center.x.
                planeNode = ShapeNode.trianglePath(topLeft, center, bottomLeft);
                planeNode.shape = firstShading;
                shapeList.add(planeNode);
                firstShading = new ShadingPattern(new FloatPoint(size.x, size.y),
                        new FloatPoint(size.x, center.y), colorB, colorA);
                // The top triangle is shaded vertically from the top edge down to center.y, the
                // right one from the right edge to center.x, the bottom one from the bottom edge
                // up to center.y.
                planeNode = ShapeNode.trianglePath(topLeft, center, topRight);
                planeNode.shape = firstShading;
                shapeList.add(planeNode);
                firstShading = new ShadingPattern(new FloatPoint(size.getRight(), size.y),
                        new FloatPoint(center.x, size.y), colorB, colorA);
                planeNode = ShapeNode.trianglePath(topRight, center, bottomRight);
                planeNode.shape = firstShading;
                shapeList.add(planeNode);
                firstShading = new ShadingPattern(new FloatPoint(size.getRight(), size.getBottom()),
                        new FloatPoint(size.getRight(), center.y), colorB, colorA);
                planeNode = ShapeNode.trianglePath(bottomRight, center, bottomLeft);
                planeNode.shape = firstShading;
                shapeList.add(planeNode);
                break;
            }
            case 3: {
                // Two triangles split along a diagonal
                FloatPoint topLeft = new FloatPoint(size.x, size.y);
                FloatPoint topRight = new FloatPoint(size.getRight(), size.y);
                FloatPoint bottomRight = new FloatPoint(size.getRight(), size.getBottom());
                FloatPoint bottomLeft = new FloatPoint(size.x, size.getBottom());
                // fillTypes 1 and 4 split along the top-left to bottom-right diagonal, 2 and 3
                // along the bottom-left to top-right one. Each case adds the first triangle itself
                // and leaves the second in planeNode and secondShading for the lines after the
                // switch.
                switch (fillType) {
                    case 1:
                        firstShading = new ShadingPattern(topLeft, topRight, colorA, colorB);
                        firstNode = ShapeNode.trianglePath(topLeft, topRight, bottomRight);
                        firstNode.shape = firstShading;
                        shapeList.add(firstNode);
                        secondShading = new ShadingPattern(topLeft, bottomLeft, colorA, colorB);
                        planeNode = ShapeNode.trianglePath(topLeft, bottomLeft, bottomRight);
                        break;
                    case 2:
                        firstShading = new ShadingPattern(topLeft, topRight, colorB, colorA);
                        firstNode = ShapeNode.trianglePath(topLeft, topRight, bottomLeft);
                        firstNode.shape = firstShading;
                        shapeList.add(firstNode);
                        secondShading = new ShadingPattern(topLeft, bottomLeft, colorA, colorB);
                        planeNode = ShapeNode.trianglePath(topRight, bottomLeft, bottomRight);
                        break;
                    case 3:
                        // fillType 3 shades both halves from the bottom-left corner, the upper
                        // triangle upward and the lower one rightward.
                        firstShading = new ShadingPattern(bottomLeft, topLeft, colorA, colorB);
                        firstNode = ShapeNode.trianglePath(topLeft, topRight, bottomLeft);
                        firstNode.shape = firstShading;
                        shapeList.add(firstNode);
                        secondShading = new ShadingPattern(bottomLeft, bottomRight, colorA, colorB);
                        planeNode = ShapeNode.trianglePath(topRight, bottomLeft, bottomRight);
                        break;
                    case 4:
                        // fillType 4 starts both gradients with colorB, at the top-right and
                        // bottom-left corners.
                        firstShading = new ShadingPattern(topRight, bottomRight, colorB, colorA);
                        firstNode = ShapeNode.trianglePath(topLeft, topRight, bottomRight);
                        firstNode.shape = firstShading;
                        shapeList.add(firstNode);
                        secondShading = new ShadingPattern(bottomLeft, bottomRight, colorB, colorA);
                        planeNode = ShapeNode.trianglePath(topLeft, bottomLeft, bottomRight);
                        break;
                    default:
                        return shapeList;
                }
                // Shared tail for the second triangle; reached only for a supported fillType,
                // since the default case returns first.
                planeNode.shape = secondShading;
                shapeList.add(planeNode);
                break;
            }
            case 4:
                switch (fillType) {
                    case 1:
                        // planeType 4 shades the whole rectangle vertically: top to bottom for
                        // fillType 1, bottom to top for fillType 2.
                        secondShading = new ShadingPattern(size.getLocation(),
                                new FloatPoint(size.x, size.getBottom()), colorA, colorB);
                        planeNode = ShapeNode.rect(size);
                        break;
                    case 2:
                        secondShading = new ShadingPattern(new FloatPoint(size.x, size.getBottom()),
                                size.getLocation(), colorA, colorB);
                        planeNode = ShapeNode.rect(size);
                        break;
                    case 3:
                        // Upper and lower half, both shaded towards the middle
                        firstShading = new ShadingPattern(size.getLocation(),
                                new FloatPoint(size.x, size.height / 2f + size.y), colorA, colorB);
                        // Upper half spans from the top edge to y + height/2 and is shaded
                        // downward to the middle.
                        firstNode = ShapeNode.rect(new Bounds(size.getLocation(),
                                new Vector2F(size.width, size.height / 2f)));
                        firstNode.shape = firstShading;
                        shapeList.add(firstNode);
                        // Lower half is shaded from the bottom edge up to the middle, so colorA
                        // sits at both outer edges and colorB meets along the center line; for
                        // height 10 at y 0 both gradients end at y 5 and the halves cover 0-5 and
                        // 5-10.
                        secondShading = new ShadingPattern(new FloatPoint(size.x, size.getBottom()),
                                new FloatPoint(size.x, size.height / 2f + size.y), colorA, colorB);
                        float halfHeight = size.height / 2f;
                        planeNode = ShapeNode.rect(new Bounds(size.x, size.y + halfHeight,
                                size.width, halfHeight));
                        break;
                    default:
                        return shapeList;
                }
                planeNode.shape = secondShading;
                shapeList.add(planeNode);
                break;
            case 5:
                switch (fillType) {
                    case 1:
                        // planeType 5 is the horizontal counterpart of planeType 4: left to right
                        // for fillType 1, right to left for fillType 2.
                        secondShading = new ShadingPattern(size.getLocation(),
                                new FloatPoint(size.getRight(), size.y), colorA, colorB);
                        planeNode = ShapeNode.rect(size);
                        break;
                    case 2:
                        secondShading = new ShadingPattern(new FloatPoint(size.getRight(), size.y),
                                size.getLocation(), colorA, colorB);
                        planeNode = ShapeNode.rect(size);
                        break;
                    case 3:
                        // Left and right half, both shaded towards the middle
                        firstShading = new ShadingPattern(size.getLocation(),
                                new FloatPoint(size.getRight() - size.width / 2f, size.y), colorA, colorB);
                        // Left half is width/2 wide and is shaded from the left edge to the
                        // middle.
                        firstNode = ShapeNode.rect(new Bounds(size.x, size.y, size.width / 2f, size.height));
                        firstNode.shape = firstShading;
                        shapeList.add(firstNode);
                        // For width 8 at x 0 the left half covers 0-4 and the right half 4-8, and
                        // both gradients end at x 4, the value getRight() - width/2 gives.
                        secondShading = new ShadingPattern(new FloatPoint(size.getRight(), size.y),
                                new FloatPoint(size.getRight() - size.width / 2f, size.y), colorA, colorB);
                        float halfWidth = size.width / 2f;
                        planeNode = ShapeNode.rect(new Bounds(size.x + halfWidth, size.y,
                                halfWidth, size.height));
                        break;
                    default:
                        return shapeList;
                }
                planeNode.shape = secondShading;
                shapeList.add(planeNode);
                break;
        }
        // Normal exit for every supported combination, and also for an unknown planeType.
        return shapeList;
    }

    /**
     * Snaps coordinates closer to zero than 0.0001 to exactly zero.
     * @param points to work on
     */
    public static void snapNearZero(FloatPoint[] points){
        // Each point is handled on its own; a null array or null element throws
        // NullPointerException when dereferenced.
        boolean modified;
        for(int i=0;i<points.length;i++){
            modified=false;
            FloatPoint p = points[i];
            // The test is strict, so 0.00005 and -0.00005 become 0 while exactly 0.0001 is kept.
            if(Math.abs(p.x) < 0.0001f){
                p.x=0f;
                modified=true;
            }
            if(Math.abs(p.y) < 0.0001f){
                p.y=0f;
                modified=true;
            }
            // The coordinates were already zeroed on the existing object above, so any other
            // holder of that FloatPoint sees the change; the slot also receives a new point with
            // the same values.
            if(modified)
                points[i] = new FloatPoint(p.x,p.y);
        }
    }

    /**
     * Assumes arc data points are on the ellipse plane.
     * @param ellipseBounds bounds of the ellipse
     * @param p0 start point of arc
     * @param p1 end point of arc
     * @return created arc properties
     */
    public static EllipticalArc computeArcAngles(Bounds ellipseBounds, FloatPoint p0, FloatPoint p1) {
        ////Center
        float ruX = ellipseBounds.width/2f;
        // Radii and center of the ellipse; cX and cY only feed the angle computation below.
        float ruY = ellipseBounds.height/2f;
        float cX = ellipseBounds.x+ruX;
        float cY = ellipseBounds.y+ruY;
        ////Plotting arc from angle values
        float a0 = (float) Math.atan2((cY - p0.y),(p0.x - cX));
        float a1 = (float) Math.atan2((cY - p1.y), (p1.x - cX));
        ////
        EllipticalArc arcData = new EllipticalArc();
        // The arc takes the bounds' location and size, not the computed center and radii.
        arcData.center = ellipseBounds.getLocation();
        arcData.dimensions = ellipseBounds.getSize();
        // Start angle is stored in degrees with its sign flipped; in the example 0 radians gives
        // 0.
        arcData.xRotationAngle = (float)Math.toDegrees(-a0);
        // Adding a full turn when a1 is smaller keeps the span within 0 to 2pi, measured from a0
        // in the positive direction. With p0 at (5,0) and p1 at (10,5), a0 is pi/2 and a1 is 0, so
        // a1 becomes 2pi and the span is 3pi/2.
        if(a1<a0)
            a1+=(float)Math.PI*2;
        float spanAngle = a1-a0;
        // Equal angles mean a full ellipse and give a positive 360; any other span is converted to
        // degrees and negated, so the two examples give -90 and -270.
        if(spanAngle==0)
            spanAngle=360f;
        else
            spanAngle=(float)Math.toDegrees(-spanAngle);
        arcData.sweepAmount = spanAngle;
        return arcData;
    }

    /**
     * Builds a node holding one path whose single child is an elliptical arc over the given
     * bounds.
     */
    public static ShapeNode createEllipse(Bounds bounds) {
        ShapeNode arc = new ShapeNode();
        CompositeNode path = new PathBuilder();
        arc.addChild(path);
        // Both ends use the same zero point, so a0 equals a1 and computeArcAngles reports a 360
        // degree sweep, a closed ellipse.
        EllipticalArc data = computeArcAngles(bounds, FloatPoint.zero(), FloatPoint.zero());
        path.addChild(data);
        return arc;
    }

    /**
     * Collects one path per polyline under a single node, all sharing the same closePath flag; an
     * empty array gives a node with no children, and no brush or shading is set here.
     */
    public static ShapeNode fromPolylines(FloatPoint[][] polylines,boolean closePath) {
        ShapeNode planeNode = new ShapeNode();
        for(int i=0;i<polylines.length;i++){
            // Children follow the order of the input polylines.
            CompositeNode p = PathBuilder.fromPoints(polylines[i],closePath);
            planeNode.addChild(p);
        }
        return planeNode;
    }
}
