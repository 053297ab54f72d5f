package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.graphics.brush.GraphicsPath;

/**
 * One whisker of a box-and-whisker point: a vertical line through the middle of its box and a
 * horizontal cap across its width at the outer end (the top for the upper whisker, the bottom for
 * the lower one).
 */
public class CurveParameters extends AxisElement
{
    /**
     * True for the upper whisker, whose cap is at its top; false for the lower one.
     */
    public boolean isTop;
    /**
     * Rendering context providing the chart and series information.
     */
    public SeriesBuilder context;

    public CurveParameters(boolean isTop, SeriesBuilder context) {
        super();
        this.isTop = isTop;
        this.context = context;
    }

    /**
     * Takes the available size as the element's size.
     */
    @Override
    public void measure(Size2F availableSize) {
        this.width = availableSize.width;
        this.height = availableSize.height;
    }

    /**
     * Draws the stem and the cap in the colour the box outline uses, unless the whisker has no
     * height.
     */
    @Override
    public void draw() {
        if (height == 0) {
            return;
        }
        ChartContext chart = this.context.chart;
        RectangleF parentRect = new RectangleF(getContainer().getX(), getContainer().getY(),
                getContainer().width, getContainer().height);
        final PositionHelper positionHelper = new PositionHelper(chart);
        positionHelper.attachBounds(parentRect.copy());
        try {
            Color2 color = OleShapeUtil.adjustBrightness(this.context.series.getSeriesColor().copy(), 0.25).copy();
            Color2.withAlpha(255, color.copy()).copyTo(color);
            final MathShape stroke = new MathShape(color.copy(), 0.1f);
            stroke.cap = 2;
            float middle = this.getX() + this.width / 2.0F;
            float capY = this.isTop ? this.getY() : this.getY() + this.height;
            final GraphicsPath path = new GraphicsPath(0);
            try {
                path.addLine(new FloatPoint(middle, this.getY()), new FloatPoint(middle, this.getY() + this.height));
                path.startFigure();
                path.addLine(new FloatPoint(this.getX(), capY), new FloatPoint(this.getX() + this.width, capY));
                chart.host.drawPath((GraphicsPath) path.deepClone(), stroke, new EffectList(Color2.prototype.copy()));
            }
            finally {
                path.pathData.dispose();
            }
        }
        finally {
            positionHelper.attachToOwner();
        }
    }
}
