/*
 * A list whose get casts each stored item to AbstractRecord2.
 */
package app.chart;

public class RecordList4 extends ItemList15 {
   @Override
   public Object get(int index) {
      return (AbstractRecord2)this.items.get(index);
   }
}
