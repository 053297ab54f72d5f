/*
 * Evaluates a pivot-style cell reference token against a RowFilter taken from the calculator's
 * context, and caches the outcome in a GraphicsState held by the token. withFormat first returns
 * any cached result. Otherwise it reads a span index from the token bytes and takes one of two
 * paths, chosen by the filter's hidden flag. One path steps through a chain of filter levels by
 * narrowing the data source's rows; the other resolves an aggregate field through row and column
 * views. Both paths briefly rewrite shared data source state around a nested decodeBytes call and
 * restore it afterwards, and both build their final value with ByteUtil.buildFilteredRows and
 * ByteUtil.createResult.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class ArrayRefFunction extends CellRefToken {
  @Override
  public Formattable withFormat(CellCalculator arrayAdapter) {
    GraphicsState deviceContext = this.cache;
    if (deviceContext != null) {
      Formattable cached = deviceContext.current;
      if (cached != null) {
        return cached;
      }
    } else {
      this.cache = new GraphicsState();
    }
    // The span index is read two bytes past the token's offset. It selects an entry both in a
    // filter's fields and in the data source's property entries.
    int spanIndex = ByteUtil.spanIndex(this.data, this.offset + 2);
    Object obj = arrayAdapter.context.frame.source;
    Formattable result = null;
    // Without a source frame object there is nothing to evaluate against, so the cache is cleared
    // and null is returned at the end of the method.
    if (obj != null) {
      RowFilter pivotViewRenderer = (RowFilter) obj;
      // Hidden filters walk the filter chain: filterIndex says which level applies, and
      // filteredRows holds the rows that survived the earlier levels.
      if (pivotViewRenderer.hidden) {
        GraphicsState deviceContext2 = this.cache;
        AbstractRecord dataSource = pivotViewRenderer.sheet.dataSource;
        Formattable filteredResult;
        // Falls back to EmptyValue when there are no properties or no filters, or when filterIndex
        // is already past the last filter.
        if (dataSource.properties != null) {
          FilterCollection filters = dataSource.filters;
          if (filters != null && dataSource.filterIndex < filters.getCount()) {
            AbstractRecord source = pivotViewRenderer.sheet.dataSource;
            ArrayList rows = source.filteredRows;
            FilterCollection collection = source.filters;
            int filterIndex = source.filterIndex;
            // Every level but the last narrows the rows and evaluates the filter's own data one
            // level deeper; the last level turns its rows into the result directly.
            if (filterIndex < collection.getCount() - 1) {
              StaffNameFormatter filter = collection.get(filterIndex);
              int nextIndex = filterIndex + 1;
              ArrayList matchedRows = new ArrayList<>();
              SpanRecord span = filter.fields.items.get(spanIndex);
              // A row is kept when any match entry agrees: with entries (field 2, value 5) and
              // (field 2, value 7), rows whose values[2] is 5 or 7 survive. Each compared row
              // value must be an Integer.
              for (int r = 0; r < rows.size(); r++) {
                DataRow row = (DataRow) rows.get(r);
                MatchList matches = span.matches();
                int count = matches.getCount();
                boolean found = false;
                for (int m = 0; m < count; m++) {
                  MatchEntry entry = matches.get(m);
                  // Masking keeps the field index within 0..65535, so a stored -1 reads as slot
                  // 65535 rather than a negative index.
                  if (((Integer) row.values[entry.fieldIndex & 0xffff]).intValue()
                      == entry.value) {
                    found = true;
                    break;
                  }
                }
                if (found) {
                  matchedRows.add(row);
                  matchedRows.size();
                }
              }
              // Evaluate with the next filter level applied, then restore the previous state.
              AbstractRecord target = pivotViewRenderer.sheet.dataSource;
              // decodeBytes sees the narrowed rows and the next filter index only for the length
              // of this call. The saved index and row list are written back straight after, so
              // later evaluations start from the same level.
              target.filterIndex = nextIndex;
              target.filteredRows = matchedRows;
              filteredResult = pivotViewRenderer.decodeBytes(filter.data, arrayAdapter);
              AbstractRecord restored = pivotViewRenderer.sheet.dataSource;
              restored.filterIndex = filterIndex;
              restored.filteredRows = rows;
            } else {
              // Uses the same matching as the other branch, but against the last filter, whose
              // rows feed the result instead of a further level.
              SpanRecord span = collection.get(filterIndex).fields.items.get(spanIndex);
              ArrayList matchedRows = new ArrayList<>();
              for (int r = 0; r < rows.size(); r++) {
                DataRow row = (DataRow) rows.get(r);
                MatchList matches = span.matches();
                int count = matches.getCount();
                boolean found = false;
                for (int m = 0; m < count; m++) {
                  MatchEntry entry = matches.get(m);
                  if (((Integer) row.values[entry.fieldIndex & 0xffff]).intValue()
                      == entry.value) {
                    found = true;
                    break;
                  }
                }
                if (found) {
                  matchedRows.add(row);
                  matchedRows.size();
                }
              }
              SheetContext sheetContext = pivotViewRenderer.sheet;
              CellState pivotFieldItem =
                  sheetContext.pivotItems.table.findState(
                      sheetContext.dataSource.properties.getIndex());
              // These one-element arrays act as out-parameters: they are read back after
              // buildFilteredRows and passed to createResult as the count and the flag.
              int[] counts = {0};
              boolean[] flags = {false};
              ArrayList resultRows =
                  ByteUtil.buildFilteredRows(
                      matchedRows,
                      false,
                      pivotFieldItem,
                      pivotViewRenderer.skipFlags,
                      0,
                      pivotViewRenderer.sheet.dataSource,
                      counts,
                      flags);
              // Kind 0 is used here, whereas the aggregate path uses the kind of the looked-up
              // field item.
              filteredResult = ByteUtil.createResult(0, counts[0], resultRows, flags[0]);
            }
          } else {
            filteredResult = EmptyValue.INSTANCE;
          }
        } else {
          filteredResult = EmptyValue.INSTANCE;
        }
        deviceContext2.current = filteredResult;
      } else {
        // Non-hidden filters resolve an aggregate: the span index picks a property entry, and the
        // low 16 bits of that entry's index name a child field of the data source.
        GraphicsState deviceContext3 = this.cache;
        CacheField properties = pivotViewRenderer.sheet.dataSource.properties;
        if (properties != null && spanIndex < properties.entries.size()) {
          SpanRecord aggregateResult =
              (SpanRecord) pivotViewRenderer.sheet.dataSource.properties.entries.get(spanIndex);
          // A child index outside the children list yields EmptyValue.
          if ((aggregateResult.index & 65535)
              < pivotViewRenderer.sheet.dataSource.children.size()) {
            int i = aggregateResult.index & 65535;
            CacheField field;
            // A field at or past the skipFlags length that exists and reports present is swapped
            // in as the data source's properties for the decodeBytes call. The saved field is
            // restored afterwards.
            if (i >= pivotViewRenderer.skipFlags.length
                && (field = (CacheField) pivotViewRenderer.sheet.dataSource.children.get(i))
                    != null
                && field.isPresent()) {
              // Evaluate against the referenced field, then restore the current one.
              AbstractRecord dataSource = pivotViewRenderer.sheet.dataSource;
              CacheField saved = dataSource.properties;
              dataSource.properties = field;
              result = pivotViewRenderer.decodeBytes(field.data, arrayAdapter);
              pivotViewRenderer.sheet.dataSource.properties = saved;
            } else {
              CacheField targetField =
                  (CacheField)
                      pivotViewRenderer.sheet.dataSource.children.get(
                          aggregateResult.index & 65535);
              ArrayList rowRefs = pivotViewRenderer.rowRefs;
              // Which views are used depends on which of rowRefs and colRefs are set: both, only
              // columns, or only rows. When neither is set, the result is EmptyValue.
              if (rowRefs != null && pivotViewRenderer.colRefs != null) {
                // When both lists are set but sumIndex or targetCol is out of range, result keeps
                // its initial null, and that null is cached and returned.
                if (pivotViewRenderer.sumIndex < rowRefs.size()
                    && pivotViewRenderer.targetCol < pivotViewRenderer.colRefs.size()) {
                  ColumnView rowView =
                      (ColumnView) pivotViewRenderer.rowRefs.get(pivotViewRenderer.sumIndex);
                  ColumnView colView =
                      (ColumnView) pivotViewRenderer.colRefs.get(pivotViewRenderer.targetCol);
                  new ArrayList<>();
                  // The field's axis decides the filtering. Axis 1 passes the row view, mode 1 and
                  // the row fields; any other axis passes the column view, mode 2 and the column
                  // fields, while the records still come from the row view.
                  ArrayList filtered =
                      pivotViewRenderer.sheet.pivotItems.table.findState(
                                      aggregateResult.index & 65535)
                                  .axis
                              == 1
                          ? pivotViewRenderer.filterRow(
                              rowView.records,
                              rowView,
                              pivotViewRenderer.mode == 1,
                              pivotViewRenderer.sheet.pivotItems.rowFields)
                          : pivotViewRenderer.filterRow(
                              rowView.records,
                              colView,
                              pivotViewRenderer.mode == 2,
                              pivotViewRenderer.sheet.pivotItems.colFields);
                  // A null from filterRow is reported as EmptyValue.
                  if (filtered == null) {
                    result = EmptyValue.INSTANCE;
                  } else {
                    CellState pivotFieldItem =
                        pivotViewRenderer.sheet.pivotItems.table.findState(targetField.getIndex());
                    int[] counts = {0};
                    boolean[] flags = {false};
                    ArrayList resultRows =
                        ByteUtil.buildFilteredRows(
                            filtered,
                            false,
                            pivotFieldItem,
                            pivotViewRenderer.skipFlags,
                            pivotFieldItem.getKind(),
                            pivotViewRenderer.sheet.dataSource,
                            counts,
                            flags);
                    result =
                        ByteUtil.createResult(
                            pivotFieldItem.getKind(), counts[0], resultRows, flags[0]);
                  }
                }
              } else {
                ArrayList colRefs;
                if (pivotViewRenderer.rowRefs == null
                    && (colRefs = pivotViewRenderer.colRefs) != null) {
                  // Only a column view is available here, so both the record list and the view
                  // come from colRefs at targetCol.
                  if (pivotViewRenderer.targetCol >= colRefs.size()) {
                    result = EmptyValue.INSTANCE;
                  } else {
                    ColumnView colView =
                        (ColumnView) pivotViewRenderer.colRefs.get(pivotViewRenderer.targetCol);
                    ArrayList filtered =
                        pivotViewRenderer.filterRow(
                            colView.records,
                            colView,
                            pivotViewRenderer.mode == 2,
                            pivotViewRenderer.sheet.pivotItems.colFields);
                    if (filtered == null) {
                      result = EmptyValue.INSTANCE;
                    } else {
                      CellState pivotFieldItem =
                          pivotViewRenderer.sheet.pivotItems.table.findState(
                              targetField.getIndex());
                      int[] counts = {0};
                      boolean[] flags = {false};
                      ArrayList resultRows =
                          ByteUtil.buildFilteredRows(
                              filtered,
                              false,
                              pivotFieldItem,
                              pivotViewRenderer.skipFlags,
                              pivotFieldItem.getKind(),
                              pivotViewRenderer.sheet.dataSource,
                              counts,
                              flags);
                      result =
                          ByteUtil.createResult(
                              pivotFieldItem.getKind(), counts[0], resultRows, flags[0]);
                    }
                  }
                } else {
                  ArrayList rowList = pivotViewRenderer.rowRefs;
                  // This is the rows-only case, with the sumIndex bounds check folded into the
                  // condition; an out-of-range index gives EmptyValue.
                  if (rowList != null
                      && pivotViewRenderer.colRefs == null
                      && pivotViewRenderer.sumIndex < rowList.size()) {
                    ColumnView rowView =
                        (ColumnView) pivotViewRenderer.rowRefs.get(pivotViewRenderer.sumIndex);
                    ArrayList filtered =
                        pivotViewRenderer.filterRow(
                            rowView.records,
                            rowView,
                            pivotViewRenderer.mode == 1,
                            pivotViewRenderer.sheet.pivotItems.rowFields);
                    if (filtered != null) {
                      CellState pivotFieldItem =
                          pivotViewRenderer.sheet.pivotItems.table.findState(
                              targetField.getIndex());
                      int[] counts = {0};
                      boolean[] flags = {false};
                      ArrayList resultRows =
                          ByteUtil.buildFilteredRows(
                              filtered,
                              false,
                              pivotFieldItem,
                              pivotViewRenderer.skipFlags,
                              pivotFieldItem.getKind(),
                              pivotViewRenderer.sheet.dataSource,
                              counts,
                              flags);
                      result =
                          ByteUtil.createResult(
                              pivotFieldItem.getKind(), counts[0], resultRows, flags[0]);
                    } else {
                      result = EmptyValue.INSTANCE;
                    }
                  } else {
                    result = EmptyValue.INSTANCE;
                  }
                }
              }
            }
          } else {
            result = EmptyValue.INSTANCE;
          }
        } else {
          result = EmptyValue.INSTANCE;
        }
        // Every branch of the aggregate path lands here, so EmptyValue and null outcomes are
        // cached as well.
        deviceContext3.current = result;
      }
      // Both paths store their value in the cache, so the method returns it through the cache
      // rather than a local.
      return this.cache.current;
    }
    this.cache.current = null;
    return null;
  }

  public ArrayRefFunction(byte[] bArr, int i) {
    super(bArr, i, 6);
  }
}
