/*
 * Holds a color mode and a width; the no-argument form leaves them transparent and zero.
 */
package app.codec2;

public final class RenderState {

    public Color2 mode = Color2.Transparent;
    public float width;

    public RenderState() {
    }

    public RenderState(Color2 mode, float width) {
        this.mode = mode;
        this.width = width;
    }
}
