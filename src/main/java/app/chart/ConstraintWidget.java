/*
 * Holds a cell span's layout state: its start row and column, its span bounds, and pixel extents
 * that are measured once and cached. resolveOffset measures the row extent for orientations 90,
 * -90 and 255 and caches it in cachedOffset. For any other orientation it measures the column
 * extent, caches the raw sum in pendingIndex and subtracts the indent on return. setPending
 * changes spanLength and clears the column cache, so the next call measures again.
 */
package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

public class ConstraintWidget
{
    public boolean autoFit;
	public int startRow;
	public int startCol;
	public CellRange2 helper;
	public TableStyleElement parentRef;
	public ConstraintWidget bottomAnchor;
	public ConstraintWidget topAnchor;
	public int cachedIndex;
	public int cachedOffset;
	public int spanLength;
	public int spanOffset;
	public int rowSpan;
	public int pendingIndex;
	public float weight;
	public int sortKey;
	public int spanDefault;
	public float dimRatio;
	public Hyperlink parentStyle;
	public ConstraintWidget leftAnchor;
	public ConstraintWidget rightAnchor;
	public TableStyleElement styleBase;
	public ArrayList children;
	public HashMap metaMap;
	public boolean resolved;
	public int depth;
	public boolean visible;
	public boolean wrapped;
	public boolean flagZ;
	public TableStyleElement styleOverride;
	public boolean flagY;
	public boolean flagB;
	public int flagBits;
	public Cell7 cell;
	
	/**
	 * Both constructors set the same defaults, and -1 in cachedOffset and pendingIndex means the
	 * value has not been measured yet.
	 */
	public ConstraintWidget()
	{
		resolved = false;
		visible = false;
		wrapped = false;
		rowSpan = 1;
		spanLength = 1;
		spanOffset = 0;
		spanDefault = 1;
		pendingIndex = -1;
		cachedOffset = -1;
		flagY = false;
		flagZ = false;
		styleOverride = null;
		flagB = true;
		styleBase = null;
		flagBits = 0;
		cachedIndex = -1;
	}
	
	public ConstraintWidget(int row, int col)
	{
		this.startRow = row;
		this.startCol = col;
		resolved = false;
		visible = false;
		wrapped = false;
		rowSpan = 1;
		spanLength = 1;
		spanOffset = 0;
		spanDefault = 1;
		pendingIndex = -1;
		cachedOffset = -1;
		flagY = false;
		flagZ = false;
		styleOverride = null;
		flagB = true;
		styleBase = null;
		flagBits = 0;
		cachedIndex = -1;
	}
	
	public void setPending(int pos)
	{
		spanLength = pos;
		pendingIndex = -1;
	}
	
	public int resolveOffset(WorksheetCells worksheet, TableStyleElement style) throws Exception
	{
		// For rotated or 255-orientation text, the extent is the row sum over startRow to startRow
		// + rowSpan - 1, and no indent is subtracted on this path.
		if(parentRef.orientation == 90 || parentRef.orientation == -90 || parentRef.orientation == 255)
		{
			if(cachedOffset > -1)
				return cachedOffset;
			else
			{
				cachedOffset = 0;
				return cachedOffset += TextMetrics.sumRowCounts(worksheet, startRow, startRow + rowSpan - 1);
			}
		}
		// The cache holds the width without the indent, and the indent is subtracted on every
		// return using the font passed in.
		if(pendingIndex > -1)
			return pendingIndex - (int) TextMetrics.measureIndent(parentRef.getIndent(), style.getFont(), 1.0D);
		pendingIndex = 0;
		int colStart = getStart();
		// A negative start is clamped to 0 and the end to 16383, so startCol 16380 with spanLength
		// 10 measures columns 16380 to 16383.
		if(colStart < 0)
			colStart = 0;
		pendingIndex += TextMetrics.columnRange(worksheet, colStart, Math.min(getEnd(), 16383));
		return pendingIndex - (int) TextMetrics.measureIndent(parentRef.getIndent(), style.getFont(), 1.0D);
	}
	
	public int getSpan()
	{
		// For example, spanLength 3 with spanOffset 1 gives a span of 2, because getStart is
		// startCol + 1 and getEnd is startCol + 2.
		return spanLength - spanOffset;
	}
	
	public int getStart()
	{
		return startCol + spanOffset;
	}
	
	public int getEnd()
	{
		return startCol + spanLength - 1;
	}
	
	public boolean hasFlags()
	{
		// Without a parent or its border set there are no flags to read.
		if(parentRef == null || parentRef.textStyle == null)
			return false;
		TextStyle textStyle = parentRef.getTextStyle();
		// Checks the attributes keyed 1, 4, 2 and 8, and any one with a nonzero level counts.
		return textStyle.getAttribute(1).level != 0 || textStyle.getAttribute(4).level != 0 || textStyle.getAttribute(2).level != 0 || textStyle.getAttribute(8).level != 0;
	}
	
	public boolean hasStyle()
	{
		return cell != null && cell.value.format > 0;
	}
	
	public boolean isGone()
	{
		// An orientation of 255 also sends resolveOffset down its row-extent path.
		return parentRef != null && parentRef.orientation == 255;
	}
	
	public boolean isBarrier()
	{
		// Only bit 0 of flagBits is tested.
		return (flagBits & 1) == 1;
	}
}
