package app.chart;

import drawing.brush.Path2;
import java.util.ArrayList;
import app.layout.model.Bounds;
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
		double total = 0.0D;
		for (int j = 0; j < points.getCount(); j++) {
			SeriesPoint point = points.getPoint(j);
			if (point != null && !point.isHidden()) {
				total += Math.abs(point.maxValue);
			}
		}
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
}
