/*
 * Builds an L-shaped outline: a left arm stepX wide and a bottom arm dy1 tall, with the top-right
 * cut away. Clamping keeps dy1 within the height and stepX within the width, and the bounds depend
 * on whether the frame is wider than tall.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class TwoAdjustRectShape extends PresetGeometry {

    public TwoAdjustRectShape(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }

    /**
     * Defaults of 50_000 are half the longer side.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
        ((Geometry.AdjustValues) adjustValues).values.add("adj1", 50_000.0);
        ((Geometry.AdjustValues) adjustValues).values.add("adj2", 50_000.0);
    }

    @Override
    public GeometryPath getPaths() {
        // Example with a 200 x 100 frame: ratioX = 50_000 and ratioY = 100_000. Defaults of 50_000
        // give dy1 = 100 and stepX = 100.
        double ratioX = this.frame.size.height * 100_000.0 / ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width);
        double ratioY = this.frame.size.width * 100_000.0 / ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width);
        // Because ratioX is h * 100_000 / max, dy1 = max * a1 / 100_000 reaches at most h; ratioY
        // bounds stepX by the width the same way.
        double a1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj1"), ratioX);
        double a2 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj2"), ratioY);
        double stepX = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * a2 / 100_000.0;
        double dy1 = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * a1 / 100_000.0;
        // With dy1 equal to h, as in the example, stepY is 0 and the bottom arm fills the whole
        // height.
        double stepY = this.frame.size.height + 0.0 - dy1;
        double widthMinusHeight = this.frame.size.width + 0.0 - this.frame.size.height;
        // The sign of width minus height (100 in the example) picks stepY or 0 for the top, and
        // the full width or stepX for the right.
        double boundsTop = Geometry.selectIfPositive(widthMinusHeight, stepY, 0.0);
        double boundsRight = Geometry.selectIfPositive(widthMinusHeight, this.frame.size.width, stepX);

        GeometryPath pb = new GeometryPath(this.frame);

        pb.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);

        pb.lineTo(0.0, 0.0);
        pb.moveTo(stepX, 0.0);
        pb.moveTo(stepX, stepY);
        pb.moveTo(this.frame.size.width, stepY);
        pb.moveTo(this.frame.size.width, this.frame.size.height);
        pb.moveTo(0.0, this.frame.size.height);
        pb.close();

        //  Bounds calculation.
        pb.bounds = new BoundsRect(
                0.0,
                boundsTop,
                boundsRight,
                this.frame.size.height
        );
        return pb;
    }
}
