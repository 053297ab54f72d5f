/*
 * Indexes parsed cell addresses by the sequence number of their sheet. registerReference finds or
 * creates the list for that sheet and parses a single address or a colon range into column and row
 * bounds. It then appends the resulting position, with its shape and offset, to that list.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.text.StringUtils;
import app.text.ValueConverter;
import app.util.refs.ArrayUtil;
import graphics.core.regex.Match;
import com.aspose.slides.CellInvalidReferenceException;

import java.util.regex.Pattern;

public class CellReferenceIndex
{
	public LookupMap<Integer, ResizableArray<PositionInfo>> entries;

	public CellReferenceIndex()
	{
		this.entries = new LookupMap<Integer, ResizableArray<PositionInfo>>();
	}

	public final void registerReference(StyledCell range, long offset, String address)
	{
		ResizableArray<PositionInfo> collection = null;
		// The long sequence is narrowed to int, so any sequence outside the int range maps to a
		// different key.
		int id = (int) range.sheet.sheet.sequence;

		if (this.entries.containsKey(id))
		{
			collection = this.entries.get(id);
		}
		else
		{
			// The list is stored before the address is parsed, so an address that fails to parse
			// still leaves an empty list registered for that sheet.
			collection = new ResizableArray<PositionInfo>();
			this.entries.put(id, collection);
		}

		PositionInfo item = new PositionInfo();
		item.shape = range;
		item.offset = offset;

		// Any colon selects range parsing; the range pattern as written expects letters followed
		// by digits on both sides of the colon, with optional surrounding whitespace.
		if (StringUtils.contains(address, ":"))
		{
			int[] left = new int[] { item.left }, top = new int[] { item.top },right= new int[] { item.right }, bot= new int[] { item.bottom };
			Pattern p = Pattern.compile(ArrayUtil.toPattern("^\\s*([a-zA-Z]+)(\\d+):([a-zA-Z]+)(\\d+)\\s*$"), Pattern.DOTALL);
			Match m = new Match(p,address);
			if (m.found)
			{               
                // Example: " C5:AB12 " gives the column indexes of C and AB from
                // CellLabels.toColumnIndex, and rows 5 and 12 exactly as written.
                left[0] = CellLabels.toColumnIndex(m.getGroups().get(1).getText());
                top[0] = ValueConverter.parseInt32(m.getGroups().get(2).getText());
                right[0] = CellLabels.toColumnIndex(m.getGroups().get(3).getText());
                bot[0] = ValueConverter.parseInt32(m.getGroups().get(4).getText());
                item.left = left[0];
                item.top = top[0];
                item.right = right[0];
                item.bottom = bot[0];
			}
			else
			{
				// Throws before anything is appended, so the sheet's list is left unchanged by a
				// bad range.
				throw new CellInvalidReferenceException("An invalid cell range address is detected.", address);
			}
		}
		else
		{
			int[] left = new int[] { item.left }, top = new int[] { item.top };
			Pattern p = Pattern.compile(ArrayUtil.toPattern("^\\s*([a-zA-Z]+)(\\d+)\\s*$"), Pattern.DOTALL);
			Match m = new Match(p,address);
			if (m.found)
			{       
                left[0] = CellLabels.toColumnIndex(m.getGroups().get(1).getText());
                top[0] = ValueConverter.parseInt32(m.getGroups().get(2).getText());

                // A single cell is stored as a one-cell range, with right and bottom repeating its
                // column and row.
                int column = item.left = left[0];
                int row = item.top = top[0];
                item.right = column;
                item.bottom = row;
			}
			else
			{
				throw new CellInvalidReferenceException("An invalid cell address is detected.", address);
			}
		}

		collection.appendItem(item);
	}
}
