/*
 * Outlines a right-pointing arrow led by two thin vertical bars, all sized from the smaller frame
 * side ss. adj1 sets the body thickness as a fraction of the height, and adj2 sets the head length
 * as a fraction of ss. The three closed figures are the bar from 0 to ss/32, the bar from ss/16 to
 * ss/8, and the body from 5ss/32 to the head, whose tip sits at the middle of the right edge.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class DualAdjustGeometry extends PresetGeometry {
    public DualAdjustGeometry(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjust) {
        ((Geometry.AdjustValues) adjust).values.add("adj1", 50000.0d);
        ((Geometry.AdjustValues) adjust).values.add("adj2", 50000.0d);
    }

    @Override
    public GeometryPath getPaths() {
        // Caps adj2 so the head length, ss*adj2/100000 with ss the smaller side, never exceeds
        // 0.84375 of the width. For width 100 and height 200, maxAdj2 is 84375 and the head is
        // at most 84.375 long.
        double maxAdj2 = (84375.0d * this.frame.size.width) / ValueConverter.minDouble(this.frame.size.height, this.frame.size.width);
        // adj1 is held to 0..100000, so at most the body fills the full height.
        double adj1 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj1"), 100000.0d);
        double adj2 = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj2"), maxAdj2);
        double bodyLeft = (ValueConverter.minDouble(this.frame.size.height, this.frame.size.width) * 5.0d) / 32.0d;
        double headLength = (ValueConverter.minDouble(this.frame.size.height, this.frame.size.width) * adj2) / 100000.0d;
        // Example: width 100, height 200, both adjusts 50000. Then ss is 100, bodyLeft is 15.625,
        // headLength is 50 and halfBodyHeight is 50, which gives headStart 50, bodyTop 50 and
        // bodyBottom 150.
        double halfBodyHeight = (adj1 * this.frame.size.height) / 200000.0d;
        double headStart = (this.frame.size.width + 0.0d) - headLength;
        double bodyTop = ((this.frame.size.height / 2.0d) + 0.0d) - halfBodyHeight;
        double bodyBottom = ((this.frame.size.height / 2.0d) + halfBodyHeight) - 0.0d;
        // textRight moves the text box left to where the head's slanted edge meets the body edge;
        // in the example it is 100 - 50*50/100 = 75.
        double textRight = (this.frame.size.width + 0.0d) - ((halfBodyHeight * headLength) / (this.frame.size.height / 2.0d));
        GeometryPath path = new GeometryPath(this.frame);
        path.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);
        path.lineTo(0.0d, bodyTop);
        path.moveTo(ValueConverter.minDouble(this.frame.size.height, this.frame.size.width) / 32.0d, bodyTop);
        path.moveTo(ValueConverter.minDouble(this.frame.size.height, this.frame.size.width) / 32.0d, bodyBottom);
        path.moveTo(0.0d, bodyBottom);
        path.close();
        path.lineTo(ValueConverter.minDouble(this.frame.size.height, this.frame.size.width) / 16.0d, bodyTop);
        path.moveTo(ValueConverter.minDouble(this.frame.size.height, this.frame.size.width) / 8.0d, bodyTop);
        path.moveTo(ValueConverter.minDouble(this.frame.size.height, this.frame.size.width) / 8.0d, bodyBottom);
        path.moveTo(ValueConverter.minDouble(this.frame.size.height, this.frame.size.width) / 16.0d, bodyBottom);
        path.close();
        path.lineTo(bodyLeft, bodyTop);
        // The body figure rises from the body edge to the top of the head at headStart, goes to
        // the tip at (width, height/2), then comes back down the same way.
        path.moveTo(headStart, bodyTop);
        path.moveTo(headStart, 0.0d);
        path.moveTo(this.frame.size.width, this.frame.size.height / 2.0d);
        path.moveTo(headStart, this.frame.size.height);
        path.moveTo(headStart, bodyBottom);
        path.moveTo(bodyLeft, bodyBottom);
        path.close();
        // The text box covers the body from the end of the bars to textRight.
        path.bounds = new BoundsRect(bodyLeft, bodyTop, textRight, bodyBottom);
        return path;
    }
}
