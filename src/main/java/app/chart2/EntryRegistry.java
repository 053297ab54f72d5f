/*
 * Keeps, for each sheet name, a list of LabelGroups, each pairing a cell reference with the values
 * its resolvers produced. addEntry resolves every resolver against the cell and then replaces,
 * adds or removes that cell's group. removeEntry walks the sheet's other groups and refreshes the
 * label data of their grid cells wherever one of their resolvers applies to the given cell.
 * Iterators that are Callbacks are disposed in finally blocks.
 */
package app.chart2;

import app.collections2.IndexedItemList;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;

public class EntryRegistry
{
  public LookupMap<String, IndexedItemList<LabelGroup>> entries;

  /**
   * Resolvers run first. A null resolver list leaves rlist null, which removes an existing group,
   * or for a new cell stores a group with null resolvers.
   */
  public final void addEntry(String sheetName, CellReference2 cell, IndexedItemList<ValueResolver> resolvers) {
    LabelGroup matchedGroup = null;

    ResizableArray rlist;
    if (resolvers != null) {
      rlist = new ResizableArray<>();
      ObjectIterator<ValueResolver> resolverIterator = resolvers.objectIterator();
      try {
        while (resolverIterator.hasNext()) {
          rlist.appendItem(resolverIterator.next().resolve(cell));
        }
      } finally {
        if (ObjectConverter.isOfType(resolverIterator, Callback.class)) {
          resolverIterator.dispose();
        }
      }
    } else {
      rlist = null;
    }

    // Only the first group whose reference is the same cell is matched.
    if (this.entries.containsKey(sheetName)) {
      ObjectIterator<LabelGroup> groups = this.entries.get(sheetName).objectIterator();
      try {
        while (groups.hasNext()) {
          LabelGroup group = groups.next();
          if (group.reference.sameCell(cell)) {
            matchedGroup = group;
            break;
          }
        }
      } finally {
        if (ObjectConverter.isOfType(groups, Callback.class)) {
          groups.dispose();
        }
      }
    }

    if (matchedGroup != null) {
      // A null or empty result deletes the existing group; otherwise its resolver values are
      // replaced.
      if (rlist == null || rlist.size == 0)
        this.entries.get(sheetName).removeItem(matchedGroup);
      else
        matchedGroup.resolvers = rlist;
    }
    else {
      // A new cell appends a group, creating the sheet's list the first time that sheet is seen.
      LabelGroup group2 = new LabelGroup(cell, rlist);
      if (this.entries.containsKey(sheetName))
        this.entries.get(sheetName).appendItem(group2);
      else {
        ResizableArray<LabelGroup> list = new ResizableArray<>();
        list.appendItem(group2);
        this.entries.put(sheetName, list);
      }
    }
  }
  public Tagged5 owner;


  public final void removeEntry(String sheetName, CellReference2 cell) {
    if (!this.entries.containsKey(sheetName))
      return;

    ObjectIterator<LabelGroup> groups = this.entries.get(sheetName).objectIterator();
    try {
      while (groups.hasNext()) {
        LabelGroup group = groups.next();
        // Skips the given cell's own group and any group without resolvers.
        if (group.reference.sameCell(cell) || group.resolvers == null)
          continue;

        ObjectIterator<ValueResolver> resolverIterator = group.resolvers.objectIterator();
        try {
          while (resolverIterator.hasNext()) {
            // The loop continues after a match, so one group's cell is refreshed once for every
            // applicable resolver.
            if (resolverIterator.next().isApplicable(cell)) {
              // The cast requires owner to be a SubsystemHolder, and the named sheet must exist.
              CellLookup lookup = ((SubsystemHolder) this.owner).context.sheetCollection.getSheet(sheetName).sheetRows;
              int column = group.reference.column.index;
              int row = group.reference.row.index;
              // References are 1-based and the grid is 0-based. Column 3, row 5 reads getCell(4,
              // 2).
              StyledCell cellProxy = lookup.owner.cellQueue.getCell(row - 1, column - 1);
              // Missing cells, and cells without label data, are skipped.
              LabelSource br = cellProxy != null ? ObjectConverter.castOrNull(cellProxy, StyledCell.class).cellData : null;
              if (br != null) {
                br.refresh();
              }
            }
          }
        } finally {
          if (Callback.class.isInstance(resolverIterator)) {
            resolverIterator.dispose();
          }
        }
      }
    } finally {
      if (ObjectConverter.isOfType(groups, Callback.class)) {
        groups.dispose();
      }
    }
  }

  public EntryRegistry(Tagged5 owner) {
    this.owner = owner;
    this.entries = new LookupMap<>();
  }
}
