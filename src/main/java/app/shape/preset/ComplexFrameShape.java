/*
 * Builds a frame from one inset dx1, taken from "adj" and the larger frame side. There is an inner
 * rectangle, then four bands between the outer and inner rectangles with kinds 4, 2, 3 and 1. A
 * last subpath of kind 5, with the final flag true, holds the outer outline, the inner outline and
 * four outer-to-inner corner segments. The bounds are the inner rectangle.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;
import app.wmf.math.ValueConverter;

public class ComplexFrameShape extends PresetGeometry {
    public ComplexFrameShape(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Adjustable val) {
        ((AdjustValues)val).values.add("adj", 12500.0);
    }

    @Override
    public GeometryPath getPaths() {
        double a = Geometry.clamp(0.0, ((AdjustValues)this.getAdjustValues()).getAdjust("adj"), 50000.0);
        // Because the larger side drives the inset, a 200 by 100 frame with the default 12500
        // gives dx1 = 25, x1 = 175 and y1 = 75, the same inset on both axes.
        double dx1 = a * ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) / 100000.0;
        double x1 = 0.0 + this.frame.size.width - dx1;
        double y1 = 0.0 + this.frame.size.height - dx1;
        GeometryPath path = new GeometryPath(this.frame);
        Extent size = this.frame.size;
        path.startSubPath(size.width, size.height, 0, false, false);
        path.lineTo(dx1, dx1);
        path.moveTo(x1, dx1);
        path.moveTo(x1, y1);
        path.moveTo(dx1, y1);
        path.close();
        size = this.frame.size;
        // The top band visits (0,0), (width,0), (x1,dx1) and (dx1,dx1); the bottom, left and right
        // bands follow the same pattern.
        path.startSubPath(size.width, size.height, 4, false, false);
        path.lineTo(0.0, 0.0);
        path.moveTo(this.frame.size.width, 0.0);
        path.moveTo(x1, dx1);
        path.moveTo(dx1, dx1);
        path.close();
        size = this.frame.size;
        path.startSubPath(size.width, size.height, 2, false, false);
        path.lineTo(0.0, this.frame.size.height);
        path.moveTo(dx1, y1);
        path.moveTo(x1, y1);
        size = this.frame.size;
        path.moveTo(size.width, size.height);
        path.close();
        size = this.frame.size;
        path.startSubPath(size.width, size.height, 3, false, false);
        path.lineTo(0.0, 0.0);
        path.moveTo(dx1, dx1);
        path.moveTo(dx1, y1);
        path.moveTo(0.0, this.frame.size.height);
        path.close();
        size = this.frame.size;
        path.startSubPath(size.width, size.height, 1, false, false);
        path.lineTo(this.frame.size.width, 0.0);
        size = this.frame.size;
        path.moveTo(size.width, size.height);
        path.moveTo(x1, y1);
        path.moveTo(x1, dx1);
        path.close();
        size = this.frame.size;
        path.startSubPath(size.width, size.height, 5, false, true);
        path.lineTo(0.0, 0.0);
        path.moveTo(this.frame.size.width, 0.0);
        size = this.frame.size;
        path.moveTo(size.width, size.height);
        path.moveTo(0.0, this.frame.size.height);
        path.close();
        // The inner rectangle repeats here so that the last subpath carries both outlines.
        path.lineTo(dx1, dx1);
        path.moveTo(x1, dx1);
        path.moveTo(x1, y1);
        path.moveTo(dx1, y1);
        path.close();
        // Each pair below starts at an outer corner and ends at the matching inner corner, and
        // these pairs are left unclosed.
        path.lineTo(0.0, 0.0);
        path.moveTo(dx1, dx1);
        path.lineTo(0.0, this.frame.size.height);
        path.moveTo(dx1, y1);
        path.lineTo(this.frame.size.width, 0.0);
        path.moveTo(x1, dx1);
        size = this.frame.size;
        path.lineTo(size.width, size.height);
        path.moveTo(x1, y1);
        path.bounds = new BoundsRect(dx1, dx1, x1, y1);
        return path;
    }
}
