/*
 * Draws a straight connector between two endpoints, offset by the element's own position.
 * `measure` must run before `draw`, because it records the size and resets both endpoints against
 * it. `draw` takes its colour from the host chart's first series style and renders the line
 * through the host's renderer. `arrange` only checks that no child is null.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;

public class ConnectorShape2 extends AxisElement {

    public TransformState startPoint;
    public TransformState endPoint;
    public SeriesBuilder host;

    @Override
    public void measure(Size2F size) {
        this.width = size.width;
        this.height = size.height;
        // Both endpoints are recomputed from the new size, so their coordinates stay relative to
        // this element.
        startPoint.reset(size);
        endPoint.reset(size);
    }

    @Override
    public void draw() {
        // The pen colour is series style 0 scaled by 0.75 and made fully opaque (alpha 255), with
        // width 0.1 and cap style 2.
        Color2 color = host.chart.chart.getSeriesStyle((byte)0);
        OleShapeUtil.scaleColor(color.copy(), 0.75).copyTo(color);
        
        Color2.withAlpha(255, color.copy()).copyTo(color);
        MathShape pen = new MathShape(color.copy(), 0.1F);
        pen.cap = 2;
        
        GraphicsPath path = new GraphicsPath(0);
        try {
            path.addLine(new FloatPoint(getX() + startPoint.getX(), getY() + startPoint.getY()),
                         new FloatPoint(getX() + endPoint.getX(), getY() + endPoint.getY()));
            // The renderer receives a deep clone, not the local path.
            GraphicsPath clonedPath = (GraphicsPath)path.deepClone();
            host.chart.host.renderPath(clonedPath, pen, new EffectList(Color2.prototype.copy()));
        } finally {
            path.pathData.sort2();
        }
    }

    @Override
    public void arrange(Size2F size) {
        // The size is not used; arranging only throws when a child slot is null.
        AxisElement[] elements = this.getChildren();
        // Every child element must be present.
        for (AxisElement element : elements) {
            if (element == null) {
                throw new NullPointerException();
            }
        }
    }

    {
        // Both endpoints exist before the constructor body runs, so `measure` and `draw` can use
        // them without null checks.
        startPoint = new TransformState();
        endPoint = new TransformState();
    }

    public ConnectorShape2(SeriesBuilder series) {
        host = series;
    }
}
