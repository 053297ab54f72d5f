/*
 * Keeps a set of grid cells, each a row paired with a column key, in two forms. Single cells are
 * grouped by column in a sorted key array, with a sorted row list per column. Larger areas are
 * CellRect spans, kept ordered by first row. add clears the single cells a new span covers and
 * hands the span to insertSpan, which drops it if an existing span holds it, replaces spans it
 * holds, and merges it with touching spans of equal width or height. addPoint stores a lone cell,
 * or turns a run of at least five adjacent cells in one column (or, once enough columns are
 * stored, in one row) into a span.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.Arrays;

public class IntervalSet {

  /**
   * Column keys in ascending order; only the first size entries are live. Keys are cast to short,
   * so a column key is kept in 16 bits.
   */
  public short[] keys;
  /**
   * Parallel to keys: rows[i][0] holds the count c of rows stored for keys[i], and rows[i][1..c]
   * holds those rows ascending with no duplicates. That is why every binary search here runs over
   * 1..c+1. Slots past c are spare capacity.
   */
  public int[][] rows;
  /**
   * Number of live columns in keys and rows.
   */
  public int size;
  /**
   * Rectangles, with the first spanCount entries live. insertSpan places each new one before the
   * first span with a larger firstRow, and the scans in addPoint, containsValue and containsRange
   * stop early on that order.
   */
  public CellRect[] spans;
  public int spanCount;

  /**
   * Single-cell spans go to addPoint. Otherwise stored cells inside the rectangle are removed
   * first, so those cells are then held only by the span, and the result is insertSpan's.
   */
  public boolean add(CellRect span) {
    if (span.isPoint()) {
      return addPoint(span.firstRow, span.firstCol);
    }
    // Skips the point cleanup when no stored key falls inside the span's column range.
    if (size > 0 && keys[0] <= span.lastCol
        && keys[size - 1] >= span.firstCol) {
      int index = Arrays.binarySearch(keys, 0, size,
          (short) span.firstCol);
      // Single-column span: only the column equal to firstCol can hold covered cells.
      if (span.isSingleKey()) {
        if (index >= 0) {
          int[] ys = rows[index];
          // A one-row column is dropped whole when its row is covered. A longer column loses only
          // the positions from firstRow through lastRow, found by two binary searches where the
          // second starts at the first's position.
          if (ys[0] == 1) {
            if (span.coversRow(ys[1])) {
              size--;
              System.arraycopy(keys, index + 1, keys, index, size - index);
              System.arraycopy(rows, index + 1, rows, index, size - index);
            }
          }
          else if (ys[1] <= span.lastRow && ys[ys[0]] >= span.firstRow) {
            int rs = Arrays.binarySearch(ys, 1, ys[0] + 1,
                span.firstRow);
            int re;
            if (rs < 0) {
              rs = -rs - 1;
              re = Arrays.binarySearch(ys, rs,
                  Calculations.linearOffsetSum(ys[0], rs, 1, rs),
                  span.lastRow);
            }
            else {
              // The upper bound rs + ys[0] - rs + 1 works out to ys[0] + 1, the end of the live
              // rows.
              re = Arrays.binarySearch(ys, rs + 1,
                  rs + ys[0] - rs + 1, span.lastRow);
            }
            // re becomes the exclusive end for removeFromRow: a miss gives the insertion point, a
            // hit the slot after lastRow. Example: rows 3,5,8,9 with span rows 5..8 give rs=2 and
            // re=3+1=4, leaving 3,9.
            if (re < 0) {
              removeFromRow(index, rs, -re - 1);
            }
            else {
              removeFromRow(index, rs, re + 1);
            }
          }
        }
      }
      else {
        // Multi-column span: walks every stored column from the first key at or after firstCol up
        // to lastCol. Once the first column is dropped, kept columns are compacted down to p; p
        // stays -1 while nothing has been dropped.
        if (index < 0) {
          index = -index - 1;
        }
        int p = -1;
        boolean removal = span.isRemoval();
        for (; index < size; index++) {
          if (keys[index] > span.lastCol) {
            break;
          }
          int[] ys = rows[index];
          if (ys[0] == 1) {
            if (span.coversRow(ys[1])) {
              if (p < 0) {
                p = index;
              }
              continue;
            }
          }
          else if (ys[1] >= span.firstRow && ys[ys[0]] <= span.lastRow) {
            // the whole row lies inside the span
            if (p < 0) {
              p = index;
            }
            continue;
          }
          else if (ys[1] <= span.lastRow && ys[ys[0]] >= span.firstRow) {
            int rs = Arrays.binarySearch(ys, 1, ys[0] + 1,
                span.firstRow);
            // In removal mode only the row equal to firstRow is erased from a partly covered
            // column; otherwise every row from firstRow to lastRow is removed.
            if (removal) {
              if (rs > -1) {
                eraseValue(index, rs);
              }
            }
            else {
              int re;
              if (rs < 0) {
                rs = -rs - 1;
                re = Arrays.binarySearch(ys, rs,
                    Calculations.linearOffsetSum(ys[0], rs, 1, rs),
                    span.lastRow);
              }
              else {
                re = Arrays.binarySearch(ys, rs + 1,
                    rs + ys[0] - rs + 1, span.lastRow);
              }
              if (re < 0) {
                re = -re - 1;
              }
              else {
                re++;
              }
              removeFromRow(index, rs, re);
            }
          }
          // A kept column moves into the compaction slot left by dropped ones.
          if (p > -1) {
            keys[p] = keys[index];
            rows[p] = ys;
            p++;
          }
        }
        // The loop stopped at a key past lastCol, so the untouched tail is shifted down to p in
        // one copy; size briefly holds the tail length.
        if (p > -1 && index < size) {
          size -= index;
          System.arraycopy(keys, index, keys, p, size);
          System.arraycopy(rows, index, rows, p, size);
          p += size;
        }
        if (p > -1) {
          size = p;
        }
      }
    }
    // Also reached when no stored column overlaps the span.
    return insertSpan(span);
  }

  /**
   * Returns false when the cell is already held, as a point or inside a span; otherwise stores it
   * as a point or as part of a new span.
   */
  public boolean addPoint(int row, int key) {
    // With no stored columns, a cell directly above or below a single-column span at the same key
    // extends that span instead. insertSpan then replaces the old span, which the extension
    // covers. Only the first such neighbour is used.
    if (size < 1) {
      if (spanCount > 0) {
        boolean none = true;
        CellRect expansion = CellRect.EMPTY;
        for (int i = 0; i < spanCount; i++) {
          CellRect span = spans[i];
          if (span.firstRow > row) {
            if (none == false || span.firstRow != row + 1
                || !span.isSingleKey() || span.firstCol != key) {
              break;
            }
            expansion = CellRect.of(row, key, span.lastRow, key);
            none = false;
            continue;
          }
          if (span.lastRow >= row && span.firstCol <= key
                  && span.lastCol >= key) {
            return false;
          }
          if (none && span.lastRow == row - 1 && span.isSingleKey()
              && span.firstCol == key) {
            expansion = CellRect.of(span.firstRow, key, row, key);
            none = false;
          }
        }
        if (none == false) {
          return insertSpan(expansion);
        }
      }
      // First use allocates four columns; rows[0] is reused when an earlier column array is still
      // present.
      if (keys == null) {
        rows = new int[(keys = new short[4]).length][];
      }
      size = 1;
      keys[0] = (short) key;
      if (rows[0] == null) {
        rows[0] = new int[4];
      }
      rows[0][0] = 1;
      rows[0][1] = row;
      return true;
    }
    short k = (short) key;
    int index = Arrays.binarySearch(keys, 0, size, k);
    if (index > -1) {
      int[] ys = rows[index];
      int c = ys[0];
      int oldSize = c + 1;
      int pos = Arrays.binarySearch(ys, 1, oldSize, row);
      if (pos > -1) {
        return false;
      }
      // p is where row belongs in the column, counted from 1 after the count slot.
      int p = -pos - 1;
      int bs = p;
      int es = p;
      // bs walks back over rows row-1, row-2 and so on just before p, and es walks forward over
      // row+1, row+2 and so on. Together ys[bs..es) are the stored neighbours forming one vertical
      // run with row.
      if (p > 1) {
        int x = row - 1;
        int q = p - 1;
        if (ys[q] == x) {
          do {
            if (--q <= 0) {
              break;
            }
            x--;
          } while (ys[q] == x);
        }
        bs = q + 1;
      }
      if (p <= c) {
        int x = row + 1;
        if (ys[p] == x) {
          for (es = p + 1; es <= c; es++) {
            x++;
            if (ys[es] != x) {
              break;
            }
          }
        }
      }
      // Four or more neighbours make a run of at least five cells, which becomes a span. Example:
      // rows 5,6,7,9 plus row 8 give p=4, bs=1, es=5, so rows 5..9 become a span and removeFromRow
      // drops the emptied column.
      if (es - bs >= 4) {
        // read the run's ends before the row is compacted
        CellRect run = CellRect.of((bs != p) ? ys[bs] : row, key,
            (es != p) ? ys[es - 1] : row, key);
        removeFromRow(index, bs, es);
        return insertSpan(run);
      }
      else if (this.size >= 5) {
        IntStack stack = null;
        int shift = 0;
        if (index > 0 && keys[index - 1] == (short) (key - 1)) {
          stack = new IntStack(4);
          collectBackward(index - 1, (short) (key - 1), row, stack);
          shift = stack.size;
        }
        if (index < size - 1 && keys[index + 1] == (short) (key + 1)) {
          if (stack == null) {
            stack = new IntStack(4);
          }
          collectForward(index + 1, (short) (key + 1), row, stack);
        }
        if (stack != null && stack.size >= 4) {
          // Example: two neighbours on each side give shift=2, stack.size=4 and a span over
          // key-2..key+2. The row is then erased from each neighbour, with stack.items[0]
          // belonging to the nearest left column; one-row neighbours are dropped by compaction
          // through dest.
          CellRect combined = CellRect.of(row, key - shift,
              row, key + stack.size - shift);
          int dest = -1;
          if (shift > 0) {
            int limit = index - shift;
            for (; limit < index; limit++) {
              if (rows[limit][0] == 1) {
                if (dest < 0) {
                  dest = limit;
                }
              }
              else {
                eraseValue(limit, stack.items[index - limit - 1]);
                if (dest > -1) {
                  keys[dest] = keys[limit];
                  rows[dest] = rows[limit];
                  dest++;
                }
              }
            }
            // The key's own column is unchanged, since the row goes into the span, but it still
            // moves down to dest.
            if (dest > -1) {
              keys[dest] = keys[limit];
              rows[dest] = rows[limit];
              dest++;
            }
          }
          int extra = index;
          if (shift < stack.size) {
            extra = stack.size + index - shift;
            for (int j = index + 1; j <= extra; j++) {
              if (rows[j][0] == 1) {
                if (dest < 0) {
                  dest = j;
                }
              }
              else {
                eraseValue(j, stack.items[shift]);
                if (dest > -1) {
                  keys[dest] = keys[j];
                  rows[dest] = rows[j];
                  dest++;
                }
              }
              shift++;
            }
          }
          // Shift the columns after the right neighbours down and fix size.
          if (dest > -1) {
            int e = extra + 1;
            if (e < this.size) {
              for (; e < this.size; e++) {
                keys[dest] = keys[e];
                rows[dest] = rows[e];
                dest++;
              }
            }
            this.size = dest;
          }
          return insertSpan(combined);
        }
      }
      // No run formed: the cell may still lie inside a span; the scan stops at the first span
      // starting below row.
      if (spanCount > 0) {
        for (int i = 0; i < spanCount; i++) {
          CellRect span = spans[i];
          if (span.firstRow > row) {
            break;
          }
          if (span.lastRow >= row && span.firstCol <= key
              && span.lastCol >= key) {
            return false;
          }
        }
      }
      // The count is written before any copy, so a grown array receives the new count too. The
      // array doubles when the count slot plus oldSize rows already fill it.
      ys[0] = oldSize;
      if (oldSize == ys.length) {
        int[] x = new int[ys.length << 1];
        System.arraycopy(ys, 0, x, 0, p);
        if (p < oldSize) {
          System.arraycopy(ys, p, x, p + 1, oldSize - p);
        }
        ys = rows[index] = x;
      }
      else if (p < oldSize) {
        System.arraycopy(ys, p, ys, p + 1, oldSize - p);
      }
      ys[p] = row;
      return true;
    }
    // Key absent: index is the insertion point, so the left neighbour sits at index-1 and the
    // right one at index.
    index = -index - 1;
    // Four stored columns suffice here, because the new cell itself would complete a five-cell row
    // run.
    if (this.size >= 4) {
      int shift = 0;
      IntStack stack = null;
      if (index > 0 && keys[index - 1] == (short) (key - 1)) {
        stack = new IntStack(4);
        collectBackward(index - 1, (short) (key - 1), row, stack);
        shift = stack.size;
      }
      if (index < size && keys[index] == (short) (key + 1)) {
        if (stack == null) {
          stack = new IntStack(4);
        }
        collectForward(index, (short) (key + 1), row, stack);
      }
      if (stack != null && stack.size >= 4) {
        CellRect combined = CellRect.of(row, key - shift,
            row, key + stack.size - shift);
        int p = -1;
        int limit = index;
        if (shift > 0) {
          limit = index - shift;
          for (; limit < index; limit++) {
            int[] ys = rows[limit];
            if (ys[0] == 1) {
              if (p < 0) {
                p = limit;
              }
            }
            else {
              eraseValue(limit, stack.items[index - limit - 1]);
              if (p > -1) {
                keys[p] = keys[limit];
                rows[p] = ys;
                p++;
              }
            }
          }
        }
        // Right neighbours occupy index..limit-1; after this loop limit marks the first untouched
        // column.
        if (shift < stack.size) {
          limit = stack.size + index - shift;
          for (; index < limit; index++) {
            int[] ys = rows[index];
            if (ys[0] == 1) {
              if (p < 0) {
                p = index;
              }
            }
            else {
              eraseValue(index, stack.items[shift]);
              if (p > -1) {
                keys[p] = keys[index];
                rows[p] = ys;
                p++;
              }
            }
            shift++;
          }
        }
        if (p > -1) {
          if (limit < this.size) {
            for (; limit < this.size; limit++) {
              keys[p] = keys[limit];
              rows[p] = rows[limit];
              p++;
            }
          }
          this.size = p;
        }
        return insertSpan(combined);
      }
    }
    if (spanCount > 0) {
      for (int i = 0; i < spanCount; i++) {
        CellRect span = spans[i];
        if (span.firstRow > row) {
          break;
        }
        if (span.lastRow >= row && span.firstCol <= key
            && span.lastCol >= key) {
          return false;
        }
      }
    }
    // Insert a new column at index, doubling keys and rows when full; the new row list starts with
    // room for three rows.
    int oldSize = size;
    if (oldSize == keys.length) {
      int[][] ys = new int[oldSize << 1][];
      short[] x = new short[oldSize << 1];
      if (index > 0) {
        System.arraycopy(keys, 0, x, 0, index);
        System.arraycopy(rows, 0, ys, 0, index);
        if (index < size) {
          System.arraycopy(keys, index, x, index + 1, size - index);
          System.arraycopy(rows, index, ys, index + 1, size - index);
        }
      }
      else {
        System.arraycopy(keys, 0, x, 1, oldSize);
        System.arraycopy(rows, 0, ys, 1, size);
      }
      keys = x;
      rows = ys;
    }
    else if (index < oldSize) {
      System.arraycopy(keys, index, keys, index + 1, oldSize - index);
      System.arraycopy(rows, index, rows, index + 1, size - index);
    }
    size++;
    keys[index] = k;
    int[] ys = rows[index] = new int[4];
    ys[0] = 1;
    ys[1] = row;
    return true;
  }

  /**
   * Removes spans[p..s) by moving everything from s down to p and nulling the freed tail. Example:
   * spanCount=5, p=1, s=3 leaves 3 spans, with old slots 3 and 4 now at 1 and 2.
   */
  public final void shiftSpans(int p, int s) {
    spanCount -= s;
    if (spanCount > 0) {
      System.arraycopy(spans, s, spans, p, spanCount);
    }
    spanCount += p;
    Arrays.fill(spans, spanCount, spanCount + s - p, null);
  }

  /**
   * Removes positions rs through re-1 from the column at index. An re past the count removes to
   * the end, and when that starts at 1 the whole column leaves keys and rows. Example: count 5,
   * rs=2, re=4 copies positions 4..5 to 2..3 and sets the count to 3.
   */
  public final void removeFromRow(int index, int rs, int re) {
    int[] ys = rows[index];
    if (re > ys[0]) {
      if (rs == 1) {
        if (index < --size) {
          System.arraycopy(keys, index + 1, keys, index, size - index);
          System.arraycopy(rows, index + 1, rows, index, size - index);
        }
      }
      else {
        ys[0] = rs - 1;
      }
    }
    else {
      int e = ys[0] - re;
      System.arraycopy(ys, re, ys, rs, e + 1);
      ys[0] = e + rs;
    }
  }

  /**
   * Moves left from endAt while each key is exactly one less than the previous and its column
   * holds row, pushing row's position in each; it stops at the first key gap or missing row.
   */
  public final void collectBackward(int endAt, short keyStart, int row,
      IntStack stack) {
    short key = keyStart;
    int at = endAt;
    while (at > -1 && keys[at] == key) {
      int y = Arrays.binarySearch(rows[at], 1,
          rows[at][0] + 1, row);
      if (y < 0) {
        break;
      }
      stack.push(y);
      key--;
      at--;
    }
  }

  public boolean isEmpty() {
    return size == 0 && spanCount == 0;
  }

  /**
   * True when any column holds row or any span reaches that row, whatever the column.
   */
  public boolean containsValue(int row) {
    if (size > 0) {
      int i = 0;
      for (; i < size; i++) {
        int[] ys = rows[i];
        int y = Arrays.binarySearch(ys, 1, ys[0] + 1, row);
        if (y > -1) {
          return true;
        }
      }
    }
    if (spanCount > 0) {
      for (int i = 0; i < spanCount; i++) {
        CellRect span = spans[i];
        if (span.firstRow > row) {
          return false;
        }
        if (span.lastRow >= row) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Tests the single cell (row, key): first the point column for key, then the spans in firstRow
   * order.
   */
  public boolean containsRange(int row, int key) {
    if (size > 0) {
      int index = Arrays.binarySearch(keys, 0, size, (short) key);
      if (index > -1) {
        int[] ys = rows[index];
        int y = Arrays.binarySearch(ys, 1, ys[0] + 1, row);
        if (y > -1) {
          return true;
        }
      }
    }
    if (spanCount > 0) {
      for (int i = 0; i < spanCount; i++) {
        CellRect span = spans[i];
        if (span.firstRow > row) {
          return false;
        }
        if (span.lastRow >= row && span.firstCol <= key) {
          if (span.lastCol >= key) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Closes the gap at index and nulls the freed last slot.
   */
  public final void removeSpan(int index) {
    if (--spanCount > index) {
      System.arraycopy(spans, index + 1, spans, index,
          spanCount - index);
    }
    spans[spanCount] = null;
  }

  /**
   * Mirror of collectBackward, moving right with keys rising by one.
   */
  public final void collectForward(int startAt, short keyEnd, int row, IntStack stack) {
    short key = keyEnd;
    int at = startAt;
    while (at < size && keys[at] == key) {
      int y = Arrays.binarySearch(rows[at], 1, rows[at][0] + 1, row);
      if (y < 0) {
        break;
      }
      stack.push(y);
      key++;
      at++;
    }
  }

  /**
   * Removes position p and shifts later rows down. The callers shown use it only on columns with
   * more than one row, so the column stays non-empty.
   */
  public final void eraseValue(int index, int p) {
    int[] ys = rows[index];
    if (p < ys[0]) {
      System.arraycopy(ys, p + 1, ys, p, (ys[0] - p));
    }
    ys[0]--;
  }

  /**
   * Adds span to the ordered list unless an existing span holds it. Spans it holds are replaced:
   * the first by span itself, the rest removed by compaction at p. A span with the same rows whose
   * columns touch or overlap, or the same columns whose rows touch or overlap, is merged with it.
   */
  public final boolean insertSpan(CellRect span) {
    if (spanCount < 1) {
      if (spans == null) {
        spans = new CellRect[4];
      }
      spans[0] = span;
      spanCount = 1;
      return true;
    }
    // p is the compaction slot after dropped covered spans, place says span still needs a slot,
    // and pi is the first span starting below span, its ordered insertion point.
    int p = -1;
    boolean place = true;
    int pi = -1;
    for (int i = 0; i < spanCount; i++) {
      CellRect other = spans[i];
      // covered: the span swallows other; merged: the two join into one span
      boolean covered = false;
      CellRect merged = null;
      if (other.firstRow == span.firstRow) {
        if (other.firstCol == span.firstCol) {
          if (other.lastRow == span.lastRow) {
            if (other.lastCol >= span.lastCol) {
              return false;
            }
            covered = true;
          }
          else if (other.lastRow > span.lastRow) {
            if (other.lastCol >= span.lastCol) {
              return false;
            }
          }
          else {
            covered = other.lastCol <= span.lastCol;
          }
        }
        else if (other.firstCol > span.firstCol) {
          if (other.lastRow == span.lastRow) {
            if (other.lastCol <= span.lastCol) {
              covered = true;
            }
            else if (other.firstCol <= span.lastCol + 1) {
              merged = CellRect.of(span.firstRow, span.firstCol,
                  span.lastRow, other.lastCol);
            }
          }
          else {
            covered = other.lastRow < span.lastRow
                && other.lastCol <= span.lastCol;
          }
        }
        else {
          if (other.lastRow != span.lastRow) {
            if (other.lastRow > span.lastRow
                && other.lastCol >= span.lastCol) {
              return false;
            }
          }
          else {
            if (other.lastCol >= span.lastCol) {
              return false;
            }
            if (other.lastCol >= span.firstCol - 1) {
              merged = CellRect.of(span.firstRow, other.firstCol,
                  span.lastRow, span.lastCol);
            }
          }
        }
      }
      else if (other.firstRow > span.firstRow) {
        if (place && pi < 0) {
          pi = i;
        }
        // Other starts lower: it is covered when it fits inside span, and it merges when it has
        // the same columns and starts at most one row past span's end. Example: span rows 0..1
        // cols 0..5 and other rows 2..4 cols 0..5 merge into rows 0..4.
        if (other.lastRow <= span.lastRow) {
          covered = other.firstCol >= span.firstCol
              && other.lastCol <= span.lastCol;
        }
        else if (other.firstRow <= span.lastRow + 1
            && other.firstCol == span.firstCol
            && other.lastCol == span.lastCol) {
          merged = CellRect.of(span.firstRow, span.firstCol,
              other.lastRow, span.lastCol);
        }
      }
      else {
        if (other.lastRow >= span.lastRow) {
          if (other.firstCol <= span.firstCol
              && other.lastCol >= span.lastCol) {
            return false;
          }
        }
        else if (other.lastRow >= span.firstRow - 1
            && other.firstCol == span.firstCol
            && other.lastCol == span.lastCol) {
          merged = CellRect.of(other.firstRow, span.firstCol,
              span.lastRow, span.lastCol);
        }
      }
      // Merging removes other, plus any pending covered slots from p, and restarts the scan at 0
      // with place reset, since the larger span may now hold or touch earlier entries.
      if (merged != null) {
        if (p < 0) {
          removeSpan(i);
        }
        else {
          shiftSpans(p, i + 1);
        }
        span = merged;
        place = true;
        p = -1;
        pi = -1;
        // start over with the merged span
        i = -1;
      }
      else if (covered) {
        // The first covered span gives its slot to span, shifted to pi when span must sit earlier
        // to keep firstRow order. Later covered spans start compaction at p.
        if (place) {
          place = false;
          if (pi > -1) {
            System.arraycopy(spans, pi, spans, pi + 1, i - pi);
            spans[pi] = span;
          }
          else {
            spans[i] = span;
          }
        }
        else if (p < 0) {
          p = i;
        }
      }
      else if (p > -1) {
        spans[p++] = other;
      }
    }
    // No covered slot was reused: insert at pi or append, doubling the array when full.
    if (place) {
      if (pi < 0) {
        if (spanCount == spans.length) {
          CellRect[] ys = new CellRect[spans.length << 1];
          System.arraycopy(spans, 0, ys, 0, spanCount);
          spans = ys;
        }
        spans[spanCount++] = span;
      }
      else {
        if (spanCount == spans.length) {
          CellRect[] ys = new CellRect[spans.length << 1];
          System.arraycopy(spans, 0, ys, 0, pi);
          System.arraycopy(spans, pi, ys, pi + 1, spanCount - pi);
          spans = ys;
        }
        else {
          System.arraycopy(spans, pi, spans, pi + 1, spanCount - pi);
        }
        spanCount++;
        spans[pi] = span;
      }
    }
    else if (p > -1) {
      // Covered spans were compacted away, so p is the new count.
      spanCount = p;
    }
    return true;
  }

}
