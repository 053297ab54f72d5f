package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class ElementList2 {
   public ArrayList items;
   public RowInfo owner;

   public ElementList2(RowInfo var1) {
      this.owner = var1;
      this.items = new ArrayList();
   }

   /**
    * Returns size() - 1 after the add, which is the new item's index when addToList appends.
    */
   public int addItem(ListEntry var1) {
      ByteUtil.addToList(this.items, var1);
      return this.size() - 1;
   }

   public ListEntry getItem(int var1) {
      return (ListEntry)this.items.get(var1);
   }

   public ListEntry get(int index) {
      return getItem(index);
   }

   public ListEntry getAt(int index) {
      return getItem(index);
   }

   public int size() {
      return this.items.size();
   }
}
