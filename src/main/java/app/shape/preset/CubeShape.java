/*
 * Produces the preset geometry for a shape of context.size: an outer frame rectangle, a six-sided
 * polygon and three strokes to its right. Every guide scales from maxDouble(H, W), so a square box
 * of 800 gives inset 300 and span 600. The polygon is written three times under different sub-path
 * settings. The frame is repeated in a final sub-path, and then the bounds are set to the full
 * box.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class CubeShape extends PresetGeometry {
    public CubeShape(ShapeTransform ctx) {
        super(ctx);
    }

    @Override
    public void initAdjustValues(Geometry.Adjustable target) {
    }

    @Override
    public GeometryPath getPaths() {
        // Shape bounds
        double H = context.size.height;
        double W = context.size.width;
        // shape sizing guides
        double inset = ValueConverter.maxDouble(H, W) * 3.0 / 8.0;
        double top = H / 2.0 + 0.0 - inset;
        double bottom = H / 2.0 + inset - 0.0;
        double left = W / 2.0 + 0.0 - inset;
        double right = W / 2.0 + inset - 0.0;
        double span = ValueConverter.maxDouble(H, W) * 3.0 / 4.0;
        double span5 = 5.0 * span;
        double step = span5 / 16.0;
        double tickTop = 1.0 * span / 8.0 + top - 0.0;
        double hexTop = top + step - 0.0;
        double hexBottom = top + 11.0 * span / 16.0 - 0.0;
        double tickBottom = span * 7.0 / 8.0 + top - 0.0;
        double hexInnerX = left + step - 0.0;
        double tickX = left + 3.0 * span / 4.0 - 0.0;
        double hexTipX = left + span5 / 8.0 - 0.0;
        GeometryPath result = new GeometryPath(context);
        // Outer rectangle
        result.startSubPath(W, H, 0, false, false);
        result.lineTo(0.0, 0.0);
        result.moveTo(W, 0.0);
        result.moveTo(W, H);
        result.moveTo(0.0, H);
        result.close();
        // Inner polygon
        result.lineTo(left, hexTop);
        result.moveTo(left, hexBottom);
        result.moveTo(hexInnerX, hexBottom);
        result.moveTo(hexTipX, bottom);
        result.moveTo(hexTipX, top);
        result.moveTo(hexInnerX, hexTop);
        result.close();
        result.startSubPath(W, H, 1, false, false);
        result.lineTo(left, hexTop);
        result.moveTo(left, hexBottom);
        result.moveTo(hexInnerX, hexBottom);
        result.moveTo(hexTipX, bottom);
        result.moveTo(hexTipX, top);
        result.moveTo(hexInnerX, hexTop);
        result.close();
        // This copy lists the same six vertices in the opposite order.
        result.startSubPath(W, H, 5, false, true);
        result.lineTo(left, hexTop);
        result.moveTo(hexInnerX, hexTop);
        result.moveTo(hexTipX, top);
        result.moveTo(hexTipX, bottom);
        result.moveTo(hexInnerX, hexBottom);
        result.moveTo(left, hexBottom);
        result.close();
        // Three strokes to the right of the polygon
        result.lineTo(tickX, hexTop);
        result.moveTo(right, tickTop);
        result.lineTo(tickX, H / 2.0);
        result.moveTo(right, H / 2.0);
        result.lineTo(tickX, hexBottom);
        result.moveTo(right, tickBottom);
        result.startSubPath(W, H, 5, false, true);
        result.lineTo(0.0, 0.0);
        result.moveTo(W, 0.0);
        result.moveTo(W, H);
        result.moveTo(0.0, H);
        result.close();
        result.bounds = new BoundsRect(0.0, 0.0, W, H);
        return result;
    }

}
