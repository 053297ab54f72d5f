package f.g.a.mc.draw;

import app.chart.Color2;
import app.chart.Drawable2;
import app.layout.model.Brush;
import app.layout.model.SolidBrush;
import app.layout.model.StrokeStyle;

/**
 * A pen: its stroke (brush, width, dashes, caps and join), the line ends drawn for a cap of 255
 * at the start and at the end, and the brush that fills inside the line when one is set.
 */
public class PageStyle {
    public StrokeStyle stroke;
    public Drawable2 startArrow;
    public Drawable2 endArrow;
    public Brush brush;

    /** An empty pen; its stroke is given afterwards. */
    public PageStyle() {
    }

    public PageStyle(Color2 color, float width) {
        this(new SolidBrush(color), width);
    }

    /** The stroke keeps its own copy of the brush. */
    public PageStyle(Brush brush, float width) {
        this.stroke = new StrokeStyle(brush, width);
    }

    public Color2 getColor() {
        return this.stroke.getColor();
    }

    /** Dash style 0 is solid, 1 to 4 the presets and 5 the custom pattern held in the stroke. */
    public void setDashStyle(int dashStyle) {
        this.stroke.dashStyle = dashStyle;
    }

    public void setDashType(int dashStyle) {
        setDashStyle(dashStyle);
    }

    /** A pattern (on and off lengths in line widths) also selects dash style 5. */
    public void setDashPattern(float[] dashes) {
        this.stroke.customDashes = dashes;
        if (dashes != null) {
            this.stroke.dashStyle = 5;
        }
    }

    public void setDashes(float[] dashes) {
        setDashPattern(dashes);
    }

    /** The pen holds no native resource, so there is nothing to free. */
    public void dispose() {
    }
}
