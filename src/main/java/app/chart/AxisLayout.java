package app.chart;

import drawing.brush.Path2;
import java.util.ArrayList;
import app.layout.model.Bounds;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;

/**
 * Axis-side steps of the plot layout (Geometry2.layout and layoutSeries): the value extents of a
 * series group and the widening of an axis range to them, the back-links of the series, and the
 * lines of the series placed on two value axes (kind 60).
 */
public class AxisLayout {

	/** Every series of the list points back at the chart and the list (groupOf, axisOf read them). */
	public static void attachItems(ChartContext4 chart, ItemCollection5 items) {
		for (ElementNode item : items.items) {
			item.canvas = chart;
			item.parent = items;
		}
	}

	/**
	 * Hands a category axis its labels (values, which the axis label passes read): the values of
	 * the cells of the last level of the group's category label tree (Geometry2.collectLastLevel);
	 * without a tree, the category numbers 1 up to the longest series of items.
	 */
	public static void assignSeries(AxisModel axis, ArrayList leaves, ItemCollection5 items) {
		ArrayList values = new ArrayList();
		if (leaves != null && !leaves.isEmpty()) {
			for (Object leaf : leaves) {
				values.add(leaf == null ? null : ((ValueCell) leaf).getValue());
			}
		} else {
			int count = items.getMaxSubItemCount();
			for (int i = 1; i <= count; i++) {
				values.add(Integer.valueOf(i));
			}
		}
		axis.values = values;
	}

	/**
	 * The lowest and highest value of the visible points of the series; false (and 0 to 0) when
	 * no point is counted.
	 */
	public static boolean findDataRange(ItemCollection5 items, double[] outMin, double[] outMax) {
		outMin[0] = 0.0D;
		outMax[0] = 0.0D;
		boolean found = false;
		for (ElementNode item : items.items) {
			DataSet points = item.dataSet;
			for (int j = 0; j < points.getCount(); j++) {
				SeriesPoint point = points.getPoint(j);
				if (point == null || point.isHidden()) {
					continue;
				}
				if (!found || point.maxValue < outMin[0]) {
					outMin[0] = point.maxValue;
				}
				if (!found || point.maxValue > outMax[0]) {
					outMax[0] = point.maxValue;
				}
				found = true;
			}
		}
		return found;
	}

	/**
	 * Widens the range so the data extents fit in it; an end the value axis of the series fixes
	 * (minimumAuto/maximumAuto off) stays as it is.
	 */
	public static void extendRange(ItemCollection5 items, double dataMin, double dataMax, double[] rangeMin,
			double[] rangeMax) {
		AxisModel axis = items.getCount() > 0 ? ArcFactory.axisOf(items.getItemAt(0)) : null;
		if (axis != null && axis.logScale) {
			dataMin = dataMin > 0.0D ? axis.applyLogScale(dataMin) : rangeMin[0];
			dataMax = dataMax > 0.0D ? axis.applyLogScale(dataMax) : rangeMax[0];
		}
		if ((axis == null || axis.minimumAuto) && dataMin < rangeMin[0]) {
			rangeMin[0] = dataMin;
		}
		if ((axis == null || axis.maximumAuto) && dataMax > rangeMax[0]) {
			rangeMax[0] = dataMax;
		}
	}

	/**
	 * Lines of a series on two value axes: each point at its x amount along the category axis of
	 * its group and its value on the value axis (base, scale). Every point gets its bounds (what
	 * the labels read); unless only laying out, the series path is returned. A hidden point breaks
	 * the line.
	 */
	public static ArrayList buildLineShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			float base, double scale, int numPoints, boolean layoutOnly) {
		ArrayList result = new ArrayList();
		if (numPoints <= 0) {
			return result;
		}
		Path2 path = new Path2();
		boolean open = false;
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				open = false;
				continue;
			}
			float x = xPosition(item, frame, point.amount);
			float y = ArcFactory.position(item, base, scale, point.maxValue);
			point.bounds = new Bounds(x, y, 0.0F, 0.0F);
			if (open) {
				path.lineTo(x, y);
			} else {
				path.moveTo(x, y);
				open = true;
			}
		}
		if (!layoutOnly) {
			result.add(new ArcFactory.SeriesShape(item.labelStyle, null, path));
		}
		return result;
	}

	/**
	 * Bubbles (types 12 and 13): each point a circle centred where a scatter point lies (its
	 * amount on the x axis, its value on the value axis), its area in proportion to its bubble
	 * size (threshold; sizes of 0 or less draw none), the largest size of the series a quarter of
	 * the frame's shorter side across, scaled by the series' bubble scale (scale, percent). Every
	 * point keeps its circle's box as bounds; unless only laying out, the circles are returned
	 * largest first, so smaller bubbles lie over larger ones.
	 */
	public static ArrayList buildRegionShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			float base, double scale, int numPoints, boolean layoutOnly) {
		ArrayList result = new ArrayList();
		DataSet points = item.dataSet;
		double largest = 0.0D;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point != null && !point.isHidden() && point.threshold > largest) {
				largest = point.threshold;
			}
		}
		if (numPoints <= 0 || largest <= 0.0D) {
			return result;
		}
		double maxDiameter = Math.min(frame.width, frame.height) / 4.0D * item.scale / 100.0D;
		ArrayList<Object[]> circles = new ArrayList<Object[]>();
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden() || point.threshold <= 0.0D) {
				continue;
			}
			float x = xPosition(item, frame, point.amount);
			float y = ArcFactory.position(item, base, scale, point.maxValue);
			float diameter = (float) (Math.sqrt(point.threshold / largest) * maxDiameter);
			point.bounds = new Bounds(x - diameter / 2.0F, y - diameter / 2.0F, diameter, diameter);
			Path2 path = new Path2();
			path.addEllipse(x - diameter / 2.0F, y - diameter / 2.0F, diameter, diameter);
			circles.add(new Object[] { Double.valueOf(point.threshold), ArcFactory.shapeOf(item, point, path) });
		}
		if (!layoutOnly) {
			circles.sort((a, b) -> Double.compare((Double) b[0], (Double) a[0]));
			for (Object[] circle : circles) {
				result.add(circle[1]);
			}
		}
		return result;
	}

	/**
	 * The trendlines of a series (cellItems) whose line shows: the least-squares curve of each
	 * trendline's type through the visible points, from the first x less the backward periods
	 * (minusValue) to the last x plus the forward ones (plusValue). A point's x is its category
	 * number (1 for the first), or its amount on two value axes; the curve is placed as the series'
	 * own line places its points (category centres, values on the value axis at base and scale).
	 */
	public static void drawLabels(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame, float base, double scale) {
		drawTrendlines(item, frame, base, scale, false);
	}

	/** drawLabels for bars (kinds 6 to 8): the categories run up the frame and the values across it. */
	public static void drawAreaLabels(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame, float base, double scale) {
		drawTrendlines(item, frame, base, scale, true);
	}

	static void drawTrendlines(ElementNode item, IntRectangle frame, float base, double scale, boolean across) {
		boolean xy = !across && (item.matchesSubtype(60) || item.matchesType(12, 13));
		ArrayList<double[]> data = new ArrayList<double[]>();
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount(); j++) {
			SeriesPoint point = points.getPoint(j);
			if (point != null && !point.isHidden()) {
				data.add(new double[] { xy ? point.amount : j + 1.0D, point.maxValue });
			}
		}
		// The categories are spaced as for the series of the same axis group with the most points.
		int numPoints = 0;
		for (ElementNode other : item.parent.items) {
			if (other.getAxisGroup() == item.getAxisGroup() && other.dataSet.getCount() > numPoints) {
				numPoints = other.dataSet.getCount();
			}
		}
		if (data.size() < 2 || numPoints <= 0) {
			return;
		}
		for (PointStats stats : item.cellItems.items) {
			if (!stats.settings.isActive()) {
				continue;
			}
			ArrayList<double[]> curve = trendCurve(stats, data);
			Path2 path = new Path2();
			boolean open = false;
			for (double[] p : curve) {
				if (Double.isNaN(p[1]) || Double.isInfinite(p[1])) {
					open = false;
					continue;
				}
				float x;
				float y;
				if (across) {
					float slot = (float) frame.height / numPoints;
					AxisModel categories = item.getAxisGroup() == 1 ? item.canvas.getPortIn() : item.canvas.getPortOut();
					y = (float) (categories.reversed ? frame.y + slot * (p[0] - 0.5D) : frame.y + frame.height - slot * (p[0] - 0.5D));
					x = ArcFactory.across(item, base, scale, p[1]);
				} else {
					x = xy ? xPosition(item, frame, p[0]) : (float) (frame.x + (float) frame.width / numPoints * (p[0] - 0.5D));
					y = ArcFactory.position(item, base, scale, p[1]);
				}
				if (open) {
					path.lineTo(x, y);
				} else {
					path.moveTo(x, y);
					open = true;
				}
			}
			stats.settings.drawPath(path);
		}
	}

	/** The x of an amount on the category axis of the item's group when it is a value axis (as buildLineShapes). */
	static float xPosition(ElementNode item, IntRectangle frame, double amount) {
		AxisModel xAxis = item.getAxisGroup() == 1 ? item.canvas.getPortIn() : item.canvas.getPortOut();
		float xBase = Geometry2.valueToPosition(xAxis, frame.x, frame.width, !Geometry2.isAllowedCode(item.kind));
		double from = xAxis.logScale ? xAxis.applyLogScale(xAxis.value) : xAxis.value;
		double to = xAxis.logScale ? xAxis.applyLogScale(amount) : amount;
		double offset = (to - from) * xAxis.scale;
		return (float) (xAxis.inverted ? xBase - offset : xBase + offset);
	}

	/**
	 * The points of a trendline over (x, y) data. Types: 0 exponential (y = a e^bx, positive y),
	 * 1 linear, 2 logarithmic (y = a ln x + c, positive x), 3 moving average over period points,
	 * 4 polynomial of order (at most the point count less one), 5 power (y = a x^b, positive x and
	 * y). A set intercept fixes the constant of the linear, polynomial and exponential fits.
	 */
	static ArrayList<double[]> trendCurve(PointStats stats, ArrayList<double[]> data) {
		ArrayList<double[]> curve = new ArrayList<double[]>();
		int n = data.size();
		if (stats.type == 3) {
			int period = Math.max(2, stats.period);
			for (int i = period - 1; i < n; i++) {
				double sum = 0.0D;
				for (int k = i - period + 1; k <= i; k++) {
					sum += data.get(k)[1];
				}
				curve.add(new double[] { data.get(i)[0], sum / period });
			}
			return curve;
		}
		boolean logX = stats.type == 2 || stats.type == 5;
		boolean logY = stats.type == 0 || stats.type == 5;
		int degree = stats.type == 4 ? Math.max(2, Math.min(stats.order, 6)) : 1;
		boolean fixed = stats.interceptSet && (stats.type == 1 || stats.type == 4 || stats.type == 0 && stats.intercept > 0.0D);
		double constant = fixed ? (logY ? Math.log(stats.intercept) : stats.intercept) : 0.0D;
		ArrayList<double[]> rows = new ArrayList<double[]>();
		ArrayList<Double> ys = new ArrayList<Double>();
		double minX = Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		for (double[] p : data) {
			if (logX && p[0] <= 0.0D || logY && p[1] <= 0.0D) {
				continue;
			}
			double x = logX ? Math.log(p[0]) : p[0];
			double[] row = new double[degree];
			row[0] = x;
			for (int d = 1; d < degree; d++) {
				row[d] = row[d - 1] * x;
			}
			rows.add(row);
			ys.add((logY ? Math.log(p[1]) : p[1]) - constant);
			minX = Math.min(minX, p[0]);
			maxX = Math.max(maxX, p[0]);
		}
		degree = Math.min(degree, rows.size() - 1);
		if (degree < 1) {
			return curve;
		}
		double[][] x = new double[rows.size()][];
		double[] y = new double[rows.size()];
		for (int r = 0; r < rows.size(); r++) {
			x[r] = java.util.Arrays.copyOf(rows.get(r), degree);
			y[r] = ys.get(r);
		}
		// Highest power first, then the constant term.
		double[] c = (fixed ? app.chart2.Regression.linearFitThroughOrigin(y, x) : app.chart2.Regression.linearFit(y, x))[0];
		double from = minX - stats.minusValue;
		double to = maxX + stats.plusValue;
		if (logX && from <= 0.0D) {
			from = minX;
		}
		int steps = degree == 1 && !logX && !logY ? 1 : 100;
		for (int i = 0; i <= steps; i++) {
			double at = from + (to - from) * i / steps;
			double u = logX ? Math.log(at) : at;
			double v = fixed ? constant : c[degree];
			for (int d = 0; d < degree; d++) {
				v += c[d] * Math.pow(u, degree - d);
			}
			curve.add(new double[] { at, logY ? Math.exp(v) : v });
		}
		return curve;
	}
	/**
	 * Error bars of a series for the value direction (pathStats: along the value axis, across the
	 * frame for the bar types 6 to 8) or, with xValues, for the x direction of a series on two
	 * value axes (alternatePathStats: along its x axis; only types 12, 13 and kind 60 have x
	 * values). The sizes are those populateAxisTicks widens the axes by: level 0 the point's own
	 * minus (items) and plus (values) amounts, 1 a fixed amount (value), 2 a percent of the point's
	 * value, 4 the standard error of the series; mode 0 both sides, 1 minus only, 3 plus only, 2
	 * none. Each bar starts at the point's value end (its bounds, as the shape passes left them)
	 * and ends in a cross cap unless the collector's caps are off (enabled). One shape a series:
	 * the bars in the collector's line format.
	 */
	public static ArrayList buildErrorBars(ElementNode item, StatsCollector curve, boolean xValues) {
		ArrayList result = new ArrayList();
		if (curve == null || curve.mode == 2 || item.dataSet == null || !hasErrorBars(item)) {
			return result;
		}
		boolean scatter = item.matchesSubtype(60) || item.matchesType(12, 13);
		if (xValues && !scatter) {
			return result;
		}
		boolean across = xValues || item.matchesType(6, 7, 8);
		AxisModel axis = xValues ? (item.getAxisGroup() == 1 ? item.canvas.getPortIn() : item.canvas.getPortOut())
				: ArcFactory.axisOf(item);
		float cap = 3.0F;
		Path2 path = new Path2();
		boolean any = false;
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount(); j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden() || point.bold || point.bounds == null) {
				continue;
			}
			double value = xValues ? point.amount : point.maxValue;
			double minus = 0.0D;
			double plus = 0.0D;
			switch (curve.level) {
				case 0:
					if (curve.items.size() > j) minus = curve.toNumber(curve.items.get(j));
					if (curve.values.size() > j) plus = curve.toNumber(curve.values.get(j));
					break;
				case 1:
					minus = curve.value;
					plus = curve.value;
					break;
				case 2:
					minus = Math.abs(curve.value * value / 100.0D);
					plus = minus;
					break;
				case 4:
					minus = plus = curve.stdDev(points, points.getCount());
					break;
				default:
					continue;
			}
			Bounds b = point.bounds;
			boolean up = value >= 0.0D;
			// The point's value end: the middle of a point, the outer edge of a column or bar.
			float x = xValues || !across ? b.x + b.width / 2.0F : (up != axis.inverted ? b.getRight() : b.x);
			float y = across ? b.y + b.height / 2.0F : (up != axis.inverted ? b.y : b.getBottom());
			if (scatter) {
				x = b.x + b.width / 2.0F;
				y = b.y + b.height / 2.0F;
			}
			float at = across ? x : y;
			if (curve.mode == 0 || curve.mode == 3) {
				any |= addErrorBar(path, across, x, y, at + errorOffset(axis, value, value + plus, across), curve.enabled, cap);
			}
			if (curve.mode == 0 || curve.mode == 1) {
				any |= addErrorBar(path, across, x, y, at + errorOffset(axis, value, value - minus, across), curve.enabled, cap);
			}
		}
		if (any) {
			result.add(new ArcFactory.SeriesShape(curve.model, null, path));
		}
		return result;
	}

	/** The types whose points have error bars: areas, bars, columns, lines, scatter and bubbles. */
	static boolean hasErrorBars(ElementNode item) {
		return item.matchesType(0, 1, 2, 6, 7, 8, 12, 13, 14, 15, 16, 37, 38, 39, 40, 41, 42) || item.matchesSubtype(60);
	}

	/** The pixels from one value to another along an axis: rightward across, upward otherwise; reversed when inverted. */
	static float errorOffset(AxisModel axis, double from, double to, boolean across) {
		double a = axis.logScale ? (from > 0.0D ? axis.applyLogScale(from) : 0.0D) : from;
		double b = axis.logScale ? (to > 0.0D ? axis.applyLogScale(to) : 0.0D) : to;
		double offset = (b - a) * axis.scale;
		if (axis.inverted) {
			offset = -offset;
		}
		return (float) (across ? offset : -offset);
	}

	static boolean addErrorBar(Path2 path, boolean across, float x, float y, float end, boolean capped, float cap) {
		if (Float.isNaN(end) || Float.isInfinite(end)) {
			return false;
		}
		if (across) {
			path.addSegment(x, y, end, y);
			if (capped) {
				path.addSegment(end, y - cap, end, y + cap);
			}
		} else {
			path.addSegment(x, y, x, end);
			if (capped) {
				path.addSegment(x - cap, end, x + cap, end);
			}
		}
		return true;
	}

	/**
	 * Draws the error bars of a series (ElementNode.getStartItems/getEndItems) in their line
	 * formats. The bars of the pie, radar and other types without value bars come empty.
	 */
	public static void drawItemLabels(AbstractGraphicsContext canvas, ArrayList items, int kind, IntRectangle frame) {
		if (items == null) {
			return;
		}
		for (Object o : items) {
			ArcFactory.SeriesShape shape = (ArcFactory.SeriesShape) o;
			shape.line.drawPath(shape.path);
		}
	}

	/** Draws the extra shapes a series holds (extraList): fill, then outline, as the shape buckets are drawn. */
	public static void drawExtraLabels(AbstractGraphicsContext canvas, ElementNode item, ArrayList shapes, IntRectangle frame)
			throws Exception {
		ArcFactory.drawArcs(canvas, item.canvas, shapes);
	}

	/**
	 * The last step of a series, over its shapes, axes and error bars: the data labels of its
	 * points (those that show something) at the bounds the shape passes left: centred on a pie
	 * slice's label point, above a clustered column's top or beyond a clustered bar's end (below
	 * or before it for a negative value), centred on a stacked column or bar and on a bubble,
	 * above a line or radar point; in the size the label measures.
	 */
	public static void finishItem(AbstractGraphicsContext canvas, ElementNode item) throws Exception {
		if (item.dataSet == null || item.parent == null) {
			return;
		}
		boolean pie = item.matchesSubtype(35, 44);
		int series = item.parent.items.indexOf(item);
		if (series < 0) {
			return;
		}
		boolean across = item.matchesType(6);
		boolean column = item.matchesType(6, 14);
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount(); j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden() || point.bounds == null || !ArcFactory.showsLabel(point)) {
				continue;
			}
			Vector2F size = LabelFormatter2.measureCell(canvas, item.canvas.getPortIn(), item.parent, series, j);
			Bounds b = point.bounds;
			float cx = b.x + b.width / 2.0F;
			float cy = b.y + b.height / 2.0F;
			boolean up = point.maxValue >= 0.0D;
			float x = cx - size.x / 2.0F;
			float y = cy - size.y / 2.0F;
			if (across && column) {
				x = up ? b.getRight() : b.x - size.x;
			} else if (column) {
				y = up ? b.y - size.y : b.getBottom();
			} else if (!pie && b.height == 0.0F) {
				y = cy - size.y;
			}
			LabelFormatter2.layoutCell(canvas, item.canvas.getPortIn(), item.parent, series, j,
					new IntRectangle((int) x, (int) y, (int) Math.ceil(size.x), (int) Math.ceil(size.y)));
		}
	}

    /** The step a range is counted in by HashUtil.computeSteps when no unit is set: one unit. */
    public static double getDefaultSpacing() {
        return 1.0;
    }
}
