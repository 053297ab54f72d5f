/*
 * Plain holder for size names, min and max sizes and offsets; SIZE_KEYS is one shared
 * AttributeNames built from "width" and "height".
 */
package app.chart;

import app.registry.AttributeNames;

public class SizeAttributes {
    public static final AttributeNames SIZE_KEYS = new AttributeNames("width", "height");
    public String heightName;
    public String label;
    /**
     * Numeric fields start at -1, not 0.
     */
    public double maxHeight = -1.0d;
    public double maxWidth = -1.0d;
    public double minHeight = -1.0d;
    public double minWidth = -1.0d;
    public double offsetX = -1.0d;
    public double offsetY = -1.0d;
    public String widthName;
}
