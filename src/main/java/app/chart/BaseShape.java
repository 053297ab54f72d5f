package app.chart;

/**
 * The fill properties of a drawing object's property set: fill type (384), fore colour (385) and
 * opacity (386, 16.16 fixed point), back colour (387), shade type (412) and the filled flag (bit 4
 * of 447). FillFormat3 reads a fill from it; the record writer writes one into it.
 */
public class BaseShape {
    public DrawingObject owner;
    public AttributeBlock properties;
    /** The same property set, under the name the writer uses. */
    public AttributeBlock attributes;
    public Workbook workbook;

    public BaseShape(DrawingObject owner, AttributeBlock properties, Workbook workbook) {
        this.owner = owner;
        this.properties = properties;
        this.attributes = properties;
        this.workbook = workbook;
    }

    public boolean isFilled() {
        return properties.getFlag(447, 4, true);
    }

    public int getFillKind() {
        return properties.getInt(384, 0);
    }

    /** The shade type; the default 0x40000003 is a template with gamma and sigma correction. */
    public int getShapeType() {
        return properties.getInt(412, 0x40000003);
    }

    public Color2 getForeColor() {
        return properties.getColor(385, Color2.white());
    }

    public Color2 getBackColor() {
        return properties.getColor(387, Color2.white());
    }

    /** One minus the fill opacity. */
    public double getTransparency() {
        return MathUtil.round(1.0 - properties.getFloat(386, 1.0F), 2);
    }

    public void setType(int fillKind) {
        properties.put(384, 0, fillKind);
    }

    public void setFill(Color2 color) {
        properties.setColor(385, color);
    }

    public void setOpacity(double opacity) {
        properties.putFloat(386, (float) opacity);
    }
}
