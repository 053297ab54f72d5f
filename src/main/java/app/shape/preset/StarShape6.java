/*
 * Builds a single closed outline of 32 vertices around the centre of context.size. It alternates
 * 16 outer points, set at fixed fractions of the half width and half height, with 16 inner points
 * whose distance from the centre follows adj. The text bounds are a rectangle centred the same
 * way, with half extents from scaledCos and scaledSin of the inner radii.
 */
package app.shape.preset;

// Only support single adj value.
public class StarShape6 extends PresetGeometry {
    public StarShape6(ShapeTransform ctx) {
        super(ctx);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        ((Geometry.AdjustValues) target).values.add("adj", 37500d);
    }

    @Override
    public GeometryPath getPaths() {
        // 파라메터 설정
        double adj = ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj") /*(>= 0, <= 50000)*/;
        // Once clamped to 0 to 50000, adj 0 puts every inner point at the centre, and adj 50000
        // pushes the inner radii out to the full half width and half height.
        adj = Geometry.clamp(0d, adj, 50000d);

        // 바깥 별 반경(각도량 고정)
        double spx1 = (context.size.width) / 2d * 92388d / 100000d;
        double spx2 = (context.size.width) / 2d * 70711d / 100000d;
        double spx3 = (context.size.width) / 2d * 38268d / 100000d;
        double spy1 = (context.size.height) / 2d * 92388d / 100000d;
        double spy2 = (context.size.height) / 2d * 70711d / 100000d;
        double spy3 = (context.size.height) / 2d * 38268d / 100000d;

        // 계산식 S
        double sx0 = (0) + context.size.width / 2d - (spx1);
        double sx1 = (0) + context.size.width / 2d - (spx2);
        double sx2 = (0) + context.size.width / 2d - (spx3);
        double sx3 = (context.size.width) / 2d + (spx3) - (0);
        double sx4 = (context.size.width) / 2d + (spx1) - (0);
        // The y pairing differs from x: sy0 takes spy2, sy1 takes spy3 and sy2 takes spy1. At
        // 1000, the first outer point after (0, 500) is therefore (sx0, sy1) = (38.06, 308.66).
        double sy0 = (0) + context.size.height / 2d - (spy2);
        double sx6 = (context.size.width) / 2d + (spx2) - (0);
        double sy1 = (0) + context.size.height / 2d - (spy3);
        double sy2 = (0) + context.size.height / 2d - (spy1);
        double sy3 = (context.size.height) / 2d + (spy3) - (0);
        double sy4 = (context.size.height) / 2d + (spy2) - (0);
        double sy5 = (context.size.height) / 2d + (spy1) - (0);

        // 안쪽 별 반경(각도량 가변)
        double ixz = (context.size.width) / 2d * adj / 50000d;
        double iyz = (context.size.height) / 2d * adj / 50000d;

        double ixz1 = ixz * 98079d / 100000d;
        double ixz2 = ixz * 83147d / 100000d;
        double ixz3 = ixz * 55557d / 100000d;
        double ixz4 = ixz * 19509d / 100000d;

        double iyz1 = iyz * 98079d / 100000d;
        double iyz2 = iyz * 83147d / 100000d;
        double iyz3 = iyz * 55557d / 100000d;
        double iyz4 = iyz * 19509d / 100000d;

        // 계산식 I
        double ix0 = 0 + context.size.width / 2d - (ixz1);
        double ix1 = 0 + context.size.width / 2d - (ixz2);
        double ix2 = 0 + context.size.width / 2d - (ixz3);
        double ix3 = 0 + context.size.width / 2d - (ixz4);
        double ix4 = context.size.width / 2d + (ixz4) - 0;
        double ix5 = context.size.width / 2d + (ixz3) - 0;
        double ix6 = context.size.width / 2d + (ixz1) - 0;
        double ix7 = context.size.width / 2d + (ixz2) - 0;
        double iy0 = 0 + context.size.height / 2d - (iyz1);
        double iy1 = 0 + context.size.height / 2d - (iyz2);
        double iy2 = 0 + context.size.height / 2d - (iyz4);
        double iy3 = 0 + context.size.height / 2d - (iyz3);
        double iy4 = context.size.height / 2d + (iyz4) - 0;
        double iy5 = context.size.height / 2d + (iyz3) - 0;
        double iy6 = context.size.height / 2d + (iyz1) - 0;
        double iy7 = context.size.height / 2d + (iyz2) - 0;

        // Text bounds offsets from the center
        double sc = Geometry.scaledCos(ixz, 2700000d);
        double sd = Geometry.scaledSin(iyz, 2700000d);

        GeometryPath result = new GeometryPath(context);
        result.startSubPath(context.size.width, (context.size.height), 0, false, true);
        // The walk starts at the left middle and passes the top tip, then the right and bottom
        // tips, ending at (ix0, iy4) before the close, alternating inner and outer points
        // throughout.
        result.lineTo(0, context.size.height / 2d);
        result.moveTo(ix0, iy2);
        result.moveTo(sx0, sy1);
        result.moveTo(ix1, iy3);
        result.moveTo(sx1, sy0);
        result.moveTo(ix2, iy1);
        result.moveTo(sx2, sy2);
        result.moveTo(ix3, iy0);
        result.moveTo(context.size.width / 2d, 0);
        result.moveTo(ix4, iy0);
        result.moveTo(sx3, sy2);
        result.moveTo(ix5, iy1);
        result.moveTo(sx6, sy0);
        result.moveTo(ix7, iy3);
        result.moveTo(sx4, sy1);
        result.moveTo(ix6, iy2);
        result.moveTo((context.size.width), context.size.height / 2d);
        result.moveTo(ix6, iy4);
        result.moveTo(sx4, sy3);
        result.moveTo(ix7, iy5);
        result.moveTo(sx6, sy4);
        result.moveTo(ix5, iy7);
        result.moveTo(sx3, sy5);
        result.moveTo(ix4, iy6);
        result.moveTo(context.size.width / 2d, (context.size.height));
        result.moveTo(ix3, iy6);
        result.moveTo(sx2, sy5);
        result.moveTo(ix2, iy7);
        result.moveTo(sx1, sy4);
        result.moveTo(ix1, iy5);
        result.moveTo(sx0, sy3);
        result.moveTo(ix0, iy4);
        result.close();
        result.bounds = new BoundsRect(context.size.width / 2d + 0.0 - sc, context.size.height / 2d + 0.0 - sd,
                context.size.width / 2d + sc - 0.0, context.size.height / 2d + sd - 0.0);
        return result;
    }
}
