/*
 * Ordered store of font records addressed by index and by name, with a second index from each
 * comma-separated family name to a record index. add is the one method that fills styles, names,
 * nameIndex and fontIndex. copy builds a new collection by re-adding every record.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public class StyleCollection2 implements Iterable<FileRecord>
{
	public ArrayList<FileRecord> styles;
	public app.codec2.StringDictionary2 nameIndex;
	public ArrayList<String> names;
	public app.codec2.StringDictionary2 fontIndex;
	public boolean isDefault;
	public boolean isLocked;
	public boolean isShared;

	public StyleCollection2()
	{
		this.clear();
	}

	public FileRecord get(final int index)
	{
		return this.styles.get(index);
	}

	public FileRecord find(final String styleName)
	{
		// nameIndex signals a missing name with its minimum value, which becomes null here.
		final int fontId = this.nameIndex.getValue(styleName);
		return app.codec2.StringDictionary2.isMinValue(fontId) ? null : this.get(fontId);
	}

	/** The named record; a name not in the list gives a blank record (family and pitch unknown, 0). */
	public final FileRecord lookup(final String fontName)
	{
		final FileRecord found = find(fontName);
		return found != null ? found : new FileRecord(fontName);
	}

	/** The form the readers and font fallback use for find. */
	public final FileRecord findFont(final String fontName)
	{
		return find(fontName);
	}

	/**
	 * An empty collection first gets a Times New Roman record. An id outside names falls back to
	 * index 0, so -1 returns the first name.
	 */
	public final String getNameAt(final int id)
	{
		if (this.styles.size() == 0)
			this.add(new FileRecord("Times New Roman"));

		final int i = id >= 0 && id < this.names.size() ? id : 0;
		return this.names.get(i);
	}

	public final void clear()
	{
		this.styles = new ArrayList<FileRecord>();
		this.names = new ArrayList<String>();
		this.nameIndex = new app.codec2.StringDictionary2(false);
		this.fontIndex = new app.codec2.StringDictionary2(false);
	}

	/**
	 * Returns the stored index for a known name, or else adds a new record and returns the index
	 * that add assigns.
	 */
	public final int getOrAdd(final String fontName)
	{
		final int fontId = this.nameIndex.getValue(fontName);
		return app.codec2.StringDictionary2.isMinValue(fontId) ? this.add(new FileRecord(fontName)) : fontId;
	}

	public final int add(final FileRecord font)
	{
		int fontId = 0;
		// A known name merges into the stored record and keeps its index. A new non-empty name
		// stores a copy at the end. An empty name stores nothing and gives index 0.
		final boolean nameEx = this.nameIndex.findIndex(font.name) >= 0;

		if (nameEx)
		{
			fontId = this.nameIndex.getValue(font.name);
			this.styles.get(fontId).merge(font);
		}
		else
		{
			if (app.codec2.StringUtil.isNotEmpty(font.name))
			{
				app.chart2.ByteUtil.addToList(this.styles, font.copy());
				fontId = this.styles.size() - 1;
				
				this.nameIndex.put(font.name, fontId, false);
			}
		}

		// names gets one entry per add call, including merges and empty names.
		app.chart2.ByteUtil.addToList(this.names, font.name);

		final ArrayList<String> familyNames = new ArrayList<String>();

		// value is split on commas and trimmed, so "Arial, Helvetica" gives Arial and Helvetica. A
		// family that is already indexed keeps its first record.
		final String[] fontFamilyList = app.codec2.StringUtils2.splitByChar(font.value, ',');
		for (final String fontFamilyStr : fontFamilyList)
		{
			final String fontFamilyName = app.codec2.StringUtils2.trimChar(fontFamilyStr, ' ');
			if (app.codec2.StringUtil.isNotEmpty(fontFamilyName))
			{
				familyNames.add(fontFamilyName);
			}
		}

		for (final String fontFamilyName : familyNames)
		{
			final boolean contains = this.fontIndex.containsKey(fontFamilyName);
			if (!contains)
				this.fontIndex.put(fontFamilyName, fontId, false);			
		}
		return fontId;
	}

	public final void addAll(final StyleCollection2 fonts)
	{
		for (final FileRecord font : fonts)
		{
			this.add(font);
		}
	}

	public final StyleCollection2 copy()
	{
		final StyleCollection2 fonts = new StyleCollection2();
		fonts.isDefault = this.isDefault;
		fonts.isLocked = this.isLocked;
		fonts.isShared = this.isShared;
		fonts.addAll(this);
		// After re-adding, the owner table on each record in the new collection is cleared.
		fonts.clearOwners();
		return fonts;
	}

	public int getCount()
	{
		return this.styles.size();
	}

	public final void clearOwners()
	{
		for (FileRecord style : this)
		{
			style.table = null;
		}
	}

	@Override public Iterator<FileRecord> iterator()
	{
		return this.styles.iterator();
	}
}
