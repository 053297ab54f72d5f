/*
 * Computes a placement rectangle for a drawing shape. The constructor turns the rectangle in
 * c.defaultValue into fractions of the shape size and applies them to the page-scaled container
 * minus the geometry insets. It keeps the remaining edges as textXfrm, turned in quarter steps,
 * then maps the two corners through vt and stores their bounds in r0. r0 is shrunk for shape type
 * 2 and transformed by the page matrix when one exists.
 */
package app.layout;

import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;

public final class PictureGeometry {

    public FloatRect r0;
    public FloatRect r1 = FloatRect.EMPTY;
    public int rotation = 0;
    public FloatRect textXfrm;

    /**
     * Levels 1, 3 and 5 map to 90, level 2 to 270 and every other level to 0.
     */
    public static int toRotation(LayoutMetrics2 dr) {
        switch (dr.getLevel()) {
            case 1: return 90;
            case 2: return 270;
            case 3: case 5: return 90;
            default: return 0;
        }
    }

    public PictureGeometry(DrawingShape shape, PageTransform vt, TimeSpan c) {
        this.rotation = toRotation(shape);
        float originalWidth = (float) shape.getWidth();
        float originalHeight = (float) shape.getHeight();
        FloatRect textRect = c.defaultValue;
        final float STROKE_INFLATION = 0.5f;
        float extra = (float) shape.getSoftEdgeRadius();
        // The soft-edge radius pads each geometry edge by half, and only when the shape has soft
        // edges: radius 8 adds 4.
        float strokePad = (shape.hasSoftEdges() ? extra : 0f) * STROKE_INFLATION;
        // Factors express the rectangle relative to the shape size: x 20 on width 200 gives 0.1.
        float xFactor = textRect.x / originalWidth;
        float yFactor = textRect.y / originalHeight;
        float widthFactor = textRect.width / originalWidth;
        float heightFactor = textRect.height / originalHeight;
        float xScale = 1f;
        float yScale = 1f;
        Matrix2 rm = vt.pageMatrix;
        if (rm != null) {
            xScale = rm.a;
            yScale = rm.d;
        }
        // The container size is unpacked from c.startTime, the width from its low 32 bits read as
        // float bits and the height via FontUtils.getY, then scaled by the matrix.
        float containerWidth = Float.intBitsToFloat((int)c.startTime) * xScale;
        float containerHeight = FontUtils.getY(c.startTime) * yScale;
        float gLeft = (float) shape.getGeometry().getLeft() + strokePad;
        float gTop = (float) shape.getGeometry().getTop() + strokePad;
        float gRight = (float) shape.getGeometry().getRight() + strokePad;
        float gBottom = (float) shape.getGeometry().getBottom() + strokePad;

        float contentWidth = containerWidth - gLeft - gRight;
        float contentHeight = containerHeight - gTop - gBottom;

        // PathSegment wider than the container clamp the content to 0: container 100 with insets 60 and
        // 50 gives 0, not -10.
        if (contentWidth < 0) {
            contentWidth = 0;
        }
        if (contentHeight < 0) {
            contentHeight = 0;
        }
        // Worked example: gLeft 5, contentWidth 100, xFactor 0.1 and widthFactor 0.5 give xPos 15
        // and cx 65.
        float xPos = gLeft + contentWidth * xFactor;
        float yPos = gTop + contentHeight * yFactor;
        float cx = gLeft + contentWidth * (xFactor + widthFactor);
        float cy = gTop + contentHeight * (yFactor + heightFactor);

        // textXfrm keeps xPos and yPos as left and top, and as width and height the distance from
        // cx and cy to the unscaled container size.
        this.textXfrm = new FloatRect(
            xPos, yPos,
                Float.intBitsToFloat((int)c.startTime) - cx,
                FontUtils.getY(c.startTime) - cy);
        // The insets rotate along with the shape in quarter turns.
        int angle = (int)PageTransform.snapToQuarterTurn((float)shape.getRotation());
        switch (angle) {
            case 0:
                break;
            // A quarter turn shifts the four values by one place: (10, 20, 30, 40) becomes (40,
            // 10, 20, 30).
            case 90:
                this.textXfrm = new FloatRect(
                        this.textXfrm.height, this.textXfrm.x,
                        this.textXfrm.y, this.textXfrm.width);
                break;
            case 180:
                this.textXfrm = new FloatRect(
                        this.textXfrm.width, this.textXfrm.height,
                        this.textXfrm.x, this.textXfrm.y);
                break;
            case 270:
                this.textXfrm = new FloatRect(
                        this.textXfrm.y, this.textXfrm.width,
                        this.textXfrm.height, this.textXfrm.x);
                break;
            case 360:
                break;
            default:
                throw new IllegalArgumentException();
        }

        // The scale maps container positions back to shape units; a zero container size leaves it
        // at 1, so no division by zero happens.
        float sx, sy;
        if (containerWidth == 0) {
            sx = 1;
        } else {
            sx = originalWidth / containerWidth;
        }
        if (containerHeight == 0) {
            sy = 1;
        } else {
            sy = originalHeight / containerHeight;
        }
        long p0 = FontUtils.packPoint(xPos * sx, yPos * sy);
        long p1 = FontUtils.packPoint(cx * sx, cy * sy);
        int verticalAlign = shape.getVerticalAlign();
        int shapeRotation = shape.getTextDirection();
        // Each corner is mapped separately with an anchor derived from its position, the vertical
        // alignment and the text direction, and r0 starts as their bounding box.
        BoolPair p0Anchor = BoolPair.compare(p0, verticalAlign, shapeRotation);
        p0 = vt.mapPointToMatrix(p0, p0Anchor, true);
        BoolPair p1Anchor = BoolPair.compare(p1, verticalAlign, shapeRotation);
        p1 = vt.mapPointToMatrix(p1, p1Anchor, true);
        FloatRect transformed = FontUtils.boundsOf(new long[]{p0, p1});

        if (shape.getShapeType() == 2) {
            // For shape type 2 with a positive adjustment 1, the box shrinks equally on all sides:
            // 20 on width 100 with a smaller side of 50 gives an offset of about 2.93.
            int maxRadius = shape.getAdjustmentValue(1);
            if (maxRadius > 0) {
                float k = (float) maxRadius / (float) shape.getWidth();
                float span = transformed.width < transformed.height ? transformed.width : transformed.height;
                float offset = k * span * 0.29299998f;
                transformed = new FloatRect(transformed.x + offset, transformed.y + offset,
                        transformed.width - 2f * offset, transformed.height - 2f * offset);
            }
        }
        this.r0 = transformed;
        if (rm != null) {
            this.r0 = rm.transformRect(transformed);
        }
    }

    public final long getAdjustedValue(boolean isTrue) {
        // Reads the packed size of r1, which starts as FloatRect.EMPTY, through adjustForRotation.
        return adjustForRotation(r1.packSize(), isTrue);
    }

    public final long adjustForRotation(long size, boolean isTrue) {
        // The size is returned unchanged unless isTrue is set and rotation is non-zero; a rotated
        // text rect (90 or 270) swaps width and height.
        return isTrue && rotation != 0 ? FontUtils.packPoint(FontUtils.getY(size),
                Float.intBitsToFloat((int) size)) : size;
    }
}
