/*
 * Presents a rows-by-cols window over the row segments of a TextFormatter, where each row's
 * columns can be moved by a per-row offset, and walks only the cells whose segment does not report
 * them as matching the blank value held in bounds (called non-blank here). reset() clamps the
 * window to the source and sets up the iteration state. resolveBounds() then trims the window
 * lazily to the box of non-blank cells, using findMatch for multi-row windows. isLocked(),
 * advanceCol() and advanceRow() step a cursor through those cells and expose each one as current.
 * The evaluate methods copy the window into caller buffers row by row, and the slice methods build
 * narrower views over the same source and offsets.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.Arrays;

public class ECPoint extends BaseRange
{
	/**
	 * Writes the window into one buffer per area row, so buffers[r] receives area row r in slots 0
	 * to cols. Returns null on success. Otherwise it returns the first error token: either a
	 * failed cell copy or, when no fill value exists, a value chosen from the options or the blank
	 * value at the first gap. Single-cell and empty views go to the fill helpers without reading
	 * source rows.
	 */
	@Override
	public ErrorToken evaluateArray(final double[][] buffers, final CellCalculator config, final CellFlags options)
	{
		double[] vector;
		Formattable range;
		if (single)
		{
			range = fillSingleCell(buffers[0], current, config, options);
			return range.isLocked() ? (ErrorToken)range : null;
		}
		if (empty)
		{
			vector = buffers[0];
			range = fillFixedCount(vector, bounds, config, options, cols * rows);
			return range.isLocked() ? (ErrorToken)range : null;
		}
		// range is the blank value formatted for config; a non-null indent taken from it supplies
		// the number written into every gap of the window.
		range = bounds.withFormat(config);
		NumberValue indent = range.getIndent(config, options.getAlignment());
		if (indent != null)
		{
			double buf = indent.value;
			final boolean locked = options.isLocked();
			// Gaps are written only when the options are locked; otherwise gap slots keep whatever
			// the buffers already hold.
			if (locked)
			{
				// Area rows above firstRow hold no data; with firstRow - origin = 2, buffers 1 and
				// 0 are filled.
				final int delta = firstRow - origin;
				if (delta > 0)
					for (int i = delta - 1; i > -1; --i)
						Arrays.fill(buffers[i], 0, cols, buf);
			}
			for (int i = firstRow; i <= lastRow; ++i)
			{
				// A non-positive offset count means the row has no segment, so the whole row is a
				// gap.
				final int size = source.getOffset(i);
				if (size <= 0)
				{
					if (locked)
						Arrays.fill(buffers[i - origin], 0, cols, buf);
					continue;
				}
				final ValueMatrix matrix = source.getEntry(i);
				int pos = startCol;
				// Maps the area's first column into this row's segment columns; startCol 2 with
				// offsets[i] 5 gives pos -3, so the row's data begins three slots into the buffer.
				if (hasOffsets)
					pos -= offsets[i];
				// The window lies wholly left of the segment (pos <= -cols) or wholly right of it,
				// so there is nothing to copy.
				if (pos <= -cols || pos >= matrix.getCount())
				{
					if (locked)
						Arrays.fill(buffers[i - origin], 0, cols, buf);
					continue;
				}
				vector = buffers[i - origin];
				int off = 0;
				int offs = pos;
				if (pos < 0)
				{
					off = -pos;
					if (locked)
						Arrays.fill(vector, 0, off, buf);
					offs = 0;
				}
				// len counts segment cells from pos to the row end. Example: startCol 2, no
				// offsets, size 5 and cols 4 give pos 2 and len 3, so three cells go into slots
				// 0..2 and slot 3 is filled below.
				final int len = size - pos;
				Formattable res = matrix.compute(offs, vector, off, Math.min(len, cols), config, options);
				if (res.isLocked())
					return (ErrorToken)res;
				if (locked && len < cols)
					Arrays.fill(vector, len, cols, buf);
			}
			if (locked)
			{
				// Rows after lastRow, up to the last area row, are gaps too.
				final int delta = lastRow - origin;
				if (delta < rows - 1)
					for (int i = delta + 1; i < rows; ++i)
						Arrays.fill(buffers[i], 0, cols, buf);
			}
			return null;
		}
		// Without a fill value, each gap is checked as it is met. A locked blank value returns the
		// bottom border, or the blank value itself if that is null, but only when the options have
		// a border. An unlocked one returns the top border when that is set. In any other case the
		// gap is skipped and the scan goes on.
		final boolean st = options.getTopBorder() != null;
		ErrorToken err;
		Formattable entry;
		// The leading gap is checked before any row is read.
		if (firstRow - origin > 0)
		{
			if (range.isLocked())
			{
				if (options.hasBorder())
				{
					if ((err = options.getBottomBorder()) == null)
						return (ErrorToken)range;
					return err;
				}
			}
			else if (st)
				return options.getTopBorder();
		}
		for (int i = firstRow; i <= lastRow; ++i)
		{
			final int size = source.getOffset(i);
			if (size <= 0)
			{
				if (range.isLocked())
				{
					if (options.hasBorder())
					{
						if ((err = options.getBottomBorder()) == null)
							return (ErrorToken)range;
						return err;
					}
				}
				else if (st)
					return options.getTopBorder();
				continue;
			}
			final ValueMatrix entry2 = source.getEntry(i);
			int pos = startCol;
			if (hasOffsets)
				pos -= offsets[i];
			if (pos <= -cols || pos >= entry2.getCount())
			{
				if (range.isLocked())
				{
					if (options.hasBorder())
					{
						if ((err = options.getBottomBorder()) == null)
							return (ErrorToken)range;
						return err;
					}
				}
				else if (st)
					return options.getTopBorder();
				continue;
			}
			vector = buffers[i - origin];
			int off = 0;
			int offs = pos;
			if (pos < 0)
			{
				if (range.isLocked())
				{
					if (options.hasBorder())
					{
						if ((err = options.getBottomBorder()) == null)
							return (ErrorToken)range;
						return err;
					}
				}
				else if (st)
					return options.getTopBorder();
				off = -pos;
				offs = 0;
			}
			final int len = size - pos;
			entry = entry2.compute(offs, vector, off, Math.min(len, cols), config, options);
			if (entry.isLocked())
				return (ErrorToken)entry;
			// A short row leaves a right-hand gap, which is checked the same way after its cells
			// are copied.
			if (len < cols)
			{
				if (range.isLocked())
				{
					if (options.hasBorder())
					{
						if ((err = options.getBottomBorder()) == null)
							return (ErrorToken)range;
						return err;
					}
				}
				else if (st)
					return options.getTopBorder();
			}
		}
		if (lastRow - origin < rows - 1)
		{
			if (range.isLocked())
			{
				if (options.hasBorder())
				{
					if ((err = options.getBottomBorder()) == null)
						return (ErrorToken)range;
					return err;
				}
			}
			else if (st)
				return options.getTopBorder();
		}
		return null;
	}
	
	/**
	 * Flattened row-major form of evaluateArray: area cell (r, c) goes to vector[r * cols + c]
	 * when no gaps are skipped. Success returns a NumberValue holding a position; a failing copy
	 * or a chosen gap value is returned as it is.
	 */
	@Override
	public Formattable evaluateVector(final double[] vector, final CellCalculator config, final CellFlags options)
	{
		if (single)
			return fillSingleCell(vector, current, config, options);
		if (empty)
			return fillFixedCount(vector, bounds, config, options, cols * rows);
		final boolean start = options.getTopBorder() != null;
		final Formattable range = bounds.withFormat(config);
		final NumberValue indent = range.getIndent(config, options.getAlignment());
		int pos = firstRow - origin;
		if (indent != null)
		{
			final double buf = indent.value;
			final boolean locked = options.isLocked();
			// Leading absent rows take whole rows: firstRow - origin = 2 with cols 3 gives pos 6,
			// covering slots 0..5.
			if (pos > 0)
				pos *= cols;
			if (locked && pos > 0)
				Arrays.fill(vector, 0, pos, buf);
			for (int i = firstRow; i <= lastRow; ++i)
			{
				final int size = source.getOffset(i);
				if (size <= 0)
				{
					if (locked)
						Arrays.fill(vector, pos, pos + cols, buf);
					pos += cols;
					continue;
				}
				final ValueMatrix matrix = source.getEntry(i);
				int offs = startCol;
				if (hasOffsets)
					offs -= offsets[i];
				if (offs <= -cols || offs >= matrix.getCount())
				{
					if (locked)
						Arrays.fill(vector, pos, pos + cols, buf);
					pos += cols;
					continue;
				}
				int offs2 = offs;
				if (offs < 0)
				{
					if (locked)
						Arrays.fill(vector, pos, pos - offs, buf);
					pos += -offs;
					offs2 = 0;
				}
				final int offs3 = offs2;
				// offs2 now holds how many segment cells remain from offs. When that is fewer than
				// cols, the rest of the row is padding; cols 4, size 5 and offs 2 give 3 remaining
				// and a padding of 1.
				offs2 = size - offs;
				Formattable res = matrix.compute(offs3, vector, pos, Math.min(offs2, cols), config, options);
				if (res.isLocked())
					return res;
				// pos advances by the count held in compute's NumberValue.
				pos += (int)((NumberValue)res).value;
				if (offs2 < cols)
				{
					offs2 = cols - size + offs;
					if (locked)
						Arrays.fill(vector, pos, pos + offs2, buf);
					pos += offs2;
				}
			}
			if (lastRow - origin < rows - 1)
			{
				// Slots for the rows after lastRow: rows 5, lastRow - origin = 2 and cols 3 give
				// 6.
				final int tail = (rows - 1 - lastRow + origin) * cols;
				if (locked)
					Arrays.fill(vector, pos, pos + tail, buf);
				pos += tail;
			}
			return new NumberValue(pos);
		}
		// In the path that returns a gap value, shaded options make the output compact. pos
		// restarts at 0 and gaps add nothing, so the result is the position reached. Otherwise pos
		// keeps the row-major layout and the result is rows * cols.
		if (pos > 0 || lastRow - origin < rows - 1)
		{
			if (range.isLocked())
			{
				if (options.hasBorder())
				{
					Formattable entry = options.getBottomBorder();
					return entry != null ? entry : range;
				}
			}
			else if (start)
				return options.getTopBorder();
			if (options.isShaded())
				pos = 0;
			else if (pos > 0)
				pos *= cols;
		}
		final boolean shaded = options.isShaded();
		for (int i = firstRow; i <= lastRow; ++i)
		{
			final int size = source.getOffset(i);
			if (size <= 0)
			{
				if (range.isLocked())
				{
					if (options.hasBorder())
					{
						Formattable entry = options.getBottomBorder();
						return entry != null ? entry : range;
					}
				}
				else if (start)
					return options.getTopBorder();
				if (!shaded)
					pos += cols;
				continue;
			}
			final ValueMatrix matrix = source.getEntry(i);
			int offs = startCol;
			if (hasOffsets)
				offs -= offsets[i];
			if (offs <= -cols || offs >= matrix.getCount())
			{
				if (range.isLocked())
				{
					if (options.hasBorder())
					{
						Formattable entry = options.getBottomBorder();
						return entry != null ? entry : range;
					}
				}
				else if (start)
					return options.getTopBorder();
				if (!shaded)
					pos += cols;
				continue;
			}
			int offs2 = offs;
			if (offs < 0)
			{
				if (range.isLocked())
				{
					if (options.hasBorder())
					{
						Formattable entry = options.getBottomBorder();
						return entry != null ? entry : range;
					}
				}
				else if (start)
					return options.getTopBorder();
				if (!shaded)
					pos += -offs;
				offs2 = 0;
			}
			final int len = size - offs;
			Formattable res = matrix.compute(offs2, vector, pos, Math.min(len, cols), config, options);
			if (res.isLocked())
				return res;
			pos += (int)((NumberValue)res).value;
			if (len < cols)
			{
				if (range.isLocked())
				{
					if (options.hasBorder())
					{
						Formattable entry = options.getBottomBorder();
						return entry != null ? entry : range;
					}
				}
				else if (start)
					return options.getTopBorder();
				if (!shaded)
					pos = Calculations.linearOffsetSum(cols, size, offs, pos);
			}
		}
		return new NumberValue(shaded ? pos : (double)(rows * cols));
	}

	/**
	 * origin and start give the area's top-left corner as a source row and an unshifted column,
	 * and limit bounds the column start. reset() derives every iteration field, so firstRow,
	 * lastRow and the cursor hold meaningful values only after it runs. A 1x1 area is single and
	 * is read straight into current.
	 */
	public ECPoint(TextFormatter source, int origin, int start, int[] offsets, int rows, int cols, int order,
			Formattable bounds, int bgIndex, int lock, boolean locked, boolean visible, int limit)
	{
		super(order, bounds, bgIndex, lock, locked, visible);
		this.source = source;
		this.rows = rows;
		this.cols = cols;
		this.offsets = offsets;
		hasOffsets = offsets != null && offsets.length > 0;
		this.limit = limit;
		single = rows < 2 && cols < 2;
		this.origin = origin;
		startCol = start;
		reset();
	}
	
	/**
	 * Copies every field including the cursor, so the copy continues iterating from the same cell;
	 * source and offsets are shared by reference.
	 */
	public ECPoint(ECPoint src)
	{
		super(src.startIndex, src.bounds, src.baseOffset, src.lastIndex, src.locked, src.visible);
		this.source = src.source;
		this.rows = src.rows;
		this.cols = src.cols;
		this.offsets = src.offsets;
		this.hasOffsets = src.hasOffsets;
		this.limit = src.limit;
		this.single = src.single;
		this.origin = src.origin;
		this.startCol = src.startCol;
		this.firstRow = src.firstRow;
		this.lastRow = src.lastRow;
		this.startPos = src.startPos;
		this.endPos = src.endPos;
		this.resolved = src.resolved;
		this.empty = src.empty;
		this.rowIndex = src.rowIndex;
		this.cursor = src.cursor;
		this.currentSegment = src.currentSegment;
		this.current = src.current;
		this.minPos = src.minPos;
		this.maxPos = src.maxPos;
		this.shift = src.shift;
	}
	
	/**
	 * Puts the cursor on the first non-blank cell of row rowIndex and returns false if the row is
	 * absent or has none in the window. Once resolved, the window is startPos..endPos, otherwise
	 * 0..cols-1, both moved into segment columns by shift. Example: startCol 3 and offsets[row] 1
	 * give shift 2; with startPos 1, endPos 4 and 5 cells, minPos is 3 and maxPos is min(5, 7) =
	 * 5.
	 */
	public final boolean loadCurrent()
	{
		currentSegment = source.getEntry(rowIndex);
		if (currentSegment == null)
			return false;
		// Without offsets, shift keeps the value reset() gave it, which is startCol.
		if (hasOffsets)
			shift = startCol - offsets[rowIndex];
		if (resolved)
		{
			minPos = Math.max(0, startPos + shift);
			if (minPos >= currentSegment.getCount())
				return false;
			maxPos = Math.min(currentSegment.getCount(), endPos + shift + 1);
			if (maxPos <= minPos)
				return false;
			cursor = minPos;
		}
		else
		{
			maxPos = Math.min(currentSegment.getCount(), cols + shift);
			if (maxPos < 1)
				return false;
			if (shift < 0)
				cursor = minPos = 0;
			else
			{
				minPos = shift;
				if (shift >= maxPos)
					return false;
				cursor = minPos;
			}
		}
		if (!currentSegment.contains(cursor, bounds))
		{
			current = currentSegment.getCell(cursor);
			return true;
		}
		else
			return advanceCol();
	}
	
	/**
	 * Returns false once rowIndex passes lastRow, leaving it at lastRow + 1, which isLocked()
	 * checks.
	 */
	public final boolean advanceRow()
	{
		while (++rowIndex <= lastRow)
			if (loadCurrent())
				return true;
		return false;
	}
	
	/**
	 * Moves to the next non-blank cell before maxPos, which is an exclusive end.
	 */
	public final boolean advanceCol()
	{
		do
		{
			if (++cursor >= maxPos)
				return false;
		} while (currentSegment.contains(cursor, bounds));
		current = currentSegment.getCell(cursor);
		return true;
	}
	
	/**
	 * Narrows startPos..endPos to the non-blank cells, and for multi-row windows firstRow..lastRow
	 * as well, marking the view empty when there are none. Must run after reset(), because the
	 * one-row branch reads the currentSegment, minPos, maxPos and shift that reset() set.
	 */
	public final void resolveBounds()
	{
		resolved = true;
		if (firstRow == lastRow)
		{
			// Trims blank cells on the left, moving minPos and startPos together.
			while (currentSegment.contains(minPos, bounds))
			{
				++minPos;
				if (++startPos > endPos)
				{
					markEmpty();
					return;
				}
			}
			final int idxl = minPos;
			// Until the scan from the right finds a non-blank cell, the span is that one cell.
			endPos = startPos = idxl - shift;
			if (idxl < --maxPos)
			{
				do
				{
					if (!currentSegment.contains(maxPos, bounds))
					{
						endPos = maxPos - shift;
						break;
					}
				} while (--maxPos != minPos);
			}
			// The scan above used maxPos inclusively; this restores it as the exclusive end.
			++maxPos;
			return;
		}
		final int[] stops = new int[4];
		// stops comes back relative to origin and is made absolute here.
		if (findMatch(source, origin, startCol, offsets, rows, cols, bounds, stops))
		{
			firstRow = stops[0] + origin;
			startPos = stops[1];
			lastRow = stops[2] + origin;
			endPos = stops[3];
		}
		else
			markEmpty();
	}
	
	/**
	 * Finds the rows and columns of the non-blank cells in the given area.
	 * On success arr holds the first row, first column, last row and last column,
	 * all relative to the area's start.
	 */
	public static boolean findMatch(final TextFormatter source, final int rowStart, final int colStart,
			final int[] offsets, final int rows, final int cols, final Formattable inverted, final int[] arr)
	{
		// rowMax starts at the last area row present in the source, and rows with a null segment
		// are skipped throughout. coff is the segment column of area column 0: colStart minus the
		// row's offset when offsets has an entry for that row, else colStart.
		int rowMax = Math.min(source.getCount(), rowStart + rows) - 1;
		int rdx = Math.max(0, rowStart);
		int coff = colStart;
		int minCol = -1;
		int maxCol = -1;
		// Example: cols 4 and three rows, with row 0 non-blank at columns 1 and 2, row 1 at 0 and
		// row 2 at 3. The first row gives 1..2 and the last row widens it to 1..3. Row 1 widens it
		// to 0..3, which is full, so the result is {0, 0, 2, 3}.
		for (; rdx <= rowMax; ++rdx)
		{
			ValueMatrix matrix = source.getEntry(rdx);
			if (matrix == null)
				continue;
			if (offsets != null)
			{
				if (rdx < offsets.length)
					coff = colStart - offsets[rdx];
				else
					coff = colStart;
			}
			int colMax = Math.min(coff + cols, matrix.getCount()) - 1;
			int cdx = Math.max(0, coff);
			// first non-blank row: its first and last non-blank columns
			if (cdx <= colMax)
			{
				firstScan: do
				{
					if (!matrix.contains(cdx, inverted))
					{
						arr[0] = rdx - rowStart;
						minCol = cdx - coff;
						if (colMax > cdx)
						{
							do
							{
								if (!matrix.contains(colMax, inverted))
								{
									maxCol = colMax - coff;
									break firstScan;
								}
							} while (--colMax != cdx);
						}
						maxCol = minCol;
						break;
					}
				} while (++cdx <= colMax);
			}
			if (maxCol < 0)
				continue;
			// The first non-blank row is also the last area row, so the result is one row.
			if (rowMax == rdx)
			{
				arr[1] = minCol;
				arr[2] = arr[0];
				arr[3] = maxCol;
				return true;
			}
			// scan upwards from the last row for the last non-blank row
			while (true)
			{
				// Each pass tries rowMax; a row with no non-blank cell moves the scan up until it
				// reaches the first row found.
				ValueMatrix last = source.getEntry(rowMax);
				if (last == null)
				{
					if (rdx == --rowMax)
					{
						arr[1] = minCol;
						arr[2] = arr[0];
						arr[3] = maxCol;
						return true;
					}
					continue;
				}
				if (offsets != null)
				{
					if (rowMax < offsets.length)
						coff = colStart - offsets[rowMax];
					else
						coff = colStart;
				}
				int lastMax = Math.min(coff + cols, last.getCount()) - 1;
				int ldx = Math.max(0, coff);
				if (ldx <= lastMax)
				{
					lastScan: do
					{
						if (!last.contains(ldx, inverted))
						{
							arr[2] = rowMax - rowStart;
							final int fullCol = cols - 1;
							// fullCol is the widest span possible; once minCol is 0 and maxCol is
							// cols - 1 no other row can widen it, so the method returns at once.
							if (minCol == 0 && maxCol == fullCol)
							{
								arr[1] = 0;
								arr[3] = fullCol;
								return true;
							}
							final int found = ldx - coff;
							if (found < minCol)
							{
								if (found == 0 && maxCol == fullCol)
								{
									arr[1] = 0;
									arr[3] = fullCol;
									return true;
								}
								minCol = found;
							}
							else if (found > maxCol)
							{
								if (minCol == 0 && found == fullCol)
								{
									arr[1] = 0;
									arr[3] = fullCol;
									return true;
								}
								maxCol = found;
							}
							// Scans from the right only past the current maxCol, since the columns
							// up to it are already in the span.
							final int scanEnd = Math.max(ldx, maxCol + coff);
							if (lastMax > scanEnd)
							{
								do
								{
									if (!last.contains(lastMax, inverted))
									{
										maxCol = lastMax - coff;
										if (minCol == 0 && maxCol == fullCol)
										{
											arr[1] = 0;
											arr[3] = fullCol;
											return true;
										}
										break;
									}
								} while (--lastMax != scanEnd);
							}
							if (rdx == --rowMax)
							{
								arr[1] = minCol;
								arr[3] = maxCol;
								return true;
							}
							// widen the column span with the rows in between
							do
							{
								// Rows strictly between the first and last rows found can only
								// widen the span, so only columns left of minCol and right of
								// maxCol are tested.
								ValueMatrix inner = source.getEntry(rowMax);
								if (inner != null)
								{
									if (offsets != null)
									{
										if (rowMax < offsets.length)
											coff = colStart - offsets[rowMax];
										else
											coff = colStart;
									}
									int innerMax = Math.min(coff + cols, inner.getCount()) - 1;
									int idx = Math.max(0, coff);
									if (idx <= innerMax)
									{
										final int leftEnd = coff + minCol;
										if (idx < leftEnd)
										{
											do
											{
												if (!inner.contains(idx, inverted))
												{
													minCol = idx - coff;
													if (minCol == 0 && maxCol == fullCol)
													{
														arr[1] = 0;
														arr[3] = fullCol;
														return true;
													}
													break;
												}
											} while (++idx != leftEnd);
										}
										final int rightEnd = coff + maxCol;
										if (innerMax > rightEnd)
										{
											do
											{
												if (!inner.contains(innerMax, inverted))
												{
													maxCol = innerMax - coff;
													if (minCol == 0 && maxCol == fullCol)
													{
														arr[1] = 0;
														arr[3] = fullCol;
														return true;
													}
													break;
												}
											} while (--innerMax != rightEnd);
										}
										if (minCol == 0 && maxCol == fullCol)
											break lastScan;
									}
								}
							} while (rdx != --rowMax);
							arr[1] = minCol;
							arr[3] = maxCol;
							return true;
						}
					} while (++ldx <= lastMax);
				}
				if (--rowMax == rdx)
				{
					arr[1] = minCol;
					arr[2] = arr[0];
					arr[3] = maxCol;
					return true;
				}
			}
		}
		// Reached only when no row holds a non-blank cell; arr is not written in that case.
		return false;
	}
	
	/**
	 * Tests whether a non-blank cell exists at area row x, column y or after it, and leaves the
	 * iterator on that cell. Positions above firstRow restart at column 0 of firstRow. When the
	 * cursor already sits on the target the answer is immediate. Otherwise the cursor is set one
	 * before the target, so isLocked() advances to the next non-blank cell.
	 */
	@Override
	public boolean hasCell(int x, int y)
	{
		if (single || empty)
			return false;
		int idx = x + origin;
		if (idx > lastRow)
			return false;
		if (idx < firstRow)
		{
			idx = firstRow;
			y = 0;
		}
		if (rowIndex != idx)
		{
			rowIndex = idx;
			if (!loadCurrent())
				return advanceRow();
		}
		idx = y + shift;
		if (idx == cursor && cursor < maxPos)
			return true;
		cursor = Math.max(idx, minPos) - 1;
		return isLocked();
	}
	
	/**
	 * The same test as hasCell for a row-major linear index; with cols 4, index 9 is area row 2,
	 * column 1.
	 */
	@Override
	public boolean isColumnSet(int index)
	{
		if (single || empty)
			return false;
		if (rows < 2)
		{
			final int col = index + shift;
			if (col == cursor && cursor < maxPos)
				return true;
			cursor = Math.max(col, minPos) - 1;
			return isLocked();
		}
		if (cols < 2)
			return hasCell(index, 0);
		return hasCell(index / cols, index % cols);
	}
	
	/**
	 * Reads the raw cell at area (x, y) from the source, returning bounds for anything outside the
	 * data rows or the row's segment; a one-column view always reads startCol and ignores y.
	 */
	@Override
	public Formattable getCellOrNull(int x, int y)
	{
		if (single)
			return current;
		if (empty)
			return bounds;
		x += origin;
		if (x < firstRow || x > lastRow)
			return bounds;
		final int size = source.getOffset(x);
		if (size <= 0)
			return bounds;
		int col;
		if (cols == 1)
			col = startCol;
		else
			col = y + startCol;
		if (hasOffsets)
			col -= offsets[x];
		if (col < 0 || col >= size)
			return bounds;
		return source.sliceAt(x, col);
	}
	
	@Override
	public int getIndex()
	{
		return single ? 0 : rowIndex - origin;
	}
	
	@Override
	public int getPriority()
	{
		return single ? 0 : cursor - shift;
	}

	/**
	 * Row-major linear index of the current cell; cols 4, area row 2 and area column 1 give 9.
	 * One-row and one-column views use the column or row alone.
	 */
	@Override
	public int getStart()
	{
		if (single)
			return 0;
		if (rows < 2)
			return cursor - shift;
		if (cols < 2)
			return rowIndex - origin;
		return (rowIndex - origin) * cols + cursor - shift;
	}
	
	/**
	 * These getters resolve lazily on first call; getEnd gives the last data column and
	 * getFirstRow the first, both area-relative.
	 */
	@Override
	public int getEnd()
	{
		if (!resolved)
			resolveBounds();
		return endPos;
	}
	
	@Override
	public int getFirstRow()
	{
		if (!resolved)
			resolveBounds();
		return startPos;
	}
	
	/**
	 * Area-relative first data row, or -1 for an empty view.
	 */
	@Override
	public int getOrder()
	{
		if (!resolved)
			resolveBounds();
		return empty ? -1 : firstRow - origin;
	}
	
	@Override
	public boolean isVisible()
	{
		return resolved;
	}
	
	@Override
	public Formattable getActiveCell()
	{
		return current;
	}
	
	/**
	 * Area-relative last data row, or -1 for an empty view.
	 */
	@Override
	public int getRowStart()
	{
		if (!resolved)
			resolveBounds();
		return empty ? -1 : lastRow - origin;
	}
	
	@Override
	public int getWidth()
	{
		return single ? 1 : (rows < 2 ? cols : (cols < 2 ? rows : rows * cols));
	}
	
	@Override
	public int getColumnCount()
	{
		return rows;
	}
	
	@Override
	public int getHeight()
	{
		return cols;
	}
	
	@Override
	public boolean containsCell(Formattable cell)
	{
		return AbstractMatrixView.isSameCell(cell, single ? current : bounds);
	}
	
	/**
	 * Returns the row-major index of the first cell whose value, formatted with config, is locked,
	 * or -1 when none is. Every gap holds bounds, so pending records whether bounds is still
	 * untested; it is tested at most once, at the first gap in row order. Rows whose flag is 4
	 * test each cell in the window, and rows whose flag is 3 test one cell.
	 */
	@Override
	public int countRefs(final CellCalculator config, final boolean flag)
	{
		if (single)
			return current.withFormat(config).isLocked() ? 0 : -1;
		if (empty)
			return bounds.withFormat(config).isLocked() ? 0 : -1;
		boolean pending;
		// A gap before firstRow holds the first cell in order, index 0.
		if (firstRow > origin)
		{
			if (bounds.withFormat(config).isLocked())
				return 0;
			pending = false;
		}
		else
			pending = true;
		for (int i = firstRow; i <= lastRow; ++i)
		{
			final int size = source.getOffset(i);
			if (size < 1)
			{
				if (pending)
				{
					if (bounds.withFormat(config).isLocked())
						return (i - origin) * cols;
					pending = false;
				}
				continue;
			}
			int pos = startCol;
			if (hasOffsets)
				pos -= offsets[i];
			if (pos < 0)
			{
				if (pending)
				{
					if (bounds.withFormat(config).isLocked())
						return (i - origin) * cols;
					pending = false;
				}
				if (source.getFlags(i) == 4)
				{
					if (-pos < cols)
					{
						final int count = Math.min(cols + pos, size);
						for (int c = 0; c < count; ++c)
							if (source.sliceAt(i, c).withFormat(config).isLocked())
								return Calculations.productPlusSum(i - origin, cols, c, pos);
					}
				}
				else if (source.getFlags(i) == 3 && -pos < cols && source.sliceAt(i, 0).withFormat(config).isLocked())
					return (i - origin) * cols - pos;
			}
			else if (cols + pos <= size)
			{
				if (source.getFlags(i) == 4)
				{
					for (int c = pos; c < cols + pos; ++c)
						if (source.sliceAt(i, c).withFormat(config).isLocked())
							return Calculations.productPlusSum(i - origin, cols, c, pos);
				}
				else if (source.getFlags(i) == 3 && source.sliceAt(i, 0).withFormat(config).isLocked())
					return (i - origin) * cols - pos;
			}
			else
			{
				if (source.getFlags(i) == 4)
				{
					for (int c = pos; c < size; ++c)
						if (source.sliceAt(i, c).withFormat(config).isLocked())
							return Calculations.productPlusSum(i - origin, cols, c, pos);
				}
				else if (source.getFlags(i) == 3 && source.sliceAt(i, pos).withFormat(config).isLocked())
					return Calculations.productPlusSum(i - origin, cols, pos, pos);
				if (pending)
				{
					if (bounds.withFormat(config).isLocked())
						return (i - origin) * cols + Math.max(size - pos, 0);
					pending = false;
				}
			}
		}
		// Rows after lastRow are gaps that start at index (lastRow - origin + 1) * cols.
		if (pending && lastRow - origin + 1 < rows && bounds.withFormat(config).isLocked())
			return (lastRow - origin + 1) * cols;
		return -1;
	}
	
	@Override
	public RangeView resolveRef(CellCalculator config)
	{
		return new ECPoint(this);
	}
	
	/**
	 * Moves the window with the position in config. When locked, a row change shifts origin by the
	 * same amount; when visible, a column change shifts startCol the same way. baseOffset and
	 * lastIndex record the position the window was last set for. Example: baseOffset 5, config.row
	 * 7 and origin 10 give origin 12. Any move calls reset(), which discards the iteration state.
	 */
	@Override
	public void prepare(CellCalculator config)
	{
		if (locked)
		{
			if (config.row != baseOffset)
			{
				origin = config.row - baseOffset + origin;
				baseOffset = config.row;
				if (visible && config.col != lastIndex)
				{
					startCol = config.col - lastIndex + startCol;
					lastIndex = config.col;
					reset();
					return;
				}
				else
				{
					reset();
					return;
				}
			}
		}
		if (!visible)
			return;
		if (config.col == lastIndex)
			return;
		startCol = config.col - lastIndex + startCol;
		lastIndex = config.col;
		reset();
	}
	
	/**
	 * Advances the iterator to the next non-blank cell, updates current and returns whether one
	 * was found. The cursor is pre-incremented, so refresh() and hasCell() leave it one before the
	 * cell that should come next. One-row views stay in the current segment; others continue
	 * through advanceRow().
	 */
	@Override
	public boolean isLocked()
	{
		if (single || empty)
			return false;
		if (firstRow == lastRow)
		{
			if (++cursor >= maxPos)
				return false;
			if (currentSegment.contains(cursor, bounds))
				return advanceCol();
			else
			{
				current = currentSegment.getCell(cursor);
				return true;
			}
		}
		else if (rowIndex > lastRow)
			return false;
		if (++cursor >= maxPos)
			return advanceRow();
		else if (currentSegment.contains(cursor, bounds))
		{
			if (advanceCol())
				return true;
			else
				return advanceRow();
		}
		else
		{
			current = currentSegment.getCell(cursor);
			return true;
		}
	}
	
	/**
	 * Returns a one-row view of area row start, beginning at column offset junk; rows and cols
	 * here are the parameters, not the fields. One-row views return themselves, and rows outside
	 * the source or segment give a ConstantArray of bounds.
	 */
	@Override
	public RangeView cropView(int start, int junk, int rows, int cols)
	{
		if (empty)
			return new ConstantArray(bounds, cols, 1, rows);
		if (this.rows < 2)
			return this;
		int off = start + origin;
		if (off < 0 || off >= source.getCount())
			return new ConstantArray(bounds, cols, 1, rows);
		int offs = junk + startCol;
		if (hasOffsets)
			offs -= offsets[off];
		if (offs <= -rows || offs >= source.getOffset(off))
			return new ConstantArray(bounds, cols, 1, rows);
		ValueMatrix matrix = source.getEntry(off);
		if (matrix == null || matrix.getCount() < 1)
			return new ConstantArray(bounds, cols, 1, rows);
		return new PrecomputedTable(matrix, false, offs, rows, cols, bounds, lastIndex, visible);
	}
	
	/**
	 * Sub-window at area (row, col) with rowCount by colCount cells. A one-row slice is built over
	 * that row's segment directly, so its offset is applied here. A taller one becomes a new
	 * ECPoint over the same source and offsets, which applies the offsets per row itself. Anything
	 * outside the source gives a ConstantArray of bounds.
	 */
	@Override
	public RangeView sliceWithStep(int row, int col, int rowCount, int colCount, int order)
	{
		final int off = row + origin;
		if (off + rowCount >= 1 && off < source.getCount())
		{
			int offs = col + startCol;
			if (rowCount == 1)
			{
				if (hasOffsets)
					offs -= offsets[off];
				if (offs > -colCount && offs < source.getOffset(off))
				{
					ValueMatrix matrix = source.getEntry(off);
					if (matrix != null && matrix.getCount() >= 1)
						return new PrecomputedTable(matrix, false, offs, colCount, order, bounds, lastIndex, visible);
					return new ConstantArray(bounds, order, 1, colCount);
				}
				return new ConstantArray(bounds, order, rowCount, colCount);
			}
			if (offs < limit && offs > -colCount)
				return new ECPoint(source, off, offs, offsets, rowCount, colCount, order, bounds, baseOffset,
						lastIndex, locked, visible, limit);
			return new ConstantArray(bounds, order, rowCount, colCount);
		}
		return new ConstantArray(bounds, order, rowCount, colCount);
	}
	
	@Override
	public RangeView sliceRow(int num)
	{
		// Builds a one-column view at column num by moving startCol for a moment; startCol is put
		// back on both paths, so this view is unchanged.
		if (empty || num + startCol < 0)
			return new ConstantArray(bounds, startIndex, rows, 1);
		int off = startCol;
		startCol = num + startCol;
		if (startCol >= limit)
		{
			startCol = off;
			return new ConstantArray(bounds, startIndex, rows, 1);
		}
		ECPoint term = new ECPoint(source, origin, startCol, offsets,
				rows, 1, startIndex, bounds, baseOffset, lastIndex, locked, false, limit);
		startCol = off;
		return term;
	}
	
	/**
	 * One-column view of rowCount rows at area (row, col), or a ConstantArray of bounds when that
	 * lies outside the source or the limit.
	 */
	@Override
	public RangeView resizeView(int col, int row, int rowCount, int order)
	{
		if (empty)
			return new ConstantArray(bounds, order, rowCount, 1);
		final int offs = col + startCol;
		if (offs >= 0 && offs < limit)
		{
			final int off = row + origin;
			if (off + rowCount >= 1 && off < source.getCount())
				return new ECPoint(source, off, offs, offsets,
						rowCount, 1, startIndex, bounds, baseOffset, lastIndex, locked, false, limit);
			return new ConstantArray(bounds, order, rowCount, 1);
		}
		return new ConstantArray(bounds, order, rowCount, 1);
	}
	
	/**
	 * Delegates to cropView for row off, starting at column offset 0.
	 */
	@Override
	public RangeView sliceColumn(int off)
	{
		return cropView(off, 0, cols, startIndex);
	}
	
	@Override
	public RangeView copyView()
	{
		return new ECPoint(this);
	}
	
	@Override
	public boolean isActive()
	{
		return single;
	}
	
	@Override
	public boolean isMerged()
	{
		return single || rows < 2;
	}
	
	@Override
	public boolean isReadOnly()
	{
		return single || cols < 2;
	}
	
	/**
	 * Rewinds the iterator so the next isLocked() returns the first non-blank cell. A one-row view
	 * sets cursor to minPos - 1. Otherwise advanceRow() finds the first non-blank cell and the
	 * cursor steps back one from it. If no row has one, the view becomes empty.
	 */
	@Override
	public void refresh()
	{
		if (single || empty)
			return;
		if (lastRow == firstRow)
			cursor = minPos - 1;
		else
		{
			rowIndex = firstRow - 1;
			if (!advanceRow())
			{
				resolved = true;
				markEmpty();
			}
			else
				--cursor;
		}
	}
	
	/**
	 * -1 in all four bounds is what getEnd and getFirstRow return for an empty view; getOrder and
	 * getRowStart test empty instead.
	 */
	public final void markEmpty()
	{
		empty = true;
		firstRow = lastRow = startPos = endPos = -1;
	}
	
	/**
	 * Rebuilds the iteration state from origin, startCol, rows, cols and limit. A window that
	 * touches only one source row is set up here directly. Taller windows keep startPos..endPos at
	 * full width and firstRow..lastRow clamped to the source, and leave resolved false so
	 * resolveBounds() trims them.
	 */
	public final void reset()
	{
		shift = startCol;
		rowIndex = origin - 1;
		cursor = limit;
		resolved = false;
		empty = false;
		// Continues only when the window overlaps the source: columns startCol..startCol+cols-1
		// start below limit and reach 0, and rows origin..origin+rows-1 meet 0..count-1.
		if (startCol < limit && startCol > -cols && origin > -rows && origin < source.getCount())
		{
			// Only one source row lies in the window when rows is 1, when origin is the last
			// source row, or when origin + rows is 1, so the window ends at row 0; origin -3 with
			// rows 4 uses row 0.
			if (rows == 1 || origin == source.getCount() - 1)
				rowIndex = origin;
			else if (origin + rows == 1)
				rowIndex = 0;
			if (rowIndex < origin)
			{
				resolved = false;
				startPos = 0;
				endPos = cols - 1;
				firstRow = Math.max(0, origin);
				// Clamps to the source: origin -2, rows 5 and 10 source rows give firstRow 0 and
				// lastRow 2.
				lastRow = Math.min(origin + rows, source.getCount()) - 1;
				return;
			}
			if ((currentSegment = source.getEntry(rowIndex)) != null)
			{
				if (hasOffsets)
					shift -= offsets[rowIndex];
				if (shift < currentSegment.getCount() && shift > -cols)
				{
					// A single cell is read into current and the view is also marked empty;
					// methods test single before empty, so current is what they use.
					if (single)
					{
						resolved = true;
						markEmpty();
						current = currentSegment.getCell(shift);
						return;
					}
					resolved = false;
					minPos = Math.max(0, shift);
					maxPos = Math.min(currentSegment.getCount(), cols + shift);
					// startPos and endPos are area columns: shift 2, a segment of 5 and cols 4
					// give minPos 2, maxPos 5, startPos 0 and endPos 2.
					startPos = minPos - shift;
					endPos = maxPos - shift - 1;
					firstRow = lastRow = rowIndex;
					return;
				}
			}
		}
		// With no overlap the view is empty and resolved, so the getters never try to resolve it.
		resolved = true;
		markEmpty();
	}
	
	/**
	 * The non-blank cell the iterator is on, or the one cell of a single-cell view.
	 */
	public Formattable current;
	/**
	 * Segment of source row rowIndex, which minPos, maxPos and cursor index into.
	 */
	public ValueMatrix currentSegment;
	public boolean empty;
	public boolean single;
	public boolean hasOffsets;
	/**
	 * Absolute source rows that bound the data; -1 when empty.
	 */
	public int firstRow;
	public int lastRow;
	/**
	 * First and last data columns, area-relative; -1 when empty.
	 */
	public int startPos;
	public int endPos;
	/**
	 * Absolute source row of area row 0; it may be negative or past the source.
	 */
	public int origin;
	public int rowIndex;
	/**
	 * Segment-column window of the current row; maxPos is exclusive.
	 */
	public int minPos;
	public int maxPos;
	public int cursor;
	/**
	 * Added to an area column to give a segment column: startCol minus the row's offset.
	 */
	public int shift;
	public int startCol;
	public int cols;
	public int rows;
	/**
	 * Column starts at or beyond this value count as outside the source.
	 */
	public int limit;
	public boolean resolved;
	public TextFormatter source;
	/**
	 * Per-row amounts subtracted from startCol; shared with views built by slicing.
	 */
	public int[] offsets;
}
