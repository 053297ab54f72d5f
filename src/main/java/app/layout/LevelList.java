/*
 * Ordered list of Font levels, built either empty or with a count fixed by the list type. copy
 * makes a per-level copy against a document.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class LevelList implements Cloneable, Iterable<Font> {
   public ArrayList<Font> levels;

   public LevelList() {
      this.levels = new ArrayList<Font>();
   }

   /**
    * List type 0 gives one level and types 1 and 2 give nine; any other type throws
    * IllegalStateException.
    */
   public static int getLevelCount(int listType) {
      if (listType != 0) {
         if (listType != 1 && listType != 2) {
            throw new IllegalStateException("Unknown list type.");
         } else {
            return 9;
         }
      } else {
         return 1;
      }
   }

   public Font getLevel(int index) {
      return this.levels.get(index);
   }

   public final Font get(int index) {
      return getLevel(index);
   }

   public final Font getItem(int index) {
      return getLevel(index);
   }

   public final Font getEntry(int index) {
      return getLevel(index);
   }

   /**
    * Clamps the index only from above, so index 12 on nine levels returns the ninth level. An
    * empty list or a negative index still fails in ArrayList.get.
    */
   public final Font getLevelOrLast(int index) {
      return this.getLevel(Math.min(index, this.getCount() - 1));
   }

   /**
    * Clones this object, then replaces levels with a new list of per-level copyWithDocument
    * results, so adding to or removing from one list leaves the other alone.
    */
   public final LevelList copy(Document2 document) {
      LevelList copy;
      try {
         copy = (LevelList)this.clone();
      } catch (CloneNotSupportedException exception) {
         throw new IllegalStateException(exception);
      }

      copy.levels = new ArrayList<Font>(this.levels.size());
      for (Font level : this.levels) {
         ByteUtil.addItem(copy.levels, level.copyWithDocument(document));
      }

      return copy;
   }

   public int getCount() {
      return this.levels.size();
   }

   @Override
   public Iterator<Font> iterator() {
      return this.levels.iterator();
   }

   public LevelList(Document2 document, int listType) {
      int count = getLevelCount(listType);
      this.levels = new ArrayList<Font>(count);

      for(int index = 0; index < count; ++index) {
         ByteUtil.addItem(this.levels, new Font(document, index));
      }

   }
}
