/*
 * Fixed-size table of records addressed by object index, with range-checked get, put, markUnused
 * and remove. Each method masks the long index to its low 32 bits for the range check. An
 * out-of-range put or remove logs a warning, and get returns null. remove also clears the matching
 * selection in the render context when the entry is in use.
 */
package emf.render;

import app.imaging.model.CopyableRecord;
import app.logging.DebugLog;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

public class ObjectTable
{
	public ObjectTable(int n)
	{
		// One extra slot so the largest index n fits; slot 0 works with put and get but is
		// rejected by remove and ignored by markUnused.
		this.entries = new ObjectTable.Entry[n + 1];
	}

	public final CopyableRecord get(long idx)
	{
		// Masking treats idx as unsigned 32-bit, so -1 becomes 4294967295 and fails the range
		// check instead of indexing negatively.
		if ((idx & 4294967295L) < this.entries.length && this.entries[(int)idx] != null)
		{
			return this.entries[(int)idx].record;
		}
		return null;
	}

	public final void put(long idx, CopyableRecord obj)
	{
		if ((idx & 4294967295L) < this.entries.length)
		{
			this.entries[(int)idx] = new ObjectTable.Entry(obj);
			return;
		}
		DebugLog.warn(StringUtils.concatStrings("Invalid object index >= object table size. Index=", ShapeRenderUtil.formatInt64Invariant(idx)));
	}

	public final void markUnused(long idx)
	{
		if (((idx & 4294967295L) != 0L) && (idx & 4294967295L) < this.entries.length && this.entries[(int)idx] != null)
		{
			this.entries[(int)idx].inUse = false;
		}
	}

	public final void remove(long idx, EmfRenderContext ctx)
	{
		if ((idx & 4294967295L) >= this.entries.length || (idx & 4294967295L) <= 0L)
		{
			DebugLog.warn(StringUtils.concatStrings("Invalid object index >= object table size. Index=", ShapeRenderUtil.formatInt64Invariant(idx)));
			return;
		}
		// A removed object that is still selected is deselected first.
		if (this.entries[(int)idx] != null && this.entries[(int)idx].inUse)
		{
			// Only the first matching selection is reset to 0, tested in the order pen, brush,
			// font, palette, object.
			if (idx == ctx.penId)
			{
				ctx.setPenId(0L);
			}
			else if (idx == ctx.brushId)
			{
				ctx.setBrushId(0L);
			}
			else if (idx == ctx.fontId)
			{
				ctx.setFontId(0L);
			}
			else if (idx == ctx.paletteId)
			{
				ctx.setPaletteId(0L);
			}
			else if (idx == ctx.objectId)
			{
				ctx.setObjectId(0L);
			}
		}
		this.entries[(int)idx] = null;
	}

	public static class Entry
	{
		public Entry(CopyableRecord obj)
		{
			this.record = obj;
		}

		public boolean inUse = false;

		public CopyableRecord record;
	}

	public ObjectTable.Entry[] entries;
}
