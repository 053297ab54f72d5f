/*
 * Builds a closed frame rectangle plus two open strokes placed by six adjust values, with adj1,
 * adj3 and adj5 as ratios of the height and the others as ratios of the width, and 100000 as full
 * size. The values are not clamped, so the negative and over-100000 defaults put points outside
 * the frame. All pieces share one GeometryPath whose bounds are the frame.
 */
package app.shape.preset;

import app.collections2.SortedDictionary;

public class MultiAdjustShape extends PresetGeometry {
	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		Geometry.AdjustValues av = (Geometry.AdjustValues) adj;
		SortedDictionary<String, Double> adjMap = av.values;
		Double defaultValue = 18750.0;
		adjMap.addItem("adj1", defaultValue);
		av.values.addItem("adj2", -8333.0);
		av.values.addItem("adj3", defaultValue);
		av.values.addItem("adj4", -16667.0);
		av.values.addItem("adj5", 112500.0);
		av.values.addItem("adj6", -46667.0);
	}

	@Override
	public GeometryPath getPaths() {
		// For a 100x200 frame with defaults: y1 = 200 * 18750 / 100000 = 37.5 and x1 = 100 * -8333
		// / 100000 = -8.333.
		double y1 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000;

		double x1 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000;

		double y2 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000;

		double x2 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4") / 100000;

		double y3 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj5") / 100000;

		double x3 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj6") / 100000;

		GeometryPath path = new GeometryPath(context);

		GeometryPath path6 = path;

		path6.startSubPath(context.size.width, context.size.height, 0, false, false);

		path6.lineTo(0, 0);

		path6.moveTo(context.size.width, 0);

		path6.moveTo(context.size.width, context.size.height);

		path6.moveTo(0, context.size.height);

		path6.close();

		GeometryPath path6_1 = path;

		path6_1.startSubPath(context.size.width, context.size.height, 5, false, true);

		path6_1.lineTo(x1, 0);

		path6_1.moveTo(x1, context.size.height);

		GeometryPath path6_2 = path;

		path6_2.startSubPath(context.size.width, context.size.height, 5, false, true);

		// The second stroke runs through (x1,y1), (x2,y2) and (x3,y3) in that order.
		path6_2.lineTo(x1, y1);

		path6_2.moveTo(x2, y2);

		path6_2.moveTo(x3, y3);

		path.bounds = new BoundsRect(0, 0, context.size.width, context.size.height);

		return path;

	}

	public MultiAdjustShape(ShapeTransform ctx) {
		super(ctx);
	}
}
