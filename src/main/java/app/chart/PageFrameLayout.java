/*
 * Draws a shape into the cell's box from a fixed path in a 21600 by 21600 unit space, using six
 * offset values that the cell's transformMatrix items can replace by id. drawDecorations saves the
 * canvas state and builds the geometry. If the cell's fill is empty, it sets it to white on the
 * cell itself. It then draws the shape and the base class's cell content, and restores the canvas
 * state.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;
import java.util.Iterator;

public class PageFrameLayout extends BaseShape2 {
    
    public static IntPoint[] clipPoints = new IntPoint[] {new IntPoint(0, 0), new IntPoint(21600, 0), new IntPoint(21600, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(-2147483648, -2147483647), new IntPoint(-2147483646, -2147483645), new IntPoint(-2147483644, -2147483643)};
    public static int[] clipTypes = new int[] {4, 24576, 32768, 2, 43520, 32768};
    public static IntPoint[] alternatePoints = new IntPoint[] {new IntPoint(10800, 0), new IntPoint(0, 10800), new IntPoint(10800, 21600), new IntPoint(21600, 10800), new IntPoint(-2147483648, -2147483647)};
    public static ConnectorData[] propertyDefaults = new ConnectorData[] {new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8192, 329, 0, 0), new ConnectorData(8192, 330, 0, 0), new ConnectorData(8192, 331, 0, 0), new ConnectorData(8192, 332, 0, 0), new ConnectorData(8192, 333, 0, 0), new ConnectorData(8192, 334, 0, 0)};
    public static CurveSpec[] pageBounds = new CurveSpec[] {new CurveSpec(0, 0, 21600, 21600)};
    /**
     * Instance state kept across calls. It is replaced only when the cell has transform items, so
     * a call on a cell with none reuses what the previous call stored, or these defaults.
     */
    public int[] offsets = new int[] {-10080, 24300, -3600, 4050, -1800, 4050};

    @Override
    public void drawDecorations() throws Exception {
        int startX = (int) this.cell.left;
        int startY = (int) this.cell.top;
        int width = (int) this.cell.width;
        int height = (int) this.cell.height;
        // Starts from the same six defaults that offsets is created with.
        int adj1 = -10080;
        int adj2 = 24300;
        int adj3 = -3600;
        int adj4 = 4050;
        int adj5 = -1800;
        int adj6 = 4050;
        Bounds bounds = new Bounds(startX, startY, width, height);
        this.canvas.saveState();
        AbstractGraphicsContext graphics = this.canvas;
        if(graphics == null) {
            throw null;
        } else {
            ArrayList attributes = this.cell.transformMatrix.items;
            // Any item at all rebuilds offsets. If no item has an id from 327 to 332, the six
            // defaults are stored.
            if(attributes.size() > 0) {
                Iterator shapeGeometry = attributes.iterator();

                // Adjustment values 327..332 override the default offsets
                while(shapeGeometry.hasNext()) {
                    // Items are cast to Attribute2 and checked in list order, so when an id
                    // repeats, the last one wins.
                    Attribute2 autoShapeDrawer = (Attribute2)shapeGeometry.next();
                    if(autoShapeDrawer.id == 327) {
                        adj1 = ByteUtil.toAdjustment(autoShapeDrawer.value);
                    }

                    if(autoShapeDrawer.id == 328) {
                        adj2 = ByteUtil.toAdjustment(autoShapeDrawer.value);
                    }

                    if(autoShapeDrawer.id == 329) {
                        adj3 = ByteUtil.toAdjustment(autoShapeDrawer.value);
                    }

                    if(autoShapeDrawer.id == 330) {
                        adj4 = ByteUtil.toAdjustment(autoShapeDrawer.value);
                    }

                    if(autoShapeDrawer.id == 331) {
                        adj5 = ByteUtil.toAdjustment(autoShapeDrawer.value);
                    }

                    if(autoShapeDrawer.id == 332) {
                        adj6 = ByteUtil.toAdjustment(autoShapeDrawer.value);
                    }
                }

                this.offsets = new int[] {adj1, adj2, adj3, adj4, adj5, adj6};
            }

            ShapeGeometry2 geometry = new ShapeGeometry2(clipPoints, clipTypes, propertyDefaults, this.offsets, pageBounds, 21600, 21600, -2147483648, -2147483648, alternatePoints);
            // The white fill is written back to the cell's resizeHandle, so it stays after this
            // call.
            if(this.cell.resizeHandle.isEmpty()) {
                this.cell.resizeHandle.buffer = Color2.white();
            }

            Layout drawer = new Layout(48, startX, startY, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
            int rotation = this.cell.rotation;
            // The shape is drawn before the cell content, so the content lands on top; both happen
            // between the paired saveState and restoreState.
            drawer.drawShape(this.canvas, this.cell, bounds);
            super.drawCellContent();
            this.canvas.restoreState();
        }
    }

    public PageFrameLayout(AbstractGraphicsContext canvas, float startX, float startY, ViewElement data) {
        super(canvas, startX, startY, data);
    }
}
