/*
 * Pairs a text cursor with a float width; clone, copyValue and copyTo pass the cursor through
 * TextCursor.copyTo into the target's own cursor instead of sharing the reference.
 */
package app.chart2;

import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class LineStyle extends BaseValue
{
	public TextCursor style;
	public float width;

	@Override
	public Object clone()
	{
		LineStyle style = new LineStyle();
		// The default constructor gives the new instance a cursor, so copyTo has a target to fill.
		this.style.copyTo(style.style);
		style.width = this.width;
		return style;
	}

	@Override
	public boolean equals(Object value)
	{
		if (ValueConverter.referenceEquals(null, value))
			return false;
		if (ValueConverter.referenceEquals(this, value))
			return true;
		if (!(value instanceof LineStyle))
			return false;
		LineStyle obj = (LineStyle)value;
		// Widths must match exactly under float ==, with no tolerance.
		return (ValueConverter.objectsEqual(obj.style, this.style)) && (obj.width == this.width);
	}

	@Override
	public Object copyValue()
	{
		LineStyle obj = new LineStyle();
		this.style.copyTo(obj.style);
		obj.width = this.width;
		return obj;
	}

	public void copyTo(LineStyle bf)
	{
		this.style.copyTo(bf.style);
		bf.width = this.width;
	}

	public LineStyle()
	{
		this.style = new TextCursor();
	}
	public LineStyle(TextCursor fontInfo, float width) {
		this.style = new TextCursor();
		// The three fields are copied one by one, so the new style does not hold fontInfo itself.
		this.style.source = fontInfo.source;
		this.style.runIndex = fontInfo.runIndex;
		this.style.charOffset = fontInfo.charOffset;
		this.width = width;
	}
}
