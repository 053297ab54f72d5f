/*
 * Draws a preset shape for a cell from static point, command and geometry tables, plus two adjust
 * values taken from the cell's transform attributes. drawDecorations reads attributes with ids
 * 327, 328 and 329, turns their values into angles with ByteUtil.toAngle, stores the pair in
 * adjustValues and hands everything to a Layout of kind 19. All of this runs between a canvas save
 * and restore.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;

public class PresetShape extends BaseShape2 {
    public static IntPoint[] presetPoints = {new IntPoint(0, 0), new IntPoint(21600, 21600), new IntPoint(Integer.MIN_VALUE, Integer.MIN_VALUE + 1), new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3), new IntPoint(10800, 10800), new IntPoint(Integer.MIN_VALUE, Integer.MIN_VALUE + 1), new IntPoint(0, 0), new IntPoint(21600, 21600), new IntPoint(Integer.MIN_VALUE, Integer.MIN_VALUE + 1), new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3)};
    public static int[] pathCommands = {42244, 2, 24576, 32788, 42244, 32768};
    public static IntPoint[] extraPoints = {new IntPoint(Integer.MIN_VALUE, Integer.MIN_VALUE + 1), new IntPoint(Integer.MIN_VALUE + 2, Integer.MIN_VALUE + 3), new IntPoint(10800, 10800)};
    public static ConnectorData[] presetGeometries = {new ConnectorData(16384, 10800, 1028, 0), new ConnectorData(16384, 10800, 1029, 0), new ConnectorData(16384, 10800, 1030, 0), new ConnectorData(16384, 10800, 1031, 0), new ConnectorData(16394, 10800, 327, 0), new ConnectorData(16393, 10800, 327, 0), new ConnectorData(16394, 10800, 328, 0), new ConnectorData(16393, 10800, 328, 0)};
    /**
     * This is only a starting value; drawDecorations replaces the array on each draw.
     */
    public int[] adjustValues = {android.R.integer.config_shortAnimTime, 0};

    public PresetShape(AbstractGraphicsContext context, float x, float y, ViewElement viewElement) {
        super(context, x, y, viewElement);
    }

    @Override
    public void drawDecorations() throws Exception {
        // The cell's float bounds are truncated toward zero, so a left of 10.7 becomes 10.
        int left = (int) this.cell.left;
        int top = (int) this.cell.top;
        int width = (int) this.cell.width;
        int height = (int) this.cell.height;
        Bounds bounds = new Bounds(left, top, width, height);
        // Saving first lets restoreState undo whatever drawShape changes on the canvas.
        this.canvas.saveState();
        ArrayList attributes = this.cell.transformMatrix.items;
        // firstAngle keeps this default unless an id 327 attribute supplies it or a branch sets it
        // to zero.
        int firstAngle = android.R.integer.config_shortAnimTime;
        int angle;
        // With one attribute, 327 sets the first angle, 328 sets the second, and any other id
        // zeroes both. With two, 327 then 328 sets both, 327 then 329 sets only the first, 328
        // then 329 sets only the second, and any other pair zeroes both. With zero or three or
        // more attributes, the first angle keeps its default and the second is zero.
        switch (attributes.size()) {
            case 1:
                if (((Attribute2) attributes.get(0)).id == 327) {
                    firstAngle = ByteUtil.toAngle(((Attribute2) attributes.get(0)).value);
                    angle = 0;
                } else if (((Attribute2) attributes.get(0)).id == 328) {
                    angle = ByteUtil.toAngle(((Attribute2) attributes.get(0)).value);
                } else {
                    firstAngle = 0;
                    angle = 0;
                }
                break;
            case 2:
                if (((Attribute2) attributes.get(0)).id == 327 && ((Attribute2) attributes.get(1)).id == 328) {
                    firstAngle = ByteUtil.toAngle(((Attribute2) attributes.get(0)).value);
                    angle = ByteUtil.toAngle(((Attribute2) attributes.get(1)).value);
                } else if (((Attribute2) attributes.get(0)).id == 327 && ((Attribute2) attributes.get(1)).id == 329) {
                    firstAngle = ByteUtil.toAngle(((Attribute2) attributes.get(0)).value);
                    angle = 0;
                } else if (((Attribute2) attributes.get(0)).id == 328 && ((Attribute2) attributes.get(1)).id == 329) {
                    angle = ByteUtil.toAngle(((Attribute2) attributes.get(0)).value);
                } else {
                    firstAngle = 0;
                    angle = 0;
                }
                break;
            default:
                angle = 0;
                break;
        }
        this.adjustValues = new int[]{firstAngle, angle};
        new Layout(19, left, top, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, new ShapeGeometry2(presetPoints, pathCommands, presetGeometries, this.adjustValues, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, extraPoints)).drawShape(this.canvas, this.cell, bounds);
        this.canvas.restoreState();
    }
}
