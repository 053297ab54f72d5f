/*
 * Presents a RangeView through a table of indices: the first coordinate i of this view maps to
 * indices[i] in the inner view, and slices, crops and cell lookups all go through that table. The
 * fields positioned, firstIndex, lastIndex, endPosition and nextPosition cache which listed
 * entries hold data and the column range they cover. seekState fills this cache lazily on the
 * first bound query, and reset sets it to empty. boundRow and boundCol mark the point past which
 * inner has been seen to hold nothing, and failed probes in hasCell and isLocked pull it lower.
 * When inverted is false, scans stop at the first index past that bound, so the table is treated
 * as ascending; when it is true, every index is checked.
 */
package app.chart;

public class IndexedCursor extends WrapperNode
{
	public int[] indices;
	/**
	 * This is the position in indices of the last match; it is -1 before iteration starts and
	 * refresh sets it back to -1.
	 */
	public int currentIndex = -1;
	public boolean positioned = false;
	public int firstIndex;
	/**
	 * Both firstIndex and lastIndex are positions in indices, with -1 meaning none; isVisible also
	 * uses lastIndex to hold inner.getRowStart().
	 */
	public int lastIndex = -1;
	/**
	 * endPosition ends as the smallest column any listed entry starts at, and getFirstRow reports
	 * it.
	 */
	public int endPosition;
	/**
	 * nextPosition is the widest column end over all listed entries, and getEnd reports it.
	 */
	public int nextPosition;
	/**
	 * Probes past row boundRow, or past column boundCol on that row, are answered false without
	 * asking inner.
	 */
	public int boundRow;
	public int boundCol;
	public boolean inverted;
	
	public IndexedCursor(RangeView inner, int[] indices, boolean inverted)
	{
		super(inner);
		this.indices = indices;
		this.inverted = inverted;
		// The cursor starts with the inner bounds and resets to empty if no index falls between
		// inner.getOrder() and inner.getRowStart(). For example, with indices {5, 9}, order 6 and
		// row start 8, a non-inverted cursor keeps going because 5 <= 8 and 9 >= 6, but an
		// inverted one resets because neither index lies in 6 to 8.
		if(inner.isVisible())
		{
			boundRow = inner.getRowStart();
			boundCol = inner.getEnd();
			boolean needReset;
			if(boundRow < 0)
				needReset = true;
			else if(this.inverted)
			{
				int lowerLimit = inner.getOrder();
				if(this.indices[0] >= lowerLimit && this.indices[0] <= boundRow)
					needReset = false;
				else
				{
					needReset = true;
					if(this.indices.length > 1)
						for(int i = 1; i < this.indices.length; i++)
						{
							int index = this.indices[i];
							if(index >= lowerLimit && index <= boundRow)
							{
								needReset = false;
								break;
							}
						}
				}
			}
			else if(this.indices[0] <= boundRow && this.indices[this.indices.length - 1] >= inner.getOrder())
				needReset = false;
			else
				needReset = true;
			if(needReset)
				reset();
		}
		else
		{
			// When inner has no visible range, the bound is its full size minus one.
			boundRow = inner.getColumnCount() - 1;
			boundCol = inner.getHeight() - 1;
		}
	}
	
	public IndexedCursor(IndexedCursor copyFrom, RangeView inner)
	{
		super(inner);
		this.indices = copyFrom.indices;
		this.inverted = copyFrom.inverted;
		// The indices array is shared with the source, and cached state is copied only if the
		// source was already positioned; otherwise the copy computes its own state on first use.
		if(copyFrom.positioned)
		{
			positioned = true;
			firstIndex = copyFrom.firstIndex;
			lastIndex = copyFrom.lastIndex;
			endPosition = copyFrom.endPosition;
			nextPosition = copyFrom.nextPosition;
		}
		boundRow = copyFrom.boundRow;
		boundCol = copyFrom.boundCol;
	}
	
	@Override
	public RangeView wrap(RangeView view)
	{
		return new IndexedCursor(this, view);
	}
	
	@Override
	public RangeView sliceRow(int row)
	{
		// If inner is read-only, the same cursor is returned; otherwise a new cursor with the same
		// indices wraps the inner slice.
		return inner.isReadOnly() ? this : new IndexedCursor(inner.sliceRow(row), indices, inverted);
	}
	
	@Override
	public RangeView sliceColumn(int column)
	{
		return inner.sliceColumn(indices[column]);
	}
	
	@Override
	public RangeView cropView(int col, int row, int deltaWidth, int deltaHeight)
	{
		return inner.cropView(indices[col], row, deltaWidth, deltaHeight);
	}
	
	/**
	 * Marks the state as computed but empty, so getOrder, getRowStart, getFirstRow and getEnd all
	 * report -1.
	 */
	public final void reset()
	{
		positioned = true;
		endPosition = firstIndex = lastIndex = nextPosition = -1;
	}
	
	// Walks the indexed rows to find the first and last present ones and their column span
	public final void seekState()
	{
		positioned = true;
		RangeView cursor;
		int savedCol;
		int savedRow;
		// When a walk is already under way on a non-contiguous inner, a copy is walked so the
		// caller keeps its position. If no copy can be made, inner itself is used and its current
		// position is saved, if in range, so it can be restored at the end.
		if(currentIndex >= 0 && !inner.isContiguous())
		{
			cursor = inner.copyView();
			if(cursor == null)
			{
				cursor = inner;
				savedCol = cursor.getIndex();
				savedRow = cursor.getPriority();
				if(savedCol >= 0 && savedRow >= 0 && savedCol < cursor.getColumnCount() && savedRow < cursor.getHeight())
					;
				else
					savedCol = savedRow = -1;
			}
			else
				savedCol = savedRow = -1;
		}
		else
		{
			cursor = inner;
			savedCol = savedRow = -1;
		}
		// endPosition starts one past the last column, so the first column found lowers it.
		int fallbackRow = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1, candidateRow;
		endPosition = fallbackRow + 1;
		nextPosition = firstIndex = -1;
		for(int i = 0; i < indices.length; ++i)
		{
			candidateRow = indices[i];
			// An index past the bound stops a non-inverted walk, while an inverted walk skips it.
			if(candidateRow > boundRow)
			{
				if(!inverted)
					break;
				continue;
			}
			// If the probe fails, the bound drops below this index; at index 0 nothing can remain,
			// so the cursor is emptied and the walk ends.
			if(!cursor.hasCell(candidateRow, 0))
			{
				boundRow = candidateRow - 1;
				if(candidateRow == 0)
				{
					lastIndex = endPosition = -1;
					return;
				}
				boundCol = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1;
				if(!inverted)
					break;
			}
			// The probe landed on a later inner entry, so this index holds no cell.
			if(cursor.getIndex() != candidateRow)
				continue;
			
			int nextRowIndex;
			int colEnd;
			if(firstIndex < 0)
				firstIndex = i;
			lastIndex = i;
			nextRowIndex = cursor.getPriority();
			if(nextRowIndex < endPosition)
				endPosition = nextRowIndex;
			// If this entry starts before the widest end found so far, only cells beyond
			// nextPosition can widen the span, so the cursor jumps straight to nextPosition + 1.
			if(nextRowIndex < nextPosition - 1)
			{
				if(nextPosition >= fallbackRow || boundRow < candidateRow || boundRow == candidateRow && boundCol <= nextPosition)
					continue;
				if(!cursor.hasCell(candidateRow, nextPosition + 1))
				{
					if(boundRow >= candidateRow)
					{
						boundRow = candidateRow;
						boundCol = nextPosition;
					}
					continue;
				}
				if(cursor.getIndex() != candidateRow)
					continue;
				do
				{
					colEnd = cursor.getPriority();
					if(cursor.isLocked())
						continue;
					if(boundRow >= candidateRow)
					{
						boundRow = candidateRow;
						boundCol = colEnd;
					}
					break;
				}
				while(cursor.getIndex() == candidateRow);
				nextPosition = colEnd;
			}
			else
			{
				// Steps along this entry with isLocked until it leaves the entry, leaving colEnd
				// on the entry's last cell. If inner runs out, the bound is pulled in to that
				// cell.
				for(colEnd = nextRowIndex; ; colEnd = cursor.getPriority())
				{
					if(!cursor.isLocked())
					{
						if(boundRow >= candidateRow)
						{
							boundRow = candidateRow;
							boundCol = colEnd;
						}
						break;
					}
					if(cursor.getIndex() != candidateRow)
						break;
				}
				// nextPosition keeps the largest column end seen over all entries.
				if(colEnd > nextPosition)
					nextPosition = colEnd;
			}
		}
		// If no listed entry held data, the whole range is emptied.
		if(firstIndex < 0)
			endPosition = lastIndex = -1;
		// Moves inner back to the position saved at the start.
		if(savedCol > -1)
			cursor.hasCell(savedCol, savedRow);
		else if(cursor != inner)
			cursor.setInverted(true);
	}
	
	@Override
	public Formattable getCellOrNull(int col, int row)
	{
		return inner.getCellOrNull(indices[col], row);
	}
	
	@Override
	public boolean isActive()
	{
		return indices.length == 1 && inner.isReadOnly();
	}
	
	@Override
	public int getColumnCount()
	{
		return indices.length;
	}
	
	@Override
	public int getEnd()
	{
		// Each bound getter runs seekState the first time it is asked.
		if(!positioned)
			seekState();
		return nextPosition;
	}
	
	@Override
	public int getStart()
	{
		// Flattens to a single position, equal to currentIndex times the inner height plus the
		// inner column; for example, index 2, height 10 and column 3 give 23.
		return currentIndex * inner.getHeight() + inner.getPriority();
	}
	
	@Override
	public int getWidth()
	{
		return indices.length * inner.getHeight();
	}
	
	@Override
	public boolean isMerged()
	{
		return indices.length == 1;
	}
	
	@Override
	public int getOrder()
	{
		if(!positioned)
			seekState();
		return firstIndex;
	}
	
	@Override
	public int getFirstRow()
	{
		if(!positioned)
			seekState();
		return endPosition;
	}
	
	@Override
	public boolean isColumnSet(int col)
	{
		int height = inner.getHeight();
		// Splits a flat position back into an index and a column, so with height 10, position 23
		// probes hasCell(2, 3).
		return hasCell(col / height, col % height);
	}
	
	@Override
	public int getRowStart()
	{
		if(!positioned)
			seekState();
		return lastIndex;
	}
	
	@Override
	public boolean hasCell(int col, int row)
	{
		// Once the cursor is positioned, an index past the last one holding data cannot match.
		if(positioned && col > lastIndex)
			return false;
		int rightmost = indices[col];
		int found;
		int i;
		int index;
		if(inverted)
		{
			// In inverted mode this index is probed only when it lies inside the bound. A miss at
			// column 0 drops the bound below the index, and a miss at any other column ends it at
			// the previous column of this index.
			if(rightmost < boundRow || rightmost == boundRow && row <= boundCol)
			{
				if(inner.hasCell(rightmost, row))
				{
					found = inner.getIndex();
					if(found == rightmost)
					{
						currentIndex = col;
						return true;
					}
				}
				else
				{
					if(row == 0)
					{
						boundRow = rightmost - 1;
						if(rightmost == 0)
						{
							reset();
							return false;
						}
						boundCol = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1;
					}
					else
					{
						boundRow = rightmost;
						boundCol = row - 1;
					}
					found = -1;
				}
			}
			else
				found = -1;
			// Each later index is then tried in turn, and any outside the bound is skipped. found
			// holds the entry the last probe landed on, so an index equal to it matches without
			// another probe, and currentIndex is left on the match.
			currentIndex = col + 1;
			if(currentIndex == indices.length)
				return false;
			col = rightmost;
			while(currentIndex < indices.length)
			{
				rightmost = indices[currentIndex];
				if(found == rightmost)
					return true;
				if(rightmost <= boundRow && (rightmost != boundRow || row <= boundCol) && (found <= rightmost || rightmost < col))
				{
					if(inner.hasCell(rightmost, row))
					{
						found = inner.getIndex();
						if(found == rightmost)
							return true;
						col = rightmost;
					}
					else
					{
						if(row == 0)
						{
							boundRow = rightmost - 1;
							if(rightmost == 0)
							{
								reset();
								return false;
							}
							boundCol = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1;
						}
						else
						{
							boundRow = rightmost;
							boundCol = row - 1;
						}
					}
				}
				++currentIndex;
			}
		}
		else
		{
			// In non-inverted mode, an index past the bound fails at once. If the probe lands on a
			// later entry, the following indices below that entry are skipped, and the first one
			// at or above it is probed again.
			if(!(rightmost <= boundRow) || rightmost == boundRow && row > boundCol)
				return false;
			if(inner.hasCell(rightmost, row))
			{
				index = inner.getIndex();
				if(index == rightmost)
				{
					currentIndex = col;
					return true;
				}
				currentIndex = col + 1;
				if(currentIndex == indices.length)
					return false;
				for(i = index; currentIndex < indices.length; ++currentIndex)
				{
					found = indices[currentIndex];
					if(i == found)
						return true;
					if(i <= found)
					{
						if(found > boundRow || found == boundRow && row > boundCol)
							return false;
						if(inner.hasCell(found, row))
						{
							i = inner.getIndex();
							if(i == found)
								return true;
						}
						else
						{
							if(row == 0)
							{
								boundRow = found - 1;
								boundCol = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1;
							}
							else
							{
								boundRow = found;
								boundCol = row - 1;
							}
							return false;
						}
					}
				}
			}
			else
			{
				// A probe miss shrinks the bound in the same way, and a miss on index 0 at column
				// 0 empties the cursor.
				if(row == 0)
				{
					boundRow = rightmost - 1;
					if(rightmost == 0)
						reset();
					else
						boundCol = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1;
				}
				else
				{
					boundRow = rightmost;
					boundCol = row - 1;
				}
				return false;
			}
		}
		return false;
	}
	
	@Override
	public void refresh()
	{
		currentIndex = -1;
	}
	
	@Override
	public boolean isLocked()
	{
		boolean locked;
		int index;
		int rightmost;
		int found;
		// On the first call the walk starts at indices[0]: index 0 restarts inner from its
		// beginning, while any other index seeks to its column 0. Later calls just advance inner.
		if(currentIndex < 0)
		{
			if(positioned && firstIndex < 0)
				return false;
			currentIndex = 0;
			index = indices[0];
			if(index != 0)
				locked = inner.hasCell(index, 0);
			else
			{
				inner.refresh();
				locked = inner.isLocked();
			}
		}
		else
		{
			index = indices[currentIndex];
			locked = inner.isLocked();
		}
		int i;
		int current;
		// In inverted mode the walk matches any index whose entry inner lands on. A miss lowers
		// the bound below that index, and later indices are probed at column 0 while they stay
		// inside the bound.
		if(inverted)
		{
			if(locked)
			{
				i = inner.getIndex();
				if(i == index)
					return true;
			}
			else
			{
				i = -1;
				boundRow = index - 1;
				if(index == 0)
				{
					reset();
					return false;
				}
				boundCol = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1;
			}
			++currentIndex;
			if(currentIndex == indices.length)
				return false;
			found = index;
			while(currentIndex < indices.length)
			{
				current = indices[currentIndex];
				if(i == current)
					return true;
				if(current <= boundRow && (i <= current || current < found))
				{
					if(inner.hasCell(current, 0))
					{
						i = inner.getIndex();
						if(i == current)
							return true;
						found = current;
					}
					else
					{
						boundRow = current - 1;
						if(current == 0)
						{
							reset();
							return false;
						}
						boundCol = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1;
					}
				}
				++currentIndex;
			}
		}
		else if(locked)
		{
			// In non-inverted mode, indices below the entry inner landed on are skipped and the
			// next one is probed. Passing the bound or a failed probe ends the walk.
			rightmost = inner.getIndex();
			if(rightmost == index)
				return true;
			while(currentIndex < indices.length)
			{
				found = indices[currentIndex];
				if(rightmost == found)
					return true;
				if(rightmost <= found)
				{
					if(found > boundRow)
						return false;
					if(inner.hasCell(found, 0))
					{
						rightmost = inner.getIndex();
						if(rightmost == found)
							return true;
					}
					else
					{
						boundRow = found - 1;
						if(found == 0)
						{
							reset();
							return false;
						}
						boundCol = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1;
						return false;
					}
				}
				++currentIndex;
			}
		}
		else if(index <= boundRow)
		{
			boundRow = index - 1;
			if(index == 0)
				reset();
			else
				boundCol = inner.isVisible() ? inner.getEnd() : inner.getHeight() - 1;
		}
		return false;
	}
	
	@Override
	public Formattable getActiveCell()
	{
		return inner.getActiveCell();
	}
	
	// Caches the inner view's bounds and resets when no index can fall inside them
	@Override
	public boolean isVisible()
	{
		// Once positioned, the bounds are already settled.
		if(positioned)
			return true;
		if(lastIndex < 0 && inner.isVisible())
		{
			lastIndex = inner.getRowStart();
			if(lastIndex < 0)
			{
				reset();
				return true;
			}
			// The inner's last entry equals the first index, so the ranges overlap and nothing is
			// reset.
			if(lastIndex == indices[0])
				return false;
			// With indices {5, 9} and inner data ending at 3, nothing can match, so the cursor
			// resets. In inverted mode, a later index at or below 3 keeps it alive.
			if(lastIndex < indices[0])
			{
				if(inverted)
					for(int i = 1; i < indices.length; i++)
						if(indices[i] <= lastIndex)
							return false;
				reset();
				return true;
			}
			// The same check applies when inner starts after the last index.
			firstIndex = inner.getOrder();
			if(firstIndex > indices[indices.length - 1])
			{
				if(inverted)
					for(int i = indices.length - 2; i > -1; i--)
						if(indices[i] >= firstIndex)
							return false;
				reset();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int getIndex()
	{
		return currentIndex;
	}
}
