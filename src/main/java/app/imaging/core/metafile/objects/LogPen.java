package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;
import app.image.header.ColorRef;
import app.image.header.IntSize;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Logical pen of an EMF pen record: style, width (as a size) and colour.
 */
public class LogPen extends CloneableNode
{
	public long style;

	public IntSize size;

	public ColorRef color;

	@Override
	public boolean equals(Object obj)
	{
		if (ValueConverter.referenceEquals(null, obj)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		} else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
			return false;
		}
		LogPen other = (LogPen) obj;
		return this.style == other.style && ValueConverter.objectsEqual(this.size, other.size) && ValueConverter.objectsEqual(this.color, other.color);
	}

	@Override
	public int hashCode()
	{
		int result = (int) this.style;
		result = (result * 397) ^ (this.size != null ? this.size.hashCode() : 0);
		return (result * 397) ^ (this.color != null ? this.color.hashCode() : 0);
	}

	@Override
	public String toString()
	{
		return StringUtils.format("Style: {0}, Size: {1}, Color: {2}", this.style, this.size, this.color);
	}
}
