/*
 * Gathers the text settings and label entries that a chart label layout starts from. The
 * constructor wraps the bounds in a LabelBox and refreshes the chart type. It fills items only for
 * chart types that pass CssValues.isNumericCode; otherwise items stays null, and with no series
 * cell refs it stays empty. Items are either one entry per cell in index order or, per series, an
 * entry for the series cell plus entries for its TrendlineLabel children. The other methods derive
 * a font, a scaled font, a frame colour, line counts and spacing from the chart and its renderer,
 * reading them again on each call.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.registry.ObjectConverter;
import app.text.Callback;

/**
 * Initial data for label layout node.
 */
public class LayoutNodeMetrics
{
    public ChartContext treeNode;
	public LabelBox layoutEngine;
	public ResizableArray<ChartTextContext> items;
	public boolean enabled;
	public LayoutNodeMetrics(RectangleBounds bounds, ChartContext context) {
		this.enabled = true;
		this.treeNode = context;
		this.layoutEngine = new LabelBox(bounds.formatHolder, context, bounds);
		Chart chart = context.chart;
		chart.updateChartType();
		if (CssValues.isNumericCode(chart.chartType)) {
			this.items = new ResizableArray<ChartTextContext>();
			if (context.chart.seriesCollection.cellRefs.size() != 0) {
				ResizableArray<SeriesBuilder> source = context.allItems;
				// Charts whose legend lists points (DataLabelLayout.usesPointEntries), or whose first
				// series has a type in 26..31, get one
				// item per outcome, taken in index order from 0.
				if (DataLabelLayout.usesPointEntries(context.chart.seriesCollection.cellRefs) || CssValues.isCode26To31(context.chart.seriesCollection.cellRefs.getItem(0).getType())) {
					for (int index = 0; index < context.chart.commands.chartContext.countItems(); index++) {
						LazyPartHolder item = (LazyPartHolder) bounds.chartContext.getCellAt(index);
						ChartTextContext item2 = new ChartTextContext(item);
						this.items.appendItem(item2);
					}
				}
				else {
					// unstackedPass ends as 0 when the first series is stacked and stays 1
					// otherwise, so child labels are added only for series whose stacking matches
					// the first series; with series stacked, stacked, unstacked, only the first
					// two list children.
					int unstackedPass = 1;
					for (int pointIndex = 0; pointIndex < source.size; pointIndex++) {
						SeriesBuilder item3 = context.allItems.getAt(pointIndex);
						if (pointIndex == 0 && item3.series.isStacked()) {
							unstackedPass = 0;
						}
						LazyPartHolder outcome = (LazyPartHolder) bounds.chartContext.getCellAt(item3.getIndex());
						// A series entry (index 1) is made only when its cell isn't dirty and it
						// has at least one data point; its child labels (index 2) are added
						// whether or not this holds.
						if (!outcome.dirty && item3.dataPoints.size > 0) {
							ChartTextContext node = new ChartTextContext(outcome);
							node.label = item3.getName();
							node.index = 1;
							node.style = item3;
							this.items.appendItem(node);
						}
						if ((!item3.series.isStacked() && unstackedPass != 0) || (item3.series.isStacked() && unstackedPass == 0)) {
							ResizableArray.Enumerator<TrendlineLabel> enumerator = item3.childSeries.iterator();
							try {
								while (enumerator.hasNext()) {
									Object item4 = enumerator.next();
									TrendlineLabel child = (TrendlineLabel)item4;
									ChartTextContext node3 = new ChartTextContext(bounds.owner);
									node3.label = child.getLabelText();
									node3.index = 2;
									node3.style = item3;
									node3.layout = child;
									this.items.appendItem(node3);
								}
							}
							finally {
								Callback.class.isInstance(enumerator);
							}
						}
					}
				}
			}
		}
	}
	public Font getTextMetrics() {
	    Chart chart = this.treeNode.chart;
	    RectangleBounds command = ObjectConverter.castOrNull(chart.commands, RectangleBounds.class);
	    ParagraphSync renderer = command.getRenderer();
	    Font font = chart.resolveName(renderer);
	    return font;
	}
	public Font getTextBounds() {
	    float size = this.getTextMetrics().size;
	    // Scales the resolved size by 0.75 and divides by the scale factor, so a 16-point font at
	    // factor 1 gives 12.
	    float size2 = size * 0.75f / MathUtil.getScaleFactor();
	    Font bounds = Font.create(this.getTextMetrics().family, size2, this.getTextMetrics().getStyle());

	    return bounds;
	}
	public Color2 getTextFrame() {
	    Chart chart = this.treeNode.chart;
	    // Style 0 is used while renderQuality is at most 39 and style 1 from 40 on; that copy is
	    // then resolved against the renderer's defaults.
	    Color2 result = chart.getSeriesStyle(chart.renderQuality + 1 <= 40 ? (byte) 0 : (byte) 1).copy();

	    RectangleBounds command = ObjectConverter.castOrNull(chart.commands, RectangleBounds.class);
	    ParagraphSync r = command.getRenderer();
	    result = chart.resolveDefaultValue(r, result.copy());

	    return result;
	}
	public boolean isAutoFit() {
		Chart chart = this.treeNode.chart;
		return DataLabelLayout.usesPointEntries(chart.seriesCollection.cellRefs);
	}
	public int computeMinLines() {
		// A fifth of the scaled font height, rounded, but never below 4: a height of 15 gives 3,
		// which is raised to 4, while 30 gives 6.
		int computed = NumericHelper.roundToInt(this.getTextBounds().getHeight() * 0.2f);
		return computed < 4 ? 4 : computed;
	}
	public int computeMaxLines() {
	    // Same rounded fifth of the scaled height as computeMinLines, without its lower bound of
	    // 4.
	    return NumericHelper.roundToInt(this.getTextBounds().getHeight() * 0.2f);
	}
	public int getLineCount() {
		Font bounds = this.getTextBounds();
		// Returns the height of the scaled font from getTextBounds.
		int lineHeight = bounds.getHeight();
		return lineHeight;
	}
    public int computeLineSpacing()
    {
        Font font = getTextMetrics();
        // The factor depends on the unscaled size: 6 or less uses 0.6, anything larger uses 0.465.
        // A scaled height of 16 at size 12 gives 16 × 0.465 = 7.44, rounded to 7, and results
        // under 3 become 3.
        float factor = font.size <= 6f ? 0.6f : 0.465f;
        int lines = getLineCount();
        int result = NumericHelper.roundToInt(lines * factor);
        if (result < 3) result = 3;
        return result;
    }
}
