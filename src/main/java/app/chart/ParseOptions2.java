package app.chart;

/**
 * Settings holding number separators, a code page and a set of bit-packed flags.
 */
public class ParseOptions2 extends CellStyle2
{
	/**
	 * Default flags 3158017 are 0x303001, so getCalcMode returns 1, getRowColOrder returns 0 and
	 * isTemplate returns false.
	 */
	public char groupSeparator;

	public String label;

	/**
	 * Decimal separator, '.' by default.
	 */
	public char decimalSeparator = 46;

	/**
	 * List separator, ',' by default.
	 */
	public char listSeparator = 44;

	/**
	 * Windows code page number.
	 */
	public int codePage = 1252;

	/**
	 * Bit-packed flags; bits 0-1 and 18-19 hold two small modes, bit 22 a single switch.
	 */
	public int flags = 3158017;

	public int formatVersion = 1;

	/**
	 * Lazily created by {@link #getExtensionList()}.
	 */
	public PointList2 extensionList;

	public boolean autoDetect;

	public ParseOptions2(ExternalLinkCollection owner)
	{
		super(owner);
	}

	/**
	 * Translates a spreadsheet code-page index to its Windows code-page number.
	 *
	 * @param index Code-page index.
	 * @return Corresponding code-page number, 1252 for unknown indexes.
	 */
	public static int indexToCodePage(int index)
	{
		// Must stay the inverse of codePageToIndex: every case here needs a matching case there,
		// or a value changes on a round trip.
		switch (index)
		{
			case 2:
				return 850;
			case 7:
				return 1256;
			case 8:
				return 775;
			case 9:
				return 28594;
			case 10:
				return 1257;
			case 11:
				return 852;
			case 12:
				return 28592;
			case 13:
				return 10029;
			case 14:
				return 1250;
			case 16:
				return 936;
			case 19:
				return 950;
			case 23:
				return 10082;
			case 24:
				return 866;
			case 25:
				return 28595;
			case 26:
				return 20866;
			case 27:
				return 21866;
			case 28:
				return 10007;
			case 29:
				return 1251;
			case 30:
				return 28603;
			case 32:
				return 863;
			case 34:
				return 737;
			case 35:
				return 28597;
			case 36:
				return 10006;
			case 37:
				return 1253;
			case 38:
				return 869;
			case 43:
				return 1255;
			case 50:
				return 1148;
			case 57:
				return 861;
			case 58:
				return 10079;
			case 72:
				return 932;
			case 73:
				return 949;
			case 74:
				return 1361;
			case 78:
				return 28605;
			case 79:
				return 865;
			case 81:
				return 855;
			case 82:
				return 437;
			case 84:
				return 860;
			case 85:
				return 10010;
			case 87:
				return 20261;
			case 91:
				return 874;
			case 92:
				return 857;
			case 93:
				return 28599;
			case 94:
				return 10081;
			case 95:
				return 1254;
			case 96:
				return 10017;
			case 97:
				return 65000;
			case 98:
				return 65001;
			case 99:
				return 20127;
			case 100:
				return 1258;
			case 104:
				return 28591;
			// 1252 has no index of its own: codePageToIndex sends it to 1 by default, and 1 comes
			// back here as 1252 by default.
			default:
				return 1252;
		}
	}

	/**
	 * Translates a Windows code-page number to its spreadsheet code-page index.
	 *
	 * @param codePage Code-page number.
	 * @return Corresponding code-page index, 1 for unknown code pages.
	 */
	public static int codePageToIndex(int codePage)
	{
		switch (codePage)
		{
			case 437:
				return 82;
			case 737:
				return 34;
			case 775:
				return 8;
			case 850:
				return 2;
			case 852:
				return 11;
			case 855:
				return 81;
			case 857:
				return 92;
			case 860:
				return 84;
			case 861:
				return 57;
			case 863:
				return 32;
			case 865:
				return 79;
			case 866:
				return 24;
			case 869:
				return 38;
			case 874:
				return 91;
			case 932:
				return 72;
			case 936:
				return 16;
			case 949:
				return 73;
			case 950:
				return 19;
			case 1148:
				return 50;
			case 1250:
				return 14;
			case 1251:
				return 29;
			case 1253:
				return 37;
			case 1254:
				return 95;
			case 1255:
				return 43;
			case 1256:
				return 7;
			case 1257:
				return 10;
			case 1258:
				return 100;
			case 1361:
				return 74;
			case 10006:
				return 36;
			case 10007:
				return 28;
			case 10010:
				return 85;
			case 10017:
				return 96;
			case 10029:
				return 13;
			case 10079:
				return 58;
			case 10081:
				return 94;
			case 10082:
				return 23;
			case 20127:
				return 99;
			case 20261:
				return 87;
			case 20866:
				return 26;
			case 21866:
				return 27;
			case 28591:
				return 104;
			case 28592:
				return 12;
			case 28594:
				return 9;
			case 28595:
				return 25;
			case 28597:
				return 35;
			case 28599:
				return 93;
			case 28603:
				return 30;
			case 28605:
				return 78;
			case 65000:
				return 97;
			case 65001:
				return 98;
			// Unknown code pages, 1252 included, map to 1, which indexToCodePage turns back into
			// 1252.
			default:
				return 1;
		}
	}

	/**
	 * Sets the mode held in the low two bits of the flags; values other than 1 and 2 clear it.
	 *
	 * @param mode New mode.
	 */
	public void setCalcMode(int mode)
	{
		// Both bits are cleared first, because OR-ing 2 onto an old 1 would leave 3.
		flags &= ~3;
		if (mode == 1)
		{
			flags |= 1;
		}
		else if (mode == 2)
		{
			flags |= 2;
		}
	}

	/**
	 * Sets the value held in bits 18-19 of the flags; values other than 1 and 2 clear it.
	 *
	 * @param value New value.
	 */
	public void setRowColOrder(int value)
	{
		// 0xc0000 covers bits 18 and 19; clearing them first keeps the two values from combining.
		flags &= ~0xc0000;
		if (value == 1)
		{
			// 262144 is 1 << 18.
			flags |= 262144;
		}
		else if (value == 2)
		{
			// 524288 is 1 << 19.
			flags |= 524288;
		}
	}

	/**
	 * @return Mode held in the low two bits: 0, 2, or 1 for any other bit pattern.
	 */
	public int getCalcMode()
	{
		// A pattern of 3, with both low bits set, reads as 1.
		switch (flags & 3)
		{
			case 0:
				return 0;
			case 2:
				return 2;
			default:
				return 1;
		}
	}

	/**
	 * @return Value held in bits 18-19: 0, 1, or 2 for any other bit pattern.
	 */
	public int getRowColOrder()
	{
		// Both bits set (786432) also reads as 2.
		switch (flags & 786432)
		{
			case 0:
				return 0;
			case 262144:
				return 1;
			default:
				return 2;
		}
	}

	/**
	 * @return True when bit 22 of the flags is set.
	 */
	public boolean isTemplate()
	{
		// 4194304 is 1 << 22.
		return (flags & 4194304) != 0;
	}

	/**
	 * @return The extension list, created on first use.
	 */
	public PointList2 getExtensionList()
	{
		// Code that reads the field directly sees null until this method has run once.
		if (extensionList == null)
		{
			extensionList = new PointList2();
		}
		return extensionList;
	}
}
