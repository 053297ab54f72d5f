package app.layout;

import app.codec2.FontUtils;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.FloatRect;
import app.codec2.Matrix2;
import app.codec2.PackedPoints;
import app.codec2.ShapeTransformBase;

/**
 * Places a shape at a polar offset from its anchor and shears it by the tangents of the start and
 * end angles.
 */
public final class RotatedShapeTransform extends ShapeTransformBase {
    public RotatedShapeTransform(GraphicState graphicState, Marker8 context) {
        super();
        this.mode = 0;
        Color2 color = graphicState.pattern.computeColor(context, null);
        ByteUtil.setColor(this.fillColor, color);

        // The offset is polar with length originY; an angle of 0 gives dx = originY and dy = 0.
        double radius = graphicState.originY;
        double cosine = Math.cos(graphicState.offset.toRadians());
        double dx = cosine * radius;

        double radius2 = graphicState.originY;
        double sine = Math.sin(graphicState.offset.toRadians());
        double dy = sine * radius2;
        this.translateX.setValue(dx);
        this.translateY.setValue(dy);

        this.centerX = graphicState.scaleX;
        this.skewX = Math.tan(graphicState.end.toRadians());
        this.skewY = Math.tan(graphicState.start.toRadians());
        this.flipFlags = graphicState.scaleY;
        this.scaleY = 0.0;
        this.scaleX = 0.0;

        long packed = FontUtils.getY(graphicState.style);

        // The low 32 bits of the packed value are the raw float bits of offsetX; offsetY comes
        // from the second half.
        this.offsetX = Float.intBitsToFloat((int) packed);
        this.offsetY = PackedPoints.getSecond(packed);
    }

    public final Matrix2 applyTransform(FloatRect rect) {
        float width = rect.width;
        // Adding 0.5 makes an offset of 0 land on the rect's center; for example, width 200 with
        // offsetX 0.1 gives anchorX 120.
        float anchorX = ((float) this.offsetX + 0.5f) * width;
        float height = rect.height;
        float anchorY = ((float) this.offsetY + 0.5f) * height;

        // The anchor is moved to the origin before the linear part is applied and moved back
        // afterwards, so the shear acts about the anchor rather than the page origin.
        Matrix2 negTranslation = new Matrix2();
        float zero = 0.0f;
        float negX = -anchorX - rect.x;
        float negY = -anchorY - rect.y;
        negTranslation.translate(negX, negY, 1);

        float scaleX = (float) this.centerX;
        float shearX = (float) this.skewX;
        Matrix2 transform = new Matrix2(scaleX, shearX, (float) this.skewY, (float) this.flipFlags, zero, zero);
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
