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
		double num191 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1") / 100000;

		double num311 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2") / 100000;

		double num201 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj3") / 100000;

		double num321 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj4") / 100000;

		// The default of 112500 on a height of 200 gives 225, below the bottom edge.
		double num211 = context.size.height * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj5") / 100000;

		double num331 = context.size.width * ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj6") / 100000;

		GeometryPath path222 = new GeometryPath(context);

		GeometryPath path6 = path222;

		// First subpath visits the four frame corners and is closed.
		path6.startSubPath(context.size.width, context.size.height, 0, false, false);

		path6.lineTo(0, 0);

		path6.moveTo(context.size.width, 0);

		path6.moveTo(context.size.width, context.size.height);

		path6.moveTo(0, context.size.height);

		path6.close();

		GeometryPath path6_1 = path222;

		// Second subpath runs vertically at the adj2 x position, from top to bottom.
		path6_1.startSubPath(context.size.width, context.size.height, 5, false, true);

		path6_1.lineTo(num311, 0);

		path6_1.moveTo(num311, context.size.height);

		GeometryPath path6_2 = path222;

		// Third subpath joins the points set by the adjust pairs and is left open.
		path6_2.startSubPath(context.size.width, context.size.height, 5, false, true);

		path6_2.lineTo(num311, num191);

		path6_2.moveTo(num321, num201);

		path6_2.moveTo(num331, num211);

		// Bounds stay at the frame size, even for points outside it.
		path222.bounds = new BoundsRect(0, 0, context.size.width, context.size.height);

		return path222;

	}

	public MultiAdjustShape(ShapeTransform ctx) {
		super(ctx);
	}
}
