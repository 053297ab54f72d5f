/*
 * Builds a closed outline that alternates between points on an outer and an inner ellipse around
 * the same centre. The outer radii come from hf and vf, and the inner radii from adj. getPaths
 * derives both point sets from the same fixed factors and traces them in one closed subpath. The
 * reported bounds come from inner points only.
 */
package app.shape.preset;

public class WaveShape3 extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        // Only adj is clamped later, to 0..50000; hf and vf are read as stored.
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues) target;
        adjustValues.values.set("adj", 34601.0);
        adjustValues.values.set("hf", 102572.0);
        adjustValues.values.set("vf", 105210.0);
    }

    @Override
    public GeometryPath getPaths() {
        double adj = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj"), 50000.0);
        double radiusX = this.context.size.width / 2.0 * ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("hf") / 100000.0;
        double radiusY = this.context.size.height / 2.0 * ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("vf") / 100000.0;
        // centerY uses the same expression as radiusY. As a result, the outer top point (width/2,
        // centerY - radiusY) lies at y = 0, which the outline uses directly.
        double centerY = this.context.size.height / 2.0 * ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("vf") / 100000.0;
        double outerDx1 = radiusX * 97493.0 / 100000.0;
        double outerDx2 = radiusX * 78183.0 / 100000.0;
        double outerDx3 = radiusX * 43388.0 / 100000.0;
        double width = this.context.size.width;
        double outerX1 = width / 2.0 + 0.0 - outerDx1;
        double outerX2 = width / 2.0 + 0.0 - outerDx2;
        double outerX3 = width / 2.0 + 0.0 - outerDx3;
        double outerX4 = width / 2.0 + outerDx3 - 0.0;
        double outerX5 = width / 2.0 + outerDx2 - 0.0;
        double baseY = centerY + 0.0;
        double outerX6 = width / 2.0 + outerDx1 - 0.0;
        double outerY1 = baseY - radiusY * 62349.0 / 100000.0;
        // With the defaults and a 200 x 100 frame, radiusX is 102.572, and radiusY and centerY are
        // both 52.605.
        double outerY2 = centerY + radiusY * 22252.0 / 100000.0 - 0.0;
        // Inner radii shrink with the adjust value.
        double innerRadiusX = radiusX * adj / 50000.0;
        double innerRadiusY = radiusY * adj / 50000.0;
        // At adj 50000 the inner radii equal the outer ones. At the default 34601, innerRadiusX is
        // 102.572 * 0.69202 = 70.98.
        double innerDx1 = 97493.0 * innerRadiusX / 100000.0;
        double innerDx2 = 78183.0 * innerRadiusX / 100000.0;
        double innerDx3 = innerRadiusX * 43388.0 / 100000.0;
        double outerY3 = centerY + radiusY * 90097.0 / 100000.0 - 0.0;
        double innerX1 = width / 2.0 + 0.0 - innerDx1;
        double innerX2 = width / 2.0 + 0.0 - innerDx2;
        double innerX3 = width / 2.0 + 0.0 - innerDx3;
        double innerX4 = width / 2.0 + innerDx3 - 0.0;
        double innerX5 = width / 2.0 + innerDx1 - 0.0;
        double innerY1 = baseY - 90097.0 * innerRadiusY / 100000.0;
        double innerY2 = baseY - 22252.0 * innerRadiusY / 100000.0;
        double innerX6 = width / 2.0 + innerDx2 - 0.0;
        GeometryPath path = new GeometryPath(this.context);
        Extent size = this.context.size;
        double innerY4 = centerY + innerRadiusY - 0.0;
        path.startSubPath(size.width, size.height, 0, false, true);
        // The 14 outline points alternate between outer and inner positions. They run from the
        // left over the top point (width/2, 0) to the right, then back along the bottom through
        // (width/2, innerY4).
        path.lineTo(outerX1, outerY2);
        path.moveTo(innerX1, innerY2);
        path.moveTo(outerX2, outerY1);
        path.moveTo(innerX3, innerY1);
        path.moveTo(this.context.size.width / 2.0, 0.0);
        path.moveTo(innerX4, innerY1);
        path.moveTo(outerX5, outerY1);
        path.moveTo(innerX5, innerY2);
        path.moveTo(outerX6, outerY2);
        double innerY3 = centerY + 62349.0 * innerRadiusY / 100000.0 - 0.0;
        path.moveTo(innerX6, innerY3);
        path.moveTo(outerX4, outerY3);
        path.moveTo(this.context.size.width / 2.0, innerY4);
        path.moveTo(outerX3, outerY3);
        path.moveTo(innerX2, innerY3);
        path.close();
        // Bounds span innerX2..innerX6 across and innerY1..innerY3 down.
        path.bounds = new BoundsRect(innerX2, innerY1, innerX6, innerY3);
        return path;
    }

    public WaveShape3(ShapeTransform context) {
        super(context);
    }
}
