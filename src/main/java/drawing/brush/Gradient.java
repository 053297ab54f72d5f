package drawing.brush;

import app.chart.Color2;

/**
 * The colours of a multi-colour gradient and the relative positions (0 to 1) they sit at, one
 * position per colour.
 */
public class Gradient {
    public Color2[] colors;
    public float[] positions;

    public Gradient() {
    }

    /** Room for count colours and positions. */
    public Gradient(int count) {
        this.colors = new Color2[count];
        this.positions = new float[count];
    }
}
