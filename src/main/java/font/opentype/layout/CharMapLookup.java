/*
 * Maps a character code to a glyph index through one character map subtable. The subtable is
 * chosen on first use by ranking the entries of lookupsByKey by their start and end values, and is
 * cached in cachedLookup on the font's shared table. The result is wrapped in a LookupSubtable, or
 * is null when no subtable qualifies.
 */
package font.opentype.layout;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.text.Disposable;

public class CharMapLookup implements GlyphSource
{
	public CharMapLookup(TrueTypeFont fnt)
	{
		font = fnt;
	}

	public TrueTypeFont font;

	@Override
	public final IdentityKey getGlyph(int idx)
	{
		return getGlyphByName(idx);
	}

	@Override
	public final IdentityKey getGlyphByName(int idx)
	{
		int glyphIndex = 0;
		LookupSubtable subtable = null;
		LookupBase characterMap = null;

		// The selection is cached on the shared table object, so the scan below runs only until a
		// subtable has been found for that table.
		CharMapTable lookupSource = font.tables.os2Table;
		lookupSource.ensureLoaded();
		if (lookupSource.cachedLookup == null)
		{
			boolean endFound = false;
			ResizableArray<LookupBase> lookups = new ResizableArray<LookupBase>();

			if (lookupSource.lookupsByKey == null)
				throw new NullPointerException();
			// Preferred subtables go to the front; some of them end the search at once
			LookupMap.KeyCollection.MapKeyIterator keyIterator = new LookupMap.KeyCollection.MapKeyIterator<>(lookupSource.lookupsByKey);
			try
			{
				while (keyIterator.hasNext())
				{
					String key = (String)keyIterator.next();
					ResizableArray.ListEnumerator<CharMapTable.LookupEntry> subTables = lookupSource.lookupsByKey.getItem(key).getEnumerator();
					try
					{
						while (subTables.hasNext())
						{
							characterMap = subTables.next().lookup;
							// Start 3 with end 0 or 10 goes to the front and stops the whole
							// search. Start 3 with end 1 or 4, and start 2, are appended. Start 0
							// goes to the front when end is 4 and is appended otherwise. Any other
							// combination is ignored.
							switch (characterMap.start)
							{
								case 3:
									switch (characterMap.end & 65535)
									{
										case 0:
											lookups.insert(0, characterMap);
											endFound = true;
											break;

										case 1:
											lookups.appendItem(characterMap);
											break;

										case 10:
											lookups.insert(0, characterMap);
											endFound = true;
											break;

										case 4:
											lookups.appendItem(characterMap);
											break;
									}
									break;

								case 2:
									lookups.appendItem(characterMap);
									break;

								case 0:
									if (characterMap.end == 4)
									{
										lookups.insert(0, characterMap);
										break;
									}
									lookups.appendItem(characterMap);
									break;
							}
							if (endFound)
								break;
						}
					}
					finally
					{
						Disposable.class.isInstance(subTables);
					}
					if (endFound)
						break;
				}
			}
			finally
			{
				if (Disposable.class.isInstance(keyIterator))
					keyIterator.dispose();
			}
			// The front element wins. If nothing matched, cachedLookup stays null, the scan
			// repeats on the next call, and the method returns null.
			if (lookups.size > 0)
				lookupSource.cachedLookup = lookups.getAt(0);
		}

		characterMap = lookupSource.cachedLookup;
		if (characterMap != null)
		{
			glyphIndex = characterMap.lookup(idx);
			// The index must be below the limit taken from glyphLocations.version (0 when that
			// table is absent), otherwise it becomes 0. An in-range 0 for a code below 256 is
			// retried at code plus 0xF000, e.g. 0x41 retries 0xF041.
			if (glyphIndex < (((this.font.tables.glyphLocations == null ? 0 : font.tables.glyphLocations.version & 0xffff))))
			{
				if ((glyphIndex == 0) && (idx < 256))

					glyphIndex = characterMap.lookup((char)(idx + 0xf000));
			}
			else
				glyphIndex = 0;

			subtable = new LookupSubtable(glyphIndex);
		}

		return subtable;
	}
}
