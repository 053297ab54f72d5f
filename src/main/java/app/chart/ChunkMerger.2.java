package app.chart;

import java.util.ArrayList;

/**
 * A cached rectangular chunk, matched in acquire by depth == row and extra == col. Where kind is 0
 * the code reads payload as a RangeView and calls prepare before resolving it.
 */
public class ChunkMerger
{
  public int baseIndex = 0;
  public int depth;
  public int extra;
  public CellRect bounds;
  public Object payload;
  public byte kind = 0;
  public Formattable anchor;

  /**
   * Lookup order: an empty temp store builds a chunk directly. When tracked, the cache store is
   * checked next. The temp store is then scanned for an exact, contained or overlapping chunk, and
   * the best one is grown or shifted to the area. Failing that, an exact scalar match is used, or
   * else a new chunk is created.
   */
  public static Object acquire(CellCalculator calc, int row, int col, CellRect area, CellReference ref, boolean force)
  {
    /*
    When tracked, results are returned as Object[]{value, flag}; otherwise the value alone is returned.
    */

    boolean tracked = calc.context.tracked;
    if (calc.context.cacheEnabled && calc.context.chunks == null)
      calc.context.chunks = new CircularBuffer(calc.context.sheet.data);

    CircularBuffer tempStore = calc.context.chunks;

    // Nothing stored yet: build a chunk for the area directly.
    if (tempStore.start == tempStore.items.length)
    {
      ChunkMerger chunk = new ChunkMerger(area, row, col, calc);
      if (chunk.kind != 0)
      {
        tempStore.addAndEvict(chunk);
        if (tracked)
          return new Object[]{chunk.resolveFor(ref, calc, false), !chunk.isClearIn(ref.toCellArea())};
        return chunk.resolveFor(ref, calc, false);
      }
      // Without force and before calc is resolved, the chunk is stored unprepared and its raw view
      // is returned.
      if (!force && !calc.resolved)
      {
        tempStore.addAndEvict(chunk);
        if (tracked)
          return new Object[]{(RangeView)chunk.payload, true};
        return (RangeView)chunk.payload;
      }
      if (!tracked)
      {
        chunk.prepare(calc);
        tempStore.addAndEvict(chunk);
        return chunk.resolveFor(ref, calc, false);
      }
      // When the reference equals the area and the prepared chunk is partial, it moves to the
      // cache store. The temp store gets a new chunk wrapping the view taken before prepare.
      if (ref.matchesArea(area))
      {
        RangeView view = (RangeView)chunk.payload;
        chunk.prepare(calc);
        if (chunk.isPartial())
        {
          calc.context.cache.getChunks().addAndEvict(chunk);
          tempStore.addAndEvict(new ChunkMerger(CellRect.copyOf(area), row, col, view));
          return new Object[]{chunk.resolveFor(ref, calc, false), true};
        }
      }
      else
      {
        chunk.prepare(calc);
        if (chunk.isPartial())
        {
          calc.context.cache.getChunks().addAndEvict(chunk);
          // A partial chunk over a differing reference is parked in the cache store, and a chunk
          // for the reference area alone is tried. Its result is preferred when its kind is
          // non-zero.
          ChunkMerger refChunk = new ChunkMerger(ref.toCellArea(), row, col, calc);
          tempStore.addAndEvict(refChunk);
          if (refChunk.kind != 0)
            return new Object[]{refChunk.resolveFor(ref, calc, false), true};
          return new Object[]{chunk.resolveFor(ref, calc, false), true};
        }
      }
      tempStore.addAndEvict(chunk);
      return new Object[]{chunk.resolveFor(ref, calc, false), !chunk.isClearIn(ref.toCellArea())};
    }

    CellRect refBounds = CellRect.EMPTY;//dummy value
    if (tracked)
    {
      refBounds = ref.toCellArea();
      CircularBuffer cacheStore = calc.context.cache.getChunks();

      if (cacheStore.start != cacheStore.items.length)
      {
        CircularBuffer.Cursor cursor = cacheStore.new Cursor(cacheStore);
        long areaLimit = -1L;
        while (cursor.hasNext())
        {
          ChunkMerger cm = (ChunkMerger)cursor.next();
          // Only chunks with the same depth and extra as row and col are reused. A contained chunk
          // (relation 1) is always taken, preparing it first if its kind is 0.
          if (cm.depth == row && cm.extra == col)
          {
            int canShare = cm.bounds.relate(refBounds);
            if (canShare == 1)
            {
              cacheStore.removeFirstMatch(cm);
              if (cm.kind == 0)
                cm.prepare(calc);
              return new Object[]{cm.resolveFor(ref, calc, false), !cm.isClearIn(refBounds)};
            }
            if (canShare == 4)
            {
              if (cm.kind == 0)
              {
                // Computed once per scan, as twice the reference area. A 3x2 reference gives 12,
                // so an unprepared chunk of more than 12 cells is passed over rather than
                // prepared.
                if (areaLimit < 0L)
                  areaLimit = refBounds.area() << 1;
                if (cm.bounds.area() > areaLimit)
                  continue;
                cm.prepare(calc);
              }

              cacheStore.removeFirstMatch(cm);
              return new Object[]{cm.resolveFor(ref, calc, false), !cm.isClearIn(refBounds)};
            }
          }
        }
      }
    }

    CircularBuffer.Cursor cursor = tempStore.new Cursor(tempStore);
    // Minimum overlap a chunk must reach to be preferred for merging.
    long areaSquare = (area.area() >> 1) - 1L;
    ChunkMerger chunk = null;
    byte maxDir = 0;
    ChunkMerger cMax = null;
    ChunkMerger cEmpty = null;
    ArrayList<ChunkMerger> candidates = null;

    while (cursor.hasNext())
    {
      ChunkMerger cm = (ChunkMerger)cursor.next();
      if (cm.depth != row || cm.extra != col)
        continue;

      int canShare = cm.bounds.relate(area);

      switch (canShare)
      {
        case 1:
        {
          // A prepared exact match is returned when it is clear within the reference. Otherwise a
          // fresh chunk for the reference bounds goes to the cache store, and its raw view is
          // returned flagged.
          if (cm.kind != 0)
          {
            if (tracked)
            {
              if (cm.isClearIn(refBounds))
              {
                tempStore.removeFirstMatch(cm);
                return new Object[]{cm.resolveFor(ref, calc, true), false};
              }
              ChunkMerger fresh = new ChunkMerger(refBounds, row, col, calc);
              calc.context.cache.getChunks().addAndEvict(fresh);
              return new Object[]{(RangeView)fresh.payload, true};
            }
            tempStore.removeFirstMatch(cm);
            return cm.resolveFor(ref, calc, true);
          }
          cEmpty = cm;
          break;
        }
        case 2:
        {
          // When tracked, kinds 0 and 5 and kinds 17 to 20 and 33 to 36 are never used as
          // partial-overlap candidates.
          if (tracked && (cm.kind == 0 || cm.kind == 5 || cm.kind >= 17 && cm.kind <= 20 || cm.kind >= 33 && cm.kind <= 36))
            continue;

          // Only a chunk of the same height and width as the area qualifies. Its overlap is the
          // product of the shared row and column spans.
          if (cm.kind != 5 && cm.bounds.rowCount() == area.rowCount() && cm.bounds.columnCount() == area.columnCount())
          {
            int rows = Math.min(cm.bounds.bottom, area.bottom) - Math.max(cm.bounds.top, area.top) + 1;
            long overlap = (Math.min(cm.bounds.right, area.right) - Math.max(cm.bounds.left, area.left) + 1) * rows;
            if (overlap > areaSquare)
            {
              if (cm.kind != 0)
              {
                chunk = cm;
                areaSquare = overlap;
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

          if (candidates == null)
            candidates = new ArrayList<>(4);
          candidates.add(cm);

          if (cm.kind != 5)
          {
            // Keeps the chunk only if it shares a corner with the area: its top or bottom edge and
            // its left or right edge coincide. It was already added to candidates above, so the
            // filter only affects the choice of the chunk to grow.
            if ((cm.bounds.top != area.top || cm.bounds.left != area.left && cm.bounds.right != area.right)
                && (cm.bounds.bottom != area.bottom || cm.bounds.left != area.left && cm.bounds.right != area.right))
              continue;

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
          // Picks the best prepared chunk of a kind other than 5, as ranked by isBetterThan. When
          // tracked, it must also be clear within the reference bounds.
          if (cm.kind != 0 && cm.kind != 5 && (!tracked || cm.isClearIn(refBounds)) && (cMax == null || cm.isBetterThan(cMax, area)))
            cMax = cm;
          break;
        }
      }
    }

    if (cMax != null)
    {
      // Both are removed and only cMax is added back, so the exact scalar match no longer stays in
      // the temp store.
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

      if (tracked)
        return new Object[]{cMax.resolveFor(ref, calc, true), !cMax.isClearIn(refBounds)};
      return cMax.resolveFor(ref, calc, true);
    }

    if (maxDir != 0)
    {
      // Decision waterfall: try to grow the chosen chunk so that it covers the requested area.
      chunk.refresh();
      CellRect cb = chunk.bounds;
      int top = area.top;
      int chunkTop = cb.top;
      ChunkMerger finalResult = null;

      // Negative deltas grow the chunk upward or leftward: advance changes the vertical extent and
      // moveBy the horizontal one. Kinds 1, 3, 17, 19, 33 and 35 extend sideways first, other
      // kinds vertically first. A null result from any step ends the chain.
      if (top < chunkTop)
      {
        int bottom = area.bottom;
        int chunkBottom = cb.bottom;
        if (bottom > chunkBottom)
        {
          int left = area.left;
          int chunkLeft = cb.left;
          if (left == chunkLeft)
          {
            int right = area.right;
            int chunkRight = cb.right;
            if (right == chunkRight)
            {
              finalResult = chunk.advance(top - chunkTop, calc, true);
              if (finalResult != null)
                finalResult = finalResult.advance(area.bottom - chunk.bounds.bottom, calc, true);
            }
            else if (right > chunkRight)
            {
              if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
              {
                finalResult = chunk.moveBy(area.right - chunk.bounds.right, calc, false);
                if (finalResult != null)
                {
                  finalResult = finalResult.advance(area.top - chunk.bounds.top, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.advance(area.bottom - chunk.bounds.bottom, calc, false);
                }
              }
              else
              {
                finalResult = chunk.advance(top - chunkTop, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.advance(area.bottom - chunk.bounds.bottom, calc, false);
                if (finalResult != null)
                  finalResult = chunk.moveBy(area.right - chunk.bounds.right, calc, false);
              }
            }
          }
          else if (left < chunkLeft)
          {
            int right = area.right;
            int chunkRight = cb.right;
            if (right != chunkRight)
            {
              if (right > chunkRight)
              {
                if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
                {
                  finalResult = chunk.moveBy(area.left - chunk.bounds.left, calc, false);
                  if (finalResult != null)
                  {
                    finalResult = finalResult.moveBy(area.right - chunk.bounds.right, calc, false);
                    if (finalResult != null)
                    {
                      finalResult = finalResult.advance(area.top - chunk.bounds.top, calc, false);
                      if (finalResult != null)
                        finalResult = chunk.advance(area.bottom - chunk.bounds.bottom, calc, false);
                    }
                  }
                }
                else
                {
                  finalResult = chunk.advance(top - chunkTop, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.advance(area.bottom - chunk.bounds.bottom, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.moveBy(area.left - chunk.bounds.left, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.moveBy(area.right - chunk.bounds.right, calc, false);
                }
              }
            }
            else
            {
              if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
              {
                finalResult = chunk.moveBy(area.left - chunk.bounds.left, calc, false);
                if (finalResult != null)
                {
                  finalResult = finalResult.advance(area.top - chunk.bounds.top, calc, false);
                  if (finalResult != null)
                    finalResult = finalResult.advance(area.bottom - chunk.bounds.bottom, calc, false);
                }
              }
              else
              {
                finalResult = chunk.advance(top - chunkTop, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.advance(area.bottom - chunk.bounds.bottom, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.right - chunk.bounds.right, calc, false);
              }
            }
          }
        }
        else if (bottom == chunkBottom)
        {
          int left = area.left;
          int chunkLeft = cb.left;
          int right = area.right;
          int chunkRight = cb.right;
          if (left == chunkLeft)
          {
            if (right == chunkRight)
              finalResult = chunk.advance(top - chunkTop, calc, true);
            else if (right > chunkRight)
              finalResult = chunk.combineWith(top - chunkTop, right - chunkRight, calc);
          }
          else if (left < chunkLeft)
          {
            if (right == chunkRight)
              finalResult = chunk.combineWith(top - chunkTop, left - chunkLeft, calc);
            else if (right > chunkRight)
            {
              if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
              {
                finalResult = chunk.moveBy(area.left - chunk.bounds.left, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.right - chunk.bounds.right, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.advance(area.top - chunk.bounds.top, calc, false);
              }
              else
              {
                finalResult = chunk.advance(top - chunkTop, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.left - chunk.bounds.left, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.right - chunk.bounds.right, calc, false);
              }
            }
          }
        }
      }
      else if (top <= chunkTop)
      {
        // Same top edge: compare the bottom edges instead.
        int bottom = area.bottom;
        int chunkBottom = cb.bottom;
        if (bottom == chunkBottom)
        {
          int left = area.left;
          int chunkLeft = cb.left;
          int right = area.right;
          int chunkRight = cb.right;
          if (left == chunkLeft)
          {
            if (right > chunkRight)
              finalResult = chunk.moveBy(right - chunkRight, calc, true);
          }
          else if (left <= chunkLeft)
          {
            finalResult = chunk.moveBy(left - chunkLeft, calc, true);
            if (right != chunkRight && finalResult != null)
              finalResult = finalResult.moveBy(area.right - chunk.bounds.right, calc, true);
          }
        }
        else if (bottom >= chunkBottom)
        {
          int left = area.left;
          int chunkLeft = cb.left;
          int right = area.right;
          int chunkRight = cb.right;
          if (left == chunkLeft)
          {
            if (right == chunkRight)
              finalResult = chunk.advance(bottom - chunkBottom, calc, true);
            else if (right >= chunkRight)
              finalResult = chunk.combineWith(bottom - chunkBottom, right - chunkRight, calc);
          }
          else if (left <= chunkLeft)
          {
            if (right == chunkRight)
              finalResult = chunk.combineWith(bottom - chunkBottom, left - chunkLeft, calc);
            else if (right > chunkRight)
            {
              if (chunk.kind == 1 || chunk.kind == 3 || chunk.kind == 17 || chunk.kind == 19 || chunk.kind == 33 || chunk.kind == 35)
              {
                finalResult = chunk.moveBy(area.left - chunk.bounds.left, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.right - chunk.bounds.right, calc, false);
                if (finalResult != null)
                  finalResult = chunk.advance(area.bottom - chunk.bounds.bottom, calc, false);
              }
              else
              {
                finalResult = chunk.advance(bottom - chunkBottom, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.left - chunk.bounds.left, calc, false);
                if (finalResult != null)
                  finalResult = finalResult.moveBy(area.right - chunk.bounds.right, calc, false);
              }
            }
          }
        }
      }

      if (finalResult != null)
      {
        // A new object goes only to the cache store and leaves the temp store untouched. If the
        // chunk came back itself, it and any exact scalar match are dropped from the temp store.
        if (finalResult != chunk)
        {
          calc.context.cache.getChunks().addAndEvict(finalResult);
          return new Object[]{finalResult.resolveFor(ref, calc, false), !finalResult.isClearIn(refBounds)};
        }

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
      chunk.refresh();
      CellRect cb = chunk.bounds;
      int top = area.top;
      int chunkTop = cb.top;
      ChunkMerger finalResult;

      // With the same top edge only a horizontal shift is needed. With the same left edge only a
      // vertical copy is needed. Otherwise the vertical copy is made first and then shifted
      // horizontally.
      if (top == chunkTop)
      {
        finalResult = chunk.shiftAndMerge(area.left - cb.left, calc);
      }
      else
      {
        int left = area.left;
        int chunkLeft = cb.left;
        final int deltaY = top - chunkTop;
        if (left == chunkLeft)
        {
          finalResult = chunk.shiftCopy(deltaY, calc);
        }
        else
        {
          final int deltaX = left - chunkLeft;
          ChunkMerger shifted = chunk.shiftCopy(deltaY, calc);
          if (shifted != null)
          {
            // Keep the 0x80 flag of the shifted chunk across the merge.
            final boolean flagged = (shifted.kind & 0xFF & 0x80) != 0;
            // Masking with 0xFF avoids sign extension, since a byte holding 0x80 is negative. The
            // flag is cleared so shiftAndMerge sees the plain kind, and it is restored on the
            // result afterwards.
            shifted.kind = (byte)(shifted.kind & 0xFF & 0x7F);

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
        int flags = finalResult.kind & 0xFF;
        // A result still carrying 0x80 has the flag cleared and goes to the cache store instead of
        // the temp store.
        if ((flags & 0x80) != 0)
        {
          finalResult.kind = (byte)(flags & 0x7F);
          calc.context.cache.getChunks().addAndEvict(finalResult);
          return new Object[]{finalResult.resolveFor(ref, calc, false), !finalResult.isClearIn(refBounds)};
        }

        if (cEmpty != null)
        {
          tempStore.removeElement(cEmpty);
          tempStore.addAndEvict(finalResult);
        }
        else
        {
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

      // The resolved view is written back so later reads of payload see it.
      if (!view.isResolved())
      {
        view = view.resolveRef(calc);
        cEmpty.payload = view;
      }

      cEmpty.prepare(calc);
      tempStore.removeFirstMatch(cEmpty);

      if (tracked)
      {
        if (cEmpty.isClearIn(refBounds))
          return new Object[]{cEmpty.resolveFor(ref, calc, false), false};

        if (ref.matchesArea(area))
        {
          calc.context.cache.getChunks().addAndEvict(new ChunkMerger(area, row, col, view));
          // The view is registered in the cache store before its dirty flag is cleared.
          view.setDirty(false);
          return new Object[]{view, true};
        }

        ChunkMerger fragment = cEmpty.trimTo(refBounds);
        // A trimmed fragment of kind 17 to 20 or 33 to 36 is not kept. A fresh chunk for the
        // reference bounds is built instead.
        if (fragment != null && !(fragment.kind >= 17 && fragment.kind <= 20 || fragment.kind >= 33 && fragment.kind <= 36))
        {
          ChunkMerger remove = (ChunkMerger)tempStore.addAndEvict(fragment);

          tempStore.removeFirstMatch(cEmpty);

          if (remove != null)
            insertAt(remove, tempStore, null);

          return new Object[]{fragment.resolveFor(ref, calc, false), false};
        }

        ChunkMerger fresh = new ChunkMerger(refBounds, row, col, calc);
        calc.context.cache.getChunks().addAndEvict(fresh);
        if (fresh.kind != 0)
          return new Object[]{fresh.resolveFor(ref, calc, false), true};
        return new Object[]{(RangeView)fresh.payload, true};
      }

      return cEmpty.resolveFor(ref, calc, false);
    }


    ChunkMerger created = new ChunkMerger(area, row, col, calc);
    ChunkMerger remove = (ChunkMerger)tempStore.addAndEvict(created);

    // A constructor result with a non-zero kind resolves at once. A chunk returned by addAndEvict
    // is passed on to insertAt only if its kind is neither 0 nor 5.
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

    // Without force, before calc is resolved and with nothing chosen to grow, the unprepared view
    // is returned as is.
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

    RangeView view = (RangeView)created.payload;
    // The view is marked dirty before prepare runs on the new chunk.
    view.setDirty(true);
    created.prepare(calc);

    // Keep only the neighbouring chunks that the new chunk can absorb.
    if (candidates != null)
    {
      // Iterates backwards so that removing by index does not skip the next element.
      for (int mz = candidates.size() - 1; mz > -1; --mz)
      {
        if (!created.canMergeWith(candidates.get(mz)))
          candidates.remove(mz);
      }
    }

    // The chunk returned by addAndEvict is handed to insertAt together with the absorbable
    // candidates. Without such a chunk, the candidates are simply removed.
    if (remove != null && remove.kind != 0 && remove.kind != 5)
      insertAt(remove, tempStore, candidates);
    else if (candidates != null && candidates.size() > 0)
      tempStore.removeAll(candidates);

    if (tracked)
    {
      if (created.isClearIn(refBounds))
        return new Object[]{created.resolveFor(ref, calc, false), false};

      if (ref.matchesArea(area))
      {
        calc.context.cache.getChunks().addAndEvict(new ChunkMerger(area, row, col, view));
        view.setDirty(false);
        return new Object[]{view, true};
      }

      ChunkMerger fragment = created.trimTo(refBounds);
      if (fragment != null && !(fragment.kind >= 17 && fragment.kind <= 20 || fragment.kind >= 33 && fragment.kind <= 36))
      {
        ChunkMerger remove2 = (ChunkMerger)tempStore.addAndEvict(fragment);

        tempStore.removeFirstMatch(created);

        if (remove2 != null)
          insertAt(remove2, tempStore, null);

        return new Object[]{fragment.resolveFor(ref, calc, false), false};
      }

      ChunkMerger fresh = new ChunkMerger(refBounds, row, col, calc);
      calc.context.cache.getChunks().addAndEvict(fresh);
      if (fresh.kind != 0)
        return new Object[]{fresh.resolveFor(ref, calc, false), true};
      return new Object[]{(RangeView)fresh.payload, true};
    }
    return created.resolveFor(ref, calc, false);
  }

}
