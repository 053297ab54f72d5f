package app.shape.preset;

import app.wmf.math.ValueConverter;

public class TriangleShape4 extends PresetGeometry {

    public TriangleShape4(ShapeTransform context) {
        super(context);
    }

    @Override
    public GeometryPath getPaths() {
        GeometryPath path;
        // Upper bound for adj is the width over maxDouble(height, width), in 100000ths; a 100 x
        // 100 shape gives 100000.
        double num = context.size.width * 100000D / ValueConverter.maxDouble(context.size.height, context.size.width);
        double num1 = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj"), num);
        // At 100 x 100 the default 50000 gives num2 of 50, so dx is 50 and dx1 is 0.
        double num2 = ((num1 * ValueConverter.maxDouble(context.size.height, context.size.width)) / 100000D);
        double dx = 0D + context.size.width - num2;
        double dx1 = ((0D + dx) - num2);
        // The text bounds are chosen by dx1, the width left between the two insets.
        double num3 = Geometry.selectIfPositive(dx1, num2, 0D);
        double num4 = Geometry.selectIfPositive(dx1, dx, context.size.width);
        (path = (new GeometryPath(context)))
                .startSubPath((context.size.width), (context.size.height), 0, false, true);

        path.lineTo(0D, 0D);

        path.moveTo(dx, 0D);
        path.moveTo((context.size.width), (context.size.height / 2D));
        path.moveTo(dx, (context.size.height));
        path.moveTo(0D, (context.size.height));
        path.moveTo(num2, (context.size.height / 2D));

        path.close();
        path.bounds = new BoundsRect(num3, 0D, num4, context.size.height);
        return path;
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adjustValues = (AdjustValues) value;
        adjustValues.values.add("adj", 50000D);
    }
}
