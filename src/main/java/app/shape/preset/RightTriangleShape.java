package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;
import app.wmf.math.ValueConverter;

public class RightTriangleShape extends PresetGeometry {
    public RightTriangleShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {
        ((AdjustValues)val).values.add("adj", 16667.0);
    }

    @Override
    public GeometryPath getPaths() {
        // The clamp to 0..50000 keeps the cut at most half of the shorter side.
        double a = Geometry.clamp(0.0, ((AdjustValues)this.getAdjustValues()).getAdjust("adj"), 50000.0);
        // For example, 300 by 200 with adj 16667 gives dx1 about 33.3 and x1 about 266.7.
        double dx1 = a * ValueConverter.minDouble(this.frame.size.height, this.frame.size.width) / 100000.0;
        double x1 = 0.0 + this.frame.size.width - dx1;
        GeometryPath path = new GeometryPath(this.frame);
        Extent size = this.frame.size;
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(x1, 0.0);
        path.moveTo(this.frame.size.width, dx1);
        Extent size1 = this.frame.size;
        path.moveTo(size1.width, size1.height);
        path.moveTo(0.0, this.frame.size.height);
        path.close();
        double x2 = this.frame.size.width;
        double x3 = x1;
        double y2 = this.frame.size.height;
        // The bounds top is at dx1 / 2 and the right edge is midway between x1 and the width, here
        // (300 + 266.7) / 2 = about 283.3.
        path.bounds = new BoundsRect(0.0, 1.0 * dx1 / 2.0, (x2 + x3) / 2.0, y2);
        return path;
    }
}
