package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringDictionary2;
import app.codec2.StringUtil;

/**
 * Defines a measurement of size or position of a merge field image.
 */
@SuppressWarnings(value = { "incomplete-switch" })
public class ImageDimension implements Cloneable {
	/// <summary>
	/// Gets or sets the amount of a dimension.
	/// </summary>
	public double value;
	/// <summary>
	/// Gets or sets the measurement unit of a dimension: 0 for points, 1 for percent.
	/// </summary>
	public int unit;
	// Codes match the unit field: "pt" maps to 0 and "%" to 1.
	public static StringDictionary2 unitCodes = new StringDictionary2(false);
	static {
		unitCodes.insert("pt", 0, true);
		unitCodes.insert("%", 1, true);
	}
	/// <summary>
	/// Initializes a new instance with an unset value (-1) and the point unit.
	/// </summary>
	public ImageDimension()
	{
		// -1 marks the value as unset. isSet treats any negative value as unset, so a parsed
		// negative dimension is also ignored.
		value = -1.0;
		unit = 0;
	}
	public static boolean isSet(ImageDimension d)
	{
		return (d != null) && (d.value >= 0d);
	}
	// Only primitive fields exist, so a shallow clone gives an independent copy.
	public final ImageDimension copy()
	{
		try
		{
			return (ImageDimension)this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
	public static double resolveAgainst(ImageDimension d1, double d2)
	{
		double result;
		// An unset dimension yields the reference value unchanged.
		if (!isSet(d1))
		{
			result = d2;
		}
		else
		{
			switch (d1.unit)
			{
				case 0:
					result = d1.value;
					break;
				case 1:
					// Percent of the reference: 50% of 200 gives 100.
					result = (d2 * d1.value) / 100d;
					break;
				default:
					throw new IllegalStateException("Undefined MergeFieldImageDimensionUnit has been encountered.");
			}
		}
		return result;
	}
	public static ImageDimension parse(String value, String unit)
	{
		double dimension = NumberFormats.parseDouble(value);
		ImageDimension result;
		// Unparsable numbers give null.
		if (Double.isNaN(dimension))
		{
			result = null;
		}
		else
		{
			int imageDimensionUnit = 0;
			// An empty or null unit means points, and an unknown unit gives null.
			if (StringUtil.isNotEmpty(unit))
			{
				imageDimensionUnit = unitCodes.getValue(unit);
				if (StringDictionary2.isMinValue(imageDimensionUnit))
				{
					result = null;
					{
						return result;
					}
				}
			}
			ImageDimension dim2 = new ImageDimension();
			dim2.value = dimension;
			dim2.unit = imageDimensionUnit;
			result = dim2;
		}
		return result;
	}
}
