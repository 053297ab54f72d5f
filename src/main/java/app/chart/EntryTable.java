/*
 * Keeps a list of CellKey entries, each a book index with a first and last sheet, and looks them
 * up by linear scan. Most lookups return the index of a match or -1. The sheet pairs 65535 and
 * 65534 mark special entries, which findBlankIndex and findEndMarker look for from the end of the
 * list and can append. Appending goes through ByteUtil.addItem.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

// Entry fields are mostly compared as unsigned 16-bit values.
public class EntryTable extends ItemList15<CellKey> {
   public boolean isMatchingEntry(int index, Worksheet sheet) {
      CellKey entry = this.getEntry(index);
      // Needs an entry for this sheet's own workbook, whose first sheet is the sheet's index and
      // which spans only that sheet. The last test compares the raw fields. An index past the end
      // gives a null entry and so false.
      return entry != null && (entry.bookIndex & 0xffff) == sheet.workbook.selfBookIndex && (entry.firstSheet & 0xffff) == sheet.index && entry.firstSheet == entry.lastSheet;
   }

   public int[] findAllIndices(int key, int marker) {
      int target = marker;
      // A marker of -1 is treated as 0xffff, so -1 and 65535 find the same entries.
      if(marker == -1) {
         target = '\uffff';
      }

      ArrayList matches = new ArrayList();

      for(int i = 0; i < this.getCount(); ++i) {
         CellKey entry = this.items.get(i);
         if((entry.bookIndex & 0xffff) == key && target == (entry.firstSheet & 0xffff) && target == (entry.lastSheet & 0xffff)) {
            matches.add(Integer.valueOf(i));
         }
      }

      // Only the 65535 case appends a new entry when nothing matches. Every other marker yields
      // {-1}, so the returned array is never empty.
      if(matches.size() == 0) {
         if(target == '\uffff') {
            CellKey created = new CellKey(key & 0xffff, target & 0xffff, target & 0xffff);
            return new int[]{ByteUtil.addItem(this.items, created)};
         } else {
            return new int[]{-1};
         }
      } else {
         int size = matches.size();
         int[] result = new int[size];

         for(int i = 0; i < size; ++i) {
            result[i] = ((Integer)matches.get(i)).intValue();
         }

         return result;
      }
   }

   public int findBlankIndex(int key, boolean create) {
      int index;
      // Scanning backward means the last of several matching entries is the one returned.
      for(index = this.getCount() - 1; index > -1; --index) {
         CellKey entry = this.items.get(index);
         if((entry.bookIndex & 0xffff) == key && (entry.firstSheet & 0xffff) == 65535 && (entry.lastSheet & 0xffff) == 65535) {
            return index;
         }
      }

      if(create) {
         index = ByteUtil.addItem(this.items, new CellKey(key, 65535, 65535));
      } else {
         index = -1;
      }

      return index;
   }

   public int indexOfEntry(CellKey record) {
      for(int i = this.items.size() - 1; i > -1; --i) {
         // Compares by identity, so a different CellKey with the same fields is not found.
         if(record == this.items.get(i)) {
            return i;
         }
      }

      return -1;
   }

   public int indexOfCell(int key, int marker) {
      if(marker == -1) {
         // Only -1 can append, through findBlankIndex with create set. Every other marker just
         // searches.
         return this.findBlankIndex(key, true);
      } else {
         for(int i = 0; i < this.getCount(); ++i) {
            CellKey entry = this.items.get(i);
            if((entry.bookIndex & 0xffff) == key && marker == (entry.firstSheet & 0xffff) && marker == (entry.lastSheet & 0xffff)) {
               return i;
            }
         }

         return -1;
      }
   }

   public int addEntry(int first, int second, int third) {
      CellKey entry = new CellKey(first, second, third);
      ByteUtil.addItem(this.items, entry);
      // Returns the last position after the add, not the value addItem returns.
      return this.getCount() - 1;
   }

   public int findEndMarker(int key, boolean create) {
      int index;
      for(index = this.getCount() - 1; index > -1; --index) {
         CellKey entry = this.items.get(index);
         // Same search as findBlankIndex, but for the 65534 pair.
         if((entry.bookIndex & 0xffff) == key && (entry.firstSheet & 0xffff) == 65534 && (entry.lastSheet & 0xffff) == 65534) {
            return index;
         }
      }

      if(create) {
         index = ByteUtil.addItem(this.items, new CellKey(key, 65534, 65534));
      } else {
         index = -1;
      }

      return index;
   }

   public CellKey getEntry(int index) {
      return index >= this.items.size()?null:this.items.get(index);
   }

   public int getFirstField(int index) {
      CellKey entry = this.getEntry(index);
      // Returns the raw, unmasked bookIndex, or -1 when the index is past the end.
      return entry != null?entry.bookIndex:-1;
   }

   public int getSecondField(int index, int key) {
      CellKey entry = this.getEntry(index);
      // Gives the first sheet only when the entry's masked book index equals key; otherwise it
      // gives -1.
      return entry != null && (entry.bookIndex & 0xffff) == key?entry.firstSheet:-1;
   }

   public int indexOfExact(int first, int second, int third) {
      for(int i = 0; i < this.getCount(); ++i) {
         CellKey entry = this.items.get(i);
         if((entry.bookIndex & 0xffff) == first && second == (entry.firstSheet & 0xffff) && third == (entry.lastSheet & 0xffff)) {
            return i;
         }
      }

      return -1;
   }

   @Override
   public CellKey get(int index) {
      return this.getEntry(index);
   }

   public int findOrAddExact(int first, int second, int third) {
      for(int i = 0; i < this.getCount(); ++i) {
         CellKey entry = this.items.get(i);
         // Unlike the other lookups, this compares the fields without masking. A new entry is
         // built from the 16-bit masked values, so an argument of -1 is passed to CellKey as
         // 65535.
         if(entry.bookIndex == first && entry.firstSheet == second && entry.lastSheet == third) {
            return i;
         }
      }

      CellKey created = new CellKey(first & '\uffff', second & '\uffff', third & '\uffff');
      ByteUtil.addItem(this.items, created);
      return this.items.size() - 1;
   }

   /** The index of the entry for the same book and sheets as key; -1 when there is none. */
   public int indexOfExtern(CellKey key) {
      return findOrAdd(key.bookIndex & 0xffff, key.firstSheet & 0xffff, key.lastSheet & 0xffff, false);
   }

   public int findOrAdd(int first, int second, int third, boolean create) {
      // The count is read once before the scan, so the loop covers only the entries present at the
      // start.
      int count = this.getCount();

      for(int i = 0; i < count; ++i) {
         CellKey entry = this.items.get(i);
         if((entry.bookIndex & 0xffff) == first && second == (entry.firstSheet & 0xffff) && third == (entry.lastSheet & 0xffff)) {
            return i;
         }
      }

      // When create is false, a miss leaves the list unchanged.
      if(create) {
         CellKey created = new CellKey(first, second, third);
         ByteUtil.addItem(this.items, created);
         return this.getCount() - 1;
      } else {
         return -1;
      }
   }
}
