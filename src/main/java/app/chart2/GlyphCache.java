/*
 * Looks up and caches TextFont objects. getGlyph packs a run's style, index, size, hint and
 * direction into one int key, checks a per-name map in the shared SharedResourceCache, and on a
 * miss asks each RunFactory table in turn, reusing or creating a run in that table's bounded
 * cache. findSpans maps a text position to the fallback descriptors of the span set that contains
 * it, moving the tracker's cursor and linking 256-position blocks to list nodes as it goes.
 * findFont and dispose work through the same shared collection.
 */
package app.chart2;

import app.collections2.ListNode;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing3.Font;
import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.ArgumentNullException;

public class GlyphCache implements Callback
{
	public String title;
	public ItemContainer fontSet = null;
	public SpanTracker lookupTable = null;
	public SpanTracker secondaryTable = null;
	public NameCache fallbackCache = null;
	public NameCache primaryCache = null;

	public final SharedResourceCache fontCollection;

	public final FontNameRegistry metrics;

	/**
	 * The span tracker and both name caches share one FontNameRegistry; fontSet and secondaryTable
	 * stay null here.
	 */
	public GlyphCache(DocumentContext context)
	{
		this.fontCollection = new SharedResourceCache(context.colorScheme);
		this.metrics = new FontNameRegistry();
		lookupTable = new SpanTracker(metrics);
		primaryCache = new NameCache(metrics);
		fallbackCache = new NameCache(metrics);
	}

	/**
	 * Asks each table's context in array order and returns the first non-null descriptor, or null
	 * when every table returns null or there are no tables.
	 */
	public final Font findFont( String name, float size, int flags )
	{
		RunFactory[] tables = fontCollection.tables;
		for (int i = 0; i < tables.length; i++)
		{
			RunFactory frame = tables[i];
			
			Font font = frame.context.createFontDescriptor(name, size, flags);
			if (font != null)
			{
				return font;
			}
		}
		return null;
	}

	public final TextFont getGlyph( String name, byte style, int index, float size, int ehint, boolean allowRTL )
	{
		SharedResourceCache refHolder = fontCollection;
		
		// the name index is dropped whenever the shared instance count changes
		if (refHolder.id != SharedResourceCache.instanceCount)
		{
			refHolder.nameIndex.clear();
			refHolder.id = SharedResourceCache.instanceCount;
		}
		
		// style, index, size, hint and direction are packed into one cache key
		int key = (((int)style & 255) << 8)
				+ (index & 255);

		// Worked layout: style 1 and index 2 give 258, and the shifts by 12 and then 4 put style
		// in bits 24 to 31, index in bits 16 to 23, the low 12 size bits in bits 4 to 15 and ehint
		// in the lowest bits.
		key = (key << 12)
				+ (Calculations.decodeProductBits(size, 10, 13) & 0xFFF);

		key = (key << 4) + ehint;

		// For right-to-left the XOR with -1 inverts every bit, so the same settings give a
		// different key.
		key = key ^ (allowRTL ? -1 : 0);

		TextFont iFont;

		LookupMap[] foundByName = {null};
		// Two-level cache: the font name selects a map from packed key to font.
		boolean hasName = refHolder.nameIndex.tryGetValue(name, foundByName);
		LookupMap fontsByName = foundByName[0];
		
		if (hasName)
		{
			TextFont[] foundByKey = {null};
			boolean hasKey = fontsByName.tryGetValue(key, foundByKey);
			iFont = foundByKey[0];

			if (hasKey)
			{
				return iFont;
			}
		}
		else
		{
			iFont = null;
		}

		RunFactory[] tables = fontCollection.tables;
		for (int i = 0; i < tables.length; i++)
		{
			TextFont framefont = null;

			RunFactory frame = tables[i];
			
			// The scan and the later append both hold RunFactory.LOCK, while the run itself is
			// created outside the lock.
			synchronized(RunFactory.LOCK)
			{
				ResizableArray<TextFont> items = frame.cache.items;
				if (items == null)
				{
					throw new ArgumentNullException();
				}
				ResizableArray.Enumerator<TextFont> iterator = items.getEnumerator();
				try
				{
					while (iterator.hasNext())
					{
						TextFont candidate = iterator.next();
						if (TextFont.sameFont(candidate, name, style, index, ehint, size, allowRTL))
						{
							framefont = candidate;
							break;
						}
					}
				}
				finally
				{
					ObjectConverter.dispose(iterator, Callback.class);
				}
			}

			// On a miss the frame builds the run and appends it, dropping the oldest entry at
			// index 0 once size exceeds capacity; with capacity 3, adding a fourth item removes
			// the first.
			if (framefont == null)
			{
				framefont = frame.createRun(frame.context, name, style, index, size, ehint,
						allowRTL);
				if (framefont != null)
				{
					synchronized(RunFactory.LOCK)
					{
						frame.cache.items.appendItem(framefont);
						if (frame.cache.items.size > frame.cache.capacity)
						{
							frame.cache.items.removeAt(0);
						}
					}
				}
			}

			iFont = framefont;
			// The first frame that yields a font ends the search, and later frames are not tried.
			if (iFont != null)
			{
				break;
			}
		}

		// The result is stored under the key even when every frame returned null.
		if (fontsByName == null)
		{
			fontsByName = new LookupMap();
			refHolder.nameIndex.add(name, fontsByName);
		}
		fontsByName.add(key, iFont);

		return iFont;
	}

	/**
	 * Returns null for an empty tracker; otherwise the tracker's cursor must be set, since its
	 * value is read at once.
	 */
	public final FontDescriptor[] findSpans( int position, SpanTracker tracker  )
	{
		if (tracker.size() < 1)
		{
			return null;
		}

		// Positions are read as unsigned 32-bit values, so -1 becomes 4294967295 and sorts after
		// every positive position.
		long dPosition = (long)position & 0xFFFFFFFFL;

		FontFallbackSet set;

		search:
		{
			if (tracker.size() == 0)
			{
				set = null;
			}
			else
			{
				// spans are keyed by blocks of 256 positions
				long key = (dPosition & 0xFFFFFFFFL) >> 8 & 0xFFFFFFFFL;

				// Example: position 700 gives key 2, the block from 512 to 767.
				ListNode<FontFallbackSet> node = null;
				if (tracker.nodesByKey.containsKey(key))
				{
					node = tracker.nodesByKey.get(key);
				}

				// headKey and tailKey are the blocks that hold the cursor set's first and last
				// positions.
				FontFallbackSet current = tracker.cursor.value;
				long headKey = (current.startIndex & 0xFFFFFFFFL) >> 8 & 0xFFFFFFFFL;
				long tailKey = (current.endIndex & 0xFFFFFFFFL) >> 8 & 0xFFFFFFFFL;

				// the key has to be linked again unless it points at a node of the current generation
				boolean needsLinking = node == null
					|| (node.value.id & 0xFFFFFFFFL) != (tracker.generation & 0xFFFFFFFFL);

				// When the key matches neither end block, the probe loop looks for a linked node;
				// iterations 1, 2 and 4 compute offset 0 and iteration 3 computes -1, which is
				// skipped, so only the key itself is probed.
				if (headKey != key && tailKey != key)
				{
					int cycleBreaker = 0;
					while (node == null && cycleBreaker < 4)
					{
						cycleBreaker++;
						int otherId = (cycleBreaker >> 1) * -(cycleBreaker & 1);

						if (otherId < 0)
						{
							continue;
						}

						long newKey = (key & 0xFFFFFFFFL) + (otherId & 0xFFFFFFFFL) & 0xFFFFFFFFL;

						if (tracker.nodesByKey.containsKey(newKey))
						{
							node = tracker.nodesByKey.get(newKey);
						}
					}

					if (node != null)
					{
						tracker.cursor = node;
					}
				}
				else
				{
					// Links the cursor under this key and clears needsLinking, so the link step
					// after the walk is skipped.
					if (needsLinking)
					{
						tracker.cursor.value.id = tracker.generation;
						if (node == null)
						{
							tracker.nodesByKey.add(key, tracker.cursor);
						}
						else
						{
							tracker.nodesByKey.set(key, tracker.cursor);
						}
						needsLinking = false;
					}

					FontFallbackSet cursorSet = tracker.cursor.value;
					// Fast path: the cursor set already contains the position.
					if ((cursorSet.startIndex & 0xFFFFFFFFL) <= dPosition
						&& dPosition <= (cursorSet.endIndex & 0xFFFFFFFFL))
					{
						set = cursorSet;
						break search;
					}
				}

				// Walks back while the previous set ends at or after the position, then forward
				// while the next set starts at or before it, leaving the cursor where the next set
				// starts after the position.
				while (tracker.cursor.previousNode() != null
					&& (tracker.cursor.previousNode().value.endIndex & 0xFFFFFFFFL) >= dPosition)
				{
					tracker.cursor = tracker.cursor.previousNode();
				}

				while (tracker.cursor.nextNode() != null
					&& (tracker.cursor.nextNode().value.startIndex & 0xFFFFFFFFL) <= dPosition)
				{
					tracker.cursor = tracker.cursor.nextNode();
				}

				FontFallbackSet sSet = tracker.cursor.value;

				// A position that falls in a gap between sets yields null, and the key is not
				// linked.
				if ((sSet.startIndex & 0xFFFFFFFFL) <= dPosition
					&& dPosition <= (sSet.endIndex & 0xFFFFFFFFL))
				{
					if (needsLinking)
					{
						sSet.id = tracker.generation;
						if (node == null)
						{
							tracker.nodesByKey.add(key, tracker.cursor);
						}
						else
						{
							tracker.nodesByKey.set(key, tracker.cursor);
						}
					}

					set = tracker.cursor.value;
				}
				else
				{
					set = null;
				}
			}
		}

		if (set == null)
		{
			return null;
		}

		// Copies the set's fallback contexts into a new array.
		return set.fallbackContexts.toArray(new FontDescriptor[0]);
	}

	public final boolean hasFonts()
	{
		return fontCollection.sharedList.fontsByName.count > 0;
	}

	@Override
	public final void dispose()
	{
		fontCollection.dispose();
	}
}
