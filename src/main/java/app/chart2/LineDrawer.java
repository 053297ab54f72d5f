/*
 * Draws single straight segments with the line format taken from a series value setting and with a
 * series style picked by render quality. The constructor fixes the setting and the style. Each
 * drawSegment call builds a stroke, draws a one-line path through the chart host and then empties
 * its path builder.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;

public class LineDrawer
{
    public Color2 bounds = new Color2();
    public ValueSetting renderer;
    public TextPortionState chartContext;

    public LineDrawer(boolean adjustEndpoints, TextPortionState chartContext)
    {
        new FloatPoint();
        // True selects the series' secondary (vertical) error bars, false its primary ones.
        this.renderer = (adjustEndpoints)
            ? chartContext.props.series.getLineAttributes()
            : chartContext.props.series.getPrimaryValueSetting();
        this.chartContext = chartContext;
        Chart chart = chartContext.props.chart.chart;
        // Style 0 is used while renderQuality is at most 39, and style 1 from 40 up. It is copied
        // into bounds once and reused by every segment.
        byte index = (chart.renderQuality + 1 <= 40)
                ? (byte)0
                : (byte)1;
        Color2 style = chart.getSeriesStyle(index);
        style.copyTo(bounds);
    }

    public final void drawSegment(float x1, float y1, float x2, float y2)
    {
        ChartContext layout = this.chartContext.props.chart;
        Color2 size = bounds.copy();
        LineFormat2 line = renderer.handler.getFormat();
        // Stroke scale is 1; cap is then set to 2 for each segment.
        MathShape lineStyle = ChartRenderer.createStrokeStyle(size, line, layout, 1f);

        lineStyle.cap = 2;
        GraphicsPath lineBuilder = new GraphicsPath(0);
        try
        {
            lineBuilder.addLine(new FloatPoint(x1, y1), new FloatPoint(x2, y2));
            // The clone is what gets drawn, so clearing the builder afterwards does not touch the
            // drawn path.
            GraphicsPath path = (GraphicsPath) lineBuilder.deepClone();
            EffectList effects = new EffectList(Color2.prototype.copy());

            layout.host.drawPath(path, lineStyle, effects);

        }
        finally
        {
            // Runs even if drawing throws, so the builder's point data is emptied on every exit.
            lineBuilder.pathData.clear();
        }
    }

    public final void drawSegment(FloatPoint from, FloatPoint to)
    {
        // Overload that unpacks both points into coordinates.
        drawSegment(from.getX(), from.getY(), to.getX(), to.getY());
    }
}
