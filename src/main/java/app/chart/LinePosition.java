package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class LinePosition
{
	public int lineIndex = 0;
	public Formattable position;
	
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
		// Output reads lineIndex:columnIndex-position. position must be set first, since the
		// one-argument constructor leaves it null.
		StringBuilder sb = new StringBuilder();
		sb.append(lineIndex);
		sb.append(':');
		sb.append(columnIndex);
		sb.append('-');
		position.appendTo(sb, null);
		return ByteUtil.asString(sb);
	}
}
