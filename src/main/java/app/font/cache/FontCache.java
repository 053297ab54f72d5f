/*
 * Holds a resizable list of records and an Integer-to-byte-array map. firstFont returns the first
 * record as a HeaderRecord.
 */
package app.font.cache;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import graphics.metafile.BaseRecord;
import graphics.metafile.HeaderRecord;

public final class FontCache
{
	public final ResizableArray<BaseRecord> fonts = new ResizableArray<BaseRecord>();

	public final HeaderRecord firstFont()
	{
		// An empty list returns null without calling getAt(0).
		if (this.fonts != null && this.fonts.size > 0)
			return ObjectConverter.castOrNull(this.fonts.getAt(0), HeaderRecord.class);
		return null;
	}

	public final LookupMap<Integer, byte[]> tableCache = new LookupMap<Integer, byte[]>();
}
