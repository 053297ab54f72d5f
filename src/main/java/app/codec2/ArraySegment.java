/*
 * A bounds-checked window over an ArrayList, given by an offset and a length, whose getItem
 * indexes relative to the offset. setLength clamps the window to the list's current size, and
 * setOffset moves the start while keeping the end fixed. duplicate relies on Object.clone, so a
 * copy has its own offset and length but shares the backing list.
 */
package app.codec2;

import java.util.ArrayList;

public final class ArraySegment<T> implements Cloneable {

   public int length;
   public int offset;
   public ArrayList<T> items;

   public ArraySegment(ArrayList<T> array) {
      if(array == null) {
         throw new NullPointerException("array");
      } else {
         items = array;
         setOffset(0);
         setLength(array.size());
      }
   }

   public final int getEndIndex() {
      return offset + length;
   }

   public final T getItem(int indx) {
      if(indx >= 0 && indx < length) {
         return items.get(offset + indx);
      } else {
         throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
      }
   }

   public final void setLength(int length) {
      // Example: with a list of size 10 and offset 4, setLength(8) would run past the end, so
      // length becomes 10 - 4 = 6.
      this.length = offset + length > items.size()? items.size() - offset : length;
   }

   public final void setOffset(int offset) {
      // The end is read before the offset changes so the window's end stays put. With offset 2 and
      // length 5 (end 7), setOffset(4) gives length 3, and setOffset(9) is clamped to 7, giving
      // length 0.
      int end = getEndIndex();
      if(offset > getEndIndex()) {
         offset = getEndIndex();
      }

      this.offset = offset;
      setLength(end - this.offset);
   }

   /** The forms the line layout calls: get = getItem, getEnd = getEndIndex, setCount = setLength, copy = duplicate. */
   public final T get(int indx) {
      return getItem(indx);
   }

   public final int getEnd() {
      return getEndIndex();
   }

   public final void setCount(int count) {
      setLength(count);
   }

   public final ArraySegment<T> copy() {
      return duplicate();
   }

   public final ArraySegment<T> duplicate() {
      try {
         return (ArraySegment)clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }
}
