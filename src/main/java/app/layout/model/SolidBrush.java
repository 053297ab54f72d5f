/*
 * Single-color brush whose native paint is its color's own value; reset and dispose do nothing.
 */
package app.layout.model;

import app.chart.Color2;
import canvas.paint.PaintSpec;

public class SolidBrush extends Brush {
    public Color2 color;

    public SolidBrush(Color2 color) {
        this.color = color;
    }

    @Override
    public Object duplicate() {
        // Rebuilds the color from its argb value instead of handing the same Color2 to the
        // duplicate.
        return new SolidBrush(Color2.fromArgbInt(this.color.argb));
    }

    @Override
    public void reset() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public PaintSpec createNativeBrush() {
        return this.color.toColorValue();
    }
}
