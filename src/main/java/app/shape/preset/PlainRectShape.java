/*
 * Builds an outline from the bottom-right corner to the bottom-left, then a 90-degree arc from 180
 * degrees with the full height and width as radii, closing at the corner; bounds start at a
 * 225-degree point.
 */
package app.shape.preset;

public class PlainRectShape extends PresetGeometry {

    public PlainRectShape(ShapeTransform shapeFrame) {
        super(shapeFrame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustValues) {
    }

    @Override
    public GeometryPath getPaths() {
        // 13_500_000 is 225 degrees, so both values are negative: about -141.4 and -70.7 for a 200
        // x 100 frame, which puts the bounds' top-left near (58.6, 29.3).
        double ellipseWidth = Geometry.scaledCos(this.frame.size.width, 13_500_000.0);
        double ellipseHeight = Geometry.scaledSin(this.frame.size.height, 13_500_000.0);

        double boundsLeft = this.frame.size.width + ellipseWidth - 0.0;
        double boundsTop = this.frame.size.height + ellipseHeight - 0.0;

        GeometryPath pb = new GeometryPath(this.frame);

        pb.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        pb.lineTo(0, frame.size.height);

        pb.arcTo(frame.size.height, frame.size.width, 10_800_000.0, 5_400_000.0);
        pb.moveTo(frame.size.width, frame.size.height);
        pb.close();

        //  Bounds calculation.
        pb.bounds = new BoundsRect(
                boundsLeft,
                boundsTop,
                frame.size.width,
                frame.size.height
        );
        return pb;
    }
}
