package drawing.brush2;

import app.wmf.math.ValueConverter;

public class LineStyleData extends OptionalData {
	/**
	 * A 32-bit floating-point number in units defined by the PageUnit object. This field specifies the distance into
	 * the DashedLineData pattern to start the dash.
	 */
	public float dashOffset;

	/**
	 * A 32-bit integer that specifies whether to scale the line style, if the width transform is scaled, by concatenating
	 * with the world transform or whether to scale the line style by concatenating with the page transform. If this value
	 * is set to 0x00000000, the page transform is concatenated with the line style transform. If this value is set to
	 * 0x00000001, the world transform is concatenated with the line style transform.
	 */
	public boolean scaleEnabled;

	/**
	 * Floats are compared with floatEquals, and hashCode uses hashFloat, so the two stay
	 * consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		LineStyleData d = (LineStyleData) obj;
		return ValueConverter.floatEquals(dashOffset, d.dashOffset) && ValueConverter.booleanEquals(scaleEnabled, d.scaleEnabled);
	}

	@Override
	public int size()
	{
		// The dash offset and the scale setting each take 4 bytes; the boolean is counted as a
		// 32-bit value.
		return 4 + 4;
	}

	@Override
	public int hashCode()
	{
		int hash = ValueConverter.hashFloat(dashOffset);
		// The boolean hashes as 1 or 0.
		hash = 397 * hash ^ (scaleEnabled ? 1 : 0);
		return hash;
	}
}
