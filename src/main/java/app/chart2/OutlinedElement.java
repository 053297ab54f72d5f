package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;

/**
 * An element that renders a background, a shadow and a horizontal outline line within its box.
 */
public class OutlinedElement extends AxisElement
{
    /**
     * Rendering context providing the chart and series information.
     */
    public SeriesBuilder context;
    /**
     * Vertical offset within the bounds at which the outline line is drawn.
     */
    public float offsetY;

    public OutlinedElement(SeriesBuilder context) {
        super();
        this.context = context;
    }

    /**
     * Draws the outline as a horizontal line positioned vertically by offsetY.
     *
     * @param brush The color to use for the outline stroke.
     */
    public final void drawOutline(Color2 brush) {
        // The stroke has width 0.1 and line cap 2.
        final MathShape shapeBorder = new MathShape(brush.copy(), 0.1f);
        shapeBorder.cap = 2;
        final GraphicsPath path = new GraphicsPath(0);
        try {
            // The line is horizontal and spans the full width at getY() + offsetY.
            path.addLine(new FloatPoint(this.getX(), this.getY() + this.offsetY),
                    new FloatPoint(this.getX() + this.width, this.getY() + this.offsetY));
            // The host is given a deep clone of the path. The original path's data is disposed in
            // finally, even if drawing throws.
            final GraphicsPath graphicsPath = (GraphicsPath) path.deepClone();
            this.context.chart.host.drawPath(graphicsPath, shapeBorder, new EffectList(Color2.prototype.copy()));
        }
        finally {
            // Release the native path data
            path.pathData.dispose();
        }
    }

    /**
     * Takes the available size as the element's size.
     *
     * @param availableSize The available size.
     */
    @Override
    public void measure(Size2F availableSize) {
        // The element takes the whole available size. A zero width or height later makes render
        // draw nothing.
        this.width = availableSize.width;
        this.height = availableSize.height;
    }

    /**
     * Renders the element unless its width or height is zero:
     * background first, then shadow, then the outline.
     */
    @Override
    public void draw() {
        // A zero width or height skips all drawing, and also skips attaching and releasing the
        // bounds.
        if(width != 0) {
            if(height != 0) {
                ChartContext contextCopy = this.context.chart;
                RectangleF parentRect = new RectangleF(getContainer().getX(), getContainer().getY(),
                        getContainer().width, getContainer().height);
                final PositionHelper positionHelper = new PositionHelper(contextCopy);
                // Attach the parent bounds; released in finally
                positionHelper.attachBounds(parentRect.copy());
                try {
                    RectangleF rectElement = new RectangleF(this.getX(), this.getY(), this.width, this.height);
                    ChartRenderer.fillRectangle(this.context.series.getSeriesColor().copy().copy(), this.context.chart,
                            rectElement.copy(), this.context.series.format.getFillFormat(),
                            this.context.series.format.getRunState());

                    // Shadow color: the series color adjusted by 0.25 and made fully opaque
                    Color2 shadowBase = OleShapeUtil.adjustBrightness(this.context.series.getSeriesColor().copy(), 0.25).copy();
                    // Alpha is forced to 255 by writing the result back into shadowBase.
                    Color2.withAlpha(255, shadowBase.copy()).copyTo(shadowBase);

                    ChartRenderer.renderTextBox(shadowBase.copy(), Color2.prototype.copy(), this.context.chart,
                            rectElement.copy(), this.context.series.format);

                    // Drawing runs in this order: background, shadow, then the outline. Both the
                    // shadow and the outline use shadowBase.
                    drawOutline(shadowBase.copy());
                }
                finally {
                    // The bounds are released even if any rendering step throws.
                    positionHelper.attachToOwner();
                }
            }
        }
    }
}
