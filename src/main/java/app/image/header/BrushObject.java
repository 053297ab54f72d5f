/*
 * Turns a stored brush style, color and hatch index into a drawing brush object.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.Color2;
import app.drawing3.SolidBrush;
import app.drawing3.Transformable;
import app.graphics.brush.TilePattern;

public class BrushObject extends CloneableNode {
    public int style; // 0: Solid, 1: Hollow, 2: Hatched
    public ColorRef color;
    public int hatch;


    public final Transformable createBrush() {

        switch (style) {
            case 0:
                return new SolidBrush(color.toColor().copy());
            case 1:
                // A hollow brush yields null, so callers must handle having no brush.
                return null;

            case 2:

                return new TilePattern((this.hatch & 65535), this.color.toColor().copy());
            default:
                // Any unknown style falls back to a solid brush in a preset color.
                return new SolidBrush(Color2.getPreset35().copy());
        }
    }
}
