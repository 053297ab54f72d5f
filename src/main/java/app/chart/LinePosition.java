/*
 * Pairs a line index and a column index with an optional Formattable position, and renders all
 * three as one string.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class LinePosition
{
	public int lineIndex = 0;
	public Formattable position;
	
	/**
	 * Neither constructor sets this, so it stays 0 until a caller assigns it.
	 */
	public int columnIndex = 0;

	public LinePosition(int lineIndex, Formattable position)
	{
		super();
		this.lineIndex = lineIndex;
		this.position = position;
	}

	public LinePosition(int lineIndex)
	{
		super();
		this.lineIndex = lineIndex;
	}

	@Override
	public String toString()
	{
		// Output reads lineIndex:columnIndex-position. position may be null, since the
		// one-argument constructor leaves it unset.
		StringBuilder sb = new StringBuilder();
		sb.append(lineIndex);
		sb.append(':');
		sb.append(columnIndex);
		sb.append('-');
		if (position != null)
			position.appendTo(sb, null);
		else
			sb.append("null");
		return ByteUtil.asString(sb);
	}
}
