/*
 * Supplies the word tables and joining rules that NumberWordsBase uses to spell numbers. The units
 * one to nineteen and the tens twenty to ninety each come as a cardinal and an ordinal array.
 * formatGroup picks the word for each thousands group, and the append methods write units, tens
 * and hundreds into the builder through appendWithSeparator.
 */
package app.codec2;

import java.util.ArrayList;

public final class SerbianNumberWords extends NumberWordsBase
{
	/**
	 * Cardinal words for one through nineteen, in order; getGenderedUnitNames returns this array
	 * and getUnitNames returns the ordinal one.
	 */
	public static String[] cardinals = new String[]{"jedan", "dva", "tri", "\u010detiri", "pet", "\u0161est", "sedam", "osam", "devet", "deset", "jedanaest", "dvanaest", "trinaest", "\u010detrnaest", "petnaest", "\u0161esnaest", "sedamnaest", "osamnaest", "devetnaest"};
	public static String[] ordinals = new String[]{"prvi", "drugi", "tre\u0107i", "\u010detvrti", "peti", "\u0161esti", "sedmi", "osmi", "deveti", "deseti", "jedanaesti", "dvanaesti", "trinaesti", "\u010detrnaesti", "petnaesti", "\u0161esnaesti", "sedamnaesti", "osamnaesti", "devetnaesti"};
	/**
	 * Eight tens from twenty to ninety; the ordinal array below lines up with it entry for entry.
	 */
	public static String[] tens = new String[]{"dvadeset", "trideset", "\u010detrdeset", "pedeset", "\u0161ezdeset", "sedamdeset", "osamdeset", "devedeset"};
	public static String[] ordinalTens = new String[]{"dvadeseti", "trideseti", "\u010detrdeseti", "pedeseti", "\u0161ezdeseti", "sedamdeseti", "osamdeseti", "devedeseti"};

	public SerbianNumberWords()
	{
	}

	@Override
	public final String[] getUnitNames()
	{
		return ordinals;
	}

	@Override
	public final String getHyphen()
	{
		return " ";
	}

	@Override
	public final String[] getTensNames()
	{
		return tens;
	}

	@Override
	public final String[] getAlternateTensNames()
	{
		return ordinalTens;
	}

	@Override
	public final String getZeroWord(boolean cardinal)
	{
		return cardinal ? "nula" : "nulti";
	}

	@Override
	public final String getHundredWord()
	{
		// The hundreds word is empty because appendScaled writes sto or stoti itself.
		return "";
	}

	@Override
	public final String[] getGenderedUnitNames()
	{
		return cardinals;
	}

	@Override
	public final String formatGroup(int groupIndex, boolean cardinal, int value, ArrayList<Integer> groups)
	{
		switch (groupIndex)
		{
			default:
				// Only group indexes 1, 2 and 3 have a word; any other index throws.
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: thousandIndex");
			case 1:
			{
				// For an ordinal, when allZero holds for the groups at this index, the ordinal
				// thousand word is returned.
				if (!cardinal && allZero(groups, groupIndex))
				{
					return "tisu\u0107iti";
				}
				int d = -1;
				// A multiple of 100 uses value / 100, rests of 10..19 leave d at -1, and the
				// others use the last digit. d of 0 or 1 gives the first form, 2..4 the second,
				// and anything else the third: value 3 gives the second, 12 the third and 21 the
				// first.
				int rest = value % 100;
				if (rest == 0)
				{
					d = value / 100;
				}
				else if (rest < 10 || rest >= 20)
				{
					d = value % 10;
				}
				return d == 0 || d == 1 ? "tisu\u0107u" : (d == 2 || d == 3 || d == 4 ? "tisu\u0107e" : "tisu\u0107a");
			}
			case 2:
				return "milijun";
			case 3:
				return "milijarda";
		}
	}

	@Override
	public final void appendUnits(StringBuilder sb, int unit, int value, boolean cardinal, boolean isEnd, boolean suppressIfZero, boolean addSpace, ArrayList<Integer> groups, int max)
	{
		String str;
		// For cardinals with a nonzero max, units 1 and 2 take the fixed words jedna and dvije;
		// every other case reads getUnitName.
		if (cardinal && max != 0)
		{
			if (unit == 1)
			{
				str = "jedna";
			}
			else if (unit == 2)
			{
				str = "dvije";
			}
			else
			{
				str = this.getUnitName(unit, cardinal);
			}
		}
		else
		{
			str = this.getUnitName(unit, cardinal);
		}
		NumberWordsBase.appendWithSeparator(sb, str, true, " ");
	}

	@Override
	public final void appendTensUnits(StringBuilder sb, int tens, int units, int ten, boolean cardinal, boolean isFinalTen, boolean suppressIfZero, boolean addSpace, ArrayList<Integer> groups, int max)
	{
		// A cardinal thirty becomes tridest when addSpace is false; the tens word and the unit
		// word are joined by a space and appended as one piece.
		NumberWordsBase.appendWithSeparator(sb, (cardinal && !addSpace && tens == 3 ? "tridest" : this.getTensName(tens, cardinal)) + " " + this.getUnitName(units, cardinal), true, " ");
	}

	@Override
	public final boolean isGenderMarked()
	{
		return false;
	}

	@Override
	public final String getName()
	{
		return "i";
	}

	@Override
	public final void appendTens(StringBuilder sb, int ten, int max, boolean cardinal, boolean isFinalTen, boolean skipZero, boolean addSpace, ArrayList<Integer> groups, int groupIndex)
	{
		NumberWordsBase.appendWithSeparator(sb, cardinal && !addSpace && ten == 3 ? "tridest" : this.getTensName(ten, cardinal), true, " ");
	}

	@Override
	public final void appendScaled(StringBuilder sb, int hundreds, boolean cardinal, boolean isFinalGroup, boolean skipZero, boolean addSpace, boolean staticFlag, ArrayList<Integer> groups, int max)
	{
		// For hundreds other than 1 the multiplier word comes first; sto, or stoti for a non-final
		// ordinal, always follows, with hundreds == 1 passed as the separator flag.
		if (hundreds != 1)
		{
			String hundredName;
			switch (hundreds)
			{
				case 2:
				{
					hundredName = "dvje";
					break;
				}
				// Six uses the short stem only in a cardinal or a final group; otherwise it falls
				// through to the default lookup.
				case 6:
					if (cardinal || isFinalGroup)
					{
						hundredName = "\u0161e";
						break;
					}
				default:
				{
					// The multiplier always reads the cardinal form, even when the number is an
					// ordinal.
					hundredName = this.getUnitName(hundreds, true);
				}
			}
			NumberWordsBase.appendWithSeparator(sb, hundredName, true, this.getSpace());
		}
		NumberWordsBase.appendWithSeparator(sb, cardinal || isFinalGroup ? "sto" : "stoti", hundreds == 1, this.getSpace());
	}

    @Override
    public final boolean usesGenderForms() {
        return isGenderMarked();
    }
}
