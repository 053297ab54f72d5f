package app.chart2;

import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;

/**
 * The key of a legend entry: the small box or line drawn before the entry's text, in the format of
 * the data point, series, trend line or cell the entry stands for (exactly one of them is set).
 */
public class LabelPart extends AxisElement {
    public TextPortionState point;
    public SeriesBuilder seriesBuilder;
    public TrendlineLabel trendlineLabel;
    public FormatNode cell;
    public ChartContext chart;
    /** True when the entry's point or series is hidden; its key is then not drawn. */
    public boolean hidden;
    /** True when the key takes the legend's default key size; a trend line key follows the text height. */
    public boolean useDefault = true;

    public LabelPart(TextPortionState point) {
        this.point = point;
        this.hidden = point.hidden;
    }

    public LabelPart(SeriesBuilder seriesBuilder) {
        this.seriesBuilder = seriesBuilder;
        this.hidden = !seriesBuilder.enabled;
    }

    public LabelPart(TrendlineLabel trendlineLabel) {
        this.trendlineLabel = trendlineLabel;
        this.hidden = !trendlineLabel.visible;
        this.useDefault = false;
    }

    public LabelPart(FormatNode cell, ChartContext chart) {
        this.cell = cell;
        this.chart = chart;
    }

    @Override
    public void draw() {
        if (hidden) {
            return;
        }
        RectangleF box = new RectangleF(getX(), getY(), width, height);
        if (point != null) {
            point.applyPosition(box);
            point.applyTransform(box);
        } else if (seriesBuilder != null) {
            seriesBuilder.drawBox(box);
        } else if (trendlineLabel != null) {
            float middle = getY() + height / 2.0f;
            trendlineLabel.trendline.drawSegment(new FloatPoint(getX(), middle), new FloatPoint(getX() + width, middle));
        }
    }
}
