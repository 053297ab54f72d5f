/*
 * Holds formatting settings for one style, tied to a workbook and a value given at construction,
 * with level starting at 14. copyFrom brings in another instance's settings, building new holders
 * for the tab-stop list, fill and line attributes and colour blends.
 */
package app.chart;

import java.util.ArrayList;

public class StyleProperties {
    public Workbook parentStyle;
    public String fontName;
    public Object value;

    public int flags;
    public int indent;
    public int alignment;
    public int level;

    public ArrayList tabStops;
    public Attribute fillProps;
    public Attribute lineProps;
    public ColorBlend startLine;
    public ColorBlend endLine;

    public void copyFrom(StyleProperties other) {
        this.fontName = other.fontName;
        // A non-null font name ends the copy here, leaving every other field, parentStyle and
        // value included, as it was.
        if (this.fontName != null) return;

        this.flags = other.flags;
        // A null tab-stop list, fill, line or blend in the source leaves this object's own value
        // for that field in place.
        if (other.tabStops != null) {
            this.tabStops = new ArrayList();
            this.tabStops.addAll(other.tabStops);
        }

        this.alignment = other.alignment;
        this.indent = other.indent;

        if (other.fillProps != null) {
            this.fillProps = new Attribute(true);
            this.fillProps.copyFrom(other.fillProps);
        }
        if (other.lineProps != null) {
            this.lineProps = new Attribute(true);
            this.lineProps.copyFrom(other.lineProps);
        }

        this.level = other.level;

        if (other.endLine != null) {
            this.endLine = new ColorBlend();
            this.endLine.count = other.endLine.count;
            // The blend object is new, but positions and colors are assigned by reference, so both
            // blends share them.
            this.endLine.positions = other.endLine.positions;
            this.endLine.colors = other.endLine.colors;
        }
        if (other.startLine != null) {
            this.startLine = new ColorBlend();
            this.startLine.count = other.startLine.count;
            this.startLine.positions = other.startLine.positions;
            this.startLine.colors = other.startLine.colors;
        }
    }

    public StyleProperties(Workbook parentStyle, Object value) {
        this.parentStyle = parentStyle;
        this.value = value;
        this.level = 14;
    }
}
