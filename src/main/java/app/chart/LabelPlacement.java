/*
 * Holds gradient placement data and maps it onto a table style element's shade and position codes.
 * For a non-path gradient, each multiple of 45 from 0 to 315 has a fixed pair, and any other angle
 * gives position 0 with shade 4. For a path gradient, positionRatio and horizontalRatio choose the
 * pair. Both colours, the two codes, repeat 1 and the enabled state are then set on the element.
 */
package app.chart;

public class LabelPlacement {
   public String type;
   public int angle;
   public double horizontalRatio;
   public double positionRatio;
   public double verticalRatio;
   public double[] adjustments;
   public Attribute[] points;
   public double extent;

   public static void applyLayout(LabelPlacement placement, TableStyleElement element) {
      // Entries 0 and 1 are both read, so a non-empty array needs at least two. An empty array
      // leaves the element untouched.
      if(placement.points.length != 0) {
         Attribute startColor = placement.points[0];
         Attribute endColor = placement.points[1];
         int shade;
         int position;
         if(placement.type == null || !"path".equals(placement.type)) {
            switch(placement.angle) {
            case 0:
               // Angles below 180 use position 3 only when there are exactly three points. Angle
               // 90 with three points gives position 3 and shade 4, and with two points gives
               // position 1.
               position = placement.points.length != 3 ? 1 : 3;
               shade = 5;
               break;
            case 45:
               position = placement.points.length != 3 ? 1 : 3;
               shade = 1;
               break;
            case 90:
               position = placement.points.length != 3 ? 1 : 3;
               shade = 4;
               break;
            case 135:
               position = placement.points.length != 3 ? 1 : 3;
               shade = 0;
               break;
            case 180:
               position = 2;
               shade = 5;
               break;
            case 225:
               position = 2;
               shade = 1;
               break;
            case 270:
               position = 2;
               shade = 4;
               break;
            case 315:
               position = 2;
               shade = 0;
               break;
            default:
               position = 0;
               shade = 4;
            }
         } else if(placement.positionRatio == 1.0D) {
            shade = 3;
            // At position ratio 1, a horizontal ratio of exactly 1 selects position 4 and any
            // other value selects 3.
            if(placement.horizontalRatio == 1.0D) {
               position = 4;
            } else {
               position = 3;
            }
         } else if(placement.positionRatio == 0.5D) {
            shade = 2;
            position = 0;
         } else if(placement.positionRatio == 0.0D) {
            shade = 3;
            if(placement.horizontalRatio == 0.0D) {
               position = 1;
            } else {
               position = 2;
            }
         } else {
            shade = 3;
            position = 0;
         }

         element.startColor = startColor;
         element.endColor = endColor;
         element.setShade(shade);
         element.setPosition(position);
         element.setEnabled(true);
         element.setRepeat(1);
         element.setEnabled(true);
      }
   }
}
