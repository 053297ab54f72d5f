/*
 * Holds a path record made of points, per-point type values, flags and alignment padding.
 * toPathData turns the record into a GraphicsPath. size computes the byte length and, as a side
 * effect, rewrites alignmentPadding. Because equals and hashCode both read alignmentPadding,
 * calling size can change how this object compares and hashes.
 */
package metafile.emfplus.records;

import app.drawing3.FloatPoint;
import app.encoding.TextBuilder;
import app.graphics.brush.GraphicsPath;
import app.graphics.enums.DrawingFlags;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public final class EmfPlusPath extends Versioned
{
	public long pointCount;

	public short flags;

	/// <summary>
	/// The pathPoints field is an array of PathPointF objects or PathPoint objects.
	/// </summary>
	public AbstractData[] pathPoints;

	public AbstractData[] pathPointTypes;

	public byte[] alignmentPadding;

	public short reserved;

	public final GraphicsPath toPathData()
	{
		// Each entry of pathPointTypes must be a PackedData, since the loop below casts every
		// entry and keeps only the low byte of its data.
		byte[] pathData = new byte[pathPointTypes.length];
		FloatPoint[] points = (FloatPoint[]) SystemArray.getUnderlying(
			SystemArray.createInstance(ObjectConverter.typeOf(FloatPoint.class), pathPoints.length));
		for (int i = 0; i < pathPointTypes.length; i++)
		{
			pathData[i] = (byte) ((PackedData) pathPointTypes[i]).data;
		}
		for (int i = 0; i < pathPoints.length; i++)
		{
			// createObject turns a stored point into a FloatPoint, and copyTo writes it into the
			// preallocated slot at the same index.
			pathPoints[i].createObject().copyTo(points[i]);
		}
		GraphicsPath path = new GraphicsPath(points, pathData);
		// The fill mode is 1 when isBitSet reports bit 13 of flags as set, and 0 otherwise.
		path.setFillMode(ArrayUtil.isBitSet(flags, 13) ? 1 : 0);
		return path;
	}

	@Override public boolean equals(Object other)
	{
		if (ValueConverter.referenceEquals(null, other))
		{
			return false;
		}
		if (ValueConverter.referenceEquals(this, other))
		{
			return true;
		}
		// The class is final, so this instance test matches only EmfPlusPath objects. The
		// comparison also includes the version inherited from Versioned.
		if (ObjectConverter.isInstanceOfType(other, EmfPlusPath.class))
		{
			EmfPlusPath meta = (EmfPlusPath) other;
			return ValueConverter.objectsEqual(this.version, meta.version) && this.pointCount == meta.pointCount &&
				this.flags == meta.flags && app.chart2.ArrayUtil.arrayEquals(this.pathPoints, meta.pathPoints) &&
				app.chart2.ArrayUtil.arrayEquals(this.pathPointTypes, meta.pathPointTypes) &&
				app.chart2.ArrayUtil.byteArrayEquals(this.alignmentPadding, meta.alignmentPadding) && this.reserved == meta.reserved;
		}
		else
		{
			return false;
		}
	}

	@Override public String toString()
	{
		TextBuilder pathPointsStr = new TextBuilder(null);
		if (this.pathPoints != null)
		{
			for (AbstractData point : this.pathPoints)
			{
				StringUtils.appendFormat(pathPointsStr, null, "{0},", point);
			}
		}
		TextBuilder pathPointTypesStr = new TextBuilder(null);
		if (this.pathPointTypes != null)
		{
			for (AbstractData pathPointType : this.pathPointTypes)
			{
				StringUtils.appendFormat(pathPointTypesStr, null, "{0},", pathPointType.toString());
			}
		}
		return StringUtils.format(
			"{0}, PathPointCount: {1}, PathPointFlags: {2}, " +
				"PathPoints: [{3}], PathPointTypes: [{4}], AlignmentPadding: {5}, Reserved: {6}",
			super.toString(), this.pointCount, EnumFormatter.formatEnum(DrawingFlags.class, this.flags),
			pathPointsStr, pathPointTypesStr, this.alignmentPadding, this.reserved);
	}

	@Override public int size()
	{
		// The fixed header adds up to 12 bytes.
		int size = 4 + 4 + 2 + 2;

		// The mask reads pointCount as an unsigned 32-bit value. A positive count requires
		// pathPoints to be non-null.
		if ((this.pointCount & 0xffffffffL) > 0 && this.pathPoints.length > 0)
		{
			// The type of the first point decides the width for all points: 4 bytes each for
			// ShortPoint and 8 bytes for anything else.
			size += ObjectConverter.isInstanceOfType(this.pathPoints[0], ShortPoint.class) ? this.pathPoints.length * 4 : this.pathPoints.length * 8;
		}

		if (this.pathPointTypes != null && this.pathPointTypes.length > 0)
		{
			// PackedData types take 1 byte each and PathPointFlags take 2. Any other type adds
			// nothing.
			if (ObjectConverter.isInstanceOfType(this.pathPointTypes[0], PackedData.class))
			{
				size += this.pathPointTypes.length;
			}
			else if (ObjectConverter.isInstanceOfType(this.pathPointTypes[0], PathPointFlags.class))
			{
				size += this.pathPointTypes.length * 2;
			}
		}

		// The total is padded up to a multiple of 4. For example, 3 ShortPoints with PackedData
		// types give 12 + 12 + 3 = 27, so mod is 3 and 1 padding byte makes 28. An already aligned
		// size leaves alignmentPadding unchanged.
		int mod = size % 4;
		if (mod != 0)
		{
			this.alignmentPadding = new byte[4 - mod];
			if (this.alignmentPadding != null)
			{
				size += this.alignmentPadding.length;
			}
		}
		return size;
	}

	@Override public int hashCode()
	{
		int hashCode = super.hashCode();
		hashCode = 397 * hashCode ^ (int) this.pointCount;
		hashCode = 397 * hashCode ^ this.flags;
		hashCode = 397 * hashCode ^ (this.pathPoints != null ? SystemArray.wrap(this.pathPoints).hashCode() : 0);
		hashCode = 397 * hashCode ^ (this.pathPointTypes != null ? SystemArray.wrap(this.pathPointTypes).hashCode() : 0);
		hashCode = 397 * hashCode ^ (this.alignmentPadding != null ? SystemArray.wrap(this.alignmentPadding).hashCode() : 0);
		hashCode = 397 * hashCode ^ ValueConverter.packShortPair(this.reserved);
		return hashCode;
	}
}
