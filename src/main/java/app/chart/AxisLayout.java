package app.chart;

import drawing.brush.Path2;
import java.util.ArrayList;
import app.layout.model.Bounds;
import app.layout.model.IntRectangle;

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
		AxisModel xAxis = item.getAxisGroup() == 1 ? item.canvas.getPortIn() : item.canvas.getPortOut();
		float xBase = Geometry2.valueToPosition(xAxis, frame.x, frame.width, !Geometry2.isAllowedCode(item.kind));
		Path2 path = new Path2();
		boolean open = false;
		DataSet points = item.dataSet;
		for (int j = 0; j < points.getCount() && j < numPoints; j++) {
			SeriesPoint point = points.getPoint(j);
			if (point == null || point.isHidden()) {
				open = false;
				continue;
			}
			double from = xAxis.logScale ? xAxis.applyLogScale(xAxis.value) : xAxis.value;
			double to = xAxis.logScale ? xAxis.applyLogScale(point.amount) : point.amount;
			double offset = (to - from) * xAxis.scale;
			float x = (float) (xAxis.inverted ? xBase - offset : xBase + offset);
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
}
