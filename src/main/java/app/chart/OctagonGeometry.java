/*
 * Builds an eight-point polygon shaped as a horizontal arrow with a notched tail: a shaft of
 * thickness line and a head of length cut, pointing right for zoom 1 or 2 and left for zoom 3 or
 * 4. Head length and shaft thickness come from the transform matrix items, scaled against 21600
 * and 10800, or from defaults.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class OctagonGeometry extends BaseShape2 {
   @Override
   public Path2 createMatrix(Bounds b) {
      float x = b.x;
      float y = b.y;
      float width = b.width;
      float height = b.height;
      float cut;
      float line;
      // With two items, the first sets the head length and the second the shaft thickness; with
      // one, id 327 marks it as the head length, otherwise it sets the thickness.
      if (this.cell.transformMatrix.items.size() == 2) {
         cut = ByteUtil.clampAngle(21600 - ((Attribute2)this.cell.transformMatrix.items.get(0)).value) / 21600.0F * width;
         line = ByteUtil.clampAngle(10800 - ((Attribute2)this.cell.transformMatrix.items.get(1)).value) * height / 10800.0F;
      } else if (this.cell.transformMatrix.items.size() == 1) {
         if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 327) {
            cut = ByteUtil.clampAngle(21600 - ((Attribute2)this.cell.transformMatrix.items.get(0)).value) / 21600.0F * width;
            line = height * 0.46666667F;
         } else {
            cut = width * 0.23333333F;
            line = ByteUtil.clampAngle(10800 - ((Attribute2)this.cell.transformMatrix.items.get(0)).value) * height / 10800.0F;
         }
      } else {
         // Defaults: the head is 23.3% of the width and the shaft 46.7% of the height.
         cut = width * 0.23333333F;
         line = height * 0.46666667F;
      }

      float hTop = (height - line) / 2.0F;
      float hBlock = line / 2.0F;
      // hTop + line/2 is half the height, so xBlock = cut·line/height; with the default thickness
      // xBlock ≈ 0.467·cut, the depth of the tail notch.
      float xBlock = hBlock / (hTop + line / 2.0F) * cut;
      Path2 geometry = new Path2();
      FloatPoint[] points = new FloatPoint[8];
      switch(this.cell.zoom) {
      case 1:
      case 2:
         points[0] = new FloatPoint(x, y + hTop);
         points[1] = new FloatPoint(x + width - cut, y + hTop);
         points[2] = new FloatPoint(x + width - cut, y);
         points[3] = new FloatPoint(x + width, y + height / 2.0F);
         points[4] = new FloatPoint(x + width - cut, y + height);
         points[5] = new FloatPoint(x + width - cut, y + height - hTop);
         points[6] = new FloatPoint(x, y + height - hTop);
         points[7] = new FloatPoint(x + xBlock, y + hTop + hBlock);
         break;
      case 3:
      case 4:
         points[0] = new FloatPoint(x + width, y + hTop);
         points[1] = new FloatPoint(x + cut, y + hTop);
         points[2] = new FloatPoint(x + cut, y);
         points[3] = new FloatPoint(x, y + height / 2.0F);
         points[4] = new FloatPoint(x + cut, y + height);
         points[5] = new FloatPoint(x + cut, y + height - hTop);
         points[6] = new FloatPoint(x + width, y + height - hTop);
         points[7] = new FloatPoint(x + width - xBlock, y + hTop + hBlock);
      }

      geometry.addPolygon(points);
      return geometry;
   }

   public OctagonGeometry(AbstractGraphicsContext g, float scaleX, float scaleY, ViewElement self) {
      super(g, scaleX, scaleY, self);
   }
}
