package app.layout.model.clip;

import canvas.paint.Shape;

/**
 * The clip of a drawing state: the area that drawing stays inside.
 */
public class ClipState {
    public Shape geometry;

    public ClipState(Shape geometry) {
        this.geometry = geometry;
    }
}
