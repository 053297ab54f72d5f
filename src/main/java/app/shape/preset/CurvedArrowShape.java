/*
 * Builds a closed outline that joins horizontal edges at top, shaftTop, shaftBottom and bottom
 * with the two edges of a slanted band whose tilt comes from an angle adjust value. getPaths
 * clamps three adjust values and derives the edge heights from the frame height and a fixed
 * horizontal span from the width. It then finds where the band's edges cross each horizontal edge
 * and traces 20 points. The band's end points near the frame bottom mirror those near the top
 * through the frame centre.
 */
package app.shape.preset;

public class CurvedArrowShape extends PresetGeometry {
    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
        Geometry.AdjustValues adjustValues = (Geometry.AdjustValues) target;
        adjustValues.values.set("adj1", 23520.0);
        adjustValues.values.set("adj2", 6600000.0);
        adjustValues.values.set("adj3", 11760.0);
    }

    @Override
    public GeometryPath getPaths() {
        // adj3 is capped at 100000 - 2*adj1, so halfShaft + headDepth never exceeds height/2. This
        // keeps top at or above 0 and bottom at or below the height.
        double adj1 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj1"), 50000.0);
        double adj2 = Geometry.clamp(4200000.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj2"), 6600000.0);
        double adj3 = Geometry.clamp(0.0, ((Geometry.AdjustValues) this.getAdjustValues()).getAdjust("adj3"), 100000.0 - adj1 * 2.0 / 1.0);
        Extent size = this.context.size;
        double height = size.height;
        double headDepth = adj1 * height / 100000.0;
        double halfShaft = adj3 * height / 200000.0;
        double width = size.width;
        double halfSpan = 73490.0 * width / 200000.0;
        // With the defaults and a 200 x 100 frame: headDepth is 23.52 and halfShaft is 5.88,
        // giving shaftTop 44.12, shaftBottom 55.88, top 20.6 and bottom 79.4. halfSpan is 73.49,
        // giving left 26.51 and right 173.49.
        double shaftTop = height / 2.0 + 0.0 - halfShaft;
        double shaftBottom = height / 2.0 + halfShaft - 0.0;
        double right = width / 2.0 + halfSpan - 0.0;
        double top = shaftTop + 0.0 - headDepth;
        double left = width / 2.0 + 0.0 - halfSpan;
        // angle is adj2 less 5400000, so the default gives 1200000 and the clamp range spans
        // -1200000 to 1200000.
        double angle = adj2 + 0.0 - 5400000.0;
        double slant = Geometry.scaledTan(height / 2.0, angle);
        double slantLength = Geometry.distance3(slant, this.context.size.height / 2.0, 0.0);
        size = this.context.size;
        double bottom = shaftBottom + headDepth - 0.0;
        double sizeHeight = size.height;
        double tipWidth = slantLength * headDepth / (sizeHeight / 2.0);
        double baseX = size.width / 2.0 + slant - 1.0 * tipWidth / 2.0;
        double shiftedBaseX = baseX + 0.0;
        // Each *BaseX value is baseX - slant * y / (height/2) for its own y, so the band's left
        // edge is one straight line. At y = height/2 that line gives width/2 - tipWidth/2, which
        // centres the band on the frame's vertical midline. The *TipX values add tipWidth for the
        // right edge.
        double topBaseX = shiftedBaseX - slant * top / (sizeHeight / 2.0);
        double shaftTopBaseX = shiftedBaseX - slant * shaftTop / (sizeHeight / 2.0);
        double shaftBottomBaseX = shiftedBaseX - slant * shaftBottom / (sizeHeight / 2.0);
        double bottomBaseX = shiftedBaseX - slant * bottom / (sizeHeight / 2.0);
        double baseTipX = baseX + tipWidth - 0.0;
        double topTipX = topBaseX + tipWidth - 0.0;
        double shaftTopTipX = shaftTopBaseX + tipWidth - 0.0;
        double tipOffsetX = sizeHeight / 2.0 * headDepth / slantLength;
        double bottomTipX = bottomBaseX + tipWidth - 0.0;
        // Geometry.selectIfPositive chooses, based on angle, between two candidate points for the
        // band's end near the frame top. tipOffsetX and tipOffsetY are headDepth times the two
        // components of (slant, height/2) / slantLength.
        double cornerX1 = Geometry.selectIfPositive(angle, baseX + tipOffsetX - 0.0, baseTipX);
        double cornerX2 = Geometry.selectIfPositive(angle, baseX, baseTipX + 0.0 - tipOffsetX);
        double tipOffsetY = headDepth * slant / slantLength;
        double cornerY1 = Geometry.selectIfPositive(angle, tipOffsetY, 0.0);
        double cornerY2 = Geometry.selectIfPositive(angle, 0.0, 0.0 - tipOffsetY);
        double shaftBottomTipX = shaftBottomBaseX + tipWidth - 0.0;
        size = this.context.size;
        double frameWidth = size.width;
        // The mirror points map x to width - x and y to height - y, reflecting the top-end points
        // through the frame centre.
        double mirrorX1 = frameWidth + 0.0 - cornerX1;
        double frameHeight = size.height;
        double mirrorY1 = frameHeight + 0.0 - cornerY1;
        GeometryPath path = new GeometryPath(this.context);
        size = this.context.size;
        double mirrorX2 = frameWidth + 0.0 - cornerX2;
        double mirrorY2 = frameHeight + 0.0 - cornerY2;
        path.startSubPath(size.width, size.height, 0, false, true);
        path.lineTo(left, top);
        path.moveTo(topBaseX, top);
        path.moveTo(cornerX2, cornerY2);
        path.moveTo(cornerX1, cornerY1);
        path.moveTo(topTipX, top);
        path.moveTo(right, top);
        path.moveTo(right, shaftTop);
        path.moveTo(shaftTopTipX, shaftTop);
        path.moveTo(shaftBottomTipX, shaftBottom);
        path.moveTo(right, shaftBottom);
        path.moveTo(right, bottom);
        path.moveTo(bottomTipX, bottom);
        path.moveTo(mirrorX2, mirrorY2);
        path.moveTo(mirrorX1, mirrorY1);
        path.moveTo(bottomBaseX, bottom);
        path.moveTo(left, bottom);
        path.moveTo(left, shaftBottom);
        path.moveTo(shaftBottomBaseX, shaftBottom);
        path.moveTo(shaftTopBaseX, shaftTop);
        path.moveTo(left, shaftTop);
        path.close();
        // Bounds cover left..right and top..bottom only, so the band's end points beyond top and
        // bottom fall outside them.
        path.bounds = new BoundsRect(left, top, right, bottom);
        return path;
    }

    public CurvedArrowShape(ShapeTransform context) {
        super(context);
    }
}
