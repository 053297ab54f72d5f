/*
 * Parses a CSS-style length such as "12.5pt" into a number and a trailing unit. It then answers
 * which kind of value it is (distance, percent or fixed) and converts it to points, to a
 * StyleLevel through FontUtils.toTwentieths, to a percent or to a number scaled by 65536. The
 * percent and fixed conversions return 0 when the value is not of the matching kind.
 */
package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class CssLength2
{

	public static final NameTable UNITS
			= new NameTable("", "px", "pt", "in", "mm", "cm", "fd", "f");

	public String unit;

	public String text;

	public double value;

	public boolean valid;

	public CssLength2(String s)
	{
		this.unit = "";
		this.text = s;
		if (!StringUtils2.equalsNullSafe(s, ""))
		{
			int i;
			// Scans back to the last digit, and everything after it is the unit. For "12.5pt" the
			// last digit is at index 3, so i becomes 4, value 12.5 and unit "pt". "50 %" gives 50
			// and, after trimming, "%".
			for (i = s.length() - 1; i >= 0; i--)
			{
				if (s.charAt(i) >= '0' && s.charAt(i) <= '9')
				{
					break;
				}
			}

			i++;
			value = NumberFormats.parseDouble(s.substring(0, i));
			// valid is false when the numeric prefix does not parse, and the percent, distance and
			// fixed tests check it first.
			valid = !Double.isNaN(value);
			unit = s.substring(i, s.length());
			unit = StringUtils2.trimWhitespace(unit);
		}
	}

	public final boolean isZero()
	{
		return value == 0.0 && isUnitless();
	}

	public final boolean isPercent()
	{
		// A bare "0" counts as a percent through isZero.
		return valid
				 && ("%".equals(unit) || isZero());
	}

	public final int toFixed()
	{
		isFixedValue();
		StringUtils2.format(
"'{0}' is not a valid fixed value.", text);
		if (isFixedValue())
		{
			// A unitless number is scaled by 65536 and rounded, so "1.5" gives 98304; an "f" value
			// is only rounded.
			if (valid && isUnitless())
			{
				return MathUtil2.roundToInt(
value * 65536D);
			} else
			{
				return MathUtil2.roundToInt(value);
			}
		} else
		{
			return 0;
		}
	}

	public final int toPercent()
	{
		isPercent();
		StringUtils2.format(
				"'{0}' is not a valid percent value.", text);
		if (isPercent())
		{
			return MathUtil2.roundToInt(value);
		} else
		{
			return 0;
		}
	}

	public final StyleLevel toDimension()
	{
		return new StyleLevel(
				FontUtils.toTwentieths(toPoints()), false);
	}

	public final double toPoints()
	{
		double d;
		isDistance();
		StringUtils2.format(
				"'{0}' is not a valid distance value.", text);
		// Converts to points: "10mm" gives about 28.35 and "1in" gives 72, while "fd" and "f",
		// which have no case here, give 0.
		switch (UNITS.indexOf(unit))
		{
		case 1: // px
			d = FontUtils.pixelsToPoints(value);
			break;

		case 4: // mm
			d = value * 2.834645669291339D;
			break;

		case 5: // cm
			d = value * 28.34645669291339D;
			break;

		case 2: // pt
			d = value;
			break;

		case 3: // in
			d = value * 72D;
			break;

		case 0: // no unit
			d = value;
			break;

		default:

			d = 0.0D;
			break;
		}
		return d;
	}

	public final boolean isUnitless()
	{
		return StringUtils2.equalsNullSafe(unit, "");
	}

	public final boolean isDistance()
	{
		return valid
				 && (
				"in".equals(unit)
				 || "px".equals(unit)
				 || "pt".equals(unit)
				 || "mm".equals(unit)
				 || "cm".equals(unit)
				 || isUnitless() || isZero());
	}

	public final boolean isFixedUnit()
	{
		return valid
				 && ("fd".equals(unit)
				 || "f".equals(unit) || isUnitless());
	}

	public final boolean isFixedValue()
	{
		return valid
				 && ("f".equals(unit) || isUnitless());
	}

}
