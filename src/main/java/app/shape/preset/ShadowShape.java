/*
 * Builds one arc sized from warpParams, starting at the angle held in the single adjust value
 * "adj". getPathData derives the sweep from adj, and copy and get return a new ShadowShape that
 * carries only the same adj.
 */
package app.shape.preset;

public class ShadowShape extends LabelLayoutBase
{
    @Override
    public void initAdjustValues(Geometry.Adjustable adjust)
    {
       Geometry.AdjustValues shapeAdj = (Geometry.AdjustValues)adjust;
       shapeAdj.values.set("adj", 10800000.0);
    }
    
    @Override
    public PathBuilder getPathData()
    {
        double rawAdj = ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj");
        // adj is clamped to 0..21599999, just under a full 21600000 turn.
        double adj = Geometry.pin(0.0, rawAdj, 21599999.0);

        double angle = 10800000.0 - adj;
        double st = Geometry.select(angle, angle, 32400000.0 - adj) + 0.0 - adj;
        double ed = 21600000.0 + st - 0.0;
        // The nested selects choose st or ed depending on which quarter adj falls in. With the
        // default 10800000: angle = 0, so st = 32400000 - 2 * 10800000 = 10800000. Because
        // 16200000 - adj is positive, len = st = 10800000, a half turn.
        double len = Geometry.select(5400000.0 - adj, st, Geometry.select(angle, ed, Geometry.select(16200000.0 - adj, st, ed)));
        
        double offx = Geometry.scaledSin(warpParams.size.width / 2.0, adj);
        double offy = Geometry.scaledCos(warpParams.size.height / 2.0, adj);

        double ptsx = Geometry.projectX(warpParams.size.width / 2.0, offy, offx);
        double ptsy = Geometry.sinAngleScaled(warpParams.size.height / 2.0, offy, offx);

        double width = warpParams.size.width;
        double height = warpParams.size.height;
        PathBuilder subPath = new PathBuilder(
                width,
                height,
                0,
                false,
                true);
        subPath.beginPath();
        // The arc begins at the box centre offset by (ptsx, ptsy), both of which are derived from
        // adj through offx and offy.
        subPath.setEndPoint(
                width / 2.0 + ptsx - 0.0,
                height / 2.0 + ptsy - 0.0);
        subPath.arcTo(
                warpParams.size.height / 2.0,
                warpParams.size.width / 2.0,
                adj,
                len);

        return subPath;
    }

    @Override
    public Shape copy()
    {
        ShadowShape shape = new ShadowShape();
        Geometry.AdjustValues values = (Geometry.AdjustValues)shape.getAdjustValues();
        double adj = ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj");
        values.requireAdjust("adj");
        values.values.set("adj", adj);
        return shape;
    }

    @Override
    public Object get()
    {
        return this.copy();
    }

    @Override
    public int getCount()
    {
        return 9;
    }
}
