/*
 * Draws a preset shape from fixed geometry tables, letting up to three adjustment entries on the
 * cell override the three size values. drawDecorations reads the cell's transformMatrix entries,
 * matches them by id and converts their values with ByteUtil.scaleToUnits. It stores the result in
 * sizes, which stays on the instance between calls. It then builds a ShapeGeometry2 over the
 * static tables on a 21600 by 21600 grid and hands everything to a Layout to draw, followed by the
 * cell content, inside the saved canvas state.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import java.util.ArrayList;

public class ChartTask2 extends BaseShape2 {
   public static IntPoint[] pathPoints = new IntPoint[]{new IntPoint(0, 0), new IntPoint(-2147483643, 43200), new IntPoint(0, 21600), new IntPoint(-2147483633, -2147483635), new IntPoint(-2147483642, 0), new IntPoint(-2147483634, 43200), new IntPoint(-2147483633, -2147483635), new IntPoint(-2147483642, 21600), new IntPoint(0, 21600), new IntPoint(0, 0), new IntPoint(-2147483643, 43200), new IntPoint(-2147483639, 0), new IntPoint(-2147483637, -2147483646), new IntPoint(-2147483631, -2147483646), new IntPoint(-2147483629, 21600), new IntPoint(-2147483630, -2147483646), new IntPoint(-2147483632, -2147483646), new IntPoint(-2147483642, 0), new IntPoint(-2147483634, 43200), new IntPoint(-2147483632, -2147483646), new IntPoint(-2147483640, 0), new IntPoint(-2147483639, 0)};
   public static int[] codeTable = new int[]{42244, 41732, 1, 24576, 32770, 42244, 4, 41732, 1, 24576, 32768};
   public static IntPoint[] altPathPoints = new IntPoint[]{new IntPoint(-2147483633, 0), new IntPoint(-2147483626, 21600), new IntPoint(-2147483631, -2147483646), new IntPoint(-2147483629, 21600), new IntPoint(-2147483630, -2147483646)};
   public static ConnectorData[] entryTable = new ConnectorData[]{new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(8192, 329, 0, 0), new ConnectorData(32768, 21600, 0, 328), new ConnectorData(32768, 21600, 0, 329), new ConnectorData(24576, 327, 1027, 0), new ConnectorData(57344, 328, 328, 1031), new ConnectorData(8192, 327, 21600, 0), new ConnectorData(24576, 1033, 1030, 0), new ConnectorData(8193, 1029, 1, 2), new ConnectorData(40975, 1028, 21600, 1033), new ConnectorData(24576, 1034, 1033, 0), new ConnectorData(24591, 1030, 1029, 21600), new ConnectorData(32768, 21600, 0, 1036), new ConnectorData(24576, 1029, 1030, 0), new ConnectorData(8193, 1038, 1, 2), new ConnectorData(24576, 1035, 1030, 0), new ConnectorData(40960, 1035, 0, 1027), new ConnectorData(24576, 1040, 1027, 0), new ConnectorData(24576, 1039, 1033, 0), new ConnectorData(8193, 327, 2, 7), new ConnectorData(40960, 328, 0, 1044), new ConnectorData(8193, 1030, 1, 2)};
   public static CurveSpec[] rangeTable = new CurveSpec[]{new CurveSpec(-2147483628, 2900, -2147483627, 18700)};
   /**
    * Current adjustment values, kept across calls: once entries override them, a later call with
    * no entries reuses the overridden values rather than these defaults.
    */
   public int[] sizes = new int[]{13000, 19400, 14400};

   @Override
   public void drawDecorations() throws Exception {
      int left = (int)this.cell.left;
      int top = (int)this.cell.top;
      int width = (int)this.cell.width;
      int height = (int)this.cell.height;
      Bounds bounds = new Bounds(left, top, width, height);
      this.canvas.saveState();
      // The working copies start at the same defaults as sizes.
      int firstSize = 13000;
      int secondSize = 19400;
      int thirdSize = 14400;
      ArrayList entries;
      // With no entries this block is skipped and sizes is left as it is.
      if ((entries = this.cell.transformMatrix.items).size() > 0) {
         switch(entries.size()) {
         // A single entry sets only the value its id selects: 327 sets the first, 328 the second,
         // and any other id the third. Under 328 or another id, the first value stays at 13000.
         case 1:
            if (((Attribute2)entries.get(0)).id == 327) {
               firstSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(0)).value);
               secondSize = 19400;
               thirdSize = 14400;
            } else if (((Attribute2)entries.get(0)).id == 328) {
               secondSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(0)).value);
               thirdSize = 14400;
            } else {
               thirdSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(0)).value);
               secondSize = 19400;
            }
            break;
         // Two entries are recognised only in these id orders. For example, ids 327 then 329 with
         // scaled values 5000 and 9000 give sizes 5000, 19400, 9000. Any other pair sets all three
         // values to 0.
         case 2:
            if (((Attribute2)entries.get(0)).id == 327 && ((Attribute2)entries.get(1)).id == 328) {
               firstSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(0)).value);
               secondSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(1)).value);
               thirdSize = 14400;
            } else if (((Attribute2)entries.get(0)).id == 327 && ((Attribute2)entries.get(1)).id == 329) {
               firstSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(0)).value);
               secondSize = 19400;
               thirdSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(1)).value);
            } else if (((Attribute2)entries.get(0)).id == 328 && ((Attribute2)entries.get(1)).id == 329) {
               secondSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(0)).value);
               thirdSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(1)).value);
            } else {
               thirdSize = 0;
               firstSize = 0;
               secondSize = 0;
            }
            break;
         // Three entries are taken by position, without checking their ids.
         case 3:
            firstSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(0)).value);
            secondSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(1)).value);
            thirdSize = ByteUtil.scaleToUnits(((Attribute2)entries.get(2)).value);
            break;
         // More than three entries leave the first value at 13000 and reset the other two to their
         // defaults.
         default:
            secondSize = 19400;
            thirdSize = 14400;
         }

         this.sizes = new int[]{firstSize, secondSize, thirdSize};
      }

      ShapeGeometry2 geometry = new ShapeGeometry2(pathPoints, codeTable, entryTable, this.sizes, rangeTable, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, altPathPoints);
      // An empty resizeHandle is given a white buffer before that buffer is passed to Layout.
      if (this.cell.resizeHandle.isEmpty()) {
         this.cell.resizeHandle.buffer = Color2.white();
      }

      Layout drawer;
      (drawer = new Layout(105, left, top, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry)).drawShape(this.canvas, this.cell, bounds);
      // Cell content is drawn after the shape and before restoreState, so it sits on top and
      // shares the saved state.
      super.drawCellContent();
      this.canvas.restoreState();
   }

   public ChartTask2(AbstractGraphicsContext context, float baseX, float baseY, ViewElement cell) {
      super(context, baseX, baseY, cell);
   }
}
