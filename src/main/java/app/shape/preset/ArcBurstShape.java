/*
 * Builds a fixed outline whose literal coordinates lie in a 43200-unit space. It has two
 * sub-paths: the first is made only of chained arcs and is closed. The second alternates lines and
 * arcs. Text bounds are scaled from a 21600-unit grid. There are no adjust values, so the result
 * depends only on transform.size.
 */
package app.shape.preset;

public class ArcBurstShape extends PresetGeometry
{
    public ArcBurstShape(ShapeTransform template)
    {
        super(template);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable valueList)
    {
    }

    @Override
    public GeometryPath getPaths()
    {
        // Each bounds coordinate is its grid value times the side length over 21600; with width
        // 216, x1 is 2977*216/21600 = 29.77.
        double x1 = 2977f * transform.size.width / 21600f;
        double y1 = 3262f * transform.size.height / 21600f;
        double x2 = 17087f * transform.size.width / 21600f;
        double y2 = 17337f * transform.size.height / 21600f;



        GeometryPath path = new GeometryPath(transform);
        // Passes 43200 for both leading arguments where other shapes pass the transform size, so
        // the literal coordinates below are not in the shape's own units.
        path.startSubPath(43200f, 43200f, 0, false, true);
        path.lineTo(3900f, 14370f);
        // Each arcTo takes only radii and two angles, so it continues from the current point; the
        // eleven arcs must stay in this order for the outline to join up.
        path.arcTo(9190, 6753, -11429249, 7426832);
        path.arcTo(7267f, 5333f, -8646143, 5396714);
        path.arcTo(5945f, 4365f, -8748475, 5983381);
        path.arcTo(6595f, 4857f, -7859164, 7034504);
        path.arcTo(7273f, 5333f, -4722533, 6541615);
        path.arcTo(9220f, 6775f, -2776035, 7816140);
        path.arcTo(7867f, 5785f, 37501, 6842000);
        path.arcTo(9215f, 6752f, 1347096, 6910353);
        path.arcTo(10543f, 7720f, 3974558, 4542661);
        path.arcTo(5918f, 4360f, -16496525, 8804134);
        path.arcTo(5945f, 4345f, -14809710, 9151131);
        path.close();
        // The second sub-path uses 5 as its third argument and pairs each lineTo with an arcTo,
        // eleven arcs in all, without a close.
        path.startSubPath(43200, 43200, 5, false, true);
        path.lineTo(4693, 26177);
        path.arcTo(5945, 4345, 5204520, 1585770);
        path.lineTo(6928, 34899);
        path.arcTo(5918, 4360, 4416628, 686848);
        path.lineTo(16478, 39090);
        path.arcTo(9215, 6752, 8257449, 844866);
        path.lineTo(28827, 34751);
        path.arcTo(9215, 6752, 387196, 959901);
        path.lineTo(34129, 22954);
        path.arcTo(7867, 5785, -4217541, 4255042);
        path.lineTo(41798, 15354);
        path.arcTo(7273, 5333, 1819082, 1665090);
        path.lineTo(38324, 5426);
        path.arcTo(6595, 4857, -824660, 891534);
        path.lineTo(29078, 3952);
        path.arcTo(6595, 4857, -8950887, 1091722);
        path.lineTo(22141, 4720);
        path.arcTo(5945, 4365, -9809656, 1061181);
        path.lineTo(14000, 5192);
        path.arcTo(9190, 6753, -4002417, 739161);
        path.lineTo(4127, 15789);
        path.arcTo(9190, 6753, 9459261, 711490);
        // The bounds scale with the transform, so a zero width collapses x1 and x2 to 0.
        path.bounds = new BoundsRect(x1, y1, x2, y2);

        return      path;
    }


}
