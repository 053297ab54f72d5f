/*
 * Holds a colour as hue in 0 to 360 and saturation and value in 0 to 1, clamping out-of-range
 * input in the three-argument constructor and the setters; the fields are public, so direct writes
 * skip the clamp.
 */
package app.chart;

public class HsvColor {

    public double hue;

    public double saturation;

    public double value;

    @Override
    public boolean equals(Object object) {
        // Compares all three components as exact doubles; null or any non-HsvColor object gives
        // false.
        HsvColor other = (HsvColor) ( HsvColor.class.isInstance(object) ? object : null);
        if(other == null) return false;
        return other.hue == this.hue && other.saturation == this.saturation && other.value == this.value;
    }

    @Override
    public int hashCode() {
        return new Double(hue).hashCode() ^ new Double(saturation).hashCode() ^ new Double(value).hashCode();
    }


    public HsvColor() {
        hue = 0;
        saturation = 0;
        value = 0;
    }

    public HsvColor(double h, double s, double v) {
        // For example, h = 400 is stored as 360.
        if (h > 360) h = 360; else if (h < 0) h = 0;
        hue = h;
        if (s > 1) s = 1; else if (s < 0) s = 0;
        saturation = s;
        if (v > 1) v = 1; else if (v < 0) v = 0;
        value = v;
    }

    public void setHue(double h) {
        if (h > 360) h = 360; else if (h < 0) h = 0;
        hue = h;
    }

    public void setSaturation(double s) {
        if (s > 1) s = 1; else if (s < 0) s = 0;
        saturation = s;
    }

    public void setValue(double v) {
        if (v > 1) v = 1; else if (v < 0) v = 0;
        value = v;
    }
}
