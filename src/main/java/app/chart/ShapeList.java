/*
 * Casts items of the inherited list to Slot for access by index.
 */
package app.chart;

public class ShapeList extends ItemList15 {
   public Slot getShape(int index) {
      return (Slot)this.items.get(index);
   }

   public Slot getItem(int index) {
      return this.getShape(index);
   }

   @Override
   public Object get(int index) {
      return (Slot)this.items.get(index);
   }
}
