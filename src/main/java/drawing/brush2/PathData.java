package drawing.brush2;

import app.chart2.ArrayUtil;
import app.drawing3.FloatPoint;
import app.encoding.TextBuilder;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.enums.ShortCode;

/**
 * <p>A PathData object specifies a path.</p>
 */
public final class PathData extends VersionData {
	/**
	 * 32-bit signed integer that defines the number of points in the path.
	 */
	public long pathPointCount;

	/**
	 * An array of PathPointType objects that define the path point types.
	 */
	public AbstractRecord[] pathPointTypes;

	/**
	 * A flags field that specifies information about the Path Data fields.
	 */
	public short pathPointFlags;

	/**
	 * An array of PointShort objects that define a path.
	 */
	public AbstractRecord[] pathPoints;

	/**
	 * This field is optional, and it MUST be added to enable 32 bit alignment. If present, its length MUST be a multiple
	 * of 4 and make the structure 32 bit aligned. If present, its contents are undefined and MUST be ignored.
	 */
	public byte[] alignmentPadding;

	public short reserved;

	/**
	 * Builds a GraphicsPath with one type byte per entry of pathPointTypes and one float point per
	 * entry of pathPoints.
	 */
	public final GraphicsPath toRecord() {
		byte[]
			pathTypes = new byte[pathPointTypes.length];
		FloatPoint
			[]pathPoints = (FloatPoint[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), this.pathPoints.length));
		for (int i = 0; i < pathTypes.length; i++) {
			// Every entry in pathPointTypes must be a TypedDataRecord here, or the cast throws;
			// only the low byte of its data is kept.
			pathTypes[i] = (byte)((TypedDataRecord) pathPointTypes[i]).data;
		}
		for (int i = 0; i < pathPoints.length; i++) {
			// PointShort coordinates widen to float through createInstance, so 16-bit points come
			// out as whole-number floats.
			this.pathPoints[i].createInstance().copyTo(pathPoints[i]);
		}
		GraphicsPath
			path = new GraphicsPath(pathPoints, pathTypes);
		// fill mode taken from the path point flags
		path.setFillMode(ArrayUtil.testBit(this.pathPointFlags, 13) ? 1 : 0);
		return path;
	}

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(ObjectConverter.isInstanceOfType(obj, PathData.class))) return false;
		PathData p = (PathData) obj;
		return !(!(ValueConverter.objectsEqual(version, p.version)) || pathPointCount != p.pathPointCount || pathPointFlags != p.pathPointFlags || !(ArrayUtil.arraysEqual(pathPoints, p.pathPoints)) || !(ArrayUtil.arraysEqual(pathPointTypes, p.pathPointTypes)) || !(ArrayUtil.byteArraysEqual(alignmentPadding, p.alignmentPadding)) || reserved != p.reserved);
	}

	@Override
	public String toString() {
		TextBuilder rs = new TextBuilder(null);
		if (pathPoints != null)
		{
			for (AbstractRecord r : pathPoints) { StringUtils.formatInto(rs, null, "{0},", r); }
		}
		TextBuilder rd = new TextBuilder(null);
		if (pathPointTypes != null)
		{
			for (AbstractRecord r : pathPointTypes)
			{
				StringUtils.formatInto(rd, null, "{0},", r.toString());
			}
		}
		return StringUtils.format("{0}, PathPointCount: {1}, PathPointFlags: {2}, PathPoints: [{3}], PathPointTypes: [{4}], AlignmentPadding: {5}, Reserved: {6}", super.toString(), pathPointCount, EnumFormatter.formatEnum(ShortCode.class, pathPointFlags), rs, rd, alignmentPadding, reserved);
	}

	/**
	 * Counts the serialized bytes and, as a side effect, replaces alignmentPadding, which equals
	 * and hashCode both read.
	 */
	@Override
	public int size()
	{
		int s = 12; // fixed-size fields
		// The count is tested as unsigned, so any nonzero count needs pathPoints to be non-null.
		if ((pathPointCount & 0xFFFFFFFFL) > 0 && pathPoints.length > 0)
		{
			// PointShort entries take 4 bytes each; any other point type takes 8.
			s += ObjectConverter.isInstanceOfType(pathPoints[0], PointShort.class) ? pathPoints.length * 4 : pathPoints.length * 8;
		}
		// TypedDataRecord types take 1 byte each and PointTypeData types take 2; any other type
		// adds nothing.
		if (pathPointTypes != null && pathPointTypes.length > 0)
		{
			if (ObjectConverter.isInstanceOfType(pathPointTypes[0], TypedDataRecord.class))
			{
				s += pathPointTypes.length;
			}
			else if (ObjectConverter.isInstanceOfType(pathPointTypes[0], PointTypeData.class))
			{
				s += pathPointTypes.length * 2;
			}
		}
		// Pads the total up to a multiple of 4. For example, 12 + 3 points * 4 + 3 types = 27, so
		// 1 padding byte gives 28.
		if (s % 4 != 0)
		{
			alignmentPadding = new byte[4 - s % 4];
			if (alignmentPadding != null)
			{
				s += alignmentPadding.length;
			}
		}
		return s;
	}

	@Override
	public int hashCode()
	{
		int
			hash = super.hashCode();
		hash = 397 * hash ^ (int) pathPointCount;
		hash = 397 * hash ^ (int) pathPointFlags;
		hash = 397 * hash ^ (pathPoints != null ? SystemArray.wrap(pathPoints).hashCode() : 0);
		hash = 397 * hash ^ (pathPointTypes != null ? SystemArray.wrap(pathPointTypes).hashCode() : 0);
		hash = 397 * hash ^ (alignmentPadding != null ? SystemArray.wrap(alignmentPadding).hashCode() : 0);
		hash = 397 * hash ^ ValueConverter.packShortPair(reserved);
		return hash;
	}
}
