package app.chart;

import drawing.brush.Path2;
import java.util.ArrayList;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import app.layout.model.IntRectangle;

/**
 * Builds and draws the column and line series shapes of a chart plot: a series' points become
 * paths along the category slots of the frame, drawn later with the point or series styles.
 */
public class ArcFactory {

	/** A built shape: its path, outline style and fill (no fill for a line). */
	public static class SeriesShape {
		public SeriesStyle line;
		public ShapeFormat fill;
		public Path2 path;

		public SeriesShape(SeriesStyle line, ShapeFormat fill, Path2 path) {
			this.line = line;
			this.fill = fill;
			this.path = path;
		}
	}

	/** Draws the filled shapes (fill, then outline) in list order. */
	public static void drawArcs(AbstractGraphicsContext canvas, ChartContext4 chart, ArrayList shapes) throws Exception {
		for (Object o : shapes) {
			SeriesShape shape = (SeriesShape) o;
			if (shape.fill != null) {
				shape.fill.paint(shape.path);
			}
			shape.line.drawPath(shape.path);
		}
	}

	/** Draws the line shapes in list order, so later shapes paint over earlier ones. */
	public static void drawLines(AbstractGraphicsContext canvas, ChartContext4 chart, ArrayList shapes) throws Exception {
		drawArcs(canvas, chart, shapes);
	}

	/** Clustered columns: the series takes its own place in each category's cluster. */
	public static ArrayList buildArcShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			float base, double scale, int numPoints) {
		return buildColumns(item, frame, base, scale, numPoints, false);
	}

	/** Stacked columns: each column starts where the earlier series of the same type end. */
	public static ArrayList buildRingShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			int numPoints) {
		return buildColumns(item, frame, axisBase(item, frame), axisScale(item), numPoints, false);
	}

	/** 100% stacked columns: the stack as percents of the category total. */
	public static ArrayList buildSectorShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			int numPoints) {
		return buildColumns(item, frame, axisBase(item, frame), axisScale(item), numPoints, true);
	}

	/** Plain lines: each point at its own value. */
	public static ArrayList buildRangeShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			float base, double scale, int numPoints, boolean layoutOnly) {
		return buildLine(item, frame, base, scale, numPoints, layoutOnly, false);
	}

	/** Stacked lines: each point at the sum of the earlier series of the same type. */
	public static ArrayList buildBandShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			float base, int numPoints, boolean layoutOnly) {
		return buildLine(item, frame, base, axisScale(item), numPoints, layoutOnly, false);
	}

	/** 100% stacked lines: the stacked sum as a percent of the category total. */
	public static ArrayList buildSpanShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			float base, int numPoints, boolean layoutOnly) {
		return buildLine(item, frame, base, axisScale(item), numPoints, layoutOnly, true);
	}

	/**
	 * Waterfall columns: each column runs from the running total to the total plus its value; a
	 * point set as a total (locked) runs from the crossing value to its own value and restarts the
	 * running total there.
	 */
	public static ArrayList buildCurveShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			float base, double scale, int numPoints) {
		ArrayList result = new ArrayList();
		if (numPoints <= 0) {
			return result;
		}
		float slot = (float) frame.width / numPoints;
		float column = slot / (1.0F + item.weight / 100.0F);
		double running = 0.0D;
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			double start = point.locked ? 0.0D : running;
			running = start + point.maxValue;
			float x = frame.x + slot * j + (slot - column) / 2.0F;
			result.add(columnShape(item, point, base, scale, x, column, start, running));
		}
		return result;
	}

	/** The column of a point from start to end value; its bounds are what the labels read. */
	static SeriesShape columnShape(ElementNode item, SeriesPoint point, float base, double scale, float x, float column,
			double start, double end) {
		float y1 = start == 0.0D ? base : position(item, base, scale, start);
		float y2 = position(item, base, scale, end);
		point.bounds = new Bounds(x, Math.min(y1, y2), column, Math.abs(y2 - y1));
		Path2 path = new Path2();
		path.moveTo(x, y1);
		path.lineTo(x + column, y1);
		path.lineTo(x + column, y2);
		path.lineTo(x, y2);
		path.closeFigure();
		return shapeOf(item, point, path);
	}

	/** The pixels across the sheet columns from (column, offset) to (endColumn, endOffset) under the shape. */
	public static int getWidthBetween(DrawingObject shape, int column, int offset, int endColumn, int endOffset) {
		return DrawingObject.columnSpan(shape, column, offset, endColumn, endOffset);
	}

	static AxisModel axisOf(ElementNode item) {
		return item.getAxisGroup() == 1 ? item.canvas.portD : item.canvas.portE;
	}

	static double axisScale(ElementNode item) {
		return axisOf(item).scale;
	}

	/** Where the value axis crosses, along the frame height (as layoutSeries measures portMin). */
	static float axisBase(ElementNode item, IntRectangle frame) {
		return Geometry2.valueToPosition(axisOf(item), frame.y, frame.height, false);
	}

	/** The y of a value: measured from the crossing value, upward unless the axis is inverted. */
	static float position(ElementNode item, float base, double scale, double value) {
		AxisModel axis = axisOf(item);
		double from = axis.logScale ? axis.applyLogScale(axis.value) : axis.value;
		double to = axis.logScale ? axis.applyLogScale(value) : value;
		double offset = (to - from) * scale;
		return (float) (axis.inverted ? base + offset : base - offset);
	}

	/** The series of the same type and axis group as item, in drawing order. */
	static ArrayList<ElementNode> groupOf(ElementNode item) {
		ArrayList<ElementNode> group = new ArrayList<ElementNode>();
		for (ElementNode other : item.parent.items) {
			if (other.typeCode == item.typeCode && other.getAxisGroup() == item.getAxisGroup()) {
				group.add(other);
			}
		}
		return group;
	}

	/**
	 * Columns sized from the series gap width (weight, percent of a column) and overlap (radius,
	 * percent; 100 for the stacked types, so all series share one place in the cluster).
	 */
	static ArrayList buildColumns(ElementNode item, IntRectangle frame, float base, double scale, int numPoints,
			boolean percent) {
		ArrayList result = new ArrayList();
		if (numPoints <= 0) {
			return result;
		}
		boolean stacked = item.matchesType(15, 16);
		float slot = (float) frame.width / numPoints;
		float[] place = clusterPlace(item, slot, stacked);
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			double[] extent = extentOf(item, j, point, stacked, percent);
			result.add(columnShape(item, point, base, scale, frame.x + slot * j + place[1], place[0], extent[0], extent[1]));
		}
		return result;
	}

	/**
	 * For a category slot: the column (or bar) thickness from the series gap width (weight,
	 * percent of a column) and overlap (radius, percent; 100 for the stacked types, so all series
	 * share one place), and its offset from the slot's first edge.
	 */
	static float[] clusterPlace(ElementNode item, float slot, boolean stacked) {
		ArrayList<ElementNode> group = groupOf(item);
		int count = stacked ? 1 : Math.max(1, group.size());
		int place = stacked ? 0 : Math.max(0, group.indexOf(item));
		float overlap = item.radius / 100.0F;
		float column = slot / (count - (count - 1) * overlap + item.weight / 100.0F);
		return new float[] { column, column * item.weight / 200.0F + place * column * (1.0F - overlap) };
	}

	/** The start and end value of a point's column or bar: on the earlier series when stacked. */
	static double[] extentOf(ElementNode item, int index, SeriesPoint point, boolean stacked, boolean percent) {
		double start = 0.0D;
		double end = point.maxValue;
		if (stacked) {
			double[] stack = stackOf(item, index, point.maxValue >= 0.0D);
			start = stack[0];
			end = start + point.maxValue;
			if (percent) {
				start = stack[1] == 0.0D ? 0.0D : start / stack[1] * 100.0D;
				end = stack[1] == 0.0D ? 0.0D : end / stack[1] * 100.0D;
			}
		}
		return new double[] { start, end };
	}

	/** The shape of a point: its own line and fill when it has a format, else the series'. */
	static SeriesShape shapeOf(ElementNode item, SeriesPoint point, Path2 path) {
		return point.cache != null
				? new SeriesShape(point.style, point.cache, path)
				: new SeriesShape(item.labelStyle, item.shapeFormat, path);
	}

	/**
	 * For the point index: the sum of the earlier series' values on the same side of zero (where
	 * this column starts) and the category's total of absolute values.
	 */
	static double[] stackOf(ElementNode item, int index, boolean positive) {
		double start = 0.0D;
		double total = 0.0D;
		boolean reached = false;
		for (ElementNode other : groupOf(item)) {
			reached |= other == item;
			if (index >= other.dataSet.getCount()) {
				continue;
			}
			SeriesPoint p = other.dataSet.getPoint(index);
			if (p == null || p.isHidden()) {
				continue;
			}
			total += Math.abs(p.maxValue);
			if (!reached && (p.maxValue >= 0.0D) == positive) {
				start += p.maxValue;
			}
		}
		return new double[] { start, total };
	}

	/**
	 * Places every point (its bounds are what the labels read) and, unless only laying out, returns
	 * the series path; a hidden point breaks the line.
	 */
	static ArrayList buildLine(ElementNode item, IntRectangle frame, float base, double scale, int numPoints,
			boolean layoutOnly, boolean percent) {
		ArrayList result = new ArrayList();
		if (numPoints <= 0) {
			return result;
		}
		boolean stacked = item.matchesType(38, 41, 39, 42);
		float slot = (float) frame.width / numPoints;
		Path2 path = new Path2();
		boolean open = false;
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				open = false;
				continue;
			}
			double value = point.maxValue;
			if (stacked) {
				double[] stack = stackOf(item, j, true);
				double sum = sumBefore(item, j) + value;
				value = percent ? (stack[1] == 0.0D ? 0.0D : sum / stack[1] * 100.0D) : sum;
			}
			float x = frame.x + slot * (j + 0.5F);
			float y = position(item, base, scale, value);
			point.bounds = new Bounds(x, y, 0.0F, 0.0F);
			if (open) {
				path.lineTo(x, y);
			} else {
				path.moveTo(x, y);
				open = true;
			}
		}
		if (!layoutOnly) {
			result.add(new SeriesShape(item.labelStyle, null, path));
		}
		return result;
	}

	/** Draws the bar and other filled shapes of the areas bucket (fill, then outline). */
	public static void drawAreas(AbstractGraphicsContext canvas, ChartContext4 chart, IntRectangle frame, ArrayList shapes)
			throws Exception {
		drawArcs(canvas, chart, shapes);
	}

	/** Clustered bars (type 6): columns turned on their side, value axis across the frame. */
	public static ArrayList buildBars(AbstractGraphicsContext canvas, ChartContext4 chart, ElementNode item,
			IntRectangle frame, float base, double scale, int numPoints) {
		return buildBarsAcross(item, frame, base, scale, numPoints, false, false);
	}

	/** Stacked bars (type 7). */
	public static ArrayList buildStackedBars(AbstractGraphicsContext canvas, ChartContext4 chart, ElementNode item,
			IntRectangle frame, int numPoints) {
		return buildBarsAcross(item, frame, acrossBase(item, frame), axisScale(item), numPoints, true, false);
	}

	/** 100% stacked bars (type 8). */
	public static ArrayList buildPercentBars(AbstractGraphicsContext canvas, ChartContext4 chart, ElementNode item,
			IntRectangle frame, int numPoints) {
		return buildBarsAcross(item, frame, acrossBase(item, frame), axisScale(item), numPoints, true, true);
	}

	/** Where the value axis crosses, along the frame width (as layoutSeries measures lowerX). */
	static float acrossBase(ElementNode item, IntRectangle frame) {
		return Geometry2.valueToPosition(axisOf(item), frame.x, frame.width, Geometry2.isAllowedCode(item.kind));
	}

	/** The x of a value on a value axis running across the frame: rightward unless inverted. */
	static float across(ElementNode item, float base, double scale, double value) {
		AxisModel axis = axisOf(item);
		double from = axis.logScale ? axis.applyLogScale(axis.value) : axis.value;
		double to = axis.logScale ? axis.applyLogScale(value) : value;
		double offset = (to - from) * scale;
		return (float) (axis.inverted ? base - offset : base + offset);
	}

	/**
	 * Bars sized as buildColumns sizes columns (gap width weight, overlap radius), the categories
	 * running up from the bottom of the frame (down from the top when the category axis is
	 * reversed), the first series of a cluster nearest the first category edge.
	 */
	static ArrayList buildBarsAcross(ElementNode item, IntRectangle frame, float base, double scale, int numPoints,
			boolean stacked, boolean percent) {
		ArrayList result = new ArrayList();
		if (numPoints <= 0) {
			return result;
		}
		float slot = (float) frame.height / numPoints;
		float[] place = clusterPlace(item, slot, stacked);
		float bar = place[0];
		AxisModel categories = item.getAxisGroup() == 1 ? item.canvas.getPortIn() : item.canvas.getPortOut();
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			double[] extent = extentOf(item, j, point, stacked, percent);
			float y = categories.reversed ? frame.y + slot * j + place[1] : frame.y + frame.height - slot * j - place[1] - bar;
			float x1 = extent[0] == 0.0D ? base : across(item, base, scale, extent[0]);
			float x2 = across(item, base, scale, extent[1]);
			point.bounds = new Bounds(Math.min(x1, x2), y, Math.abs(x2 - x1), bar);
			Path2 path = new Path2();
			path.addRect(Math.min(x1, x2), y, Math.abs(x2 - x1), bar);
			result.add(shapeOf(item, point, path));
		}
		return result;
	}

	/** Areas (type 0): the region between the crossing line and the series' values. */
	public static ArrayList buildAreas(AbstractGraphicsContext canvas, ChartContext4 chart, ElementNode item,
			IntRectangle frame, float base, double scale, int numPoints) {
		return buildArea(item, frame, base, scale, numPoints, false, false);
	}

	/** Stacked areas (type 1): each area lies on the ones of the earlier series. */
	public static ArrayList buildStackedAreas(AbstractGraphicsContext canvas, ChartContext4 chart, ElementNode item,
			IntRectangle frame, float base, int numPoints) {
		return buildArea(item, frame, base, axisScale(item), numPoints, true, false);
	}

	/** 100% stacked areas (type 2): the stack as percents of the category total. */
	public static ArrayList buildPercentAreas(AbstractGraphicsContext canvas, ChartContext4 chart, ElementNode item,
			IntRectangle frame, float base, int numPoints) {
		return buildArea(item, frame, base, axisScale(item), numPoints, true, true);
	}

	/**
	 * One filled path per series: along the tops of its points (at the category centres, a hidden
	 * point counting 0), then back along the tops of the earlier series (stacked) or the crossing
	 * line. Every point gets its top as bounds, which the labels read.
	 */
	static ArrayList buildArea(ElementNode item, IntRectangle frame, float base, double scale, int numPoints,
			boolean stacked, boolean percent) {
		ArrayList result = new ArrayList();
		DataSet points = item.dataSet;
		int count = Math.min(points.getCount(), numPoints);
		if (count <= 0) {
			return result;
		}
		float slot = (float) frame.width / numPoints;
		float[] tops = new float[count];
		float[] bottoms = new float[count];
		for (int j = 0; j < count; j++) {
			SeriesPoint point = points.getPoint(j);
			double value = point == null || point.isHidden() ? 0.0D : point.maxValue;
			double below = stacked ? sumBefore(item, j) : 0.0D;
			double total = percent ? stackOf(item, j, true)[1] : 0.0D;
			double top = below + value;
			if (percent) {
				below = total == 0.0D ? 0.0D : below / total * 100.0D;
				top = total == 0.0D ? 0.0D : top / total * 100.0D;
			}
			tops[j] = position(item, base, scale, top);
			bottoms[j] = stacked && below != 0.0D ? position(item, base, scale, below) : base;
			if (point != null) {
				point.bounds = new Bounds(frame.x + slot * (j + 0.5F), tops[j], 0.0F, 0.0F);
			}
		}
		Path2 path = new Path2();
		path.moveTo(frame.x + slot * 0.5F, tops[0]);
		for (int j = 1; j < count; j++) {
			path.lineTo(frame.x + slot * (j + 0.5F), tops[j]);
		}
		for (int j = count - 1; j >= 0; j--) {
			path.lineTo(frame.x + slot * (j + 0.5F), bottoms[j]);
		}
		path.closeFigure();
		result.add(new SeriesShape(item.labelStyle, item.shapeFormat, path));
		return result;
	}

	/**
	 * Funnel bars (type 74): one bar per point, the first at the top, each centred across the
	 * frame and as wide as its value's share of the largest value (negative values count 0); the
	 * bars are spaced by the gap width (weight, percent of a bar). The series' base and scale are
	 * not read: the funnel measures from the frame's own width.
	 */
	public static ArrayList buildAreaShapes(AbstractGraphicsContext canvas, ChartContext4 chart, ElementNode item,
			IntRectangle frame, float base, double scale, int numPoints) {
		ArrayList result = new ArrayList();
		DataSet points = item.dataSet;
		if (numPoints <= 0) {
			return result;
		}
		double largest = 0.0D;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point != null && !point.isHidden() && point.maxValue > largest) {
				largest = point.maxValue;
			}
		}
		if (largest <= 0.0D) {
			return result;
		}
		float slot = (float) frame.height / numPoints;
		float bar = slot / (1.0F + item.weight / 100.0F);
		float centre = frame.x + frame.width / 2.0F;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			float width = (float) (Math.max(0.0D, point.maxValue) / largest * frame.width);
			float y = frame.y + slot * j + (slot - bar) / 2.0F;
			point.bounds = new Bounds(centre - width / 2.0F, y, width, bar);
			Path2 path = new Path2();
			path.addRect(centre - width / 2.0F, y, width, bar);
			result.add(shapeOf(item, point, path));
		}
		return result;
	}

	/**
	 * Histogram columns (type 75): one column per bin from the crossing line up to its value, the
	 * columns as wide as the slot less the gap width (weight, percent of a column), so a gap width
	 * of 0 lets them touch.
	 */
	public static ArrayList buildStepShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			float base, double scale, int numPoints) {
		ArrayList result = new ArrayList();
		if (numPoints <= 0) {
			return result;
		}
		float slot = (float) frame.width / numPoints;
		float column = slot / (1.0F + item.weight / 100.0F);
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			float x = frame.x + slot * j + (slot - column) / 2.0F;
			result.add(columnShape(item, point, base, scale, x, column, 0.0D, point.maxValue));
		}
		return result;
	}

	/**
	 * Draws a treemap (type 76): the points with a positive value share the frame in proportion to
	 * their values, laid out in rows along the shorter side (each row takes points while that
	 * keeps its rectangles closer to square), largest first. Each point keeps its rectangle as
	 * bounds.
	 */
	public static void drawLinks(AbstractGraphicsContext canvas, IntRectangle frame, ElementNode item) throws Exception {
		ArrayList<SeriesPoint> shown = new ArrayList<SeriesPoint>();
		double total = 0.0D;
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount(); j++) {
			SeriesPoint point = points.getPoint(j);
			if (point != null && !point.isHidden() && point.maxValue > 0.0D) {
				shown.add(point);
				total += point.maxValue;
			}
		}
		if (total <= 0.0D || frame.width <= 0 || frame.height <= 0) {
			return;
		}
		shown.sort((a, b) -> Double.compare(b.maxValue, a.maxValue));
		float x = frame.x;
		float y = frame.y;
		float width = frame.width;
		float height = frame.height;
		double perArea = width * height / total;
		int next = 0;
		while (next < shown.size()) {
			float side = Math.min(width, height);
			int end = next;
			double rowSum = 0.0D;
			double worst = Double.MAX_VALUE;
			while (end < shown.size()) {
				double sum = rowSum + shown.get(end).maxValue * perArea;
				double ratio = worstRatio(shown, next, end, sum, side, perArea);
				if (end > next && ratio > worst) {
					break;
				}
				worst = ratio;
				rowSum = sum;
				end++;
			}
			float thickness = (float) (rowSum / side);
			float along = 0.0F;
			for (int k = next; k < end; k++) {
				SeriesPoint point = shown.get(k);
				float length = (float) (point.maxValue * perArea / thickness);
				Path2 path = new Path2();
				if (width >= height) {
					path.addRect(x, y + along, thickness, length);
					point.bounds = new Bounds(x, y + along, thickness, length);
				} else {
					path.addRect(x + along, y, length, thickness);
					point.bounds = new Bounds(x + along, y, length, thickness);
				}
				paintShape(item, point, path);
				along += length;
			}
			if (width >= height) {
				x += thickness;
				width -= thickness;
			} else {
				y += thickness;
				height -= thickness;
			}
			next = end;
		}
	}

	/** The most elongated rectangle's side ratio of a treemap row from first to last along side. */
	static double worstRatio(ArrayList<SeriesPoint> points, int first, int last, double sum, float side, double perArea) {
		double thickness = sum / side;
		double worst = 0.0D;
		for (int k = first; k <= last; k++) {
			double length = points.get(k).maxValue * perArea / thickness;
			worst = Math.max(worst, Math.max(length / thickness, thickness / length));
		}
		return worst;
	}

	/** The sum of the shown points' sizes, the whole of a pie or doughnut. */
	static double visibleTotal(DataSet points) {
		double total = 0.0D;
		for (int j = 0; j < points.getCount(); j++) {
			SeriesPoint point = points.getPoint(j);
			if (point != null && !point.isHidden()) {
				total += Math.abs(point.maxValue);
			}
		}
		return total;
	}

	/**
	 * Draws a sunburst (type 77): the points as one ring around an empty centre (a third of the
	 * diameter), clockwise from the top, each slice the share of its absolute value in the total.
	 * Each point keeps the middle of its slice as bounds.
	 */
	public static void drawMarkers(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame) throws Exception {
		DataSet points = item.dataSet;
		double total = visibleTotal(points);
		if (total == 0.0D || frame.width <= 0 || frame.height <= 0) {
			return;
		}
		float size = Math.min(frame.width, frame.height);
		float x = frame.x + (frame.width - size) / 2.0F;
		float y = frame.y + (frame.height - size) / 2.0F;
		float hole = size / 3.0F;
		float inset = (size - hole) / 2.0F;
		float start = -90.0F;
		for (int j = 0; j < points.getCount(); j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			float sweep = (float) (Math.abs(point.maxValue) / total * 360.0D);
			Path2 path = new Path2();
			path.addArc(x, y, size, size, start, sweep);
			path.addArc(x + inset, y + inset, hole, hole, start + sweep, -sweep);
			path.closeFigure();
			double middle = Math.toRadians(start + sweep / 2.0F);
			float r = (size + hole) / 4.0F;
			point.bounds = new Bounds((float) (x + size / 2.0F + r * Math.cos(middle)),
					(float) (y + size / 2.0F + r * Math.sin(middle)), 0.0F, 0.0F);
			paintShape(item, point, path);
			start += sweep;
		}
	}

	/** Draws the radar shapes in list order (filled ones first fill, then outline). */
	public static void drawRadarShapes(AbstractGraphicsContext canvas, ArrayList shapes) throws Exception {
		drawArcs(canvas, null, shapes);
	}

	/**
	 * A radar series (kind 57, filled kind 59): point i on the spoke at angle pi/2 - i * 2pi /
	 * numPoints (clockwise from the top, as drawGrid lays the spokes), at the share of its value
	 * between the value axis minimum and maximum of half the frame width from the centre.
	 */
	public static ArrayList buildRadarShapes(AbstractGraphicsContext canvas, ElementNode item, IntRectangle frame,
			int numPoints) {
		ArrayList result = new ArrayList();
		DataSet points = item.dataSet;
		int count = Math.min(points.getCount(), numPoints);
		AxisModel axis = axisOf(item);
		double min = axis.logScale ? axis.applyLogScale(axis.minimum) : axis.minimum;
		double max = axis.logScale ? axis.applyLogScale(axis.maximum) : axis.maximum;
		if (count <= 0 || max <= min) {
			return result;
		}
		double cx = frame.x + frame.width / 2.0D;
		double cy = frame.y + frame.height / 2.0D;
		double radius = frame.width / 2.0D;
		double step = 2.0D * Math.PI / numPoints;
		Path2 path = new Path2();
		boolean open = false;
		for (int j = 0; j < count; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			double v = axis.logScale ? axis.applyLogScale(point.maxValue) : point.maxValue;
			double r = Math.max(0.0D, Math.min(1.0D, (v - min) / (max - min))) * radius;
			double angle = Math.PI / 2.0D - j * step;
			float x = (float) (cx + r * Math.cos(angle));
			float y = (float) (cy - r * Math.sin(angle));
			point.bounds = new Bounds(x, y, 0.0F, 0.0F);
			if (open) {
				path.lineTo(x, y);
			} else {
				path.moveTo(x, y);
				open = true;
			}
		}
		if (open) {
			path.closeFigure();
			result.add(new SeriesShape(item.labelStyle, item.matchesSubtype(59) ? item.shapeFormat : null, path));
		}
		return result;
	}

	/**
	 * The slices of a pie (kind 44) or doughnut (kind 35) series, clockwise from the top turned by
	 * the first-slice angle, each the share of its absolute value in the series total; a doughnut
	 * leaves a hole of width percent of the diameter. Each slice goes into fills and outlines: all
	 * fills are painted before any outline, so no slice covers the border of its neighbour.
	 */
	public static void buildPieShapes(AbstractGraphicsContext canvas, IntRectangle frame, ElementNode item,
			ArrayList fills, ArrayList outlines) {
		DataSet points = item.dataSet;
		double total = visibleTotal(points);
		if (total == 0.0D || frame.width <= 0 || frame.height <= 0) {
			return;
		}
		float size = Math.min(frame.width, frame.height);
		float x = frame.x + (frame.width - size) / 2.0F;
		float y = frame.y + (frame.height - size) / 2.0F;
		float hole = item.matchesSubtype(35) ? size * item.width / 100.0F : 0.0F;
		float start = item.angle - 90.0F;
		for (int j = 0; j < points.getCount(); j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			float sweep = (float) (Math.abs(point.maxValue) / total * 360.0D);
			Path2 path = new Path2();
			if (hole > 0.0F) {
				path.addArc(x, y, size, size, start, sweep);
				float inset = (size - hole) / 2.0F;
				path.addArc(x + inset, y + inset, hole, hole, start + sweep, -sweep);
				path.closeFigure();
			} else {
				path.addPie(x, y, size, size, start, sweep);
			}
			double middle = Math.toRadians(start + sweep / 2.0F);
			float r = (size + hole) / 4.0F;
			point.bounds = new Bounds((float) (x + size / 2.0F + r * Math.cos(middle)),
					(float) (y + size / 2.0F + r * Math.sin(middle)), 0.0F, 0.0F);
			SeriesShape shape = shapeOf(item, point, path);
			fills.add(shape);
			outlines.add(shape);
			start += sweep;
		}
	}

	/** Paints the fills of the shapes in list order. */
	public static void fillShapes(AbstractGraphicsContext canvas, ChartContext4 chart, ArrayList shapes) throws Exception {
		for (Object o : shapes) {
			SeriesShape shape = (SeriesShape) o;
			if (shape.fill != null) {
				shape.fill.paint(shape.path);
			}
		}
	}

	/** Draws the outlines of the shapes in list order. */
	public static void outlineShapes(AbstractGraphicsContext canvas, ArrayList shapes) throws Exception {
		for (Object o : shapes) {
			((SeriesShape) o).line.drawPath(((SeriesShape) o).path);
		}
	}

	/** The sum of the earlier series' values at the point index (stacked lines add all signs). */
	static double sumBefore(ElementNode item, int index) {
		double sum = 0.0D;
		for (ElementNode other : groupOf(item)) {
			if (other == item) {
				break;
			}
			SeriesPoint p = index < other.dataSet.getCount() ? other.dataSet.getPoint(index) : null;
			if (p != null && !p.isHidden()) {
				sum += p.maxValue;
			}
		}
		return sum;
	}
	// ---- the types with depth, as LabelLayout3.drawLabels plots them: each routine draws the
	// series and returns the entries of its points' data labels, which drawLabels places

	/**
	 * The shift of one step back in depth: the depth projected with the chart's rotation
	 * (borderWidth, folded into 0 to 45 degrees) and elevation (headerHeight), as cornerPoints
	 * turns the floor. x right, y up.
	 */
	static float[] depthStep(ChartContext4 w, float depth) {
		int rotation = (w.borderWidth % 360) % 90;
		if (rotation >= 45) {
			rotation = 90 - rotation;
		}
		return new float[] { (float) (depth * Math.sin(Math.toRadians(rotation))),
				(float) (depth * Math.sin(Math.toRadians(w.headerHeight))) };
	}

	/** The plot's depth as cornerPoints takes it: minWidth percent of the plot width. */
	static float plotDepth(ChartContext4 w) {
		return w.plotArea.getWidth() * w.minWidth / 100.0F;
	}

	/** The depth of a box in a row of the given depth: the gap depth (radius, percent) taken off. */
	static float boxDepth(ChartContext4 w, float rowDepth) {
		return rowDepth / (w.radius / 100.0F + 1.0F);
	}

	/**
	 * How far a value lies from the crossing value along a value axis (portD) of the given length,
	 * as drawLabels measures the crossing line: in the axis' scale when logarithmic, negative on a
	 * reversed axis.
	 */
	static float valueOffset(ChartContext4 w, double value, double cross, float length) {
		AxisModel axis = w.portD;
		double upper = axis.logScale ? axis.toScale(axis.upperBound) : axis.upperBound;
		double lower = axis.logScale ? axis.toScale(axis.lowerBound) : axis.lowerBound;
		double to = axis.logScale ? axis.toScale(value) : value;
		double from = axis.logScale ? axis.toScale(cross) : cross;
		float offset = (float) ((to - from) / (upper - lower) * length);
		return axis.reversed ? -offset : offset;
	}

	/** Whether a point has a data label that shows anything: a custom text or one of its parts. */
	static boolean showsLabel(SeriesPoint point) {
		Annotation4 label = point.shape;
		return label != null && label.visible
				&& (!StringUtil.isBlank(label.rawText) || label.strike || label.italic || label.bold);
	}

	/** Fills and outlines a path in the point's format (the series' when it has none), as drawArcs does. */
	static void paintShape(ElementNode item, SeriesPoint point, Path2 path) throws Exception {
		SeriesShape shape = shapeOf(item, point, path);
		if (shape.fill != null) {
			shape.fill.paint(shape.path);
		}
		shape.line.drawPath(shape.path);
	}

	/**
	 * A box in the point's format: with a depth (step, x right and y up) its top and right faces,
	 * then its front face, whose rectangle the point keeps as its bounds.
	 */
	static void paintBox(ElementNode item, SeriesPoint point, float x, float y, float width, float height, float[] step)
			throws Exception {
		if (step[0] != 0.0F || step[1] != 0.0F) {
			Path2 top = new Path2();
			top.addPolygon(new FloatPoint[] { new FloatPoint(x, y), new FloatPoint(x + step[0], y - step[1]),
					new FloatPoint(x + width + step[0], y - step[1]), new FloatPoint(x + width, y) });
			paintShape(item, point, top);
			Path2 side = new Path2();
			side.addPolygon(new FloatPoint[] { new FloatPoint(x + width, y), new FloatPoint(x + width + step[0], y - step[1]),
					new FloatPoint(x + width + step[0], y + height - step[1]), new FloatPoint(x + width, y + height) });
			paintShape(item, point, side);
		}
		Path2 front = new Path2();
		front.addRect(x, y, width, height);
		paintShape(item, point, front);
		point.bounds = new Bounds(x, y, width, height);
	}

	/**
	 * Columns with depth. mode 0: clustered (types 18, 21, 28, 50), each series its place in the
	 * category's cluster; 1: in rows of depth (17, 27, 34, 56), each series its own row, the first
	 * in front; 2: stacked (19, 22, 29, 51) and 3: percent stacked (20, 23, 30, 52), one column per
	 * category. Columns rise from the crossing line (originY) by their value's offset, stacked
	 * columns from the earlier series' sum; rows are drawn from the back. Entries: for modes 0 and
	 * 1 {series, point, top centre, above, top centre} (above unless the column hangs down), for
	 * modes 2 and 3 {series, point, centre, left and right end of the column's middle}.
	 */
	public static ArrayList drawColumns3D(AbstractGraphicsContext g, ChartContext4 w, float originY, double cross,
			int numPoints, int mode) throws Exception {
		ArrayList entries = new ArrayList();
		ArrayList<ElementNode> items = w.itemList.items;
		if (numPoints <= 0 || items.size() == 0) {
			return entries;
		}
		boolean rows = mode == 1;
		boolean stacked = mode >= 2;
		float slot = w.plotArea.getWidth() / numPoints;
		float height = w.plotArea.getHeight();
		float rowDepth = rows ? plotDepth(w) / items.size() : plotDepth(w);
		float[] rowStep = depthStep(w, rowDepth);
		float[] step = depthStep(w, boxDepth(w, rowDepth));
		for (int s = rows ? items.size() - 1 : 0; rows ? s >= 0 : s < items.size(); s += rows ? -1 : 1) {
			ElementNode item = items.get(s);
			float[] place = clusterPlace(item, slot, stacked || rows);
			float shiftX = rows ? rowStep[0] * s : 0.0F;
			float shiftY = rows ? rowStep[1] * s : 0.0F;
			DataSet points = item.dataSet;
			for (int j = 0; j < points.getCount() && j < numPoints; j++) {
				SeriesPoint point = points.getPoint(j);
				if (point == null || point.isHidden()) {
					continue;
				}
				double[] extent = extentOf(item, j, point, stacked, mode == 3);
				int at = w.portIn.reversed ? numPoints - 1 - j : j;
				float x = w.plotArea.getLeft() + slot * at + place[1] + shiftX;
				float y1 = originY - shiftY - (extent[0] == 0.0D ? 0.0F : valueOffset(w, extent[0], cross, height));
				float y2 = originY - shiftY - valueOffset(w, extent[1], cross, height);
				paintBox(item, point, x, Math.min(y1, y2), place[0], Math.abs(y2 - y1), step);
				if (!showsLabel(point)) {
					continue;
				}
				float mid = x + place[0] / 2.0F;
				if (stacked) {
					float y = (y1 + y2) / 2.0F;
					entries.add(new Object[] { Integer.valueOf(s), Integer.valueOf(j), new FloatPoint(mid, y),
							new FloatPoint(x, y), new FloatPoint(x + place[0], y) });
				} else {
					FloatPoint top = new FloatPoint(mid, y2);
					entries.add(new Object[] { Integer.valueOf(s), Integer.valueOf(j), top, Boolean.valueOf(y2 <= y1), top });
				}
			}
		}
		return entries;
	}

	/**
	 * Bars with depth, the columns of drawColumns3D turned on their side: mode 0 clustered (types
	 * 9, 24, 31, 53), 2 stacked (10, 25, 32, 54), 3 percent stacked (11, 26, 33, 55). Bars run
	 * across the plot from the crossing line (xOrigin), the categories up from the bottom. Entries:
	 * for mode 0 {series, point, end middle, right, end middle} (right unless the bar runs left),
	 * else {series, point, centre, top and bottom of the bar's middle}.
	 */
	public static ArrayList drawBars3D(AbstractGraphicsContext g, ChartContext4 w, float xOrigin, double cross,
			int numPoints, int mode) throws Exception {
		ArrayList entries = new ArrayList();
		ArrayList<ElementNode> items = w.itemList.items;
		if (numPoints <= 0 || items.size() == 0) {
			return entries;
		}
		boolean stacked = mode >= 2;
		float slot = w.plotArea.getHeight() / numPoints;
		float width = w.plotArea.getWidth();
		float[] step = depthStep(w, boxDepth(w, plotDepth(w)));
		for (int s = 0; s < items.size(); s++) {
			ElementNode item = items.get(s);
			float[] place = clusterPlace(item, slot, stacked);
			DataSet points = item.dataSet;
			for (int j = 0; j < points.getCount() && j < numPoints; j++) {
				SeriesPoint point = points.getPoint(j);
				if (point == null || point.isHidden()) {
					continue;
				}
				double[] extent = extentOf(item, j, point, stacked, mode == 3);
				int at = w.portIn.reversed ? numPoints - 1 - j : j;
				float y = w.plotArea.getBottom() - slot * at - place[1] - place[0];
				float x1 = xOrigin + (extent[0] == 0.0D ? 0.0F : valueOffset(w, extent[0], cross, width));
				float x2 = xOrigin + valueOffset(w, extent[1], cross, width);
				paintBox(item, point, Math.min(x1, x2), y, Math.abs(x2 - x1), place[0], step);
				if (!showsLabel(point)) {
					continue;
				}
				float mid = y + place[0] / 2.0F;
				if (stacked) {
					float x = (x1 + x2) / 2.0F;
					entries.add(new Object[] { Integer.valueOf(s), Integer.valueOf(j), new FloatPoint(x, mid),
							new FloatPoint(x, y), new FloatPoint(x, y + place[0]) });
				} else {
					FloatPoint end = new FloatPoint(x2, mid);
					entries.add(new Object[] { Integer.valueOf(s), Integer.valueOf(j), end, Boolean.valueOf(x2 >= x1), end });
				}
			}
		}
		return entries;
	}

	/**
	 * Areas with depth: rows (type 3), each series its own row, the first in front, drawn from the
	 * back; or stacked (types 4 and 5, percent), one row, each series on the earlier ones. A
	 * series' area joins its points at the category centres (a hidden point counting 0) down to
	 * the crossing line (originY) of its row, or to the earlier series' tops, and its top edge
	 * runs back over the row's depth. Entries {series, point, label anchor}: the point's top, or
	 * the middle of its stacked band.
	 */
	public static ArrayList drawAreas3D(AbstractGraphicsContext g, ChartContext4 w, float originY, double cross,
			int numPoints, boolean stacked, boolean percent) throws Exception {
		ArrayList entries = new ArrayList();
		ArrayList<ElementNode> items = w.itemList.items;
		if (numPoints <= 0 || items.size() == 0) {
			return entries;
		}
		float slot = w.plotArea.getWidth() / numPoints;
		float height = w.plotArea.getHeight();
		float rowDepth = stacked ? plotDepth(w) : plotDepth(w) / items.size();
		float[] rowStep = depthStep(w, rowDepth);
		float[] step = depthStep(w, boxDepth(w, rowDepth));
		for (int k = 0; k < items.size(); k++) {
			int s = stacked ? k : items.size() - 1 - k;
			ElementNode item = items.get(s);
			float shiftX = stacked ? 0.0F : rowStep[0] * s;
			float shiftY = stacked ? 0.0F : rowStep[1] * s;
			int count = Math.min(item.dataSet.getCount(), numPoints);
			if (count <= 0) {
				continue;
			}
			FloatPoint[] tops = new FloatPoint[count];
			FloatPoint[] bases = new FloatPoint[count];
			for (int j = 0; j < count; j++) {
				SeriesPoint point = item.dataSet.getPoint(j);
				double value = point == null || point.isHidden() ? 0.0D : point.maxValue;
				double below = stacked ? sumBefore(item, j) : 0.0D;
				double top = below + value;
				if (percent) {
					double total = stackOf(item, j, true)[1];
					below = total == 0.0D ? 0.0D : below / total * 100.0D;
					top = total == 0.0D ? 0.0D : top / total * 100.0D;
				}
				int at = w.portIn.reversed ? numPoints - 1 - j : j;
				float x = w.plotArea.getLeft() + slot * (at + 0.5F) + shiftX;
				float y0 = originY - shiftY - (below == 0.0D ? 0.0F : valueOffset(w, below, cross, height));
				float y1 = originY - shiftY - valueOffset(w, top, cross, height);
				tops[j] = new FloatPoint(x, y1);
				bases[j] = new FloatPoint(x, y0);
				if (point != null) {
					point.bounds = new Bounds(x, Math.min(y0, y1), 0.0F, Math.abs(y1 - y0));
					if (!point.isHidden() && showsLabel(point)) {
						entries.add(new Object[] { Integer.valueOf(s), Integer.valueOf(j),
								new FloatPoint(x, stacked ? (y0 + y1) / 2.0F : y1) });
					}
				}
			}
			SeriesPoint style = null;
			for (int j = 0; j < count && style == null; j++) {
				style = item.dataSet.getPoint(j);
			}
			for (int j = 0; j + 1 < count && (step[0] != 0.0F || step[1] != 0.0F); j++) {
				Path2 face = new Path2();
				face.addPolygon(new FloatPoint[] { tops[j], new FloatPoint(tops[j].x + step[0], tops[j].y - step[1]),
						new FloatPoint(tops[j + 1].x + step[0], tops[j + 1].y - step[1]), tops[j + 1] });
				paintShape(item, style, face);
			}
			FloatPoint[] outline = new FloatPoint[count * 2];
			for (int j = 0; j < count; j++) {
				outline[j] = tops[j];
				outline[count * 2 - 1 - j] = bases[j];
			}
			Path2 front = new Path2();
			front.addPolygon(outline);
			paintShape(item, style, front);
		}
		return entries;
	}

	/**
	 * Ribbons in rows of depth (type 43): each series a ribbon through its points at the category
	 * centres, in its own row (the first in front, drawn from the back); each piece between two
	 * shown points is a face running back over the row's depth in the later point's format.
	 * Entries {series, point, point, point}.
	 */
	public static ArrayList drawRibbons3D(AbstractGraphicsContext g, ChartContext4 w, float originY, double cross,
			int numPoints) throws Exception {
		ArrayList entries = new ArrayList();
		ArrayList<ElementNode> items = w.itemList.items;
		if (numPoints <= 0 || items.size() == 0) {
			return entries;
		}
		float slot = w.plotArea.getWidth() / numPoints;
		float height = w.plotArea.getHeight();
		float rowDepth = plotDepth(w) / items.size();
		float[] rowStep = depthStep(w, rowDepth);
		float[] step = depthStep(w, boxDepth(w, rowDepth));
		for (int s = items.size() - 1; s >= 0; s--) {
			ElementNode item = items.get(s);
			FloatPoint last = null;
			for (int j = 0; j < item.dataSet.getCount() && j < numPoints; j++) {
				SeriesPoint point = item.dataSet.getPoint(j);
				if (point == null || point.isHidden()) {
					last = null;
					continue;
				}
				int at = w.portIn.reversed ? numPoints - 1 - j : j;
				float x = w.plotArea.getLeft() + slot * (at + 0.5F) + rowStep[0] * s;
				FloatPoint p = new FloatPoint(x, originY - rowStep[1] * s - valueOffset(w, point.maxValue, cross, height));
				point.bounds = new Bounds(p.x, p.y, 0.0F, 0.0F);
				if (last != null) {
					Path2 face = new Path2();
					face.addPolygon(new FloatPoint[] { last, p, new FloatPoint(p.x + step[0], p.y - step[1]),
							new FloatPoint(last.x + step[0], last.y - step[1]) });
					paintShape(item, point, face);
				}
				last = p;
				if (showsLabel(point)) {
					entries.add(new Object[] { Integer.valueOf(s), Integer.valueOf(j), p, p });
				}
			}
		}
		return entries;
	}

	/**
	 * Draws the labels of the entries {series, point, anchor} that drawAreas3D collects, centred
	 * on their anchor.
	 */
	public static void drawAnchoredLabels(AbstractGraphicsContext g, ChartContext4 w, ArrayList entries) throws Exception {
		for (int i = 0; i < entries.size(); i++) {
			Object[] entry = (Object[]) entries.get(i);
			int series = ((Integer) entry[0]).intValue();
			int point = ((Integer) entry[1]).intValue();
			FloatPoint anchor = (FloatPoint) entry[2];
			Vector2F size = LabelFormatter2.measureCell(g, w.portIn, w.itemList, series, point);
			LabelFormatter2.drawLabel(g, w, series, point, Double.NaN,
					new Bounds(anchor.x - size.x / 2.0F, anchor.y - size.y / 2.0F, size.x, size.y), 0);
		}
	}

	/**
	 * The pie with depth (types 45 and 48) of the first series: the slices share the sum of the
	 * absolute values shown, from the first slice angle (the series' angle, 0 at the top,
	 * clockwise). The pie is an ellipse tilted by the elevation (headerHeight) with
	 * the plot's depth share below it, as large as the plot allows; the sides of the front half
	 * are drawn before the tops. Each slice's label is centred at two thirds of its radius.
	 */
	public static void drawPie3D(AbstractGraphicsContext g, ChartContext4 w) throws Exception {
		ArrayList<ElementNode> items = w.itemList.items;
		if (items.size() == 0) {
			return;
		}
		ElementNode item = items.get(0);
		DataSet points = item.dataSet;
		int count = points.getCount();
		double total = 0.0D;
		for (int j = 0; j < count; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point != null && !point.isHidden()) {
				total += Math.abs(point.maxValue);
			}
		}
		if (total == 0.0D) {
			return;
		}
		float tilt = (float) Math.max(0.1D, Math.sin(Math.toRadians(w.headerHeight)));
		float areaWidth = w.plotArea.getWidth();
		float areaHeight = w.plotArea.getHeight();
		float depth = (float) (areaWidth * 0.1D * Math.cos(Math.toRadians(w.headerHeight)));
		float width = Math.min(areaWidth, (areaHeight - depth) / tilt);
		float height = width * tilt;
		float cx = w.plotArea.getLeft() + areaWidth / 2.0F;
		float cy = w.plotArea.getBottom() - areaHeight / 2.0F - depth / 2.0F;
		float[] starts = new float[count];
		float[] sweeps = new float[count];
		float angle = item.angle - 90.0F;
		for (int j = 0; j < count; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			starts[j] = angle;
			sweeps[j] = (float) (Math.abs(point.maxValue) / total * 360.0D);
			angle += sweeps[j];
		}
		float x = cx - width / 2.0F;
		float y = cy - height / 2.0F;
		for (int j = 0; j < count; j++) {
			if (sweeps[j] == 0.0F) {
				continue;
			}
			float from = ((starts[j] % 360.0F) + 360.0F) % 360.0F;
			float to = from + sweeps[j];
			for (float lap = 0.0F; lap <= 360.0F; lap += 360.0F) {
				float a = Math.max(from, lap);
				float b = Math.min(to, lap + 180.0F);
				if (a < b) {
					Path2 side = new Path2();
					side.addArc(x, y, width, height, a, b - a);
					side.addArc(x, y + depth, width, height, b, a - b);
					side.closeFigure();
					paintShape(item, points.getPoint(j), side);
				}
			}
		}
		for (int j = 0; j < count; j++) {
			if (sweeps[j] == 0.0F) {
				continue;
			}
			SeriesPoint point = points.getPoint(j);
			Path2 top = new Path2();
			top.addPie(x, y, width, height, starts[j], sweeps[j]);
			paintShape(item, point, top);
			point.bounds = new Bounds(x, y, width, height + depth);
			if (showsLabel(point)) {
				double middle = Math.toRadians(starts[j] + sweeps[j] / 2.0F);
				float lx = (float) (cx + Math.cos(middle) * width / 3.0D);
				float ly = (float) (cy + Math.sin(middle) * height / 3.0D);
				Vector2F size = LabelFormatter2.measureLabel(g, w, 0, j, Math.abs(point.maxValue) / total, areaWidth * 0.2F);
				LabelFormatter2.drawLabel(g, w, 0, j, Math.abs(point.maxValue) / total,
						new Bounds(lx - size.x / 2.0F, ly - size.y / 2.0F, size.x, size.y), 0);
			}
		}
	}
	/** Where the value axis crosses: along the plot width for bars, up its height for columns, as drawLabels measures it. */
	public static float crossPosition(ChartContext4 w, boolean horizontal) {
		return horizontal
				? Geometry2.valueToPosition(w.portD, w.plotArea.getLeft(), w.plotArea.getWidth(), true)
				: Geometry2.valueToPosition(w.portD, w.plotArea.getBottom() - w.plotArea.getHeight(), w.plotArea.getHeight(), false);
	}
}
