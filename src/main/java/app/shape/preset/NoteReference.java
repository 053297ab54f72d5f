package app.shape.preset;

import app.wmf.math.ValueConverter;

public class NoteReference extends PresetGeometry
{
    public NoteReference(ShapeTransform transform)
    {
        super(transform);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable valueList)
    {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues)valueList;
        adjustValues.values.add("adj1", 25000d);
        adjustValues.values.add("adj2", 25000d);
        adjustValues.values.add("adj3", 25000d);
        adjustValues.values.add("adj4", 64977d);
    }

    @Override
    public GeometryPath getPaths()
    {
        // ss is ValueConverter.maxDouble of height and width, and it rescales every adjust value
        // below. Adjusts are in 1/100000 units of ss.
        double ss = ValueConverter.maxDouble(transform.size.height, transform.size.width);
        double a1Max = 50000.0 * transform.size.height / ss;
        // adj2 is clamped first because its result caps adj1: a2Max is twice clampedAdj2. With the
        // default 25000, adj1 may reach 50000.
        double clampedAdj2 = Geometry.clamp(0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj2"), a1Max);
        double a2Max = clampedAdj2 * 2.0 / 1.0;
        double clampedAdj1 = Geometry.clamp(0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj1"), a2Max);
        double x1Max = transform.size.width * 100000.0 / ss;
        double clampedAdj3 = Geometry.clamp(0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj3"), x1Max);
        // x2Max keeps adj4 clear of the width taken by adj3. With width equal to ss and clampedAdj3 =
        // 25000, x2Max is 75000.
        double x2Max = 100000.0 - ss * clampedAdj3 / transform.size.width;
        double clampedAdj4 = Geometry.clamp(0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj4"), x2Max);
        double dy1 = ss * clampedAdj2 / 100000.0;
        // Dividing by 200000 while clampedAdj1 is at most 2*clampedAdj2 keeps dy2 ≤ dy1, so y1 ≤ y2 and y3 ≤ y4.
        double dy2 = ss * clampedAdj1 / 200000.0;
        double y1 = transform.size.height / 2.0 + 0.0 - dy1;
        double y2 = transform.size.height / 2.0 + 0.0 - dy2;
        double y3 = transform.size.height / 2.0 + dy2 - 0.0;
        double y4 = transform.size.height / 2.0 + dy1 - 0.0;
        double dx2 = ss * clampedAdj3 / 100000.0;
        double x2 = transform.size.width + 0.0 - dx2;
        double x1 = transform.size.width * clampedAdj4 / 100000.0;

        GeometryPath path = new GeometryPath(transform);
        path.startSubPath(transform.size.width, transform.size.height, 0, false, true);
        path.lineTo(0, 0);
        path.moveTo(x1, 0);
        path.moveTo(x1, y2);
        path.moveTo(x2, y2);
        path.moveTo(x2, y1);
        path.moveTo(transform.size.width, transform.size.height / 2.0);
        path.moveTo(x2, y4);
        path.moveTo(x2, y3);
        path.moveTo(x1, y3);
        path.moveTo(x1, transform.size.height);
        path.moveTo(0, transform.size.height);
        path.close();

        // Bounds stop at x1, leaving out the part to the right of it.
        path.bounds = new BoundsRect(0, 0, x1, transform.size.height);
        return path;
    }
}
