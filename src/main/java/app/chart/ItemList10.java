/*
 * Keeps the ordered RowInfo fields of one axis of a PivotTable and answers lookups by name, counts
 * of selected fields and axis-wide layout questions. A list starts either empty with a given axis
 * or filled from a record's non-hidden CellEntry2 children. Adding or removing a field clears the
 * owner's refreshHelper. balanceSelection sets each field's marked flag according to the owner's
 * headerStyle.minSize.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class ItemList10 {
   public ItemList10(PivotTable owner, int type) {
      this.owner = owner;
      this.items = new ArrayList();
      this.axis = type;
   }

   /**
    * Builds an axis-0 list. Each kept field's index is its position among all children, hidden
    * ones included, so indices can skip: children [shown, hidden, shown] give fields with indices
    * 0 and 2.
    */
   public ItemList10(PivotTable owner, AbstractRecord record) {
      this.owner = owner;
      this.items = new ArrayList();
      this.axis = 0;
      int fieldCount = 0;
      // A record without children yields an empty list.
      if (record.children != null) {
         fieldCount = record.children.size();
      }

      for (int index = 0; index < fieldCount; index++) {
         if (!((CellEntry2)record.children.get(index)).hidden) {
            RowInfo item = new RowInfo(this);
            item.cacheField = (CellEntry2)record.children.get(index);
            item.index = index;
            ByteUtil.addItem(this.items, item);
         }
      }
   }

   /**
    * Clears the owner's refreshHelper, then removes the first element equal to item, as
    * ArrayList.remove(Object) does.
    */
   public void remove(RowInfo item) {
      this.owner.refreshHelper = null;
      this.items.remove(item);
   }

   /**
    * With fewer than two fields nothing changes. For the first group of minSize values only the
    * first field ends up marked. For the second group every field but the last is marked. Any
    * other value leaves the flags alone. With three fields these give [true, false, false] and
    * [true, true, false].
    */
   public void balanceSelection() {
      int selectedItems = this.size();
      if (selectedItems > 1) {
         for (int index = 0; index < selectedItems; index++) {
            if (this.size() > 1) {
               switch (this.owner.headerStyle.minSize) {
                  case 2:
                  case 3:
                  case 4:
                  case 9:
                  case 10:
                  case 12:
                  case 13:
                  case 14:
                  case 15:
                  case 16:
                  case 18:
                     if (index == 0) {
                        this.get(0).setMarked(true);
                        this.get(1).setMarked(false);
                     } else {
                        ((RowInfo)this.items.get(index)).setMarked(false);
                     }
                     break;
                  case 5:
                  case 6:
                  case 7:
                  case 8:
                  case 11:
                     if (index == this.size() - 1) {
                        ((RowInfo)this.items.get(index)).setMarked(false);
                        // At the last index the field before it is marked again; earlier
                        // iterations already marked it.
                        this.get(index - 1).setMarked(true);
                     } else {
                        ((RowInfo)this.items.get(index)).setMarked(true);
                     }
                     break;
                  default:
                     break;
               }
            }
         }
      }
   }

   public int size() {
      return this.items.size();
   }

   public RowInfo get(int index) {
      return (RowInfo)this.items.get(index);
   }

   public RowInfo findByName(String name) {
      if (name == null) {
         return null;
      } else {
         // Returns the first match. Fields with a null name are skipped, and a null or unmatched
         // name gives null.
         for (RowInfo info : (ArrayList<RowInfo>)this.items) {
            if (info.getName() != null && CellsUtils.compareIgnoreCase(info.getName(), name)) {
               return info;
            }
         }

         return null;
      }
   }

   public RowInfo findByNameIgnoreCase(String name) {
      if (name == null) {
         return null;
      } else {
         // Both sides are uppercased with the default locale, unlike findByName, which leaves the
         // comparison to CellsUtils.compareIgnoreCase.
         String upperName = name.toUpperCase();

         for (RowInfo info : (ArrayList<RowInfo>)this.items) {
            if (info.getName() != null && info.getName().toUpperCase().equals(upperName)) {
               return info;
            }
         }

         return null;
      }
   }

   /**
    * Recounts the selected flags on every call.
    */
   public int countSelected() {
      int selectedItems = 0;

      for (int index = 0; index < this.items.size(); index++) {
         if (((RowInfo)this.items.get(index)).selected) {
            selectedItems++;
         }
      }

      return selectedItems;
   }

   /** Whether a field before the last of the axis is laid out in outline form without being compact. */
   public boolean hasLinkedItem() {
      for (int index = 0; index < this.items.size() - 1; index++) {
         RowInfo item = (RowInfo)this.items.get(index);
         if (item.isOutline() && !item.isCompact()) {
            return true;
         }
      }

      return false;
   }

   /** Marks the fields for a new layout of the axis, as balanceSelection does. */
   public void reset() {
      this.balanceSelection();
   }

   /** Whether a field of the axis inserts a blank line after its items, so one comes before the grand total. */
   public boolean hasBlankLineAfterTotals() {
      for (int index = 0; index < this.items.size(); index++) {
         if (((RowInfo)this.items.get(index)).insertsBlankLine()) {
            return true;
         }
      }
      return false;
   }

   /**
    * getField, getFieldCount, getCount and getItemCount only delegate to get and size.
    */
   public RowInfo getField(int index) {
      return this.get(index);
   }

   public int getFieldCount() {
      return this.size();
   }

   public int getCount() {
      return this.size();
   }

   public int getItemCount() {
      return this.size();
   }

   public boolean hasRows() {
      return this.size() != 0;
   }

   /** The index the next field added gets. */
   public int nextIndex() {
      return this.size();
   }

   /** Adds a field to this axis; the table's layout is built anew. */
   public void add(RowInfo field) {
      this.owner.refreshHelper = null;
      ByteUtil.addItem(this.items, field);
   }

   /**
    * RowInfo entries in axis order; the list is raw, so reads cast each element.
    */
   public ArrayList items;
   public PivotTable owner;
   /** The axis the fields stand on: 1 rows, 2 columns, 4 pages, 8 data, 0 all fields. */
   public int axis;
   public int selectedCount;
}
