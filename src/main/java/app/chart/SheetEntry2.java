/*
 * Pairs a label with a font, a colour, bounds and a table vector under a kind code.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.Vector2F;

public class SheetEntry2 {

    public Font owner;
    public String label = "";
    public Bounds bounds = new Bounds(0.0F, 0.0F, 0.0F, 0.0F);
    public Vector2F table;
    public int kind;
    public Color2 parent;

    public SheetEntry2(String value, Font source, Color2 target, int forward) {
        label = value;
        owner = source;
        parent = target;
        kind = forward;
        // Kind 2 with a null or empty label becomes kind 1; every other kind is kept.
        if (kind == 2 && (value == null || "".equals(value)))
            kind = 1;
    }
}
