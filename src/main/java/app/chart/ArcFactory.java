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
		return point.cache != null
				? new SeriesShape(point.style, point.cache, path)
				: new SeriesShape(item.labelStyle, item.shapeFormat, path);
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
		ArrayList<ElementNode> group = groupOf(item);
		int count = stacked ? 1 : Math.max(1, group.size());
		int place = stacked ? 0 : Math.max(0, group.indexOf(item));
		float overlap = item.radius / 100.0F;
		float slot = (float) frame.width / numPoints;
		float column = slot / (count - (count - 1) * overlap + item.weight / 100.0F);
		float offset = column * item.weight / 200.0F + place * column * (1.0F - overlap);
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				continue;
			}
			double start = 0.0D;
			double end = point.maxValue;
			if (stacked) {
				double[] stack = stackOf(item, j, point.maxValue >= 0.0D);
				start = stack[0];
				end = start + point.maxValue;
				if (percent) {
					start = stack[1] == 0.0D ? 0.0D : start / stack[1] * 100.0D;
					end = stack[1] == 0.0D ? 0.0D : end / stack[1] * 100.0D;
				}
			}
			result.add(columnShape(item, point, base, scale, frame.x + slot * j + offset, column, start, end));
		}
		return result;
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
