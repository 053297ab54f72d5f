/*
 * List bound to an owning Sheet; get casts each stored item to DashStyleImpl.
 */
package app.chart;

public class ItemList14 extends ItemList {

   public Sheet owner;

   public ItemList14(Sheet owner) {
      super();
      this.owner = owner;
   }
   
   @Override
   public Object get(int index) {
      return (DashStyleImpl) items.get(index);
   }
   

}
