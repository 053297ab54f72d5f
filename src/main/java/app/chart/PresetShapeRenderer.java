/*
 * Draws a preset shape from fixed static point, flag, guide and handle tables combined with one
 * adjust value, then draws the cell's content on top. The adjust value comes from the cell's first
 * transform item or defaults to 1800. Outline and fill colors come from the cell, and all drawing
 * happens between a saved and a restored canvas state.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import f.g.a.mc.draw.ByteUtil;

public class PresetShapeRenderer extends BaseShape2 {
    public int[] adjustValues;
    /**
     * Shared by every instance and passed to each ShapeGeometry2 built in drawDecorations, so
     * changing an entry changes every later drawing.
     */
    public static IntPoint[] presetPoints = {
            new IntPoint(0, 0),
            new IntPoint(10800, 0),
            new IntPoint(21600, -2147483645),
            new IntPoint(21600, -2147483647),
            new IntPoint(21600, -2147483646),
            new IntPoint(21600, -2147483644),
            new IntPoint(10800, 21600),
            new IntPoint(0, 21600),
            new IntPoint(0, 0),
            new IntPoint(0, 0),
            new IntPoint(10800, 0),
            new IntPoint(21600, -2147483645),
            new IntPoint(21600, -2147483647),
            new IntPoint(21600, -2147483646),
            new IntPoint(21600, -2147483644),
            new IntPoint(10800, 21600),
            new IntPoint(0, 21600)};
    public static int[] presetFlags = {
            8193, 1, 8193, 1, 24576, 32788, 8193, 1, 8193, 32768};
    public static IntPoint[] arcPoints = {
            new IntPoint(0, 0), new IntPoint(0, 21600), new IntPoint(21600, 10800)};
    public static ConnectorData[] presetGuides = {
            new ConnectorData(8193, 327, 1, 2),
            new ConnectorData(8192, 327, 0, 0),
            new ConnectorData(32768, 21600, 0, 327),
            new ConnectorData(8192, 1024, 0, 0),
            new ConnectorData(32768, 21600, 0, 1024)
    };
    public static CurveSpec[] presetHandles = {
            new CurveSpec(new IntPoint(0, -2147483645), new IntPoint(15150, -2147483644))};

    public PresetShapeRenderer(AbstractGraphicsContext canvas, float offsetX, float offsetY, ViewElement cell) {
        super(canvas, offsetX, offsetY, cell);
        // Overwritten on every drawDecorations call, so this default matters only to code reading
        // the field before the first draw.
        this.adjustValues = new int[]{1800};
    }

    @Override
    public void drawDecorations() throws Exception {
        // Cell bounds are truncated toward zero to ints, so 10.9 becomes 10.
        int left = (int) this.cell.left;
        int top = (int) this.cell.top;
        int width = (int) this.cell.width;
        int height = (int) this.cell.height;
        Bounds bounds = new Bounds(left, top, width, height);
        canvas.saveState();
        if (this.cell.transformMatrix.items.size() > 0) {
            Attribute2 prm = (Attribute2) this.cell.transformMatrix.items.get(0);
            int v = ByteUtil.sumQuotientOffsets(prm.value);
            this.adjustValues = new int[]{v};
        } else {
            this.adjustValues = new int[]{1800};
        }
        ShapeGeometry2 spec = new ShapeGeometry2(presetPoints, presetFlags, presetGuides, this.adjustValues, presetHandles, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, arcPoints);
        // Fall back to white when no fill color is set
        if (this.cell.resizeHandle.isEmpty()) {
            // White is written into the cell itself, so the fallback stays on the cell after
            // drawing.
            this.cell.resizeHandle.buffer = Color2.white();
        }
        Layout drawer = new Layout(86, left, top, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, spec);
        drawer.drawShape(canvas, this.cell, bounds);
        // Content is drawn after the shape so it lies over it, and before restoreState so it is
        // drawn within the saved canvas state.
        super.drawCellContent();
        canvas.restoreState();
    }
}
