/*
 * Bundles what drawing one styled point needs: its style unwrapped from a RotatedBox, a transform
 * matrix, a path, a style host, a marker index and a renderer. The first constructor takes the
 * layout's current matrix at construction time. The second takes an explicit matrix, leaves layout
 * null and sets the index to -1.
 */
package app.chart2;

import app.graphics.brush.GraphicsPath;
import app.graphics.Matrix2;

public final class RenderContext {
    public GraphicsPath bounds;
    public PointStyle source;
    public StyleHost formatter;
    public int index;
    public Renderer options;
    public Matrix2 styleSet;
    public BaseRenderer layout;

    public RenderContext(PointStyle source, BaseRenderer layout, GraphicsPath graphicsPath, StyleHost styleHost, int markerIndex, Renderer renderer) {
        this.layout = layout;
        Matrix2 matrix = layout.getCurrentMatrix();
        // The passed style must be a RotatedBox or the cast throws; the unwrapped value is kept,
        // not the wrapper.
        this.source = ((RotatedBox)source).get();
        this.styleSet = matrix;
        this.bounds = graphicsPath;
        this.formatter = styleHost;
        this.index = markerIndex;
        this.options = renderer;
    }

    public RenderContext(PointStyle source, Matrix2 styleSet, GraphicsPath graphicsPath, StyleHost styleHost, Renderer renderer) {
        this.source = ((RotatedBox)source).get();
        this.styleSet = styleSet;
        this.bounds = graphicsPath;
        this.formatter = styleHost;
        this.index = -1;
        this.options = renderer;
    }
}
