/*
 * Draws a cell as a shape built from static integer tables, tuned by up to three adjustment values
 * read from the cell's transformMatrix attributes. drawDecorations resolves those values, stores
 * them in tc, builds a ShapeGeometry2 from the tables and tc, and gives it to a Layout that draws
 * the shape over the cell bounds. The cell content is drawn after the shape. The drawing runs
 * between saveState and restoreState, so canvas state changed while drawing is undone when the
 * call returns normally.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class TrackRenderer extends BaseShape2 {
   public TrackRenderer(AbstractGraphicsContext gc, float x, float y, ViewElement cell) {
      super(gc, x, y, cell);
   }

   @Override
   public void drawDecorations() throws Exception {
      // These defaults equal tc's initial values and are kept for any value that no attribute
      // supplies.
      int adjust1 = 5400;
      int adjust2 = 16200;
      int adjust3 = 2700;
      // The cell position and size are truncated to int before they are used for the bounds and
      // the Layout.
      int x = (int) this.cell.left;
      int y = (int) this.cell.top;
      int cw = (int) this.cell.width;
      int ch = (int) this.cell.height;
      int ax = 108;
      Bounds b = new Bounds(x, y, cw, ch);
      this.canvas.saveState();

      // Adjustment values are keyed by attribute code 327, 328 and 329
      if (this.cell.transformMatrix.items.size() > 0) {
         switch(this.cell.transformMatrix.items.size()) {
            // With one attribute, 327 sets adjust1 and 328 sets adjust2. Any other code is taken as the third
            // value.
            case 1:
               if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 327) {
                  adjust1 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
               } else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 328) {
                  adjust2 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
               } else {
                  adjust3 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
               }
               break;
            // Only the pairs (327, 328), (327, 329) and (328, 329), in that order, are recognized,
            // and each keeps the value it does not name at its default: (327, 329) leaves adjust2
            // at 16200. Any other pair, including (328, 327), sets all three to 0.
            case 2:
               if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).id == 328) {
                  adjust1 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
                  adjust2 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(1)).value);
               } else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).id == 329) {
                  adjust1 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
                  adjust3 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(1)).value);
               } else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2)this.cell.transformMatrix.items.get(1)).id == 329) {
                  adjust2 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
                  adjust3 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(1)).value);
               } else {
                  adjust1 = 0;
                  adjust2 = 0;
                  adjust3 = 0;
               }
               break;
            // Three attributes are read by position without checking their codes. Four or more
            // match no case, so the defaults are stored.
            case 3:
               adjust1 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(0)).value);
               adjust2 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(1)).value);
               adjust3 = ByteUtil.toInt(((Attribute2)this.cell.transformMatrix.items.get(2)).value);
               break;
         }

         // The order matters: adjust1, adjust2 and adjust3 correspond to codes 327, 328 and 329.
         this.tc = new int[]{adjust1, adjust2, adjust3};
      }

      // tc is replaced only when attributes exist. With none, it keeps its current contents: the
      // defaults on a fresh instance, or the values from an earlier call on the same instance.
      ShapeGeometry2 geometry = new ShapeGeometry2(pn, el, p, this.tc, ta, 21600, 21600, 10800, 10800, pt);

      // White is written into the cell's own resize handle, so the change outlives this call and
      // later draws find the handle filled.
      if (this.cell.resizeHandle.isEmpty()) {
         this.cell.resizeHandle.buffer = Color2.white();
      }

      // Layout takes the frame color and width and the resize handle buffer along with the
      // geometry. Because the shape is drawn before drawCellContent, the content lands on top of
      // it.
      Layout drawer = new Layout(ax, x, y, cw, ch, this.cell.frameHandle.color, this.cell.frameHandle.width, this.cell.resizeHandle.buffer, geometry);
      drawer.drawShape(this.canvas, this.cell, b);
      super.drawCellContent();
      this.canvas.restoreState();
   }

   /**
    * pt, ta, p, el and pn are public static arrays shared by every instance and passed by
    * reference into each geometry, so a change made to them through one renderer is seen by all of
    * them.
    */
   public static IntPoint[] pt = new IntPoint[]{new IntPoint(10800, 0), new IntPoint(2700, -2147483635), new IntPoint(10800, -2147483612), new IntPoint(18900, -2147483635)};
   public static CurveSpec[] ta = new CurveSpec[]{new CurveSpec(-2147483643, -2147483619, -2147483632, -2147483641)};
   /**
    * Several p entries contain 327, 328 and 329, the same codes that are read from transformMatrix
    * into tc.
    */
   public static ConnectorData[] p = new ConnectorData[]{new ConnectorData(24576, 329, 1061, 0), new ConnectorData(8193, 327, 1, 3), new ConnectorData(24576, 1024, 1063, 0), new ConnectorData(8193, 327, 2, 3), new ConnectorData(40960, 1030, 0, 1072), new ConnectorData(8192, 327, 0, 0), new ConnectorData(24576, 1053, 1061, 0), new ConnectorData(24576, 1053, 328, 0), new ConnectorData(8192, 327, 2700, 0), new ConnectorData(24576, 1081, 328, 0), new ConnectorData(40960, 1033, 0, 1082), new ConnectorData(8192, 1063, 21600, 0), new ConnectorData(57345, 1086, 1086, 1071), new ConnectorData(24576, 1042, 1088, 0), new ConnectorData(32768, 21600, 0, 1025), new ConnectorData(32768, 21600, 0, 1027), new ConnectorData(32768, 21600, 0, 327), new ConnectorData(32768, 21600, 0, 1032), new ConnectorData(24576, 1036, 1061, 0), new ConnectorData(8192, 327, 900, 0), new ConnectorData(24576, 1031, 1093, 0), new ConnectorData(8192, 327, 1800, 0), new ConnectorData(24576, 1048, 1100, 0), new ConnectorData(8192, 327, 2700, 0), new ConnectorData(24576, 1097, 328, 0), new ConnectorData(24576, 1048, 1061, 0), new ConnectorData(32768, 21600, 0, 1043), new ConnectorData(32768, 21600, 0, 1045), new ConnectorData(32768, 21600, 0, 1047), new ConnectorData(57345, 1069, 1069, 1071), new ConnectorData(8193, 1091, 2, 3), new ConnectorData(24576, 1053, 1094, 0), new ConnectorData(8193, 1092, 1, 3), new ConnectorData(32768, 21600, 0, 1056), new ConnectorData(32768, 21600, 0, 1054), new ConnectorData(24576, 328, 1055, 0), new ConnectorData(8192, 328, 0, 0), new ConnectorData(32768, 21600, 0, 1062), new ConnectorData(24576, 328, 329, 0), new ConnectorData(24577, 1064, 1065, 1), new ConnectorData(16385, 10800, 1066, 1), new ConnectorData(8192, 1067, 0, 1), new ConnectorData(24577, 329, 1, 5400), new ConnectorData(32768, 1, 0, 1068), new ConnectorData(8193, 1025, 1, 10800), new ConnectorData(32768, 1, 0, 1070), new ConnectorData(8193, 327, 1, 10800), new ConnectorData(32769, 1, 1, 329), new ConnectorData(24577, 1073, 1074, 1), new ConnectorData(24577, 1075, 1066, 1), new ConnectorData(40960, 1069, 0, 1076), new ConnectorData(32768, 10800, 0, 327), new ConnectorData(32768, 1, 0, 1077), new ConnectorData(8193, 1027, 1, 10800), new ConnectorData(57345, 1079, 1079, 1071), new ConnectorData(32768, 1, 0, 1080), new ConnectorData(8193, 1032, 1, 10800), new ConnectorData(24576, 1078, 1061, 0), new ConnectorData(24577, 1083, 1084, 1), new ConnectorData(24577, 1085, 1066, 1), new ConnectorData(40960, 1079, 0, 1069), new ConnectorData(32768, 10800, 0, 1032), new ConnectorData(32768, 1, 0, 1087), new ConnectorData(1, 2700, 1, 10800), new ConnectorData(8193, 328, 1, 2), new ConnectorData(32768, 1, 0, 1090), new ConnectorData(8193, 1054, 1, 10800), new ConnectorData(8192, 327, 5400, 0), new ConnectorData(8192, 327, 21600, 0), new ConnectorData(24577, 1073, 1, -12), new ConnectorData(24577, 1073, 1095, 1), new ConnectorData(40960, 1089, 0, 1069), new ConnectorData(8193, 1043, 1, 10800), new ConnectorData(57345, 1098, 1098, 1071), new ConnectorData(32768, 1, 0, 1099), new ConnectorData(8193, 1047, 1, 10800), new ConnectorData(24577, 1101, 1066, -12), new ConnectorData(32768, 10800, 0, 1047)};
   public static int[] el = new int[]{8193, 2, 8193, 2, 24576, 32768, 8193, 2, 8193, 2, 24576, 32768, 8193, 2, 24576, 32770, 8193, 2, 24576, 32770, 8194, 1, 8194, 1, 24576, 32768};
   public static IntPoint[] pn = new IntPoint[]{new IntPoint(0, Integer.MIN_VALUE), new IntPoint(-2147483647, -2147483646), new IntPoint(-2147483645, -2147483644), new IntPoint(-2147483643, -2147483642), new IntPoint(-2147483643, -2147483641), new IntPoint(-2147483640, -2147483639), new IntPoint(-2147483643, -2147483638), new IntPoint(-2147483647, -2147483637), new IntPoint(0, 21600), new IntPoint(2700, -2147483635), new IntPoint(0, Integer.MIN_VALUE), new IntPoint(21600, Integer.MIN_VALUE), new IntPoint(-2147483634, -2147483646), new IntPoint(-2147483633, -2147483644), new IntPoint(-2147483632, -2147483642), new IntPoint(-2147483632, -2147483641), new IntPoint(-2147483631, -2147483639), new IntPoint(-2147483632, -2147483638), new IntPoint(-2147483634, -2147483637), new IntPoint(21600, 21600), new IntPoint(18900, -2147483635), new IntPoint(21600, Integer.MIN_VALUE), new IntPoint(-2147483643, -2147483641), new IntPoint(-2147483629, -2147483628), new IntPoint(-2147483627, -2147483626), new IntPoint(-2147483625, -2147483624), new IntPoint(-2147483625, -2147483623), new IntPoint(-2147483643, -2147483641), new IntPoint(-2147483632, -2147483641), new IntPoint(-2147483622, -2147483628), new IntPoint(-2147483621, -2147483626), new IntPoint(-2147483620, -2147483624), new IntPoint(-2147483620, -2147483623), new IntPoint(-2147483632, -2147483641), new IntPoint(-2147483643, -2147483619), new IntPoint(-2147483618, -2147483617), new IntPoint(-2147483616, 0), new IntPoint(10800, 0), new IntPoint(-2147483615, 0), new IntPoint(-2147483614, -2147483617), new IntPoint(-2147483632, -2147483619), new IntPoint(-2147483632, -2147483641), new IntPoint(-2147483614, -2147483613), new IntPoint(-2147483615, -2147483612), new IntPoint(10800, -2147483612), new IntPoint(-2147483616, -2147483612), new IntPoint(-2147483618, -2147483613), new IntPoint(-2147483643, -2147483641), new IntPoint(-2147483643, -2147483619)};
   /**
    * Holds adjust1, adjust2 and adjust3 in that order and starts with the same defaults set in
    * drawDecorations, which overwrites it when the cell has attributes.
    */
   public int[] tc = new int[]{5400, 16200, 2700};
}
