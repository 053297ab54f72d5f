/*
 * Builds a drawable line cap from a stored cap record: capType 1 reads capData as a
 * ParagraphFormat and yields a RectangleShape, and any other type reads it as a CustomLineCapData2
 * and yields a CompoundPath from up to two optional paths. Equality, hashing and size all cover
 * capType and capData.
 */
package metafile.emfplus.records;

import app.graphics.brush.CompoundPath;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.RectangleShape;
import app.graphics.enums.CustomLineCapType;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class CustomLineCapData extends Versioned
{
	public int capType;
	
	public NullData capData;
	
	public final CompoundPath createCap()
	{
		// Any capType other than 1 falls through to the path-based branch, so capData must be of
		// the class matching its type or the cast fails.
		if (this.capType == 1)
		{
			ParagraphFormat paragraphFormat = (ParagraphFormat)this.capData;
			RectangleShape rectangleShape = new RectangleShape(paragraphFormat.leftMargin, paragraphFormat.rightMargin, paragraphFormat.keepTogether);
			rectangleShape.setOffset(paragraphFormat.firstIndent);
			rectangleShape.originX = (int)paragraphFormat.firstLength;
			rectangleShape.originY = (int)paragraphFormat.secondLength;
			rectangleShape.kind = paragraphFormat.tabCount;
			rectangleShape.scale = paragraphFormat.trailingMargin;
			return rectangleShape;
		}
		CustomLineCapData2 customLineCapData = (CustomLineCapData2)this.capData;
		// Flag bit 0x1 selects the path from fill.payload and bit 0x2 the path from
		// transform.content; a cleared bit passes null, e.g. flags 2 gives only the second path.
		GraphicsPath graphicsPath = ((customLineCapData.customLineCapDataFlags & 1L) > 0L) ? customLineCapData.optionalData.fill.payload.toPathData() : null;
		GraphicsPath graphicsPath2 = ((customLineCapData.customLineCapDataFlags & 2L) > 0L) ? customLineCapData.optionalData.transform.content.toPathData() : null;
		CompoundPath compoundPath = new CompoundPath(graphicsPath, graphicsPath2, 0, 0f);
		// The remaining cap fields are copied onto the result, with the start and end cap values
		// truncated to int origins.
		compoundPath.style = (int)customLineCapData.baseCap;
		compoundPath.width = customLineCapData.baseInset;
		compoundPath.originX = (int)customLineCapData.strokeStartCap;
		compoundPath.originY = (int)customLineCapData.strokeEndCap;
		compoundPath.kind = customLineCapData.strokeJoin;
		compoundPath.scale = customLineCapData.widthScale;
		return compoundPath;
	}

	/** {@inheritDoc} */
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
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
		{
			return false;
		}
		CustomLineCapData customLineCapData = (CustomLineCapData)obj;
		return this.capType == customLineCapData.capType && ValueConverter.objectsEqual(this.capData, customLineCapData.capData);
	}

	/** {@inheritDoc} */
	@Override
	public int size()
	{
		// Adds 8 bytes to the size of capData, which must be non-null here.
		return this.capData.size() + 8;
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() 
	{
		int num = this.capType;
		int hashCode = num * 397;
		NullData nullData = this.capData;
		return hashCode ^ ((nullData != null) ? nullData.hashCode() : 0);
	}

	/** {@inheritDoc} */
	@Override
	public String toString() 
	{
		return StringUtils.format("{0}, Type: {1}, CustomLineCapData: {2}", super.toString(), EnumFormatter.formatEnum(CustomLineCapType.class, this.capType), this.capData);
	}
}
