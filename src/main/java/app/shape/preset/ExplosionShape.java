/*
 * Builds one closed 28-point outline with no adjust values, in a fixed 21600 by 21600 coordinate
 * space. Four of those coordinates are scaled to the owner size to give the bounds.
 */
package app.shape.preset;

public class ExplosionShape extends PresetGeometry
{
    @Override
    public GeometryPath getPaths()
    {
        GeometryPath gp = new GeometryPath(owner);
        Extent e = owner.size;

        // Every point below lies within 0..21600 on both axes, matching the size passed here.
        gp.startSubPath(21600.0, 21600.0, 0, false, true);

        gp.lineTo(11462.0, 4342.0);
        gp.moveTo(14790.0, 0.0);
        gp.moveTo(14525.0, 5777.0);
        gp.moveTo(18007.0, 3172.0);
        gp.moveTo(16380.0, 6532.0);
        gp.moveTo(21600.0, 6645.0);
        gp.moveTo(16985.0, 9402.0);
        gp.moveTo(18270.0, 11290.0);
        gp.moveTo(16380.0, 12310.0);
        gp.moveTo(18877.0, 15632.0);
        gp.moveTo(14640.0, 14350.0);
        gp.moveTo(14942.0, 17370.0);
        gp.moveTo(12180.0, 15935.0);
        gp.moveTo(11612.0, 18842.0);
        gp.moveTo(9872.0, 17370.0);
        gp.moveTo(8700.0, 19712.0);
        gp.moveTo(7527.0, 18125.0);
        gp.moveTo(4917.0, 21600.0);
        gp.moveTo(4805.0, 18240.0);
        gp.moveTo(1285.0, 17825.0);
        gp.moveTo(3330.0, 15370.0);
        gp.moveTo(0.0, 12877.0);
        gp.moveTo(3935.0, 11592.0);
        gp.moveTo(1172.0, 8270.0);
        gp.moveTo(5372.0, 7817.0);
        gp.moveTo(4502.0, 3625.0);
        gp.moveTo(8550.0, 6382.0);
        gp.moveTo(9722.0, 1887.0);
        
     
        gp.close();

        // The bounds reuse the x values 5372 and 14640 and the y values 6382 and 15935 from the
        // points. With width 216 and height 108 they are 53.72, 31.91, 146.4 and 79.675.
        gp.bounds = new BoundsRect(e.width * 5372.0 / 21600.0, e.height * 6382.0 / 21600.0, e.width * 14640.0 / 21600.0, e.height * 15935.0 / 21600.0);

        return gp;
    }

    public ExplosionShape(ShapeTransform t)
    {
        super(t);
    }

    @Override
    public void initAdjustValues(app.shape.preset.Geometry.Adjustable target)
    {
        // no adjust values
    }
}
