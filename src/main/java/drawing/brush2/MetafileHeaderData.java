/*
 * Holds the metafile signature and graphics version that pack into one 32-bit value; setValue
 * unpacks and checks such a value, and the field defaults already form a valid header without
 * calling it.
 */
package drawing.brush2;

import app.text.EnumFormatter;
import app.text.StringUtils;
import f.g.b.yf0.enums.GraphicsVersion;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class MetafileHeaderData extends ObjectRecord
{
	public int signature = 900097;
	public int version = 2;

	public void setValue(Object value)
	{
		ObjectConverter.requireNotNull(value);

		// value must be an Integer; the cast unboxes it, and any other type throws
		// ClassCastException.
		int num = (int) value;
		// upper 20 bits hold the metafile signature, lower 12 bits the graphics version
		int signatureValue = (int) (((num) & 0xFFFFF000L & 0xFFFFFFFFL) >> 12);
		// The long masks keep the shift unsigned, so a num with its top bit set still yields a
		// positive 20-bit value rather than a sign-extended negative one.
		if (signatureValue != 900097)
			throw new ArgumentOutOfRangeException("value");

		// Fields change only after the check passes, so a rejected value leaves the header as it
		// was; for example (900097 << 12) | 2 sets version 2.
		signature = signatureValue;
		version = num & 0xFFF;
	}

	@Override
	public boolean equals(Object value)
	{
		if (ValueConverter.referenceEquals(null, value))
		{
			return false;
		}

		if (ValueConverter.referenceEquals(this, value))
		{
			return true;
		}

		if (ObjectConverter.isInstanceOfType(value, MetafileHeaderData.class))
		{
			MetafileHeaderData target = (MetafileHeaderData) value;
			return ((this.version == target.version) && (this.signature == target.signature));
		}

		return false;
	}

	@Override
	public int size()
	{
		// 4, the size of the single packed 32-bit value that setValue takes apart.
		return 4;
	}

	@Override
	public int hashCode()
	{
		return ((this.version * 397) ^ this.signature);
	}

	@Override
	public String toString()
	{
		return StringUtils.format("GraphicsVersion: {0}, MetafileSignature: {1:X5}", EnumFormatter.formatEnum(GraphicsVersion.class, version), signature);
	}
}
