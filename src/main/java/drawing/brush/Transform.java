package drawing.brush;

import app.chart.Color2;
import app.layout.model.Brush;
import canvas.paint.PaintSpec;

/**
 * A hatch fill: one of the 8x8 hatch patterns (hatchStyle) drawn in the foreground colour over the
 * background colour. Page writers draw the pattern as a tile; on a canvas it paints its
 * foreground colour.
 */
public class Transform extends Brush {
    public int hatchStyle;
    public Color2 foregroundColor;
    public Color2 backgroundColor;

    public Transform(int hatchStyle, Color2 foregroundColor, Color2 backgroundColor) {
        this.hatchStyle = hatchStyle;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public PaintSpec createNativeBrush() {
        return foregroundColor.toColorValue();
    }

    @Override
    public Object duplicate() {
        return new Transform(hatchStyle, foregroundColor.copy(), backgroundColor.copy());
    }

    @Override
    public void reset() {
    }

    @Override
    public void dispose() {
    }
}
