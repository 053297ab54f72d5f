/*
 * Kind-2 element holding an ordered, resizable list of other elements. describe joins each item's
 * description with single spaces, and iteration goes straight to the list's own iterator. Equality
 * and hashing come from BaseElement and use kind only, so the items play no part in them.
 */
package app.text.model;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;

import java.util.Iterator;

public class ShapeList extends BaseElement implements IEnumerable<BaseElement> {
   public ResizableArray<BaseElement> items;

   @Override
   public String describe() {
      TextBuilder buffer = new TextBuilder(null);
      // With no items nothing is appended. Otherwise the first item comes without a leading space,
      // and each later one is prefixed by one. Example: items describing "a" and "b" give "a b".
      if (items.size > 0) {
         buffer.appendString(itemAt(0).describe());
      }

      for(int i = 1; i < items.size; ++i) {
         buffer.append(' ');
         buffer.appendString(items.getAt(i).describe());
      }

      return buffer.toString();
   }

   public ShapeList() {
      super((short)2);
      items = new ResizableArray();
   }

   public ShapeList(IndexedItemList<BaseElement> items) {
      super((short)2);
      this.items = new ResizableArray(items);
   }

   public final BaseElement itemAt(int index) {
      return items.getAt(index);
   }

   @Override
   public final ObjectIterator<BaseElement> objectIterator() {
      return items.objectIterator();
   }

   @Override
   public Enumerator enumerator() {
      return this.objectIterator();
   }

   @Override
   public Iterator iterator() {
      return this.objectIterator();
   }
}
