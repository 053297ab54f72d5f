package app.chart2;

import app.drawing3.RectangleF;
import app.graphics.Matrix2;

/**
 * Draws the text of a frame whose runs carry effects (TextBody.hasEffects), for text shapes and
 * SmartArt shapes alike: the text is drawn through the frame's text transform, clipped to the
 * shape's box in text coordinates, as the plain text path of ShapeFrame.drawShape does. The owner
 * is the object the renderer was made for (null for a shape's own text).
 */
public final class EffectTextRenderer {
    public final Object owner;

    public EffectTextRenderer(Object owner) {
        this.owner = owner;
    }

    /**
     * Pushes the transform, draws the body's lines and pops the transform again, also when drawing
     * throws. Returns whether any text was drawn.
     */
    public boolean render(BaseRenderer renderer, Renderer sg, Shape shape, TextBody body, Matrix2 transform) {
        renderer.pushTransform(transform, true);
        try {
            sg.cursor = new RectangleF(0.0F, 0.0F, shape.getWidth(), shape.getHeight()).copy();
            return body.drawText(renderer, sg);
        }
        finally {
            renderer.popMatrix();
        }
    }

    /** Nothing is held between calls. */
    public void dispose() {
    }
}
