/*
 * Outlines a closed figure through the bottom-left corner, a point on the top edge placed by one
 * adjust value, and the bottom-right corner. The text box sits in the lower half of the frame.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;
import app.shape.preset.Geometry.AdjustValues;

public class ChordShape4 extends PresetGeometry {
    public ChordShape4(ShapeTransform context) {
        super(context);
    }

    @Override
    public void initAdjustValues(Adjustable values) {
        ((AdjustValues) values).values.add("adj", 50000.0);
    }

    @Override
    public GeometryPath getPaths() {
        AdjustValues av = (AdjustValues) getAdjustValues();
        // adj is clamped to 0..100000, so the top point stays between the left and right edges;
        // for example, width 200 with adj 50000 puts it at x 100.
        double adj = Geometry.clamp(0.0, av.getAdjust("adj"), 100000.0);

        ShapeTransform ctx = context;
        double width = ctx.size.width;
        // halfOffset is half the top point's x, so with the example above the text box spans x
        // 50..150 and y from half the height down to the bottom.
        double halfOffset = width * adj / 200000.0;

        GeometryPath outPath = new GeometryPath(ctx);
        outPath.startSubPath(context.size.width, context.size.height, 0, false, true);
        outPath.lineTo(0.0, context.size.height);
        outPath.moveTo(adj * width / 100000.0, 0.0);
        outPath.moveTo(context.size.width, context.size.height);
        outPath.close();

        double height = context.size.height;
        outPath.bounds = new BoundsRect(halfOffset, height / 2.0, width / 2.0 + halfOffset - 0.0, height);
        return outPath;
    }
}
