/*
 * Draws a dial-like shape for a cell. It reads two layout limits from the cell's attributes,
 * builds a geometry from the static point, mode and element tables together with those limits, and
 * hands the geometry to a Layout that paints it at the cell's size. The limits stay in
 * layoutLimits between calls, so later draws reuse them when a cell carries no attributes.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;
import f.g.a.mc.draw.ByteUtil;

public class DialLayer extends BaseShape2 {
   public static IntPoint[] DEFAULT_POINTS = new IntPoint[]{new IntPoint(0, 0), new IntPoint(Integer.MIN_VALUE, 0), new IntPoint(Integer.MIN_VALUE, -2147483647), new IntPoint(21600, -2147483647), new IntPoint(21600, 21600)};
   public static int[] DEFAULT_MODES = new int[]{4, 32768};
   public static IntPoint[] EMPTY_POINTS = new IntPoint[0];
   public static ConnectorData[] DEFAULT_ELEMENTS = new ConnectorData[]{new ConnectorData(8192, 327, 0, 0), new ConnectorData(8192, 328, 0, 0)};
   /**
    * Pair of limits handed to the geometry. It starts as 10800 and 10800 and is replaced only when
    * the cell has at least one attribute.
    */
   public int[] layoutLimits;

   public DialLayer(AbstractGraphicsContext context, float x, float y, ViewElement cell) {
      super(context, x, y, cell);
      this.layoutLimits = new int[]{10800, 10800};
   }

   @Override
   public void drawDecorations() throws Exception {
      int width = (int)this.cell.width;
      int height = (int)this.cell.height;
      ArrayList items = this.cell.transformMatrix.items;
      int firstLimit = 10800;
      // Attributes 327 and 328 override the default limits.
      if (items.size() > 0) {
         Iterator iterator = items.iterator();
         int secondLimit = 10800;

         while(iterator.hasNext()) {
            Attribute2 attribute = (Attribute2)iterator.next();
            if (attribute.id == 327) {
               firstLimit = ByteUtil.toIntValue(attribute.value);
            }

            if (attribute.id == 328) {
               secondLimit = ByteUtil.toIntValue(attribute.value);
            }
         }

         this.layoutLimits = new int[]{firstLimit, secondLimit};
      }

      ShapeGeometry2 geometry = new ShapeGeometry2(DEFAULT_POINTS, DEFAULT_MODES, DEFAULT_ELEMENTS, this.layoutLimits, null, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, EMPTY_POINTS);
      Layout drawer = new Layout(35, 1, 1, width, height, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
      int rotation = this.cell.rotation;
      boolean enabled = this.cell.enabled;
      boolean selected = this.cell.selected;
      // The shift applies only to a disabled cell with a negative first limit. For example, width
      // 200 and limit -2160 give -200 * -0.1 = 20. It uses the local firstLimit, which is 10800
      // when there are no attributes, so no shift happens then.
      float offsetX = !enabled && firstLimit < 0 ? -width * (firstLimit / 21600.0F) : 0.0F;
      Bounds bounds = new Bounds(offsetX, 1, width, height);
      drawer.drawShape(this.canvas, this.cell, bounds);
   }
}
