/*
 * Holds a chart's Series list, inherited from ItemList15, and answers lookups over it by depth
 * level and type code. Some lookups scan in stored order (findItem, countItems, findMarked,
 * countMarked). Others first sort a copy with SeriesComparator (filterItems, getItemAt,
 * indexOfItem), so the positions they return follow comparator order, not storage order. New
 * series enter through createElement or addItem, which both append to items and tie the series to
 * the owning PlotContext. headerBox and footerBox back the header and footer the interface asks
 * for.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AxisData extends ItemList15<Series> implements IndexTitleTemplate {
   public boolean changed = false;
   public ArrayList rows[];
   public ArrayList columns[];
   public ArrayList stash;
   public ArrayList extras;
   public boolean dirty = false;
   public ArrayList pending = new ArrayList();
   public PlotContext owner;
   public ItemList24 headerBox;
   public ItemList24 footerBox;

   /**
    * Returns the first series in stored order whose type equals type and whose depth level equals
    * depth. Returns null when none matches or the list is empty.
    */
   public Series findItem(int depth, int type) {
      Iterator iterator = this.iterator();

      Series found;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         found = (Series)iterator.next();
      } while(found.type != type || depth != found.getDepthLevel());

      return found;
   }

   /**
    * Walks the SeriesComparator-sorted copy, so the result keeps that order. A series is kept when
    * matchesAnyType accepts types and its depth level equals depth. getItemAt indexes into this
    * order.
    */
   public List filterItems(int depth, int[] types) {
      ArrayList sorted = this.sortedItems();
      ArrayList result = new ArrayList();
      Iterator iterator = sorted.iterator();

      while(iterator.hasNext()) {
         Series node = (Series)iterator.next();
         if (node.matchesAnyType(types) && node.getDepthLevel() == depth) {
            result.add(node);
         }
      }

      return result;
   }

   public int countItems(int depth, int type) {
      Iterator iterator = this.iterator();
      int count = 0;

      while(iterator.hasNext()) {
         Series node = (Series)iterator.next();
         if (node.type == type && depth == node.getDepthLevel()) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Same scan as findItem with the type fixed at 14; null when nothing matches.
    */
   public Series findMarked(int depth) {
      Iterator iterator = this.iterator();

      Series found;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         Series node = (Series)iterator.next();
         found = node;
      } while(!(found.type == 14) || depth != found.getDepthLevel());

      return found;
   }

   public int countMarked(int depth) {
      Iterator iterator = this.iterator();
      int count = 0;

      while(iterator.hasNext()) {
         Series node = (Series)iterator.next();
         if (node.type == 14 && depth == node.getDepthLevel()) {
            ++count;
         }
      }

      return count;
   }

   /**
    * Sorts a new list, so the stored order of items is left untouched.
    */
   public ArrayList sortedItems() {
      ArrayList result = new ArrayList();
      result.addAll(this.items);
      Collections.sort(result, new SeriesComparator());
      return result;
   }

   /**
    * Reads the owner's childList, not this list. Children are taken in SeriesComparator order, and
    * each child's shapes are sorted with FitResultComparator and appended as one block, so the
    * shapes of one child stay together.
    */
   public ArrayList allSortedItems() {
      ArrayList result = new ArrayList();
      ArrayList childNodes = this.owner.childList.sortedItems();

      for(int index = 0; index < childNodes.size(); ++index) {
         ItemList15 shapes = ((Series)childNodes.get(index)).shapes;
         ArrayList sorted = new ArrayList();
         sorted.addAll(shapes.items);
         Collections.sort(sorted, new FitResultComparator());
         result.addAll(sorted);
      }

      return result;
   }

   /**
    * Gathers the shapes of every series whose selected flag is false, in stored series order and
    * then shape order. collectFlagged does the same for selected series.
    */
   public ArrayList collectUnflagged() {
      ArrayList result = new ArrayList();

      for(int index = 0; index < this.items.size(); ++index) {
         Series node = this.getItem(index);
         if (!node.selected) {
            for(int shapeIndex = 0; shapeIndex < node.shapes.getCount(); ++shapeIndex) {
               result.add(node.shapes.elementAt(shapeIndex));
            }
         }
      }

      return result;
   }

   @Override
   public DrawingProperties createElement(int kind) {
      Series node = new Series(this.owner, this, kind);
      // All three indices take the count before the append, so the first series created gets 0,
      // the next 1, and so on.
      node.prevMode = this.getCount();
      node.layerIndex = this.getCount();
      node.listIndex = this.getCount();
      ByteUtil.appendTo(this.items, node);
      return node;
   }

   public ArrayList collectFlagged() {
      ArrayList result = new ArrayList();

      for(int index = 0; index < this.items.size(); ++index) {
         Series node = this.getItem(index);
         if (node.selected) {
            for(int shapeIndex = 0; shapeIndex < node.shapes.getCount(); ++shapeIndex) {
               result.add(node.shapes.elementAt(shapeIndex));
            }
         }
      }

      return result;
   }

   @Override
   public Series get(int index) {
      return this.items.get(index);
   }

   /**
    * Sorts the link counts of all series in ascending order and returns the last, which is the
    * largest; for counts 2, 5, 3 it returns 5. An empty list makes counts.get(-1) throw.
    */
   public int maxSlotCount() {
      ArrayList counts = new ArrayList();

      for(int index = 0; index < this.getCount(); ++index) {
         counts.add(Integer.valueOf(((Series)this.elementAt(index)).links.getCount()));
      }

      Collections.sort(counts);
      return (Integer)counts.get(counts.size() - 1);
   }

   public int addItem(Series node) {
      // An existing parentList is kept, but document is always reset to this list's owner.
      if (node.parentList == null) {
         node.parentList = this;
      }

      node.document = this.owner;
      ByteUtil.appendTo(this.items, node);
      return this.items.size() - 1;
   }

   /**
    * Returns target's position among the series of the given depth whose type is in types, counted
    * after sorting with SeriesComparator. Returns -1 when target is not among them; matching uses
    * equals.
    */
   public int indexOfItem(Series target, int depth, int[] types) {
      ArrayList matches = new ArrayList();
      Iterator iterator = this.iterator();

      while(iterator.hasNext()) {
         Series node = (Series)iterator.next();
         if (node.getDepthLevel() == depth) {
            int[] typeList = types;
            int typeCount = types.length;
            int typeIndex = 0;

            while(true) {
               if (typeIndex >= typeCount) {
                  break;
               }

               int type = typeList[typeIndex];
               if (node.type == type && node.getDepthLevel() == depth) {
                  matches.add(node);
                  // Stopping at the first matching type means a series listed under several types
                  // is added once.
                  break;
               }

               ++typeIndex;
            }
         }
      }

      if (matches.size() > 0) {
         Collections.sort(matches, new SeriesComparator());

         for(int index = 0; index < matches.size(); ++index) {
            if (target.equals((Series)matches.get(index))) {
               return index;
            }
         }
      }

      return -1;
   }

   /**
    * rows and columns stay null until their setters are called. The header and footer boxes start
    * with no owner node.
    */
   public AxisData(PlotContext owner) {
      this.owner = owner;
      this.headerBox = new ItemList24((SettingNode)null);
      this.footerBox = new ItemList24((SettingNode)null);
      this.extras = new ArrayList();
      this.stash = new ArrayList();
   }

   public Series getItemAt(int position, int depth, int[] types) {
      ArrayList matches = (ArrayList)this.filterItems(depth, types);
      // position indexes filterItems' sorted result; past its end the method returns null.
      return matches.size() > position ? (Series)matches.get(position) : null;
   }

   public void setExtras(ArrayList extras) {
      this.extras = extras;
   }

   public void setColumns(ArrayList[] columns) {
      this.columns = columns;
   }

   public void setStash(ArrayList stash) {
      this.stash = stash;
   }

   public void setRows(ArrayList[] rows) {
      this.rows = rows;
   }

   public Series getItem(int index) {
      return this.items.get(index);
   }

   public Series getSeries(int index) {
      return getItem(index);
   }

   public ArrayList getExtras() {
      return this.extras;
   }

   public ArrayList getStash() {
      return this.stash;
   }

   public ArrayList[] getColumns() {
      return this.columns;
   }

   public ArrayList[] getRows() {
      return this.rows;
   }

   public ArrayList getItems() {
      return this.items;
   }

   @Override
   public ItemList9 getHeader() {
      return this.headerBox;
   }

   @Override
   public DrawingProperties elementAt(int index) {
      return (Series)this.items.get(index);
   }

   @Override
   public ItemList9 getFooter() {
      return this.footerBox;
   }
}
