/*
 * Applies parsed ODP draw-transform operations to a Shape. Rotate sets the shape's rotation from a
 * radian argument. Translate moves the shape and, when the shape is already rotated, recomputes
 * its position around the frame centre. Scale and skew only record warnings. Every apply method
 * does nothing while the parser's token buffer still holds tokens. Translate reads the current
 * rotation, so the correction only takes effect when rotate has been applied before translate.
 */
package com.aspose.slides;

import app.drawing3.FloatPoint;
import com.aspose.slides.internal.globalization.Culture;

class OdpTransformApplier {
    private final ExpressionParser parser;
    private final Shape shape;
    private final ListStyleContext context;

    /**
     * Parser and shape are required. Context is not checked here, but scale and skew dereference
     * it, so it must be non-null whenever those run with an empty token buffer.
     */
    public OdpTransformApplier(ExpressionParser parser, Shape shape, ListStyleContext context)
    {
        if (parser == null)
            throw new com.aspose.slides.exceptions.ArgumentNullException("parser");
        if (shape == null)
            throw new com.aspose.slides.exceptions.ArgumentNullException("shape");

        this.parser = parser;
        this.shape = shape;
        this.context = context;
    }

    private static double radiansToDegrees(double angle)
    {
        return angle * (180.0 / Math.PI);
    }

    private static float degreesToRadians(float angle)
    {
        // Multiplies by pi/180 in float precision, so 180 becomes pi and 90 becomes pi/2.
        return angle * ((float)Math.PI / 180.0f);
    }

    /**
     * Moves the point so rotCenter becomes the origin, combines the offsets with cosa and sina
     * using the standard 2D rotation formula, and moves the result back by the centre.
     */
    private static FloatPoint rotatePoint(FloatPoint rotCenter, FloatPoint point, float fAngle)
    {
        double angle = degreesToRadians(fAngle);
        double cosa = com.aspose.slides.ms.System.af.case__2(angle);
        double sina = com.aspose.slides.ms.System.af.byte__3(angle);

        float centralizedX = point.getX() - rotCenter.getX();
        float centralizedY = point.getY() - rotCenter.getY();

        double xrot = centralizedX * cosa - centralizedY * sina;
        double yrot = centralizedX * sina + centralizedY * cosa;

        FloatPoint result = new FloatPoint((float)(xrot + rotCenter.getX()), (float)(yrot + rotCenter.getY()));
        return result;
    }

    /**
     * Rotates the shape's stored (x, y) about the frame centre by the rotation minus 180 degrees,
     * then subtracts width and height from the rotated point. With a rotation of 90 the point is
     * turned by -90 degrees before the subtraction.
     */
    private void correctRotatedPosition()
    {
        FloatPoint rotCenter = new FloatPoint(shape.getFrame().getCenterX(), shape.getFrame().getCenterY());
        FloatPoint point = new FloatPoint(shape.getX(), shape.getY());
        FloatPoint tl = rotatePoint(rotCenter, point, shape.getRotation() - 180.0f).copy();

        shape.setX(tl.getX() - shape.getWidth());
        shape.setY(tl.getY() - shape.getHeight());
    }

    public final void applyRotate(String argsStr)
    {
        if (parser.tokenBuffer.count > 0)
            return;

        // The argument is read as radians with the invariant culture and negated before
        // conversion, so "0.5236" gives a rotation of about -30 degrees.
        double value = -1 * com.aspose.slides.ms.System.static_.do__6(argsStr, Culture.getInvariantCulture());

        shape.setRotation((float)radiansToDegrees(value));
    }

    public final void applyScale(String xStr, String yStr)
    {
        if (parser.tokenBuffer.count > 0)
            return;
        context.getReadContext().addWarning("ODP scale transform is not implemented", 3);
    }

    public final void applySkewY(String argsStr)
    {
        if (parser.tokenBuffer.count > 0)
            return;
        context.getReadContext().addWarning("ODP scewY transform is not implemented", 3);
    }

    public final void applySkewX(String argsStr)
    {
        if (parser.tokenBuffer.count > 0)
            return;
        context.getReadContext().addWarning("ODP scewX transform is not implemented", 3);
    }

    public final void applyTranslate(String xStr, String yStr)
    {
        if (parser.tokenBuffer.count > 0)
            return;
        // Lengths are parsed by OdpHelpers.parseLength. The correction only runs when a rotation
        // is already set, which is why rotate has to be applied first.
        shape.setX((float)OdpHelpers.parseLength(xStr));
        shape.setY((float)OdpHelpers.parseLength(yStr));

        if (shape.getRotation() != 0)
            correctRotatedPosition();
    }
}
