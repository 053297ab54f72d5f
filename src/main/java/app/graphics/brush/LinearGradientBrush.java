/*
 * Models a two-color linear gradient as a bounding rectangle, an angle in degrees and a pair of
 * endpoint colors, and builds from them the affine matrix that Transformable holds. Each
 * constructor ends in setPointsAndColors or setRectangle, and both call reset, store the colors
 * and geometry, then call updateTransform, so the transform follows the current rectangle and
 * angle. setBlendFactors turns factor and position pairs into color stops and passes them to
 * setColorBlend, which validates and rewrites them into colorBlend. getBlend shares its arrays
 * with blendFactors, copyBlendFactors reads them back, and deepCopy clones the blend arrays for
 * the copy.
 */
package app.graphics.brush;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.IntPoint;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

/**
 * Encapsulates a Brush with a linear gradient.
 */

public  final class LinearGradientBrush extends Transformable {

    /**
     * Positions in xValues and factors in yValues, of equal length; reset sets both to the single
     * value 1, and setBlendFactors stores clones of the caller's arrays.
     */
    public CoordinateBuffer blendFactors;
    /**
     * Color stops written by setColorBlend: paths holds the colors and values the positions,
     * always of equal length, starting at 0 and ending near 1.
     */
    public PathBuffer colorBlend;
    /**
     * Written directly by the constructors and setters, while setWrapMode accepts only 0 to 3.
     */
    public int wrapMode;
    public boolean gammaCorrection = false;
    public RectangleF rectangle = new RectangleF();
    /**
     * When true, updateTransform adds a second step that maps rectangle corners onto lines
     * perpendicular to the gradient.
     */
    public boolean rotationScaled = false;
    /**
     * Set only by setColorBlend; getColorBlend throws until it is true, and reset leaves it as it
     * is.
     */
    public boolean hasColorBlend = false;
    public boolean hasBlend = false;
    /**
     * Degrees; reset restores 45, setRectangle keeps it within (-360, 360), and setPointsAndColors
     * derives it from the two points.
     */
    public double angle = 45;
    /**
     * Both setters put startPoint at the top-left corner of rectangle and endPoint at the
     * top-right corner.
     */
    public FloatPoint startPoint = new FloatPoint(0, 0);
    public FloatPoint endPoint = new FloatPoint(0, 0);
    public Color2 startColor = new Color2();
    public Color2 endColor = new Color2();
    /** The blend factors over the arrays that callers fill in place; copyBlendFactors takes them over while set. */
    public CoordinateBuffer blend;
    /** The colors last given to setInterpolationColors, hasInterpolationColors telling whether they apply. */
    public PathBuffer interpolationColors = new PathBuffer(0);
    public boolean hasInterpolationColors = false;


    public LinearGradientBrush(FloatPoint point1, FloatPoint point2,
            Color2 color1, Color2 color2)
    {
        // The colors are copied here and again in the call below, and setPointsAndColors then
        // rebuilds them from their integer form.
        color1 = color1.copy();
        color2 = color2.copy();
        // A point that is already an IntPoint is used as it is; any other point is both rounded
        // and truncated into IntPoint form.
        boolean isIntPoint1 = ((Object) point1) instanceof IntPoint;
        IntPoint fixedPoint1 = isIntPoint1 ? (IntPoint) (Object) point1 : IntPoint.ofRounded(point1);
        boolean isIntPoint2 = ((Object) point2) instanceof IntPoint;
        IntPoint fixedPoint2 = isIntPoint2 ? (IntPoint) (Object) point2 : IntPoint.ofRounded(point2);
        IntPoint floorPoint1 = isIntPoint1 ? (IntPoint) (Object) point1 : IntPoint.ofTruncated(point1);
        IntPoint floorPoint2 = isIntPoint2 ? (IntPoint) (Object) point2 : IntPoint.ofTruncated(point2);
        // equal start and end points are only compared, not handled specially
        if (fixedPoint1.equals(fixedPoint2)) {
            floorPoint1.equals(floorPoint2);
        }
        // Wrap mode 0; the point order decides the gradient direction.
        setPointsAndColors(point1, point2, color1.copy(), color2.copy(), 0);
    }


    public LinearGradientBrush(RectangleF rect, Color2 color1, Color2 color2, float angle, boolean isAngleScalable) {
        // Only exact zero width or height is rejected here; setRectangle then copies rect, so
        // later changes to the argument do not reach the brush.
        checkRectangle(rect);
        setRectangle(rect, color1, color2, angle, isAngleScalable, 0);
    }


    public LinearGradientBrush(RectangleF rect, Color2 color1, Color2 color2, int linearGradientMode) {
        // Modes outside 0 to 3 fail before the rectangle is checked.
        if (linearGradientMode < 0 || linearGradientMode > 3) {
            throw new InvalidEnumArgumentException("linearGradientMode");
        }
        checkRectangle(rect);
        RectangleF rectCopy = rect.copy();
        Color2 color1Copy = color1.copy();
        Color2 color2Copy = color2.copy();

        double modeAngle;
        // Modes 0, 1, 2 and 3 map to 0, 90, 45 and 135 degrees, always without angle scaling.
        switch (linearGradientMode) {
            case 1:
                modeAngle = 90;
                break;
            case 2:
                modeAngle = 45;
                break;
            case 3:
                modeAngle = 135;
                break;
            default:
                modeAngle = 0;
                break;
        }
        setRectangle(rectCopy, color1Copy, color2Copy, modeAngle, false, 0);
    }


    public final void setPointsAndColors(FloatPoint point1, FloatPoint point2,
            Color2 color1, Color2 color2, int styles)
    {
        // Null points are rejected before reset, so a failed call leaves the brush unchanged.
        if (point1 == null || point2 == null) {
            throw new ArgumentException("Argument of 'point1' or 'point2' is invalid");
        }

        // reset also restores the default blend factors and drops any blend view.
        reset();
        wrapMode = styles;

        startColor = Color2.fromInt(color1.toInt());
        endColor = Color2.fromInt(color2.toInt());

        // Gradients given by points never use the scaled-angle corner mapping in updateTransform.
        rotationScaled = false;

        // The rectangle spans the two points, with its origin at the smaller coordinate on each
        // axis. Example: point1 (10,20), point2 (0,10) give width and height -10, x 0 and y 10,
        // then after the sign flips a 10 by 10 rectangle.
        rectangle.width = point2.getX() - point1.getX();
        rectangle.height = point2.getY() - point1.getY();
        rectangle.x = rectangle.width < 0 ? point2.getX() : point1.getX();
        rectangle.y = rectangle.height < 0 ? point2.getY() : point1.getY();

        boolean xGrowsDown = rectangle.width < 0;
        if (xGrowsDown)
            rectangle.width = -rectangle.width;
        boolean yGrowsDown = rectangle.height < 0;
        if (yGrowsDown)
            rectangle.height = -rectangle.height;

        // A nearly zero height or width marks a horizontal or vertical gradient, which gets a
        // square rectangle centered on the line between the points. Example: (0,5) to (10,5) gives
        // height 10, y 5 - 5 = 0 and angle 0.
        final float epsilon = 1e-5f;

        if (rectangle.height >= -epsilon && rectangle.height <= epsilon) {
            rectangle.height = rectangle.width;
            rectangle.y = rectangle.y - rectangle.height / 2;
            if (xGrowsDown == false) {
                angle = 0;
            } else {
                angle = 180;
            }
        } else if (rectangle.width >= -epsilon && rectangle.width <= epsilon) {
            rectangle.width = rectangle.height;
            rectangle.x = rectangle.x - rectangle.width / 2;

            if (yGrowsDown) {
                angle = 270;
            } else {
                angle = 90;
            }
        } else {
            // atan of the positive ratio gives 0 to 90 degrees, and the flips move it into the
            // right quadrant. Example from above: atan(10/10) = 45, x flip gives 135, y flip gives
            // 225.
            angle = Math.toDegrees(Math.atan(rectangle.height / rectangle.width));
            if (xGrowsDown) {
                angle = 180 - angle;
            }

            if (yGrowsDown) {
                angle = 360 - angle;
            }
        }

        // The points lie on the top edge of the rectangle, not at the given points.
        startPoint.setX(rectangle.x);
        startPoint.setY(rectangle.y);
        endPoint.setX(rectangle.x + rectangle.width);
        endPoint.setY(rectangle.y);

        updateTransform();
    }


    public final void checkRectangle(RectangleF rectangle) {
        // Negative sizes pass this check.
        if ((rectangle.width == 0) || (rectangle.height == 0)) {
            throw new ArgumentException("rectangle cannot have width or height equal to 0");
        }
    }


    public final void setRectangle(RectangleF rectangle, Color2 color1, Color2 color2,
            double linearGradientAngle, boolean isAngleScalable, int wrapMode1)
    {
        reset();
        // Stored directly, without the range check in setWrapMode.
        wrapMode = wrapMode1;

        startColor = Color2.fromInt(color1.toInt());
        endColor = Color2.fromInt(color2.toInt());

        // Java's % keeps the sign, so 400 becomes 40 and -30 stays -30; NaN becomes 0.
        angle = !Double.isNaN(linearGradientAngle) ? (linearGradientAngle % 360) : 0;

        rotationScaled = isAngleScalable;

        // The start and end points come from the argument before it is copied into this.rectangle.
        startPoint.setX(rectangle.x);
        startPoint.setY(rectangle.y);
        endPoint.setX(rectangle.x + rectangle.width);
        endPoint.setY(rectangle.y);

        this.rectangle = rectangle.copy();
        updateTransform();
    }


    public Color2[] getEndpointColors() {
        // Fresh Color2 instances filled through copyTo, so callers can change them without
        // touching startColor and endColor.
        Color2 c[] = new Color2[] { new Color2(), new Color2() };
        startColor.copyTo(c[0]);
        endColor.copyTo(c[1]);
        return c;
    }


    public final float erf(float x, float a, float m)
    {
        // Sums the first six terms of the Maclaurin series of the error function at z = (x - m) /
        // (a * sqrt 2); for example, x equal to m gives z 0 and a result of 0.
        float erf1 = (float)(2.0 / Math.sqrt(Math.PI));
        float erf2 = (float)((x - m) / a / Math.sqrt(2));
        return erf1 * (float)(erf2 - Math.pow(erf2, 3) / 3 +
                Math.pow(erf2, 5) / 10 -
                Math.pow(erf2, 7) / 42 +
                Math.pow(erf2, 9) / 216 -
                Math.pow(erf2, 11) / 1320);
    }

    /** erf, the curve of the sigma-bell blend */
    public final float sigmaBell(float x, float a, float m)
    {
        return erf(x, a, m);
    }

    public void setBlendFactors(CoordinateBuffer factors)
    {
        // Positions and factors must pair up one to one; with more than one pair, the first
        // position must be 0 and the last 1, within 1e-7 after rounding to seven decimals.
        if (factors.xValues.length != factors.yValues.length)
            throw new ArgumentOutOfRangeException("Requested diapason exceeds array size");

        if (factors.xValues.length > 1)
        {
            if (ValueConverter.roundDoubleToDecimals(ValueConverter.absFloat(factors.xValues[0]
                    - 0f), 7) > 1.0000000116860974e-07
                    || ValueConverter.roundDoubleToDecimals(ValueConverter.absFloat(factors.xValues[factors.xValues.length - 1]
                            - 1f), 7) > 1.0000000116860974e-07)
                throw new ArgumentException("Parameter's value is invalid");
        }

        // The clones keep later edits to the caller's arrays out of the brush; clearing blend
        // makes copyBlendFactors read these arrays and not an older view.
        CoordinateBuffer blendFactors = new CoordinateBuffer();
        blendFactors.yValues = factors.yValues.clone();
        blendFactors.xValues = factors.xValues.clone();
        this.blendFactors = blendFactors;
        this.blend = null;

        // With zero pairs or one pair, the factors are only stored and no color blend is built.
        if (blendFactors.xValues.length > 1)
        {
            hasBlend = true;
            // Since blend was just cleared, this returns clones of the factors stored above.
            CoordinateBuffer factors1 = copyBlendFactors();
            Color2 color1 = getEndpointColors()[0];
            Color2 color2 = getEndpointColors()[1];
            float[] position = factors1.xValues, factor = factors1.yValues;

            PathBuffer blend = new PathBuffer();
            ResizableArray colors = new ResizableArray<>();
            ResizableArray poses = new ResizableArray<>();

            // Signed channel differences over the unsigned 0 to 255 values, used to place a
            // fractional factor between the two endpoint colors.
            int alphaDelta = (color2.getAlpha()&0xff) - (color1.getAlpha()&0xff);
            int redDelta = (color2.getRed()&0xff) - (color1.getRed()&0xff);
            int greenDelta = (color2.getGreen()&0xff) - (color1.getGreen()&0xff);
            int blueDelta = (color2.getBlue()&0xff) - (color1.getBlue()&0xff);
            // Each pass covers the segment between two adjacent positions. The integer part of a
            // factor counts full swaps between the endpoint colors, and the fractional part picks
            // a color between them. Example: positions [0,1] with factors [0,0.5] give color1 at 0
            // and the halfway color at 1.
            for (int i = 1; i < factor.length; ++i)
            {
                float pos1 = position[i - 1], pos2 = position[i];
                float fact1 = factor[i - 1], fact2 = factor[i];
                if (fact1 < 0 || fact2 < 0)
                    throw new NotImplementedException(
                        "Support for factors < 0 is not implemented now");

                // Integer parts are truncated toward zero and kept as floats, so the fractional
                // parts lie in [0,1) for the non-negative factors allowed here.
                float intFact1 = (int)fact1,
                    fractFact1 = fact1 - intFact1,
                    intFact2 = (int)fact2,
                    fractFact2 = fact2 - intFact2;

                if (fractFact1 > 0)
                {
                    poses.add(pos1); colors.add(Color2.fromArgb(
                            (color1.getAlpha()&0xff) + (int)(alphaDelta * fractFact1),
                            (color1.getRed()&0xff) + (int)(redDelta * fractFact1),
                            (color1.getGreen()&0xff) + (int)(greenDelta * fractFact1),
                            (color1.getBlue()&0xff) + (int)(blueDelta * fractFact1)));
                }
                else
                {
                    poses.add(pos1);
                    // An integral factor starts the segment on one pure endpoint color, color1
                    // when the factor rises.
                    colors.add(fact1 < fact2 ? color1 : color2);
                }
                float diffFactors = (fact2 - fact1), diffPositions = pos2 - pos1;
                // A change of one or more whole units adds a hard edge, two stops at one position,
                // at each position where the factor crosses an integer. stepDistance is the
                // position span of one unit, and a fractional start moves pos1 back so that the
                // edges land on those crossings. Example: factors 0.5 to 2.5 over 0 to 1 give a
                // step of 0.5, a start of -0.25 and edges at 0.25 and 0.75.
                if (ValueConverter.absFloat(diffFactors) >= 1)
                {
                    float stepDistance = diffPositions / Math.abs(diffFactors);
                    if (fractFact1 > 0)
                    {
                        if (diffFactors > 0) pos1 = pos1 - fractFact1 * stepDistance;
                        else pos1 = pos1 - (1 - fractFact1) * stepDistance;
                    }
                    for (int step = 0; step < (int)Math.abs(diffFactors); ++step)
                    {
                        pos1 += stepDistance;
                        poses.add(pos1); colors.add(diffFactors > 0 ? color2 : color1);
                        poses.add(pos1); colors.add(diffFactors > 0 ? color1 : color2);
                    }
                }
                else
                {
                    // A change under one unit can still cross a single integer, which adds one
                    // hard edge; factors of exactly 0 or 1 at the start add none.
                    if (fact1 != 0 && fact1 != 1 && intFact1 != intFact2)
                    {
                        float stepDistance = diffPositions / Math.abs(diffFactors);
                        if (fractFact1 > 0)
                        {
                            if (diffFactors > 0) pos1 = pos1 - fractFact1 * stepDistance;
                            else pos1 = pos1 - (1 - fractFact1) * stepDistance;
                        }
                        pos1 += stepDistance;
                        poses.add(pos1);
                        colors.add(diffFactors > 0 ? color2 : color1);
                        poses.add(pos1);
                        colors.add(diffFactors > 0 ? color1 : color2);
                    }
                }
                if (fractFact2 > 0)
                {
                    poses.add(pos2); colors.add(Color2.fromArgb(
                            (color1.getAlpha()&0xff) + (int)(alphaDelta * fractFact2),
                            (color1.getRed()&0xff) + (int)(redDelta * fractFact2),
                            (color1.getGreen()&0xff) + (int)(greenDelta * fractFact2),
                            (color1.getBlue()&0xff) + (int)(blueDelta * fractFact2)));
                }
                else
                {
                    poses.add(pos2);
                    colors.add(fact1 < fact2 ? color2 : color1);
                }
            }
            // Unboxes the Float positions, which stay in step with the colors since each add is
            // made in pairs.
            float[] posesArr = new float[poses.size];
            for (int i = 0; i < poses.size; ++i)
                posesArr[i] = (Float)poses.getAt(i);
            blend.values = posesArr;
            blend.paths = (Color2[])colors.toArray(new Color2[0]);
            // setColorBlend validates these stops and may drop or merge some of them, so
            // colorBlend need not match the lists built here.
            setColorBlend(blend);
        }
    }

    public CoordinateBuffer copyBlendFactors()
    {
        // Edits made to the arrays from getBlend are pulled into blendFactors here; this replaces
        // blendFactors as a side effect of the read.
        if (blend != null && blend.yValues != null && blend.xValues != null) {
            blendFactors = new CoordinateBuffer(0);
            blendFactors.yValues = blend.yValues;
            blendFactors.xValues = blend.xValues;
        }
        if (blendFactors == null) return null;

        // Returns clones, so the caller cannot change the stored factors through the result; null
        // only when blendFactors is null.
        CoordinateBuffer factors = new CoordinateBuffer();
        factors.yValues = blendFactors.yValues.clone();
        factors.xValues = blendFactors.xValues.clone();
        return factors;
    }

    /**
     * Restores the defaults that the setters build on; hasColorBlend, hasBlend and
     * hasInterpolationColors are left as they were.
     */
    public final void reset() {
        wrapMode = 0;
        // updateTransform builds on getTransform(), so the setters call reset first to start from
        // a new AffineMatrix and not from a prior rotation.
        applyTo(new AffineMatrix());
        rectangle = new RectangleF();
        gammaCorrection = false;
        angle = 45;
        rotationScaled = false;
        colorBlend = new PathBuffer(0);

        // One factor of 1 at position 1, too few pairs for setBlendFactors to build color stops.
        CoordinateBuffer factors = new CoordinateBuffer(1);
        this.blendFactors = factors;
        factors.yValues = new float[] { 1f };
        factors.xValues = new float[] { 1f };
        blend = null;
    }


    public void setWrapMode(int value) {
        // Value 4 gets its own ArgumentException; other values outside 0 to 4 get
        // InvalidEnumArgumentException, which leaves 0 to 3 as the accepted range.
        if (value == 4)
            throw new ArgumentException("Argument 'value' is invalid");

        if (value < 0 || value > 4)
            throw new InvalidEnumArgumentException("value");

        this.wrapMode = value;
    }


    public final void updateTransform(){
        FloatPoint[] curPoints = new FloatPoint[] {new FloatPoint(0,0),new FloatPoint(0,0),new FloatPoint(0,0)};

        RectangleF bounds = new RectangleF(rectangle.x, rectangle.y, rectangle.width,rectangle.height);

        // The radians go through float, so cos and sin carry float precision.
        double angleInRadians = (float) Math.toRadians(angle);
        double cos = Math.cos(angleInRadians);
        double sin = Math.sin(angleInRadians); //sin(-angle) == -sin(angle)
        double absCos = Math.abs(cos);
        double absSin = Math.abs(sin);

        float scaleX, scaleY;
        // The scales stretch the rotated gradient to cover the whole rectangle. Example: a 10 by
        // 10 square at 45 degrees gives (7.07 + 7.07) / 10, about 1.414, on both axes; at 0
        // degrees both scales are 1.
        scaleX = (float)(bounds.width * absCos + bounds.height * absSin) / bounds.width;
        scaleY = (float)(bounds.height * absCos + bounds.width * absSin) / bounds.height;

        float centerX, centerY;
        centerX = bounds.x + bounds.width / 2;
        centerY = bounds.y + bounds.height / 2;

        AffineMatrix matrix = getTransform();

        // Moves to the rectangle center, rotates, scales and moves back, so the rectangle turns
        // about its own center; the order of the four calls shapes the result.
        matrix.translate(centerX, centerY);
        matrix.rotate((float)(angle));
        matrix.scaleWithOrder(scaleX, scaleY, 0);
        matrix.translate(-centerX, -centerY);
        applyTo(matrix);

        // with a scaled angle, map the rectangle corners onto lines perpendicular to the gradient
        if (rotationScaled && !ArrayUtil.isUnmarked(cos) && !ArrayUtil.isUnmarked(sin))
        {
            float right = bounds.x + bounds.width;
            float bottom = bounds.y + bounds.height;
            // Three corners, top-left, top-right and bottom-left, are passed one at a time through
            // the matrix above.
            curPoints[0].set ( bounds.x, bounds.y);
            curPoints[1].set ( right, bounds.y);
            curPoints[2].set ( bounds.x, bottom);

            FloatPoint tmpPt = new FloatPoint();
            FloatPoint[] tmpPts = new FloatPoint[] { tmpPt };
            for (int i = 0; i < 3; ++i)
            {
                FloatPoint pt = curPoints[i];
                tmpPt.set( pt.getX(), pt.getY());
                matrix.transformPoints(tmpPts);
                pt.set( tmpPt.getX(), tmpPt.getY());
            }

            // Each quadrant of the angle uses its own corners, moving one coordinate of each point
            // onto a line through a rectangle corner. ctgPerpAngle is the slope perpendicular to
            // the gradient, corrected for the aspect ratio. Example: a square at 45 degrees gives
            // -1 / (1 * 1) = -1.
            if (sin > 0 && cos > 0)
            {
                float ctgPerpAngle = (float)(-1 /
                        (Math.tan(angleInRadians) * (bounds.width / bounds.height)));
                curPoints[0].set(curPoints[0].getX(),
                        (curPoints[0].getX() - bounds.x) * ctgPerpAngle + bounds.y);
                curPoints[1].set((curPoints[1].getY() - bottom) /
                        ctgPerpAngle + right, curPoints[1].getY());
                curPoints[2].set((curPoints[2].getY() - bounds.y) /
                        ctgPerpAngle + bounds.x, curPoints[2].getY());
            }
            else if (sin > 0 && cos < 0)
            {
                // The tangent is taken from 90 degrees back, so it is measured from the start of
                // the second quadrant.
                float ctgPerpAngle = (float)(-1 /
                        (Math.tan(angleInRadians - Math.PI/2) * (bounds.width / bounds.height)));
                curPoints[0].set((curPoints[0].getY() - bottom) / ctgPerpAngle + right,
                        curPoints[0].getY());
                curPoints[1].set(curPoints[1].getX(),
                        (curPoints[1].getX() - right) * ctgPerpAngle + bottom);
                curPoints[2].set(curPoints[2].getX(),
                        (curPoints[2].getX() - bounds.x) * ctgPerpAngle + bounds.y);
            }
            else if (sin < 0 && cos < 0)
            {
                float ctgPerpAngle = (float)(-1 /
                        (Math.tan(angleInRadians) * (bounds.width / bounds.height)));
                curPoints[0].set(curPoints[0].getX(),
                        (curPoints[0].getX() - right) * ctgPerpAngle + bottom);
                curPoints[1].set((curPoints[1].getY() - bounds.y) /
                        ctgPerpAngle + bounds.x, curPoints[1].getY());
                curPoints[2].set((curPoints[2].getY() - bottom) /
                        ctgPerpAngle + right, curPoints[2].getY());
            }
            else
            {
                // Covers the remaining sign combinations, measuring the tangent from 270 degrees.
                float ctgPerpAngle = (float)(-1 /
                        (Math.tan(angleInRadians - 1.5 * Math.PI) * (bounds.width / bounds.height)));
                curPoints[0].set((curPoints[0].getY() - bounds.y) /
                        ctgPerpAngle + bounds.x, curPoints[0].getY());
                curPoints[1].set(curPoints[1].getX(),
                        (curPoints[1].getX() - bounds.x) * ctgPerpAngle + bounds.y);
                curPoints[2].set(curPoints[2].getX(),
                        (curPoints[2].getX() - right) * ctgPerpAngle + bottom);
            }

            RectangleF bounds1 = new RectangleF(bounds.x, bounds.y,
                            bounds.width, bounds.height);
            FloatPoint[] points = new FloatPoint[] { new FloatPoint(curPoints[0].getX(),
                    curPoints[0].getY()), new FloatPoint(curPoints[1].getX(),
                            curPoints[1].getY()), new FloatPoint(curPoints[2].getX(),
                                    curPoints[2].getY()) };
            // Replaces the rotation matrix with one built from the rectangle and the three points,
            // in top-left, top-right, bottom-left order.
            applyTo(new AffineMatrix(bounds1, points));
        }
    }


    public final void setColorBlend(PathBuffer blend) {
        // Checked in order: not null, at least two colors, equal array lengths, first position 0
        // and last position 1, the last two within 1e-7 after rounding to seven decimals.
        if (blend == null) {
            throw new ArgumentException("ColorBlend value can not be null");
        }
        Color2[] colors = blend.paths;
        if (colors.length < 2) {
            throw new ArgumentException("ColorBlend's colors array length can not be less than 2");
        }
        float[] positions = blend.values;
        if (colors.length != positions.length) {
            throw new ArgumentException("ColorBlend's positions and colors arrays must have the same length");
        }
        if (ValueConverter.roundDoubleToDecimals(ValueConverter.absFloat(positions[0] - 0f), 7) > 1.0000000116860974e-07) {
            throw new ArgumentException("The ColorBlend's first position value must be equal to 0.0 (but have "
                    + blend.values[0] + ")");
        }
        if (ValueConverter.roundDoubleToDecimals(ValueConverter.absFloat(positions[positions.length - 1] - 1f), 7) > 1.0000000116860974e-07) {
            throw new ArgumentException("The ColorBlend's last position value must be equal to 1.0");
        }

        // skip entries lying behind the highest position when the next one does too
        Color2[] keptColors = new Color2[colors.length];
        float[] keptPositions = new float[positions.length];
        keptColors[0] = colors[0];
        keptPositions[0] = positions[0];
        // The first stop is always kept, and a position above 1 is kept and ends the scan.
        // Otherwise a stop is dropped only when it and the next stop both lie below the highest
        // position so far. Example: [0, 0.6, 0.3, 0.2, 1] keeps [0, 0.6, 0.2, 1].
        float maxPosition = positions[0];
        int keptCount = 1;
        for (int i = 1; i < colors.length; i++) {
            if (positions[i] > 1f) {
                keptColors[keptCount] = colors[i];
                keptPositions[keptCount] = positions[i];
                keptCount++;
                break;
            }
            if (positions[i] > maxPosition) {
                maxPosition = positions[i];
            }
            if (!(positions[i] < maxPosition) || i + 1 >= colors.length || !(positions[i + 1] < maxPosition)) {
                keptColors[keptCount] = colors[i];
                keptPositions[keptCount] = positions[i];
                keptCount++;
            }
        }

        // interpolate colors for backward steps and clamp the position that passes 1.0
        Color2[] resultColors = new Color2[keptCount];
        float[] resultPositions = new float[keptCount];
        int resultCount = 0;
        // A stop lying behind its predecessor is moved forward to the predecessor's position, its
        // color interpolated toward the next stop beyond that position. Example: kept [0, 0.6,
        // 0.2, 1] gives ratio (0.6 - 0.2) / (1 - 0.2) = 0.5, so positions become [0, 0.6, 0.6, 1]
        // with the third color halfway between the last two kept.
        for (int i = 0; i < keptCount; i++) {
            if (i == 0) {
                resultPositions[resultCount] = keptPositions[i];
                resultColors[resultCount] = keptColors[i];
            } else {
                int prev = i - 1;
                if (keptPositions[i] < keptPositions[prev]) {
                    int next = i;
                    float nextPosition;
                    while (true) {
                        // When no later stop passes the predecessor, the last kept stop is used at
                        // position 1.
                        if (next >= keptCount) {
                            next = keptCount - 1;
                            nextPosition = 1f;
                            break;
                        }
                        if (keptPositions[next] > keptPositions[prev]) {
                            nextPosition = keptPositions[next];
                            break;
                        }
                        next++;
                    }
                    float ratio = (keptPositions[prev] - keptPositions[i]) / (nextPosition - keptPositions[i]);
                    int alphaDelta = (keptColors[next].getAlpha()&0xff) - (keptColors[i].getAlpha()&0xff);
                    int redDelta = (keptColors[next].getRed()&0xff) - (keptColors[i].getRed()&0xff);
                    int greenDelta = (keptColors[next].getGreen()&0xff) - (keptColors[i].getGreen()&0xff);
                    int blueDelta = (keptColors[next].getBlue()&0xff) - (keptColors[i].getBlue()&0xff);
                    resultPositions[resultCount] = keptPositions[prev];
                    resultColors[resultCount] = Color2.fromArgb(
                            (keptColors[i].getAlpha()&0xff) + (int)(alphaDelta * ratio),
                            (keptColors[i].getRed()&0xff) + (int)(redDelta * ratio),
                            (keptColors[i].getGreen()&0xff) + (int)(greenDelta * ratio),
                            (keptColors[i].getBlue()&0xff) + (int)(blueDelta * ratio));
                } else {
                    // The first position above 1 becomes a stop at exactly 1, colored where 1
                    // falls between the previous stop and this one; example: 0.8 to 1.2 gives
                    // ratio 0.5. All later stops are discarded.
                    if (keptPositions[i] > 1f) {
                        resultPositions[resultCount] = 1f;
                        Color2 color1 = keptColors[prev].copy();
                        Color2 color2 = keptColors[i].copy();
                        float pos1 = keptPositions[prev];
                        float pos2 = keptPositions[i];
                        int alphaDelta = (color2.getAlpha()&0xff) - (color1.getAlpha()&0xff);
                        int redDelta = (color2.getRed()&0xff) - (color1.getRed()&0xff);
                        int greenDelta = (color2.getGreen()&0xff) - (color1.getGreen()&0xff);
                        int blueDelta = (color2.getBlue()&0xff) - (color1.getBlue()&0xff);
                        float ratio = (1f - pos1) / (pos2 - pos1);
                        resultColors[resultCount] = Color2.fromArgb(
                                (color1.getAlpha()&0xff) + (int)(alphaDelta * ratio),
                                (color1.getRed()&0xff) + (int)(redDelta * ratio),
                                (color1.getGreen()&0xff) + (int)(greenDelta * ratio),
                                (color1.getBlue()&0xff) + (int)(blueDelta * ratio));
                        // Counted here because the break skips the increment at the end of the
                        // loop.
                        resultCount++;
                        break;
                    }
                    resultPositions[resultCount] = keptPositions[i];
                    resultColors[resultCount] = keptColors[i];
                }
            }
            resultCount++;
        }

        // Trims the arrays to the stops actually written.
        PathBuffer result = new PathBuffer(resultCount);
        Color2[] finalColors = new Color2[resultCount];
        float[] finalPositions = new float[resultCount];
        SystemArray.copy(SystemArray.wrap(resultColors), SystemArray.wrap(finalColors), resultCount);
        SystemArray.copy(SystemArray.wrap(resultPositions), SystemArray.wrap(finalPositions), resultCount);
        result.paths = finalColors;
        result.values = finalPositions;
        // Only the rebuilt stops are stored; the caller's PathBuffer is not kept by this method.
        colorBlend = result;
        hasColorBlend = true;
    }


    /** The blend factors over the same arrays, made on first call. */
    public CoordinateBuffer getBlend() {
        // The view shares the arrays of blendFactors, not copies, so element edits through it
        // change the stored factors; reset and setBlendFactors clear it, and the next call wraps
        // the new arrays.
        if (blend == null) {
            blend = new CoordinateBuffer(0);
            if (blendFactors != null) {
                blend.yValues = blendFactors.yValues;
                blend.xValues = blendFactors.xValues;
            }
        }
        return blend;
    }

    /** setColorBlend, remembering the colors as the interpolation colors */
    public void setInterpolationColors(PathBuffer colors) {
        setColorBlend(colors);
        // Reached only when setColorBlend accepted the stops; the caller's own object is kept, not
        // the rewritten copy.
        interpolationColors = colors;
        hasInterpolationColors = true;
    }

    public PathBuffer getColorBlend() {
        if (hasColorBlend == false) {
            throw new ArgumentException("Property must be set to a valid ColorBlend object to use interpolation colors. ColorBlend objects must be constructed with the same number of positions and color values. Positions must be between 0.0 and 1.0, 1.0 indicating the last element in the array.");
        }
        // The stored object itself, so changes made by the caller reach the brush.
        return colorBlend;
    }


@Override
public Object deepCopy() {
    // Called for its side effect, which pulls edits made through getBlend into blendFactors before
    // they are cloned.
    copyBlendFactors();
    LinearGradientBrush copy = (LinearGradientBrush)duplicate();
    // The copy starts without a blend view, so getBlend on it wraps the copy's own arrays.
    copy.blend = null;

    {
        // The color and factor arrays are cloned, so later edits to either brush do not reach the
        // other through these arrays.
        if (colorBlend != null) {
            copy.colorBlend = new PathBuffer();

            if (colorBlend.paths != null) {
                copy.colorBlend.paths = colorBlend.paths.clone();
            }

            if (colorBlend.values != null) {
                copy.colorBlend.values = colorBlend.values.clone();
            }

        }

        if (blendFactors != null) {
            copy.blendFactors = new CoordinateBuffer();

            if (blendFactors.yValues != null) {
                copy.blendFactors.yValues = blendFactors.yValues.clone();
            }

            if (blendFactors.xValues != null) {
                copy.blendFactors.xValues = blendFactors.xValues.clone();
            }

        }

    }

    Color2[] endpointColors__Copy = getEndpointColors().clone();
    if (endpointColors__Copy == null) {
        throw new ArgumentNullException("colors");
    }


    // Colors are rebuilt from integer form, and the rectangle and points are copied, leaving no
    // Color2, RectangleF or FloatPoint instance shared with this brush.
    copy.startColor = Color2.fromInt(endpointColors__Copy[0].toInt());
    copy.endColor = Color2.fromInt(endpointColors__Copy[1].toInt());
    copy.angle = angle;
    copy.rotationScaled = rotationScaled;
    copy.rectangle = rectangle.copy();
    copy.hasColorBlend = hasColorBlend;

    copy.gammaCorrection = gammaCorrection;
    copy.wrapMode = wrapMode;

    copy.startPoint = startPoint.duplicate();
    copy.endPoint = endPoint.duplicate();
    return copy;
}



}
