/*
 * Builds a four-pointed outline that is symmetric about both centre lines. initAdjustValues seeds
 * four adjust values, and getPaths clamps them and scales them by the frame size. It then walks 32
 * points from the left tip through the top, right and bottom tips before closing.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class PatternTile extends PresetGeometry {

    public PatternTile(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjustable) {
        // The defaults sit inside every clamp range in getPaths, so they pass through unchanged.
        Geometry.AdjustValues vals = (Geometry.AdjustValues)adjustable;
        vals.values.add("adj1", 18515.0);
        vals.values.add("adj2", 18515.0);
        vals.values.add("adj3", 18515.0);
        vals.values.add("adj4", 48123.0);
    }

    @Override
    public GeometryPath getPaths() {
        // Clamping order matters: adj2 is bounded first because adj1's upper limit (2 * adj2) and
        // adj3's (50000 - adj2) depend on it, and adj4 then needs both adj1 and adj3.
        double adj2 = Geometry.clamp(0.0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj2"), 50000.0);
        double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj1"), adj2*2.0/1.0);
        double adj3 = Geometry.clamp(0.0, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj3"), 50000.0 - adj2);
        // With the defaults, adj4 must lie between 18515 and 100000 - 37030 = 62970, so 48123 is
        // kept.
        double adj4 = Geometry.clamp(adj1, ((Geometry.AdjustValues)getAdjustValues()).getAdjust("adj4"), 100000.0 - adj3*2.0/1.0);

        // For 200 x 100 with defaults: rA1 = rB = 18.515, rA2 = 9.2575, wD2 = 48.123, hD2 =
        // 24.0615.
        double rA1 = ValueConverter.minDouble(frame.size.height, frame.size.width) * adj2/100000.0;
        double rA2 = ValueConverter.minDouble(frame.size.height, frame.size.width) * adj1/200000.0;
        double rB = ValueConverter.minDouble(frame.size.height, frame.size.width)* adj3/100000.0;
        double wD2 = frame.size.width * adj4/200000.0;
        double hD2 = frame.size.height * adj4/200000.0;


        // The right-side values mirror the left ones about the centre: x1 = w - rB against rB, and
        // x3, x4, x5 against x2, y3, y6.
        double x1 = 0.0 + frame.size.width - rB;
        double x2 = 0.0 + frame.size.width/2 - wD2;
        double x3 = 0.0 + frame.size.width/2 + wD2;
        double x4 = 0.0 + frame.size.width/2 + rA1;
        double x5 = 0.0 + frame.size.width/2 + rA2;
        double y1 = 0.0 +  frame.size.height- rB;
        double y2 = 0.0 + frame.size.height/2 - hD2;
        // Though named as y values, y3 and y6 are built from the width and used as x coordinates
        // of the top and bottom points.
        double y3 = 0.0 + frame.size.width/2 - rA1;
        double y4 = 0.0 + frame.size.height/2 + hD2;
        double y5 = 0.0 + frame.size.height/2 - rA1;
        double y6 = 0.0 + frame.size.width/2 - rA2;
        double y7 = 0.0 + frame.size.height/2 - rA2;
        double y8 = 0.0 + frame.size.height/2 + rA2;
        double y9 = 0.0 + frame.size.height/2 + rA1;

        GeometryPath pathList = new GeometryPath(frame);
        pathList.startSubPath(frame.size.width, frame.size.height, 0, false, true);
        pathList.lineTo(0.0, frame.size.height/2);
        pathList.moveTo(rB, y5);
        pathList.moveTo(rB, y7);
        pathList.moveTo(x2, y7);
        pathList.moveTo(x2, y2);
        pathList.moveTo(y6, y2);
        pathList.moveTo(y6, rB);
        pathList.moveTo(y3, rB);
        pathList.moveTo(frame.size.width/2, 0.0);
        pathList.moveTo(x4, rB);
        pathList.moveTo(x5, rB);
        pathList.moveTo(x5, y2);
        pathList.moveTo(x3, y2);
        pathList.moveTo(x3, y7);
        pathList.moveTo(x1, y7);
        pathList.moveTo(x1, y5);
        pathList.moveTo(frame.size.width, frame.size.height/2);
        pathList.moveTo(x1, y9);
        pathList.moveTo(x1, y8);
        pathList.moveTo(x3, y8);
        pathList.moveTo(x3, y4);
        pathList.moveTo(x5, y4);
        pathList.moveTo(x5, y1);
        pathList.moveTo(x4, y1);
        pathList.moveTo(frame.size.width/2, frame.size.height);
        pathList.moveTo(y3, y1);
        pathList.moveTo(y6, y1);
        pathList.moveTo(y6, y4);
        pathList.moveTo(x2, y4);
        pathList.moveTo(x2, y8);
        pathList.moveTo(rB, y8);
        pathList.moveTo(rB, y9);
        pathList.close();
        // The bounds are the central box; for 200 by 100 with defaults, x runs from 51.877 to
        // 148.123 and y from 25.9385 to 74.0615.
        pathList.bounds= new BoundsRect(x2, y2, x3, y4);
        return pathList;
    }
}
