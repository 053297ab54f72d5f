/*
 * Holds a rectangle plus opacity and two alignment bytes, with NaN and -1 marking unset values.
 * Both the constructor and assign go through setBounds, so centerX and centerY always match the
 * stored position and size; reset puts every field back to the unset markers.
 */
package app.chart2;

public class FrameBounds {
    public double x = Double.NaN;
    public double y = Double.NaN;
    public double width = Double.NaN;
    public double height = Double.NaN;
    public float opacity = Float.NaN;
    public byte hAlign = -1;
    public byte vAlign = -1;
    public double centerX = Double.NaN;
    public double centerY = Double.NaN;

    public void setBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        // The centers are derived values, for example x 10 and width 4 give centerX 12, and NaN
        // inputs give NaN centers.
        this.centerX = this.x + (this.width / 2.0);
        this.centerY = this.y + (this.height / 2.0);
    }

    public void reset() {
        assign(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Float.NaN, (byte) -1, (byte) -1);
    }

    public final void assign(double x, double y, double width, double height, float opacity, byte h, byte v) {
        setBounds(x, y, width, height);
        this.opacity = opacity;
        this.hAlign = h;
        this.vAlign = v;
    }

    public FrameBounds(double x, double y, double width, double height, float opacity, byte h, byte v) {
        setBounds(x, y, width, height);
        this.opacity = opacity;
        this.hAlign = h;
        this.vAlign = v;
    }

    public FrameBounds() {
    }
}
