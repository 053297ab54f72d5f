/*
 * Builds chart labels and connector lines for a PlotModel, leaving layoutChildren to subclasses.
 * Labels go through buildRenderer and layout.addLabel, either one per visible series or one per
 * point of the first series. The line passes draw segments between per-index bounds from
 * computeBounds, which folds all series into lowerBound and upperBound and caches them while the
 * fields are set. The chart's type code decides which pass draws, and objects given to addItem
 * collect in pending.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;
import java.util.ArrayList;

public abstract class LayoutEngine3
{
	public PlotModel source;

	public FieldState2 helper;

	public LayoutPainter cache;

	public Series lowerBound;

	public Series upperBound;

	/**
	 * Filled through addItem, which drops nulls.
	 */
	public ArrayList<DataLabelLayout> pending = new ArrayList<DataLabelLayout>();
	
	public LayoutEngine3(PlotModel chart) {
		this.source = chart;
	}
	
	public static String[] readColumnTexts(Series series) {
		// Returns one text per point from the x column, and a null value becomes an empty string:
		// points a, null, c give a, empty, c.
		String[] texts = new String[series.getPointCount()];
		for (int i = 0; i < series.getPointCount(); i ++) {
			NumericValue value = series.getXColumn().getValue(i);
			texts[i] = ((value != null) ? value.toText() : "");
		}
		return texts;
	}
	
	public abstract void layoutChildren(TextLayoutEngine measure, LayoutContext2 context) throws Exception;

	public void emitItems(TrendlineLabelLayout layout, LayoutContext2 context) throws Exception {
		int layoutType = layout.getLayoutType();
		boolean useStdIcon;
		// Layout types 2, 3 and 5 count as standard icons, which only affects the horizontal
		// series-reversal test.
		if (layoutType == 2 || 
			layoutType == 3 || 
			layoutType == 5) {
			useStdIcon = true;
		}
		else {
			useStdIcon = false;
		}
		
		boolean shouldReverse = false;
		// Reversal is only considered when the chart has axes. In that case source must be a
		// TwinProvider, or the cast throws.
		if (source.hasAxes()) {
			LayoutBox4 bounds = ((TwinProvider)source).getSecondary();
			
			// Example: an anchored axis with a direction on a non-horizontal chart reverses
			// categories. An unanchored axis on a horizontal chart reverses only for the
			// standard-icon layouts.
			boolean isReverseCategories = (bounds.isAnchored() && !bounds.isNoDirection() && !ChartUtil.isHorizontal(source));
			boolean isReverseSeries = (!bounds.isAnchored() && ChartUtil.isHorizontal(source) && useStdIcon);
			if (isReverseCategories || isReverseSeries) {
				shouldReverse = true;
			}
		}
		
		if (shouldReverse) {
			// Walks series from last to first, so visible series A, B, C give labels C, B, A.
			// These labels get a null plot, while the forward loop passes source.
			for (int index = source.getSeries().size() - 1; index >= 0; index --) {
				Series series = source.getSeries().get(index);
				if (series.isVisible()) {
					int styleIndex = series.styleIndex;
					ComputedStyles style = series.getStyle();
					String label = series.getName();
					
					GridPoint renderer = buildRenderer(styleIndex, style, layout, context);
					layout.addLabel(renderer, label, null);
				}
			}
		}
		else {
			for (Series series : source.getSeries()) {
				if (series.isVisible()) {
					int styleIndex = series.styleIndex;
					ComputedStyles style = series.getStyle();
					String label = series.getName();
					
					GridPoint renderer = buildRenderer(styleIndex, style, layout, context);
					PlotModel plot = source;
					layout.addLabel(renderer, label, plot);
				}
			}
		}
	}
	
	// Labels come from the first series' point styles when it has any, otherwise one per series.
	public void emitHeaders(TrendlineLabelLayout layout, LayoutContext2 context) throws Exception {
		ArrayList<Series> seriesArray = source.getSeries();
		// get(0) throws when the chart has no series.
		Series firstSeries = seriesArray.get(0);
		
		boolean hasRowHeaders = (firstSeries.dataPoints.elements.size() > 0);
		if (!hasRowHeaders) {
			emitItems(layout, context);
			return;
		}
		String[] headers = readColumnTexts(firstSeries);
		for (int i = 0; i < headers.length; i ++) {
			int styleIndex = firstSeries.styleIndex;
			// Each label takes its style from the matching data point, while styleIndex stays the
			// first series' one.
			ComputedStyles style = firstSeries.dataPoints.get(i);
			String text = headers[i];
			GridPoint renderer = buildRenderer(styleIndex, style, layout, context);
			layout.addLabel(renderer, text, null);
		}
	}

	public final void runPassA(TextLayoutEngine measure, LayoutContext2 context) throws Exception {
		// Types 2 and 4 also run runPassB, so they get both the direct and the overlap lines.
		if (source.getChartType() == 2 || source.getChartType() == 4) {
			processRows(measure, context, false);
		}
	}

	public final void runPassB(TextLayoutEngine measure, LayoutContext2 context) throws Exception {
		if (source.getChartType() == 0 || source.getChartType() == 2 || source.getChartType() == 4) {
			processRows(measure, context, true);
		}
		return;
	}

	public final void addItem(DataLabelLayout object)
	{
		if (object == null)
		{
			return;
		}
		else
		{
			ByteUtil.appendItem(pending, object);
			return;
		}
	}
	
	public GridPoint buildRenderer(int styleIndex, ComputedStyles style, TrendlineLabelLayout layout, LayoutContext2 context) throws Exception {
		return app.codec2.UnplacedHelpers.renderToImage(styleIndex, style, layout.labelWidth, layout.getSourceValue(), context);
	}
	
	public final void processRows(TextLayoutEngine measure, LayoutContext2 context, boolean isOverlap) throws Exception {
		// The y of this position is the common end for every overlap segment.
		long optionsHandle = measure.readPosition();
		ElementProperties props = isOverlap ? (ElementProperties)source.properties.get(4) : (ElementProperties)source.properties.get(6);
		
		for (int i = 0; i < source.getMaxDepth(); i++) {
			NumericValue value1 = getLowerBound().getXColumn().getValue(i);
			NumericValue value2 = getLowerBound().getYColumn().getValue(i);
			NumericValue value3 = getUpperBound().getYColumn().getValue(i);
			
			if ((NumericValue.isNullOrNaN(value1) || NumericValue.isNullOrNaN(value2)) || 
				NumericValue.isNullOrNaN(value3)) {
				continue;
			}

			// Both points share value1's x, so each segment joins the two bounds at one x.
			long startPos = measure.toPoint(value1.toDouble(), value2.toDouble());
			long endPos = measure.toPoint(value1.toDouble(), value3.toDouble());
			
			if (isOverlap) {
				Brush brush = context.getSlot(17);
				// Takes x from the low 32 bits of startPos and y from the measured position, so
				// each bound gets a segment down to that y with brush slot 17.
				long bottomPos = FontUtils.packPoint(Float.intBitsToFloat((int)startPos), FontUtils.getY(optionsHandle));
				emitLine(startPos, bottomPos, props, context, brush);
				emitLine(endPos, bottomPos, props, context, brush);
			}
			else {
				// Without overlap, one segment with brush slot 18 joins the two bounds directly.
				Brush brush = context.getSlot(18);
				emitLine(startPos, endPos, props, context, brush);
			}
		}
	}
	
	public final void emitSelected(long[] points, long baseline, LayoutContext2 context, Brush brush) throws Exception {
		// Only types 1 and 3 draw here. Each point gets a segment to baseline's y at its own x.
		if (source.getChartType() == 1 || source.getChartType() == 3) {
			ElementProperties props = (ElementProperties)source.properties.get(4);
			
			for (long pos : points) {
				long end = FontUtils.packPoint(Float.intBitsToFloat((int)pos), FontUtils.getY(baseline));
				emitLine(pos, end, props, context, brush);
			}
		}
	}
	
	public Series getUpperBound() {
		// Cached after the first call, and one computeBounds call sets both bounds. Later series
		// changes are not seen while the fields are set.
		if (upperBound == null) {
			computeBounds();
		}
		return upperBound;
	}

	public Series getLowerBound() {
		if (lowerBound == null) {
			computeBounds();
		}
		return lowerBound;
	}
	
	// lowerBound keeps the largest and upperBound the smallest y value at each index.
	public final void computeBounds() {
		// Needs at least one series, whose column capacities size the four RunLists.
		Series firstSeries = source.getSeries().get(0);
		this.lowerBound = new Series(source);
		lowerBound.getXColumn().source = new RunList(firstSeries.getXColumn().resolveSource().capacity, false);
		lowerBound.getYColumn().source = new RunList(firstSeries.getYColumn().resolveSource().capacity, false);
		this.upperBound = new Series(source);
		upperBound.getXColumn().source = new RunList(firstSeries.getXColumn().resolveSource().capacity, false);
		upperBound.getYColumn().source = new RunList(firstSeries.getYColumn().resolveSource().capacity, false);
		
		for (Series series : source.getSeries()) {
			for (int i = 0; i < source.getMaxDepth(); i++) {
				NumericValue xValue = series.getXColumn().getValue(i);
				if (!NumericValue.isNullOrNaN(xValue)) {
					lowerBound.getXColumn().getRuns().addItem(xValue);
					upperBound.getXColumn().getRuns().addItem(xValue);
				}
				
				NumericValue yValue = series.getYColumn().getValue(i);
				if (!NumericValue.isNullOrNaN(yValue)) {
					// A y value is added only when it is smaller (upper) or larger (lower) than
					// what the bound returns at index i. A null or NaN bound takes the first
					// value.
					NumericValue upperValue = upperBound.getYColumn().getValue(i);
					
					if (NumericValue.isNullOrNaN(upperValue) || upperValue.toDouble() > yValue.toDouble()) {
						upperBound.getYColumn().getRuns().addItem(yValue);
					}
					
					NumericValue lowerValue = lowerBound.getYColumn().getValue(i);
					
					if (NumericValue.isNullOrNaN(lowerValue) || lowerValue.toDouble() < yValue.toDouble()) {
						lowerBound.getYColumn().getRuns().addItem(yValue);
					}
				}
			}
		}
	}
	
	public final LayoutPainter getCache() {
		if (cache == null) {
			cache = new LayoutPainter(source);
		}
		return cache;
	}
	
	public static void emitLine(long left, long right, ElementProperties props, LayoutContext2 context, Brush brush) throws Exception {
		Bitmap2 line = Bitmap2.between(left, right);
		// The line format over the chart style's line element, as for error bars.
		ChartUtil.applyLineFormat(line, props, null, context.pathState.getImageLayout(), 0);
		brush.add(line);
		return;
	}
	
	public final void addAll(DataLabelLayout[] objects) {
		// addItem skips null entries; a null array throws.
		for (DataLabelLayout object : objects) {
			addItem(object);
		}
	}
}
