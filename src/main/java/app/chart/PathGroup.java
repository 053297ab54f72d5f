/*
 * Layout node holding a point list. addPoints appends a fresh FloatPoint copy of each source
 * point. The constructor sets colour RGB 192,192,192 on read-only charts that are not in the bar
 * family, and style 0 on charts that are not read-only.
 */
package app.chart;

import java.util.ArrayList;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.FloatPoint;

public class PathGroup extends LayoutNode {
   public ArrayList points = new ArrayList();

   public void addPoints(ArrayList source) {
      for (int i = 0; i < source.size(); i++) {
         ByteUtil.addItem(this.points, new FloatPoint(((FloatPoint)source.get(i)).x, ((FloatPoint)source.get(i)).y));
      }
   }

   public PathGroup(Chart chart) {
      super(chart);
      if (chart.isReadOnly) {
         if (!ChartSeriesList.isBarFamily(chart.chartType)) {
            this.setColor(Color2.fromRgb(192, 192, 192));
         }
      } else {
         this.setStyle(0);
      }
   }
}
