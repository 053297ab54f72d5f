package app.chart;

/**
 * A shape's 3-D view as its drawing properties keep it: bit 3 of 703 turns it on, 705 is the turn
 * about the horizontal axis and 704 about the vertical one, in degrees (ShapeDrawingWriter writes
 * them as the camera's latitude and longitude, with no turn in the plane). PathShapeDrawer reads
 * it as getCellData().getGeometry(), the turns as getAdjustments().adjust1 to adjust3.
 */
public class Scene3DInfo {
    public AttributeBlock properties;
    /** The turn about the horizontal axis (705), in degrees. */
    public float adjust1;
    /** The turn about the vertical axis (704), in degrees. */
    public float adjust2;
    /** The turn in the plane: none is stored, so 0. */
    public float adjust3;

    public Scene3DInfo(AttributeBlock properties) {
        this.properties = properties;
        this.adjust1 = properties.getFloat(705, 0.0F);
        this.adjust2 = properties.getFloat(704, 0.0F);
        this.adjust3 = 0.0F;
    }

    public Scene3DInfo getGeometry() {
        return this;
    }

    public Scene3DInfo getAdjustments() {
        return this;
    }

    public boolean isArcEnabled() {
        return this.properties.getFlag(703, 3, false);
    }
}
