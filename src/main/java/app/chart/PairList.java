/*
 * An ordered list of integer key and value pairs stored as Point3, with x as the key and y as the
 * value. putValue updates the first pair with the key or appends a new one. addPair, addEntry and
 * mergeFrom always append, so a key can occur more than once, and valueOf then sees only the
 * first.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class PairList extends ItemList15 {
   @Override
   public Object get(int index) {
      return (Point3)this.items.get(index);
   }

   public Point3 getPair(int index) {
      return (Point3)this.items.get(index);
   }

   public void putValue(int key, int value) {
      int index = 0;

      while(true) {
         if (index >= this.getCount()) {
            Point3 pair = new Point3(key, value);
            ByteUtil.appendTo(this.items, pair);
            return;
         }

         if (this.getPair(index).x == key) {
            this.getPair(index).y = value;
            return;
         }

         ++index;
      }
   }

   public void mergeFrom(PairList other) {
      for(int index = 0; index < other.getCount(); ++index) {
         Point3 pair = other.getPair(index);
         this.addPair(pair.x, pair.y);
      }

   }

   public int valueOf(int key, int defaultValue) {
      for(int index = 0; index < this.getCount(); ++index) {
         if (this.getPair(index).x == key) {
            return this.getPair(index).y;
         }
      }

      return defaultValue;
   }

   /**
    * Requires equal counts, and for each pair here, the same value as other's first pair with that
    * key, where a missing key reads as 0. So {(1,0)} and {(2,5)} compare as the same.
    */
   public boolean sameAs(PairList other) {
      if (this.getCount() == other.getCount()) {
         for(int index = 0; index < this.getCount(); ++index) {
            Point3 pair = this.getPair(index);
            if (pair.y != other.valueOf(pair.x, 0)) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public int addPair(int key, int value) {
      Point3 pair = new Point3(key, value);
      ByteUtil.appendTo(this.items, pair);
      return this.getCount() - 1;
   }

   public int addEntry(Point3 pair) {
      ByteUtil.appendTo(this.items, pair);
      return this.getCount() - 1;
   }
}
