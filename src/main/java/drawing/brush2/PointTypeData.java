package drawing.brush2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class PointTypeData extends AbstractRecord
{
	public int rawValue;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
			return false;
		if (ValueConverter.referenceEquals(this, obj))
			return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
			return false;
		return rawValue == ((PointTypeData)obj).rawValue;
	}

	@Override
	public int hashCode()
	{
		return rawValue;
	}

	@Override
	public String toString()
	{
		// Only bits 8 to 15 feed the point-type record, so rawValue 0x1305 gives 0x13: type 3 and
		// flags 1.
		int value = rawValue >> 8 & 0xff;
		TypedDataRecord data = new TypedDataRecord();
		// the low nibble of the second byte is the point type, the high nibble the flags
		int flags = value >> 4 & 0xf;
		int packed = data.data = (byte) (data.type = value & 0xf) & 0xff | (data.data &= 0xf0);
		data.flags = flags;
		data.data = (byte) (flags << 4) & 0xff | (data.data = packed & 0xf);
		// Bit 0 is the Bezier flag and bits 2 to 7 are the run count, so 0x1305 prints true and 1.
		return StringUtils.format("Data: {0}, Bezier: {1}, RunCount: {2}, PointType: {3}", rawValue, (rawValue & 1) == 1,
								(byte) ((rawValue & 0xfc) >> 2), data);
	}
}
