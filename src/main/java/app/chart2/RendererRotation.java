package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.Matrix2;

/**
 * Turns the renderer for text of direction vert270 (2): apply rotates what is drawn next by 270
 * degrees about the centre of the given frame rectangle, restore takes the rotation off again. The
 * renderer is handed in a one-element array so that apply and restore could hand back another one;
 * this rotation keeps the same renderer and works on its matrix stack.
 */
public final class RendererRotation {

    public void apply(BaseRenderer[] renderers, RectangleF frame) {
        Matrix2 rotation = new Matrix2();
        rotation.rotate(270.0F, new FloatPoint(frame.x + frame.width / 2.0F, frame.y + frame.height / 2.0F));
        renderers[0].pushTransform(rotation, true);
    }

    public void restore(BaseRenderer[] renderers) {
        renderers[0].popMatrix();
    }
}
