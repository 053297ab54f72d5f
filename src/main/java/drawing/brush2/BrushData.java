package drawing.brush2;

import app.chart2.ArrayUtil;
import app.encoding.TextBuilder;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.enums.BrushDataFlags;
import f.g.b.yf0.enums.WrapModeType;

/**
 * BrushData is a AbstractRecordData that specifies brush attributes. The BrushDataFlags enumeration specifies subsequent
 * fields contained in the OptionalData object.
 */
public class BrushData extends AbstractRecordData {
	/**
	 * A BrushDataFlags enumeration that specifies subsequent fields contained in the OptionalData object.
	 */
	public long brushDataFlags;

	/**
	 * A WrapModeType enumeration that specifies how the image, represented by the BoundaryData object, is tiled across
	 * the uncovered areas.
	 */
	public long wrapMode;

	/**
	 * An ArgbColor object that specifies which color is at the center of the brush. If not specified, the first color
	 * in the SurroundingColor array of argb colors will be used.
	 */
	public ArgbColor centerColor;

	/**
	 * A PointF object that specifies point within an object which represents the focus of a path gradient.
	 */
	public FloatPoint centerPoint;

	/**
	 * A 32-bit unsigned integer that specifies the number of valid elements in the SurroundingColor array. The
	 * SurroundingColor array is used only if the DirectUniformPath is the instance class of the BoundaryData object.
	 */
	public long surroundingColorCount;

	/**
	 * An BrushBase object that specifies the bounding polygon or image attribute for the brush. The interpretation of
	 * this is dependent on the value of BrushType in the BrushDataFlags field. If unspecified, no TransformBlendData
	 * object is defined for this brush, that is, an object referred to using that brush type uses a default
	 * implementation.
	 */
	public BrushBase boundaryData;

	/**
	 * An TransformBlendData object that specifies information about the brush. If unspecified, no TransformBlendData
	 * object is defined for this brush, that is, an object referred to using that brush type uses a default
	 * implementation.
	 */
	public TransformBlendData optionalData;

	/**
	 * An array of ArgbColor objects that specify the colors surrounding the center color. The length of this array is
	 * specified by the SurroundingColorCount field.
	 * <p>The SurroundingColor array is used only if the DirectUniformPath is the instance class of the BoundaryData object.</p>
	 * <p>If present, the SurroundingColors array MUST be interpreted using the following table.</p>
	 * <table class="table table-bordered table-striped">
	 * <thead><tr><th>Color Count</th><th>Description</th></tr></thead>
	 * <tbody>
	 * <tr><td>SurroundingColorCount = 0x00000000</td><td>The rectangle specified by the first point in the BoundaryPointData object
	 *  is filled with the color specified in the CenterColor field.</td></tr>
	 * <tr><td>SurroundingColorCount > 0x00000001</td><td>The rectangle is filled with the first color specified by the
	 * SurroundingColor array, and the center point specified by the first point in the BoundaryPointData object has the
	 * color specified by the CenterColor field.</td></tr>
	 * <tr><td>SurroundingColorCount = "number of points in boundary"</td><td>Each point in the polygonal region (BoundaryData object)
	 *  is assigned one color. If the SurroundingColorCount is the "number of points in boundary", each color specified by
	 *  the SurroundingColor array field is used for each boundary point specified by the BoundaryData object field.</td></tr>
	 * <tr><td>Wrong SurroundingColorCount</td><td>Color information is ignored.</td></tr>
	 * </tbody>
	 * </table>
	 */
	public ArgbColor[] surroundingColors;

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
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		BrushData b = (BrushData) obj;
		// Equality compares the raw surroundingColors array, not the filtered result of
		// getSurroundingColors.
		return !(brushDataFlags != b.brushDataFlags || wrapMode != b.wrapMode || !(ValueConverter.objectsEqual(centerColor, b.centerColor)) || !(ValueConverter.objectsEqual(centerPoint, b.centerPoint)) || surroundingColorCount != b.surroundingColorCount || !(ArrayUtil.arraysEqual(surroundingColors, b.surroundingColors)) || !(ValueConverter.objectsEqual(boundaryData, b.boundaryData)) || !(ValueConverter.objectsEqual(optionalData, b.optionalData)));
	}

	@Override
	public String toString()
	{
		TextBuilder sr = new TextBuilder(null);
		// Goes through getSurroundingColors, so a zero count prints an empty list.
		for (ArgbColor s : getSurroundingColors())
		{
			sr.appendString(StringUtils.concatStrings(s.toString(), ", "));
		}
		return StringUtils.format("BrushDataFlags: {0}, WrapMode: {1}, CenterColor: {2}, CenterPointF: {3}, SurroundingColorCount: {4}, SurroundingColor: [{5}], BoundaryData: {6}, OptionalData: {7}", EnumFormatter.formatEnum(BrushDataFlags.class, brushDataFlags), EnumFormatter.formatEnum(WrapModeType.class, wrapMode), centerColor, centerPoint, surroundingColorCount, sr, boundaryData, optionalData);
	}

	@Override
	public int size()
	{
		// The count is treated as unsigned. For example, 3 surrounding colors give 4 + 4 + 4 + 8 +
		// 4 + 12 = 36 before the boundary and optional data.
		int s = (int)(4/*BrushDataFlags*/ + 4/*WrapMode*/ + 4/*CenterColor*/ + 8/*CenterPointF*/ + 4/*SurroundingColorCount*/ + ((surroundingColorCount & 0xFFFFFFFFL) * 4 & 0xFFFFFFFFL));
		// Null boundary or optional data adds 0 bytes.
		if (boundaryData != null)
		{
			s +=  boundaryData.size();
		}
		if (optionalData != null)
		{
			s +=  optionalData.size();
		}
		return s;
	}

	/**
	 * A zero count returns an empty array even when surroundingColors is set. Otherwise the field
	 * itself is returned, and this method does not check it against the count.
	 */
	public final ArgbColor[] getSurroundingColors()
	{
		if (surroundingColorCount == 0)
		{
			return new ArgbColor[0];
		}
		return surroundingColors;
	}

	@Override
	public int hashCode()
	{
		// The long fields are truncated to int before mixing, so values that differ only in the
		// high bits collide.
		int hash = (int) brushDataFlags;
		hash = 397 * hash ^ (int) wrapMode;
		hash = 397 * hash ^ (centerColor != null ? centerColor.hashCode() : 0);
		hash = 397 * hash ^ (centerPoint != null ? centerPoint.hashCode() : 0);
		// The count is hashed separately from the array, so the same colors with a different count
		// usually hash differently.
		hash = 397 * hash ^ (int) surroundingColorCount;
		hash = 397 * hash ^ (surroundingColors != null ? SystemArray.wrap(surroundingColors).hashCode() : 0);
		hash = 397 * hash ^ (boundaryData != null ? boundaryData.hashCode() : 0);
		hash = 397 * hash ^ (optionalData != null ? optionalData.hashCode() : 0);
		return hash;
	}
}
