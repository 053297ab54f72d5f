/*
 * Describes drawing part of an image: an image attributes id, a destination rectangle, a source
 * rectangle and the unit of that source rectangle. Equality and the hash cover those four fields
 * and ignore the flags. The text form also shows flag bit 14 as the compressed flag and the flag
 * byte as the object id.
 */
package emf.plus.records;

import f.g.b.yf0.enums.GraphicsUnit;
import drawing.brush2.RectangleBase;
import drawing.brush2.RectangleRecord;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class DrawImageRecord extends ExtendedRecordBase
{
	/**
	 Id of the image attributes object.
	 */
	public long imageAttributesId;
	/**
	 Rectangle where the image should be drawn.
	 */
	public RectangleBase rectData;
	/**
	 The source rectangle specifying the portion of the image to draw.
	 */
	public RectangleRecord srcRect;
	/**
	 Unit of the source rectangle.
	 */
	public int srcUnit;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		DrawImageRecord other = (DrawImageRecord) obj;
		return (
			imageAttributesId == other.imageAttributesId &&
			ValueConverter.objectsEqual(rectData, other.rectData) &&
			ValueConverter.objectsEqual(srcRect, other.srcRect) &&
			srcUnit == other.srcUnit);
	}

	@Override
	public String toString()
	{
		// srcUnit is printed by name through the GraphicsUnit enum.
		return StringUtils.format(
			"{0}, Compressed: {1}, ObjectId: {2}, ImageAttributesId: {3}, RectData: {4}, SrcRect: {5}, SrcUnit: {6}",
			super.toString(),
			isCompressed(),
			getFlagByte(),
			imageAttributesId,
			rectData,
			srcRect,
			EnumFormatter.formatEnum(GraphicsUnit.class, srcUnit));
	}

	public DrawImageRecord(MetafileRecord context)
	{
		super(context);
	}

	public final boolean isCompressed()
	{
		return isFlagSet(14);
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		// The long id is cut to its low 32 bits. With id 2, both rectangles null and srcUnit 0,
		// each step multiplies by 397 and XORs in 0, giving 2*397*397*397 = 125141546.
		hashCode = (int) imageAttributesId;
		hashCode = (hashCode * 397) ^ ((rectData != null) ? rectData.hashCode() : 0);
		hashCode = (hashCode * 397) ^ ((srcRect != null) ? srcRect.hashCode() : 0);
		hashCode = (hashCode * 397) ^ srcUnit;
		return hashCode;
	}
}
