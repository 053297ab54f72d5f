/*
 * Command carrying a list of points: apply flattens them into alternating x and y floats and hands
 * them to the target as its dash pattern with dash style 5. equals and hashCode compare by points,
 * copyOf duplicates each point, and getPoints creates the list on first use.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteSource;
import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;
import java.util.ArrayList;
import java.util.Iterator;

public final class PointPath extends Command {
   public ArrayList<PointD> points;

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if(other == this) {
         result = true;
      } else {
         result = false;
         if(ChartXmlWriter.isEquivalent(this, other)) {
            if(FontUtils.listsEqual(((PointPath)other).getPoints(), this.getPoints())) {
               result = true;
            }
         }
      }

      return result;
   }

   @Override
   public final void apply(ByteSource PointPathBmp) {
      // Point i fills slots 2i and 2i+1, narrowed to float; three points give six values, the
      // third at indices 4 and 5.
      float[] coordinates = new float[this.getPoints().size() * 2];

      for(int i = 0; i < this.getPoints().size(); ++i) {
         PointD point = this.getPoints().get(i);
         int offset = i * 2;
         coordinates[offset] = (float)point.x;
         coordinates[offset + 1] = (float)point.y;
      }

      PointPathBmp.setDashStyle(5);
      PointPathBmp.setDashPattern(coordinates);
   }

   @Override
   public final int getKind() {
      return 0;
   }

   @Override
   public final int hashCode() {
      // XOR of point hashes, independent of order; equal lists hash alike, and a point present
      // twice cancels itself, so [p, p] hashes to 0.
      Iterator iterator = this.getPoints().iterator();

      int hash;
      for(hash = 0; iterator.hasNext(); hash ^= ((PointD)iterator.next()).hashCode()) {
         ;
      }

      return hash;
   }

   @Override
   public final Command copyOf() {
      // Each point goes into a new PointD, so changing the copy's points leaves this path
      // unchanged.
      PointPath copy = new PointPath();
      copy.points = new ArrayList<>(this.getPoints().size());
      Iterator iterator = this.getPoints().iterator();

      while(iterator.hasNext()) {
         PointD point = (PointD)iterator.next();
         ArrayList list = copy.getPoints();
         PointD duplicate = new PointD();
         duplicate.y = point.y;
         duplicate.x = point.x;
         ByteUtil.add(list, duplicate);
      }

      return copy;
   }

   public final ArrayList<PointD> getPoints() {
      if(this.points == null) {
         this.points = new ArrayList<>();
      }

      return this.points;
   }
}
