package font.opentype.layout;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import app.collections2.ResizableArray;
import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.StringUtils;

/**
 * Collects slot characters into buffer. The ints and longs lists run parallel to it, indexed by
 * count.
 */
public class GlyphState
{
	public PathBase owner;

	public GlyphState(PathBase owner, int size)
	{
		this.owner = owner;

		this.count = 0;
		this.charC = '\0';
		this.intD = 0;
		this.charE = '\0';
		this.intF = 0;
		this.charG = '\0';
		this.intH = 0;
		this.charI = '\0';
		this.intJ = 0;
		this.charK = '\0';
		this.intL = 0;
		this.longM = 0;
		// intN alone starts at -1; every other field starts at zero.
		this.intN = -1;
		this.intR = 0;
		this.longS = 0;
		this.charT = '\0';
		this.charU = '\0';
		this.intV = 0;
		this.longW = 0;

		// Pre-fills both lists to size. Entries are later overwritten by index, not appended.
		for (int i = 0; i < size; i ++)
		{
			ints.appendItem(-1);
			longs.appendItem(ObjectConverter.toUInt64(0, 9));
		}
	}

	public int count;

	public char charC;
	public int intD;

	public char charE;
	public int intF;

	public char charG;
	public int intH;

	public char charI;
	public int intJ;

	public char charK;
	public int intL;

	public long longM;
	public int intN;

	public int intR;
	public long longS;

	public char charT;
	public char charU;
	public int intV;
	public long longW;

	public final TextBuilder buffer = new TextBuilder(null);
	public final ResizableArray<Long> longs = new ResizableArray<Long>();
	public final ResizableArray<Integer> ints = new ResizableArray<Integer>();

	public char slotP;
	public char slotQ;

	/**
	 * Each call appends one slot character and stores both values at index count. Both lists are
	 * padded with -1 or 0 when short, and count grows by exactly one.
	 */
	public final void appendEntry(char slot, int value, long lValue)
	{
		buffer.append(slot);

		int index = this.count;
		if (index < 0)
			throw new ArgumentOutOfRangeException(StringUtils.format("parameter outIndexParam = {0} must be greater than 0",
					Integer.valueOf(index)));

		int size = ints.size;
		if (index > size - 1)
		{
			int missing = index + 1 - size;
			for (int i = 0; i < missing; i++)
				ints.appendItem(-1);
		}
		ints.setAt(index, value);

		int longIndex = this.count;
		// Only the low 32 bits are kept, as an unsigned value; for example, -1L becomes
		// 4294967295.
		long unsignedValue = lValue & 0xffffffffL;
		if (longIndex < 0)
			throw new ArgumentOutOfRangeException(StringUtils.format("parameter outIndexParam = {0} must be greater than 0",
					Integer.valueOf(longIndex)));

		int longSize = longs.size;
		if (longIndex > longSize - 1)
		{
			int missing = longIndex + 1 - longSize;
			for (int i = 0; i < missing; i++)
				longs.appendItem(ObjectConverter.toUInt64(0, 9));
		}
		longs.setAt(longIndex, ObjectConverter.toUInt64(unsignedValue, 10));

		count++;
	}

	public final void flushP()
	{
		// A '\0' slot means empty, and nothing is appended.
		if (slotP != '\0')
			appendEntry(slotP, intR, longS);
	}

	public final void flushT()
	{
		if (charT != '\0')
			appendEntry(charT, intV, longW);
	}

	public final void flushU()
	{
		if (charU != '\0')
			appendEntry(charU, intV, longW);
	}

	/**
	 * Bit 0x4000000 selects K/L. Otherwise the two bits in 0x300000 select I, G, E or C for the
	 * values 0, 0x100000, 0x200000 and 0x300000. For example, 0x200000 sets charE. The four cases
	 * cover every masked value.
	 */
	public final void assignSlot(char slot, int value, long lValue)
	{
		boolean b1 = ((lValue & 0x4000000) & 0xffffffffL) != 0;
		if (b1)
		{
			this.charK = slot;
			this.intL = value;
		}
		else
		{
			int num2 = (int)((lValue & 0x300000) & 0xffffffffL);
			switch (num2)
			{
				case 0:
					charI = slot;
					intJ = value;
					break;

				case 1048576:
					charG = slot;
					intH = value;
					break;

				case 2097152:
					charE = slot;
					intF = value;
					break;

				case 3145728:
					charC = slot;
					intD = value;
					break;
			}
		}
	}

	public final void flushE()
	{
		if (charE != '\0')
			appendEntry(charE, intF, longM);
	}

	public final void flushG()
	{
		if (charG != '\0')
			appendEntry(charG, intH, longM);
	}

	public final void flushI()
	{
		if (charI != '\0')
			appendEntry(charI, intJ, longM);
	}

};
