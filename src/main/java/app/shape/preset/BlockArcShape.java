/*
 * Builds three subpaths, with mode values 0, 3 and 5, from one adjust whose upper limit depends on
 * the frame's aspect. Each subpath pairs arcs of radius heightScaled by half the width, and the
 * bounds run from twice heightScaled down to innerRadius.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class BlockArcShape extends PresetGeometry {
    public BlockArcShape(ShapeTransform transform) { super(transform); }
    @Override
    public void initAdjustValues(Geometry.Adjustable values) {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)values;
        adjustValues.values.add("adj", Double.valueOf(25000.0D));
    }
    
    @Override
    public GeometryPath getPaths() {
        double baseDim = frame.size.height;
        // The adjust cap shrinks as width outgrows height: a 100-high, 200-wide frame caps it at
        // 100*50000/200 = 25000, while a square frame allows 50000.
        double maxScaledDim = baseDim * 50000.0D / ValueConverter.maxDouble(frame.size.height, frame.size.width);
        double scaledHeight = Geometry.clamp(0.0D, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj"), maxScaledDim);
        // heightScaled is the larger side times the clamped adjust over 200000; 200 and 25000 give
        // 25, so innerRadius becomes height minus 25.
        double heightScaled = ValueConverter.maxDouble(frame.size.height, frame.size.width) * scaledHeight / 200000.0D;
        double innerRadius = frame.size.height + 0.0D - heightScaled;
        GeometryPath path = new GeometryPath(frame);
        path.startSubPath(frame.size.width, frame.size.height, 0, false, false);
        path.lineTo(0.0D, heightScaled);
        path.arcTo(heightScaled, frame.size.width / 2.0D, 1.08E7D, -1.08E7D);
        path.moveTo(frame.size.width, innerRadius);
        path.arcTo(heightScaled, frame.size.width / 2.0D, 0.0D, 1.08E7D);
        path.close();
        path.startSubPath(frame.size.width, frame.size.height, 3, false, false);
        path.lineTo(0.0D, heightScaled);
        path.arcTo(heightScaled, frame.size.width / 2.0D, 1.08E7D, 1.08E7D);
        path.arcTo(heightScaled, frame.size.width / 2.0D, 0.0D, 1.08E7D);
        path.close();
        // Unlike the first two subpaths, this mode 5 subpath is never closed, and its final moveTo
        // only places the pen.
        path.startSubPath(frame.size.width, frame.size.height, 5, false, true);
        path.lineTo(frame.size.width, heightScaled);
        path.arcTo(heightScaled, frame.size.width / 2.0D, 0.0D, 1.08E7D);
        path.arcTo(heightScaled, frame.size.width / 2.0D, 1.08E7D, 1.08E7D);
        path.moveTo(frame.size.width, innerRadius);
        path.arcTo(heightScaled, frame.size.width / 2.0D, 0.0D, 1.08E7D);
        path.moveTo(0.0D, heightScaled);
        // The top of the bounds is twice heightScaled, and the bottom is innerRadius.
        path.bounds = new BoundsRect(0.0D, heightScaled + heightScaled - 0.0D, frame.size.width, innerRadius);
        return path;
    }
}
