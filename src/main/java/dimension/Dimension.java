/*
 * Pairs a float value with an integer unit code. Instances are equal when both fields match.
 * Printing gives the value followed by the unit name from the CssUnit handler, formatted with
 * en-US rules.
 */
package dimension;

import app.cache.codec.CodecRegistry;
import app.css.value.CssUnit;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;

public class Dimension 
{
    /**
     * A fixed culture keeps the decimal separator the same whatever the system locale is.
     */
    public static final CultureInfo DEFAULT_LOCALE = new CultureInfo("en-US");
	public float value;
	public int scale;
	public Dimension(float value, int scale)
	{
		this.value = value;
		this.scale = scale;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		Dimension dimension = ObjectConverter.castOrNull(obj, Dimension.class);
		if (ValueConverter.referenceEquals(null, dimension))
		{
			return false;
		}
		return equalsInternal(dimension);
	}
	private boolean equalsInternal(Dimension other)
	{
		// Scale is compared through objectsEqual and value through floatEquals, matching the two
		// fields hashCode mixes.
		return !ValueConverter.referenceEquals(null, other) && (ValueConverter.referenceEquals(this, other) || (ValueConverter.objectsEqual(other.scale, scale) && ValueConverter.floatEquals(other.value, value)));
	}
	@Override
	public int hashCode()
	{
		// For example, scale 2 gives 794, which is XORed with the float's hash.
		return (scale * 397) ^ ValueConverter.hashFloat(value);
	}
	@Override
	public String toString()
	{
		return StringUtils.formatWithProvider(DEFAULT_LOCALE, "{0}{1}", value, CodecRegistry.getHandler(ObjectConverter.typeOf(CssUnit.class)).getName(scale));
	}
}
