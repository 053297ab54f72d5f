package app.shape.preset;

import app.wmf.math.ValueConverter;

public class CurvedArrowShape2 extends PresetGeometry {

    public CurvedArrowShape2(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable value) {
        AdjustValues adjustValues = (AdjustValues) value;
        Double defaultValue = 25000D;
        adjustValues.values.add("adj1", defaultValue);
        adjustValues.values.add("adj2", defaultValue);
        adjustValues.values.add("adj3", defaultValue);
        adjustValues.values.add("adj4", 64977D);
    }

    @Override
    public GeometryPath getPaths() {
        double num_scheme_P6_Dx = (50000D * context.size.height) / ValueConverter.maxDouble(context.size.height, context.size.width);
        // The clamps chain in order: adj2 caps adj1 at twice its value, and adj3 caps adj4, so
        // these lines must stay in this order.
        double num = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj2"), num_scheme_P6_Dx);
        double num1 = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj1"), (num * 2D) / 1D);
        double num_scheme_P10_Dx = (context.size.width * 100000D) / ValueConverter.maxDouble(context.size.height, context.size.width);
        double num2 = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj3"), num_scheme_P10_Dx);
        double num_scheme_P12_Dx = 100000D - ((ValueConverter.maxDouble(context.size.height, context.size.width) * num2) / context.size.width);
        double dy = Geometry.clamp(0D, ((AdjustValues) getAdjustValues()).getAdjust("adj4"), num_scheme_P12_Dx);
        // num5 is the head half-height, num4 the shaft half-height (adj1 over 200000) and num3 the
        // head length.
        double num5 = ((ValueConverter.maxDouble(context.size.height, context.size.width) * num) / 100000D);
        double num4 = ((ValueConverter.maxDouble(context.size.height, context.size.width) * num1) / 200000D);
        double num3 = ((ValueConverter.maxDouble(context.size.height, context.size.width) * num2) / 100000D);
        // dy1 is where the full-height block starts; at 200 x 200 with the defaults, num5 is 50,
        // num4 25, num3 50 and dy1 about 70.05.
        double dy1 = context.size.width + 0D - ((dy * context.size.width) / 100000D);
        GeometryPath path = new GeometryPath(context);
        path.startSubPath((context.size.width), (context.size.height), 0, false, true);

        path.lineTo(0D, (context.size.height / 2D));
        path.moveTo(num3, ((context.size.height / 2D) + 0D) - num5);
        path.moveTo(num3, ((context.size.height / 2D) + 0D) - num4);
        path.moveTo(dy1, ((context.size.height / 2D) + 0D) - num4);
        path.moveTo(dy1, 0D);
        path.moveTo((context.size.width), 0D);
        path.moveTo((context.size.width), (context.size.height));
        path.moveTo(dy1, (context.size.height));
        path.moveTo(dy1, ((context.size.height / 2D) + num4) - 0D);
        path.moveTo(num3, ((context.size.height / 2D) + num4) - 0D);
        path.moveTo(num3, ((context.size.height / 2D) + num5) - 0D);

        path.close();
        // Text bounds cover only the full-height block from dy1 to the right edge.
        path.bounds = new BoundsRect(dy1, 0D, (context.size.width), (context.size.height));
        return path;
    }
}
