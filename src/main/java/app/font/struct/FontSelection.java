/*
 * Groups a VersionInfo signature with an array of bounding boxes, giving value equality over both
 * and a way to merge every box into one Brush region. equals compares the signature with
 * ValueConverter.objectsEqual and the boxes with app.chart2.ArrayUtil.equalsArray, and hashCode
 * mixes the same two fields.
 */
package app.font.struct;

import app.drawing3.Brush;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.BoundingBox;

public class FontSelection extends RecordObject
{
	public VersionInfo signature;
	public BoundingBox[] outlines;

	@Override
	public boolean equals(Object other)
	{
		if (ValueConverter.referenceEquals(null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ValueConverter.getObjectType(other) != ValueConverter.getObjectType(this))
			return false;
		FontSelection otherFontSelection = (FontSelection) other;
		return ValueConverter.objectsEqual(signature, otherFontSelection.signature) &&
			app.chart2.ArrayUtil.equalsArray(outlines, otherFontSelection.outlines);
	}

	@Override
	public int hashCode()
	{
		int num = (signature != null ? signature.hashCode() : 0) * 397;
		if (outlines != null)
		{
			Object sysArray = SystemArray.wrap(outlines);
			return num ^ sysArray.hashCode();
		}
		return num;
	}

	public final Brush buildVector()
	{
		// Starts from an empty region, so the result stays empty when outlines is null or has no
		// entries; each box is then converted to a rectangle and unioned in array order.
		Brush vectorImage = new Brush();
		vectorImage.makeEmpty();
		if (outlines != null) {
			for (BoundingBox outline : outlines) {
				vectorImage.union(outline.toRectangle());
			}
		}
		return vectorImage;
	}
}
