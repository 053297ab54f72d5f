/*
 * Holds legend layout state for a chart and derives the colours and fonts used to draw it. The
 * constructor returns early when the chart has no legend, leaving pendingItems null. Otherwise it
 * wraps each entry of the context's allItems in a ChartTextContext labelled with that entry's
 * name. The colour methods start from fill colour 0 of the chart's plot-area override or of the
 * slide's theme. The font methods start from the font resolved for the trendline renderer.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.Font;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.registry.ObjectConverter;

public class RenderContext4 {

	public ChartContext context;

	public int columnIndex;

	public int rowIndex;

	public IntRectangle format = IntRectangle.EMPTY.duplicate();

	public Size spacing = Size.EMPTY.copy();

	public ResizableArray<ChartTextContext> pendingItems;

	public RenderContext4(AxisOptions context, ChartContext legendInfo) {
		this.context = legendInfo;
		if (!this.context.chart.hasLegend) {
			return;
		}
		this.columnIndex = 0;
		this.rowIndex = 0;
		this.pendingItems = new ResizableArray<ChartTextContext>();
		ResizableArray<SeriesBuilder> sortedDataPoints = this.context.allItems;
		for (int i = 0; i < sortedDataPoints.size; ++i) {
			SeriesBuilder dataPoint = sortedDataPoints.getAt(i);
			ChartTextContext wrappedElement = new ChartTextContext(context.chart);
			wrappedElement.label = dataPoint.getName();
			// Every entry gets index 1 and keeps its source entry as its style.
			wrappedElement.index = 1;
			wrappedElement.style = dataPoint;
			this.pendingItems.appendItem(wrappedElement);
		}
	}

	/** createThumbnail: the colour the data table's lines are drawn in, as the line group reads it. */
	public final Color2 getBrush() {
		return createThumbnail();
	}

	public final Color2 createThumbnail() {
		// The base colour is colour 0 of the chart's theme override when its colour map is
		// overridden and the override holds a scheme. Otherwise it is that of the slide's theme.
		Color2 color = this.context.chart.themeManager.dirty && this.context.chart.plotArea.isVisible() ? this.context.chart.plotArea.getFormat().fillList.getLevelProps((byte) 0)
				: ((ShapeStyleSet) this.context.chart.getSlideRoot().getShapeFormat()).fillList.getLevelProps((byte) 0);
		Color2 copy = color.copy();
		// The colour goes through scaleColor with factor 0.75. Alpha is then forced to 255,
		// whatever alpha the theme colour had.
		OleShapeUtil.scaleColor(copy.copy(), 0.75).copyTo(copy);
		return Color2.fromArgb(255, copy.copy());
	}

	public final Font createPlotFormat() {
		return this.context.chart.resolveName(this.context.chart.trendlines.getRenderer());
	}

	public final Color2 createTextureTile() {
		Color2 color = this.context.chart.themeManager.dirty && this.context.chart.plotArea.isVisible() ? this.context.chart.plotArea.getFormat().fillList.getLevelProps((byte) 0)
				: ((ShapeStyleSet) this.context.chart.getSlideRoot().getShapeFormat()).fillList.getLevelProps((byte) 0);
		Color2 copy = color.copy();
		// Unlike createThumbnail, the base colour is passed to resolveDefaultValue without
		// scaling.
		return this.context.chart.resolveDefaultValue(this.context.chart.trendlines.getRenderer(), copy.copy());
	}

	public final Font computeScaledSize() {
		// The point size is multiplied by 0.75 and divided by the scale factor, so 16 at a factor
		// of 1 gives 12.
		float num = this.createPlotFormat().getSize() * 0.75f / MathUtil.getScaleFactor();
		// createPlotFormat is called three times here, and the font is resolved anew on each call.
		return Font.create(this.createPlotFormat().family, num, this.createPlotFormat().getStyle());
	}

	public final Size getSettings() {
		return this.spacing;
	}

}
