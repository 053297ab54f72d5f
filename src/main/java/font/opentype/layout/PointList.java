/*
 * A list of GradientStop points. get and getItem cast the stored element, so an entry of any other
 * type fails with ClassCastException.
 */
package font.opentype.layout;

import app.collections.CollectionBase;

public class PointList extends CollectionBase {
   public Object getItem(int index) {
      return (GradientStop)this.getInnerList().get(index);
   }

   public final void addPoint(GradientStop point) {
      this.getInnerList().appendItem(point);
   }
   @Override
   public Object get(int index) {
      return getItem(index);
   }
}
