/*
 * Holds text ruler values whose presence is tracked by bits in presenceFlags: 0x1 for the indent,
 * 0x4 for the tab stops, 0x8 through 0x80 for the five first-group level values and 0x100 through
 * 0x1000 for the five second-group ones. Getters return an empty Nullable2, or null for tab stops,
 * when the bit is clear. setLevel writes both values of a level and sets or clears their bits, and
 * get returns a copy with its own level arrays.
 */
package ppt.records;

import app.registry.Provider2;
import app.text.Nullable2;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

public class TextRuler implements Provider2, Cloneable
{
	/**
	 * Kept within its low 32 bits by setPresenceBits; a stored value counts only while its bit
	 * here is set.
	 */
	public long presenceFlags;

	public short leftMargin;
	public short indent;
	public TabStopCollection tabStops;

	/**
	 * Five slots each, one per level 0 to 4; a slot's content is reported only while its presence
	 * bit is set.
	 */
	public short[] levelValues;
	public short[] levelExtraValues;


	public TextRuler()
	{
		presenceFlags = 0x00000000;

		leftMargin = 0;
		indent = 0;
		tabStops = null;
		levelValues = new short[5];
		levelExtraValues = new short[5];
	}


	public final Nullable2<Short> getIndent()
	{
		Nullable2<Short> res;
		// Bit 0x1 gates the indent; with it clear an empty Nullable2 is returned whatever indent
		// holds.
		if (isPresent(1))
			res = new Nullable2((Short)indent);
		else
			res = new Nullable2<Short>();
		return res;
	}


	public final TabStopCollection getTabStops()
	{
		TabStopCollection res;
		// Bit 0x4 gates the tab stops; with it clear null is returned even when tabStops is set.
		if (isPresent(4))
			res = tabStops;
		else
			res = null;
		return res;
	}


	public final Nullable2<Short> getFirstGroupLevel0()
	{
		return getFirstGroupLevel(0);
	}


	public final Nullable2<Short> getFirstGroupLevel1()
	{
		return getFirstGroupLevel(1);
	}


	public final Nullable2<Short> getFirstGroupLevel2()
	{
		return getFirstGroupLevel(2);
	}


	public final Nullable2<Short> getFirstGroupLevel3()
	{
		return getFirstGroupLevel(3);
	}


	public final Nullable2<Short> getFirstGroupLevel4()
	{
		return getFirstGroupLevel(4);
	}


	public final Nullable2<Short> getSecondGroupLevel0()
	{
		return getSecondGroupLevel(0);
	}


	public final Nullable2<Short> getSecondGroupLevel1()
	{
		return getSecondGroupLevel(1);
	}


	public final Nullable2<Short> getSecondGroupLevel2()
	{
		return getSecondGroupLevel(2);
	}


	public final Nullable2<Short> getSecondGroupLevel3()
	{
		return getSecondGroupLevel(3);
	}


	public final Nullable2<Short> getSecondGroupLevel4()
	{
		return getSecondGroupLevel(4);
	}


	public final OptionalShortProps getLevel(int levelIndex)
	{
		// Levels outside 0 to 4 are rejected first; then copies of both group values for the level
		// are packed, either of which may be empty.
		if (levelIndex < 0 || levelIndex > 4)
			throw new IndexOutOfRangeException(StringUtils.format("LevelIndex of textRuler level is out-of-range!!! [{0}]", levelIndex));
		OptionalShortProps tpl = new OptionalShortProps();
		tpl.setValue(getFirstGroupLevel(levelIndex).copy());
		tpl.setSecondValue(getSecondGroupLevel(levelIndex).copy());
		return tpl;
	}


	public final void setLevel(int levelIndex, OptionalShortProps value)
	{
		if (levelIndex < 0 || levelIndex > 4)
			throw new IndexOutOfRangeException(StringUtils.format("LevelIndex of textRuler level is out-of-range!!! [{0}]", levelIndex));

		// value must not be null; its first value is copied before use.
		Nullable2<Short> slotValue = value.getValue().copy();

		int level0Offset;
		// For level 2 the first-group bit is 0x0004 << 3 = 0x20.
		if (levelIndex >= 0 && levelIndex <= 4)
			level0Offset = 0x0004 << (1 + levelIndex);
		else
			level0Offset = 0;
		if (level0Offset == 0)
			throw new ArgumentNullException();
		// An empty value leaves the stored slot as it was but clears its presence bit, so the
		// getters report it as absent.
		if (slotValue.hasValue)
			levelValues[levelIndex] = (short)slotValue.getValueOrThrow();
		setPresenceBits(level0Offset, slotValue.hasValue);

		slotValue = value.getSecondValue().copy();

		int level0Offset2;
		// For level 2 the second-group bit is 0x0080 << 3 = 0x400.
		if (levelIndex >= 0 && levelIndex <= 4)
			level0Offset2 = 0x0080 << (1 + levelIndex);
		else
			level0Offset2 = 0;
		if (level0Offset2 == 0)
			throw new ArgumentNullException();
		if (slotValue.hasValue)
			levelExtraValues[levelIndex] = (short)slotValue.getValueOrThrow();
		setPresenceBits(level0Offset2, slotValue.hasValue);
	}


	public final boolean isPresent(int mask)
	{
		// True when any bit of the mask is set, so a mask of 0 always gives false.
		return (this.presenceFlags & (mask & 0xFFFFFFFFL) & 0xFFFFFFFFL) != 0;
	}


	public final Nullable2<Short> getFirstGroupLevel(int levelIndex)
	{
		Nullable2<Short> res;
		int level0Offset;

		// An out-of-range level gets a mask of 0, so isPresent is false and an empty value comes
		// back without touching the array.
		if (levelIndex >= 0 && levelIndex <= 4)
			level0Offset = 0x0004 << (1 + levelIndex);
		else
			level0Offset = 0;

		if (isPresent(level0Offset))
			res = new Nullable2<Short>((Short)levelValues[levelIndex]);
		else
			res = new Nullable2<Short>();
		return res;
	}


	public final void setPresenceBits(int mask, boolean val)
	{
		// Clears the mask bits and sets them again only when val is true; for example flags 0x28
		// with mask 0x20 and false give 0x08.
		this.presenceFlags = (this.presenceFlags & ((mask & 0xFFFFFFFFL) ^ 0xFFFFFFFFL) & 0xFFFFFFFFL);

		if (val)
			this.presenceFlags = ((this.presenceFlags | (mask & 0xFFFFFFFFL)) & 0xFFFFFFFFL);
	}


	public final Nullable2<Short> getSecondGroupLevel(int levelIndex)
	{
		Nullable2<Short> res;
		int level0Offset;

		// Level 0 maps to bit 0x100 and level 4 to 0x1000.
		if (levelIndex >= 0 && levelIndex <= 4)
			level0Offset = 0x0080 << (1 + levelIndex);
		else
			level0Offset = 0;

		if (isPresent(level0Offset))
			res = new Nullable2<Short>((Short)levelExtraValues[levelIndex]);
		else
			res = new Nullable2<Short>();
		return res;
	}


	/**
	 * The returned TextRuler matches this one in flags, margins and level values, and changing its
	 * level arrays leaves this one unchanged.
	 */
	@Override
	public Object get()
	{
		try
		{
			// Object.clone copies fields shallowly, so tabStops stays shared with the copy; the
			// level arrays are copied separately.
			TextRuler o = (TextRuler)clone();
			o.levelValues = levelValues.clone();
			o.levelExtraValues = levelExtraValues.clone();
			return o;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException (e);
		}
	}
}
