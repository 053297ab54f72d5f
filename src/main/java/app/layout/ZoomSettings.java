/*
 * View settings with defaults of view kind 4, zoom 100, and ruler, grid and fit-width off. copy
 * makes a shallow clone.
 */
package app.layout;

public class ZoomSettings implements Cloneable {
    public int viewKind;
    public int scaleMode;
    public int zoom;
    public boolean showRuler;
    public boolean showGrid;
    public boolean fitWidth;
    /** Whether the document background shape is displayed (set while the document has a background). */
    public boolean showBackgroundShape;

    public ZoomSettings() {
        super();
        viewKind = 4;
        scaleMode = 0;
        zoom = 100;
        showRuler = false;
        showGrid = false;
        fitWidth = false;
    }

    public final ZoomSettings copy() {
        try {
            return (ZoomSettings)(this.clone());
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Zero means the default and becomes 100. Any other value must lie in 10 to 500 inclusive, so
     * 5 or 501 throw IllegalArgumentException and zoom keeps its old value.
     */
    public void setZoom(int value) {
        if (value == 0) {
            value = 100;
        }

        if (value < 10 || value > 500) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }

        this.zoom = value;
    }

}
