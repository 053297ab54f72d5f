/*
 * Builds a right-pointing arrow: a vertically centred shaft 2 * dy1 thick, a head dx1 long
 * spanning the full height, and a notch at the left end. adj1 is in 100_000ths of the height, adj2
 * of the longer side.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class TwoAdjustShape extends PresetGeometry {
    public TwoAdjustShape(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues)adjustValues).values.add("adj1", 50_000.0);
        ((Geometry.AdjustValues)adjustValues).values.add("adj2", 50_000.0);
    }

    @Override
    public GeometryPath getPaths() {
        // ratioX keeps dx1 within the width; capping adj1 at 100_000 keeps dy1 at most h / 2.
        double ratioX = this.frame.size.width * 100_000.0 / ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width);
        double a1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj1"), 100_000.0);
        double a2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj2"), ratioX);

        // For 200 x 100 with defaults, dx1 = 100 and dy1 = 25: the shaft spans y 25 to 75 and the
        // head starts at x 100.
        double dx1 = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * a2 / 100_000.0;
        double dy1 = a1 * this.frame.size.height / 200_000.0;

        GeometryPath pb = new GeometryPath(this.frame);

        pb.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);
        pb.lineTo(0.0, this.frame.size.height / 2.0 + 0.0 - dy1);
        pb.moveTo(this.frame.size.width + 0.0 - dx1, this.frame.size.height / 2.0 + 0.0 - dy1);

        pb.moveTo(this.frame.size.width + 0.0 - dx1, 0.0);
        pb.moveTo(this.frame.size.width, this.frame.size.height / 2.0);
        pb.moveTo(this.frame.size.width + 0.0 - dx1, this.frame.size.height);
        pb.moveTo(this.frame.size.width + 0.0 - dx1, this.frame.size.height / 2.0 + dy1);
        pb.moveTo(0.0, this.frame.size.height / 2.0 + dy1);
        // Notch depth follows the head's slope, dy1 * dx1 / (h / 2) = 50 here, so bounds run from
        // (50, 25) to (150, 75).
        pb.moveTo(dy1 * dx1 / (this.frame.size.height / 2.0), this.frame.size.height / 2.0);
        pb.close();

        pb.bounds = new BoundsRect(

                dy1 * dx1 / (this.frame.size.height / 2.0),
                this.frame.size.height / 2.0 + 0.0 - dy1,

                this.frame.size.width - dy1 * dx1 / (this.frame.size.height / 2.0),
                this.frame.size.height / 2.0 + dy1 - 0.0
        );
        return pb;
    }
}
