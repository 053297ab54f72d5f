/*
 * Stores per-item style data: an index, two flag bytes, a width and a flag mask, with helpers that
 * read or set single bits of flagsA and static checks on type codes. init fills it from worksheet
 * defaults, and copyFrom or copyFields copy all fields or a masked subset from another instance.
 */
package app.chart;

public class CharStyle {
	/**
	 * Bit 0x20 of flagsA, read and written by the Bit20 helpers.
	 */
	private static final int BORDER = 1 << 5;

	public CharStyle() {
		// A new instance starts with the four low bits of flagMask set and every other field zero.
		this.flagMask = 15;
	}

	public CharStyle(CharStyle data) {
		// Copies every field through copyFrom; a null source throws NullPointerException.
		this.copyFrom(data);
	}


	public int index;
	public byte flagsB;
	// 0x40 is set when gridlines are hidden; the low nibble is read separately
	public byte flagsA;
	public short width;
	public int flagMask;


	public void init(int title, WorksheetCells cells) {
		this.index = title;
		this.flagsA = 0;
		this.flagsB = 0;
		this.flagMask = 15;
		// width takes the sheet's default height, narrowed to a short.
		this.width = (short) cells.defaultHeight;
		// Must run after flagsA is zeroed above, since it sets or clears only bit 0x40.
		this.setBit40Inverted(cells.isGridlinesVisible());
	}

	public static boolean isTextType(int etype) {
		return etype == 5 || etype == 6;
	}

	public static boolean isSpecialType(int etype) {
		// Type codes 2, 5, 6, 8, 10, 12 and 13 count as special; 5 and 6 come through isTextType.
		return etype == 2 || etype == 8 || etype == 10 || CharStyle.isTextType(etype) || etype == 12 || etype == 13;
	}

	public boolean isBit40Clear()
	{
		return (this.flagsA & 0x40) == 0;
	}


	public byte getLowNibble() {
		// Keeps bits 0 to 3 of flagsA, so the result is 0 to 15.
		return (byte) (this.flagsA & 15);
	}



	public void copyFrom(CharStyle source) {
		this.index = source.index;
		this.flagsA = source.flagsA;
		this.flagsB = source.flagsB;
		this.flagMask = source.flagMask;
		this.width = source.width;
	}

	// mask bits: 1 = flags, 2 = index, 4 = width, 8 = flag mask
	public void copyFields(CharStyle source, int top) {
		// The listed masks are shortcuts: 13 = 1|4|8 copies flags, flag mask and width, the same
		// as the bit tests below. Any other mask, such as 3, falls through to the bit-by-bit copy.
		switch (top) {
			case 1: {
				this.flagsA = source.flagsA;
				this.flagsB = source.flagsB;
				return;
			}
			case 2: {
				this.index = source.index;
				return;
			}
			case 4: {
				this.width = source.width;
				return;
			}
			case 8: {
				this.flagMask = source.flagMask;
				return;
			}
			case 13: {
				this.flagsA = source.flagsA;
				this.flagsB = source.flagsB;
				this.flagMask = source.flagMask;
				this.width = source.width;
				return;
			}
			case 15: {
				this.copyFrom(source);
				return;
			}
		}

		if ((top & 2) != 0) {
			this.index = source.index;
		}

		if ((top & 1) != 0) {
			this.flagsA = source.flagsA;
			this.flagsB = source.flagsB;
		}

		if ((top & 8) != 0) {
			this.flagMask = source.flagMask;
		}

		if ((top & 4) != 0) {
			this.width = source.width;
		}

	}

	public static byte withBit20(byte input, boolean value) {
		// True ORs in 0x20; false ANDs with 255 - 0x20 = 0xDF, clearing only that bit of the byte.
		return (byte) (value ? input | BORDER : input & (255 - BORDER));
	}

	public void setBit20(boolean value) {
		this.flagsA = (byte)(value ? this.flagsA | BORDER : this.flagsA & (255 - BORDER));
	}

	public boolean isBit20() {
		return (this.flagsA & BORDER) != 0;
	}

	public static boolean isBit20(byte input) {
		return (input & BORDER) != 0;
	}

	public void setBit40Inverted(boolean value) {
		// False sets 0x40 and true clears it; for example flagsA 0x45 with true becomes 0x05.
		this.flagsA = (byte) (!value ? this.flagsA | 64 : this.flagsA & (255 - 64));
	}


	public void setBit80(boolean value) {
		// 0x80 is the byte's sign bit, so once the int result is narrowed back, a set bit makes
		// flagsA negative.
		this.flagsA = (byte) (value ? this.flagsA | 128 : this.flagsA & (255 - 128));
	}

	public boolean isBit80() {
		return (this.flagsA & 128) != 0;
	}

	public static byte withBit20Alt(byte input, boolean value) {
		// Gives the same result as withBit20 for every input.
		return (byte) (value ? input | BORDER : input & (255 - BORDER));
	}

}
