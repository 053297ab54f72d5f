package app.shape.preset;

public class ShadowShape extends LabelLayoutBase
{
    @Override
    public void initAdjustValues(Geometry.Adjustable adjust)
    {
       Geometry.AdjustValues shapeAdj = (Geometry.AdjustValues)adjust;
       // The default 10800000 is half of the 21600000 full turn. pin keeps adj just below one full
       // turn.
       shapeAdj.values.setAdjust("adj", 10800000.0);
    }
    
    @Override
    public PathBuilder buildPath()
    {
        double rawAdj = ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj");
        double adj = Geometry.pin(0.0, rawAdj, 21599999.0);

        double angle = 10800000.0 - adj;
        double st = Geometry.select(angle, angle, 32400000.0 - adj) + 0.0 - adj;
        double ed = 21600000.0 + st - 0.0;
        // len is always either st or ed, which is st plus a full turn. The choice between them
        // comes from the sign tests on the differences with adj.
        double len = Geometry.select(5400000.0 - adj, st, Geometry.select(angle, ed, Geometry.select(16200000.0 - adj, st, ed)));
        
        double offx = Geometry.scaledSin(frame.size.width / 2.0, rawAdj);
        double offy = Geometry.scaledCos(frame.size.height / 2.0, rawAdj);

        double ptsx = Geometry.projectX(frame.size.width / 2.0, offy, offx);
        double ptsy = Geometry.sinAngleScaled(frame.size.height / 2.0, offy, offx);

        double width = frame.size.width;
        double height = frame.size.height;
        PathBuilder subPath = new PathBuilder(
                width,
                height,
                0,
                false,
                true);
        subPath.beginPath();
        // The figure starts on the ellipse at ptsx, ptsy from the centre, then arcs from angle adj
        // through len.
        subPath.setEndPoint(
                width / 2.0 + ptsx - 0.0,
                height / 2.0 + ptsy - 0.0);
        subPath.arcTo(
                frame.size.height / 2.0,
                frame.size.width / 2.0,
                adj,
                len);

        return subPath;
    }

    @Override
    public TextWarp copy()
    {
        ShadowShape shape = new ShadowShape();
        Geometry.AdjustValues values = (Geometry.AdjustValues)shape.getAdjustValues();
        double adj = ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj");
        // The copy carries over only adj. requireAdjust runs before putAdjust on the new shape's
        // values.
        values.requireAdjust("adj");
        values.values.putAdjust("adj", adj);
        return shape;
    }

    @Override
    public Object get()
    {
        return this.copy();
    }

    @Override
    public int getShapeType()
    {
        return 9;
    }
}
