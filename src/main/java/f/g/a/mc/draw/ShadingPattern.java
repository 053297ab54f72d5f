/*
 * A brush for a two-color gradient between two points. createNativeBrush converts both points from
 * points to pixels at 96 dpi and builds a gradient paint from the start color at the start point
 * to the end color at the end point. The constructor stores the results of copy() on each argument
 * and sets opacity to 1, and duplicate builds a new pattern from further copies.
 */
package f.g.a.mc.draw;

import app.chart.CellsUtils;
import app.chart.Color2;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import canvas.paint.GradientPaint;
import canvas.paint.PaintSpec;
import canvas.paint.RgbColor;

public class ShadingPattern extends Brush {
    public float opacity;
    public Color2 startColor, endColor;
    public FloatPoint startPoint, endPoint;

    @Override
    public PaintSpec createNativeBrush() {
        float start_left = (float) CellsUtils.pointsToPixels(startPoint.x, 96.0);
        float start_top = (float) CellsUtils.pointsToPixels(startPoint.y, 96.0);
        float end_left = (float) CellsUtils.pointsToPixels(endPoint.x, 96.0);
        float end_top = (float) CellsUtils.pointsToPixels(endPoint.y, 96.0);
        // Masking with 0xFF keeps the low eight bits of each channel, giving values from 0 to 255.
        return new GradientPaint(start_left, start_top, new RgbColor(startColor.redComponent() & 0xFF, startColor.greenComponent() & 0xFF, startColor.blueComponent() & 0xFF, startColor.alpha() & 0xFF),
            end_left, end_top, new RgbColor(endColor.redComponent() & 0xFF, endColor.greenComponent() & 0xFF, endColor.blueComponent() & 0xFF, endColor.alpha() & 0xFF));
    }

    public ShadingPattern(FloatPoint pa1, FloatPoint pa2,
                          Color2 color, Color2 color2) {
        this.startPoint = pa1.copy();
        this.endPoint = pa2.copy();
        this.startColor = color.copy();
        this.endColor = color2.copy();
        this.opacity = 1.0f;
    }

    @Override
    public Object duplicate() {
        return new ShadingPattern(startPoint.copy(), endPoint.copy(), startColor.copy(), endColor.copy());
    }

    @Override
    public void dispose() {
    }

    @Override
    public void reset() {
    }
}
