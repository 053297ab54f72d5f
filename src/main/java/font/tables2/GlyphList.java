/*
 * Wraps a resizable array of glyph entries together with a fixed scale and public start and end
 * indices. iterator, objectIterator and enumerator all return the array's own object iterator.
 */
package font.tables2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;

import java.util.Iterator;

/**
 * Содержит список глифов.
 */
public class GlyphList implements IEnumerable<GlyphEntry>
{
	public final ResizableArray<GlyphEntry> glyphs = new ResizableArray<GlyphEntry>();
	public final float scale;

	public int endIndex;

	public int startIndex;

	public final GlyphEntry glyphAt(int index)
	{
		// A negative index, or one equal to or above size, returns null instead of throwing.
		return index >= 0 && index < this.glyphs.size ? this.glyphs.getAt(index) : null;
	}

	public GlyphList(float scale)
	{
		super();
		this.scale = scale;
	}

	@Override
	public Iterator<GlyphEntry> iterator()
	{
		return objectIterator();
	}

	@Override
	public final ObjectIterator<GlyphEntry> objectIterator()
	{
		ObjectIterator<GlyphEntry> result = this.glyphs.objectIterator();
		return result;
	}

	@Override
	public Enumerator enumerator()
	{
		return objectIterator();
	}
}
