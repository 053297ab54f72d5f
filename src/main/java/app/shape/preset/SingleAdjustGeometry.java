/*
 * Outlines a trapezoid whose top edge is inset by the same amount from both upper corners, with
 * adj setting that inset as a fraction of the larger frame side. The text box narrows as the inset
 * grows and reaches the bottom edge.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class SingleAdjustGeometry extends PresetGeometry {
    public SingleAdjustGeometry(ShapeTransform frame) {
        super(frame);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable adjust) {
        ((Geometry.AdjustValues) adjust).values.add("adj", 25000.0d);
    }

    @Override
    public GeometryPath getPaths() {
        // maxAdj caps the inset at half the width, because the larger side times maxAdj/100000
        // equals width/2.
        double maxAdj = (50000.0d * this.frame.size.width) / ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width);
        double adj = Geometry.clamp(0.0d, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), maxAdj);
        ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width);
        double inset = (ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * adj) / 100000.0d;
        // Example: width 200, height 100, adj 25000 give maxAdj 50000, inset 50, topRight 150,
        // textLeft 33.33, textTop 16.67 and textRight 166.67.
        double textLeft = ((this.frame.size.width / 3.0d) * adj) / maxAdj;
        double textTop = ((this.frame.size.height / 3.0d) * adj) / maxAdj;
        double topRight = (this.frame.size.width + 0.0d) - inset;
        double textRight = (this.frame.size.width + 0.0d) - textLeft;
        GeometryPath path = new GeometryPath(this.frame);
        path.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);
        path.lineTo(0.0d, this.frame.size.height);
        path.moveTo(inset, 0.0d);
        path.moveTo(topRight, 0.0d);
        path.moveTo(this.frame.size.width, this.frame.size.height);
        path.close();
        path.bounds = new BoundsRect(textLeft, textTop, textRight, this.frame.size.height);
        return path;
    }
}
