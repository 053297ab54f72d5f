/*
 * Stores a margin, an indent level, a resolution, an enabled flag and a color copied from a system
 * color.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.SystemColors;

public class TextMargins {
    public Color2 transform;
    public boolean enabled;
    public int marginLeft;
    public int indentLevel;
    public int resolution;

    public TextMargins() {
        indentLevel = 0;
        marginLeft = 0;
        transform = new Color2();
        resolution = 150;
        // System color 151 is copied into a new Color2, so changing transform leaves the system
        // color itself unchanged.
        SystemColors.byIndex(151).copyTo( transform);
        enabled = false;
    }


    public final boolean hasIndent() {
        // True when either value is non-zero; both at 0 means no indent.
        return marginLeft != 0 || indentLevel != 0;
    }
}
