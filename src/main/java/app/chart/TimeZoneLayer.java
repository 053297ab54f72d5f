/*
 * Draws a shape from static geometry tables plus one per-instance adjustment value, passing them
 * with the cell's position, size, frame colour and width to a Layout, which paints onto the
 * canvas. The adjustment comes from the cell's first attribute when its id is 327, and is 10800
 * otherwise.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;

public class TimeZoneLayer extends BaseShape2 {

    /**
     * These tables are static and built once, so every instance shares them and a change would
     * affect all shapes.
     */
    public static IntPoint[] zoneOffsets;
    public static int[] zoneFlags;
    public static ConnectorData[] zoneRules;
    public static IntPoint[] noZoneOffsets;
    public int[] zoneSeconds;

    static {
        TimeZoneLayer.zoneOffsets = new IntPoint[] { new IntPoint(0, 0), new IntPoint(-2147483648, 0), new IntPoint(-2147483648, 21600), new IntPoint(21600, 21600) };
        TimeZoneLayer.zoneFlags = new int[] { 3, 32768 };
        TimeZoneLayer.zoneRules = new ConnectorData[] { new ConnectorData(8192, 327, 0, 0) };
        TimeZoneLayer.noZoneOffsets = new IntPoint[0];
    }

    public TimeZoneLayer(final AbstractGraphicsContext canvas, final float dx, final float dy, final ViewElement cell) {
        super(canvas, dx, dy, cell);
        this.zoneSeconds = new int[] { 10800 };
    }

    @Override
    public void drawDecorations() throws Exception {
        final int left = (int)this.cell.left;
        final int top = (int)this.cell.top;
        final int width = (int)this.cell.width;
        final int height = (int)this.cell.height;
        final ArrayList<Attribute2> list = (ArrayList<Attribute2>)this.cell.transformMatrix.items;
        // The field is recomputed on each call; an empty attribute list, or a first attribute with
        // another id, gives 10800.
        final int[] zoneSeconds = this.zoneSeconds = new int[] { list.size() > 0 && list.get(0).id == 327
                ? ByteUtil.toInt(Integer.valueOf(list.get(0).value)) : 10800 };
        final ShapeGeometry2 shapeGeometry2 = new ShapeGeometry2(TimeZoneLayer.zoneOffsets, TimeZoneLayer.zoneFlags, TimeZoneLayer.zoneRules, zoneSeconds, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, TimeZoneLayer.noZoneOffsets);
        // Position and size are cast to int, which drops any fractional part, before they reach
        // Layout.
        final Layout drawer = new Layout(34, left, top, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, shapeGeometry2);
        final FlagSet2 flags = this.cell.flags;
        final boolean flipVertical = this.cell.flipVertical;
        final boolean flipHorizontal = this.cell.flipHorizontal;
        final Bounds bounds = new Bounds(this.baseX, this.baseY, this.cell.width, this.cell.height);
        drawer.drawShape(this.canvas, this.cell, bounds);
    }
}
