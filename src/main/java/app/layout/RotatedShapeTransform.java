package app.layout;

import app.codec2.FontUtils;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.FloatRect;
import app.codec2.Matrix2;
import app.codec2.ShapeTransformBase;

/**
 * Places a shape at a polar offset from its anchor and shears it by the tangents of the start and
 * end angles.
 */
public final class RotatedShapeTransform extends ShapeTransformBase {
    public RotatedShapeTransform(GraphicState graphicState, Marker8 context) {
        super();
        this.copyMode = 0;
        Color2 color = graphicState.pattern.resolveColor(context, null);
        ByteUtil.addItem(this.colors, color);

        // The offset is polar with length offset2; an angle of 0 gives dx = offset2 and dy = 0.
        double radius = graphicState.offset2;
        double cosine = Math.cos(graphicState.offset.toRadians());
        double dx = cosine * radius;

        double radius2 = graphicState.offset2;
        double sine = Math.sin(graphicState.offset.toRadians());
        double dy = sine * radius2;
        this.xOffsets.add(dx);
        this.yOffsets.add(dy);

        this.matrixA = graphicState.scaleX;
        this.matrixB = Math.tan(graphicState.end.toRadians());
        this.matrixC = Math.tan(graphicState.start.toRadians());
        this.matrixD = graphicState.scaleY;
        this.perspectiveY = 0.0;
        this.perspectiveX = 0.0;

        long packed = ShapeTypes.getHandlePosition(graphicState.style);

        // The low 32 bits of the packed value are the raw float bits of alignX; alignY comes
        // from the second half.
        this.alignX = Float.intBitsToFloat((int) packed);
        this.alignY = FontUtils.getY(packed);
    }

    public final Matrix2 applyTransform(FloatRect rect) {
        float width = rect.width;
        // Adding 0.5 makes an offset of 0 land on the rect's center; for example, width 200 with
        // alignX 0.1 gives anchorX 120.
        float anchorX = ((float) this.alignX + 0.5f) * width;
        float height = rect.height;
        float anchorY = ((float) this.alignY + 0.5f) * height;

        // The anchor is moved to the origin before the linear part is applied and moved back
        // afterwards, so the shear acts about the anchor rather than the page origin.
        Matrix2 negTranslation = new Matrix2();
        float zero = 0.0f;
        float negX = -anchorX - rect.x;
        float negY = -anchorY - rect.y;
        negTranslation.translate(negX, negY, 1);

        float scaleX = (float) this.matrixA;
        float shearX = (float) this.matrixB;
        Matrix2 transform = new Matrix2(scaleX, shearX, (float) this.matrixC, (float) this.matrixD, zero, zero);
        negTranslation.multiply(transform, 1);

        float posX = (float) this.getTranslateX(0);
        float posY = (float) this.getTranslateY(0);
        float finalX = anchorX + rect.x + posX;
        float finalY = anchorY + rect.y + posY;
        negTranslation.translate(finalX, finalY, 1);

        return negTranslation;
    }

    @Override
    public final boolean isTransformed() {
        return true;
    }
}
