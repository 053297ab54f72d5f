/*
 * Builds one fixed closed outline of 24 points in a 21600 x 21600 space, with no adjust values,
 * and reports bounds scaled to the frame.
 */
package app.shape.preset;

public class StarShape2 extends PresetGeometry {
    @Override
    public GeometryPath getPaths() {
        Extent size = this.context.size;
        double width = size.width;
        // The bounds use the same 21600-unit values as some outline points (4627 and 16702 across,
        // 6320 and 13937 down), scaled by the frame size. For example, a frame 432 wide gives left
        // 92.54 and right 334.04.
        double left = width * 4627.0 / 21600.0;
        double right = width * 16702.0 / 21600.0;
        double height = size.height;
        double top = height * 6320.0 / 21600.0;
        double bottom = height * 13937.0 / 21600.0;
        GeometryPath path = new GeometryPath(this.context);
        // The outline is drawn in a fixed 21600 x 21600 coordinate space.
        path.startSubPath(21600.0, 21600.0, 0, false, true);
        path.lineTo(10800.0, 5800.0);
        path.moveTo(14522.0, 0.0);
        path.moveTo(14155.0, 5325.0);
        path.moveTo(18380.0, 4457.0);
        path.moveTo(16702.0, 7315.0);
        path.moveTo(21097.0, 8137.0);
        path.moveTo(17607.0, 10475.0);
        path.moveTo(21600.0, 13290.0);
        path.moveTo(16837.0, 12942.0);
        path.moveTo(18145.0, 18095.0);
        path.moveTo(14020.0, 14457.0);
        path.moveTo(13247.0, 19737.0);
        path.moveTo(10532.0, 14935.0);
        path.moveTo(8485.0, 21600.0);
        path.moveTo(7715.0, 15627.0);
        path.moveTo(4762.0, 17617.0);
        path.moveTo(5667.0, 13937.0);
        path.moveTo(135.0, 14587.0);
        path.moveTo(3722.0, 11775.0);
        path.moveTo(0.0, 8615.0);
        path.moveTo(4627.0, 7617.0);
        path.moveTo(370.0, 2295.0);
        path.moveTo(7312.0, 6320.0);
        path.moveTo(8352.0, 2295.0);
        path.close();
        path.bounds = new BoundsRect(left, top, right, bottom);
        return path;
    }

    public StarShape2(ShapeTransform context) {
        super(context);
    }

    /**
     * No adjust values are registered, so the outline never changes shape.
     */
    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
    }
}
