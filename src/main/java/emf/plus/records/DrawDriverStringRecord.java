/*
 * Carries the data for drawing a string glyph by glyph: a brush id, option flags, glyph codes with
 * their positions, an optional transform and a text form of the glyphs. The class supplies only
 * value equality, a matching hash and a text dump over these public fields. Equality and the hash
 * both cover all eight fields, so any new field must go into both to keep equal records hashing
 * alike.
 */
package emf.plus.records;

import java.util.Arrays;

import app.chart2.ArrayUtil;
import f.g.b.yf0.enums.DriverStringOptions;
import drawing.brush2.FloatPoint;
import drawing.brush2.TransformMatrix;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;

public class DrawDriverStringRecord extends ExtendedRecordBase
{
	/**
	 Id of the brush used to draw the string.
	 */
	public int brushId;
	/**
	 Flags specifying options to use when drawing the glyphs of the string.
	 */
	public long driverStringOptionsFlags;
	/**
	 Number of glyphs
	 */
	public int glyphCount;
	/**
	 Positions of the glyphs in the string.
	 */
	public FloatPoint[] glyphPos;
	/**
	 An array of glyphs.
	 */
	public short[] glyphs;
	/**
	 Flag indicating absence or presence of the "TransformMatrix" object.
	 */
	public long matrixPresent;
	/**
	 * May be null; equality then goes through objectsEqual, and the hash counts a null matrix as
	 * 0.
	 */
	public TransformMatrix transformMatrix;
	public String glyphsString;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		DrawDriverStringRecord other = (DrawDriverStringRecord) obj;
		return (
			brushId == other.brushId &&
			driverStringOptionsFlags == other.driverStringOptionsFlags &&
			glyphCount == other.glyphCount &&
			ArrayUtil.arrayEquals(glyphPos, other.glyphPos) &&
			Arrays.equals(glyphs, other.glyphs) &&
			matrixPresent == other.matrixPresent &&
			ValueConverter.objectsEqual(transformMatrix, other.transformMatrix) &&
			StringUtils.equalsNullSafe(glyphsString, other.glyphsString));
	}

	@Override
	public int hashCode()
	{
		int hashCode;
		hashCode = brushId;
		// The long option flags are cut to their low 32 bits before mixing. Each step multiplies
		// the running hash by 397 and XORs in the next field.
		hashCode = (hashCode * 397) ^ (int) driverStringOptionsFlags;
		hashCode = (hashCode * 397) ^ glyphCount;
		// Array hashes come from the SystemArray wrappers, and a null array adds 0.
		hashCode = (hashCode * 397) ^ ((glyphPos != null) ? SystemArray.wrap(glyphPos).hashCode() : 0);
		hashCode = (hashCode * 397) ^ ((glyphs != null) ? SystemArray.wrap(glyphs).hashCode() : 0);
		hashCode = (hashCode * 397) ^ (int) matrixPresent;
		hashCode = (hashCode * 397) ^ ((transformMatrix != null) ? transformMatrix.hashCode() : 0);
		hashCode = (hashCode * 397) ^ ((glyphsString != null) ? glyphsString.hashCode() : 0);
		return hashCode;
	}

	@Override
	public String toString()
	{
		// Slot 1 is filled with the flag byte as the object id, slot 3 with the option flags named
		// through the DriverStringOptions enum, and slot 8 with flag bit 15 as the color flag.
		return StringUtils.format(
			"{0}, ObjectId: {1}, BrushId: {2}, DriverStringOptionsFlags: {3}, GlyphCount: {4}, GlyphPos: {5}, Glyphs: {6}, GlyphsString: {7}, IsColor: {8}, MatrixPresent: {9}, TransformMatrix: {10}",
			super.toString(),
			getFlagByte(),
			brushId,
			EnumFormatter.formatEnum(DriverStringOptions.class, driverStringOptionsFlags),
			glyphCount,
			glyphPos,
			glyphs,
			glyphsString,
			isFlagSet(15),
			matrixPresent,
			transformMatrix);
	}

	public DrawDriverStringRecord(MetafileRecord context)
	{
		super(context);
	}
}
