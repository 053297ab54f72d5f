package app.chart;

/**
 * A colour as a spreadsheet stores it: a kind (0 none, 2 for an ARGB value, others for indexed,
 * theme or automatic colours), the value of that kind, a brightness change from -1 to 1, and
 * whether it is the default colour.
 */
public class PaintColor {
    public boolean isDefault;
    public int type;
    public int value;
    public double brightness;

    public PaintColor(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setTypeAndValue(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public void setColor(int type, int value) {
        setTypeAndValue(type, value);
    }

    public int getType() {
        return type;
    }

    public int getColorIndex() {
        return value;
    }

    /** No colour kind set. */
    public boolean isBlankType() {
        return type == 0;
    }

    public void setDefaultType(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDefaultType() {
        return isDefault;
    }

    public double getBrightness() {
        return brightness;
    }

    public void setBrightness(double brightness) {
        this.brightness = brightness;
    }

    public void copyFrom(PaintColor other) {
        isDefault = other.isDefault;
        type = other.type;
        value = other.value;
        brightness = other.brightness;
    }

    public boolean isEqualTo(PaintColor other) {
        return other != null && type == other.type && value == other.value && brightness == other.brightness;
    }

    public boolean isSameAs(PaintColor other) {
        return isEqualTo(other);
    }
}
