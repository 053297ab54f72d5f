package font.opentype.layout;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * Collects slot characters into buf. The indices and flags lists run parallel to it, indexed by
 * position.
 */
public class GlyphState
{
	public RangeList ranges;

	public GlyphState(RangeList ranges, int size)
	{
		this.ranges = ranges;

		this.position = 0;
		this.firstMark = '\0';
		this.firstMarkIndex = 0;
		this.secondMark = '\0';
		this.secondMarkIndex = 0;
		this.thirdMark = '\0';
		this.thirdMarkIndex = 0;
		this.fourthMark = '\0';
		this.fourthMarkIndex = 0;
		this.fifthMark = '\0';
		this.fifthMarkIndex = 0;
		this.currentMask = 0;
		// rangeStart alone starts at -1; every other field starts at zero.
		this.rangeStart = -1;
		this.trailingIndex = 0;
		this.trailingMask = 0;
		this.finalChar = '\0';
		this.finalAltChar = '\0';
		this.finalIndex = 0;
		this.finalMask = 0;

		// Pre-fills both lists to size. Entries are later overwritten by index, not appended.
		for (int i = 0; i < size; i ++)
		{
			indices.appendItem(-1);
			flags.appendItem(ObjectConverter.toUInt64(0, 9));
		}
	}

	public int position;

	public char firstMark;
	public int firstMarkIndex;

	public char secondMark;
	public int secondMarkIndex;

	public char thirdMark;
	public int thirdMarkIndex;

	public char fourthMark;
	public int fourthMarkIndex;

	public char fifthMark;
	public int fifthMarkIndex;

	public long currentMask;
	public int rangeStart;

	public int trailingIndex;
	public long trailingMask;

	public char finalChar;
	public char finalAltChar;
	public int finalIndex;
	public long finalMask;

	public final TextBuilder buf = new TextBuilder(null);
	public final ResizableArray<Long> flags = new ResizableArray<Long>();
	public final ResizableArray<Integer> indices = new ResizableArray<Integer>();

	public char trailingAltChar;
	public char trailingChar;

	/**
	 * Each call appends one slot character and stores both values at index position. Both lists are
	 * padded with -1 or 0 when short, and position grows by exactly one.
	 */
	public final void appendEntry(char slot, int value, long lValue)
	{
		buf.append(slot);

		int index = this.position;
		if (index < 0)
			throw new ArgumentOutOfRangeException(StringUtils.format("parameter outIndexParam = {0} must be greater than 0",
					Integer.valueOf(index)));

		int size = indices.size;
		if (index > size - 1)
		{
			int missing = index + 1 - size;
			for (int i = 0; i < missing; i++)
				indices.appendItem(-1);
		}
		indices.setAt(index, value);

		int longIndex = this.position;
		// Only the low 32 bits are kept, as an unsigned value; for example, -1L becomes
		// 4294967295.
		long unsignedValue = lValue & 0xffffffffL;
		if (longIndex < 0)
			throw new ArgumentOutOfRangeException(StringUtils.format("parameter outIndexParam = {0} must be greater than 0",
					Integer.valueOf(longIndex)));

		int longSize = flags.size;
		if (longIndex > longSize - 1)
		{
			int missing = longIndex + 1 - longSize;
			for (int i = 0; i < missing; i++)
				flags.appendItem(ObjectConverter.toUInt64(0, 9));
		}
		flags.setAt(longIndex, ObjectConverter.toUInt64(unsignedValue, 10));

		position++;
	}

	public final void flushTrailingMarks()
	{
		// A '\0' slot means empty, and nothing is appended.
		if (trailingAltChar != '\0')
			appendEntry(trailingAltChar, trailingIndex, trailingMask);
	}

	public final void flushRephPrefix()
	{
		if (finalChar != '\0')
			appendEntry(finalChar, finalIndex, finalMask);
	}

	public final void flushRephSuffix()
	{
		if (finalAltChar != '\0')
			appendEntry(finalAltChar, finalIndex, finalMask);
	}

	/**
	 * Bit 0x4000000 selects the fifth mark. Otherwise the two bits in 0x300000 select the fourth,
	 * third, second or first mark for the values 0, 0x100000, 0x200000 and 0x300000. For example,
	 * 0x200000 sets secondMark. The four cases
	 * cover every masked value.
	 */
	public final void assignSlot(char slot, int value, long lValue)
	{
		boolean b1 = ((lValue & 0x4000000) & 0xffffffffL) != 0;
		if (b1)
		{
			this.fifthMark = slot;
			this.fifthMarkIndex = value;
		}
		else
		{
			int num2 = (int)((lValue & 0x300000) & 0xffffffffL);
			switch (num2)
			{
				case 0:
					fourthMark = slot;
					fourthMarkIndex = value;
					break;

				case 1048576:
					thirdMark = slot;
					thirdMarkIndex = value;
					break;

				case 2097152:
					secondMark = slot;
					secondMarkIndex = value;
					break;

				case 3145728:
					firstMark = slot;
					firstMarkIndex = value;
					break;
			}
		}
	}

	public final void flushLeadingMarks()
	{
		if (secondMark != '\0')
			appendEntry(secondMark, secondMarkIndex, currentMask);
	}

	public final void flushInnerMarks()
	{
		if (thirdMark != '\0')
			appendEntry(thirdMark, thirdMarkIndex, currentMask);
	}

	public final void flushLowerMarks()
	{
		if (fourthMark != '\0')
			appendEntry(fourthMark, fourthMarkIndex, currentMask);
	}

};
