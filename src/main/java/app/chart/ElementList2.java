/*
 * Indexed list of ListEntry items belonging to a RowInfo owner. addItem adds through
 * ByteUtil.addToList and returns size() - 1, the last index after the add; get and getAt both
 * defer to getItem.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class ElementList2 {
   public ArrayList items;
   public RowInfo owner;

   public ElementList2(RowInfo owner) {
      this.owner = owner;
      this.items = new ArrayList();
   }

   public int addItem(ListEntry entry) {
      ByteUtil.addToList(this.items, entry);
      return this.size() - 1;
   }

   public ListEntry getItem(int index) {
      return (ListEntry)this.items.get(index);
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
