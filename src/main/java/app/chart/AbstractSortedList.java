/*
 * Keeps a growable array of objects whose backing storage subclasses allocate and hold, with count
 * marking how many leading slots are in use. Insertions shift the tail right and grow the array
 * when it is full, removals shift the tail left and lower count, and capacity can be reset or
 * trimmed. Searches are passed to BinarySearchUtil with this list as the lookup. Range cursors are
 * built over a RangeTree from clamped bounds.
 */
package app.chart;

public abstract class AbstractSortedList implements ValueLookup2 {
   public int count;

   public abstract Object[] allocStorage(int size);

   public abstract Object[] getStorage();

   public abstract void setStorage(Object[] storage);

   /**
    * Clamps the range before the search: a negative from starts at 0, a from at or past count
    * returns -count-1 at once, and a negative to means the last element. An empty list gives -1.
    */
   public int binarySearch(int value, int from, int to) {
      if (this.count < 1) {
         return -1;
      } else {
         if (from < 0) {
            from = 0;
         } else if (from >= this.count) {
            return -this.count - 1;
         }

         if (to < 0) {
            to = this.count - 1;
         }

         to = BinarySearchUtil.search(this, value, from, to);
         return to;
      }
   }

   /**
    * A negative index appends. When storage is full, a new array of twice count (16 when count is
    * 0) is filled by two copies that leave a gap at index; otherwise the tail shifts one slot
    * right in place. E.g. count 4, length 4, index 1: capacity 8, element 0 copied, elements 1..3
    * moved to 2..4. Returns the index used.
    */
   public int insert(int index, Object item) {
      if (index < 0) {
         index = this.count;
      }

      Object[] storage = this.getStorage();
      if (this.count == storage.length) {
         int capacity = this.count > 0 ? this.count << 1 : 16;
         Object[] grown = this.allocStorage(capacity);
         if (index > 0) {
            System.arraycopy(storage, 0, grown, 0, index);
         }

         if (index < this.count) {
            System.arraycopy(storage, index, grown, index + 1, this.count - index);
         }

         storage = grown;
         this.setStorage(grown);
      } else if (index < this.count) {
         System.arraycopy(storage, index, storage, index + 1, this.count - index);
      }

      storage[index] = item;
      ++this.count;
      return index;
   }

   /**
    * Works like insert but opens a gap of length slots; growth takes the larger of count+length
    * and twice the current length, e.g. length 10 holding 10 items plus 15 more gives 25.
    */
   public int insertAll(int index, Object[] items, int offset, int length) {
      if (index < 0) {
         index = this.count;
      }

      Object[] storage = this.getStorage();
      int required;
      if ((required = this.count + length) > storage.length) {
         int capacity = Math.max(required, storage.length << 1);
         Object[] grown = this.allocStorage(capacity);
         if (index > 0) {
            System.arraycopy(storage, 0, grown, 0, index);
         }

         if (index < this.count) {
            System.arraycopy(storage, index, grown, index + length, this.count - index);
         }

         storage = grown;
         this.setStorage(grown);
      } else if (index < this.count) {
         System.arraycopy(storage, index, storage, index + length, this.count - index);
      }

      System.arraycopy(items, offset, storage, index, length);
      this.count += length;
      return index;
   }

   /**
    * A positive amount removes amount items starting at index and shifts the tail left. A negative
    * amount removes -amount items ending at index, inclusive, by moving the items after index back
    * that far.
    */
   public void removeRange(int index, int amount) {
      if (amount < 0) {
         if (this.count > index + 1) {
            System.arraycopy(this.getStorage(), index + 1, this.getStorage(), index + 1 + amount, this.count - (index + 1));
         }

         this.count += amount;
      } else {
         this.count -= amount;
         if (this.count > index) {
            System.arraycopy(this.getStorage(), index + amount, this.getStorage(), index, this.count - index);
         }
      }

   }

   /**
    * Removes the inclusive range from..to and returns how many items went. A negative to cuts
    * everything from from to the end, which only lowers count.
    */
   public int removeBetween(int from, int to) {
      if (from < 0) {
         from = 0;
      }

      int end;
      if (to < 0) {
         end = this.count;
      } else {
         end = to + 1;
         if (this.count > end) {
            System.arraycopy(this.getStorage(), end, this.getStorage(), from, this.count - end);
         }
      }

      int removed = end - from;
      this.count -= removed;
      return removed;
   }

   /**
    * Empties the list and reallocates only when a non-negative capacity is smaller than the
    * current array, so storage never grows here.
    */
   public void resetCapacity(int capacity) {
      this.count = 0;
      if (capacity > -1 && capacity < this.getStorage().length) {
         this.setStorage(this.allocStorage(capacity));
      }

   }

   /**
    * A threshold below -1 is a percentage of the current length, encoded as -(percent+1): -11 on
    * length 200 gives 20. Trimming happens only when unused slots exceed the threshold and a
    * non-negative spare is smaller than the unused space; the new array holds count plus spare
    * slots.
    */
   public boolean trimCapacity(int threshold, int spare) {
      Object[] storage = this.getStorage();
      if (threshold < -1) {
         threshold = (int)((float)storage.length / 100.0F * (float)(-threshold - 1));
      } else if (threshold < 0) {
         return false;
      }

      if (storage.length > threshold + this.count && spare >= 0 && storage.length > spare + this.count) {
         Object[] trimmed = this.allocStorage(spare + this.count);
         System.arraycopy(storage, 0, trimmed, 0, this.count);
         this.setStorage(trimmed);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public int getCount() {
      return this.count;
   }

   /**
    * Steps one position. Moving back from a negative index gives count-1, and moving forward from
    * the last element gives -count-1.
    */
   public int adjacentIndex(int index, boolean backward) {
      int result;
      if (backward) {
         if (index >= 0) {
            return index - 1;
         }

         result = this.count;
      } else {
         if (index != this.count - 1) {
            return index + 1;
         }

         result = -this.count;
      }

      --result;
      return result;
   }

   /**
    * Negative bounds mean the list start or end and leave the matching tree node at -1; other
    * bounds get their node from tree.indexOf. stepped picks SteppedCursor over IndexedRange, and
    * both get step 1.
    */
   public Cursor2 rangeIterator(RangeTree tree, int from, int to, boolean stepped) {
      int fromNode;
      if (from < 0) {
         from = 0;
         fromNode = -1;
      } else {
         fromNode = tree.indexOf(from);
      }

      int toNode;
      if (to < 0) {
         to = this.count - 1;
         toNode = -1;
      } else {
         toNode = tree.indexOf(to);
      }

      return (Cursor2)(stepped ? new SteppedCursor(tree, fromNode, from, toNode, to, 1) : new IndexedRange(tree, fromNode, from, toNode, to, 1));
   }
}
