/*
 * Keeps blocks of cell values that were read from a worksheet area, so later references to the
 * same, overlapping or neighbouring areas can be answered from memory. acquire is the entry point.
 * It searches a RingBuffer held in calc.context.chunks for chunks with the same depth and extra.
 * It can reuse a matching chunk, grow a near match through moveBy, advance, combineWith or
 * shiftRows, or build a new chunk whose RangeView is read into runs by rescan, initSingle, scan or
 * readSegment. Growth reads the strip just outside the bounds through edgeRegion and resolveAt and
 * splices it into the payload, and resolveFor then turns the chosen chunk into a RangeView for the
 * reference. When the context's enabled flag is on and a grown result carries flag bits, the
 * growth methods restore this chunk's kind, payload and offsets and return a new chunk over
 * outerRegion instead.
 */
package app.chart;
import app.helpers.Calculations;
import java.util.Arrays;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

/**
 * Each instance covers one rectangle, bounds, on sheet extra of the book given by depth.
 * lookupNode compares depth with the board id, and resolveAt compares it with
 * calc.context.sheetIndex, to choose between the local workbook and external storage. acquire
 * stores its row and col arguments as depth and extra and only reuses chunks whose depth and extra
 * both match.
 */
public class ChunkMerger {
   /**
    * Row offset of the stored data inside bounds, which toString prints as RowBase. resolveFor
    * subtracts bounds.firstRow and this value from a reference's row to find the first stored
    * position the reference reaches. shiftBounds raises it when the bounds grow upward, so the
    * data keeps its absolute rows.
    */
   public int baseIndex = 0;
   /**
    * Column counterpart of baseIndex, printed as ColBase by toString and held as a short.
    * shiftBounds raises it when the bounds grow to the left, and shiftRight, trimLeading and
    * discardFront lower it before they drop any values.
    */
   public short colLead = 0;
   /**
    * Selects how payload is read. Kind 0 is an unread RangeView from a constructor, kind 5 is a
    * RangeView kept as is because the read stopped, and kind 6 has no payload, so every cell reads
    * as anchor. The remaining kinds are described above edgeRegion. shiftAndMerge and shiftRows
    * set bit 0x80 on a newly created result, and acquire clears that bit again.
    */
   public byte kind = 0;
   /**
    * The constructors store the CellRect they are given without copying it, and moveBounds,
    * shiftBounds, moveBy and advance change its edges in place. A rectangle passed in by a caller
    * therefore moves along with the chunk, which is why acquire hands CellRect.copyOf(area) to one
    * of the chunks it builds.
    */
   public CellRect bounds;
   /**
    * Either a RangeView (kinds 0 and 5), one ValueMatrix, or an Object[] holding runs, start
    * offsets, an extent and flag bits, depending on kind. Growth methods save this reference
    * before reading, because scan, readSegment and initSingle replace it.
    */
   public Object payload;
   /**
    * Book identifier that is passed through to resolveAt, lookupNode and ByteUtil.lookupCell.
    * acquire compares it with its row argument, and the copy constructor carries it over
    * unchanged.
    */
   public int depth;
   /**
    * Filler value taken from the source view's getLastCell when the chunk is built. It pads gaps
    * between runs, fills whole kind-6 chunks, and stands for every cell a view reports outside the
    * stored runs.
    */
   public Formattable anchor;
   /**
    * Sheet index within the book given by depth. It is passed to getSheet and findBlock, used as
    * an index into a defined name's sheetNames, and handed to ref.matches when a count-22 cell is
    * checked.
    */
   public int extra;

    /**
     * Insert a chunk into the appropriate slot in the circular buffer's element
     * array.
     *
     * <p>If the chunk can merge with one or more existing buffer elements,
     * overwrite the first such element in place and remove the rest if any, and
     * return the index of that element. If the chunk cannot be merged, leave the
     * buffer unchanged and return -1.</p>
     *
     * @param chunk a newly created chunk
     * @param that  the buffer in which to insert the chunk
     * @param removable  a reusable list of chunks to be removed
     * @return the index of the chunk in the buffer, or -1 if
     * the chunk cannot be inserted
     */
   public static int insertAt(ChunkMerger chunk, RingBuffer that, ArrayList removable) {
      // Determine which if any existing chunks can be merged with
      // the newly created chunk.
      ChunkMerger firstFound = null;

      // Walks the whole buffer. A chunk matches when its depth and extra equal the new chunk's,
      // the new chunk's bounds relate to it with code 4, and canMergeWith allows the new chunk to
      // take its place.
      RingBuffer.CircularIterator it = that.new CircularIterator(that);

      while(it.hasNext()) {
         ChunkMerger chunk1 = (ChunkMerger) it.next();
         if (chunk1.depth == chunk.depth &&
             chunk1.extra == chunk.extra &&
             chunk.bounds.relate(chunk1.bounds) == 4 &&
             chunk.canMergeWith(chunk1)) {
            // The first match keeps its slot for the new chunk. Every later match goes on the
            // removal list so that the buffer is not left holding two merged copies.
            if (firstFound == null) {
               firstFound = chunk1;
            } else {
               // Callers that pass null get a small list made here only when it is needed. acquire
               // passes its own candidates list instead, so those entries are removed along with
               // the matches.
               if (removable == null) removable = new ArrayList<>(4);
               removable.add(chunk1);
            }
         }
      }

      // If no existing chunk can merge with the newly created chunk, it cannot
      // be inserted.
      if (firstFound == null) {
         // With no match the buffer is left as it was and the caller keeps ownership of chunk.
         // acquire then drops the evicted chunk.
         return -1;
      } else
      // Replace the first such chunk with the newly created chunk, and
      // remove all subsequent existing chunks that can merge.
      {
         // Place the newly created chunk into the first found chunk's slot in
         // the circular buffer's element array so that the chunks listed
         // before and after (if any) remain unchanged.
         int idx = that.indexOf(firstFound);
         // indexOf gives a logical position counted from head, so the physical slot wraps around
         // the array. For example, a length of 8, head 6 and idx 3 write to slot (6 + 3) % 8 = 1.
         Object[] elements = that.elements;
         elements[(that.head + idx) % elements.length] = chunk;

         // A single entry goes through removeElement and several go through removeAll, so the
         // one-entry case avoids a bulk removal.
         if (removable != null) {
            if (removable.size() > 1) that.removeAll(removable);
            else if (removable.size() > 0) that.removeElement(removable.get(0));
         }

         // Return the index of the newly created chunk in the buffer.
         return idx;
      }
   }

   /**
    * Combine an array of values into a single value expression.
    *
    * @param elements an array of values to combine; references are replaced
    * by the values they resolve to
    * @return a combined value expression, or null if a reference is not of
    * the kind that can be resolved
    */
    public static ValueMatrix combine(Formattable[] elements) {
        // isReference stays true only while every element has the same count as the first and that
        // count is 1 or 3, and it decides between a packed matrix and an ElementArray. isBoolean
        // is true only until the first element has been examined.
        boolean isReference = true;
        boolean isBoolean = true;
        // The starting type only reaches pack when elements is empty. In that case both flags stay
        // true and pack gets type 5 with length 0.
        int type = 5;
        boolean isInteger = false;

        for (int i = 0; i < elements.length; ++i) {
            Formattable e = elements[i];

            // Count-22 elements are cast to SheetRef. An address whose kind is not 2 makes the
            // whole call return null, but entries already resolved earlier in the loop stay
            // replaced in the caller's array.
            if (e.getCount() == 22) {
                SheetRef ref = (SheetRef) e;
                if (ref.address.getKind() != 2) return null;
                // The array always receives the resolved value. The local e only takes it while
                // the elements are still uniform, because after that the type checks below no
                // longer read e.
                if (isReference) {
                    e = ref.address.resolve();
                    elements[i] = e;
                } else elements[i] = ref.address.resolve();
            }

            // The first element fixes the type. A count of 1 also records whether the number is
            // whole, and any count other than 1 or 3 rules out uniform packing.
            if (isBoolean) {
                type = e.getCount();
                if (type == 1) {
                    isInteger = ((NumberValue) e).isInteger();
                } else if (type != 3) isReference = false;
                isBoolean = false;
            } else if (isReference) {
                // A later element with a different count ends uniform packing. isInteger drops to
                // false at the first number that is not whole, so counts 1, 1, 1 with values 1,
                // 2.5 and 3 pack as numbers with isInteger false.
                if (e.getCount() != type) {
                    isReference = false;
                } else if (isInteger) {
                    if (!((NumberValue) e).isInteger()) isInteger = false;
                }
            }
        }

        // A uniform array is packed over its full length with a null filler and the found type.
        // Anything mixed is wrapped as an ElementArray around the same, now resolved, array.
        return isReference ? ValueMatrices.pack(elements, 0, elements.length, null, type, isInteger) : new ElementArray(elements);
    }



  /**
   * Returns the view of ref inside area, reading through the chunk buffer and trying, in order,
   * the empty-buffer path, the tracked lookup, an exact or containing chunk, growth of the best
   * partial match, re-reading a matching unread chunk, and finally a new chunk that absorbs its
   * neighbours. force or calc.resolved decides whether a new unread area is read now or handed
   * back as its raw RangeView.
   */
  public static Object acquire(CellCalculator calc, int row, int col, CellRect area, CellReference ref, boolean force)
  {
    /*
    When tracked, results are returned as Object[]{value, flag}; otherwise the value alone is returned.
    */

    boolean tracked = calc.context.tracked;
    // The buffer is made lazily with the context's chunkCapacity, and only when caching is
    // enabled. Every later step reads this same field.
    if (calc.context.cacheEnabled && calc.context.chunks == null)
      calc.context.chunks = new RingBuffer(calc.context.chunkCapacity);

    RingBuffer tempStore = calc.context.chunks;

    // Nothing stored yet: build a chunk for the area directly.
    if (tempStore.head == tempStore.elements.length)
    {
      // The constructor resolves area and leaves kind 0 with the view as payload, or kind 6 when
      // resolveAt returned a ConstantArray. A nonzero kind here therefore means kind 6, which can
      // be stored and answered at once.
      ChunkMerger chunk = new ChunkMerger(area, row, col, calc);
      if (chunk.kind != 0)
      {
        tempStore.addAndEvict(chunk);
        // isClearIn is true for kind 6, so the tracked flag in this branch is always false.
        if (tracked)
          return new Object[]{chunk.resolveFor(ref, calc, false), !chunk.isClearIn(ref.toCellArea())};
        return chunk.resolveFor(ref, calc, false);
      }
      // Without force and before calc is resolved, the area is not read. The unread chunk is
      // stored so a later call can find it, and its raw view goes back to the caller.
      if (!force && !calc.resolved)
      {
        tempStore.addAndEvict(chunk);
        if (tracked)
          return new Object[]{(RangeView)chunk.payload, true};
        return (RangeView)chunk.payload;
      }
      // Untracked callers get the area read in full by rescan before the chunk is stored, so the
      // next acquire finds a ready layout.
      if (!tracked)
      {
        chunk.rescan(calc);
        tempStore.addAndEvict(chunk);
        return chunk.resolveFor(ref, calc, false);
      }
      // When the reference equals the area and the prepared chunk has flag bits (partial), it moves to the
      // cache store. The temp store gets a new chunk wrapping the view taken before prepare.
      if (ref.matchesArea(area))
      {
        // The raw view must be taken before rescan, because rescan goes through initSingle, which
        // sets payload to null and replaces it.
        RangeView view = (RangeView)chunk.payload;
        chunk.rescan(calc);
        // Only a read that produced flag bits takes the split path here. Unflagged reads fall
        // through to the store-and-resolve steps at the end of this block.
        if (chunk.hasFlagBits())
        {
          // calc.context.chunks is the same buffer as tempStore, so both the read chunk and the
          // kind-0 chunk wrapping the earlier view end up in it. The copy of area keeps the second
          // chunk's bounds apart from the first.
          calc.context.chunks.addAndEvict(chunk);
          tempStore.addAndEvict(new ChunkMerger(CellRect.copyOf(area), row, col, view));
          return new Object[]{chunk.resolveFor(ref, calc, false), true};
        }
      }
      else
      {
        // When ref is smaller than area, a flagged read is stored and a second chunk is built over
        // ref's own cells. If that chunk came out as kind 6 it answers the request, otherwise the
        // large chunk does.
        chunk.rescan(calc);
        if (chunk.hasFlagBits())
        {
          calc.context.chunks.addAndEvict(chunk);
          ChunkMerger refChunk = new ChunkMerger(ref.toCellArea(), row, col, calc);
          tempStore.addAndEvict(refChunk);
          if (refChunk.kind != 0)
            return new Object[]{refChunk.resolveFor(ref, calc, false), true};
          return new Object[]{chunk.resolveFor(ref, calc, false), true};
        }
      }
      // Unflagged reads are stored once and resolved, and the tracked flag reports whether any
      // flag bit falls inside ref.
      tempStore.addAndEvict(chunk);
      return new Object[]{chunk.resolveFor(ref, calc, false), !chunk.isClearIn(ref.toCellArea())};
    }

    CellRect refBounds = CellRect.EMPTY;//dummy value
    if (tracked)
    {
      // refBounds is filled in only when tracked. On untracked paths it stays CellRect.EMPTY, and
      // the isClearIn calls made on those paths test that rectangle.
      refBounds = ref.toCellArea();
      RingBuffer cacheStore = calc.context.chunks;

      // cacheStore is read from the same context field as tempStore. It is searched only when the
      // buffer holds something, which is the same emptiness test used above.
      if (cacheStore.head != cacheStore.elements.length)
      {
        RingBuffer.CircularIterator cursor = cacheStore.new CircularIterator(cacheStore);
        long areaLimit = -1L;
        while (cursor.hasNext())
        {
          ChunkMerger cm = (ChunkMerger)cursor.next();
          // Chunks for other books or sheets are never considered.
          if (cm.depth == row && cm.extra == col)
          {
            int canShare = cm.bounds.relate(refBounds);
            // Relate code 1 takes the chunk out of the buffer and reads it first if it is still
            // unread. Nothing in this branch adds it back, so the returned view becomes its only
            // holder.
            if (canShare == 1)
            {
              cacheStore.removeFirstMatch(cm);
              if (cm.kind == 0)
                cm.rescan(calc);
              return new Object[]{cm.resolveFor(ref, calc, false), !cm.isClearIn(refBounds)};
            }
            // Relate code 4 reads an unread chunk only when its area is at most twice the
            // reference's area. areaLimit is computed once, on first use, and an oversized chunk
            // is skipped so the search continues with the next one.
            if (canShare == 4)
            {
              if (cm.kind == 0)
              {
                // For example, a reference of 10 by 5 cells gives a limit of 100, so an unread
                // chunk of 120 cells is skipped while one of 80 cells is read.
                if (areaLimit < 0L)
                  areaLimit = refBounds.area() << 1;
                if (cm.bounds.area() > areaLimit)
                  continue;
                cm.rescan(calc);
              }

              // Read chunks, and unread ones that have just been read, are removed from the buffer
              // before they answer.
              cacheStore.removeFirstMatch(cm);
              return new Object[]{cm.resolveFor(ref, calc, false), !cm.isClearIn(refBounds)};
            }
          }
        }
      }
    }

    // The main search looks for an exact chunk (relate code 1), a same-sized shifted chunk (code
    // 2), a corner-sharing chunk (code 3) and a containing chunk (code 4), keeping the best of
    // each kind.
    RingBuffer.CircularIterator cursor = tempStore.new CircularIterator(tempStore);
    // Minimum overlap a chunk must reach to be preferred for merging.
    long areaSquare = (area.area() >> 1) - 1L;
    // chunk is the candidate chosen for growing. maxDir is 0 when the last read winner came from
    // code 2 and 1 when it came from code 3, which sends it to the shift path or the growth path
    // below.
    ChunkMerger chunk = null;
    byte maxDir = 0;
    // cMax is the best containing chunk, ranked with canPlace. cEmpty is the last unread chunk
    // with relate code 1.
    ChunkMerger cMax = null;
    ChunkMerger cEmpty = null;
    // Collects the code-3 neighbours that may later be absorbed by a newly read chunk. The list is
    // made on the first one found.
    ArrayList<ChunkMerger> candidates = null;

    while (cursor.hasNext())
    {
      ChunkMerger cm = (ChunkMerger)cursor.next();
      if (cm.depth != row || cm.extra != col)
        continue;

      // The relate code of each candidate against the requested area picks the case below.
      int canShare = cm.bounds.relate(area);

      switch (canShare)
      {
        case 1:
        {
          // A read exact chunk answers at once with expandOk true, so kinds 33 to 36 may collapse
          // their count-22 content while being resolved.
          if (cm.kind != 0)
          {
            // When tracked and the chunk has a flag bit inside refBounds, the exact chunk stays in
            // the buffer. A fresh chunk over refBounds is added and its raw view is returned with
            // the flag set.
            if (tracked)
            {
              if (cm.isClearIn(refBounds))
              {
                tempStore.removeFirstMatch(cm);
                return new Object[]{cm.resolveFor(ref, calc, true), false};
              }
              ChunkMerger fresh = new ChunkMerger(refBounds, row, col, calc);
              calc.context.chunks.addAndEvict(fresh);
              return new Object[]{(RangeView)fresh.payload, true};
            }
            // Untracked exact matches are taken out of the buffer before they are resolved.
            tempStore.removeFirstMatch(cm);
            return cm.resolveFor(ref, calc, true);
          }
          // An unread exact chunk is only remembered. It is used later if nothing better is found,
          // and a later unread match replaces it.
          cEmpty = cm;
          break;
        }
        case 2:
        {
          // Tracked lookups skip candidates that are unread, kind 5, or carry flag bits (17–20 and
          // 33–36).
          if (tracked && (cm.kind == 0 || cm.kind == 5 || cm.kind >= 17 && cm.kind <= 20 || cm.kind >= 33 && cm.kind <= 36))
            continue;

          // Code 2 is considered only for chunks with the same row and column counts as area. Kind
          // 5 is excluded because it cannot be shifted.
          if (cm.kind != 5 && cm.bounds.rowCount() == area.rowCount() && cm.bounds.columnCount() == area.columnCount())
          {
            // Overlap is the product of the shared rows and shared columns. For example, area rows
            // 10–19 and columns 0–3 against a chunk at rows 14–23 and the same columns give 6 × 4
            // = 24 cells.
            int rows = Math.min(cm.bounds.lastRow, area.lastRow) - Math.max(cm.bounds.firstRow, area.firstRow) + 1;
            long overlap = (Math.min(cm.bounds.lastCol, area.lastCol) - Math.max(cm.bounds.firstCol, area.firstCol) + 1) * rows;
            // A read chunk that beats the bar becomes the choice and raises the bar. An unread
            // chunk is kept only while nothing else has been chosen and leaves the bar where it
            // is.
            if (overlap > areaSquare)
            {
              if (cm.kind != 0)
              {
                chunk = cm;
                areaSquare = overlap;
                // Resetting maxDir sends the choice to the shift path rather than the edge-by-edge
                // growth path.
                maxDir = 0;
              }
              else if (chunk == null)
                chunk = cm;
            }
          }
          break;
        }
        case 3:
        {
          if (tracked && (cm.kind == 0 || cm.kind == 5 || cm.kind >= 17 && cm.kind <= 20 || cm.kind >= 33 && cm.kind <= 36))
            continue;

          // Every code-3 chunk that passes the tracked filter is collected, including kind 5 and
          // unread ones, before the corner test below.
          if (candidates == null)
            candidates = new ArrayList<>(4);
          candidates.add(cm);

          if (cm.kind != 5)
          {
            // The test keeps only chunks that share a corner with area: the chunk's top or bottom
            // row must match area's, and so must its left or right column.
            if ((cm.bounds.firstRow != area.firstRow || cm.bounds.firstCol != area.firstCol && cm.bounds.lastCol != area.lastCol)
                && (cm.bounds.lastRow != area.lastRow || cm.bounds.firstCol != area.firstCol && cm.bounds.lastCol != area.lastCol))
              continue;

            // Code 3 is scored by the chunk's whole area, not by the overlap.
            long areaChunk = cm.bounds.area();
            if (areaChunk > areaSquare)
            {
              if (cm.kind != 0)
              {
                chunk = cm;
                areaSquare = areaChunk;
                maxDir = 1;
              }
              else if (chunk == null)
                chunk = cm;
            }
          }
          break;
        }
        case 4:
        {
          // Picks the best prepared chunk of a kind other than 5, as ranked by canPlace. When
          // tracked, it must also be clear within the reference bounds.
          if (cm.kind != 0 && cm.kind != 5 && (!tracked || cm.isClearIn(refBounds)) && (cMax == null || cm.canPlace(cMax, area)))
            cMax = cm;
          break;
        }
      }
    }

    // A containing chunk wins over every other candidate.
    if (cMax != null)
    {
      // When an unread exact chunk was also found, both are removed and cMax is added back.
      // Otherwise cMax alone is taken out of the buffer and is not added back.
      if (cEmpty != null)
      {
        ArrayList<ChunkMerger> remL = new ArrayList<>(2);
        remL.add(cMax);
        remL.add(cEmpty);
        tempStore.removeAll(remL);
        tempStore.addAndEvict(cMax);
      }
      else
        tempStore.removeFirstMatch(cMax);

      // The containing chunk is resolved with expandOk true, so its count-22 content may collapse
      // first.
      if (tracked)
        return new Object[]{cMax.resolveFor(ref, calc, true), !cMax.isClearIn(refBounds)};
      return cMax.resolveFor(ref, calc, true);
    }

    // A code-3 winner is grown one edge at a time until it covers area. Each branch below handles
    // one arrangement of edges, and a null result at any step abandons the growth.
    if (maxDir != 0)
    {
      // Decision waterfall: try to grow the chosen chunk so that it covers the requested area.
      chunk.advance();
      // cb is the chunk's own CellRect. Its edges are copied into ints before any growth, while
      // later steps re-read chunk.bounds, because moveBy and advance move those edges in place
      // when they return this.
      CellRect cb = chunk.bounds;
      int top = area.firstRow;
      int chunkTop = cb.firstRow;
      ChunkMerger finalResult = null;

      // area starts above the chunk.
      if (top < chunkTop)
      {
        int bottom = area.lastRow;
        int chunkBottom = cb.lastRow;
        if (bottom > chunkBottom)
        {
          int left = area.firstCol;
          int chunkLeft = cb.firstCol;
          if (left == chunkLeft)
          {
            int right = area.lastCol;
            int chunkRight = cb.lastCol;
            // With equal columns only rows change. For example, area rows 2–12 against chunk rows
            // 5–9 run advance(-3), then advance by area.lastRow minus the chunk's current lastRow.
            if (right == chunkRight)
            {
              finalResult = chunk.advance(top - chunkTop, calc, true);
              if (finalResult != null)
                finalResult = finalResult.advance(area.lastRow - chunk.bounds.lastRow, calc, true);
            }
            else if (right > chunkRight)
            {
              // The odd kinds listed grow their columns with moveBy first and their rows with
              // advance afterwards. Every other kind grows its rows first.
              if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
              {
                finalResult = chunk.moveBy(area.lastCol - chunk.bounds.lastCol, calc, false);
                if (finalResult != null)
                {
                  finalResult = finalResult.advance(area.firstRow - chunk.bounds.firstRow, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.advance(area.lastRow - chunk.bounds.lastRow, calc, false);
                }
              }
              else
              {
                // When a step returns a new chunk, later steps grow that chunk while this one
                // keeps its state. The deltas still use chunk.bounds, because a split result
                // leaves those bounds untouched.
                finalResult = chunk.advance(top - chunkTop, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.advance(area.lastRow - chunk.bounds.lastRow, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.lastCol - chunk.bounds.lastCol, calc, false);
              }
            }
          }
          else if (left < chunkLeft)
          {
            // area also starts left of the chunk. A right edge short of the chunk's leaves
            // finalResult null, and the request falls through to the later paths.
            int right = area.lastCol;
            int chunkRight = cb.lastCol;
            // Both column edges differ, so the left and right growth steps both run, followed or
            // preceded by the row steps depending on the kind.
            if (right != chunkRight)
            {
              if (right > chunkRight)
              {
                if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
                {
                  finalResult = chunk.moveBy(area.firstCol - chunk.bounds.firstCol, calc, false);
                  if (finalResult != null)
                  {
                    finalResult = finalResult.moveBy(area.lastCol - chunk.bounds.lastCol, calc, false);
                    if (finalResult != null)
                    {
                      finalResult = finalResult.advance(area.firstRow - chunk.bounds.firstRow, calc, false);
                      if (finalResult != null)
                        finalResult = finalResult.advance(area.lastRow - chunk.bounds.lastRow, calc, false);
                    }
                  }
                }
                else
                {
                  finalResult = chunk.advance(top - chunkTop, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.advance(area.lastRow - chunk.bounds.lastRow, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.moveBy(area.firstCol - chunk.bounds.firstCol, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.moveBy(area.lastCol - chunk.bounds.lastCol, calc, false);
                }
              }
            }
            else
            {
              // With equal right edges only the left column edge moves, together with the two row
              // edges.
              if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
              {
                finalResult = chunk.moveBy(area.firstCol - chunk.bounds.firstCol, calc, false);
                if (finalResult != null)
                {
                  finalResult = finalResult.advance(area.firstRow - chunk.bounds.firstRow, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.advance(area.lastRow - chunk.bounds.lastRow, calc, false);
                }
              }
              else
              {
                finalResult = chunk.advance(top - chunkTop, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.advance(area.lastRow - chunk.bounds.lastRow, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.lastCol - chunk.bounds.lastCol, calc, false);
              }
            }
          }
        }
        else if (bottom == chunkBottom)
        {
          // Bottoms match, so only the top edge and the columns have to move. combineWith takes
          // the row delta first and the column delta second and picks the order itself.
          int left = area.firstCol;
          int chunkLeft = cb.firstCol;
          int right = area.lastCol;
          int chunkRight = cb.lastCol;
          // With equal left edges, an equal right edge needs only the upward growth, and a wider
          // right edge needs one combined step.
          if (left == chunkLeft)
          {
            if (right == chunkRight)
              finalResult = chunk.advance(top - chunkTop, calc, true);
            else if (right > chunkRight)
              finalResult = chunk.combineWith(top - chunkTop, right - chunkRight, calc);
          }
          else if (left < chunkLeft)
          {
            // A left edge further out with an equal right edge is one combined step. When both
            // column edges differ, the odd kinds again do columns first.
            if (right == chunkRight)
              finalResult = chunk.combineWith(top - chunkTop, left - chunkLeft, calc);
            else if (right > chunkRight)
            {
              if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
              {
                finalResult = chunk.moveBy(area.firstCol - chunk.bounds.firstCol, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.lastCol - chunk.bounds.lastCol, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.advance(area.firstRow - chunk.bounds.firstRow, calc, false);
              }
              else
              {
                finalResult = chunk.advance(top - chunkTop, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.firstCol - chunk.bounds.firstCol, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.lastCol - chunk.bounds.lastCol, calc, false);
              }
            }
          }
        }
      }
      else if (top <= chunkTop)
      {
        // Same top edge: compare the bottom edges instead.
        int bottom = area.lastRow;
        // The top edges match here, because the earlier branch handled a higher top.
        int chunkBottom = cb.lastRow;
        // Rows match completely, so only columns can differ, and moveBy is called with its last
        // argument true.
        if (bottom == chunkBottom)
        {
          int left = area.firstCol;
          int chunkLeft = cb.firstCol;
          int right = area.lastCol;
          int chunkRight = cb.lastCol;
          // A narrower area on the right produces no result and falls through.
          if (left == chunkLeft)
          {
            if (right > chunkRight)
              finalResult = chunk.moveBy(right - chunkRight, calc, true);
          }
          else if (left <= chunkLeft)
          {
            // The left edge grows first. The right edge is checked against the chunk's current
            // lastCol, because the first moveBy may already have changed chunk.bounds.
            finalResult = chunk.moveBy(left - chunkLeft, calc, true);
            if (right != chunkRight && finalResult != null)
              finalResult = finalResult.moveBy(area.lastCol - chunk.bounds.lastCol, calc, true);
          }
        }
        else if (bottom >= chunkBottom)
        {
          // area extends below the chunk. This mirrors the top-growth cases with the bottom delta.
          int left = area.firstCol;
          int chunkLeft = cb.firstCol;
          int right = area.lastCol;
          int chunkRight = cb.lastCol;
          if (left == chunkLeft)
          {
            // Equal columns need only downward growth, and a wider right edge combines the row and
            // column deltas in one call.
            if (right == chunkRight)
              finalResult = chunk.advance(bottom - chunkBottom, calc, true);
            else if (right >= chunkRight)
              finalResult = chunk.combineWith(bottom - chunkBottom, right - chunkRight, calc);
          }
          else if (left <= chunkLeft)
          {
            // A left edge further out combines the row and left-column deltas. Both column edges
            // differing take the multi-step path.
            if (right == chunkRight)
              finalResult = chunk.combineWith(bottom - chunkBottom, left - chunkLeft, calc);
            else if (right > chunkRight)
            {
              if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
              {
                finalResult = chunk.moveBy(area.firstCol - chunk.bounds.firstCol, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.lastCol - chunk.bounds.lastCol, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.advance(area.lastRow - chunk.bounds.lastRow, calc, false);
              }
              else
              {
                finalResult = chunk.advance(bottom - chunkBottom, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.firstCol - chunk.bounds.firstCol, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.lastCol - chunk.bounds.lastCol, calc, false);
              }
            }
          }
        }
      }

      // A new chunk from a split is stored and returned as a pair even when untracked, while the
      // original chunk stays in the buffer unchanged.
      if (finalResult != null)
      {
        if (finalResult != chunk)
        {
          calc.context.chunks.addAndEvict(finalResult);
          return new Object[]{finalResult.resolveFor(ref, calc, false), !finalResult.isClearIn(refBounds)};
        }

        // When the chunk grew in place, the unread exact chunk and the grown chunk are both taken
        // out of the buffer before the grown chunk answers.
        if (cEmpty != null)
          tempStore.removeElement(cEmpty);
        tempStore.removeFirstMatch(chunk);
        if (tracked)
          return new Object[]{chunk.resolveFor(ref, calc, false), !chunk.isClearIn(refBounds)};
        return chunk.resolveFor(ref, calc, false);
      }// If the branch above did not produce a resulting chunk, fall through.
    }
    else if (chunk != null && chunk.kind != 0)
    {
      // Collapses count-22 content of kinds 33 to 36 where combine succeeds before the chunk is
      // moved.
      chunk.advance();
      CellRect cb = chunk.bounds;
      int top = area.firstRow;
      int chunkTop = cb.firstRow;
      ChunkMerger finalResult;

      // Same top row: shiftAndMerge drops the columns on one side and reads the same number on the
      // other. For example, chunk columns 0–9 with area columns 3–12 cut columns 0–2 from a copy
      // and then read columns 10–12.
      if (top == chunkTop)
      {
        finalResult = chunk.shiftAndMerge(area.firstCol - cb.firstCol, calc);
      }
      else
      {
        int left = area.firstCol;
        int chunkLeft = cb.firstCol;
        // The rows have to move, so shiftRows runs first. A column move, if also needed, is
        // applied to its result.
        final int deltaY = top - chunkTop;
        if (left == chunkLeft)
        {
          finalResult = chunk.shiftRows(deltaY, calc);
        }
        else
        {
          final int deltaX = left - chunkLeft;
          ChunkMerger shifted = chunk.shiftRows(deltaY, calc);
          if (shifted != null)
          {
            // Keep the 0x80 flag of the shifted chunk across the merge.
            final boolean flagged = (shifted.kind & 0xFF & 0x80) != 0;
            // The bit is cleared before shiftAndMerge, because moveBy switches on exact kind
            // values and would return null for a kind carrying 0x80.
            shifted.kind = (byte)(shifted.kind & 0xFF & 0x7F);

            // When shiftAndMerge returns null the row-shifted copy is dropped and finalResult
            // stays null, so the request falls through.
            finalResult = shifted.shiftAndMerge(deltaX, calc);
            if (finalResult != null && flagged)
              finalResult.kind = (byte)(finalResult.kind & 0xFF | 0x80);
          }
          else
            finalResult = null;
        }
      }

      if (finalResult != null)
      {
        // Bit 0x80 marks a result created by a split during the move. It is cleared, the result is
        // stored, and a pair is returned whether or not the call is tracked.
        int flags = finalResult.kind & 0xFF;
        if ((flags & 0x80) != 0)
        {
          finalResult.kind = (byte)(flags & 0x7F);
          calc.context.chunks.addAndEvict(finalResult);
          return new Object[]{finalResult.resolveFor(ref, calc, false), !finalResult.isClearIn(refBounds)};
        }

        // An unflagged result is a new copy made by the trim step, so it is added while the
        // original chunk stays. An unread exact chunk is dropped to make room.
        if (cEmpty != null)
        {
          tempStore.removeElement(cEmpty);
          tempStore.addAndEvict(finalResult);
        }
        else
        {
          // addAndEvict returns the chunk pushed out of the full buffer, or null. insertAt tries
          // to put it back in place of a chunk it can merge with.
          ChunkMerger remove = (ChunkMerger)tempStore.addAndEvict(finalResult);
          if (remove != null)
            insertAt(remove, tempStore, null);
        }

        if (tracked)
          return new Object[]{finalResult.resolveFor(ref, calc, false), !finalResult.isClearIn(refBounds)};
        return finalResult.resolveFor(ref, calc, false);
      }// If the branch above did not produce a resulting chunk, fall through.
    }

    if (cEmpty != null)
    {
      // The area is exactly covered by a scalar chunk.
      RangeView view = (RangeView)cEmpty.payload;

      // A view that is not contiguous is replaced by its resolved form, and that form is stored
      // back so that the later raw-view return hands out the same object.
      if (!view.isContiguous())
      {
        view = view.resolveRef(calc);
        cEmpty.payload = view;
      }

      // The exact unread chunk is read only now that no better candidate was found. It is then
      // taken out of the buffer.
      cEmpty.rescan(calc);
      tempStore.removeFirstMatch(cEmpty);

      if (tracked)
      {
        // When no flag bit lies inside ref, the read chunk answers and the flag is false.
        if (cEmpty.isClearIn(refBounds))
          return new Object[]{cEmpty.resolveFor(ref, calc, false), false};

        // When ref is the whole area, a kind-0 chunk wrapping the view is stored, highlighting is
        // turned off, and the raw view goes back flagged.
        if (ref.matchesArea(area))
        {
          calc.context.chunks.addAndEvict(new ChunkMerger(area, row, col, view));
          view.setHighlighted(false);
          return new Object[]{view, true};
        }

        // Otherwise the chunk is trimmed to ref. A fragment without flag bits replaces the
        // original in the buffer and answers with the flag false.
        ChunkMerger fragment = cEmpty.trimTo(refBounds);
        if (fragment != null && !(fragment.kind >= 17 && fragment.kind <= 20 || fragment.kind >= 33 && fragment.kind <= 36))
        {
          ChunkMerger remove = (ChunkMerger)tempStore.addAndEvict(fragment);

          // The fragment has already been added, so the exact chunk's entry is removed after it.
          // Any chunk evicted by the add is then offered back through insertAt.
          tempStore.removeFirstMatch(cEmpty);

          if (remove != null)
            insertAt(remove, tempStore, null);

          return new Object[]{fragment.resolveFor(ref, calc, false), false};
        }

        // When trimming fails or leaves flags, a fresh unread chunk over ref is stored. Its
        // resolved view is returned when it is kind 6, and its raw view otherwise.
        ChunkMerger fresh = new ChunkMerger(refBounds, row, col, calc);
        calc.context.chunks.addAndEvict(fresh);
        if (fresh.kind != 0)
          return new Object[]{fresh.resolveFor(ref, calc, false), true};
        return new Object[]{(RangeView)fresh.payload, true};
      }

      // Untracked callers get the read exact chunk resolved without expanding.
      return cEmpty.resolveFor(ref, calc, false);
    }


    // Nothing reusable was found, so a new chunk is built over area and stored at once. Storing
    // first lets its eviction be handled before any further reading.
    ChunkMerger created = new ChunkMerger(area, row, col, calc);
    ChunkMerger remove = (ChunkMerger)tempStore.addAndEvict(created);

    // A kind-6 chunk needs no reading. An evicted chunk is offered back only when it holds read
    // data, so kinds 0 and 5 are dropped.
    if (created.kind != 0)
    {
      if (remove != null)
      {
        if (remove.kind != 0 && remove.kind != 5)
          insertAt(remove, tempStore, null);
      }
      if (tracked)
        return new Object[] {created.resolveFor(ref, calc, false), !created.isClearIn(refBounds)};
      return created.resolveFor(ref, calc, false);
    }

    // When no growth candidate existed and reading is not forced, the new chunk stays unread and
    // its raw view is returned.
    if (!force && !calc.resolved && chunk == null)
    {
      if (remove != null)
      {
        if (remove.kind != 0 && remove.kind != 5)
          insertAt(remove, tempStore, null);
      }
      if (tracked)
        return new Object[]{(RangeView)created.payload, true};
      return (RangeView)created.payload;
    }

    // The view is highlighted before the read and the chunk is read in full, so canMergeWith can
    // judge it against the neighbours.
    RangeView view = (RangeView)created.payload;
    view.setHighlighted(true);
    created.rescan(calc);

    // Keep only the neighbouring chunks that the new chunk can absorb.
    if (candidates != null)
    {
      // The loop walks backwards so that remove(mz) never shifts an index that has not been
      // visited yet.
      for (int mz = candidates.size() - 1; mz > -1; --mz)
      {
        if (!created.canMergeWith(candidates.get(mz)))
          candidates.remove(mz);
      }
    }

    // When a read chunk was evicted, candidates ride along in insertAt's removal list and are
    // removed only if the evicted chunk finds a slot. Otherwise the absorbable candidates are
    // removed directly.
    if (remove != null && remove.kind != 0 && remove.kind != 5)
      insertAt(remove, tempStore, candidates);
    else if (candidates != null && candidates.size() > 0)
      tempStore.removeAll(candidates);

    // The tracked tail repeats the exact-chunk steps for the newly read chunk: answer if clear,
    // return the raw view if ref is the whole area, try a flag-free fragment, and otherwise store
    // a fresh chunk over ref.
    if (tracked)
    {
      if (created.isClearIn(refBounds))
        return new Object[]{created.resolveFor(ref, calc, false), false};

      if (ref.matchesArea(area))
      {
        calc.context.chunks.addAndEvict(new ChunkMerger(area, row, col, view));
        view.setHighlighted(false);
        return new Object[]{view, true};
      }

      ChunkMerger fragment = created.trimTo(refBounds);
      if (fragment != null && !(fragment.kind >= 17 && fragment.kind <= 20 || fragment.kind >= 33 && fragment.kind <= 36))
      {
        ChunkMerger remove2 = (ChunkMerger)tempStore.addAndEvict(fragment);

        // The new chunk was stored above, and the flag-free fragment takes its place.
        tempStore.removeFirstMatch(created);

        if (remove2 != null)
          insertAt(remove2, tempStore, null);

        return new Object[]{fragment.resolveFor(ref, calc, false), false};
      }

      ChunkMerger fresh = new ChunkMerger(refBounds, row, col, calc);
      calc.context.chunks.addAndEvict(fresh);
      if (fresh.kind != 0)
        return new Object[]{fresh.resolveFor(ref, calc, false), true};
      return new Object[]{(RangeView)fresh.payload, true};
    }
    // Untracked requests end with the new chunk resolved without expanding.
    return created.resolveFor(ref, calc, false);
  }

    /**
     * Widens a single-run chunk by carryRule lines across its run direction. It reads the outside
     * strip into a run vector, places the old run before or after the new runs, rebases the starts
     * to the earlier of the two, and then grows the bounds, returns a split copy, or reports that
     * the read failed.
     */
    public final ChunkMerger shift(CellCalculator cfg, int carryRule) {
        // Kinds whose low nibble is 2 hold a run in the other orientation. Their strip is taken
        // from columns, while other kinds take theirs from rows.
        final boolean vert = (kind & 0xFF & 0x0F) == 2;
        CellRect edge = edgeRegion(carryRule, !vert);
        RangeView cursor = resolveAt(cfg, edge);

        // A strip with no cells only moves the bounds, and shiftBounds raises the offset when
        // growing at the start so the stored run stays in place.
        if (cursor.getOrder() < 0) {
            cursor.setInverted(true);
            shiftBounds(carryRule, !vert);
            return this;
        }

        // The old run, kind and offsets are saved because the read below overwrites kind, payload,
        // baseIndex and colLead.
        ValueMatrix val = (ValueMatrix) payload;
        cursor.refresh();

        final byte oldForm = kind;
        final int oldTop = baseIndex;
        final short oldLeft = this.colLead;

        // A CachedExpression cursor makes the read record flag bits for count-22 cells and for
        // value types of 5.
        boolean ec = cursor instanceof CachedExpression;
        // readSegment is called with split true, so even a one-line strip is stored as a run
        // vector.
        if (vert) {
            readSegment(cursor, ec, true);
        } else {
            scan(cursor, ec);
        }
        cursor.setInverted(true);

        ChunkMerger spawn = null;

        // The low nibble picks the layout of what was read, whatever its flag bits.
        switch (kind & 0xFF & 0x0F) {
            case 1:
            case 2: {
                // Both the old and the new part hold a single segment
                boolean dual = cfg.context.enabled && hasFlagBits();

                // A negative step puts the new part in front. The old run is placed after the new
                // runs and the vector is sized by Calculations.linearOffsetSum.
                if (carryRule < 0) {
                    ValueMatrix[] seq;
                    int[] offs;
                    int max;

                    if (vert) {
                        seq = new ValueMatrix[Calculations.linearOffsetSum(-carryRule, this.colLead, oldLeft, 1)];
                        max = Math.max((oldTop + val.getCount()), (baseIndex + ((ValueMatrix) payload).getCount()));

                        // Only the run that starts later gets a nonzero entry in offs, and the
                        // shared base drops to the earlier start. For example, an old start of 4
                        // and a new start of 6 give offs[0] = 2 and baseIndex 4.
                        if (baseIndex > oldTop) {
                            offs = new int[seq.length];
                            offs[0] = baseIndex - oldTop;

                            baseIndex = oldTop;
                        } else if (baseIndex < oldTop) {
                            offs = new int[seq.length];
                            offs[offs.length - 1] = oldTop - baseIndex;
                        } else {
                            offs = null;
                        }
                    } else {
                        seq = new ValueMatrix[Calculations.linearOffsetSum(-carryRule, baseIndex, oldTop, 1)];
                        max = Math.max(((oldLeft) + val.getCount()), (this.colLead + ((ValueMatrix) payload).getCount()));

                        if (this.colLead > oldLeft) {
                            offs = new int[seq.length];
                            offs[0] = (this.colLead) - oldLeft;

                            this.colLead = oldLeft;
                        } else if ((this.colLead < oldLeft)) {
                            offs = new int[seq.length];
                            offs[offs.length - 1] = oldLeft - (this.colLead);
                        } else {
                            offs = null;
                        }
                    }

                    // The freshly read run takes index 0 and the old run the last index. mergeBits
                    // then builds the flag bits and sets this.kind to the matching vector kind.
                    seq[0] = (ValueMatrix) payload;
                    seq[seq.length - 1] = val;

                    payload = new Object[]{seq, offs, max, mergeBits(oldForm, seq.length, seq.length - 1, 0)};
                } else {
                    // A positive step puts the old run first and the new run at the end, with the
                    // start rebased the same way.
                    ValueMatrix[] seq;
                    int max;
                    int[] offs;

                    if (vert) {
                        seq = new ValueMatrix[Calculations.linearCombo(bounds.colCount(), this.colLead, oldLeft, 1)];
                        max = Math.max((oldTop + val.getCount()), (baseIndex + ((ValueMatrix) payload).getCount()));

                        if (baseIndex > oldTop) {
                            offs = new int[seq.length];
                            offs[offs.length - 1] = baseIndex - oldTop;

                            baseIndex = oldTop;
                        } else if (baseIndex < oldTop) {
                            offs = new int[seq.length];
                            offs[0] = oldTop - baseIndex;
                        } else {
                            offs = null;
                        }

                        this.colLead = oldLeft;
                    } else {
                        seq = new ValueMatrix[Calculations.linearCombo(bounds.rowCount(), baseIndex, oldTop, 1)];
                        max = Math.max(((oldLeft) + val.getCount()), (this.colLead + ((ValueMatrix) payload).getCount()));

                        if (this.colLead > oldLeft) {
                            offs = new int[seq.length];
                            offs[offs.length - 1] = (this.colLead) - oldLeft;

                            this.colLead = oldLeft;
                        } else if ((this.colLead < oldLeft)) {
                            offs = new int[seq.length];
                            offs[0] = oldLeft - this.colLead;
                        } else {
                            offs = null;
                        }

                        baseIndex = oldTop;
                    }

                    // The run order is reversed from the negative case, so mergeBits receives the
                    // head and tail positions swapped.
                    seq[0] = val;
                    seq[seq.length - 1] = (ValueMatrix) payload;

                    payload = new Object[]{seq, offs, max, mergeBits(oldForm, seq.length, 0, seq.length - 1)};
                }

                // With splitting enabled and flag bits present, a copy over the grown region
                // carries the merged data while this chunk is restored below.
                if (dual) {
                    spawn = new ChunkMerger(this, outerRegion(carryRule, !vert));
                } else {
                    // Without a split, the offsets were already rebased above, so the bounds grow
                    // without touching them.
                    moveBounds(carryRule, !vert);
                    return this;
                }
                break;
            }
            case 3:
            case 4: {
                // The payload already holds several segments
                boolean dual = cfg.context.enabled && hasFlagBits();
                // The read produced several runs. Its starts, extent and flag bits come from the
                // compound payload.
                Object[] compound = (Object[]) payload;
                ValueMatrix[] seq = (ValueMatrix[]) compound[0];
                int[] offs = (int[]) compound[1];
                int max = (int) compound[2];

                AlternateContentParser dv = (AlternateContentParser) compound[3];

                // A negative step appends the old run after the read runs. The read runs keep
                // their indexes, and their starts shift by the base difference.
                if (carryRule < 0) {
                    ValueMatrix[] seq2;
                    int[] offs2 = null;

                    if (vert) {
                        seq2 = new ValueMatrix[Calculations.linearOffsetSum(-carryRule, this.colLead, oldLeft, 1)];
                        max = Math.max((oldTop + val.getCount()), max);

                        if (baseIndex > oldTop) {
                            offs2 = new int[seq2.length];

                            // Existing starts are raised in place by the base difference. A null
                            // starts array means every read run shared one start, so the
                            // difference is filled into each.
                            if (offs != null) {
                                int delta = baseIndex - oldTop;

                                for (int i = 0; i < offs.length; i++) {
                                    offs[i] += delta;
                                }

                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            } else {
                                Arrays.fill(offs2, 0, seq.length, baseIndex - oldTop);
                            }

                            baseIndex = oldTop;
                        } else if (baseIndex < oldTop) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            }

                            // When the old run starts later, only its own entry, the last one,
                            // records the difference.
                            offs2[offs2.length - 1] = oldTop - baseIndex;
                        } else {
                            if (offs == null) {
                                offs2 = null;
                            } else {
                                offs2 = new int[seq2.length];

                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            }
                        }
                    } else {
                        seq2 = new ValueMatrix[Calculations.linearOffsetSum(-carryRule, baseIndex, oldTop, 1)];
                        max = Math.max(((oldLeft) + val.getCount()), max);

                        if (this.colLead > oldLeft) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                int delta = this.colLead - oldLeft;

                                for (int i = 0; i < offs.length; i++) {
                                    offs[i] += delta;
                                }

                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            } else {
                                Arrays.fill(offs2, 0, seq.length, (this.colLead) - oldLeft);
                            }

                            this.colLead = oldLeft;
                        } else if ((this.colLead < oldLeft)) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            }

                            offs2[offs2.length - 1] = oldLeft - (this.colLead);
                        } else {
                            if (offs == null) {
                                offs2 = null;
                            } else {
                                offs2 = new int[seq2.length];

                                System.arraycopy(offs, 0, offs2, 0, offs.length);
                            }
                        }
                    }

                    // The read runs are copied to the front and the old run goes into the last
                    // slot.
                    System.arraycopy(seq, 0, seq2, 0, seq.length);

                    seq2[seq2.length - 1] = val;

                    // mergeBitsAligned copies the read vector's own flag bits to position 0 and
                    // places the old run's flags at the last index.
                    payload = new Object[]{seq2, offs2, max, mergeBitsAligned(oldForm, seq2.length, seq2.length - 1, 0, vert)};
                } else {
                    ValueMatrix[] seq2;
                    int[] offs2;

                    if (vert) {
                        // With a positive step the old run comes first and the read runs fill the
                        // tail of the array.
                        seq2 = new ValueMatrix[bounds.colCount() - oldLeft + (this.colLead) + seq.length];
                        max = Math.max((oldTop + val.getCount()), max);

                        if (baseIndex > oldTop) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                int delta = baseIndex - oldTop;

                                for (int i = 0; i < offs.length; i++) {
                                    offs[i] += delta;
                                }

                                // The read runs' starts are copied to the tail, matching where
                                // their runs land in seq2.
                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            } else {
                                Arrays.fill(offs2, seq2.length - seq.length, seq2.length, baseIndex - oldTop);
                            }

                            baseIndex = oldTop;
                        } else if (baseIndex < oldTop) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            }

                            // When the old run starts later, its entry at index 0 records the
                            // difference.
                            offs2[0] = oldTop - baseIndex;
                        } else {
                            if (offs != null) {
                                offs2 = new int[seq2.length];

                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            } else {
                                offs2 = null;
                            }
                        }

                        this.colLead = oldLeft;
                    } else {
                        seq2 = new ValueMatrix[bounds.rowCount() - oldTop + baseIndex + seq.length];
                        max = Math.max(((oldLeft) + val.getCount()), max);

                        if (this.colLead > oldLeft) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                int delta = this.colLead - oldLeft;

                                for (int i = 0; i < offs.length; i++) {
                                    offs[i] += delta;
                                }

                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            } else {
                                Arrays.fill(offs2, seq2.length - seq.length, seq2.length, this.colLead - oldLeft);
                            }

                            this.colLead = oldLeft;
                        } else if (this.colLead < oldLeft) {
                            offs2 = new int[seq2.length];

                            if (offs != null) {
                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            }

                            offs2[0] = oldLeft - this.colLead;
                        } else {
                            if (offs != null) {
                                offs2 = new int[seq2.length];

                                System.arraycopy(offs, 0, offs2, seq2.length - seq.length, offs.length);
                            } else {
                                offs2 = null;
                            }
                        }

                        baseIndex = oldTop;
                    }

                    seq2[0] = val;

                    // The read runs are copied behind the old run at index 0.
                    System.arraycopy(seq, 0, seq2, seq2.length - seq.length, seq.length);

                    // The old run's flags go to index 0 and the read flags go to the tail
                    // position.
                    payload = new Object[]{seq2, offs2, max, mergeBitsAligned(oldForm, seq2.length, 0, seq2.length - seq.length, vert)};
                }

                if (dual) {
                    spawn = new ChunkMerger(this, outerRegion(carryRule, !vert));
                } else {
                    moveBounds(carryRule, !vert);
                    return this;
                }

                break;
            }
            // Kind 5 means the read stopped on too many cells. The old state is restored and null
            // tells the caller that growth failed.
            case 5: {
                kind = oldForm;
                payload = val;
                return null;
            }
            // Kind 6 means the strip held only empties, so the bounds grow and the old run is
            // kept.
            case 6: {
                shiftBounds(carryRule, !vert);
                kind = oldForm;
                payload = val;
                return this;
            }
            // Any other layout is not handled and yields null.
            default:
                return null;
        }

        // This instance keeps its old state; the merged result lives in the spawned copy
        kind = oldForm;
        // The kind is restored on the line above and the offsets here. mergeBits and
        // mergeBitsAligned changed this.kind, so this restore is what keeps the original chunk
        // intact.
        baseIndex = oldTop;
        this.colLead = oldLeft;
        payload = val;
        return spawn;
    }

    /**
     * Grows the chunk by carryRule columns. Single-row runs grow by one cell at a time, other
     * single runs go to shift, run vectors go to merge, and kind-6 chunks read the strip directly.
     * The singleCell argument is not read by any branch.
     */
    public final ChunkMerger moveBy(int carryRule, CellCalculator cfg, boolean singleCell) {
        // The switch uses the exact kind, so a kind still carrying bit 0x80 reaches default and
        // returns null.
        byte k = kind;

        switch (k) {
            case 1:
            case 17:
            case 33: {
                ValueMatrix val = (ValueMatrix) payload;

                // One column to the right: runs that span several rows cannot grow cell by cell,
                // so splitBranch reads the strip and builds a vector.
                if (carryRule == 1) {
                    // Extend by one column on the right
                    if (!bounds.isSingleRow()) {
                        return splitBranch(cfg, true);
                    }

                    // Only the single cell beyond lastCol in the chunk's row is fetched.
                    Formattable cell = lookupNode(cfg, bounds.firstRow, bounds.lastCol + 1);

                    // A cell for which isVisible is true widens the bounds without changing the
                    // run.
                    if (cell.isVisible()) {
                        bounds.lastCol++;
                        return this;
                    }

                    // A cell that is not count 22 is appended with padRight, anchors filling any
                    // gap between the end of the run and the new column.
                    if (cell.getCount() != 22) {
                        payload = padRight(val, (this.colLead), cell, bounds.colCount());

                        bounds.lastCol++;

                        return this;
                    }

                    // A count-22 cell is a SheetRef. Its address decides between kind 33, when it
                    // matches this sheet through extra, and kind 17 with the cell replaced by
                    // address.toCell().
                    ByteValue ref = ((SheetRef) cell).address;

                    // With splitting enabled, the grown run lives in a copy over the widened
                    // rectangle and this chunk is left unchanged.
                    if (cfg.context.enabled) {
                        ChunkMerger spawn = new ChunkMerger(this, CellRect.of(bounds.firstRow, bounds.firstCol, bounds.lastRow, bounds.lastCol + 1));

                        // A chunk that is already 33 stays 33 even when the new reference does not
                        // match.
                        if (ref.matches(cfg, extra)) {
                            spawn.kind = 33;
                        } else {
                            cell = ref.toCell();

                            if (kind != 33) {
                                spawn.kind = 17;
                            }
                        }

                        spawn.payload = padRight(val, (this.colLead), cell, bounds.colCount());

                        return spawn;
                    }

                    // Without splitting, the same kind decision is applied to this chunk in place.
                    if (ref.matches(cfg, extra)) {
                        kind = 33;
                    } else {
                        cell = ref.toCell();

                        if (kind != 33) {
                            kind = 17;
                        }
                    }

                    payload = padRight(val, (this.colLead), cell, bounds.colCount());

                    bounds.lastCol++;

                    return this;
                }

                if (carryRule == -1) {
                    // Extend by one column on the left
                    if (!bounds.isSingleRow()) {
                        // splitBranch restores colLead before it returns, and this chunk's colLead
                        // is then zeroed.
                        ChunkMerger spawn = splitBranch(cfg, false);

                        (this.colLead) = 0;

                        return spawn;
                    }

                    Formattable cell = lookupNode(cfg, bounds.firstRow, bounds.firstCol - 1);

                    // Growing left by a cell for which isVisible is true moves the left edge and
                    // raises colLead, so the run stays at its absolute columns.
                    if (cell.isVisible()) {
                        bounds.firstCol--;
                        (this.colLead)++;

                        return this;
                    }

                    // padLeft puts the new cell in front of the run, with anchors for the gap, so
                    // the run now starts at the new left edge and colLead becomes 0.
                    if (cell.getCount() != 22) {
                        payload = padLeft(val, (this.colLead), cell);

                        bounds.firstCol--;
                        (this.colLead) = 0;

                        return this;
                    }

                    ByteValue ref = ((SheetRef) cell).address;

                    // With splitting enabled, the copy gets the left-extended run and colLead 0,
                    // and this chunk is unchanged.
                    if (cfg.context.enabled) {
                        ChunkMerger spawn = new ChunkMerger(this, CellRect.of(bounds.firstRow, bounds.firstCol - 1, bounds.lastRow, bounds.lastCol));

                        if (ref.matches(cfg, extra)) {
                            spawn.kind = 33;
                        } else {
                            cell = ref.toCell();

                            if (kind != 33) {
                                spawn.kind = 17;
                            }
                        }

                        spawn.payload = padLeft(val, (this.colLead), cell);
                        spawn.colLead = 0;

                        return spawn;
                    }

                    // In place, the kind follows the same 33 or 17 rule as growing to the right.
                    if (ref.matches(cfg, extra)) {
                        kind = 33;
                    } else {
                        cell = ref.toCell();

                        if (kind != 33) {
                            kind = 17;
                        }
                    }

                    payload = padLeft(val, (this.colLead), cell);

                    bounds.firstCol--;
                    (this.colLead) = 0;

                    return this;
                }

                // Moves other than one column either way go to applyShift.
                return applyShift(cfg, carryRule);
            }
            case 2:
            case 18:
            case 34:
                // Single runs of the other orientation widen by adding runs, through shift.
                return shift(cfg, carryRule);
            case 3:
            case 19:
            case 35:
                // Run vectors read the strip and join it with their runs through merge.
                return merge(cfg, carryRule);
            case 4:
            case 20:
            case 36:
                return merge(cfg, carryRule);
            case 6: {
                // A kind-6 chunk reads the column strip from scratch.
                CellRect localEdge = edgeRegion(carryRule, false);

                RangeView cursor = resolveAt(cfg, localEdge);

                // An empty strip only moves the column edge on the side of the step.
                if (cursor.getOrder() < 0) {
                    // Nothing to scan: only the bounds move
                    if (carryRule > 0) {
                        bounds.lastCol += carryRule;
                    } else {
                        bounds.firstCol += carryRule;
                    }

                    return this;
                }

                cursor.refresh();

                boolean ec = cursor instanceof CachedExpression;
                // scan overwrites kind, payload and offsets with the strip's own layout.
                scan(cursor, ec);

                cursor.setInverted(true);

                // A stopped read is turned back into kind 6 and null reports the failure.
                if (kind == 5) {
                    kind = 6;
                    return null;
                }

                // A flagged read with splitting enabled becomes a copy over the grown rectangle.
                // colLead is pushed past the old columns so the data sits in the new strip, and
                // this chunk stays an empty kind 6.
                if (cfg.context.enabled && hasFlagBits()) {
                    ChunkMerger spawn = new ChunkMerger(this, outerRegion(carryRule, false));

                    spawn.colLead += (short) (bounds.colCount());

                    kind = 6;
                    payload = null;

                    return spawn;
                }

                // For a positive step, colLead moves past the old empty columns so the read data
                // lines up with the strip.
                if (carryRule > 0) {
                    if (kind != 6) {
                        (this.colLead) += (short) bounds.colCount();
                    }

                    bounds.lastCol += carryRule;
                } else {
                    // For a negative step the strip lies at the new left edge, so only firstCol
                    // moves.
                    bounds.firstCol += carryRule;
                }

                return this;
            }
            default: {
                // Kinds 0 and 5 and any marked kind cannot be moved this way.
                return null;
            }
        }
    }

    /**
     * Reads the stored cursor again through initSingle. CachedExpression payloads use the ranged form;
     * anything else is treated as a cell iterator.
     */
    public final void rescan(CellCalculator cfg) {
        if (payload instanceof CachedExpression) {
            CachedExpression ranged = (CachedExpression) payload;

            // A non-contiguous cached expression is replaced by its resolved form before reading.
            // The replacement is used only for this read and is not stored back into payload.
            if (!ranged.isContiguous()) {
                ranged = (CachedExpression) ranged.resolveRef(cfg);
            }

            // The inverted flag is cleared for the read and set again afterwards. initSingle
            // receives true because the cursor is a CachedExpression.
            ranged.setInverted(false);
            initSingle(ranged, true);
            ranged.setInverted(true);
        } else {
            BaseCellIterator iterator = (BaseCellIterator) payload;

            // An iterator that is not disabled is replaced by resolveRef's result. disabled is
            // then cleared for the read and set again afterwards.
            if (!iterator.disabled) {
                iterator = (BaseCellIterator) iterator.resolveRef(cfg);
            }

            iterator.disabled = false;
            initSingle(iterator, false);
            iterator.disabled = true;
        }
    }

    /**
     * Reads every cell of cursor into one ValueMatrix per row and sets kind 3, 19 or 35 with an
     * Object[] payload. When the area exceeds 1,048,576 cells and more than that many non-trivial
     * cells are met, it stops and keeps the cursor as kind 5.
     */
    public final void scan(RangeView cursor, boolean ec) {
        // The cursor's getOrder value becomes baseIndex, and row positions below are counted from
        // it.
        int baseRow = cursor.getOrder();
        this.baseIndex = baseRow;

        // The row count runs from getOrder to getRowStart inclusive.
        int localRows = cursor.getRowStart() - baseRow + 1;
        ValueMatrix[] seq = new ValueMatrix[localRows];

        // First half: rows holding an algorithm value, second half: rows needing re-evaluation
        AlternateContentParser dirty = null;
        if (ec) {
            dirty = AlternateContentParser.create(localRows << 1);
        }

        // Column positions are counted from getFirstRow, and a row spans getFirstRow to getEnd
        // inclusive. The buffer holds one row at a time.
        int firstCol = cursor.getFirstRow();
        int localcols = cursor.getEnd() - firstCol + 1;
        Formattable[] buffer = new Formattable[localcols];

        // The non-trivial count is only kept when the area has more than 1,048,576 cells, so
        // smaller areas always finish.
        boolean checkLimit = (localcols * localRows > 1024 * 1024);
        CachedExpression curve2b = null;

        if (ec) {
            // A cached cursor is told to mark dirty state and use precision 5 while its flags are
            // collected.
            curve2b = (CachedExpression) cursor;
            curve2b.dirty = true;
            curve2b.precision = 5;
        }

        // lastRow is -1 until the first cell, and write is the column position of the last cell
        // stored.
        int lastRow = -1, lastColLoad = -1;
        int write = -1;

        // The per-row booleans ensure each row's flags are set once. scols and noAlgo summarize
        // the whole area for the final kind.
        boolean rowAlgoFree = true, rowExprFree = true;
        boolean srows = true;
        int[] colHashes = null;

        int limitTriggers = 0;

        boolean scols = true;
        boolean noAlgo = true;

        while (cursor.isLocked()) {
            Formattable itr = cursor.getActiveCell();

            // Only non-trivial cells count toward the limit, so zeros, empty text and counts 3 to
            // 5 never trigger it.
            if (checkLimit && isNonTrivial(itr)) {
                limitTriggers++;

                // Too many cells: keep the cursor itself instead of the segments
                if (limitTriggers > (1024 * 1024)) {
                    // The cursor itself becomes the payload, and resolveFor later serves views
                    // cropped from it.
                    kind = 5;
                    payload = cursor;
                    return;
                }
            }

            int row = cursor.getIndex() - baseRow;

            // A new row closes the previous one, which is packed from its start column through the
            // last written position.
            if (row != lastRow) {
                // The first row fixes the start shared by all rows so far.
                if (lastRow < 0) {
                    write = cursor.getPriority() - firstCol;
                    lastColLoad = write;
                } else {
                    // Store the finished row
                    int hash = srows ? lastColLoad : colHashes[lastRow];
                    ValueMatrix segment = ValueMatrices.pack(buffer, hash, 1 + write, anchor);

                    seq[lastRow] = segment;

                    // pack may keep the buffer array as its data. The next row then needs a
                    // fresh array; otherwise the buffer is cleared and reused.
                    if (segment != null && segment.getData() == buffer) {
                        buffer = new Formattable[buffer.length];
                    } else {
                        Arrays.fill(buffer, 0, buffer.length, null);
                    }

                    // Later rows start at the column of their first cell.
                    write = cursor.getPriority() - firstCol;

                    if (srows) {
                        // The first row with a different start switches to per-row starts. Rows
                        // before it receive the common start, and rows after it record their own
                        // start in the else branch.
                        if (write != lastColLoad) {
                            // Rows start at different columns: keep a start per row
                            colHashes = new int[localRows];

                            Arrays.fill(colHashes, 0, row, lastColLoad);
                            srows = false;
                        }
                    } else {
                        colHashes[row] = write;
                    }
                }

                lastRow = row;

                if (ec) {
                    // At the first cell of a row, a count-22 cell sets both halves of the row's
                    // bits. Otherwise a value kind of 5 sets only the second half.
                    if (itr.getCount() != 22) {
                        if (curve2b.value.kind == 5) {
                            dirty.setBit(row + localRows, true);

                            rowExprFree = false;
                            scols = false;
                        } else {
                            rowExprFree = true;
                        }

                        rowAlgoFree = true;
                    } else {
                        dirty.setBit(row, true);
                        dirty.setBit(row + localRows, true);

                        rowAlgoFree = false;
                        rowExprFree = false;
                        scols = false;
                        noAlgo = false;
                    }
                }
            } else {
                write = cursor.getPriority() - firstCol;

                if (ec) {
                    // Later cells in the row can still set the bits, but only while the row has
                    // not been marked already.
                    if (rowAlgoFree && itr.getCount() == 22) {
                        dirty.setBit(row, true);
                        dirty.setBit(row + localRows, true);

                        rowAlgoFree = false;
                        rowExprFree = false;
                        scols = false;
                        noAlgo = false;
                    } else if (rowExprFree && curve2b.value.kind == 5) {
                        dirty.setBit(row + localRows, true);

                        rowExprFree = false;
                        scols = false;
                    }
                }
            }

            // Each cell lands at its column position within the row buffer.
            buffer[write] = itr;
        }

        // The last row is packed after the loop, because rows are only closed when the next one
        // begins.
        final int hash = srows ? lastColLoad : colHashes[lastRow];
        seq[lastRow] = ValueMatrices.pack(buffer, hash, 1 + write, anchor);

        // With a shared start, colLead becomes that start as an absolute column position.
        // Otherwise colLead is getFirstRow and the per-row starts are relative to it.
        colLead = (short) ((srows ? (lastColLoad + firstCol) : firstCol));

        AlternateContentParser nondim;
        // No flags gives kind 3 with null bits. Only second-half flags give kind 19, with just
        // that half copied out, and any first-half flag gives kind 35 with both halves.
        if (scols) {
            kind = 3;
            nondim = null;
        } else if (noAlgo) {
            nondim = AlternateContentParser.create(localRows);
            dirty.copyRange(localRows, nondim, 0, localRows);

            kind = 19;
        } else {
            kind = 35;

            nondim = dirty;
        }

        // The third entry is the column just past the area, used later as the vector's extent.
        payload = new Object[]{seq, colHashes, localcols + firstCol, nondim};
    }

   /**
    * mergeAt keeps its layout in columnStart, rowStart, state and data, in the roles that colLead,
    * baseIndex, kind and payload have in the other growth methods.
    */
   public int columnStart = 0;
   public short rowStart = 0;
   public byte state = 0;
   public int boardId;
   public int sheetIndex;
   public Object data;
   public Formattable filler;

   /** Reads one range along the move: across by rows when transposed, else down by columns. */
   public final void readSingle(RangeView range, boolean flagged, boolean transposed) {
      // A transposed read goes through readSegment with split false, so a one-line result can stay
      // a single run.
      if (transposed) {
         readSegment(range, flagged, false);
      } else {
         scan(range, flagged);
      }
   }

   /**
    * Reads every cell of cursor into lines indexed by getPriority, with positions by getIndex. It
    * trims empty lines at both ends and stores one run (kinds 2, 18, 34) or a run vector (kinds 4,
    * 20, 36), or kind 6 when nothing is found. The split argument forces a vector even for one
    * line.
    */
   public final void readSegment(RangeView cursor, boolean flagged, boolean split) {
      int firstRow = cursor.getFirstRow();
      int rowCount = cursor.getEnd() - firstRow + 1;
      Formattable[][] rows = new Formattable[rowCount][];
      int order = cursor.getOrder();
      int span = cursor.getRowStart() - order;
      // A start of -1 marks a line that no cell reached, and ends begin at -1 for the same reason.
      int[] starts = new int[rowCount];
      int[] ends = new int[rowCount];
      Arrays.fill(ends, 0, rowCount, -1);
      BitArray2 bits;
      if (flagged) {
         // Flag bits are kept only for cached cursors, in two halves of one bit per line each.
         bits = BitArray2.create(rowCount << 1);
      } else {
         bits = null;
      }

      for (int row = 0; row < rowCount; ++row) {
         starts[row] = -1;
         rows[row] = new Formattable[span + 1];
      }

      // As in scan, the limit on non-trivial cells applies only above 1,048,576 cells.
      boolean large = (span + 1) * rowCount > 1048576;
      CachedExpression cached;
      if (flagged) {
         // collectFlags and precision 5 are set on the cached cursor before it is walked.
         cached = (CachedExpression) cursor;
         cached.collectFlags = true;
         cached.precision = 5;
      } else {
         cached = null;
      }

      int heavyCount = 0;
      // the first half of the bit array marks rows with type-22 cells, the second half any flagged row
      boolean noPrimaryFlags = true;
      boolean noFlags = true;

      while (cursor.isLocked()) {
         Formattable cell = cursor.getActiveCell();
         if (large && isNonTrivial(cell)) {
            ++heavyCount;
            if (heavyCount > 1048576) {
               this.kind = 5;
               this.payload = cursor;
               return;
            }
         }

         int column = cursor.getIndex() - order;
         // line is the cursor's getPriority relative to getFirstRow. The column is getIndex
         // relative to getOrder.
         int row = cursor.getPriority() - firstRow;
         if (flagged) {
            // A count-22 cell on an unmarked line sets both halves. Any other cell sets the second
            // half when the cached value's type is 5 and the line does not have it yet.
            if (!noPrimaryFlags && bits.getBit(row) || cell.getCount() != 22) {
               if ((noFlags || !bits.getBit(row + rowCount)) && cached.value.type == 5) {
                  bits.setBit(row + rowCount, true);
                  noFlags = false;
               }
            } else {
               bits.setBit(row, true);
               bits.setBit(row + rowCount, true);
               noPrimaryFlags = false;
               noFlags = false;
            }
         }

         // The first cell seen on a line fixes its start, and ends always takes the latest column,
         // so cells are expected in rising order within a line.
         if (starts[row] < 0) {
            starts[row] = column;
         }

         rows[row][column] = cell;
         ends[row] = column;
      }

      // Empty lines are dropped from the end, and if every line is empty the chunk becomes kind 6.
      int lastRow = rowCount - 1;
      if (starts[lastRow] < 0) {
         while (--lastRow > -1 && starts[lastRow] <= -1) {
         }

         if (lastRow < 0) {
            this.kind = 6;
            return;
         }
      }

      // Empty lines are skipped from the front. The search stops at lastRow, which is known to
      // hold a cell.
      int firstStart = starts[0];
      int firstUsed;
      if (firstStart < 0) {
         for (firstUsed = 1; firstUsed < lastRow && starts[firstUsed] <= -1; ++firstUsed) {
         }

         firstStart = starts[firstUsed];
      } else {
         firstUsed = 0;
      }

      // colLead records the first used line as an absolute position.
      this.colLead = (short) (firstRow + firstUsed);
      // A single used line stays a single run unless split was requested. pack returning null
      // means nothing to keep, which gives kind 6.
      if (!split && firstUsed == lastRow) {
         if ((this.payload = ValueMatrices.pack(rows[firstUsed], firstStart, ends[firstUsed] + 1, this.anchor)) == null) {
            this.kind = 6;
            return;
         }

         if (noFlags) {
            this.kind = 2;
         } else {
            this.kind = noPrimaryFlags ? (byte) 18 : (byte) 34;
         }

         // A single run's baseIndex is the absolute position of its first cell.
         this.baseIndex = order + starts[firstUsed];
         return;
      }

      int usedCount = lastRow - firstUsed + 1;
      ValueMatrix[] items = new ValueMatrix[usedCount];
      // The flag bits are cut down to the used lines. Only the second half is kept when no line
      // has a first-half flag, and both halves are sliced when lines were trimmed.
      if (noFlags) {
         bits = null;
      } else {
         BitArray2 usedBits;
         if (noPrimaryFlags) {
            usedBits = BitArray2.create(usedCount);
            bits.copyRange(rowCount + firstUsed, usedBits, 0, usedCount);
            bits = usedBits;
         } else if (usedCount != rowCount) {
            usedBits = BitArray2.create(usedCount << 1);
            bits.copyRange(firstUsed, usedBits, 0, usedCount);
            bits.copyRange(rowCount + firstUsed, usedBits, usedCount, usedCount);
            bits = usedBits;
         }
      }

      // A line with a first-half flag is packed with type 5 and no integer form, while others use
      // the default packing.
      if (!noPrimaryFlags && bits.getBit(0)) {
         items[0] = ValueMatrices.pack(rows[firstUsed], firstStart, ends[firstUsed] + 1, this.anchor, 5, false);
      } else {
         items[0] = ValueMatrices.pack(rows[firstUsed], firstStart, ends[firstUsed] + 1, this.anchor);
      }

      boolean sameStart = true;
      // The loop packs from the last used line back to the second, releasing each line's array and
      // clearing sameStart at the first differing start.
      for (; lastRow > firstUsed; --lastRow) {
         int start = starts[lastRow];
         if (start < 0) {
            items[lastRow - firstUsed] = null;
         } else {
            // A line whose end lies before its start holds nothing and stays null.
            if (ends[lastRow] >= start) {
               if (!noPrimaryFlags) {
                  int index = lastRow - firstUsed;
                  if (bits.getBit(index)) {
                     items[index] = ValueMatrices.pack(rows[lastRow], start, ends[lastRow] + 1, this.anchor, 5, false);
                  } else {
                     items[lastRow - firstUsed] = ValueMatrices.pack(rows[lastRow], start, ends[lastRow] + 1, this.anchor);
                  }
               } else {
                  items[lastRow - firstUsed] = ValueMatrices.pack(rows[lastRow], start, ends[lastRow] + 1, this.anchor);
               }
            } else {
               items[lastRow - firstUsed] = null;
            }

            rows[lastRow] = null;
            if (sameStart && start != firstStart) {
               sameStart = false;
            }
         }
      }

      int[] usedStarts = null;
      // When every filled row starts at the same column, baseIndex absorbs it and starts is
      // null. Otherwise baseIndex = order and starts are relative to it. For example, with order
      // 10 and row starts 3 and 5, baseIndex is 10 and starts is [3,5]; with starts 3 and 3,
      // baseIndex is 13 and starts is null.
      if (sameStart) {
         this.baseIndex = firstStart + order;
      } else {
         this.baseIndex = order;
         if (rowCount != usedCount) {
            usedStarts = new int[usedCount];
            System.arraycopy(starts, firstUsed, usedStarts, 0, usedCount);
         } else {
            usedStarts = starts;
         }
      }

      // No flags gives kind 4, second-half flags only give kind 20, and first-half flags give kind
      // 36.
      if (noFlags) {
         this.kind = 4;
      } else {
         this.kind = noPrimaryFlags ? (byte) 20 : (byte) 36;
      }

      // The extent is the position just past the read span, measured like baseIndex.
      this.payload = new Object[]{items, usedStarts, span + order + 1, bits};
   }

   /**
    * Grows a run vector by offset lines, using state, data, columnStart and rowStart for its
    * layout. It reads the strip with readSegment or scan, then joins the read runs and the saved
    * runs on the side given by offset's sign, rebases the starts to the earlier base, and either
    * grows the bounds or hands the result to a copy when autoSplit is on and flag bits are
    * present.
    */
   public final ChunkMerger mergeAt(CellCalculator calculator, int offset) {
      boolean segmented;
      if ((this.state & 0xff & 0xf) == 4) {
         segmented = true;
      } else {
         segmented = false;
      }

      // A segmented layout reads the column strip and any other layout reads the row strip.
      RangeView cursor = this.resolveAt(calculator, this.edgeRegion(offset, !segmented));
      if (cursor.getOrder() < 0) {
         this.shiftBounds(offset, !segmented);
         return this;
      }

      cursor.refresh();
      Object[] oldData = (Object[]) this.data;
      byte oldState = this.state;
      int oldColumnStart = this.columnStart;
      short oldRowStart = this.rowStart;
      boolean flagged = cursor instanceof CachedExpression;
      if (segmented) {
         this.readSegment(cursor, flagged, true);
      } else {
         this.scan(cursor, flagged);
      }

      cursor.setInverted(true);
      byte newState = this.state;
      // State 5 means the read stopped, so the saved state and data come back and null reports the
      // failure.
      if (newState == 5) {
         this.state = oldState;
         this.data = oldData;
         return null;
      }

      // State 6 means the strip was empty, so only the bounds grow.
      if (newState == 6) {
         this.shiftBounds(offset, !segmented);
         this.state = oldState;
         this.data = oldData;
         return this;
      }

      boolean splitOff;
      // The split decision uses the flag bits of the layout just read.
      if (calculator.context.autoSplit && this.hasFlagBits()) {
         splitOff = true;
      } else {
         splitOff = false;
      }

      Object[] newData = (Object[]) this.data;
      ValueMatrix[] added = (ValueMatrix[]) newData[0];
      int[] addedStarts = (int[]) newData[1];
      ValueMatrix[] existing = (ValueMatrix[]) oldData[0];
      int[] existingStarts = (int[]) oldData[1];
      if (offset < 0) {
         // the new part goes in front of the existing one
         int[] starts;
         ValueMatrix[] merged;
         if (segmented) {
            // The new part sits in front. The merged length covers the new runs up to the old base
            // plus every existing run.
            int total = -offset - this.rowStart + oldRowStart + existing.length;
            merged = new ValueMatrix[total];
            int currentColumn = this.columnStart;
            // The later of the two bases is rebased onto the earlier one. For example, a current
            // column of 7 and an old one of 4 add 3 to every new start, and columnStart returns to
            // 4.
            if (currentColumn > oldColumnStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  int shift = currentColumn - oldColumnStart;
                  for (int k = 0; k < addedStarts.length; ++k) {
                     addedStarts[k] += shift;
                  }

                  System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               } else {
                  Arrays.fill(starts, 0, added.length, currentColumn - oldColumnStart);
               }

               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
               }

               this.columnStart = oldColumnStart;
            } else if (currentColumn < oldColumnStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               }

               if (existingStarts != null) {
                  int shift = oldColumnStart - this.columnStart;
                  int base = total - existingStarts.length;
                  for (int k = 0; k < existingStarts.length; ++k) {
                     starts[base + k] = existingStarts[k] + shift;
                  }
               } else {
                  Arrays.fill(starts, total - existing.length, total, oldColumnStart - this.columnStart);
               }
            } else if (addedStarts != null) {
               starts = new int[total];
               System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
               }
            } else if (existingStarts == null) {
               starts = null;
            } else {
               starts = new int[total];
               System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
            }
         } else {
            // The non-segmented case does the same along rows, with rowStart as the base.
            int total = -offset - this.columnStart + oldColumnStart + existing.length;
            merged = new ValueMatrix[total];
            short currentRow = this.rowStart;
            if (currentRow > oldRowStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  int shift = currentRow - oldRowStart;
                  for (int k = 0; k < addedStarts.length; ++k) {
                     addedStarts[k] += shift;
                  }

                  System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               } else {
                  Arrays.fill(starts, 0, added.length, currentRow - oldRowStart);
               }

               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
               }

               this.rowStart = oldRowStart;
            } else if (currentRow < oldRowStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               }

               if (existingStarts != null) {
                  int shift = oldRowStart - this.rowStart;
                  int base = total - existingStarts.length;
                  for (int k = 0; k < existingStarts.length; ++k) {
                     starts[base + k] = existingStarts[k] + shift;
                  }
               } else {
                  Arrays.fill(starts, total - existing.length, total, oldRowStart - this.rowStart);
               }
            } else if (addedStarts != null) {
               starts = new int[total];
               System.arraycopy(addedStarts, 0, starts, 0, addedStarts.length);
               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
               }
            } else if (existingStarts == null) {
               starts = null;
            } else {
               starts = new int[total];
               System.arraycopy(existingStarts, 0, starts, total - existingStarts.length, existingStarts.length);
            }
         }

         // The new runs fill the front and the existing runs fill the back. The extent is the
         // larger of both, and mergeBitsWith places the old flag bits after the new ones.
         System.arraycopy(added, 0, merged, 0, added.length);
         System.arraycopy(existing, 0, merged, merged.length - existing.length, existing.length);
         this.data = new Object[]{merged, starts, Math.max(((Integer) newData[2]).intValue(), ((Integer) oldData[2]).intValue()),
                 this.mergeBitsWith(oldState, merged.length, merged.length - existing.length, (BitArray2) oldData[3], 0, segmented)};
      } else {
         // the new part goes behind the existing one
         CellRect bounds = this.bounds;
         int[] starts;
         ValueMatrix[] merged;
         if (segmented) {
            // The new part goes behind. The merged length covers the existing runs up to the
            // current base plus the new runs.
            int total = bounds.rowCount() - oldRowStart + this.rowStart + added.length;
            merged = new ValueMatrix[total];
            int currentColumn = this.columnStart;
            if (currentColumn > oldColumnStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  int shift = currentColumn - oldColumnStart;
                  for (int k = 0; k < addedStarts.length; ++k) {
                     addedStarts[k] += shift;
                  }

                  System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               } else {
                  Arrays.fill(starts, total - added.length, total, currentColumn - oldColumnStart);
               }

               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
               }

               this.columnStart = oldColumnStart;
            } else if (currentColumn < oldColumnStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               }

               if (existingStarts != null) {
                  int shift = oldColumnStart - this.columnStart;
                  for (int k = 0; k < existingStarts.length; ++k) {
                     starts[k] = existingStarts[k] + shift;
                  }
               } else {
                  Arrays.fill(starts, 0, existing.length, oldColumnStart - this.columnStart);
               }
            } else if (addedStarts != null) {
               starts = new int[total];
               System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
               }
            } else if (existingStarts != null) {
               starts = new int[total];
               System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
            } else {
               starts = null;
            }

            // rowStart returns to its saved value, because only columnStart serves as the base in
            // the segmented case.
            this.rowStart = oldRowStart;
         } else {
            int total = bounds.colCount() - oldColumnStart + this.columnStart + added.length;
            merged = new ValueMatrix[total];
            short currentRow = this.rowStart;
            if (currentRow > oldRowStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  int shift = currentRow - oldRowStart;
                  for (int k = 0; k < addedStarts.length; ++k) {
                     addedStarts[k] += shift;
                  }

                  System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               } else {
                  Arrays.fill(starts, total - added.length, total, currentRow - oldRowStart);
               }

               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
               }

               this.rowStart = oldRowStart;
            } else if (currentRow < oldRowStart) {
               starts = new int[total];
               if (addedStarts != null) {
                  System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               }

               if (existingStarts != null) {
                  int shift = oldRowStart - this.rowStart;
                  for (int k = 0; k < existingStarts.length; ++k) {
                     starts[k] = existingStarts[k] + shift;
                  }
               } else {
                  Arrays.fill(starts, 0, existing.length, oldRowStart - this.rowStart);
               }
            } else if (addedStarts != null) {
               starts = new int[total];
               System.arraycopy(addedStarts, 0, starts, total - added.length, addedStarts.length);
               if (existingStarts != null) {
                  System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
               }
            } else if (existingStarts != null) {
               starts = new int[total];
               System.arraycopy(existingStarts, 0, starts, 0, existingStarts.length);
            } else {
               starts = null;
            }

            this.columnStart = oldColumnStart;
         }

         // Existing runs keep the front and the new runs are placed at the tail.
         System.arraycopy(existing, 0, merged, 0, existing.length);
         System.arraycopy(added, 0, merged, merged.length - added.length, added.length);
         this.data = new Object[]{merged, starts, Math.max(((Integer) newData[2]).intValue(), ((Integer) oldData[2]).intValue()),
                 this.mergeBitsWith(oldState, merged.length, 0, (BitArray2) oldData[3], merged.length - added.length, segmented)};
      }

      if (splitOff) {
         // hand the merged state to a new instance and keep the previous one here
         ChunkMerger split = new ChunkMerger(this, this.outerRegion(offset, !segmented));
         this.state = oldState;
         this.data = oldData;
         this.columnStart = oldColumnStart;
         this.rowStart = oldRowStart;
         return split;
      }

      // Without a split, the bounds grow and the offsets are left as rebased above.
      this.moveBounds(offset, !segmented);
      return this;
   }

   /**
    * Cuts a run vector so that no run extends past the bounds. It slices runs that are too long,
    * drops runs that start beyond the limit, moves the first kept index into the offsets, and
    * rebuilds flag bits with trimBits. The offset argument is not read.
    */
   public final void trim(int offset, boolean horizontal) {
      Object[] data = (Object[]) this.payload;
      CellRect bounds = this.bounds;
      int limit;
      int origin;
      if (horizontal) {
         // When the bounds already exceed the stored extent, no run can overrun them and nothing
         // changes.
         if (bounds.colCount() > ((Integer) data[2]).intValue()) {
            return;
         }

         limit = this.bounds.colCount();
         origin = this.baseIndex;
      } else {
         if (bounds.rowCount() > ((Integer) data[2]).intValue()) {
            return;
         }

         limit = this.bounds.rowCount();
         origin = this.colLead;
      }

      // length is the room left for data after the offset. None left turns the chunk into kind 6.
      int length = limit - origin;
      if (length < 1) {
         this.payload = null;
         this.kind = 6;
         return;
      }

      ValueMatrix[] items = (ValueMatrix[]) data[0];
      int count = items.length;
      ValueMatrix[] trimmed = new ValueMatrix[count];
      int[] starts = (int[]) data[1];
      BitArray2 bits = (BitArray2) data[3];
      int minStart = -1;
      int[] newStarts;
      int last;
      int first;
      // With per-run starts, a run is kept only if it starts before length. It is cut to the room
      // after its start, so length 5, start 2 and a run of 6 keep 3 values.
      if (starts != null) {
         newStarts = null;
         first = -1;
         last = -1;
         boolean varying = false;
         for (int k = 0; k < items.length; ++k) {
            int start = starts[k];
            if (items[k] != null && length > start) {
               if (varying) {
                  newStarts[k] = start;
                  if (start < minStart) {
                     minStart = start;
                  }
               } else if (minStart >= 0) {
                  if (minStart != start) {
                     newStarts = new int[items.length];
                     Arrays.fill(newStarts, 0, k, minStart);
                     newStarts[k] = start;
                     if (start < minStart) {
                        minStart = start;
                     }

                     varying = true;
                  }
               } else {
                  minStart = start;
               }

               int size = items[k].getCount();
               int room = length - start;
               if (size > room) {
                  trimmed[k] = items[k].slice(0, room);
               } else {
                  trimmed[k] = items[k];
               }

               // The index of the first kept run moves into the cross-axis offset, so the kept
               // runs can be shifted to index 0 below.
               if (first < 0) {
                  if (horizontal) {
                     this.colLead += (short) k;
                  } else {
                     this.baseIndex += k;
                  }

                  first = k;
               }

               last = k;
            }
         }

         // The smallest start moves into the run-axis offset and is subtracted from every recorded
         // start, keeping the relative starts non-negative.
         if (minStart > 0) {
            if (varying) {
               for (int k = 0; k < newStarts.length; ++k) {
                  newStarts[k] -= minStart;
               }
            }

            if (horizontal) {
               this.baseIndex += minStart;
            } else {
               this.colLead += (short) minStart;
            }
         }
      } else {
         // Without starts, every run begins at the offset, so each is simply cut to length.
         last = -1;
         for (int k = 0; k < items.length; ++k) {
            if (items[k] != null) {
               if (items[k].getCount() > length) {
                  trimmed[k] = items[k].slice(0, length);
               } else {
                  trimmed[k] = items[k];
               }

               if (minStart < 0) {
                  if (horizontal) {
                     this.colLead += (short) k;
                  } else {
                     this.baseIndex += k;
                  }

                  minStart = k;
               }

               last = k;
            }
         }

         first = minStart;
         newStarts = null;
      }

      int end = last + 1;
      // trimBits may lower the kind to 3 or 4 or to 19 or 20 when no flag survives in the kept
      // range.
      BitArray2 newBits = this.trimBits(trimmed, first, end, bits, horizontal);
      // The arrays are compacted only when runs were dropped at either end.
      if (first > 0 || end < count) {
         int size = end - first;
         ValueMatrix[] part = new ValueMatrix[size];
         System.arraycopy(trimmed, first, part, 0, size);
         if (newStarts != null) {
            int[] partStarts = new int[size];
            System.arraycopy(newStarts, first, partStarts, 0, size);
            trimmed = part;
            newStarts = partStarts;
         } else {
            trimmed = part;
         }
      }

      Object[] result = new Object[4];
      result[0] = trimmed;
      result[1] = newStarts;
      CellRect current = this.bounds;
      // The stored extent becomes the bounds' count along the cut axis minus one.
      result[2] = (horizontal ? current.colCount() : current.rowCount()) - 1;
      result[3] = newBits;
      this.payload = result;
   }

   /**
    * Prepends cell to the run. A gap of 0 adds the cell directly, while a gap of 2 builds cell,
    * anchor, anchor and joins that block in front of the run's values.
    */
   public final ValueMatrix padLeft(ValueMatrix expression, int gap, Formattable cell) {
      // setRange is called with false here, and padRight passes true for cells added after the
      // run.
      if (gap == 0) {
         return expression.setRange(0, expression.getCount(), cell, 1, false);
      }

      int size = gap + 1;
      Formattable[] cells = new Formattable[size];
      cells[0] = cell;
      Arrays.fill(cells, 1, size, this.anchor);
      return expression.setArray(0, expression.getCount(), cells, 0, size, false);
   }

   /**
    * Appends cell so that it lands at position end. When the run already reaches end, only the
    * cell is added.
    */
   public final ValueMatrix padRight(ValueMatrix expression, int offset, Formattable cell, int end) {
      if (expression.getCount() + offset == end) {
         return expression.setRange(0, expression.getCount(), cell, 1, true);
      }

      // Otherwise anchors fill the gap before the cell. For example, a run of 3 at offset 1 with
      // end 6 gives size 2: one anchor, then cell.
      int size = end - offset - expression.getCount();
      Formattable[] cells = new Formattable[size];
      int lastIndex = size - 1;
      Arrays.fill(cells, 0, lastIndex, this.anchor);
      cells[lastIndex] = cell;
      return expression.setArray(0, expression.getCount(), cells, 0, size, true);
   }

   /**
    * Fetches one cell of this chunk's sheet. It uses the local sheet store when depth equals the
    * board id and ByteUtil.lookupCell otherwise.
    */
   public final Formattable lookupNode(CellCalculator calculator, int row, int column) {
      int boardId = this.depth;
      Board board = calculator.context;
      if (boardId == board.id) {
         // A missing entry reads as EmptyValue. Type 5 entries become a SheetRef on sheet extra,
         // and other types are converted by toFormattable.
         CellValue2 content = board.worksheets.getSheet(this.extra).cells.cellData.rows.replaceAt(row, new CellValue2(column), 4);
         if (content == null) {
            return EmptyValue.INSTANCE;
         }

         int type = content.type;
         if (type == 5) {
            return new SheetRef(this.extra, (ByteValue) content.value);
         }

         return CellValue2.toFormattable(type, content.value);
      }

      return ByteUtil.lookupCell(calculator, boardId, this.extra, row, column, false);
   }

    /**
     * Holds the values stored for a cell area and builds views of them for
     * cell references.
     */
    public int rowLead = 0;
    /**
     * resolveAt declares local variables named domainId and sheetHint, filled from depth and
     * extra. These fields are separate from those locals.
     */
    public byte mode = 0;
    public int domainId;
    public int sheetHint;

    /**
     * Resolves the stored sheet reference for the specified area, building the appropriate view object.
     *
     * @param calc the calculator providing the workbook context
     * @param rect the area to view
     * @return the resolved RangeView
     */
    public final RangeView resolveAt(CellCalculator calc, CellRect rect) {
        int domainId = this.depth;
        int sheetHint = this.extra;
        // One-column areas use column iterators. The local sheet gives a RowIterator, an external
        // book gives a RowIterator with a remapped calculator, and a cached block gives a
        // CharRunIterator.
        if (rect.getColCount() == 1) {
            // single column
            int sheetIdx = calc.context.sheetIndex;
            if (domainId == sheetIdx) {
                Worksheet srcSheet = calc.context.workbook.getSheet(sheetHint);
                return new RowIterator(calc, srcSheet, rect.firstCol, rect.firstRow, rect.lastRow);
            } else {
                // For another book, a defined name supplies sheetNames. A missing name list, an
                // index beyond it, an unknown sheet or a sheetType other than 1 all give a
                // ConstantArray of EmptyValue of the requested size.
                DefinedName named = calc.context.worksheets.groupList.getStyle(domainId);
                String[] names = named.sheetNames;
                if (names == null || sheetHint >= names.length) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), 1);
                }

                if (named.workbook != null) {
                    String wbName = names[sheetHint];
                    Worksheet targetSheet = named.workbook.sheets.findSheet(wbName);
                    if (targetSheet == null || targetSheet.sheetType != 1) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), 1);
                    }
                    // The view gets a calculator bound to the target sheet and keyed by
                    // getExternalContext(domainId), not the caller's calc.
                    CellCalculator remap = new CellCalculator(targetSheet, calc.context.getExternalContext(domainId));
                    return new RowIterator(remap, targetSheet, rect.firstCol, rect.firstRow, rect.lastRow);
                } else {
                    // Without a book, the data comes from the name's cached block at sheetHint, read
                    // with the caller's calc.
                    SortedEntryList ext = named.findBlock(sheetHint);
                    if (ext == null) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), 1);
                    }
                    // Without a workbook, the cached block at index extra is read with the
                    // caller's calculator.
                    return new CharRunIterator(calc, ext, rect.firstCol, rect.firstRow, rect.lastRow);
                }
            }
        } else if (rect.getRowCount() == 1) {
            // single row
            int sheetIdx = calc.context.sheetIndex;
            // One-row areas read the stored range for rect.firstRow and give a LazyRangeRun
            // between firstCol and lastCol.
            if (domainId == sheetIdx) {
                Worksheet srcSheet = calc.context.workbook.getSheet(sheetHint);
                if (srcSheet == null || srcSheet.sheetType != 1) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                }
                WorksheetCells store = srcSheet.cells;
                // A row view needs the stored range for rect.firstRow. A missing range, or one with no
                // entries, reads as empties.
                BitArray coll = store.cellData.rows.cellAt(rect.firstRow);
                if (coll == null || coll.getCount() < 1) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                }
                return new LazyRangeRun(calc, srcSheet, coll, rect.firstCol, rect.lastCol);
            } else {
                DefinedName named = calc.context.worksheets.groupList.getStyle(domainId);
                String[] names = named.sheetNames;
                if (names == null || sheetHint >= names.length) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                }
                if (named.workbook != null) {
                    String wbName = names[sheetHint];
                    Worksheet targetSheet = named.workbook.sheets.findSheet(wbName);
                    if (targetSheet == null || targetSheet.sheetType != 1) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                    }
                    // The external row view also receives a calculator built for the target sheet.
                    CellCalculator remap = new CellCalculator(targetSheet, calc.context.getExternalContext(domainId));
                    WorksheetCells store = targetSheet.cells;
                    BitArray coll = store.cellData.rows.cellAt(rect.firstRow);
                    if (coll == null || coll.getCount() < 1) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                    }
                    return new LazyRangeRun(remap, targetSheet, coll, rect.firstCol, rect.lastCol);
                } else {
                    SortedEntryList ext = named.findBlock(sheetHint);
                    if (ext == null) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                    }
                    // A negative index means the block holds no entry for rect.firstRow.
                    int idx = ext.indexOfKey(rect.firstRow);
                    if (idx < 0) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, 1, rect.getColCount());
                    }
                    // A cached external row uses the block's entry for that row, together with the
                    // block's dirty state.
                    return new RangeIterator3(calc, ext.getEntry(idx), rect.firstCol, rect.lastCol, ext.dirty);
                }
            }
        } else {
            // general area
            int sheetIdx = calc.context.sheetIndex;
            // Larger areas give a TileRegion over the sheet's cell store. Cached external blocks
            // give a CellRunIterator.
            if (domainId == sheetIdx) {
                Worksheet srcSheet = calc.context.workbook.getSheet(sheetHint);
                WorksheetCells store = srcSheet.cells;
                return new TileRegion(calc, store, rect.firstRow, rect.firstCol, rect.lastRow, rect.lastCol);
            } else {
                DefinedName named = calc.context.worksheets.groupList.getStyle(domainId);
                String[] names = named.sheetNames;
                if (names == null || sheetHint >= names.length) {
                    return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), rect.getColCount());
                }
                if (named.workbook != null) {
                    String wbName = names[sheetHint];
                    Worksheet targetSheet = named.workbook.sheets.findSheet(wbName);
                    if (targetSheet == null || targetSheet.sheetType != 1) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), rect.getColCount());
                    }
                    CellCalculator remap = new CellCalculator(targetSheet, calc.context.getExternalContext(domainId));
                    WorksheetCells store = targetSheet.cells;
                    return new TileRegion(remap, store, rect.firstRow, rect.firstCol, rect.lastRow, rect.lastCol);
                } else {
                    SortedEntryList ext = named.findBlock(sheetHint);
                    if (ext == null) {
                        return new ConstantArray(EmptyValue.INSTANCE, 11, rect.getRowCount(), rect.getColCount());
                    }
                    return new CellRunIterator(calc, ext, rect.firstRow, rect.firstCol, rect.lastRow, rect.lastCol);
                }
            }
        }
    }

    /**
     * Resolves a requested view for the specified reference.
     *
     * @param refObj the reference object providing dimensions
     * @param calc the calculator providing absolute-reference flags and range context
     * @param expandOk whether the load may restructure the internal data for this reference
     * @return the resolved RangeView, or null for an unknown storage mode
     */
    public final RangeView resolveFor(CellReference refObj, CellCalculator calc, boolean expandOk) {
        // The kind decides how the stored data maps onto the reference. Every position outside the
        // stored runs reads as anchor, through ConstantArray or through the filler argument of the
        // views.
        switch (kind) {
            case 5 -> {
                RangeView r = (RangeView) payload;
                // A non-contiguous stored view is resolved once and kept, so later calls reuse the
                // resolved form.
                if (!r.isContiguous()) {
                    r = r.resolveRef(calc);
                    payload = r;
                }
                // For a reference equal to the bounds the whole view is returned. Otherwise the
                // view is cropped with offsets measured from the bounds' first row and column.
                if (refObj.matchesArea(bounds)) return r;
                if (refObj.isSingleRow()) {
                    int st = refObj.row - bounds.firstRow;
                    // The mask keeps the low 14 bits of col before the column offset is taken, and
                    // every column computation in this method does the same.
                    int sl = (refObj.col & 0x3FFF) - bounds.firstCol;
                    return r.cropView(st, sl, refObj.getColCount(), 11);
                }
                if (refObj.isSingleCol()) {
                    int st = (refObj.col & 0x3FFF) - bounds.firstCol;
                    int sl = refObj.row - bounds.firstRow;
                    // For a single column, resizeView receives the column offset first and the row
                    // offset second.
                    return r.resizeView(st, sl, refObj.getRowCount(), 11);
                }
                int st = refObj.row - bounds.firstRow;
                int sl = (refObj.col & 0x3FFF) - bounds.firstCol;
                return r.expandView(st, sl, refObj.getRowCount(), refObj.getColCount());
            }
            case 6 -> {
                // A kind-6 chunk gives the whole reference as anchor.
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            case 1, 17, 33 -> {
                ValueMatrix vector = (ValueMatrix) payload;
                // With expandOk, a kind-33 run is passed to combine. On success the chunk drops to
                // kind 17 for good, with the combined run as its payload.
                if (expandOk && kind == 33) {
                    ValueMatrix merged = combine((Formattable[]) vector.getData());
                    if (merged != null) {
                        kind = 17;
                        payload = merged;
                    }
                }
                // baseRow is where the stored row sits inside the reference, hence the reversed
                // sign. baseCol is the reference's first column as an offset into the vector. For
                // example, bounds.top 10, baseIndex 0 and ref row 8 give baseRow 2, the third row of
                // the reference.
                int baseRow = baseIndex + bounds.firstRow - refObj.row;
                int baseCol = (refObj.col & 0x3FFF) - bounds.firstCol - colLead;
                // calc.kind set to 0 skips the relative-reference cases, and only the plain row
                // test at the end applies.
                if (calc.kind != 0) {
                    if (!refObj.isFirstRowAbsolute() && ((calc.kind & 1) != 0)) {
                        int pos = calc.row + baseRow;
                        // The stored row, shifted by the evaluating row, must fall inside the reference for
                        // some row of calc.range. Otherwise every cell is anchor.
                        if (pos - calc.range.firstRow >= 0 && pos - calc.range.lastRow < refObj.getRowCount()) {
                            if (refObj.isFirstColAbsolute()) {
                                return createSegment(refObj, calc, vector, baseCol, baseRow, true, false);
                            }
                            // This tests whether the columns overlap the vector for any shift from
                            // range.left - col to range.right - col. Example: count 4,
                            // colCount 2, baseCol -3, col and range.left 5, range.right 6.
                            // Then bk is -2, so 2 + bk is 0, no shift reaches column 0, and the
                            // result is all anchor.
                            int bk = calc.range.lastCol + baseCol - calc.col;
                            if (refObj.getColCount() + bk >= 1
                                    && calc.range.firstCol + baseCol - calc.col < vector.getCount()) {
                                return new RangeCursor2(vector,
                                        false, baseCol, refObj.getColCount(), baseRow, refObj.getRowCount(),
                                        11, anchor, calc.row, calc.col,
                                        true, true);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    if (!refObj.isFirstColAbsolute() && ((calc.kind & 2) != 0)) {
                        if (baseRow >= 0 && baseRow < refObj.getRowCount()) {
                            int bk = calc.range.lastCol + baseCol - calc.col;
                            if (refObj.getColCount() + bk >= 1
                                    && calc.range.firstCol + baseCol - calc.col < vector.getCount()) {
                                // A one-row reference gets a PrecomputedTable rather than a
                                // RangeCursor2.
                                if (refObj.getRowCount() == 1) {
                                    return new PrecomputedTable(vector,
                                            false, baseCol, refObj.getColCount(), 11, anchor, calc.col, true);
                                }
                                return new RangeCursor2(vector,
                                        false, baseCol, refObj.getColCount(), baseRow, refObj.getRowCount(),
                                        11, anchor, calc.row, calc.col,
                                        false, true);
                            }
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                }
                // Plain case: when the stored row lies within the reference, createSegment builds
                // the view, and otherwise the reference is all anchor.
                if (baseRow >= 0 && baseRow < refObj.getRowCount()) {
                    return createSegment(refObj, calc, vector, baseCol, baseRow, false, false);
                }
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            case 2, 18, 34 -> {
                ValueMatrix vector = (ValueMatrix) payload;
                // The same collapse applies to kind 34, which drops to kind 18.
                if (expandOk && kind == 34) {
                    ValueMatrix merged = combine((Formattable[]) vector.getData());
                    if (merged != null) {
                        kind = 18;
                        payload = merged;
                    }
                }
                // This mirrors the row case. baseCol is where the stored column sits inside the
                // reference, and baseRow is the reference's first row as an offset into the run.
                // For example, bounds.firstCol 4, colLead 1 and ref column 3 give baseCol 2.
                int baseCol = colLead + bounds.firstCol - (refObj.col & 0x3FFF);
                int baseRow = refObj.row - bounds.firstRow - baseIndex;
                if (calc.kind != 0) {
                    if (!refObj.isFirstColAbsolute() && ((calc.kind & 2) != 0)) {
                        int pos = calc.col + baseCol;
                        // The stored column, shifted by the evaluating column, must fall inside the reference
                        // for some column of calc.range.
                        if (pos - calc.range.firstCol >= 0 && pos - calc.range.lastCol < refObj.getColCount()) {
                            if (refObj.isFirstRowAbsolute()) {
                                return buildSegment(refObj, calc, vector, baseRow, baseCol, false, true);
                            }
                            int bk = calc.range.lastRow + baseRow - calc.row;
                            if (refObj.getRowCount() + bk >= 1
                                    && calc.range.firstRow + baseRow - calc.row < vector.getCount()) {
                                return new RangeCursor2(vector,
                                        true, baseRow, refObj.getRowCount(), baseCol, refObj.getColCount(),
                                        11, anchor, calc.row, calc.col,
                                        true, true);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    if (!refObj.isFirstRowAbsolute() && ((calc.kind & 1) != 0)) {
                        if (baseCol >= 0 && baseCol < refObj.getColCount()) {
                            int bk = calc.range.lastRow + baseRow - calc.row;
                            if (refObj.getRowCount() + bk >= 1
                                    && calc.range.firstRow + baseRow - calc.row < vector.getCount()) {
                                if (refObj.getColCount() == 1) {
                                    return new PrecomputedTable(vector,
                                            true, baseRow, refObj.getRowCount(), 11, anchor, calc.row, true);
                                }
                                return new RangeCursor2(vector,
                                        true, baseRow, refObj.getRowCount(), baseCol, refObj.getColCount(),
                                        11, anchor, calc.row, calc.col,
                                        true, false);
                            }
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                }
                // Plain case: a stored column inside the reference gives buildSegment, and
                // otherwise the reference is all anchor.
                if (baseCol >= 0 && baseCol < refObj.getColCount()) {
                    return buildSegment(refObj, calc, vector, baseRow, baseCol, false, false);
                }
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            case 3, 19, 35 -> {
                Object[] data = (Object[]) payload;
                ValueMatrix[] vm = (ValueMatrix[]) data[0];
                // When resolveConstants resolves every flagged run, only the second half of the
                // bits is kept and the kind drops to 19.
                if (expandOk && kind == 35 && resolveConstants(vm, (BitArray2) data[3]) == 2) {
                    BitArray2 nb = BitArray2.create(vm.length);
                    ((BitArray2) data[3]).copyRange(vm.length, nb, 0, vm.length);
                    data[3] = nb;
                    kind = 19;
                }
                // st holds per-run starts or null, and lim is the stored extent along the runs.
                int[] st = data[1] != null ? (int[]) data[1] : null;
                int lim = (Integer) data[2];
                int baseRow = refObj.row - bounds.firstRow - baseIndex;
                int baseCol = (refObj.col & 0x3FFF) - bounds.firstCol - colLead;
                if (calc.kind != 0) {
                    if (!refObj.isFirstRowAbsolute() && ((calc.kind & 1) != 0)) {
                        int bk = calc.range.lastRow + baseRow - calc.row;
                        if (refObj.getRowCount() + bk >= 1
                                && calc.range.firstRow + baseRow - calc.row < vm.length) {
                            if (refObj.isFirstColAbsolute()) {
                                // A reference ending at or before the runs' first position, as
                                // with three columns and baseCol -3, is all anchor.
                                if (baseCol <= -refObj.getColCount()) {
                                    return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                                }
                                return new ECPoint(new ItemSequence(vm),
                                        baseRow, baseCol, st,
                                        refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                        calc.row, calc.col, true, false, lim);
                            }
                            int kk = calc.range.lastCol + baseCol - calc.col;
                            if (refObj.getColCount() + kk >= 1
                                    && calc.range.firstCol + baseCol - calc.col < lim) {
                                return new ECPoint(new ItemSequence(vm),
                                        baseRow, baseCol, st,
                                        refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                        calc.row, calc.col, true, true, lim);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    // Rows entirely outside the run vector make the reference all anchor before
                    // the column checks.
                    if (baseRow >= vm.length || refObj.getRowCount() + baseRow < 1) {
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    if (!refObj.isFirstColAbsolute() && ((calc.kind & 2) != 0)) {
                        if (refObj.getRowCount() == 1) {
                            ValueMatrix av = vm[baseRow];
                            if (av == null) {
                                return new ConstantArray(anchor, 11, 1, refObj.getColCount());
                            }
                            // A single run is read relative to its own start, so the run's start
                            // is subtracted from baseCol when starts are stored.
                            int ci = st != null && baseRow < st.length ? baseCol - st[baseRow] : baseCol;
                            int kk = ci + calc.range.lastCol - calc.col;
                            if (refObj.getColCount() + kk >= 1
                                    && ci + calc.range.firstCol - calc.col < av.getCount()) {
                                return new PrecomputedTable(av,
                                        false, ci, refObj.getColCount(), 11, anchor, calc.col, true);
                            }
                            return new ConstantArray(anchor, 11, 1, refObj.getColCount());
                        }
                        int bk = calc.range.lastCol + baseCol - calc.col;
                        if (refObj.getColCount() + bk >= 1
                                && calc.range.firstCol + baseCol - calc.col < lim) {
                            return new ECPoint(new ItemSequence(vm),
                                    baseRow, baseCol, st,
                                    refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                    calc.row, calc.col, false, true, lim);
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                }
                // Plain one-row reference: createSegment on that row's run, with the run's own
                // start applied.
                if (refObj.getRowCount() == 1) {
                    if (baseRow >= 0 && baseRow < vm.length && vm[baseRow] != null) {
                        return createSegment(refObj, calc, vm[baseRow],
                                st != null && baseRow < st.length ? baseCol - st[baseRow] : baseCol, 0, false, false);
                    }
                    return new ConstantArray(anchor, 11, 1, refObj.getColCount());
                }
                // Plain one-column reference: an ECPoint of width 1 when the column lies inside
                // the extent and some row overlaps.
                if (refObj.getColCount() == 1) {
                    if (baseCol >= 0 && baseCol < lim && baseRow < vm.length
                            && refObj.getRowCount() + baseRow >= 1) {
                        return new ECPoint(new ItemSequence(vm),
                                baseRow, baseCol, st,
                                refObj.getRowCount(), 1, 11, anchor,
                                calc.row, calc.col, false, false, lim);
                    }
                    return new ConstantArray(anchor, 11, refObj.getRowCount(), 1);
                }
                // General plain case: an ECPoint when the reference overlaps the runs in both
                // directions, and otherwise all anchor.
                if (baseRow < vm.length && refObj.getRowCount() + baseRow >= 1
                        && baseCol < lim && refObj.getColCount() + baseCol >= 1) {
                    return new ECPoint(new ItemSequence(vm),
                            baseRow, baseCol, st,
                            refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                            calc.row, calc.col, false, false, lim);
                }
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            case 4, 20, 36 -> {
                Object[] data = (Object[]) payload;
                ValueMatrix[] vm = (ValueMatrix[]) data[0];
                // The same collapse for column vectors drops kind 36 to kind 20.
                if (expandOk && kind == 36 && resolveConstants(vm, (BitArray2) data[3]) == 2) {
                    BitArray2 nb = BitArray2.create(vm.length);
                    ((BitArray2) data[3]).copyRange(vm.length, nb, 0, vm.length);
                    data[3] = nb;
                    kind = 20;
                }
                int[] st = data[1] == null ? null : (int[]) data[1];
                int lim = (Integer) data[2];
                // Runs are indexed by column here, so baseCol selects the run and baseRow the
                // position inside it.
                int baseRow = refObj.row - bounds.firstRow - baseIndex;
                int baseCol = (refObj.col & 0x3FFF) - bounds.firstCol - colLead;
                if (calc.kind != 0) {
                    if (!refObj.isFirstColAbsolute() && ((calc.kind & 2) != 0)) {
                        int bk = calc.range.lastCol + baseCol - calc.col;
                        if (refObj.getColCount() + bk >= 1
                                && calc.range.firstCol + baseCol - calc.col < vm.length) {
                            if (refObj.isFirstRowAbsolute()) {
                                if (baseRow <= -refObj.getRowCount()) {
                                    return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                                }
                                return new WrapLayout(vm, baseCol, baseRow, st,
                                        refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                        calc.row, calc.col, false, true, lim);
                            }
                            int kk = calc.range.lastRow + baseRow - calc.row;
                            if (refObj.getRowCount() + kk >= 1
                                    && calc.range.firstRow + baseRow - calc.row < lim) {
                                return new WrapLayout(vm, baseCol, baseRow, st,
                                        refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                        calc.row, calc.col, true, true, lim);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    // Columns entirely outside the vector make the reference all anchor.
                    if (baseCol >= vm.length || refObj.getColCount() + baseCol < 1) {
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                    if (!refObj.isFirstRowAbsolute() && ((calc.kind & 1) != 0)) {
                        if (refObj.getColCount() == 1) {
                            ValueMatrix av = vm[baseCol];
                            if (av == null) {
                                return new ConstantArray(anchor, 11, refObj.getRowCount(), 1);
                            }
                            // A single column run is read relative to its own row start.
                            int ri = st != null && baseCol < st.length ? baseRow - st[baseCol] : baseRow;
                            int kk = ri + calc.range.lastRow - calc.row;
                            if (refObj.getRowCount() + kk >= 1
                                    && ri + calc.range.firstRow - calc.row < av.getCount()) {
                                return new PrecomputedTable(av,
                                        true, ri, refObj.getRowCount(), 11, anchor, calc.row, true);
                            }
                            return new ConstantArray(anchor, 11, refObj.getRowCount(), 1);
                        }
                        int bk = calc.range.lastRow + baseRow - calc.row;
                        if (refObj.getRowCount() + bk >= 1
                                && calc.range.firstRow + baseRow - calc.row < lim) {
                            return new WrapLayout(vm, baseCol, baseRow, st,
                                    refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                                    calc.row, calc.col, true, false, lim);
                        }
                        return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
                    }
                }
                // Plain one-column reference: buildSegment on that column's run, with its start
                // applied.
                if (refObj.getColCount() == 1) {
                    if (baseCol >= 0 && baseCol < vm.length) {
                        return buildSegment(refObj, calc, vm[baseCol],
                                st != null && baseCol < st.length ? baseRow - st[baseCol] : baseRow, 0, false, false);
                    }
                    return new ConstantArray(anchor, 11, refObj.getRowCount(), 1);
                }
                // Plain one-row reference: a one-row WrapLayout when the row lies within the
                // extent.
                if (refObj.getRowCount() == 1) {
                    if (baseRow >= 0 && baseRow < lim && baseCol < vm.length
                            && refObj.getColCount() + baseCol >= 1) {
                        return new WrapLayout(vm, baseCol, baseRow, st,
                                1, refObj.getColCount(), 11, anchor,
                                calc.row, calc.col, false, false, lim);
                    }
                    return new ConstantArray(anchor, 11, 1, refObj.getColCount());
                }
                if (baseCol < vm.length && refObj.getColCount() + baseCol >= 1
                        && baseRow < lim && refObj.getRowCount() + baseRow >= 1) {
                    return new WrapLayout(vm, baseCol, baseRow, st,
                            refObj.getRowCount(), refObj.getColCount(), 11, anchor,
                            calc.row, calc.col, false, false, lim);
                }
                return new ConstantArray(anchor, 11, refObj.getRowCount(), refObj.getColCount());
            }
            default -> {
                return null;
            }
        }
    }


    /**
     * Grows the chunk by cflags rows. Single-row runs go to applyShift, run vectors go to merge,
     * kind-6 chunks read the row strip, and column runs of kinds 2, 18 and 34 grow by one cell
     * directly or fall back to applyShift.
     */
    public final ChunkMerger advance(int cflags, CellCalculator ctx, boolean doSplit) {
        switch (this.kind) {
            case 1:
            case 17:
            case 33:
                return applyShift(ctx, cflags);
            case 3:
            case 19:
            case 35:
                return merge(ctx, cflags);
            case 4:
            case 20:
            case 36:
                return merge(ctx, cflags);
            // This mirrors moveBy's kind-6 branch along rows. It tests emptiness with firstIndex,
            // reads with readSegment in split mode, and moves baseIndex past the old rows using
            // bounds.width().
            case 6: {
                RangeView range = resolveAt(ctx, edgeRegion(cflags, true));
                if (range.firstIndex() < 0) {
                    CellRect current = this.bounds;
                    if (cflags > 0) {
                        current.lastRow += cflags;
                    } else {
                        current.firstRow += cflags;
                    }
                    return this;
                }
                range.reset();
                readSegment(range, range instanceof CachedExpression, true);
                range.setInverted(true);
                // A stopped read leaves the chunk as an empty kind 6 and reports failure with
                // null.
                if (this.kind == 5) {
                    this.kind = 6;
                    return null;
                }
                // A flagged read with splitting enabled goes to a copy over the grown rows, and
                // this chunk stays an empty kind 6.
                if (ctx.context.enabled && hasFlagBits()) {
                    ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, true));
                    int index = it.baseIndex;
                    it.baseIndex = this.bounds.width() + index;
                    this.kind = 6;
                    this.payload = null;
                    return it;
                }
                if (cflags > 0) {
                    if (this.kind != 6) {
                        int index = this.baseIndex;
                        this.baseIndex = this.bounds.width() + index;
                    }
                    this.bounds.lastRow += cflags;
                } else {
                    this.bounds.firstRow += cflags;
                }
                return this;
            }
            case 2:
            case 18:
            case 34:
                break;
            default:
                return null;
        }
        // Column runs grow by single cells only when cflags is 1 or -1. Other steps go through
        // applyShift.
        ValueMatrix matrix = (ValueMatrix) this.payload;
        if (cflags == 1) {
            // A region that is not a line cannot grow by one cell here, so splitBranch handles it.
            if (!this.bounds.isSingleColumn()) {
                // Bounds wider than one column cannot take a single cell, so splitBranch builds a
                // vector instead.
                return splitBranch(ctx, true);
            }
            CellRect current = this.bounds;
            Formattable cell = lookupNode(ctx, current.lastRow + 1, current.firstCol);
            // An empty cell below widens the bounds without touching the run.
            if (cell.isEmpty()) {
                this.bounds.lastRow++;
                return this;
            }
            // A non-reference cell is appended at position bounds.width(), with anchors filling
            // any gap.
            if (cell.getCount() != 22) {
                this.payload = padRight(matrix, this.baseIndex, cell, this.bounds.width());
                this.bounds.lastRow++;
                return this;
            }
            ByteValue reference = ((SheetRef) cell).address;
            // A count-22 cell sets kind 34 when its address matches this sheet, or kind 18 with
            // the cell replaced by toCell(). The result goes to a copy when splitting is enabled.
            if (ctx.context.enabled) {
                CellRect old = this.bounds;
                ChunkMerger it = new ChunkMerger(this, CellRect.create(old.firstRow, old.firstCol, old.lastRow + 1, old.lastCol));
                if (reference.matches(ctx, this.extra)) {
                    it.kind = 34;
                } else {
                    cell = reference.toCell();
                    if (this.kind != 34) {
                        it.kind = 18;
                    }
                }
                it.payload = padRight(matrix, this.baseIndex, cell, this.bounds.width());
                return it;
            }
            if (reference.matches(ctx, this.extra)) {
                this.kind = 34;
            } else {
                cell = reference.toCell();
                if (this.kind != 34) {
                    this.kind = 18;
                }
            }
            this.payload = padRight(matrix, this.baseIndex, cell, this.bounds.width());
            this.bounds.lastRow++;
            return this;
        }
        if (cflags == -1) {
            if (!this.bounds.isSingleColumn()) {
                ChunkMerger it = splitBranch(ctx, false);
                // splitBranch restores baseIndex before it returns, and this chunk's baseIndex is
                // then zeroed.
                this.baseIndex = 0;
                return it;
            }
            CellRect current = this.bounds;
            Formattable cell = lookupNode(ctx, current.firstRow - 1, current.firstCol);
            // An empty cell above moves the top edge and raises baseIndex, so the run keeps its
            // rows.
            if (cell.isEmpty()) {
                this.bounds.firstRow--;
                this.baseIndex++;
                return this;
            }
            if (cell.getCount() != 22) {
                // A prepended cell makes the run start at the new top edge, so baseIndex becomes
                // 0.
                this.payload = padLeft(matrix, this.baseIndex, cell);
                this.bounds.firstRow--;
                this.baseIndex = 0;
                return this;
            }
            ByteValue reference = ((SheetRef) cell).address;
            if (ctx.context.enabled) {
                CellRect old = this.bounds;
                ChunkMerger it = new ChunkMerger(this, CellRect.create(old.firstRow - 1, old.firstCol, old.lastRow, old.lastCol));
                if (reference.matches(ctx, this.extra)) {
                    it.kind = 34;
                } else {
                    cell = reference.toCell();
                    if (this.kind != 34) {
                        it.kind = 18;
                    }
                }
                it.payload = padLeft(matrix, this.baseIndex, cell);
                it.baseIndex = 0;
                return it;
            }
            if (reference.matches(ctx, this.extra)) {
                this.kind = 34;
            } else {
                cell = reference.toCell();
                if (this.kind != 34) {
                    this.kind = 18;
                }
            }
            this.payload = padLeft(matrix, this.baseIndex, cell);
            this.bounds.firstRow--;
            this.baseIndex = 0;
            return this;
        }
        return applyShift(ctx, cflags);
    }

    /**
     * Generic growth for single runs by cflags lines. A strip that lies on the run's own line
     * extends the run directly. Any other single line becomes a second run through insertRun, and
     * a wider strip is read as a block and joined with the old run in its slot.
     */
    public final ChunkMerger applyShift(CellCalculator ctx, int cflags) {
        RangeView range;
        int first;
        boolean transposed;
        // Runs whose kind has low nibble 2 read the row strip and use priorities. Others read the
        // column strip and use indexes.
        if ((this.kind & 0xff & 0xf) == 2) {
            range = resolveAt(ctx, edgeRegion(cflags, true));
            first = range.firstPriority();
            transposed = true;
        } else {
            range = resolveAt(ctx, edgeRegion(cflags, false));
            first = range.firstIndex();
            transposed = false;
        }
        // A negative first position means the strip is empty, so only the bounds move.
        if (first < 0) {
            range.setInverted(true);
            moveBounds(cflags, transposed);
            return this;
        }
        // A cached strip records flags through dirty and precision 5 while it is read.
        CachedExpression cached;
        boolean isCached;
        if (range instanceof CachedExpression) {
            cached = (CachedExpression) range;
            cached.dirty = true;
            cached.precision = 5;
            isCached = true;
        } else {
            cached = null;
            isCached = false;
        }
        range.reset();
        ValueMatrix oldPayload = (ValueMatrix) this.payload;
        byte oldKind = this.kind;
        int oldIndex = this.baseIndex;
        short oldLead = this.colLead;
        // the new cells form a single line
        if (first == (transposed ? range.lastPriority() : range.lastIndex())) {
            // The strip's single line coincides with the stored run's line, so its cells extend
            // that run in place.
            if (first == (transposed ? (int) this.colLead : this.baseIndex)) {
                byte currentKind = this.kind;
                boolean matched;
                boolean flagged;
                // The old kind's 0x30 bits seed the flags: 0x20 sets both matched and flagged, and
                // 0x10 sets flagged only.
                if ((currentKind & 0xff & 0x30) == 32) {
                    matched = true;
                    flagged = true;
                } else if ((currentKind & 0xff & 0x30) != 16) {
                    matched = false;
                    flagged = false;
                } else {
                    matched = false;
                    flagged = true;
                }
                // needsSplit starts true only when splitting is disabled. Once a flagged cell is
                // met it is set, and a split happens only if it ends up true with splitting
                // enabled.
                boolean needsSplit = !ctx.context.enabled;
                int offset;
                Formattable[] cells;
                // A positive step sizes the new cells from the end of the stored run to the last
                // read position.
                if (cflags > 0) {
                    int last;
                    if (transposed) {
                        offset = oldPayload.size() + oldIndex - this.bounds.width();
                        last = range.lastIndex();
                    } else {
                        offset = oldPayload.size() + oldLead - this.bounds.height();
                        last = range.lastPriority();
                    }
                    cells = new Formattable[last + 1 - offset];
                } else if (transposed) {
                    offset = range.firstIndex();
                    cells = new Formattable[this.baseIndex - cflags - offset];
                    this.baseIndex = offset;
                } else {
                    offset = range.firstPriority();
                    cells = new Formattable[this.colLead - cflags - offset];
                    this.colLead = (short) offset;
                }
                // Positions that the strip does not reach stay anchor.
                Arrays.fill(cells, 0, cells.length, anchor);
                while (range.next()) {
                    if (transposed) {
                        cells[range.getIndex() - offset] = range.current();
                    } else {
                        cells[range.getPriority() - offset] = range.current();
                    }
                    // Count-22 cells set matched. A value kind of 5 sets flagged, and the checks
                    // stop once both matched and needsSplit are set.
                    if (isCached && (!matched || !needsSplit)) {
                        if (range.current().getCount() == 22) {
                            matched = true;
                        } else if (flagged && needsSplit || cached.value.kind != 5) {
                            continue;
                        }
                        flagged = true;
                        needsSplit = true;
                    }
                }
                range.setInverted(true);
                // The cells are joined after the run for a positive step and before it otherwise.
                this.payload = oldPayload.setArray(0, oldPayload.size(), cells, 0, cells.length, cflags > 0);
                if (matched) {
                    this.kind = (byte) (transposed ? 34 : 33);
                } else if (flagged) {
                    this.kind = (byte) (transposed ? 18 : 17);
                }
                if (needsSplit && ctx.context.enabled) {
                    // The merged state moves into a new merger over the outer region, and this one
                    // is put back to its saved kind, payload and offsets. Its bounds need no
                    // restore because shiftBounds has not run yet.
                    ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, transposed));
                    this.kind = oldKind;
                    this.payload = oldPayload;
                    this.baseIndex = oldIndex;
                    this.colLead = oldLead;
                    return it;
                }
                shiftBounds(cflags, transposed);
                return this;
            }
            // The strip's single line differs from the run's line, so it is read as its own run
            // and paired with the old one.
            readSingle(range, isCached, transposed);
            range.setInverted(true);
            byte newKind = this.kind;
            if (newKind == 5) {
                this.kind = oldKind;
                this.payload = oldPayload;
                return null;
            }
            if (newKind == 6) {
                moveBounds(cflags, transposed);
                this.kind = oldKind;
                this.payload = oldPayload;
                return this;
            }
            // The split test must read the freshly read kind before insertRun, because insertRun
            // changes kind through mergeBits.
            boolean split = ctx.context.enabled && hasFlagBits();
            // The offset is set to the read line's position before insertRun compares it with the
            // old one.
            if (transposed) {
                this.colLead = (short) first;
            } else {
                this.baseIndex = first;
            }
            insertRun(oldPayload, oldKind, oldIndex, oldLead, -cflags, transposed);
            if (split) {
                ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, transposed));
                this.kind = oldKind;
                this.payload = oldPayload;
                this.baseIndex = oldIndex;
                this.colLead = oldLead;
                return it;
            }
            shiftBounds(cflags, transposed);
            return this;
        }
        // Strips several lines deep are read as a block, in the orientation matching the run.
        if (transposed) {
            readSegment(range, isCached, false);
        } else {
            scan(range, isCached);
        }
        range.setInverted(true);
        switch (this.kind & 0xff & 0xf) {
            case 1:
            case 2: {
                boolean split = ctx.context.enabled && hasFlagBits();
                // When the read produced one run on the same line as the old run, the two are
                // joined with anchors for any gap. Otherwise insertRun pairs them.
                if (transposed && this.colLead == oldLead || !transposed && this.baseIndex == oldIndex) {
                    ValueMatrix current = (ValueMatrix) this.payload;
                    int gap;
                    if (cflags > 0) {
                        if (transposed) {
                            int index = this.baseIndex;
                            gap = this.bounds.width() + index - oldIndex - oldPayload.size();
                            this.baseIndex = oldIndex;
                        } else {
                            short lead = this.colLead;
                            gap = this.bounds.height() + lead - oldLead - oldPayload.size();
                            this.colLead = oldLead;
                        }
                    } else {
                        int end;
                        int start;
                        if (transposed) {
                            end = oldIndex - cflags;
                            start = this.baseIndex;
                        } else {
                            end = oldLead - cflags;
                            start = this.colLead;
                        }
                        gap = end - start - current.size();
                    }
                    if (gap > 0) {
                        current = current.setRange(0, current.size(), anchor, gap, cflags < 0);
                    }
                    this.payload = current.merge(0, current.size(), oldPayload, 0, oldPayload.size(), cflags < 0);
                    // The larger unsigned kind wins, so flags from either side survive. For
                    // example, old 17 with new 1 gives 17.
                    if ((oldKind & 0xff) > (this.kind & 0xff)) {
                        this.kind = oldKind;
                    }
                } else {
                    insertRun(oldPayload, oldKind, oldIndex, oldLead, -cflags, transposed);
                }
                if (split) {
                    ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, transposed));
                    this.kind = oldKind;
                    this.payload = oldPayload;
                    this.baseIndex = oldIndex;
                    this.colLead = oldLead;
                    return it;
                }
                shiftBounds(cflags, transposed);
                return this;
            }
            case 3:
            case 4: {
                boolean split = ctx.context.enabled && hasFlagBits();
                Object[] parts = (Object[]) this.payload;
                ValueMatrix[] matrices = (ValueMatrix[]) parts[0];
                int[] offsets = (int[]) parts[1];
                int extent = (Integer) parts[2];
                int slot;
                // slot is where the old run's line falls among the read runs. A negative slot or
                // one past the end means the vector must grow.
                if (transposed) {
                    slot = oldLead - this.colLead;
                } else {
                    slot = oldIndex - this.baseIndex;
                }
                if (slot >= 0 && slot < matrices.length) {
                    int newExtent;
                    // For a positive step, the old run is joined after the read run at that slot,
                    // every other run's start moves by the shift, and the slot's start becomes 0.
                    if (cflags > 0) {
                        int shift;
                        if (transposed) {
                            int index = this.baseIndex;
                            shift = this.bounds.width() + index - oldIndex;
                            this.baseIndex = oldIndex;
                        } else {
                            short lead = this.colLead;
                            shift = this.bounds.height() + lead - oldLead;
                            this.colLead = oldLead;
                        }
                        ValueMatrix matrix = matrices[slot];
                        if (matrix != null && matrix.size() > 0) {
                            int gap = shift - oldPayload.size();
                            if (gap > 0) {
                                matrix = matrix.setRange(0, matrix.size(), anchor, gap, false);
                            }
                            matrices[slot] = matrix.merge(0, matrix.size(), oldPayload, 0, oldPayload.size(), false);
                        }
                        if (offsets != null) {
                            for (int n = 0; n < offsets.length; n++) {
                                offsets[n] += shift;
                            }
                        } else {
                            int length = matrices.length;
                            offsets = new int[length];
                            Arrays.fill(offsets, 0, length, shift);
                        }
                        // The old run now starts the joined run at the shared base, so its slot
                        // has no offset.
                        offsets[slot] = 0;
                        CellRect current = this.bounds;
                        newExtent = extent + (transposed ? current.width() : current.height());
                    } else {
                        // For a negative step, the old run is joined after the read run in its
                        // slot. An empty slot simply takes the old run, with its start recorded.
                        ValueMatrix matrix = matrices[slot];
                        if (matrix != null && matrix.size() > 0) {
                            int end;
                            int start;
                            if (transposed) {
                                end = oldIndex - cflags;
                                start = this.baseIndex;
                            } else {
                                end = oldLead - cflags;
                                start = this.colLead;
                            }
                            int gap = end - start - matrix.size();
                            newExtent = end + oldPayload.size();
                            if (gap > 0) {
                                matrix = matrix.setRange(0, matrix.size(), anchor, gap, true);
                            }
                            matrices[slot] = matrix.merge(0, matrix.size(), oldPayload, 0, oldPayload.size(), true);
                        } else {
                            matrices[slot] = oldPayload;
                            int end;
                            if (offsets == null) {
                                offsets = new int[matrices.length];
                                if (transposed) {
                                    end = oldIndex - cflags;
                                    offsets[slot] = end - this.baseIndex;
                                } else {
                                    end = oldLead - cflags;
                                    offsets[slot] = end - this.colLead;
                                }
                            } else {
                                end = (transposed ? oldIndex : (int) oldLead) - cflags;
                            }
                            newExtent = oldPayload.size() + end;
                        }
                    }
                    BitArray2 flags = (BitArray2) parts[3];
                    byte currentKind = this.kind;
                    // The result kind combines the 0x30 bits of the read and old kinds. A 0x20 on
                    // either side gives kinds 35 or 36, 0x10 gives 19 or 20, and none gives 3 or
                    // 4, with the slot's bits set to match the old run's flags.
                    if ((currentKind & 0xff & 0x30) == 32) {
                        int oldFlags = oldKind & 0xff & 0x30;
                        if (oldFlags == 32) {
                            flags.set(slot, true);
                            flags.set(slot + matrices.length, true);
                        } else if (oldFlags == 16) {
                            flags.set(slot + matrices.length, true);
                        }
                        this.kind = transposed ? (byte) 36 : (byte) 35;
                    } else {
                        int oldFlags = oldKind & 0xff & 0x30;
                        if (oldFlags == 32) {
                            // When the old run has both halves but the read kind has only one, the
                            // read bits move into the second half of a doubled array.
                            if ((currentKind & 0xff & 0x30) == 16) {
                                BitArray2 wider = BitArray2.create(matrices.length << 1);
                                flags.copyInto(0, wider, matrices.length, matrices.length);
                                flags = wider;
                            } else {
                                flags = BitArray2.create(matrices.length << 1);
                            }
                            flags.set(slot, true);
                            flags.set(slot + matrices.length, true);
                            this.kind = (byte) (transposed ? 36 : 35);
                        } else if ((currentKind & 0xff & 0x30) == 16) {
                            if (oldFlags == 16) {
                                flags.set(slot, true);
                            }
                            this.kind = transposed ? (byte) 20 : (byte) 19;
                        } else if (oldFlags != 16) {
                            this.kind = transposed ? (byte) 4 : (byte) 3;
                        } else {
                            flags = BitArray2.create(matrices.length);
                            flags.set(slot, true);
                            this.kind = transposed ? (byte) 20 : (byte) 19;
                        }
                    }
                    this.payload = new Object[]{matrices, offsets, newExtent, flags};
                } else {
                    int shift;
                    ValueMatrix[] grown;
                    // A slot before the vector shifts every run back by the gap. A slot past the
                    // end extends the array to reach it.
                    if (slot < 0) {
                        shift = -slot;
                        grown = new ValueMatrix[matrices.length + shift];
                        slot = 0;
                    } else {
                        grown = new ValueMatrix[slot + 1];
                        shift = 0;
                    }
                    System.arraycopy(matrices, 0, grown, shift, matrices.length);
                    grown[slot] = oldPayload;
                    int[] grownOffsets = new int[grown.length];
                    int newExtent;
                    // For a positive step, every existing start moves by delta, or is filled with
                    // delta when none were stored.
                    if (cflags > 0) {
                        int delta;
                        if (transposed) {
                            newExtent = this.bounds.width() + extent;
                            delta = this.bounds.width() + this.baseIndex - oldIndex;
                            this.baseIndex = oldIndex;
                        } else {
                            newExtent = this.bounds.height() + extent;
                            delta = this.bounds.height() + this.colLead - oldLead;
                            this.colLead = oldLead;
                        }
                        if (offsets != null) {
                            for (int n = 0; n < offsets.length; n++) {
                                offsets[n] += delta;
                            }
                            System.arraycopy(offsets, 0, grownOffsets, shift, offsets.length);
                        } else {
                            Arrays.fill(grownOffsets, shift, matrices.length + shift, delta);
                        }
                    } else {
                        if (offsets != null) {
                            System.arraycopy(offsets, 0, grownOffsets, shift, offsets.length);
                        }
                        // For a negative step, only the old run's slot records where it starts
                        // relative to the new base.
                        int end;
                        if (transposed) {
                            end = oldIndex - cflags;
                            grownOffsets[slot] = end - this.baseIndex;
                        } else {
                            end = oldLead - cflags;
                            grownOffsets[slot] = end - this.colLead;
                        }
                        newExtent = oldPayload.size() + end;
                    }
                    if (transposed) {
                        this.colLead = oldLead;
                    } else {
                        this.baseIndex = oldIndex;
                    }
                    Object[] rebuilt = new Object[4];
                    rebuilt[0] = grown;
                    rebuilt[1] = grownOffsets;
                    rebuilt[2] = newExtent;
                    // mergeBitsAligned puts the old run's flags at slot and the read bits at
                    // shift, and sets the vector kind.
                    rebuilt[3] = mergeBitsAligned(oldKind, grown.length, slot, shift, transposed);
                    this.payload = rebuilt;
                }
                if (split) {
                    ChunkMerger it = new ChunkMerger(this, outerRegion(cflags, transposed));
                    this.kind = oldKind;
                    this.payload = oldPayload;
                    this.baseIndex = oldIndex;
                    this.colLead = oldLead;
                    return it;
                }
                shiftBounds(cflags, transposed);
                return this;
            }
            // A stopped read restores the chunk and returns null.
            case 5:
                this.kind = oldKind;
                this.payload = oldPayload;
                return null;
            // An empty block read moves the bounds only and keeps the old run.
            case 6:
                moveBounds(cflags, transposed);
                this.kind = oldKind;
                this.payload = oldPayload;
                return this;
            default:
                return null;
        }
    }


    /**
     * Grows a single run by one line when its bounds are not a single line. It reads the strip,
     * lets a cell on the run's own line extend the run, and turns every other cell into a one-cell
     * run, giving a run vector with the kind raised by 2 and flag bits copied over.
     */
    public final ChunkMerger splitBranch(CellCalculator calc, boolean growDown) {
        boolean singleCol = false;
        boolean tokenExceeded = false;
        boolean reversed = false;
        byte b = this.kind;
        // tokenExceeded starts true for kinds 17, 18, 33 and 34, and reversed starts true for 33
        // and 34. Both can turn on during the loop.
        if (b == 2) {
            singleCol = true;
        } else if (b == 17) {
            tokenExceeded = true;
        } else if (b == 18) {
            singleCol = true;
            tokenExceeded = true;
        } else if (b == 33) {
            tokenExceeded = true;
            reversed = true;
        } else if (b == 34) {
            singleCol = true;
            tokenExceeded = true;
            reversed = true;
        }
        RangeView curHk = resolveAt(calc, edgeRegion(growDown ? 1 : -1, singleCol));
        curHk.refresh();
        ValueMatrix hSum = (ValueMatrix) this.payload;
        // exPartial starts as the opposite of partialSplit and is set when a flagged cell is read.
        // A split therefore happens only when partialSplit is on and such a cell was seen.
        boolean exPartial = !calc.context.partialSplit;
        boolean isCached = curHk instanceof CachedExpression;
        BitArray2 strids2 = null;
        CachedExpression hdCE;
        boolean tracking;
        if (isCached) {
            hdCE = (CachedExpression) curHk;
            hdCE.dirty = true;
            hdCE.precision = 5;
            tracking = true;
        } else {
            hdCE = null;
            tracking = false;
        }
        byte oldBranch = this.kind;
        int oldIndex = this.baseIndex;
        short oldAcrossIndex = this.colLead;
        ValueMatrix[] newHubs = null;
        BitArray2 strids = null;
        int anchorNew = -1;
        int anchorOld = 0;
        while (curHk.isLocked()) {
            // A cell on the run's own line extends the run toward the grown edge and creates no
            // new entry.
            if (singleCol && curHk.getPriority() == this.colLead || !singleCol && curHk.getIndex() == this.baseIndex) {
                if (tracking && (!reversed || !exPartial)) {
                    if (curHk.getActiveCell().getCount() == 22) {
                        tokenExceeded = true;
                        reversed = true;
                        exPartial = true;
                    } else if ((!tokenExceeded || !exPartial) && hdCE.value.type == 5) {
                        tokenExceeded = true;
                        exPartial = true;
                    }
                }
                ValueMatrix value2;
                if (growDown) {
                    int offset;
                    Formattable acell;
                    int target;
                    if (singleCol) {
                        offset = this.baseIndex;
                        acell = curHk.getActiveCell();
                        target = this.bounds.lastRow();
                    } else {
                        offset = this.colLead;
                        acell = curHk.getActiveCell();
                        target = this.bounds.lastColumn();
                    }
                    value2 = padRight(hSum, offset, acell, target);
                } else {
                    value2 = padLeft(hSum, singleCol ? this.baseIndex : this.colLead, curHk.getActiveCell());
                }
                this.payload = value2;
                continue;
            }
            int nowIndex;
            int anchorIndex;
            if (singleCol) {
                nowIndex = curHk.getPriority();
                anchorIndex = this.colLead;
            } else {
                nowIndex = curHk.getIndex();
                anchorIndex = this.baseIndex;
            }
            // delta is the line of this cell relative to the run's line.
            int delta = nowIndex - anchorIndex;
            // A line before the run moves the base back by delta, allocates a vector from the new
            // base to the bounds' last line, places the old run at -delta and the new cell at
            // index 0. For example, baseIndex 4 and delta -2 give baseIndex 2 with the old run at
            // index 2.
            if (delta < 0) {
                int newStart;
                int dd;
                if (singleCol) {
                    this.colLead += (short) delta;
                    newStart = this.bounds.lastColumn();
                    dd = this.colLead;
                } else {
                    this.baseIndex += delta;
                    newStart = this.bounds.lastRow();
                    dd = this.baseIndex;
                }
                newHubs = new ValueMatrix[newStart - dd];
                strids = BitArray2.create(newHubs.length << 1);
                anchorOld = -delta;
                newHubs[anchorOld] = hSum;
                if (tokenExceeded) {
                    strids.setBit(newHubs.length + anchorOld, true);
                    if (reversed) {
                        strids.setBit(anchorOld, true);
                    }
                }
                newHubs[0] = ByteUtil.fromCell(curHk.getActiveCell());
                if (tracking) {
                    if (curHk.getActiveCell().getCount() == 22) {
                        strids.setBit(0, true);
                        strids.setBit(newHubs.length, true);
                        anchorNew = anchorOld;
                        tokenExceeded = true;
                        reversed = true;
                        exPartial = true;
                        continue;
                    }
                    if (hdCE.value.type == 5) {
                        strids.setBit(newHubs.length, true);
                        anchorNew = anchorOld;
                        tokenExceeded = true;
                        exPartial = true;
                        continue;
                    }
                }
                anchorNew = anchorOld;
            } else {
                // The first cell after the run's line allocates the vector with the old run at 0
                // and the new cell at delta.
                if (anchorNew < 0) {
                    CellRect bounds = this.bounds;
                    int momentumStart;
                    int previousStart;
                    if (singleCol) {
                        momentumStart = bounds.lastColumn();
                        previousStart = this.colLead;
                    } else {
                        momentumStart = bounds.lastRow();
                        previousStart = this.baseIndex;
                    }
                    newHubs = new ValueMatrix[momentumStart - previousStart];
                    strids = BitArray2.create(newHubs.length << 1);
                    newHubs[0] = hSum;
                    if (tokenExceeded) {
                        strids.setBit(newHubs.length, true);
                        if (reversed) {
                            strids.setBit(0, true);
                        }
                    }
                    newHubs[delta] = ByteUtil.fromCell(curHk.getActiveCell());
                } else if (delta == anchorOld) {
                    if (growDown) {
                        if (singleCol) {
                            newHubs[delta] = padRight(hSum, this.baseIndex, curHk.getActiveCell(), this.bounds.lastRow() - 1);
                        } else {
                            newHubs[delta] = padRight(hSum, this.colLead, curHk.getActiveCell(), this.bounds.lastColumn() - 1);
                        }
                    } else {
                        newHubs[delta] = padLeft(hSum, singleCol ? this.baseIndex : this.colLead, curHk.getActiveCell());
                    }
                } else {
                    newHubs[delta] = ByteUtil.fromCell(curHk.getActiveCell());
                }
                if (tracking) {
                    if (curHk.getActiveCell().getCount() == 22) {
                        strids.setBit(delta, true);
                        strids.setBit(newHubs.length + delta, true);
                        tokenExceeded = true;
                        reversed = true;
                        exPartial = true;
                    } else if (hdCE.value.type == 5) {
                        tokenExceeded = true;
                        strids.setBit(newHubs.length + delta, true);
                        exPartial = true;
                    }
                }
                anchorNew = delta;
            }
        }
        curHk.setInverted(true);
        ChunkMerger residueNode;
        // No cell off the run's line: the kind only takes on any flags that were found, and the
        // bounds grow or a copy is split off.
        if (anchorNew < 0) {
            if (reversed) {
                this.kind = (byte) (singleCol ? 34 : 33);
            } else if (tokenExceeded) {
                this.kind = (byte) (singleCol ? 18 : 17);
            }
            if (!exPartial || !calc.context.partialSplit) {
                moveBounds(growDown ? 1 : -1, singleCol);
                return this;
            }
            residueNode = new ChunkMerger(this, outerRegion(growDown ? 1 : -1, singleCol));
            this.kind = oldBranch;
            this.baseIndex = oldIndex;
        } else {
            // smash counts entries up to the furthest filled slot, so empty trailing slots are
            // dropped.
            int smash = anchorNew < anchorOld ? anchorOld + 1 : anchorNew + 1;
            int[] starts;
            int end;
            // Growing down gives every new entry the same start, the distance from the base to the
            // last line, and end is that position in absolute terms.
            if (growDown) {
                starts = new int[smash];
                CellRect bounds = this.bounds;
                int last;
                int first;
                if (singleCol) {
                    last = bounds.lastRow();
                    first = this.baseIndex;
                } else {
                    last = bounds.lastColumn();
                    first = this.colLead;
                }
                int baseStart = last - first;
                for (int i = 0; i < smash; i++) {
                    if (i != anchorOld && newHubs[i] != null) {
                        starts[i] = baseStart;
                    }
                }
                end = baseStart + (singleCol ? this.baseIndex : (int) this.colLead);
            } else if (singleCol) {
                end = newHubs[anchorOld].getCount() + this.baseIndex - 1;
                if (this.baseIndex > 0) {
                    starts = new int[smash];
                    starts[anchorOld] = this.baseIndex;
                } else {
                    starts = null;
                }
                this.baseIndex = 0;
            } else {
                end = newHubs[anchorOld].getCount() + this.colLead - 1;
                if (this.colLead > 0) {
                    starts = new int[smash];
                    starts[anchorOld] = this.colLead;
                } else {
                    starts = null;
                }
                this.colLead = 0;
            }
            ValueMatrix[] valueMatrixArr3;
            if (smash < newHubs.length) {
                valueMatrixArr3 = new ValueMatrix[smash];
                System.arraycopy(newHubs, 0, valueMatrixArr3, 0, smash);
                if (reversed) {
                    // The vector kind is the low nibble plus 2, with 0x20 when reversed or 0x10
                    // when only tokenExceeded is set. For example, kind 18 gives 4 | 0x10 = 20,
                    // and kind 1 without flags gives 3.
                    this.kind = (byte) ((this.kind & 0xff & 0xf) + 2 | 0x20);
                    strids2 = BitArray2.create(smash << 1);
                    strids.copyRange(0, strids2, 0, smash);
                    strids.copyRange(newHubs.length, strids2, smash, smash);
                } else if (tokenExceeded) {
                    this.kind = (byte) ((this.kind & 0xff & 0xf) + 2 | 0x10);
                    strids2 = BitArray2.create(smash);
                    strids.copyRange(newHubs.length, strids2, 0, smash);
                } else {
                    this.kind = (byte) ((this.kind & 0xff) + 2);
                }
            } else if (reversed) {
                this.kind = (byte) ((this.kind & 0xff & 0xf) + 2 | 0x20);
                strids2 = strids;
                valueMatrixArr3 = newHubs;
            } else if (tokenExceeded) {
                this.kind = (byte) ((this.kind & 0xff & 0xf) + 2 | 0x10);
                strids2 = BitArray2.create(newHubs.length);
                strids.copyRange(newHubs.length, strids2, 0, newHubs.length);
                valueMatrixArr3 = newHubs;
            } else {
                this.kind = (byte) ((this.kind & 0xff) + 2);
                valueMatrixArr3 = newHubs;
            }
            // values, start offsets, end index, flag bits
            this.payload = new Object[]{valueMatrixArr3, starts, Integer.valueOf(end), strids2};
            // Without a partial split the bounds grow and this chunk keeps the vector.
            if (!exPartial || !calc.context.partialSplit) {
                moveBounds(growDown ? 1 : -1, singleCol);
                return this;
            }
            residueNode = new ChunkMerger(this, outerRegion(growDown ? 1 : -1, singleCol));
            this.kind = oldBranch;
            this.baseIndex = oldIndex;
        }
        // A split leaves this chunk with its old kind, offsets and run, and the copy carries the
        // vector.
        this.colLead = oldAcrossIndex;
        this.payload = hSum;
        return residueNode;
    }

    /**
     * Reads a whole RangeView into the best layout by shape: one cell, one line along either axis,
     * or a block read by readSegment or scan. The growDown argument must be true only for a
     * CachedExpression, because it is cast to one.
     */
    public final void initSingle(RangeView rv, boolean growDown) {
        this.payload = null;
        int startIndex = rv.getRowStart();
        // A negative getRowStart means the view has nothing, so the chunk becomes kind 6 with no
        // payload.
        if (startIndex < 0) {
            this.kind = 6;
            return;
        }
        int initDetect = rv.getOrder();
        int initRowStart = rv.getFirstRow();
        int endIndex = rv.getEnd();
        rv.refresh();
        // getRowStart equal to getOrder is one line along that axis, and getEnd equal to
        // getFirstRow also makes the area a single cell.
        if (startIndex == initDetect) {
            this.baseIndex = initDetect;
            if (endIndex == initRowStart) {
                this.colLead = (short) initRowStart;
                CachedExpression cCE;
                if (growDown) {
                    cCE = (CachedExpression) rv;
                    cCE.dirty = true;
                    cCE.precision = 5;
                } else {
                    cCE = null;
                }
                rv.isLocked();
                Formattable cellIdx = rv.getActiveCell();
                // The single cell's count picks the kind: numbers and booleans are stored in typed
                // storage, count 22 becomes kind 33, count 5 gives an empty kind 6, and anything
                // else is wrapped in an ElementArray.
                switch (cellIdx.getCount()) {
                    case 1: {
                        if (growDown && cCE.value.type == 5) {
                            this.kind = 17;
                        } else {
                            this.kind = 1;
                        }
                        double dValue = ((NumberValue) cellIdx).value;
                        // Whole values are stored as ints: 3.0 becomes IntStorage [3] and 2.5
                        // becomes DoubleArrayRef. A double outside the int range casts to a
                        // different value, so it stays a double.
                        int iValue = (int) dValue;
                        if (dValue != iValue) {
                            this.payload = new DoubleArrayRef(new double[]{dValue});
                        } else {
                            this.payload = new IntStorage(new int[]{iValue});
                        }
                        break;
                    }
                    case 3: {
                        if (growDown && cCE.value.type == 5) {
                            this.kind = 17;
                        } else {
                            this.kind = 1;
                        }
                        BitArray2 val = BitArray2.create(1);
                        val.setBit(0, ((BooleanNode) cellIdx).booleanValue());
                        this.payload = new BoolVector(val);
                        break;
                    }
                    case 5:
                        this.kind = 6;
                        this.payload = null;
                        return;
                    case 22:
                        this.kind = 33;
                        this.payload = new ElementArray(new Formattable[]{cellIdx});
                        break;
                    default:
                        if (growDown && cCE.value.type == 5) {
                            this.kind = 17;
                        } else {
                            this.kind = 1;
                        }
                        this.payload = new ElementArray(new Formattable[]{cellIdx});
                        break;
                }
                // A column-shaped bounds raises the kind by one, so 1 becomes 2, 17 becomes 18 and
                // 33 becomes 34.
                if (!this.bounds.isColumnRange()) {
                    return;
                }
                this.kind = (byte) (this.kind + 1);
                return;
            }
            // One line across several columns reads as a single run through initMulti.
            initMulti(rv, growDown, false);
            return;
        } else if (endIndex == initRowStart) {
            this.colLead = (short) initRowStart;
            initMulti(rv, growDown, true);
            return;
        } else if ((startIndex - initDetect) + 1 > ((endIndex - initRowStart) + 1) << 2) {
            readSegment(rv, growDown, false);
            return;
        } else {
            scan(rv, growDown);
            return;
        }
    }

    /**
     * Reads one line into a single run. It tracks whether all cells, including anchors filling
     * gaps, share count 1 or 3 and whether the numbers are whole, so pack can choose a typed form.
     * The kind is set from the flags that were found.
     */
    public final void initMulti(RangeView rv, boolean growDown, boolean sameColumns) {
        // A view with no cells gives kind 6.
        if (!rv.isLocked()) {
            this.kind = 6;
            return;
        }
        CachedExpression cCE;
        if (growDown) {
            cCE = (CachedExpression) rv;
            cCE.dirty = true;
            cCE.precision = 5;
        } else {
            cCE = null;
        }
        Formattable hState = rv.getActiveCell();
        int detectedBlock = hState.getCount();
        boolean plainTrend;
        boolean textTrend;
        boolean beforeSpecial;
        boolean interiorTextTrend;
        boolean possibleInt;
        // A first cell of count 22 on a cached view turns off every uniformity flag at once.
        if (growDown && detectedBlock == 22) {
            plainTrend = false;
            possibleInt = false;
            textTrend = false;
            beforeSpecial = false;
            interiorTextTrend = false;
        } else {
            // The first cell's count seeds detectedBlock. Only counts 1 and 3 keep textTrend on,
            // and possibleInt follows whether that first number is whole.
            if (growDown && cCE.value.type != 5) {
                plainTrend = false;
            } else {
                plainTrend = true;
            }
            if (detectedBlock == 1) {
                possibleInt = ((NumberValue) hState).isInteger();
                textTrend = true;
            } else if (detectedBlock != 3) {
                possibleInt = false;
                textTrend = false;
            } else {
                possibleInt = false;
                textTrend = true;
            }
            beforeSpecial = true;
            interiorTextTrend = true;
        }
        int ray;
        int limit;
        if (sameColumns) {
            ray = rv.getIndex();
            limit = rv.getRowStart();
        } else {
            ray = rv.getPriority();
            limit = rv.getEnd();
        }
        // The array spans the line from its first cell to the view's far end along that axis.
        int length = (limit - ray) + 1;
        Formattable[] arr = new Formattable[length];
        arr[0] = hState;
        boolean bigData = length > 1048576;
        int warning = 1;
        int pos = 1;
        while (rv.isLocked()) {
            Formattable cell = rv.getActiveCell();
            if (bigData && isNonTrivial(cell)) {
                warning++;
                // The cell limit stops the read only when the line is not uniform. A uniform line
                // is kept even when very long.
                if (!textTrend && warning > 1048576) {
                    this.kind = 5;
                    this.payload = rv;
                    return;
                }
            }
            int i = (sameColumns ? rv.getIndex() : rv.getPriority()) - ray;
            if (growDown) {
                // The first count-22 cell ends every uniformity check, and later cells are stored
                // as they come.
                if (beforeSpecial && cell.getCount() == 22) {
                    arr[i] = cell;
                    pos = i + 1;
                    plainTrend = false;
                    detectedBlock = 5;
                    textTrend = false;
                    beforeSpecial = false;
                    possibleInt = false;
                    continue;
                }
                if (plainTrend && cCE.value.type == 5) {
                    plainTrend = false;
                }
            }
            if (textTrend) {
                // a gap before this cell means the anchor value fills it
                if (interiorTextTrend && i > pos) {
                    if (detectedBlock != this.anchor.getCount()) {
                        detectedBlock = 5;
                        textTrend = false;
                        possibleInt = false;
                    } else if (possibleInt) {
                        possibleInt = ((NumberValue) this.anchor).isInteger();
                    }
                    interiorTextTrend = false;
                }
                // A differing count sets detectedBlock to 5 and stops the typed packing.
                if (detectedBlock != cell.getCount()) {
                    detectedBlock = 5;
                    textTrend = false;
                    possibleInt = false;
                } else if (possibleInt) {
                    possibleInt = ((NumberValue) cell).isInteger();
                }
            }
            arr[i] = cell;
            pos = i + 1;
        }
        // A uniform line without gaps is packed without a filler, and otherwise anchor fills the
        // gaps.
        this.payload = ValueMatrices.pack(arr, 0, pos, interiorTextTrend && textTrend ? null : this.anchor, detectedBlock, possibleInt);
        if (this.payload == null) {
            this.kind = 6;
            return;
        }
        // plainTrend gives kind 1 or 2, otherwise a line without a count-22 cell gives 17 or 18
        // and one with such a cell gives 33 or 34, the even values for column lines.
        this.kind = (byte) (sameColumns ? plainTrend ? 2 : beforeSpecial ? 18 : 34
                : plainTrend ? 1 : beforeSpecial ? 17 : 33);
        // The line's first position is stored in the offset along the run.
        if (sameColumns) {
            this.baseIndex = ray;
        } else {
            this.colLead = (short) ray;
        }
    }

    /**
     * Copy for split results and trims. The payload reference is shared rather than copied, while
     * bounds is the new rectangle passed in.
     */
    public ChunkMerger(ChunkMerger o, CellRect bounds) {
        this.bounds = bounds;
        this.depth = o.depth;
        this.extra = o.extra;
        this.kind = o.kind;
        this.payload = o.payload;
        this.anchor = o.anchor;
        this.baseIndex = o.baseIndex;
        this.colLead = o.colLead;
    }

    /**
     * Wraps an unread view as kind 0, with anchor taken from the view's last cell.
     */
    public ChunkMerger(CellRect bounds, int depth, int extra, RangeView rv) {
        this.bounds = bounds;
        this.depth = depth;
        this.extra = extra;
        this.payload = rv;
        this.anchor = rv.getLastCell();
    }

    /**
     * Resolves the area at once. An area outside the available data, returned as a ConstantArray,
     * becomes kind 6 without a payload.
     */
    public ChunkMerger(CellRect bounds, int depth, int extra, CellCalculator calc) {
        this.bounds = bounds;
        this.depth = depth;
        this.extra = extra;
        RangeView rv = resolveAt(calc, bounds);
        this.anchor = rv.getLastCell();
        if (rv instanceof ConstantArray) {
            this.kind = 6;
        } else {
            this.payload = rv;
        }
    }

    /**
     * Tries combine on every run whose first-half flag is set, replacing the run and clearing its
     * bit on success. It returns 2 when no flagged run is left, which includes having none, 1 when
     * some were resolved, and 0 otherwise.
     */
    public static byte resolveConstants(ValueMatrix[] children, BitArray2 strids) {
        boolean allReversed = true;
        boolean anyResolved = false;
        for (int i = 0; i < children.length; i++) {
            if (strids.getBit(i)) {
                ValueMatrix v = combine((Formattable[]) children[i].getData());
                if (v != null) {
                    children[i] = v;
                    strids.setBit(i, false);
                    anyResolved = true;
                } else {
                    allReversed = false;
                }
            }
        }
        if (allReversed) {
            return (byte) 2;
        }
        if (anyResolved) {
            return (byte) 1;
        }
        return (byte) 0;
    }

    public final boolean isUsable(ValueMatrix matrix) {
        // A missing run counts as usable. Only a run whose getSize() is 4 does not.
        return matrix == null || matrix.getSize() != 4;
    }

    public final boolean isNonTrivial(Formattable value) {
        // Counts toward the big-area limits in scan, readSegment and initMulti: the shared zero,
        // empty text, and counts 3 to 5 are trivial, and every other value is not.
        switch (value.getCount()) {
            case 1:
                if (value != NumberValue.ZERO) {
                    return true;
                }
                return false;
            case 2:
                if (value != TextValue.EMPTY) {
                    return true;
                }
                return false;
            case 3:
            case 4:
            case 5:
                return false;
            default:
                return true;
        }
    }

    public final boolean canMergeWith(ChunkMerger other) {
        // Decides whether this chunk may take other's place when insertAt or acquire absorbs a
        // neighbour. Kinds 0 and 5 never may.
        switch (this.kind) {
            case 0:
            case 5:
                return false;
            case 1:
            case 2:
                // Between single runs, this wins when its run is usable or other's is not. Against
                // any other kind, only a kind-6 other blocks it.
                if (other.kind != 1 && other.kind != 2) {
                    return other.kind != 6;
                }
                return isUsable((ValueMatrix) this.payload) || !isUsable((ValueMatrix) other.payload);
            case 3:
                switch (other.kind) {
                    case 1: {
                        CellRect bounds = other.bounds;
                        // offset is other's row measured in this vector's positions. An offset
                        // before the vector counts as mergeable, and any other goes to fitsAbove.
                        int offset = bounds.firstRow - this.bounds.firstRow - this.baseIndex + other.baseIndex;
                        if (offset < 0) {
                            return true;
                        }
                        return fitsAbove(other, offset, bounds.lastRow());
                    }
                    case 2: {
                        ValueMatrix h = (ValueMatrix) other.payload;
                        return !isUsable(h) || h.getCount() < 5;
                    }
                    case 3:
                        return fitsLeft(other, other.bounds.firstRow - this.bounds.firstRow - this.baseIndex + other.baseIndex);
                    case 4:
                        return isSparse(other);
                    default:
                        return other.kind != 6;
                }
            case 4:
                switch (other.kind) {
                    case 1: {
                        ValueMatrix h = (ValueMatrix) other.payload;
                        return !isUsable(h) || h.getCount() < 5;
                    }
                    case 2: {
                        CellRect bounds = other.bounds;
                        int offset = bounds.firstCol - this.bounds.firstCol - this.colLead + other.colLead;
                        if (offset < 0) {
                            return true;
                        }
                        return fitsAbove(other, offset, bounds.lastColumn());
                    }
                    case 3:
                        return isSparse(other);
                    case 4:
                        return fitsLeft(other, other.bounds.firstCol - this.bounds.firstCol - this.colLead + other.colLead);
                    default:
                        return other.kind != 6;
                }
            case 17:
            case 18:
                if (other.kind == 0) {
                    // An unread other is absorbed when this area is less than four times its area.
                    // For example, 30 cells against 10 gives 30 < 40, so true.
                    return this.bounds.area() < other.bounds.area() << 2;
                }
                if (other.kind == 1 || other.kind == 2 || other.kind == 6) {
                    return false;
                }
                if (other.kind != 17 && other.kind != 18) {
                    return true;
                }
                // Between two flagged single runs, this wins when other's run is unusable or its
                // own run is usable.
                return !isUsable((ValueMatrix) other.payload) || isUsable((ValueMatrix) this.payload);
            case 33:
            case 34:
                if (other.kind == 0) {
                    return this.bounds.area() < other.bounds.area() << 2;
                }
                if (other.kind == 1 || other.kind == 2 || other.kind == 6) {
                    return false;
                }
                if (other.kind != 17 && other.kind != 18) {
                    return true;
                }
                // A kind-33 or kind-34 chunk takes a flagged single run only when that run is
                // unusable.
                return !isUsable((ValueMatrix) other.payload);
            case 19:
            case 35:
                switch (other.kind) {
                    case 0:
                        // Flagged vectors never take unflagged or kind-6 chunks. Against other
                        // flagged kinds they use the same tests as the unflagged vectors.
                        return this.bounds.area() < other.bounds.area() << 2;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        return false;
                    case 17: {
                        CellRect bounds = other.bounds;
                        int offset = bounds.firstRow - this.bounds.firstRow - this.baseIndex + other.baseIndex;
                        if (offset < 0) {
                            return true;
                        }
                        return fitsAbove(other, offset, bounds.lastRow());
                    }
                    case 18: {
                        ValueMatrix h = (ValueMatrix) other.payload;
                        return !isUsable(h) || h.getCount() < 5;
                    }
                    case 19:
                        return fitsLeft(other, other.bounds.firstRow - this.bounds.firstRow - this.baseIndex + other.baseIndex);
                    case 20:
                        return isSparse(other);
                    default:
                        return true;
                }
            case 20:
            case 36:
                switch (other.kind) {
                    case 0:
                        return this.bounds.area() < other.bounds.area() << 2;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        return false;
                    case 17: {
                        ValueMatrix h = (ValueMatrix) other.payload;
                        return !isUsable(h) || h.getCount() < 5;
                    }
                    case 18: {
                        CellRect bounds = other.bounds;
                        int offset = bounds.firstCol - this.bounds.firstCol - this.colLead + other.colLead;
                        if (offset < 0) {
                            return true;
                        }
                        return fitsAbove(other, offset, bounds.lastColumn());
                    }
                    case 19:
                        return isSparse(other);
                    case 20:
                        return fitsLeft(other, other.bounds.firstCol - this.bounds.firstCol - this.colLead + other.colLead);
                    default:
                        return true;
                }
            default:
                return true;
        }
    }

	public final boolean fitsLeft(ChunkMerger other, int gap) {
		// Compares two run vectors of the same orientation. gap is where other's first run falls
		// in this vector, and a gap entirely outside either vector means no overlap.
		ValueMatrix[] mine = (ValueMatrix[]) ((Object[]) this.payload)[0];
		if (gap >= mine.length)
			return true;
		ValueMatrix[] theirs = (ValueMatrix[]) ((Object[]) other.payload)[0];
		if (theirs.length + gap < 0)
			return true;
		int theirTotal = 0;
		for (ValueMatrix k : theirs)
			if (isUsable(k))
				theirTotal++;
		// When fewer than half of other's runs are usable it may always be replaced.
		if (theirTotal * 2 < theirs.length)
			return true;
		int end = Math.min(theirs.length + gap, mine.length);
		int memberTotal = 0;
		for (int i = Math.max(0, gap); i < end; i++)
			if (isUsable(mine[i]))
				memberTotal++;
		// Otherwise this must hold more than half as many usable runs in the overlap as other
		// holds overall. For example, 3 usable runs in other need at least 2 here.
		if (memberTotal * 2 > theirTotal)
			return true;
		// Failing that, replacement is still allowed when other reaches past either end of this
		// vector.
		return gap < 0 || gap + theirs.length > mine.length;
	}

	public final boolean fitsAbove(ChunkMerger other, int memberCount, int newCount) {
		ValueMatrix[] mine = (ValueMatrix[]) ((Object[]) this.payload)[0];
		// A long other run, with newCount over 4, is refused when more than two runs of this
		// vector follow the overlap position.
		if (newCount > 4 && mine.length - memberCount > 2)
			return false;
		if (!isUsable((ValueMatrix) other.payload))
			return true;
		// Otherwise an unusable other run may be replaced, and a usable one only by a usable run
		// at the same position.
		return isUsable(mine[memberCount]);
	}

	public final boolean fitsRange(ChunkMerger other, int a, int b, int length) {
		// Applies only when the single run's position b lies inside the band of length cover rows
		// or columns. It then requires that run to be unusable and every run of this vector in the
		// band to be usable.
		if (b <= 0 && b + length > 0) {
			if (!isUsable((ValueMatrix) other.payload)) {
				ValueMatrix[] mine = (ValueMatrix[]) ((Object[]) this.payload)[0];
				int end = Math.min(length + a, mine.length);
				for (int i = Math.max(0, a); i < end; i++)
					if (!isUsable(mine[i]))
						return false;
				return true;
			}
			return false;
		}
		return false;
	}

	public final boolean fitsSpan(ChunkMerger other, int a, int b, CellRect bb) {
		// Compares vectors of opposite orientations inside bb. A bb spanning all rows favours this
		// chunk and one spanning all columns favours the other.
		if (bb.coversAllRows())
			return true;
		if (bb.coversAllCols())
			return false;
		// Empty overlaps decide at once. Otherwise the chunk with more unusable runs in its band
		// loses, and a tie goes to the other chunk unless bb is at least twice as tall as wide.
		int left = bb.rowCount() + a;
		if (left <= 0)
			return true;
		int right = bb.colCount() + b;
		if (right <= 0)
			return false;
		ValueMatrix[] mine = (ValueMatrix[]) ((Object[]) this.payload)[0];
		if (a >= mine.length)
			return true;
		ValueMatrix[] theirs = (ValueMatrix[]) ((Object[]) other.payload)[0];
		if (b >= theirs.length) {
			return false;
		}
		int start = a < 0 ? 0 : a;
		int bstart = b < 0 ? 0 : b;
		int end = left > mine.length ? mine.length : left;
		int bend = right > theirs.length ? theirs.length : right;
		int myGaps = 0;
		for (int i = start; i < end; i++)
			if (!isUsable(mine[i]))
				myGaps++;
		int theirGaps = 0;
		for (int i = bstart; i < bend; i++)
			if (!isUsable(theirs[i]))
				theirGaps++;
		if (theirGaps > myGaps)
			return true;
		return bb.rowCount() >= (bb.colCount() << 1) ? false : true;
	}

	/**
	 * Compares this chunk with {@code neighbour} inside {@code cover}, choosing the test by the
	 * kinds of both chunks.
	 */
	public final boolean canPlace(ChunkMerger neighbour, CellRect cover) {
		// acquire calls this to rank containing chunks: cm replaces the current best when
		// cm.canPlace(best, area) is true.
		switch (this.kind) {
			case 1 :
			case 17 :
				switch (neighbour.kind) {
					case 1 :
					case 17 :
						// Two single runs of this orientation: this wins when its run is usable.
						return isUsable((ValueMatrix) this.payload);
					case 2 :
					case 18 :
					case 34 :
						// A run of the other orientation is decided by whether cover spans every
						// row or every column, and otherwise by whether this run is usable.
						if (cover.coversAllRows())
							return false;
						if (cover.coversAllCols())
							return true;
						return isUsable((ValueMatrix) this.payload);
					case 3 :
					case 19 :
					case 35 :
						// Against a run vector, this single run wins unless fitsRange shows that
						// the vector covers the band with usable runs.
						return !neighbour.fitsRange(this,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex,
								cover.firstRow - this.bounds.firstRow - this.baseIndex, cover.rowCount());
					case 6 :
					case 33 :
						return false;
					default :
						return true;
				}
			case 2 :
			case 18 :
				switch (neighbour.kind) {
					case 1 :
					case 17 :
					case 33 :
						if (cover.coversAllRows())
							return true;
						if (cover.coversAllCols())
							return false;
						return isUsable((ValueMatrix) this.payload);
					case 2 :
					case 18 :
						return isUsable((ValueMatrix) this.payload);
					case 4 :
					case 20 :
					case 36 :
						return !neighbour.fitsRange(this,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead,
								cover.firstCol - this.bounds.firstCol - this.colLead, cover.colCount());
					case 6 :
					case 34 :
						return false;
					default :
						return true;
				}
			case 3 :
			case 19 :
			case 35 :
				switch (neighbour.kind) {
					case 1 :
					case 17 :
					case 33 :
						// A vector against a single run wins when fitsRange confirms that the run
						// is unusable and the vector's runs across the band are usable.
						return this.fitsRange(neighbour, cover.firstRow - this.bounds.firstRow - this.baseIndex,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex, cover.rowCount());
					case 2 :
					case 6 :
					case 18 :
					case 34 :
						return false;
					case 3 :
					case 19 :
					case 35 :
						// Two vectors of the same orientation compare unusable runs within the
						// cover band through compareDensity.
						return this.compareDensity(neighbour, cover.firstRow - this.bounds.firstRow - this.baseIndex,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex, cover.rowCount());
					case 4 :
					case 20 :
					case 36 :
						return this.fitsSpan(neighbour, cover.firstRow - this.bounds.firstRow - this.baseIndex,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead, cover);
					default :
						return true;
				}
			case 4 :
			case 20 :
			case 36 :
				switch (neighbour.kind) {
					case 1 :
					case 6 :
					case 17 :
					case 33 :
						return false;
					case 2 :
					case 18 :
					case 34 :
						return this.fitsRange(neighbour, cover.firstCol - this.bounds.firstCol - this.colLead,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead, cover.colCount());
					case 3 :
					case 19 :
					case 35 :
						return neighbour.fitsSpan(this,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex,
								cover.firstCol - this.bounds.firstCol - this.colLead, cover);
					case 4 :
					case 20 :
					case 36 :
						return this.compareDensity(neighbour, cover.firstCol - this.bounds.firstCol - this.colLead,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead, cover.colCount());
					default :
						return true;
				}
			case 6 :
				// An empty kind-6 chunk always ranks higher.
				return true;
			case 33 :
				switch (neighbour.kind) {
					case 2 :
					case 18 :
					case 34 :
						if (cover.coversAllRows())
							return false;
						if (cover.coversAllCols())
							return true;
						return false;
					case 3 :
					case 19 :
					case 35 :
						return !neighbour.fitsRange(this,
								cover.firstRow - neighbour.bounds.firstRow - neighbour.baseIndex,
								cover.firstRow - this.bounds.firstRow - this.baseIndex, cover.rowCount());
					case 1 :
					case 6 :
					case 17 :
					case 33 :
						return false;
					default :
						return true;
				}
			case 34 :
				switch (neighbour.kind) {
					case 1 :
					case 17 :
					case 33 :
						// A kind-34 run beats runs of the other orientation only when cover spans
						// every row.
						return cover.coversAllRows();
					case 2 :
					case 6 :
					case 18 :
					case 34 :
						return false;
					case 4 :
					case 20 :
					case 36 :
						return !neighbour.fitsRange(this,
								cover.firstCol - neighbour.bounds.firstCol - neighbour.colLead,
								cover.firstCol - this.bounds.firstCol - this.colLead, cover.colCount());
					default :
						return true;
				}
		}
		// Kinds not listed, such as 0 and 5, never rank higher.
		return false;
	}

	public final boolean advance() {
		// Collapses count-22 content where possible and reports whether anything changed. Runs of
		// kinds 33 and 34 drop to 17 and 18 when combine succeeds.
		switch (this.kind) {
			case 33 : {
				Formattable[] tmp = (Formattable[]) ((ValueMatrix) this.payload).getData();
				ValueMatrix p = combine(tmp);
				if (p != null) {
					this.kind = 17;
					this.payload = p;
					return true;
				}
				return false;
			}
			case 34 : {
				Formattable[] tmp = (Formattable[]) ((ValueMatrix) this.payload).getData();
				ValueMatrix p = combine(tmp);
				if (p != null) {
					this.kind = 18;
					this.payload = p;
					return true;
				}
				return false;
			}
			case 35 : {
				Object[] osa = (Object[]) this.payload;
				ValueMatrix[] kos = (ValueMatrix[]) osa[0];
				BitArray2 tta = (BitArray2) osa[3];
				byte s = resolveConstants(kos, tta);
				// A vector in which every flagged run resolved keeps only its second-half bits and
				// drops to kind 19. A partial success leaves kind 35 and returns true.
				if (s == 2) {
					BitArray2 flipped = BitArray2.create(kos.length);
					tta.copyRange(kos.length, flipped, 0, kos.length);
					osa[3] = flipped;
					this.kind = 19;
					return true;
				}
				return s != 0;
			}
			case 36 : {
				Object[] osa = (Object[]) this.payload;
				ValueMatrix[] kos = (ValueMatrix[]) osa[0];
				BitArray2 tta = (BitArray2) osa[3];
				byte s = resolveConstants(kos, tta);
				if (s == 2) {
					BitArray2 flipped = BitArray2.create(kos.length);
					tta.copyRange(kos.length, flipped, 0, kos.length);
					osa[3] = flipped;
					this.kind = 20;
					return true;
				}
				return s != 0;
			}
			default :
				return false;
		}
	}

	public final RangeView createSegment(CellReference home, CellCalculator qg1, ValueMatrix diag, int tlIdx,
			int blIdx, boolean trLast, boolean blLast) {
		// Builds the view of one run, indexed along rows, for a reference. tlIdx is the
		// reference's first row as a position in the run.
		if (home.getRowCount() == 1) {
			// A one-row reference reads just the cell at tlIdx, or is all anchor when that
			// position lies outside the run.
			if (tlIdx >= 0 && tlIdx < diag.getCount()) {
				return new FillRegion(diag.getCell(tlIdx), anchor, 11, 1, home.getColCount(), 0, blIdx,
						qg1.row, qg1.col, trLast, blLast);
			}
			return new ConstantArray(anchor, 11, 1, home.getColCount());
		} else if (tlIdx < diag.getCount() && home.getRowCount() + tlIdx >= 1) {
			// When only the run's first cell overlaps, as with 3 rows and tlIdx -2, a FillRegion
			// repeats that cell at offset 2 and fills the rest with anchor.
			if (home.getRowCount() + tlIdx == 1) {
				return new FillRegion(diag.getCell(0), anchor, 11, home.getRowCount(), home.getColCount(), -tlIdx,
						blIdx, qg1.row, qg1.col, trLast, blLast);
			} else if (tlIdx == diag.getCount() - 1) {
				return new FillRegion(diag.getCell(tlIdx), anchor, 11, home.getRowCount(), home.getColCount(), 0,
						blIdx, qg1.row, qg1.col, trLast, blLast);
			} else if (home.getColCount() == 1) {
				// One-column references get a PrecomputedTable, and wider ones a RangeCursor2.
				return new PrecomputedTable(diag, true, tlIdx, home.getRowCount(), 11, anchor, qg1.row, trLast);
			} else {
				return new RangeCursor2(diag, true, tlIdx, home.getRowCount(), blIdx, home.getColCount(), 11, anchor,
						qg1.row, qg1.col, trLast, blLast);
			}
		} else {
			return new ConstantArray(anchor, 11, home.getRowCount(), home.getColCount());
		}
	}

	// ------------------------------------------------------------------
	// Bounds operations
	// ------------------------------------------------------------------

	public final ChunkMerger shiftRight(int dc) {
		// Returns a copy with the first dc columns cut off, leaving this chunk unchanged. Kind 5,
		// kind 0 and marked kinds give null.
		switch (this.kind) {
			case 4 :
			case 20 :
			case 36 : {
				ChunkMerger r = new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
				r.trimLeading(dc, true);
				return r;
			}
			case 2 :
			case 18 :
			case 34 : {
				ChunkMerger r = new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
				// A column run survives only if it starts at or after the cut. Otherwise the only
				// stored column is removed and the copy becomes kind 6.
				if (this.colLead >= dc) {
					r.colLead = (short) (r.colLead - dc);
				} else {
					r.payload = null;
					r.kind = 6;
				}
				return r;
			}
			case 1 :
			case 17 :
			case 33 : {
				ChunkMerger r = new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
				// For a row run, extra is how many stored values the cut reaches. For example,
				// colLead 1, dc 3 and a run of 5 slice off 2 values and leave 3 at colLead 0.
				int extra = dc - this.colLead;
				if (extra <= 0) {
					r.colLead = (short) (r.colLead - dc);
					return r;
				}
				ValueMatrix od = (ValueMatrix) this.payload;
				if (od.getCount() <= extra) {
					r.payload = null;
					r.kind = 6;
					return r;
				}
				r.colLead = 0;
				r.payload = od.slice(extra, od.getCount() - extra);
				return r;
			}
			case 3 :
			case 19 :
			case 35 : {
				ChunkMerger r = new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
				// Row vectors drop leading columns from each run through discardFront.
				r.discardFront(dc, false);
				return r;
			}
			case 6 : {
				return new ChunkMerger(this, CellRect.of(this.bounds.firstRow, this.bounds.firstCol + dc,
						this.bounds.lastRow, this.bounds.lastCol));
			}
		}
		return null;
	}

	public final ChunkMerger shiftAndMerge(int dc, CellCalculator qg1) {
		// A negative dc cuts columns on the right and grows on the left, and a positive dc does
		// the reverse, so the chunk slides sideways by the same width.
		ChunkMerger s = dc < 0 ? this.cutEnd(-dc) : this.shiftRight(dc);
		if (s == null)
			return null;
		// The trimmed copy is not in the buffer, so acquire stores whatever comes back.
		ChunkMerger merged = s.moveBy(dc, qg1, false);
		if (merged != s && merged != null) {
			// flag the new chunk in the high bit of its kind
			merged.kind = (byte) ((merged.kind & 0xFF) | 0x80);
		}
		return merged;
	}

	public final ChunkMerger trimTo(CellRect upd) {
		// Cuts a copy down to upd, one edge at a time, returning null when a step fails. Odd kinds
		// trim rows first and even kinds trim columns first.
		switch (this.kind) {
			case 1 :
			case 3 :
			case 17 :
			case 19 :
			case 33 :
			case 35 : {
				ChunkMerger r = this;
				// Each step compares against this.bounds, which stays unchanged because every trim
				// returns a copy.
				if (this.bounds.firstRow < upd.firstRow
						&& (r = r.trimTop(upd.firstRow - this.bounds.firstRow)) == null)
					return null;
				if (this.bounds.lastRow > upd.lastRow && (r = r.cutStart(this.bounds.lastRow - upd.lastRow)) == null)
					return null;
				if (this.bounds.firstCol < upd.firstCol
						&& (r = r.shiftRight(upd.firstCol - this.bounds.firstCol)) == null)
					return null;
				if (this.bounds.lastCol > upd.lastCol && (r = r.cutEnd(this.bounds.lastCol - upd.lastCol)) == null)
					return null;
				return r;
			}
		}

		ChunkMerger r = this;
		if (this.bounds.firstCol < upd.firstCol && (r = r.shiftRight(upd.firstCol - this.bounds.firstCol)) == null) {
			return null;
		}
		if (this.bounds.lastCol > upd.lastCol && (r = r.cutEnd(this.bounds.lastCol - upd.lastCol)) == null) {
			return null;
		}
		if (this.bounds.firstRow < upd.firstRow
				&& (r = r.trimTop(upd.firstRow - this.bounds.firstRow)) == null) {
			return null;
		}
		if (this.bounds.lastRow > upd.lastRow && (r = r.cutStart(this.bounds.lastRow - upd.lastRow)) == null) {
			return null;
		}
		return r;
	}

	// Reads the region next to this chunk and merges its values with the current ones
	// along one axis. Returns this chunk, a new chunk for the outer region when the
	// result has to be split, or null when the read produced kind 0x05.
	public final ChunkMerger merge(CellCalculator pCal, int pSideIdx) {
		RangeView wCache;
		boolean wHorizontal;
		// Vectors whose kind has low nibble 4 read the row strip, and others read the column
		// strip.
		if ((this.kind & 0xFF & 0xF) == 4) {
			wCache = resolveAt(pCal, edgeRegion(pSideIdx, true));
			wHorizontal = true;
		}
		else {
			wCache = resolveAt(pCal, edgeRegion(pSideIdx, false));
			wHorizontal = false;
		}
		// An empty strip only moves the bounds, with the offset adjusted when growing at the
		// start.
		if (wCache.getOrder() < 0) {
			wCache.setInverted(true);
			this.shiftBounds(pSideIdx, wHorizontal);
			return this;
		}
		wCache.refresh();
		// The current layout is saved, because the read replaces payload, kind and offsets with
		// the strip's layout. Below, the wTarget values are the strip just read and the wIncoming
		// values are the runs held before.
		Object[] wIncomingPayload = (Object[])this.payload;
		byte wIncomingKind = this.kind;
		int wIncomingBase = this.baseIndex;
		short wIncomingLead = this.colLead;
		if (wHorizontal) {
			this.readSegment(wCache, wCache instanceof CachedExpression, true);
		}
		else {
			this.scan(wCache, wCache instanceof CachedExpression);
		}
		wCache.setInverted(true);
		if (this.kind == (byte)0x05) {
			this.kind = wIncomingKind;
			this.payload = wIncomingPayload;
			return null;
		}
		else if (this.kind == (byte)0x06) {
			this.shiftBounds(pSideIdx, wHorizontal);
			this.kind = wIncomingKind;
			this.payload = wIncomingPayload;
			return this;
		}
		// The split decision looks at the flags of the strip just read.
		boolean wSplit = pCal.context.enabled && this.hasFlagBits();
		int boolA = this.kind & 0xFF & 0x30;
		int boolB = wIncomingKind & 0xFF & 0x30;
		int wTargetStart;
		int wSharedDepth;
		int wOriginalDepth;
		int wIncomingStart;
		int wIncomingOffset;
		boolean wIncomingDual;
		boolean wTargetDual;
		// Along this orientation the runs are indexed by colLead. The lower of the two starts
		// becomes the shared base, and the kind is raised to the dual or single-flag vector kind
		// when the earlier layout had one.
		if (wHorizontal) {
			wTargetStart = this.colLead;
			wSharedDepth = this.baseIndex;
			if (wIncomingLead < wTargetStart) {
				this.colLead = wIncomingLead;
				wOriginalDepth = wIncomingLead;
			}
			else {
				wOriginalDepth = wTargetStart;
			}
			wIncomingStart = wIncomingLead;
			wIncomingOffset = wIncomingBase;
			wIncomingDual = (wIncomingKind == (byte)0x24);
			wTargetDual = (this.kind == (byte)0x24);
			if (!wTargetDual) {
				if (wIncomingDual) {
					this.kind = (byte)0x24;
				}
				else if (wIncomingKind == (byte)0x14) {
					this.kind = (byte)0x14;
				}
			}
		}
		else {
			// The other orientation indexes runs by baseIndex, with the same base and kind rules.
			wTargetStart = this.baseIndex;
			wSharedDepth = this.colLead;
			if (wIncomingBase < wTargetStart) {
				this.baseIndex = wIncomingBase;
				wOriginalDepth = wIncomingBase;
			}
			else {
				wOriginalDepth = wTargetStart;
			}
			wIncomingStart = wIncomingBase;
			wIncomingOffset = wIncomingLead;
			wIncomingDual = (wIncomingKind == (byte)0x23);
			wTargetDual = (this.kind == (byte)0x23);
			if (!wTargetDual) {
				if (wIncomingDual) {
					this.kind = (byte)0x23;
				}
				else if (wIncomingKind == (byte)0x13) {
					this.kind = (byte)0x13;
				}
			}
		} //endif orientation
		Object[] wTargetPayload = (Object[])this.payload;
		ValueMatrix[] wTargetValues = (ValueMatrix[])wTargetPayload[0];
		int[] wTargetSkips = (int[])wTargetPayload[1];
		BitArray2 wTargetFlags = (BitArray2)wTargetPayload[3];
		ValueMatrix[] wIncomingValues = (ValueMatrix[])wIncomingPayload[0];
		int[] wIncomingSkips = (int[])wIncomingPayload[1];
		BitArray2 wIncomingFlags = (BitArray2)wIncomingPayload[3];
		// wUnit covers both vectors from the shared base. For example, old runs 3 at base 5 with
		// read runs 4 at base 2 give max(8, 6) - 2 = 6 entries.
		int wUnit = Math.max(wIncomingValues.length + wIncomingStart, wTargetValues.length + wOriginalDepth) - wOriginalDepth;
		ValueMatrix[] wValues = new ValueMatrix[wUnit];
		BitArray2 wFlags;
		// Flag storage is null when neither side had flags, one bit per entry when only
		// single-half flags exist, and two halves when either side is dual.
		if (!wTargetDual && !wIncomingDual) {
			wFlags = ((wTargetFlags == null) && (wIncomingFlags == null)) ? null : BitArray2.create(wUnit);
		}
		else {
			wFlags = BitArray2.create(wUnit<<1);
		}
		int[] wSkips;
		int wDepth;
		// A negative step puts the read strip before the old data, so read runs come first and old
		// runs are appended after padding.
		if (pSideIdx < 0) {
			// Starts can stay null only when the read runs begin at the base without starts and
			// the old runs end within them.
			if ((wTargetStart <= wIncomingStart) && (wTargetSkips == null)
					&& ((wIncomingValues.length + wIncomingStart) <= (wTargetValues.length + wTargetStart))) {
				wSkips = null;
			}
			else {
				wSkips = new int[wUnit];
			}
			// The new extent is the old extent plus the number of lines added.
			wDepth = ((Integer)wIncomingPayload[2]).intValue() - pSideIdx;
			for (int i=0;i<wUnit;i++) {
				int wPos = i + wOriginalDepth;
				int wTargetIdx = wPos - wTargetStart;
				if ((wTargetIdx > -1) && (wTargetIdx < wTargetValues.length)) {
					ValueMatrix wMatrixA = wTargetValues[wTargetIdx];
					if ((wMatrixA != null) && (wMatrixA.getCount() > 0)) {
						int wLead;
						if (wTargetSkips != null) {
							wSkips[i] = wTargetSkips[wTargetIdx];
							wLead = wSkips[i] + wSharedDepth;
						}
						else {
							wLead = wSharedDepth;
						}
						int wIncomingIdx = wPos - wIncomingStart;
						if ((wIncomingIdx > -1) && (wIncomingIdx < wIncomingValues.length) && (wIncomingValues[wIncomingIdx] != null)) {
							ValueMatrix wMatrixB = wIncomingValues[wIncomingIdx];
							// wPad is the distance from the start of the read run to where the old
							// run begins. A shorter read run is padded with anchors before the two
							// are joined.
							int wPad = wIncomingOffset - pSideIdx - wLead;
							if (wIncomingSkips != null) {
								wPad += wIncomingSkips[wIncomingIdx];
							}
							if (wMatrixA.getCount() < wPad) {
								wMatrixA = wMatrixA.setRange(0, wMatrixA.getCount(), this.anchor, wPad - wMatrixA.getCount(), true);
							}
							wValues[i] = wMatrixA.merge(0, wMatrixA.getCount(), wMatrixB, 0, wMatrixB.getCount(), true);
							// Flags are combined per entry: a first-half flag on either side sets
							// both halves, and a second-half flag on either side sets the second
							// half.
							if (wIncomingDual) {
								if (wIncomingFlags.getBit(wIncomingIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (!wTargetDual) {
									if (wIncomingFlags.getBit(wIncomingIdx + wIncomingValues.length)
											|| ((wTargetFlags != null) && wTargetFlags.getBit(wTargetIdx))) {
										wFlags.setBit(i+wUnit, true);
									}
								}
								else if (wTargetFlags.getBit(wTargetIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wTargetIdx + wTargetValues.length)
										|| wIncomingFlags.getBit(wIncomingIdx + wIncomingValues.length)) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if (wTargetDual) {
								if (wTargetFlags.getBit(wTargetIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wTargetIdx + wTargetValues.length)
										|| ((wIncomingFlags != null) && wIncomingFlags.getBit(wIncomingIdx))) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if (((wIncomingFlags != null) && wIncomingFlags.getBit(wIncomingIdx))
									|| ((wTargetFlags != null) && wTargetFlags.getBit(wTargetIdx))) {
								wFlags.setBit(i, true);
							}
						}
						else {
							wValues[i] = wMatrixA;
							if (wTargetDual) {
								if (wTargetFlags.getBit(wTargetIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wTargetIdx + wTargetValues.length)) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if ((wTargetFlags != null) && wTargetFlags.getBit(wTargetIdx)) {
								wFlags.setBit(i, true);
							}
						}
						continue;
					} //endif count > 0 and not null
				} //endif within target indexes
				// A position with only an old run copies that run and records its start relative
				// to the shared base.
				int wIncomingIdx = wPos - wIncomingStart;
				if ((wIncomingIdx >= 0) && (wIncomingIdx < wIncomingValues.length) && (wIncomingValues[wIncomingIdx] != null) && (wIncomingValues[wIncomingIdx].getCount() >= 1)) {
					wValues[i] = wIncomingValues[wIncomingIdx];
					if (wIncomingDual) {
						if (wIncomingFlags.getBit(wIncomingIdx)) {
							wFlags.setBit(i, true);
							wFlags.setBit(i+wUnit, true);
						}
						else if (wIncomingFlags.getBit(wTargetValues.length + wIncomingIdx)) {
							wFlags.setBit(i+wUnit, true);
						}
					}
					else if ((wIncomingFlags != null) && wIncomingFlags.getBit(wIncomingIdx)) {
						wFlags.setBit(i, true);
					}
					if (wSkips == null) {
						wSkips = new int[wUnit];
					}
					wSkips[i] = wIncomingOffset - pSideIdx - wSharedDepth + (wIncomingSkips == null ? 0 : wIncomingSkips[wIncomingIdx]);
				}
			} //end for each position in merged range
		} //endif negative side
		else {
			// A positive step puts the old data first, so the roles swap: old runs are padded up
			// to the new strip and the read runs are appended.
			if ((wTargetStart >= wIncomingStart) && (wIncomingSkips == null)
					&& ((wIncomingValues.length + wIncomingStart) >= (wTargetValues.length + wTargetStart))) {
				wSkips = null;
			}
			else {
				wSkips = new int[wUnit];
			}
			// The base along the lines returns to the old value, and the extent grows by the
			// bounds' count across the lines.
			int wExtent;
			if (wHorizontal) {
				wExtent = this.bounds.rowCount();
				this.baseIndex = wIncomingBase;
			}
			else {
				wExtent = this.bounds.colCount();
				this.colLead = wIncomingLead;
			}
			wDepth = ((Integer)wTargetPayload[2]).intValue() + wExtent;
			for (int i=0;i<wUnit;i++) {
				int wPos = i + wOriginalDepth;
				int wIncomingIdx = wPos - wIncomingStart;
				if ((wIncomingIdx > -1) && (wIncomingIdx < wIncomingValues.length)) {
					int wLead;
					if (wIncomingSkips != null) {
						wSkips[i] = wIncomingSkips[wIncomingIdx];
						wLead = wSkips[i] + wIncomingOffset;
					}
					else {
						wLead = wIncomingOffset;
					}
					ValueMatrix wMatrixA = wIncomingValues[wIncomingIdx];
					if ((wMatrixA != null) && (wMatrixA.getCount() > 0)) {
						int wTargetIdx = wPos - wTargetStart;
						if ((wTargetIdx > -1) && (wTargetIdx < wTargetValues.length) && (wTargetValues[wTargetIdx] != null)) {
							int wPad = wExtent - wLead + wSharedDepth;
							if (wTargetSkips != null) {
								wPad += wTargetSkips[wTargetIdx];
							}
							ValueMatrix wMatrixB = wTargetValues[wTargetIdx];
							if (wMatrixA.getCount() < wPad) {
								wMatrixA = wMatrixA.setRange(0, wMatrixA.getCount(), this.anchor, wPad - wMatrixA.getCount(), true);
							}
							wValues[i] = wMatrixA.merge(0, wMatrixA.getCount(), wMatrixB, 0, wMatrixB.getCount(), true);
							if (wIncomingDual) {
								if (wIncomingFlags.getBit(wTargetIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (!wTargetDual) {
									if (wIncomingFlags.getBit(wTargetIdx + wIncomingValues.length)
											|| ((wTargetFlags != null) && wTargetFlags.getBit(wIncomingIdx))) {
										wFlags.setBit(i+wUnit, true);
									}
								}
								else if (wTargetFlags.getBit(wIncomingIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wIncomingIdx + wTargetValues.length)
										|| wIncomingFlags.getBit(wTargetIdx + wIncomingValues.length)) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if (wTargetDual) {
								if (wTargetFlags.getBit(wIncomingIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wIncomingIdx + wTargetValues.length)
										|| ((wIncomingFlags != null) && wIncomingFlags.getBit(wTargetIdx))) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if (((wIncomingFlags != null) && wIncomingFlags.getBit(wTargetIdx))
									|| ((wTargetFlags != null) && wTargetFlags.getBit(wIncomingIdx))) {
								wFlags.setBit(i, true);
							}
						}
						else {
							wValues[i] = wMatrixA;
							if (wTargetDual) {
								if (wTargetFlags.getBit(wIncomingIdx)) {
									wFlags.setBit(i, true);
									wFlags.setBit(i+wUnit, true);
								}
								else if (wTargetFlags.getBit(wIncomingIdx + wTargetValues.length)) {
									wFlags.setBit(i+wUnit, true);
								}
							}
							else if ((wTargetFlags != null) && wTargetFlags.getBit(wIncomingIdx)) {
								wFlags.setBit(i, true);
							}
						}
						continue;
					} //endif count > 0 and not null
				} //endif within incoming indexes
				int wTargetIdx = wPos - wTargetStart;
				if ((wTargetIdx >= 0) && (wTargetIdx < wTargetValues.length) && (wTargetValues[wTargetIdx] != null) && (wTargetValues[wTargetIdx].getCount() >= 1)) {
					wValues[i] = wTargetValues[wTargetIdx];
					if (wIncomingDual) {
						if (wIncomingFlags.getBit(wTargetIdx)) {
							wFlags.setBit(i, true);
							wFlags.setBit(i+wUnit, true);
						}
						else if (wIncomingFlags.getBit(wTargetValues.length + wTargetIdx)) {
							wFlags.setBit(i+wUnit, true);
						}
					}
					else if ((wIncomingFlags != null) && wIncomingFlags.getBit(wTargetIdx)) {
						wFlags.setBit(i, true);
					}
					if (wSkips == null) {
						wSkips = new int[wUnit];
					}
					// A position with only a read run records its start past the old extent.
					wSkips[i] = wExtent - wIncomingOffset + wSharedDepth + (wTargetSkips == null ? 0 : wTargetSkips[wTargetIdx]);
				}
			} //end for each position in merged range
		} //endif positive side
		// The merged layout is stored before the split decision, so a split copy receives it while
		// this chunk is put back.
		this.payload = new Object[]{wValues, wSkips, wDepth, wFlags};
		// A split copy covers the grown region, and this chunk returns to its saved kind, payload
		// and offsets.
		if (wSplit) {
			ChunkMerger wTail = new ChunkMerger(this, this.outerRegion(pSideIdx, wHorizontal));
			this.kind = wIncomingKind;
			this.payload = wIncomingPayload;
			this.baseIndex = wIncomingBase;
			this.colLead = wIncomingLead;
			return wTail;
		} //endif kind that can be split
		this.moveBounds(pSideIdx, wHorizontal);
		return this;
	} //endfun merge

	// Drops the given number of leading positions along one axis, first from the
	// offset and then from the values themselves.
	public final void discardFront(int pCount, boolean pHorizontal) {
		int wLead;
		if (pHorizontal) {
			wLead = this.baseIndex;
			// A cut that stays within the leading offset only lowers the offset.
			if (wLead >= pCount) {
				this.baseIndex = wLead - pCount;
				return;
			}
		}
		else {
			wLead = this.colLead;
			if (wLead >= pCount) {
				this.colLead = (short)(wLead - (short)pCount);
				return;
			}
		}
		Object[] wPayload = (Object[])this.payload;
		// A cut reaching past the stored extent leaves nothing, so the chunk becomes kind 6.
		if (((Integer)wPayload[2]).intValue() <= pCount) {
			this.payload = null;
			this.kind = (byte)0x06;
			return;
		}
		ValueMatrix[] wValues = (ValueMatrix[])wPayload[0];
		// wLimit is how many stored positions the cut removes from each run's front. For example,
		// offset 2 and a count of 5 give 3.
		int wLimit = pCount - wLead;
		if (pHorizontal) {
			this.baseIndex = 0;
		}
		else {
			this.colLead = 0;
		}
		int wLength = wValues.length;
		ValueMatrix[] wTrimmed = new ValueMatrix[wLength];
		int[] wIncomingSkips = (int[])wPayload[1];
		BitArray2 wFlags = (BitArray2)wPayload[3];
		int wHeadLead = -1;
		int wHeadTrail = -1;
		int[] wNewSkips = null;
		if (wIncomingSkips != null) {
			boolean wHasSkips = false;
			for (int i=0;i<wValues.length;i++) {
				if (wValues[i] == null) continue;
				// wEnd is the cut measured from a run's own start. A positive value slices the
				// run, a negative one means the run starts after the cut, and its new start
				// becomes -wEnd.
				int wEnd = wLimit - wIncomingSkips[i];
				if (wEnd < wValues[i].getCount()) {
					if (wEnd > 0) {
						wTrimmed[i] = wValues[i].slice(wEnd, wValues[i].getCount() - wEnd);
					}
					else {
						if (wEnd < 0) {
							if (!wHasSkips) {
								wNewSkips = new int[wValues.length];
								wHasSkips = true;
							}
							wNewSkips[i] = (-wEnd);
						}
						wTrimmed[i] = wValues[i];
					}
					// The first kept run's index moves into the cross-axis offset so the kept runs
					// can start at index 0.
					if (wHeadTrail < 0) {
						if (pHorizontal) {
							this.colLead += (short)i;
						}
						else {
							this.baseIndex += i;
						}
						wHeadTrail = i;
					}
					wHeadLead = i;
				}
			}
		}
		else {
			for (int i=0;i<wValues.length;i++) {
				if ((wValues[i] == null) || (wLimit >= wValues[i].getCount())) continue;
				wTrimmed[i] = wValues[i].slice(wLimit, wValues[i].getCount() - wLimit);
				if (wHeadTrail < 0) {
					if (i > 0) {
						if (pHorizontal) {
							this.colLead += (short)i;
						}
						else {
							this.baseIndex += i;
						}
					}
					wHeadTrail = i;
				}
				wHeadLead = i;
			}
		}
		int wTrimmedCount = wHeadLead + 1;
		if (wFlags != null) {
			// trimBits may also lower the kind when no flag remains among the kept runs.
			wFlags = this.trimBits(wTrimmed, wHeadTrail, wTrimmedCount, wFlags, pHorizontal);
		}
		// The runs and starts are compacted only when leading or trailing entries were dropped.
		if ((wHeadTrail > 0) || (wTrimmedCount < wLength)) {
			int wKept = wTrimmedCount - wHeadTrail;
			ValueMatrix[] wKeptValues = new ValueMatrix[wKept];
			System.arraycopy(wTrimmed, wHeadTrail, wKeptValues, 0, wKept);
			wTrimmed = wKeptValues;
			if (wNewSkips != null) {
				int[] wKeptSkips = new int[wKept];
				System.arraycopy(wNewSkips, wHeadTrail, wKeptSkips, 0, wKept);
				wNewSkips = wKeptSkips;
			}
		}
		// The extent shrinks by the number of positions that were cut.
		this.payload = new Object[]{wTrimmed, wNewSkips, ((Integer)wPayload[2]).intValue() - wLimit, wFlags};
	}

	// Cuts the value list down to the positions that still fit in the bounds,
	// dropping trailing empty entries.
	public final void truncate(int pMargin, boolean pHorizontal) {
		Object[] wPayload = (Object[])this.payload;
		CellRect wBounds = this.bounds;
		// This is the number of runs that still fit inside the bounds after the offset. None left
		// turns the chunk into kind 6.
		int wOriginalDepth = pHorizontal ? (wBounds.colCount() - this.colLead) : (wBounds.rowCount() - this.baseIndex);
		if (wOriginalDepth < 1) {
			this.payload = null;
			this.kind = (byte)0x06;
			return;
		}
		ValueMatrix[] wValues = (ValueMatrix[])wPayload[0];
		// Trailing null runs inside that count are dropped as well, so the vector ends on a stored
		// run.
		if (wValues[wOriginalDepth-1] == null) {
			wOriginalDepth -= 2;
			while ((wOriginalDepth > -1) && (wValues[wOriginalDepth] == null)) {
				wOriginalDepth--;
			}
			wOriginalDepth++;
		}
		int[] wIncomingSkips = (int[])wPayload[1];
		BitArray2 wFlags = (BitArray2)wPayload[3];
		ValueMatrix[] wTrimmed = new ValueMatrix[wOriginalDepth];
		System.arraycopy(wValues, 0, wTrimmed, 0, wOriginalDepth);
		// The new extent is the longest run that is kept.
		int wLongest = 0;
		for (int i=0;i<wOriginalDepth;i++) {
			if ((wTrimmed[i] == null) || (wTrimmed[i].getCount() <= wLongest)) continue;
			wLongest = wTrimmed[i].getCount();
		}
		if (wIncomingSkips != null) {
			int[] wTrimmedSkips = new int[wOriginalDepth];
			System.arraycopy(wIncomingSkips, 0, wTrimmedSkips, 0, wOriginalDepth);
			wIncomingSkips = wTrimmedSkips;
		}
		if (wFlags != null) {
			// trimBits sees the untrimmed array, so its indexes match the old flag positions.
			wFlags = this.trimBits(wValues, 0, wOriginalDepth, wFlags, pHorizontal);
		}
		this.payload = new Object[]{wTrimmed, wIncomingSkips, wLongest, wFlags};
	}

	public final boolean hasFlagBits() {
		// True for the flagged kinds 17–20 and 33–36. The 0x80 marker does not count.
		return (this.kind & 0xFF & 0x30) != 0;
	}

	// True when fewer than half of the given chunk's values pass isUsable.
	public final boolean isSparse(ChunkMerger pChunk) {
		// For example, 5 runs of which 2 are usable gives 4 < 5, so true.
		Object[] wPayload = (Object[])pChunk.payload;
		ValueMatrix[] wValues = (ValueMatrix[])wPayload[0];
		int wGated = 0;
		for (ValueMatrix wValue : wValues) {
			if (this.isUsable(wValue)) wGated++;
		}
		return ((wGated << 1) < wValues.length);
	}

	// True when the given chunk holds more unusable values in its band than this
	// chunk holds in its own band of the same extent.
	public final boolean compareDensity(ChunkMerger pStripe, int pBandFloor, int pAnchorStart, int pBandExtent) {
		int wBandCeiling = pBandFloor + pBandExtent;
		// Bands that do not overlap their vector decide at once, and otherwise both bands are
		// clamped to their arrays before the unusable runs are counted.
		if (wBandCeiling <= 0) return true;
		int wAnchorCeiling = pAnchorStart + pBandExtent;
		if (wAnchorCeiling <= 0) return false;
		ValueMatrix[] wSourceValues = (ValueMatrix[])((Object[])this.payload)[0];
		if (pBandFloor >= wSourceValues.length) return true;
		ValueMatrix[] wDropped = (ValueMatrix[])((Object[])pStripe.payload)[0];
		if (pAnchorStart >= wDropped.length) return false;
		if (pBandFloor < 0) pBandFloor = 0;
		if (pAnchorStart < 0) pAnchorStart = 0;
		if (wBandCeiling > wSourceValues.length) wBandCeiling = wSourceValues.length;
		if (wAnchorCeiling > wDropped.length) wAnchorCeiling = wDropped.length;
		int wDropCount = 0;
		for (int i=pBandFloor;i<wBandCeiling;i++) {
			if (!this.isUsable(wSourceValues[i])) wDropCount += 1;
		}
		int wGainCount = 0;
		for (int i=pAnchorStart;i<wAnchorCeiling;i++) {
			if (!this.isUsable(wDropped[i])) wGainCount += 1;
		}
		return (wGainCount > wDropCount);
	}

	/**
	 * Returns a copy without the last pCount rows, leaving this chunk unchanged. Kinds without a
	 * case give null.
	 */
	public final ChunkMerger cutStart(int pCount) {
		switch(this.kind) {
			case (byte)0x06:
				return new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow-pCount,this.bounds.lastCol));
			case (byte)0x01:
			case (byte)0x11:
			case (byte)0x21: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow-pCount,this.bounds.lastCol));
				// A row run survives only if its row is still inside the shortened bounds.
				// Otherwise the copy becomes kind 6.
				if ((this.bounds.rowCount() - this.baseIndex) <= pCount) {
					wDivision.payload = null;
					wDivision.kind = (byte)0x06;
				}
				return wDivision;
			}
			case (byte)0x02:
			case (byte)0x12:
			case (byte)0x22: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow-pCount,this.bounds.lastCol));
				// A column run is sliced to the rows left after its offset. For example, 10 rows,
				// baseIndex 2 and pCount 3 keep 5 values.
				int wLimit = (this.bounds.rowCount() - this.baseIndex) - pCount;
				if (wLimit < 1) {
					wDivision.payload = null;
					wDivision.kind = (byte)0x06;
					return wDivision;
				}
				ValueMatrix wValue = (ValueMatrix)this.payload;
				wDivision.payload = wValue.getCount() > wLimit ? wValue.slice(0, wLimit) : wValue;
				return wDivision;
			}
			case (byte)0x03:
			case (byte)0x13:
			case (byte)0x23: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow-pCount,this.bounds.lastCol));
				// Row vectors lose trailing runs through truncate, while column vectors cut their
				// runs through trim.
				wDivision.truncate(pCount, false);
				return wDivision;
			}
			case (byte)0x04:
			case (byte)0x14:
			case (byte)0x24: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow-pCount,this.bounds.lastCol));
				wDivision.trim(pCount, true);
				return wDivision;
			}
			default:
				return null;
		}
	}

	/**
	 * Returns a copy without the last pCount columns, mirroring cutStart along columns.
	 */
	public final ChunkMerger cutEnd(int pCount) {
		switch(this.kind) {
			case (byte)0x06:
				return new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow,this.bounds.lastCol-pCount));
			case (byte)0x01:
			case (byte)0x11:
			case (byte)0x21: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow,this.bounds.lastCol-pCount));
				// A row run is sliced to the columns left after colLead, and with no columns left
				// the copy becomes kind 6.
				int wLimit = (this.bounds.colCount() - this.colLead) - pCount;
				if (wLimit < 1) {
					wDivision.payload = null;
					wDivision.kind = (byte)0x06;
					return wDivision;
				}
				ValueMatrix wValue = (ValueMatrix)this.payload;
				wDivision.payload = wValue.getCount() > wLimit ? wValue.slice(0, wLimit) : wValue;
				return wDivision;
			}
			case (byte)0x02:
			case (byte)0x12:
			case (byte)0x22: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow,this.bounds.lastCol-pCount));
				// A column run survives only if its column remains inside the shortened bounds.
				if ((this.bounds.colCount() - this.colLead) <= pCount) {
					wDivision.payload = null;
					wDivision.kind = (byte)0x06;
				}
				return wDivision;
			}
			case (byte)0x03:
			case (byte)0x13:
			case (byte)0x23: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow,this.bounds.lastCol-pCount));
				wDivision.trim(pCount, false);
				return wDivision;
			}
			case (byte)0x04:
			case (byte)0x14:
			case (byte)0x24: {
				ChunkMerger wDivision = new ChunkMerger(this, CellRect.newRect(this.bounds.firstRow,this.bounds.firstCol,this.bounds.lastRow,this.bounds.lastCol-pCount));
				wDivision.truncate(pCount, true);
				return wDivision;
			}
			default:
				return null;
		}
	}

    // A rectangular block of cells whose values are held as one run or as a vector
    // of runs. The kind byte selects the payload layout:
    //   1, 2, 17, 18, 33, 34  payload is a single ValueMatrix
    //   3, 4, 19, 20, 35, 36  payload is Object[]{ runs, sub bases, span, flag bits }
    //   6                     no payload left
    // Odd and even kinds are the two orientations. Kinds 0x1x keep one flag bit per
    // run, kinds 0x2x keep two (the second half starts at the run count).

    /** Returns the strip of {@code step} rows or columns just outside the bounds. */
    public final CellRect edgeRegion(int step, boolean isRow) {
        // Example: bounds rows 5–9 with step -2 give rows 3–4 over the same columns, and step 2
        // gives rows 10–11.
        if (isRow) {
            CellRect r = bounds;
            if (step > 0) {
                int start = r.lastRow + 1;
                return CellRect.of(start, r.firstCol, r.lastRow + step, r.lastCol);
            }
            else {
                int end = r.firstRow - 1;
                return CellRect.of(r.firstRow + step, r.firstCol, end, r.lastCol);
            }
        }
        CellRect r = bounds;
        if (step > 0) {
            int start = r.lastCol + 1;
            return CellRect.of(r.firstRow, start, r.lastRow, r.lastCol + step);
        }
        else {
            int end = r.firstCol - 1;
            return CellRect.of(r.firstRow, r.firstCol + step, r.lastRow, end);
        }
    }

    /** Returns the bounds grown by {@code step} rows or columns. */
    public final CellRect outerRegion(int step, boolean isRow) {
        // Example: bounds rows 5–9 with step -2 give rows 3–9 and the same columns.
        CellRect r = bounds;
        if (isRow) {
            if (step > 0) {
                return CellRect.of(r.firstRow, r.firstCol, r.lastRow + step, r.lastCol);
            } else {
                return CellRect.of(r.firstRow + step, r.firstCol, r.lastRow, r.lastCol);
            }
        } else {
            if (step > 0) {
                return CellRect.of(r.firstRow, r.firstCol, r.lastRow, r.lastCol + step);
            } else {
                return CellRect.of(r.firstRow, r.firstCol + step, r.lastRow, r.lastCol);
            }
        }
    }

    /** Grows the bounds in place, leaving the data offsets unchanged. */
    public final void moveBounds(int step, boolean isRow) {
        // Because the offsets stay put, the stored data keeps its position relative to the old
        // edge, which suits data that was already rebased for the new edge.
        if (step < 0) {
            if (isRow)
                bounds.firstRow += step;
            else
                bounds.firstCol += step;
        } else {
            if (isRow)
                bounds.lastRow += step;
            else
                bounds.lastCol += step;
        }
    }

    /** Grows the bounds in place; growing at the start also moves the data offset so the data stays put. */
    public final void shiftBounds(int step, boolean isRow) {
        // For example, shiftBounds(-2, true) moves firstRow from 5 to 3 and adds 2 to baseIndex,
        // so the stored rows keep their absolute positions.
        if (step < 0) {
            if (isRow) {
                bounds.firstRow += step;
                baseIndex -= step;
            }
            else {
                bounds.firstCol += step;
                colLead -= step;
            }
        }
        else {
            if (isRow)
                bounds.lastRow += step;
            else
                bounds.lastCol += step;
        }
    }

    public final RangeView buildSegment(CellReference r, CellCalculator calc, ValueMatrix run, int step, int offset, boolean isRow, boolean isBullish) {

        // Builds the view of one run indexed along columns, mirroring createSegment with rows and
        // columns swapped.
        if (r.rowSpan() == 1) {
            if (step >= 0 && step < run.size())
                return new FillRegion(run.get(step), anchor, 11, r.colSpan(), 1, offset, 0, calc.row, calc.col, isRow, isBullish);
            return new ConstantArray(anchor, 11, r.colSpan(), 1);
        }
        // step is the reference's first column as a position in the run. The view is built only
        // when the run and the reference overlap.
        if (step < run.size() && r.rowSpan() + step >= 1) {
            if (r.rowSpan() + step == 1) { // Only one value left
                return new FillRegion(run.get(0), anchor, 11, r.colSpan(), r.rowSpan(), offset, -step, calc.row, calc.col, isRow, isBullish);
            } else if (step == run.size() - 1) {
                return new FillRegion(run.get(step), anchor, 11, r.colSpan(), r.rowSpan(), offset, 0, calc.row, calc.col, isRow, isBullish);
            } else if (r.colSpan() == 1) {
                // A one-column reference gets a PrecomputedTable over the run, and a wider one a
                // RangeCursor2.
                return new PrecomputedTable(run, false, step, r.rowSpan(), 11, anchor, calc.col, isBullish);
            } else {
                return new RangeCursor2(run, false, step, r.rowSpan(), offset, r.colSpan(), 11, anchor, calc.row, calc.col, isRow, isBullish);
            }
        }
        return new ConstantArray(anchor, 11, r.colSpan(), r.rowSpan()); // Entirely outside the run
    }

    /** Builds the flag bits for two joined single runs and sets the resulting kind. */
    public final BitArray2 mergeBits(byte resultKind, int span, int headSep, int tailSep) {
        // resultKind describes the old run placed at headSep, and the current kind describes the
        // run at tailSep. For example, resultKind 0x21, kind 0x01, span 3 and headSep 2 set bits 2
        // and 5 of 6 and give kind 0x23.
        BitArray2 merged;
        if (resultKind == (byte)0x21 || resultKind == (byte)0x22) {
            merged = BitArray2.create(span << 1);
            merged.set(headSep, true);
            merged.set(headSep + span, true);
            if (kind == (byte)0x21 || kind == (byte)0x22) {
                merged.set(tailSep, true);
                merged.set(tailSep + span, true);
            } else if (kind == (byte)0x11 || kind == (byte)0x12) {
                merged.set(tailSep + span, true);
            }
            if (resultKind == (byte)0x21)
                kind = 0x23;
            else
                kind = 0x24;
        } else if (kind == (byte)0x21 || kind == (byte)0x22) {
            merged = BitArray2.create(span << 1);
            merged.set(tailSep, true);
            merged.set(tailSep + span, true);
            if (resultKind == (byte)0x11 || resultKind == (byte)0x12) {
                merged.set(headSep + span, true);
            }
            if (kind == (byte)0x21)
                kind = 0x23;
            else
                kind = 0x24;
        } else if (resultKind == (byte)0x11 || resultKind == (byte)0x12) {
            // With single-half flags only, one bit per entry is set for each flagged side.
            merged = BitArray2.create(span);
            merged.set(headSep, true);
            if (kind == (byte)0x11 || kind == (byte)0x12) {
                merged.set(tailSep, true);
            }
            if (resultKind == (byte)0x11)
                kind = 0x13;
            else
                kind = 0x14;
        } else {
            if (kind == (byte)0x11 || kind == (byte)0x12) {
                merged = BitArray2.create(span);
                merged.set(tailSep, true);
                if (kind == (byte)0x11)
                    kind = 0x13;
                else
                    kind = 0x14;
            } else {
                // Neither side flagged means no bits and a plain vector kind, 3 from kind 1 and 4
                // otherwise.
                merged = null;
                if (resultKind == (byte)0x1)
                    kind = 0x3;
                else
                    kind = 0x4;
            }
        }
        return merged;
    }

    /** Builds the flag bits after joining a single run to this run vector and sets the resulting kind. */
    public final BitArray2 mergeBitsAligned(byte resultKind, int totalDepth, int headSep, int tailSep, boolean isRow) {
        BitArray2 merged;
        // Either side has two flag halves
        if ((kind & 0x30) == 0x20 || (resultKind & 0x30) == 0x20) {
            merged = BitArray2.create(totalDepth << 1);
            if ((resultKind & 0x30) == 0x20) {
                merged.set(headSep, true);
                merged.set(headSep + totalDepth, true);
            }
            else if ((resultKind & 0x30) == 0x10) {
                merged.set(headSep + totalDepth, true);
            }
            if ((kind & 0x30) == 0x20) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                int half = prevBits.length() >> 1;
                prevBits.copyTo(0, merged, tailSep, half);
                prevBits.copyTo(half, merged, tailSep + totalDepth, half);
            }
            else if ((kind & 0x30) == 0x10) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                prevBits.copyTo(0, merged, tailSep + totalDepth, prevBits.length());
            }
            this.kind = isRow ? (byte)0x24 : (byte)0x23;
            return merged;
        }
        // Either side has one flag half
        else if ((kind & 0x30) == 0x10 || (resultKind & 0x30) == 0x10) {
            // With single-half flags only, the existing bits are copied from tailSep into one
            // half.
            merged = BitArray2.create(totalDepth);
            if ((resultKind & 0x30) == 0x10) {
                merged.set(headSep, true);
            }
            if ((kind & 0x30) == 0x10) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                prevBits.copyTo(0, merged, tailSep, prevBits.length());
            }
            this.kind = isRow ? (byte)0x14 : (byte)0x13;
            return merged;
        }
        else {
            if (isRow)
                this.kind = 0x4;
            else
                this.kind = 0x3;
            return null;
        }
    }

    /** Like {@link #mergeBitsAligned}, but the joined side brings its own flag bits. */
    public final BitArray2 mergeBitsWith(byte resultKind, int totalDepth, int headSep, BitArray2 other, int tailSep, boolean isRow) {
        BitArray2 merged;
        // Either side has two flag halves
        if ((kind & 0x30) == 0x20 || (resultKind & 0x30) == 0x20) {
            merged = BitArray2.create(totalDepth << 1);
            if ((resultKind & 0x30) == 0x20) {
                int half = other.length() >> 1;
                other.copyTo(0, merged, headSep, half);
                other.copyTo(half, merged, headSep + totalDepth, half);
            }
            else if ((resultKind & 0x30) == 0x10) {
                other.copyTo(0, merged, headSep + totalDepth, other.length());
            }
            if ((kind & 0x30) == 0x20) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                int half = prevBits.length() >> 1;
                prevBits.copyTo(0, merged, tailSep, half);
                prevBits.copyTo(half, merged, tailSep + totalDepth, half);
            }
            else if ((kind & 0x30) == 0x10) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                prevBits.copyTo(0, merged, tailSep + totalDepth, prevBits.length());
            }
            this.kind = isRow ? (byte)0x24 : (byte)0x23;
            return merged;
        }
        // Either side has one flag half
        else if ((kind & 0x30) == 0x10 || (resultKind & 0x30) == 0x10) {
            merged = BitArray2.create(totalDepth);
            if ((resultKind & 0x30) == 0x10) {
                other.copyTo(0, merged, headSep, other.length());
            }
            if ((kind & 0x30) == 0x10) {
                BitArray2 prevBits = (BitArray2)((Object[])payload)[3];
                prevBits.copyTo(0, merged, tailSep, prevBits.length());
            }
            this.kind = isRow ? (byte)0x14 : (byte)0x13;
            return merged;
        }
        else {
            if (isRow)
                this.kind = 0x4;
            else
                this.kind = 0x3;
            return null;
        }
    }

    /**
     * Cuts the flag bits down to the runs {@code newStart} (inclusive) to {@code newEnd} (exclusive).
     *
     * @return the cut bits, or null when no flag is left, in which case the kind drops to 3/4
     */
    public final BitArray2 trimBits(ValueMatrix[] subVector, int newStart, int newEnd, BitArray2 prevBits, boolean isRow) {
        // For kinds 35 and 36, only non-null runs in the range are searched for a first-half and a
        // second-half flag, and the search stops once both are found.
        if (kind == 35 || kind == 36) {
            int headBits = -1;
            int tailBits = -1;
            for (int i = newStart; i < newEnd; i++) {
                if (subVector[i] == null) continue;
                if (prevBits.get(i)) {
                    if (headBits == -1) headBits = i - newStart;
                }
                else if (tailBits == -1 && prevBits.get(subVector.length + i)) tailBits = i - newStart;
                if (headBits != -1 && tailBits != -1) break;
            }
            // No flags left drops the kind to 4 or 3. Only second-half flags keep that half alone
            // and drop it to 20 or 19.
            if (headBits == -1 && tailBits == -1) {
                if (isRow)
                    kind = 4;
                else
                    kind = 3;
                return null;
            }
            else if (headBits == -1) {
                if (isRow)
                    kind = 20;
                else
                    kind = 19;
                BitArray2 merged = BitArray2.create(newEnd - newStart);
                prevBits.copyTo(newStart + subVector.length, merged, 0, newEnd - newStart);
                return merged;
            }
            else {
                BitArray2 merged = BitArray2.create((newEnd - newStart) << 1);
                prevBits.copyTo(newStart, merged, 0, newEnd - newStart);
                prevBits.copyTo(newStart + subVector.length, merged, newEnd - newStart, newEnd - newStart);
                return merged;
            }
        }
        else if (kind == 19 || kind == 20) {
            // Kinds 19 and 20 keep the single half when any kept run is flagged, and otherwise
            // drop to 4 or 3.
            boolean hasHead = false;
            for (int i = newStart; i < newEnd; i++) {
                if (subVector[i] == null) continue;
                if (prevBits.get(i)) {
                    hasHead = true;
                    break;
                }
            }
            if (!hasHead) {
                if (isRow)
                    kind = 4;
                else
                    kind = 3;
                return null;
            }
            BitArray2 merged = BitArray2.create(newEnd - newStart);
            prevBits.copyTo(newStart, merged, 0, newEnd - newStart);
            return merged;
        }
        else {
            // Other kinds have no bits to cut.
            return null;
        }
    }

    /** Returns a copy with the first {@code count} rows removed, or null for kinds that cannot be cut. */
    public final ChunkMerger trimTop(int count) {
        switch (kind) {
            case 6: {
                CellRect r = bounds;
                return new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
            }
            case 1: case 17: case 33: {
                CellRect r = bounds;
                ChunkMerger result = new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
                // A row run survives only if it lies below the removed rows, and then baseIndex
                // moves up by count.
                if (baseIndex >= count) {
                    result.baseIndex -= count;
                } else {
                    result.payload = null;
                    result.kind = 6;
                }
                return result;
            }
            case 2: case 18: case 34: {
                CellRect r = bounds;
                ChunkMerger result = new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
                int rowBase = baseIndex;
                if (rowBase >= count) {
                    result.baseIndex -= count;
                    return result;
                }
                ValueMatrix run = (ValueMatrix) payload;
                // A column run loses the values in the removed rows. For example, baseIndex 1,
                // count 3 and a run of 5 slice off 2 and leave 3 at baseIndex 0.
                int skip = count - rowBase;
                if (run.size() <= skip) {
                    result.payload = null;
                    result.kind = 6;
                    return result;
                }
                result.baseIndex = 0;
                result.payload = run.slice(skip, run.size() - skip);
                return result;
            }
            case 3: case 19: case 35: {
                CellRect r = bounds;
                ChunkMerger result = new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
                // Row vectors drop their leading runs through trimLeading, and column vectors drop
                // leading values from each run through discardFront.
                result.trimLeading(count, false);
                return result;
            }
            case 4: case 20: case 36: {
                CellRect r = bounds;
                ChunkMerger result = new ChunkMerger(this, CellRect.of(r.firstRow + count, r.firstCol, r.lastRow, r.lastCol));
                result.discardFront(count, true);
                return result;
            }
            default:
                return null;
        }
    }

    /** Moves the block by {@code zeroRegion} in one direction and {@code originReg} in the other. */
    public final ChunkMerger combineWith(int zeroRegion, int originReg, CellCalculator calc) {
        // Kinds 0 and 5 cannot be grown.
        if (kind == 0 || kind == 5) return null;
        // Odd kinds take the column move first and then grow the rows of whatever that move
        // returned.
        if (kind == 1 || kind == 3 || kind == 17 || kind == 19 || kind == 33 || kind == 35) {
            ChunkMerger result = moveBy(originReg, calc, false);
            if (result == null) return null;
            return result.advance(zeroRegion, calc, false);
        }
        if (kind == 6) {
            // Take the cheaper direction first
            if (bounds.rowCount() + Math.abs(zeroRegion) > (bounds.colCount() + Math.abs(originReg)) << 2) {
                if (advance(zeroRegion, calc, false) != null) {
                    return moveBy(originReg, calc, false);
                }
            }
            else if (moveBy(originReg, calc, false) != null) {
                return advance(zeroRegion, calc, false);
            }
            return null;
        }
        {
            // Even vector and column kinds grow rows first and then move columns on the result.
            ChunkMerger result = advance(zeroRegion, calc, false);
            if (result == null) return null;
            return result.moveBy(originReg, calc, false);
        }
    }

    /** Moves the block by {@code step} rows; a moved result is marked with 0x80 in its kind. */
    public final ChunkMerger shiftRows(int step, CellCalculator calc) {
        ChunkMerger trimmed;
        // A negative step cuts rows at the bottom and grows at the top, and a positive step cuts
        // at the top and grows at the bottom, sliding the chunk by step rows.
        if (step < 0) {
            trimmed = cutStart(-step);
        } else {
            trimmed = trimTop(step);
        }
        if (trimmed == null) {
            return null;
        }
        // Growth runs on the trimmed copy, which is not in the buffer. A different result means a
        // split and is marked so acquire stores it separately.
        ChunkMerger result = trimmed.advance(step, calc, false);
        if (result != trimmed && result != null) {
            result.kind = (byte) (result.kind & 0xff | 0x80);
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        CellRect r = bounds;
        // The output starts with the corner cells and the kind in hex, followed by details chosen
        // by kind.
        CellAddressFormatter.appendCell(builder, r.firstRow, r.firstCol);
        builder.append(':');
        CellAddressFormatter.appendCell(builder, r.lastRow, r.lastCol);
        builder.append(", Type: 0x");
        builder.append(ByteUtil.toHex(kind & 0xff));
        switch (kind) {
            // Kinds 0 and 5 show only the class of the stored view, and kind 6 shows the anchor.
            case 0: case 5:
                builder.append(", Data: ");
                builder.append(payload.getClass().getName());
                return ByteUtil.finishText(builder);
            case 6:
                builder.append(", Data: ");
                builder.append(anchor);
                return ByteUtil.finishText(builder);
            case 1: case 2: case 17: case 18: case 33: case 34:
                // Single runs show both offsets and a summary of the run.
                builder.append(", RowBase: ");
                builder.append(baseIndex);
                builder.append(", ColBase: ");
                builder.append(colLead);
                builder.append(", Data: ");
                appendRunSummary((ValueMatrix) payload, builder);
                return ByteUtil.finishText(builder);
            case 3: case 4: case 19: case 20: case 35: case 36:
                break;
            default:
                return ByteUtil.finishText(builder);
        }
        builder.append(", RowBase: ");
        builder.append(baseIndex);
        builder.append(", ColBase: ");
        builder.append(colLead);
        builder.append(", Data: ");
        // Vectors show the run count, each run's summary or null, the starts, and the flag bits
        // when there are any.
        Object[] data = (Object[]) payload;
        ValueMatrix[] runs = (ValueMatrix[]) data[0];
        builder.append(runs.length);
        builder.append("$[");
        if (runs[0] == null) {
            builder.append("null");
        } else {
            appendRunSummary(runs[0], builder);
        }
        for (int k = 1; k < runs.length; k++) {
            if (runs[k] == null) {
                builder.append(",null");
            } else {
                builder.append(',');
                appendRunSummary(runs[k], builder);
            }
        }
        builder.append("], SubBase: ");
        if (data[1] != null) {
            int[] subBase = (int[]) data[1];
            builder.append('[');
            builder.append(subBase[0]);
            for (int k = 1; k < subBase.length; k++) {
                builder.append(',');
                builder.append(subBase[k]);
            }
            builder.append(']');
        } else {
            builder.append("null");
        }
        if (data[3] == null) {
            return ByteUtil.finishText(builder);
        }
        builder.append(", FmlFlag: ");
        builder.append(data[3]);
        return ByteUtil.finishText(builder);
    }

    /** Removes the first {@code count} cells in front of the run vector; nothing left turns the block into kind 6. */
    public final void trimLeading(int count, boolean isRow) {
        int base;
        // The offset along the runs' index absorbs the cut when it is large enough.
        if (isRow) {
            base = colLead;
        } else {
            base = baseIndex;
        }
        if (base >= count) {
            if (isRow) {
                colLead -= (short) count;
            } else {
                baseIndex -= count;
            }
            return;
        }
        Object[] data = (Object[]) payload;
        ValueMatrix[] runs = (ValueMatrix[]) data[0];
        // A cut that reaches past every run leaves kind 6 without a payload.
        if (runs.length + base <= count) {
            payload = null;
            kind = 6;
            return;
        }
        int start = count - base;
        // Null runs right after the cut are skipped too, so the kept vector starts on a stored
        // run.
        if (runs[start] == null) {
            do {
                start++;
            } while (start < runs.length && runs[start] == null);
        }
        int remaining = runs.length - start;
        ValueMatrix[] kept = new ValueMatrix[remaining];
        System.arraycopy(runs, start, kept, 0, remaining);
        int[] subBase = (int[]) data[1];
        BitArray2 bits = (BitArray2) data[3];
        if (isRow) {
            colLead = 0;
        } else {
            baseIndex = 0;
        }
        // The new extent is the longest run that is kept.
        int span = 0;
        for (int k = 0; k < remaining; k++) {
            ValueMatrix run = kept[k];
            if (run != null && run.size() > span) {
                span = run.size();
            }
        }
        int[] keptBase;
        if (subBase != null) {
            keptBase = new int[remaining];
            System.arraycopy(subBase, start, keptBase, 0, remaining);
        } else {
            keptBase = subBase;
        }
        // trimBits may lower the kind when no flags remain among the kept runs.
        BitArray2 keptBits = bits != null ? trimBits(runs, start, runs.length, bits, isRow) : bits;
        payload = new Object[]{kept, keptBase, span, keptBits};
    }

    /** Joins a run starting at row {@code i} / column {@code j} with the single run held now, giving a run vector. */
    public final void insertRun(ValueMatrix run, byte subKind, int i, short j, int step,
                            boolean isRow) {
        // Joins run, the old single run whose line is i or j, with the run now held to make a
        // two-ended vector. The earlier line becomes the base and the entries between the two stay
        // null.
        int newIdx;
        int myIdx;
        ValueMatrix[] newVec;
        int gap;
        boolean newFirst;
        if (isRow) {
            short oldBase = colLead;
            // For example, colLead 6 and j 3 set colLead to 3 with a gap of 3, giving four entries
            // with the old run at index 0 and the current run at index 3.
            if (j <= oldBase) {
                colLead = j;
                gap = oldBase - j;
                newFirst = true;
            } else {
                gap = j - oldBase;
                newFirst = false;
            }
        } else {
            int oldBase = baseIndex;
            if (i <= oldBase) {
                baseIndex = i;
                gap = oldBase - i;
                newFirst = true;
            } else {
                gap = i - oldBase;
                newFirst = false;
            }
        }
        newVec = new ValueMatrix[gap + 1];
        if (newFirst) {
            myIdx = newVec.length - 1;
            newIdx = 0;
        } else {
            newIdx = newVec.length - 1;
            myIdx = 0;
        }
        int[] newSubBase = new int[newVec.length];
        newVec[newIdx] = run;
        newVec[myIdx] = (ValueMatrix) payload;
        int span;
        // A negative step keeps the old run at the base. The current run's start is measured from
        // the end of the old extent, and the span reaches past the current run.
        if (step < 0) {
            newSubBase[newIdx] = 0;
            CellRect r = bounds;
            int end;
            if (isRow) {
                end = r.rowCount() + baseIndex;
                newSubBase[myIdx] = end - i;
                baseIndex = i;
            } else {
                end = r.colCount() + colLead;
                newSubBase[myIdx] = end - j;
                colLead = j;
            }
            span = newVec[myIdx].size() + end;
        } else {
            newSubBase[myIdx] = 0;
            int end;
            if (isRow) {
                end = step + i;
                newSubBase[newIdx] = end - baseIndex;
            } else {
                end = step + j;
                newSubBase[newIdx] = end - colLead;
            }
            span = run.size() + end;
        }
        // mergeBits places subKind's flags at newIdx and the current kind's at myIdx, and sets the
        // vector kind.
        payload = new Object[]{ newVec, newSubBase, span, mergeBits(subKind, newVec.length, newIdx, myIdx) };
    }

    /** Appends a short form of the run: all values when fewer than five, else the first and last. */
    public final void appendRunSummary(ValueMatrix run, StringBuilder amount) {
        // One value prints as [value]. A run of 7 prints as 7$[first,...,last], and shorter runs
        // list every value.
        if (run.size() == 1) {
            amount.append('[').append(run.get(0)).append(']');
        } else {
            amount.append(run.size()).append("$[");
            if (run.size() < 5) {
                amount.append(run.get(0));
                for (int k = 1; k < run.size(); k++)
                    amount.append(',').append(run.get(k));
            } else {
                amount.append(run.get(0)).append(",...,")
                      .append(run.get(run.size() - 1));
            }
            amount.append(']');
        }
    }

    /** Returns false when a flag bit is set for any run that {@code region} covers. */
    public boolean isClearIn(CellRect region) {
        int queueStart, queueEnd;
        BitArray2 bits;
        switch (kind) {
        // Single runs with any flag report a flag everywhere.
        case 17: case 18: case 33: case 34:
            return false;
        case 19: case 35:
            // For row vectors, the region's first row is turned into a run index. For example,
            // bounds.firstRow 10, baseIndex 2 and rows 14–16 check bits 2 to 4.
            queueStart = region.firstRow - bounds.firstRow - baseIndex;
            // A region that starts before the stored runs is reported clear without checking.
            if (queueStart < 0) return true;
            bits = (BitArray2)((Object[])payload)[3];
            // Kind 35 checks the second half of its bits, which starts at half the bit length.
            if (kind != 19) queueStart += bits.length() >> 1;
            queueEnd = Math.min(bits.length(), region.rowCount() + queueStart);
            for (; queueStart < queueEnd; queueStart++)
                if (bits.get(queueStart)) return false;
            return true;
        case 20: case 36:
            // Column vectors use the same test along columns, and kind 36 checks the second half.
            queueStart = region.firstCol - bounds.firstCol - colLead;
            if (queueStart < 0) return true;
            bits = (BitArray2)((Object[])payload)[3];
            if (kind != 20) queueStart += bits.length() >> 1;
            queueEnd = Math.min(bits.length(), region.colCount() + queueStart);
            for (; queueStart < queueEnd; queueStart++)
                if (bits.get(queueStart)) return false;
            return true;
        }
        // Unflagged kinds, kind 6 and unread chunks are always clear.
        return true;
    }
}
