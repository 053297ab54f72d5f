package emf.plus.records;

import drawing.brush2.MetafileHeaderData;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class HeaderRecord extends FlagsRecordBase
{
	/**
	 EMF+ flags of the metafile.
	 */
	public long emfPlusFlags;
	/**
	 The horizontal resolution, in pixels per logical inch, of the
	 reference device.
	 */
	public int logicalDpiX;
	/**
	 The vertical resolution, in pixels per logical inch, of the
	 reference device.
	 */
	public int logicalDpiY;
	/**
	 * Holds the signature checked for IsValid; a null version makes the header show as invalid.
	 */
	public MetafileHeaderData version;

	public HeaderRecord()
	{
		type = 16385;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		HeaderRecord other = (HeaderRecord) obj;
		return (
			emfPlusFlags == other.emfPlusFlags &&
			logicalDpiX == other.logicalDpiX &&
			logicalDpiY == other.logicalDpiY &&
			ValueConverter.objectsEqual(version, other.version));
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		// Only the low 32 bits of the EMF+ flags enter the hash.
		hashCode = (int) emfPlusFlags;
		hashCode = (hashCode * 397) ^ logicalDpiX;
		hashCode = (hashCode * 397) ^ logicalDpiY;
		hashCode = (hashCode * 397) ^ ((version != null) ? version.hashCode() : 0);
		return hashCode;
	}

	@Override
	public String toString()
	{
		// IsValid is computed for display only; size 28 with dataSize 16 leaves a 12-byte record
		// header.
		return StringUtils.format(
			"[{0}, DualMode: {1}, VideoDisplay: {2}, EmfPlusFlags: {3}, LogicalDpiX: {4}, LogicalDpiY: {5}, Version: {6}, IsValid: {7}]",
			super.toString(),
			// dual mode is bit 0 of the flags field
			isFlagSet(0),
			// video display is bit 0 of the EMF+ flags
			(emfPlusFlags & 0xFFFFFFFFL & 1L & 0xFFFFFFFFL) > 0L,
			emfPlusFlags,
			logicalDpiX,
			logicalDpiY,
			version,
			// a valid header has the header type, fixed sizes and the expected signature
			type == 16385 &&
			size == 28 &&
			dataSize == 16 &&
			version != null &&
			version.signature == 900097);
	}

	public HeaderRecord(MetafileRecord context)
	{
		super(context);
	}
}
