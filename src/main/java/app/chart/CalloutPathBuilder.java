/*
 * Builds and draws callout shapes for an annotation around the box held in the bounds field. The
 * target point for the callout comes from the annotation's adjustment rows, or else from fixed
 * fallback fractions that a non-zero data point overrides. The two build methods return a Path2
 * outline, either with straight edges or with rounded corners, and pick the side for the pointer
 * from the angle between the box center and the target. The three draw methods fill a rectangle
 * through the renderer and then stroke leader segments. Each build and draw method works on
 * MathUtil2.copyOf(this.bounds) and runs the same adjustment-count test before deciding its
 * offsets.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.office.chart.graphics.core.geom.FillStyle;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import app.office.chart.model.draw.StrokeStyle;

/**
 * Holds the renderer, annotation and bounds passed to the constructor; apart from circumscribeRect
 * no method takes arguments, so every result depends on these fields at the moment of the call.
 */
public class CalloutPathBuilder {

    /**
     * Target of the fill and stroke calls in the three draw methods; the build methods only return
     * paths and never use it.
     */
    public AbstractGraphicsContext renderer;
    /**
     * Supplies the adjustment rows, attribute values, data point, index and fill and stroke style
     * factories read by the build and draw methods.
     */
    public Annotation4 annotation;
    /**
     * Box the callout is laid out around; each build and draw method reads it through
     * MathUtil2.copyOf before changing any coordinate.
     */
    public Bounds bounds;
    
    // Scales the rectangle by sqrt(2) around its center.
    public final Bounds circumscribeRect(Bounds rect) {
        // Worked example: rect (0, 0, 100, 50) gives halves 50 and 25, outer halves of about 70.71
        // and 35.36, and a result of about (-20.71, -10.36, 141.42, 70.71) around the unchanged
        // center (50, 25).
        float halfWidth = rect.width/2;
        float halfHeight = rect.height/2;
        float halfOuterWidth = (float) Math.sqrt(2) * halfWidth;
        // Scaling by halfHeight/halfWidth keeps the aspect ratio, so this equals
        // sqrt(2)*halfHeight; a zero width makes this 0/0, which is NaN in float arithmetic.
        float halfOuterHeight = halfOuterWidth*halfHeight/halfWidth;

        FloatPoint p = FloatPoint.zero();
        p.x = rect.x + rect.width/2;
        p.y = rect.y + rect.height/2;

        return new Bounds(p.x-halfOuterWidth, p.y-halfOuterHeight, halfOuterWidth*2, halfOuterHeight*2);
    }
    
    /**
     * Returns either a rectangle or one closed seven-point polygon; read around the outline,
     * pnts[6], pnts[0] and pnts[1] form the pointer, with pnts[0] as the tip and the other two as
     * base points on an edge of the box.
     */
    public final Path2 buildBubblePath() {
        // Builds a speech-bubble outline: a plain rectangle when the data point lies inside the bounds,
        // otherwise a 7-vertex shape with a pointer towards it.
        
        Bounds bounds = MathUtil2.copyOf(this.bounds);
        
        Path2 bubblePath = new Path2();
        // Filled only on the pointer path; the early rectangle return never reads it.
        FloatPoint[] pnts = new FloatPoint[7];

        FloatPoint center = FloatPoint.zero();

        // The center is taken before bounds.x or bounds.y may move below, so xOut and yOut are
        // measured from the box as it was given.
        center.x = bounds.x + bounds.width/2;
        center.y = bounds.y + bounds.height/2;

        float yOut, xOut;

        float xOverflowRatio, yOverflowRatio;

        // dataPoint refers to the annotation's own FloatPoint object, so the assignments in the
        // adjusted branch change annotation.dataFormat for every later reader.
        FloatPoint dataPoint = this.annotation.dataFormat;
        // First, let's find out whether our data point lies outside of this rectangle.
        // If yes, we'll need to create (typically) a 7-vertex shape.
        // Otherwise, 4-vertex rectangle is enough.

        if (this.annotation.getAdjustments().getCount() == CellText.byteWidthOf(this.annotation.index)) {
            // a and b act as offsets from the center in units of width and height; for example a =
            // 0.8 on a width of 100 puts the target 80 right of center.
            float a = ByteUtil.toFraction(this.annotation.getAdjustments().getRow(0).getValue());
            float b = ByteUtil.toFraction(this.annotation.getAdjustments().getRow(1).getValue());

            xOverflowRatio = a;
            yOverflowRatio = b;

            // Calculations.absScaleOffset takes the ratio, the full size and half the size; the
            // rectangle test below compares its results with the full width and height.
            xOut = Calculations.absScaleOffset(xOverflowRatio, bounds.width, bounds.width/2);
            yOut = Calculations.absScaleOffset(yOverflowRatio, bounds.height, bounds.height/2);

            dataPoint.x = center.x+a*bounds.width;
            dataPoint.y = center.y+b*bounds.height;

            // Only the origin moves, not the size, so a target left of or above the box slides the
            // box toward it, while a target right of or below it leaves bounds untouched.
            if (dataPoint.x < bounds.x)
                bounds.x = dataPoint.x;
            if (dataPoint.y < bounds.y)
                bounds.y = dataPoint.y;
        }
        else {
            // Fallback ratios for the case where the adjustment count does not match;
            // xOverflowRatio 0 with a positive yOverflowRatio sends the angle choice below into
            // the 180-minus branch.
            xOverflowRatio = 0.f;
            yOverflowRatio = 1.6f;

            xOut = Calculations.absScaleOffset(xOverflowRatio, bounds.width, bounds.width / 2);
            yOut = Calculations.absScaleOffset(yOverflowRatio, bounds.height, bounds.height / 2);

            // A non-zero data point replaces the fallback: xOut becomes half the width plus the
            // target's horizontal distance from center, so a width of 100 and a target 80 right of
            // center give xOut 130 and, below, xOverflowRatio 0.8.
            if (!dataPoint.isZero()) {
                xOut = bounds.width/2+Math.abs(dataPoint.x-center.x);
                yOut = bounds.height/2+Math.abs(dataPoint.y - center.y);
                // The ratio recovers the offset as a share of the size and takes its sign from the
                // side of the center the target lies on; only those signs are read later, by the
                // quadrant choice.
                xOverflowRatio = (xOut - bounds.width/2)/bounds.width;
                if (dataPoint.x < center.x)
                    xOverflowRatio = -xOverflowRatio;
                yOverflowRatio = (yOut - bounds.height/2)/bounds.height;
                if (dataPoint.y < center.y)
                    yOverflowRatio = -yOverflowRatio;

                if (dataPoint.x < bounds.x)
                    bounds.x = dataPoint.x;
                if (dataPoint.y < bounds.y)
                    bounds.y = dataPoint.y;
            }

        }

        // Both extents within the box mean the target is at most half the width and half the
        // height from center; for example a 100x50 box with target offset (30, 10) gives xOut 80
        // and yOut 35, and a plain rectangle is returned.
        if (xOut <= bounds.width && yOut <= bounds.height) {
            bubblePath.addRect(bounds);
            return bubblePath;
        }

        // Angle of the width/height ratio, in the degrees used by the branch comments; it divides
        // each quadrant into the part where the pointer's base sits on a vertical side and the
        // part where it sits on a horizontal side.
        float w_h_angle = (float) Calculations.atanScaled(bounds.width/bounds.height, 180, Math.PI);

        float rotationAngle;
        // The signs pick the quadrant: both positive use the base angle, x not positive with y
        // positive use 180 minus it, x negative with y not positive use 180 plus it, and every
        // other case, including x positive with y not positive, uses 360 minus it.
        if (xOverflowRatio > 0 && yOverflowRatio > 0)
            rotationAngle = (float) Calculations.atanScaled(yOut/xOut, 180, Math.PI);
        else if (xOverflowRatio <= 0 && yOverflowRatio > 0)
            rotationAngle = 180 - (float) Calculations.atanScaled(yOut/xOut, 180, Math.PI);
        else if (xOverflowRatio < 0 && yOverflowRatio <= 0)
            rotationAngle = 180 + (float) Calculations.atanScaled(yOut/xOut, 180, Math.PI);
        else
            rotationAngle = 360 - (float) Calculations.atanScaled(yOut/xOut, 180, Math.PI);

        // From 0 to 90-w_h_angle
        if (rotationAngle >= 0 && rotationAngle <= 90-w_h_angle) {
            // Tip at the offset point; the base lies on the right edge between 58% and 83% of the
            // height, and the outline then runs bottom-right, bottom-left, top-left and top-right.
            pnts[0] = new FloatPoint(bounds.x+xOut, bounds.y+yOut);
            pnts[1] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height*0.83f);
            pnts[2] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height);
            pnts[3] = new FloatPoint(bounds.x, bounds.y+bounds.height);
            pnts[4] = new FloatPoint(bounds.x, bounds.y);
            pnts[5] = new FloatPoint(bounds.x+bounds.width, bounds.y);
            pnts[6] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height*0.58f);
        }
        // From 90-w_h_angle to 90
        else if (rotationAngle >= 90-w_h_angle && rotationAngle <= 90) {
            // Base on the bottom edge between 58% and 83% of the width. A shared endpoint such as
            // exactly 90-w_h_angle goes to the earlier branch, because the else-if chain stops at
            // the first match.
            pnts[0] = new FloatPoint(bounds.x+xOut, bounds.y+yOut);
            pnts[1] = new FloatPoint(bounds.x+bounds.width*0.58f, bounds.y + bounds.height);
            pnts[2] = new FloatPoint(bounds.x, bounds.y + bounds.height);
            pnts[3] = new FloatPoint(bounds.x, bounds.y);
            pnts[4] = new FloatPoint(bounds.x+bounds.width, bounds.y);
            pnts[5] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height);
            pnts[6] = new FloatPoint(bounds.x+bounds.width*0.83f, bounds.y + bounds.height);
        }
        // From 90 to 90+w_h_angle
        else if (rotationAngle > 90 && rotationAngle <= 90+w_h_angle) {
            // Here xOut - width equals the target's distance from center minus half the width, so
            // bounds.x + x_out_width lands on the box's left edge as given, after the origin moved
            // to the target; the box keeps its place and the tip sits at bounds.x.
            if (xOut > bounds.width) {
                float x_out_width = xOut-bounds.width;
                pnts[0] = new FloatPoint(bounds.x, bounds.y+yOut);
                pnts[1] = new FloatPoint(bounds.x+x_out_width+bounds.width*0.17f, bounds.y + bounds.height);
                pnts[2] = new FloatPoint(bounds.x+x_out_width, bounds.y + bounds.height);
                pnts[3] = new FloatPoint(bounds.x+x_out_width, bounds.y);
                pnts[4] = new FloatPoint(bounds.x + xOut, bounds.y);
                pnts[5] = new FloatPoint(bounds.x+xOut, bounds.y + bounds.height);
                pnts[6] = new FloatPoint(bounds.x+x_out_width+bounds.width*0.42f, bounds.y + bounds.height);
            }
            else {
                // Target within the box's width but below it: bounds.x + width - xOut equals
                // center.x minus the offset, which is the target's x on the left of center.
                pnts[0] = new FloatPoint(bounds.x+bounds.width-xOut, bounds.y+yOut);
                pnts[1] = new FloatPoint(bounds.x+bounds.width*0.17f, bounds.y + bounds.height);
                pnts[2] = new FloatPoint(bounds.x, bounds.y + bounds.height);
                pnts[3] = new FloatPoint(bounds.x, bounds.y);
                pnts[4] = new FloatPoint(bounds.x + bounds.width, bounds.y);
                pnts[5] = new FloatPoint(bounds.x + bounds.width, bounds.y + bounds.height);
                pnts[6] = new FloatPoint(bounds.x+bounds.width*0.42f, bounds.y + bounds.height);
            }
        }
        // From 90+w_h_angle to 180
        else if (rotationAngle >= 90+w_h_angle && rotationAngle <= 180) {
            // Base on the left side of the shifted box between 58% and 83% of the height, with the
            // tip at the moved origin's x.
            float x_out_width = xOut-bounds.width;
            pnts[0] = new FloatPoint(bounds.x, bounds.y+yOut);
            pnts[1] = new FloatPoint(bounds.x+x_out_width, bounds.y+bounds.height*0.58f);
            pnts[2] = new FloatPoint(bounds.x+x_out_width, bounds.y);
            pnts[3] = new FloatPoint(bounds.x+xOut, bounds.y);
            pnts[4] = new FloatPoint(bounds.x+xOut, bounds.y+bounds.height);
            pnts[5] = new FloatPoint(bounds.x+x_out_width, bounds.y+bounds.height);
            pnts[6] = new FloatPoint(bounds.x+x_out_width, bounds.y+bounds.height*0.83f);
        }
        // From 180 to 180+90-w_h_angle
        else if (rotationAngle > 180 && rotationAngle <= 90-w_h_angle+180) {
            // Target beyond the top and left: both origin moves happened, so the tip is bounds.x,
            // bounds.y itself, and the box is shifted back by both overflow amounts. The base is
            // on its left edge between 17% and 42% of the height.
            if (yOut > bounds.height) {
                float x_out_width = xOut-bounds.width;
                float y_out_height = yOut-bounds.height;
                pnts[0] = new FloatPoint(bounds.x, bounds.y);
                pnts[1] = new FloatPoint(bounds.x+x_out_width, bounds.y+y_out_height+bounds.height*0.17f);
                pnts[2] = new FloatPoint(bounds.x+x_out_width, bounds.y+y_out_height);
                pnts[3] = new FloatPoint(bounds.x+xOut, bounds.y+y_out_height);
                pnts[4] = new FloatPoint(bounds.x+xOut, bounds.y+yOut);
                pnts[5] = new FloatPoint(bounds.x+x_out_width, bounds.y+yOut);
                pnts[6] = new FloatPoint(bounds.x+x_out_width, bounds.y+y_out_height+bounds.height*0.42f);
            }
            else {
                float x_out_width = xOut-bounds.width;
                // Target within the box's height: bounds.y + height - yOut equals center.y minus
                // the offset, the target's y above center.
                pnts[0] = new FloatPoint(bounds.x, bounds.y+bounds.height-yOut);
                pnts[1] = new FloatPoint(bounds.x+x_out_width, bounds.y + bounds.height*0.17f);
                pnts[2] = new FloatPoint(bounds.x+x_out_width, bounds.y);
                pnts[3] = new FloatPoint(bounds.x+xOut, bounds.y);
                pnts[4] = new FloatPoint(bounds.x+xOut, bounds.y+bounds.height);
                pnts[5] = new FloatPoint(bounds.x+x_out_width, bounds.y+bounds.height);
                pnts[6] = new FloatPoint(bounds.x+x_out_width, bounds.y + bounds.height*0.42f);
            }
        }
        // From 180+90-w_h_angle to 270
        else if (rotationAngle >= 90-w_h_angle+180 && rotationAngle <= 270) {
            // Base on the top edge of the shifted box between 17% and 42% of the width, with the
            // tip at the moved origin.
            if (xOut > bounds.width) {
                float x_out_width = xOut-bounds.width;
                float y_out_height = yOut-bounds.height;
                pnts[0] = new FloatPoint(bounds.x, bounds.y);
                pnts[1] = new FloatPoint(bounds.x+x_out_width+bounds.width*0.42f, bounds.y + y_out_height);
                pnts[2] = new FloatPoint(bounds.x + xOut, bounds.y + y_out_height);
                pnts[3] = new FloatPoint(bounds.x + xOut, bounds.y + yOut);
                pnts[4] = new FloatPoint(bounds.x + x_out_width, bounds.y + yOut);
                pnts[5] = new FloatPoint(bounds.x + x_out_width, bounds.y + y_out_height);
                pnts[6] = new FloatPoint(bounds.x + x_out_width+bounds.width*0.17f, bounds.y + y_out_height);
            }
            else {
                float y_out_height = yOut-bounds.height;
                // Target within the width: the tip x is mirrored as width - xOut, and only the
                // vertical shift y_out_height applies to the box.
                pnts[0] = new FloatPoint(bounds.x+bounds.width-xOut, bounds.y);
                pnts[1] = new FloatPoint(bounds.x+bounds.width*0.42f, bounds.y + y_out_height);
                pnts[2] = new FloatPoint(bounds.x+bounds.width, bounds.y + y_out_height);
                pnts[3] = new FloatPoint(bounds.x+bounds.width, bounds.y + yOut);
                pnts[4] = new FloatPoint(bounds.x, bounds.y + yOut);
                pnts[5] = new FloatPoint(bounds.x, bounds.y + y_out_height);
                pnts[6] = new FloatPoint(bounds.x + bounds.width*0.17f, bounds.y + y_out_height);
            }
        }
        // From 270 to 270+w_h_angle
        else if (rotationAngle > 270 && rotationAngle <= 270+w_h_angle) {
            // Base on the top edge between 58% and 83% of the width; the tip keeps bounds.x + xOut
            // because the target lies right of center and only the origin's y moved.
            float y_out_height = yOut-bounds.height;
            pnts[0] = new FloatPoint(bounds.x+xOut, bounds.y);
            pnts[1] = new FloatPoint(bounds.x+bounds.width*0.83f, bounds.y+y_out_height);
            pnts[2] = new FloatPoint(bounds.x+bounds.width, bounds.y+y_out_height);
            pnts[3] = new FloatPoint(bounds.x+bounds.width, bounds.y+yOut);
            pnts[4] = new FloatPoint(bounds.x, bounds.y+yOut);
            pnts[5] = new FloatPoint(bounds.x, bounds.y+y_out_height);
            pnts[6] = new FloatPoint(bounds.x+bounds.width*0.58f, bounds.y+y_out_height);
        }
        // From 270+w_h_angle to 360
        else if (rotationAngle >= 270+w_h_angle && rotationAngle <= 360) {
            // Base on the right edge between 17% and 42% of the height of the box shifted down by
            // y_out_height, with the tip on the moved top.
            if (yOut > bounds.height) {
                float y_out_height = yOut-bounds.height;
                pnts[0] = new FloatPoint(bounds.x+xOut, bounds.y);
                pnts[1] = new FloatPoint(bounds.x+bounds.width, bounds.y+y_out_height+bounds.height*0.42f);
                pnts[2] = new FloatPoint(bounds.x+bounds.width, bounds.y+yOut);
                pnts[3] = new FloatPoint(bounds.x, bounds.y+yOut);
                pnts[4] = new FloatPoint(bounds.x, bounds.y+y_out_height);
                pnts[5] = new FloatPoint(bounds.x+bounds.width, bounds.y+y_out_height);
                pnts[6] = new FloatPoint(bounds.x+bounds.width, bounds.y+y_out_height+bounds.height*0.17f);
            }
            else {
                // Target within the height: the tip y is mirrored as height - yOut, and the box is
                // not shifted.
                pnts[0] = new FloatPoint(bounds.x+xOut, bounds.y+bounds.height-yOut);
                pnts[1] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height*0.42f);
                pnts[2] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height);
                pnts[3] = new FloatPoint(bounds.x, bounds.y+bounds.height);
                pnts[4] = new FloatPoint(bounds.x, bounds.y);
                pnts[5] = new FloatPoint(bounds.x+bounds.width, bounds.y);
                pnts[6] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height*0.17f);
            }
        }
        // The seven points are added in array order as one polygon, so the pointer falls between
        // pnts[6] and pnts[1].
        bubblePath.addPolygon(pnts);
        bubblePath.finish();
        return bubblePath;
    }

    /**
     * Same target and angle logic as buildBubblePath, but on the enlarged box and with arcs in
     * place of square corners. The pointer is added as two addLine calls placed between the arc
     * calls, at the point in the traversal where its edge is reached.
     */
    public final Path2 buildClippedBubblePath() {
        // Builds a rounded speech-bubble outline around the circumscribed bounds.
        
        Bounds bounds = MathUtil2.copyOf(this.bounds);
        
        // Enlarging first means the center, xOut, yOut and the rectangle test all use the
        // sqrt(2)-scaled box, so a target just outside the given box can still yield a plain
        // rectangle.
        bounds = circumscribeRect(bounds);
        
        Path2 bubblePath = new Path2();

        // Rounded rectangle with a pointer towards the data point;
        // a plain rectangle if the data point lies inside the bounds
        FloatPoint[] pnts = new FloatPoint[7];
        FloatPoint center = FloatPoint.zero();

        center.x = bounds.x + bounds.width/2;
        center.y = bounds.y + bounds.height/2;

        float yOut, xOut;

        float xOverflowRatio, yOverflowRatio;

        // As in buildBubblePath, the adjusted branch writes the target back into
        // annotation.dataFormat, but relative to the enlarged box, so after calling both methods
        // the value left is the one from the call that ran last.
        FloatPoint dataPoint = this.annotation.dataFormat;
        // First, let's find out whether our data point lies outside of this rectangle.

        if (this.annotation.getAdjustments().getCount() == CellText.byteWidthOf(this.annotation.index)) {
            float a = ByteUtil.toFraction(this.annotation.getAdjustments().getRow(0).getValue());
            float b = ByteUtil.toFraction(this.annotation.getAdjustments().getRow(1).getValue());

            xOverflowRatio = a;
            yOverflowRatio = b;

            xOut = Calculations.absScaleOffset(xOverflowRatio, bounds.width, bounds.width/2);
            yOut = Calculations.absScaleOffset(yOverflowRatio, bounds.height, bounds.height/2);

            dataPoint.x = center.x+a*bounds.width;
            dataPoint.y = center.y+b*bounds.height;

            if (dataPoint.x < bounds.x)
                bounds.x = dataPoint.x;
            if (dataPoint.y < bounds.y)
                bounds.y = dataPoint.y;
        }
        else {
            xOverflowRatio = 0.f;
            yOverflowRatio = 1.6f;

            xOut = Calculations.absScaleOffset(xOverflowRatio, bounds.width, bounds.width / 2);
            yOut = Calculations.absScaleOffset(yOverflowRatio, bounds.height, bounds.height / 2);

            if (!dataPoint.isZero()) {
                xOut = bounds.width/2+Math.abs(dataPoint.x-center.x);
                yOut = bounds.height/2+Math.abs(dataPoint.y-center.y);
                xOverflowRatio = (xOut - bounds.width/2)/bounds.width;
                if (dataPoint.x < center.x)
                    xOverflowRatio = -xOverflowRatio;
                yOverflowRatio = (yOut - bounds.height/2)/bounds.height;
                if (dataPoint.y < center.y)
                    yOverflowRatio = -yOverflowRatio;

                if (dataPoint.x < bounds.x)
                    bounds.x = dataPoint.x;
                if (dataPoint.y < bounds.y)
                    bounds.y = dataPoint.y;
            }

        }

        // The early return uses addRect, so this case has square corners, unlike the rounded
        // outlines below.
        if (xOut <= bounds.width && yOut <= bounds.height) {
            bubblePath.addRect(bounds);
            return bubblePath;
        }

        float w_h_angle = (float) Calculations.atanScaled(bounds.width/bounds.height, 180, Math.PI);

        float rotationAngle;
        if (xOverflowRatio > 0 && yOverflowRatio > 0)
            rotationAngle = (float) Calculations.atanScaled(yOut/xOut, 180, Math.PI);
        else if (xOverflowRatio <= 0 && yOverflowRatio > 0)
            rotationAngle = 180 - (float) Calculations.atanScaled(yOut/xOut, 180, Math.PI);
        else if (xOverflowRatio < 0 && yOverflowRatio <= 0)
            rotationAngle = 180 + (float) Calculations.atanScaled(yOut/xOut, 180, Math.PI);
        else
            rotationAngle = 360 - (float) Calculations.atanScaled(yOut/xOut, 180, Math.PI);

        // Arc size is 30% of the shorter side; for example a 141.42 x 70.71 box gives a radius of
        // about 21.21, passed as both arc width and height in each addArc call below.
        float radius = Math.min(bounds.width, bounds.height)*2*0.15f;

        // From 0 to 90-w_h_angle
        if (rotationAngle >= 0 && rotationAngle <= 90-w_h_angle) {
            // Only pnts[0..2] are used in this method: two base points and the tip at index 1,
            // joined by two addLine calls.
            FloatPoint anchor = bounds.getAnchor();
            float ax = anchor.x;
            float ay = anchor.y;
            pnts[0] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height*0.58f);
            pnts[1] = new FloatPoint(bounds.x+xOut, bounds.y+yOut);
            pnts[2] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height*0.83f);

            // Four arcs with start angles 180, 270, 0 and 90 and 90-degree sweeps; the pointer
            // lines come right after the arc at getRight()-radius, ay, before the one at
            // getRight()-radius, getBottom()-radius.
            bubblePath.addArc(ax, ay, radius, radius, 180, 90);
            bubblePath.addArc(bounds.getRight()-radius, ay, radius, radius, 270, 90);
            bubblePath.addLine(pnts[0], pnts[1]);
            bubblePath.addLine(pnts[1], pnts[2]);
            bubblePath.addArc(bounds.getRight()-radius, bounds.getBottom()-radius, radius, radius, 0, 90);
            bubblePath.addArc(bounds.x, bounds.getBottom()-radius, radius, radius, 90, 90);
        }
        // From 90-w_h_angle to 90
        else if (rotationAngle >= 90-w_h_angle && rotationAngle <= 90) {
            // Here the pointer lines come after the third arc and before the arc at bounds.x, so
            // they join the outline along the bottom.
            FloatPoint anchor = bounds.getAnchor();
            float ax = anchor.x;
            float ay = anchor.y;
            pnts[0] = new FloatPoint(bounds.x+bounds.width*0.83f, bounds.y + bounds.height);
            pnts[1] = new FloatPoint(bounds.x+xOut, bounds.y+yOut);
            pnts[2] = new FloatPoint(bounds.x+bounds.width*0.58f, bounds.y + bounds.height);

            bubblePath.addArc(ax, ay, radius, radius, 180, 90);
            bubblePath.addArc(bounds.getRight()-radius, ay, radius, radius, 270, 90);
            bubblePath.addArc(bounds.getRight()-radius, bounds.getBottom()-radius, radius, radius, 0, 90);
            bubblePath.addLine(pnts[0], pnts[1]);
            bubblePath.addLine(pnts[1], pnts[2]);
            bubblePath.addArc(bounds.x, bounds.getBottom()-radius, radius, radius, 90, 90);
        }
        // From 90 to 90+w_h_angle
        else if (rotationAngle > 90 && rotationAngle <= 90+w_h_angle) {
            // When the target lies beyond the left edge, every arc moves right by x_out_width,
            // which matches the box shift in buildBubblePath and keeps the rounded box over its
            // position as given.
            if (xOut > bounds.width) {
                float x_out_width = xOut-bounds.width;
                FloatPoint anchor = bounds.getAnchor();
                float ax = anchor.x;
                float ay = anchor.y;
                pnts[0] = new FloatPoint(bounds.x+x_out_width+bounds.width*0.42f, bounds.y + bounds.height);
                pnts[1] = new FloatPoint(bounds.x, bounds.y+yOut);
                pnts[2] = new FloatPoint(bounds.x+x_out_width+bounds.width*0.17f, bounds.y + bounds.height);

                bubblePath.addArc(ax+x_out_width, ay, radius, radius, 180, 90);
                bubblePath.addArc(bounds.getRight()-radius+x_out_width, ay, radius, radius, 270, 90);
                bubblePath.addArc(bounds.getRight()-radius+x_out_width, bounds.getBottom()-radius, radius, radius, 0, 90);
                bubblePath.addLine(pnts[0], pnts[1]);
                bubblePath.addLine(pnts[1], pnts[2]);
                bubblePath.addArc(bounds.x+x_out_width, bounds.getBottom()-radius, radius, radius, 90, 90);
            }
            else {
                // Unshifted arcs; the tip x is mirrored as width - xOut, as in the straight-edged
                // version.
                FloatPoint anchor = bounds.getAnchor();
                float ax = anchor.x;
                float ay = anchor.y;
                pnts[0] = new FloatPoint(bounds.x+bounds.width*0.42f, bounds.y + bounds.height);
                pnts[1] = new FloatPoint(bounds.x+bounds.width-xOut, bounds.y+yOut);
                pnts[2] = new FloatPoint(bounds.x+bounds.width*0.17f, bounds.y + bounds.height);

                bubblePath.addArc(ax, ay, radius, radius, 180, 90);
                bubblePath.addArc(bounds.getRight()-radius, ay, radius, radius, 270, 90);
                bubblePath.addArc(bounds.getRight()-radius, bounds.getBottom()-radius, radius, radius, 0, 90);
                bubblePath.addLine(pnts[0], pnts[1]);
                bubblePath.addLine(pnts[1], pnts[2]);
                bubblePath.addArc(bounds.x, bounds.getBottom()-radius, radius, radius, 90, 90);
            }
        }
        // From 90+w_h_angle to 180
        else if (rotationAngle >= 90+w_h_angle && rotationAngle <= 180) {
            // All four arcs are shifted, and the pointer lines are added after the last arc, so
            // they join on the left side between the final arc and the first.
            FloatPoint anchor = bounds.getAnchor();
            float ax = anchor.x;
            float ay = anchor.y;
            float x_out_width = xOut-bounds.width;

            pnts[0] = new FloatPoint(bounds.x + x_out_width, bounds.y+bounds.height*0.83f);
            pnts[1] = new FloatPoint(bounds.x, bounds.y+yOut);
            pnts[2] = new FloatPoint(bounds.x+x_out_width, bounds.y+bounds.height*0.58f);

            bubblePath.addArc(ax+x_out_width, ay, radius, radius, 180, 90);
            bubblePath.addArc(bounds.getRight()-radius+x_out_width, ay, radius, radius, 270, 90);
            bubblePath.addArc(bounds.getRight()-radius+x_out_width, bounds.getBottom()-radius, radius, radius, 0, 90);
            bubblePath.addArc(bounds.x+x_out_width, bounds.getBottom()-radius, radius, radius, 90, 90);
            bubblePath.addLine(pnts[0], pnts[1]);
            bubblePath.addLine(pnts[1], pnts[2]);
        }
        // From 180 to 180+90-w_h_angle
        else if (rotationAngle > 180 && rotationAngle <= 90-w_h_angle+180) {
            // Shifted in both axes because the target was beyond the top and the left; the tip is
            // the moved origin.
            if (yOut > bounds.height) {
                FloatPoint anchor = bounds.getAnchor();
                float ax = anchor.x;
                float ay = anchor.y;
                float x_out_width = xOut-bounds.width;
                float y_out_height = yOut-bounds.height;
                pnts[0] = new FloatPoint(bounds.x+x_out_width, bounds.y+y_out_height+bounds.height*0.42f);
                pnts[1] = new FloatPoint(bounds.x, bounds.y);
                pnts[2] = new FloatPoint(bounds.x+x_out_width, bounds.y+y_out_height+bounds.height*0.17f);

                bubblePath.addArc(ax+x_out_width, ay+y_out_height, radius, radius, 180, 90);
                bubblePath.addArc(bounds.getRight()-radius+x_out_width, ay+y_out_height, radius, radius, 270, 90);
                bubblePath.addArc(bounds.getRight()-radius+x_out_width, bounds.getBottom()-radius+y_out_height, radius, radius, 0, 90);
                bubblePath.addArc(bounds.x+x_out_width, bounds.getBottom()-radius+y_out_height, radius, radius, 90, 90);
                bubblePath.addLine(pnts[0], pnts[1]);
                bubblePath.addLine(pnts[1], pnts[2]);
            }
            else {
                // Only the horizontal shift applies here, and the tip y is mirrored as height -
                // yOut.
                FloatPoint anchor = bounds.getAnchor();
                float ax = anchor.x;
                float ay = anchor.y;
                float x_out_width = xOut-bounds.width;
                pnts[0] = new FloatPoint(bounds.x+x_out_width, bounds.y+bounds.height*0.42f);
                pnts[1] = new FloatPoint(bounds.x, bounds.y+bounds.height-yOut);
                pnts[2] = new FloatPoint(bounds.x+x_out_width, bounds.y + bounds.height*0.17f);

                bubblePath.addArc(ax+x_out_width, ay, radius, radius, 180, 90);
                bubblePath.addArc(bounds.getRight()-radius+x_out_width, ay, radius, radius, 270, 90);
                bubblePath.addArc(bounds.getRight()-radius+x_out_width, bounds.getBottom()-radius, radius, radius, 0, 90);
                bubblePath.addArc(bounds.x+x_out_width, bounds.getBottom()-radius, radius, radius, 90, 90);
                bubblePath.addLine(pnts[0], pnts[1]);
                bubblePath.addLine(pnts[1], pnts[2]);
            }
        }
        // From 180+90-w_h_angle to 270
        else if (rotationAngle >= 90-w_h_angle+180 && rotationAngle <= 270) {
            // The pointer lines follow the first arc directly, placing them on the top edge, with
            // arcs shifted in both axes.
            if (xOut > bounds.width) {
                FloatPoint anchor = bounds.getAnchor();
                float ax = anchor.x;
                float ay = anchor.y;
                float x_out_width = xOut-bounds.width;
                float y_out_height = yOut-bounds.height;
                pnts[0] = new FloatPoint(bounds.x+x_out_width+bounds.width*0.17f, bounds.y + y_out_height);
                pnts[1] = new FloatPoint(bounds.x, bounds.y);
                pnts[2] = new FloatPoint(bounds.x+x_out_width+bounds.width*0.42f, bounds.y + y_out_height);

                bubblePath.addArc(ax+x_out_width, ay+y_out_height, radius, radius, 180, 90);
                bubblePath.addLine(pnts[0], pnts[1]);
                bubblePath.addLine(pnts[1], pnts[2]);
                bubblePath.addArc(bounds.getRight()-radius+x_out_width, ay+y_out_height, radius, radius, 270, 90);
                bubblePath.addArc(bounds.getRight()-radius+x_out_width, bounds.getBottom()-radius+y_out_height, radius, radius, 0, 90);
                bubblePath.addArc(bounds.x+x_out_width, bounds.getBottom()-radius+y_out_height, radius, radius, 90, 90);
            }
            else {
                // Only the vertical shift applies; the tip x is mirrored as width - xOut.
                FloatPoint anchor = bounds.getAnchor();
                float ax = anchor.x;
                float ay = anchor.y;
                float y_out_height = yOut-bounds.height;
                pnts[0] = new FloatPoint(bounds.x+bounds.width*0.17f, bounds.y + y_out_height);
                pnts[1] = new FloatPoint(bounds.x+bounds.width-xOut, bounds.y);
                pnts[2] = new FloatPoint(bounds.x+bounds.width*0.42f, bounds.y + y_out_height);

                bubblePath.addArc(ax, ay+y_out_height, radius, radius, 180, 90);
                bubblePath.addLine(pnts[0], pnts[1]);
                bubblePath.addLine(pnts[1], pnts[2]);
                bubblePath.addArc(bounds.getRight()-radius, ay+y_out_height, radius, radius, 270, 90);
                bubblePath.addArc(bounds.getRight()-radius, bounds.getBottom()-radius+y_out_height, radius, radius, 0, 90);
                bubblePath.addArc(bounds.x, bounds.getBottom()-radius+y_out_height, radius, radius, 90, 90);
            }
        }
        // From 270 to 270+w_h_angle
        else if (rotationAngle > 270 && rotationAngle <= 270+w_h_angle) {
            // Pointer on the top edge between 58% and 83% of the width, with the arcs shifted down
            // by y_out_height.
            FloatPoint anchor = bounds.getAnchor();
            float ax = anchor.x;
            float ay = anchor.y;
            float y_out_height = yOut-bounds.height;
            pnts[0] = new FloatPoint(bounds.x+bounds.width*0.58f, bounds.y+y_out_height);
            pnts[1] = new FloatPoint(bounds.x+xOut, bounds.y);
            pnts[2] = new FloatPoint(bounds.x+bounds.width*0.83f, bounds.y+y_out_height);

            bubblePath.addArc(ax, ay+y_out_height, radius, radius, 180, 90);
            bubblePath.addLine(pnts[0], pnts[1]);
            bubblePath.addLine(pnts[1], pnts[2]);
            bubblePath.addArc(bounds.getRight()-radius, ay+y_out_height, radius, radius, 270, 90);
            bubblePath.addArc(bounds.getRight()-radius, bounds.getBottom()-radius+y_out_height, radius, radius, 0, 90);
            bubblePath.addArc(bounds.x, bounds.getBottom()-radius+y_out_height, radius, radius, 90, 90);
        }
        // From 270+w_h_angle to 360
        else if (rotationAngle >= 270+w_h_angle && rotationAngle <= 360) {
            // The pointer lines follow the second arc, placing them on the right edge of the box
            // shifted down by y_out_height.
            if (yOut > bounds.height) {
                FloatPoint anchor = bounds.getAnchor();
                float ax = anchor.x;
                float ay = anchor.y;
                float y_out_height = yOut-bounds.height;
                pnts[0] = new FloatPoint(bounds.x+bounds.width, bounds.y+y_out_height+bounds.height*0.17f);
                pnts[1] = new FloatPoint(bounds.x+xOut, bounds.y);
                pnts[2] = new FloatPoint(bounds.x+bounds.width, bounds.y+y_out_height+bounds.height*0.42f);

                bubblePath.addArc(ax, ay+y_out_height, radius, radius, 180, 90);
                bubblePath.addArc(bounds.getRight()-radius, ay+y_out_height, radius, radius, 270, 90);
                bubblePath.addLine(pnts[0], pnts[1]);
                bubblePath.addLine(pnts[1], pnts[2]);
                bubblePath.addArc(bounds.getRight()-radius, bounds.getBottom()-radius+y_out_height, radius, radius, 0, 90);
                bubblePath.addArc(bounds.x, bounds.getBottom()-radius+y_out_height, radius, radius, 90, 90);
            }
            else {
                // No shift; the tip y is mirrored as height - yOut.
                FloatPoint anchor = bounds.getAnchor();
                float ax = anchor.x;
                float ay = anchor.y;

                pnts[0] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height*0.17f);
                pnts[1] = new FloatPoint(bounds.x+xOut, bounds.y+bounds.height-yOut);
                pnts[2] = new FloatPoint(bounds.x+bounds.width, bounds.y+bounds.height*0.42f);

                bubblePath.addArc(ax, ay, radius, radius, 180, 90);
                bubblePath.addArc(bounds.getRight()-radius, ay, radius, radius, 270, 90);
                bubblePath.addLine(pnts[0], pnts[1]);
                bubblePath.addLine(pnts[1], pnts[2]);
                bubblePath.addArc(bounds.getRight()-radius, bounds.getBottom()-radius, radius, radius, 0, 90);
                bubblePath.addArc(bounds.x, bounds.getBottom()-radius, radius, radius, 90, 90);
            }
        }
        bubblePath.finish();

        return bubblePath;
    }
    
    /**
     * Fills a rectangle of the box's size at a shifted origin, then strokes that rectangle
     * together with a two-segment leader through the k2, k3 and k1 offsets, because the leader is
     * appended to the path already filled.
     */
    public final void drawOuterFrame() throws Exception {
        Bounds bounds = MathUtil2.copyOf(this.bounds);

        // Despite their names, xMax and yMax only ever decrease: they start at the box origin and
        // take the smallest of the origin and each origin-plus-offset.
        float xMax = bounds.x, yMax = bounds.y;
        float width = bounds.width, height = bounds.height;
        // k1, k2 and k3 are offsets from the box origin; the leader below uses k2 and k3 for its
        // first segment and k3 and k1 for its second.
        float dx, dy, k1x = 0.f, k1y = 0.f, k2x = 0.f, k2y = 0.f, k3x = 0.f, k3y = 0.f;
        float minDx = 0.f, minDy = 0.f, maxDx = 0.f, maxDy = 0.f;

        {
            FloatPoint dataPoint = this.annotation.dataFormat;
            if (this.annotation.getAdjustments().getCount() == CellText.byteWidthOf(this.annotation.index)) {
                // Attribute indices pair as 5/4 for k1, 1/0 for k2 and 3/2 for k3, each x value
                // scaled by the width and each y value by the height.
                k1x = CellsCalculations.scaleAttributeValue(this.annotation, 5, bounds.width);
                k1y = CellsCalculations.scaleAttributeValue(this.annotation, 4, bounds.height);

                k2x = CellsCalculations.scaleAttributeValue(this.annotation, 1, bounds.width);
                k2y = CellsCalculations.scaleAttributeValue(this.annotation, 0, bounds.height);

                k3x = CellsCalculations.scaleAttributeValue(this.annotation, 3, bounds.width);
                k3y = CellsCalculations.scaleAttributeValue(this.annotation, 2, bounds.height);

                if (bounds.x+k1x < xMax) xMax = bounds.x+k1x;
                if (bounds.x+k2x < xMax) xMax = bounds.x+k2x;
                if (bounds.x+k3x < xMax) xMax = bounds.x+k3x;

                if (bounds.y+k1y < yMax) yMax = bounds.y+k1y;
                if (bounds.y+k2y < yMax) yMax = bounds.y+k2y;
                if (bounds.y+k3y < yMax) yMax = bounds.y+k3y;
            }
            else {
                // Fallback offsets as fractions of the box size; for example a 120 x 40 box gives
                // about k1 (-56, 45), k2 (-10, 7.5) and k3 (-20, 7.5).
                k1x = -0.46667f * bounds.width;
                k1y = 1.125f * bounds.height;

                k2x = -0.08333f * bounds.width;
                k2y = 0.1875f * bounds.height;

                k3x = -0.16667f * bounds.width;
                k3y = 0.1875f * bounds.height;

                // Only a non-zero data point moves k1 onto it and lowers xMax and yMax; with a
                // zero data point xMax stays at bounds.x, and the negative fallback offsets are
                // handled by dx alone.
                if (!dataPoint.isZero()) {
                    k1y = dataPoint.y - bounds.y;
                    k1x = dataPoint.x - bounds.x;

                    if (bounds.x+k1x < xMax) xMax = bounds.x+k1x;
                    if (bounds.x+k2x < xMax) xMax = bounds.x+k2x;
                    if (bounds.x+k3x < xMax) xMax = bounds.x+k3x;

                    if (bounds.y+k1y < yMax) yMax = bounds.y+k1y;
                    if (bounds.y+k2y < yMax) yMax = bounds.y+k2y;
                    if (bounds.y+k3y < yMax) yMax = bounds.y+k3y;
                }
            }

            /* minDx = minimum(k1[0], k2[0], k3[0])
             * maxDx = maximum(k1[0], k2[0], k3[0])
             * minDy = minimum(k1[1], k2[1], k3[1])
             * maxDy = maximum(k1[1], k2[1], k3[1])
             */

            minDx = ( k3x > ( ( k1x > k2x ? k2x : k1x ) ) ? ( k1x > k2x ? k2x : k1x ) : k3x );
            // The nested conditionals pick the smallest and largest of the three offsets on each
            // axis.
            maxDx = ( k3x < ( ( k1x < k2x ? k2x : k1x ) ) ? ( k1x < k2x ? k2x : k1x ) : k3x );

            minDy = ( k3y > ( ( k1y > k2y ? k2y : k1y ) ) ? ( k1y > k2y ? k2y : k1y ) : k3y );
            maxDy = ( k3y < ( ( k1y < k2y ? k2y : k1y ) ) ? ( k1y < k2y ? k2y : k1y ) : k3y );

            // Shift the frame so that negative offsets stay in view
            if (minDx < 0)
                dx = -minDx;
            else
                dx = 0.f;

            // With the 120 x 40 fallback example, minDx is -56, so dx = 56 and the rectangle
            // starts 56 right of bounds.x; minDy is 7.5, so dy stays 0 and the leader's k1 end
            // lands at bounds.x, bounds.y + 45.
            if (minDy < 0)
                dy = -minDy;
            else
                dy = 0.f;
        }

        Path2 strokePath = new Path2();

        // The rectangle keeps the width and height as given; only its origin moves, to xMax+dx,
        // yMax+dy.
        strokePath.moveTo(xMax+dx, yMax+dy);
        strokePath.lineTo(xMax+dx+width, yMax+dy);
        strokePath.lineTo(xMax+dx+width, yMax+dy+height);
        strokePath.lineTo(xMax+dx, yMax+dy+height);
        strokePath.close();

        FillStyle fillStyle = this.annotation.content.fillStyles.newSolidFillStyle(strokePath, 1.0f);
        
        // The fill is drawn before beginSubpath appends the leader, so it covers only the
        // rectangle.
        this.renderer.drawShapeFromPath(null, fillStyle, strokePath);

        // Reusing strokePath means the stroke below traces the rectangle outline as well as the
        // leader.
        strokePath.beginSubpath();
        // Every leader point carries the same xMax+dx and yMax+dy as the rectangle, so the leader
        // stays attached to it; the two addQuad calls take k2 and k3, then k3 and k1.
        strokePath.addQuad(k2x+xMax+dx, k2y+yMax+dy, k3x+xMax+dx, k3y+yMax+dy);
        strokePath.addQuad(k3x+xMax+dx, k3y+yMax+dy, xMax+k1x+dx, yMax+k1y+dy);

        StrokeStyle strokeStyle = this.annotation.content.strokeStyles.newStrokeStyleUniform(strokePath);

        this.renderer.strokePath(strokeStyle, strokePath);
    }
    
    /**
     * Same fill-then-stroke layout as drawOuterFrame with only the offsets k1 and k3, but the
     * leader and a vertical line go into a fresh Path2, so the rectangle is filled but not
     * stroked.
     */
    public final void drawInnerFrame() throws Exception {
        Bounds bounds = MathUtil2.copyOf(this.bounds);

        float xMax = bounds.x, yMax = bounds.y;
        float width = bounds.width, height = bounds.height;
        float dx, dy, k1x = 0.f, k1y = 0.f, k3x = 0.f, k3y = 0.f;
        float minDx = 0.f, minDy = 0.f, maxDx = 0.f, maxDy = 0.f;

        {
            FloatPoint dataPoint = this.annotation.dataFormat;
            // The adjusted branch takes k1 from attributes 3/2 and k3 from the target, while the
            // fallback branch below moves k1, not k3, onto a non-zero target.
            if (this.annotation.getAdjustments().getCount() == CellText.byteWidthOf(this.annotation.index)) {
                ByteUtil.toFraction(this.annotation.getAdjustments().getRow(1).getValue());
                ByteUtil.toFraction(this.annotation.getAdjustments().getRow(0).getValue());

                k1x = CellsCalculations.scaleAttributeValue(this.annotation, 3, bounds.width);
                k1y = CellsCalculations.scaleAttributeValue(this.annotation, 2, bounds.height);

                // The target relative to the box origin, so bounds.x + k3x is the target's own x
                // and feeds the xMax minimum.
                k3x = dataPoint.x-bounds.x;
                k3y = dataPoint.y-bounds.y;

                if (bounds.x+k3x < xMax) xMax = bounds.x+k3x;
                if (bounds.x+k1x < xMax) xMax = bounds.x+k1x;

                if (bounds.y+k3y < yMax) yMax = bounds.y+k3y;
                if (bounds.y+k1y < yMax) yMax = bounds.y+k1y;
            }
            else {
                // Fallback example for a 120 x 40 box: k3 is about (-10, 7.5) and k1 about (-46,
                // 45).
                k3x = -0.08333f * bounds.width;
                k3y = 0.1875f * bounds.height;

                k1x = -0.38333f * bounds.width;
                k1y = 1.125f * bounds.height;

                if (!dataPoint.isZero()) {
                    k1y = dataPoint.y - bounds.y;
                    k1x = dataPoint.x - bounds.x;

                    if (bounds.x+k3x < xMax) xMax = bounds.x+k3x;
                    if (bounds.x+k1x < xMax) xMax = bounds.x+k1x;

                    if (bounds.y+k3y < yMax) yMax = bounds.y+k3y;
                    if (bounds.y+k1y < yMax) yMax = bounds.y+k1y;
                }
            }

            /* minDx = minimum(k1[0], k3[0])
             * maxDx = maximum(k1[0], k3[0])
             * minDy = minimum(k1[1], k3[1])
             * maxDy = maximum(k1[1], k3[1])
             */
            minDx = ( k3x > k1x ? k1x : k3x );
            // With two offsets, one comparison each gives the minimum and the maximum.
            maxDx = ( k3x < k1x ? k1x : k3x );

            minDy = ( k3y > k1y ? k1y : k3y );
            maxDy = ( k3y < k1y ? k1y : k3y );

            // Shift the frame so that negative offsets stay in view
            if (minDx < 0)
                dx = -minDx;
            else
                dx = 0;

            // With the fallback example, minDx is -46, so dx = 46, while minDy is 7.5, so dy stays
            // 0.
            if (minDy < 0)
                dy = -minDy;
            else
                dy = 0;
        }

        Path2 strokePath = new Path2();

        strokePath.moveTo(xMax+dx, yMax+dy);
        strokePath.lineTo(xMax+dx+width, yMax+dy);
        strokePath.lineTo(xMax+dx+width, yMax+dy+height);
        strokePath.lineTo(xMax+dx, yMax+dy+height);
        strokePath.close();

        FillStyle fillStyle = this.annotation.content.fillStyles.newSolidFillStyle(strokePath, 1.0f);

        this.renderer.drawShapeFromPath(null, fillStyle, strokePath);

        // A fresh path here keeps the rectangle outline out of the stroke.
        strokePath = new Path2();
        strokePath.beginSubpath();
        // Leader segment taking k3 and then k1, both shifted like the rectangle.
        strokePath.addQuad(k3x+xMax+dx, k3y+yMax+dy, xMax+k1x+dx, k1y+yMax+dy);
        strokePath.beginSubpath();
        // Second subpath: both points share k3's shifted x and take the rectangle's top and bottom
        // y, giving a vertical line the full height of the frame.
        strokePath.addQuad(k3x+xMax+dx, yMax+dy, k3x+xMax+dx, yMax+height+dy);
        StrokeStyle strokeStyle = this.annotation.content.strokeStyles.newStrokeStyleUniform(strokePath);
        this.renderer.strokePath(strokeStyle, strokePath);
    }
    
    /**
     * Uses the same offsets as drawOuterFrame, but strokes a fresh path: a leader taking k1, k3
     * and k2 in that order, then a vertical line at k2's x spanning the frame height.
     */
    public final void drawFrameCorners() throws Exception {
        Bounds bounds = MathUtil2.copyOf(this.bounds);

        float xMax = bounds.x, yMax = bounds.y;
        float width = bounds.width, height = bounds.height;
        float dx, dy, k1x = 0.f, k1y = 0.f, k2x = 0.f, k2y = 0.f, k3x = 0.f, k3y = 0.f;
        float minDx = 0.f, minDy = 0.f, maxDx = 0.f, maxDy = 0.f;

        {
            FloatPoint dataPoint = this.annotation.dataFormat;
            if (this.annotation.getAdjustments().getCount() == CellText.byteWidthOf(this.annotation.index)) {
                // Attribute pairing matches drawOuterFrame: 5/4 for k1, 1/0 for k2 and 3/2 for k3.
                k1x = CellsCalculations.scaleAttributeValue(this.annotation, 5, bounds.width);
                k1y = CellsCalculations.scaleAttributeValue(this.annotation, 4, bounds.height);

                k2x = CellsCalculations.scaleAttributeValue(this.annotation, 1, bounds.width);
                k2y = CellsCalculations.scaleAttributeValue(this.annotation, 0, bounds.height);

                k3x = CellsCalculations.scaleAttributeValue(this.annotation, 3, bounds.width);
                k3y = CellsCalculations.scaleAttributeValue(this.annotation, 2, bounds.height);

                if (bounds.x+k1x < xMax) xMax = bounds.x+k1x;
                if (bounds.x+k2x < xMax) xMax = bounds.x+k2x;
                if (bounds.x+k3x < xMax) xMax = bounds.x+k3x;

                if (bounds.y+k1y < yMax) yMax = bounds.y+k1y;
                if (bounds.y+k2y < yMax) yMax = bounds.y+k2y;
                if (bounds.y+k3y < yMax) yMax = bounds.y+k3y;
            }
            else {
                // Fallback fractions identical to drawOuterFrame's, so a given box yields the same
                // rectangle position in both methods.
                k1x = -0.46667f * bounds.width;
                k1y = 1.125f * bounds.height;

                k2x = -0.08333f * bounds.width;
                k2y = 0.1875f * bounds.height;

                k3x = -0.16667f * bounds.width;
                k3y = 0.1875f * bounds.height;

                if (!dataPoint.isZero()) {
                    k1y = dataPoint.y - bounds.y;
                    k1x = dataPoint.x - bounds.x;

                    if (bounds.x+k1x < xMax) xMax = bounds.x+k1x;
                    if (bounds.x+k2x < xMax) xMax = bounds.x+k2x;
                    if (bounds.x+k3x < xMax) xMax = bounds.x+k3x;

                    if (bounds.y+k1y < yMax) yMax = bounds.y+k1y;
                    if (bounds.y+k2y < yMax) yMax = bounds.y+k2y;
                    if (bounds.y+k3y < yMax) yMax = bounds.y+k3y;
                }
            }

            /* minDx = minimum(k1[0], k2[0], k3[0])
             * maxDx = maximum(k1[0], k2[0], k3[0])
             * minDy = minimum(k1[1], k2[1], k3[1])
             * maxDy = maximum(k1[1], k2[1], k3[1])
             */

            minDx = ( k3x > ( ( k1x > k2x ? k2x : k1x ) ) ? ( k1x > k2x ? k2x : k1x ) : k3x );
            maxDx = ( k3x < ( ( k1x < k2x ? k2x : k1x ) ) ? ( k1x < k2x ? k2x : k1x ) : k3x );

            minDy = ( k3y > ( ( k1y > k2y ? k2y : k1y ) ) ? ( k1y > k2y ? k2y : k1y ) : k3y );
            maxDy = ( k3y < ( ( k1y < k2y ? k2y : k1y ) ) ? ( k1y < k2y ? k2y : k1y ) : k3y );

            // Shift the frame so that negative offsets stay in view
            if (minDx < 0)
                dx = -minDx;
            else
                dx = 0;

            // With the 120 x 40 fallback, dx is 56 and dy 0, as in drawOuterFrame.
            if (minDy < 0)
                dy = -minDy;
            else
                dy = 0;
        }

        Path2 strokePath = new Path2();

        strokePath.moveTo(xMax+dx, yMax+dy);
        strokePath.lineTo(xMax+dx+width, yMax+dy);
        strokePath.lineTo(xMax+dx+width, yMax+dy+height);
        strokePath.lineTo(xMax+dx, yMax+dy+height);
        strokePath.close();

        FillStyle fillStyle = this.annotation.content.fillStyles.newSolidFillStyle(strokePath, 1.0f);

        this.renderer.drawShapeFromPath(null, fillStyle, strokePath);

        // A fresh path, so the filled rectangle is not stroked here.
        strokePath = new Path2();
        strokePath.beginSubpath();
        // The leader runs the other way from drawOuterFrame: k1 and k3 first, then k3 and k2.
        strokePath.addQuad(k1x+xMax+dx, k1y+yMax+dy, k3x+xMax+dx, k3y+yMax+dy);
        strokePath.addQuad(k3x+xMax+dx, k3y+yMax+dy, xMax+k2x+dx, yMax+k2y+dy);
        strokePath.beginSubpath();
        // Vertical line at k2's shifted x from the rectangle's top y to top plus height.
        strokePath.addQuad(xMax+k2x+dx, yMax+dy, xMax+k2x+dx, height+(yMax+dy));

        StrokeStyle strokeStyle = this.annotation.content.strokeStyles.newStrokeStyleUniform(strokePath);

        this.renderer.strokePath(strokeStyle, strokePath);
    }

    /**
     * Stores the three references as given; nothing is computed until a build or draw method runs,
     * so changing a field afterwards changes the next result.
     */
    public CalloutPathBuilder(AbstractGraphicsContext renderer, Annotation4 annotation, Bounds bounds) {
        this.renderer = renderer;
        this.annotation = annotation;
        this.bounds = bounds;
    }
}
