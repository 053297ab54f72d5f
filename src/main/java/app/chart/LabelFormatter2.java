package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;

/**
 * Data-label drawing helpers of the chart plot.
 */
public class LabelFormatter2 {

    /**
     * Draws a leader line from the label's rectangle to its data point: it starts on the
     * rectangle's edge nearest the point and is drawn only when the point lies more than gap
     * outside the rectangle.
     */
    public static void drawLeaderLine(AbstractGraphicsContext g, SeriesStyle pen, IntRectangle rect, FloatPoint target, float gap) {
        float left = rect.x;
        float top = rect.y;
        float right = rect.x + rect.width;
        float bottom = rect.y + rect.height;
        if (target.x >= left - gap && target.x <= right + gap && target.y >= top - gap && target.y <= bottom + gap) {
            return;
        }
        // The start is the point of the rectangle closest to the target: a corner, or the middle
        // of the side the target faces.
        float x = target.x < left ? left : target.x > right ? right : (left + right) / 2.0F;
        float y = target.y < top ? top : target.y > bottom ? bottom : (top + bottom) / 2.0F;
        pen.drawLine(new FloatPoint(x, y), target);
    }

    /**
     * The text of a point's data label: a custom text (rawText) as it stands, else the parts the
     * label shows, joined by its separator, in the order series name (strike), category name
     * (italic), value (bold), percentage (shrink, pie types, when percent is a number). The value
     * takes the label's number format (text) or, with autoFormat, the point's (label). Bubble sizes
     * (wrap) are not shown: the points carry no size.
     */
    public static String labelText(ChartContext4 chart, ElementNode series, int point, double percent) {
        SeriesPoint item = series.dataSet.getItemAt(point);
        Annotation4 label = item.ensureShape();
        if (!StringUtil.isBlank(label.rawText)) {
            return label.rawText;
        }
        ArrayList parts = new ArrayList();
        if (label.strike) {
            parts.add(series.getDescription());
        }
        if (label.italic) {
            // Categories as createDataLabels reads them: the selected items on axis group 1.
            ArrayList categories = series.getAxisGroup() == 1 ? chart.itemList.selectedItems : chart.itemList.pendingItems;
            parts.add(categories.size() > point
                    ? ChartLabelLayout.formatName(chart, (ValueCell) categories.get(point), chart.enabled)
                    : Integer.toString(point + 1));
        }
        if (label.bold) {
            // The label's own number format (text, as the PlotContext twin LabelStyle keeps it in
            // numberFormat) unless it follows the source, the point's format (label).
            String format = label.autoFormat || StringUtil.isBlank(label.text) ? item.label : label.getDisplayText();
            parts.add(LabelFormatter.format(chart.textStyle, item.value, format, chart.enabled));
        }
        if (label.shrink && series.isPieType() && !Double.isNaN(percent)) {
            parts.add(LabelFormatter.format(chart.textStyle, Double.valueOf(percent), "0%", chart.enabled));
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                text.append(label.getSeparator());
            }
            text.append((String) parts.get(i));
        }
        return text.toString();
    }

    /**
     * The size of a point's data label in the label's font, wrapped at width (the chart's share a
     * label may take).
     */
    public static Vector2F measureLabel(AbstractGraphicsContext g, ChartContext4 chart, int series, int point, double percent, float width) throws Exception {
        ElementNode node = chart.itemList.getItem(series);
        String text = labelText(chart, node, point, percent);
        Font font = node.dataSet.getItemAt(point).ensureShape().content.getModel();
        return TextMeasurer.measureWrappedTextLayout(g, text, font, new Vector2F(width, Float.POSITIVE_INFINITY));
    }

    /**
     * Draws a point's data label into bounds: the fill and border of the label's content (as
     * CellModel.flush draws them, here at the given bounds), then its text centred in the
     * content's font and colour, turned by angle degrees.
     */
    public static void drawLabel(AbstractGraphicsContext g, ChartContext4 chart, int series, int point, double percent, Bounds bounds, int angle) throws Exception {
        ElementNode node = chart.itemList.getItem(series);
        String text = labelText(chart, node, point, percent);
        CellModel content = node.dataSet.getItemAt(point).ensureShape().content;
        content.body.drawBounds(bounds);
        content.lines.drawRoundedBounds(bounds);
        TextMeasurer.drawRotatedText(g, bounds, text, angle, content.getModel(), content.getPalette(), 1, 1, 0, 0);
    }

    /**
     * measureLabel for the labels placed around a point (no percentage), at the pie's width share.
     * The axis the callers pass is not read: the point carries its own number format.
     */
    public static Vector2F measureCell(AbstractGraphicsContext g, AxisModel axis, ItemCollection5 items, int series, int point) throws Exception {
        ChartContext4 chart = items.owner;
        // A label may take a fifth of the chart's width, or 0.175 of it for vertical text.
        float width = items.getItem(series).dataSet.getItemAt(point).ensureShape().content.vertical ? chart.getWidth() * 0.175f : chart.getWidth() * 0.2f;
        return measureLabel(g, chart, series, point, Double.NaN, width);
    }

    /** drawLabel for the labels placed around a point, into the rectangle their layout gave. */
    public static void layoutCell(AbstractGraphicsContext g, AxisModel axis, ItemCollection5 items, int series, int point, IntRectangle rect) throws Exception {
        drawLabel(g, items.owner, series, point, Double.NaN, new Bounds(rect.x, rect.y, rect.width, rect.height), 0);
    }
}
