/*
 * Draws one preset auto shape into a cell. drawDecorations takes the cell's box as bounds and
 * saves the canvas state. It then lets adjust values stored on the cell replace the text margins
 * and builds a ShapeGeometry2 from the shared static path, flag, range, clip and arc tables. A
 * Layout draws the outline and fill, the cell content is drawn over it, and the canvas state is
 * restored. The margins live on the instance and carry over between draws; the tables are shared
 * by every instance.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class ChartShapeLayout extends BaseShape2 {
    /**
     * These static arrays are passed straight into ShapeGeometry2 without copying, so changing an
     * element alters every shape of this kind. The path and arc coordinates fall within the 21600
     * by 21600 space given to ShapeGeometry2 below.
     */
    public static IntPoint[] pathPoints = new IntPoint[]{
            new IntPoint(0, 0),
            new IntPoint(21600, 0),
            new IntPoint(21600, 21600),
            new IntPoint(0, 21600),
            new IntPoint(0, 0),
            new IntPoint(Integer.MIN_VALUE, -2147483647),
            new IntPoint(-2147483646, -2147483645)
    };
    public static int[] pathFlags = new int[]{
            4, 24576, 32784, 1, 43520, 32768
    };
    public static IntPoint[] arcPoints = new IntPoint[]{
            new IntPoint(10800, 0),
            new IntPoint(0, 10800),
            new IntPoint(10800, 21600),
            new IntPoint(21600, 10800),
            new IntPoint(Integer.MIN_VALUE, -2147483647)
    };

    /**
     * Holds entries for ids 327 to 334, while drawDecorations reads back only 327 to 330 from the
     * cell.
     */
    public static ConnectorData[] propertyRanges = new ConnectorData[]{
            new ConnectorData(8192, 327, 0, 0),
            new ConnectorData(8192, 328, 0, 0),
            new ConnectorData(8192, 329, 0, 0),
            new ConnectorData(8192, 330, 0, 0),
            new ConnectorData(8192, 331, 0, 0),
            new ConnectorData(8192, 332, 0, 0),
            new ConnectorData(8192, 333, 0, 0),
            new ConnectorData(8192, 334, 0, 0)
    };
    public static CurveSpec[] clipRects = new CurveSpec[]{
            new CurveSpec(0, 0, 21600, 21600)
    };
    /**
     * Starts at the defaults and is overwritten on each draw whose cell has a non-empty item list.
     * With an empty list, the values from the last such draw stay in use.
     */
    public int[] textMargins = new int[]{
            -1800, 24300, -1800, 4050
    };
    
    

    @Override
    public void drawDecorations() throws Exception {
        int viewportX = (int)this.cell.left;
        int viewportY = (int)this.cell.top;
        int viewportW = (int)this.cell.width;
        int viewportH = (int)this.cell.height;
        Bounds bounds = new Bounds(viewportX, viewportY, viewportW, viewportH);
        // Each draw runs between saveState and restoreState, so state set by the drawer or by
        // drawCellContent does not reach later cells. An exception thrown before the restore skips
        // it.
        this.canvas.saveState();
        
        ArrayList list = this.cell.transformMatrix.items;
        if (list.size() > 0) {
            // When the list has items but none carry ids 327 to 330, the margins return to these
            // defaults rather than keeping the previous values.
            int leftAdj = -1800;
            int topAdj = 24300;
            int rightAdj = -1800;
            int bottomAdj = 4050;
            Iterator iterator = list.iterator();
            // Stored adjust values 327-330 replace the default text margins.
            while(true) {
                while(iterator.hasNext()) {
                    Attribute2 v = (Attribute2)iterator.next();
                    if (v.id == 327) {
                        leftAdj = ByteUtil.toInt(v.value);
                    }

                    if (v.id == 328) {
                        topAdj = ByteUtil.toInt(v.value);
                    }

                    if (v.id == 329) {
                        rightAdj = ByteUtil.toInt(v.value);
                    }

                    if (v.id == 330) {
                        bottomAdj = ByteUtil.toInt(v.value);
                    }
                }

                this.textMargins = new int[]{leftAdj, topAdj, rightAdj, bottomAdj};
                break;
            }
        }

        ShapeGeometry2 gfx = new ShapeGeometry2(pathPoints, pathFlags, propertyRanges, this.textMargins, clipRects, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, arcPoints);
        // A cell with no fill gets white before the drawer reads resizeHandle.buffer, and that
        // change stays on the cell.
        if (this.cell.resizeHandle.isEmpty()) {
            this.cell.resizeHandle.buffer = Color2.white();
        }

        Layout autoShapeDrawer = new Layout(179, viewportX, viewportY, viewportW, viewportH, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, gfx);
        int angle = this.cell.rotation;
        autoShapeDrawer.drawShape(this.canvas, this.cell, bounds);
        // Cell content is drawn after the shape so it sits on top, still inside the saved canvas
        // state.
        super.drawCellContent();
        this.canvas.restoreState();
    }
    
    public ChartShapeLayout(AbstractGraphicsContext canvas, float x, float y, ViewElement cell) {
        super(canvas, x, y, cell);
    }
}
