/*
 * Holds a metafile header: bounds and frame boxes, a signature, a version, the byte size, record
 * and handle counts, a reserved value, the description length and offset, a palette entry count,
 * and the device size in pixels and in millimeters. The constructor fills every box and point with
 * a new instance and sets version to 0x10000. getEntireBounds normalizes the frame and converts it
 * to device units through scale. equals, hashCode and toString cover all thirteen fields.
 */
package app.font.struct;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointS;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import gdi.constants2.MetafileSignature;

public class MetafileHeader extends RecordObject
{
	public BoundingBox bounds;

	public BoundingBox frame;

	public int recordSignature;

	public long version;

	public long bytes;

	public long recordCount;

	public int handleCount;

	public int reserved;

	public long descriptionLength;

	public long descriptionOffset;

	public long palEntryCount;

	public PointS deviceSize;

	public PointS millimeterSize;

	public MetafileHeader()
	{
		bounds = new BoundingBox();
		frame = new BoundingBox();
		// The signature starts as whatever ObjectConverter supplies as the default for int.
		recordSignature = (Integer) ObjectConverter.defaultValue(int.class);
		version = 0x10000;
		deviceSize = new PointS();
		millimeterSize = new PointS();
	}

	@Override public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		MetafileHeader other = (MetafileHeader) obj;
		return ValueConverter.objectsEqual(bounds, other.bounds) && ValueConverter.objectsEqual(frame, other.frame) && recordSignature == other.recordSignature && version == other.version && bytes == other.bytes && recordCount == other.recordCount && handleCount == other.handleCount && reserved == other.reserved && descriptionLength == other.descriptionLength && descriptionOffset == other.descriptionOffset && palEntryCount == other.palEntryCount && ValueConverter.objectsEqual(deviceSize, other.deviceSize) && ValueConverter.objectsEqual(millimeterSize, other.millimeterSize);
	}

	public final IntRectangle getEntireBounds()
	{
		IntRectangle reference = frame.toRectangle().copy();

		// Rebuilds the frame from the min and max of its edges, so a frame stored with reversed
		// edges still yields a non-negative width and height. For example, x 10 and right 2 become
		// left 2 and right 10.
		var rectangle = IntRectangle.FromEdges(ValueConverter.minInt(reference.x, reference.getRight()), ValueConverter.minInt(reference.y, reference.getBottom()), ValueConverter.maxInt(reference.x, reference.getRight()), ValueConverter.maxInt(reference.y, reference.getBottom())).copy();

		// The vertical values use the y components of both sizes and the horizontal values use the
		// x components. Width and height are scaled the same way as the origin, then each gets 1
		// added before ofRounded produces the integer rectangle.
		float top = scale((int) deviceSize.y, (int) millimeterSize.y, rectangle.y);
		float left = scale((int) deviceSize.x, (int) millimeterSize.x, rectangle.x);
		float bottom = scale((int) deviceSize.y, (int) millimeterSize.y, rectangle.height);
		float right = scale((int) deviceSize.x, (int) millimeterSize.x, rectangle.width);
		return app.drawing3.IntRectangle.ofRounded(new RectangleF(left, top, right + 1, bottom + 1));
	}

	/**
	 * Multiplies the logical value by device pixels per millimeter and divides by 100, so a
	 * logical value counts as hundredths of a millimeter. For example, device 1920, millimeters
	 * 480 and logical 2540 give 1920*2540/48000 = 101.6. A zero millimeter count yields an
	 * infinite or NaN float rather than an exception.
	 */
	public static float scale(int device, int millimeters, int logical)
	{
		return (float) device * (float) logical / (100.0F * (float) millimeters);
	}

	@Override public int hashCode()
	{
		// Uses int arithmetic that wraps. The long fields are cast to int, so only their low 32
		// bits affect the hash.
		int hashCode = (bounds != null ? bounds.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (frame != null ? frame.hashCode() : 0);
		hashCode = (hashCode * 397) ^ recordSignature;
		hashCode = (hashCode * 397) ^ (int) version;
		hashCode = (hashCode * 397) ^ (int) bytes;
		hashCode = (hashCode * 397) ^ (int) recordCount;
		ValueConverter.hashShort((short) handleCount);
		ValueConverter.hashShort((short) reserved);
		hashCode = (hashCode * 397) ^ handleCount;
		hashCode = (hashCode * 397) ^ reserved;
		hashCode = (hashCode * 397) ^ (int) descriptionLength;
		hashCode = (hashCode * 397) ^ (int) descriptionOffset;
		hashCode = (hashCode * 397) ^ (int) palEntryCount;
		hashCode = (hashCode * 397) ^ (deviceSize != null ? deviceSize.hashCode() : 0);
		hashCode = (hashCode * 397) ^ (millimeterSize != null ? millimeterSize.hashCode() : 0);
		return hashCode;
	}

	@Override public String toString()
	{
		// The signature is printed by enum name through EnumFormatter; every other field uses its
		// own string form.
		return StringUtils.format("[Bonds: {0}, Frame: {1}, RecordSignature: {2}, Version: {3}, Bytes: {4}, Records: {5}, Handles: {6}, Reserved: {7}, NDesription: {8}, OffDescription: {9}, NPalEntries: {10}, Device: {11}, Millimeters: {12}]", bounds, frame, EnumFormatter.formatEnum(MetafileSignature.class, recordSignature), version, bytes, recordCount, handleCount, reserved, descriptionLength, descriptionOffset, palEntryCount, deviceSize, millimeterSize);
	}
}
