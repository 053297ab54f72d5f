/*
 * Holds a color and a Margins object. The no-argument form copies the Color2 prototype and uses
 * zero margins, while the other copies the given color and keeps the given Margins object itself.
 */
package app.chart2;

import app.drawing3.Color2;
import app.hatch.Margins;

public final class Item {
    public final Color2 color = new Color2();
    public final Margins margins;

    public Item() {
        Color2 source = Color2.prototype.copy().copy();
        Margins vals = new Margins(0.0, 0.0, 0.0, 0.0);
        source.copyTo(color);
        this.margins = vals;
    }

    public Item(Color2 copyFrom, Margins m) {
        copyFrom.copyTo(color);
        this.margins = m;
    }
}
