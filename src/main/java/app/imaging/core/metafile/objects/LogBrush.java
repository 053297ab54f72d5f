package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;
import app.image.header.ColorRef;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Logical brush of an EMF brush record: style, colour and hatch.
 */
public class LogBrush extends CloneableNode
{
	public int style;

	public ColorRef color;

	public long hatch;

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
		LogBrush other = (LogBrush) obj;
		return this.style == other.style && ValueConverter.objectsEqual(this.color, other.color) && this.hatch == other.hatch;
	}

	@Override
	public int hashCode()
	{
		int result = this.style;
		result = (result * 397) ^ (this.color != null ? this.color.hashCode() : 0);
		return (result * 397) ^ (int) this.hatch;
	}

	@Override
	public String toString()
	{
		return StringUtils.format("Style: {0}, Color: {1}, Hatch: {2}", this.style, this.color, this.hatch);
	}
}
