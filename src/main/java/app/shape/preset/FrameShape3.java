package app.shape.preset;

import app.wmf.math.ValueConverter;

public class FrameShape3 extends PresetGeometry {

    public FrameShape3(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adjustValues = (AdjustValues) value;
        adjustValues.values.add("adj1", 12500D);
    }

    @Override
    public GeometryPath getPaths() {
        // adj1 is clamped to 0..50000, so the frame width num2 is at most half of
        // min(height, width); at 200 x 200 the default 12500 gives 25.
        double num1 = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj1"), 50000D);
        double num = ValueConverter.minDouble(context.size.height, context.size.width);
        double num2 = ((num * num1) / 100000D);
        double dx = context.size.width + 0D - num2;
        double num5 = ((context.size.height + 0D) - num2);
        GeometryPath path = new GeometryPath(context);
        path.startSubPath((context.size.width), (context.size.height), 0, false, true);

        path.lineTo(0D, 0D);
        path.moveTo((context.size.width), 0D);
        path.moveTo((context.size.width), (context.size.height));
        path.moveTo(0D, (context.size.height));

        path.close();

        // The inner rectangle runs opposite to the outer one, so the centre stays unfilled.
        path.lineTo(num2, num2);
        path.moveTo(num2, num5);
        path.moveTo(dx, num5);
        path.moveTo(dx, num2);
        path.close();

        // Text sits inside the inner rectangle.
        path.bounds = new BoundsRect(num2, num2, dx, num5);
        return path;
    }
}
