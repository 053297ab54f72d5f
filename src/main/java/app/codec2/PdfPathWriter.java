/*
 * Emits path drawing operators into a ContentStream as a visitor walks path segments, polyline
 * vertices and line ends. pendingMoveTo links the calls: a line end sets it, and the next point
 * written becomes a moveto instead of a lineto. Each operator is followed by CRLF.
 */
package app.codec2;

public final class PdfPathWriter extends ElementVisitor
{
	/**
	 * Starts false, so points written before the first visitLineEnd come out as lineto.
	 */
	public boolean pendingMoveTo;
	public ContentStream stream;

	public PdfPathWriter(ContentStream stream)
	{
		this.stream = stream;
	}

	@Override
	public void visitPath(CurveSegment2 segment) throws Exception
	{
		if (this.pendingMoveTo)
		{
			writeNumber(segment.start);
			stream.write("moveto");
			stream.write("\r\n");
			this.pendingMoveTo = false;
		}
		else
		{
			writeNumber(segment.start);
			stream.write("lineto");
			stream.write("\r\n");
		}

		long[] points = { segment.control1, segment.control2, segment.end };

		for (long point : points)
			writeNumber(point);

		stream.write("curveto");
		stream.write("\r\n");
	}

	@Override
	public void visitLine(PathBuilder line) throws Exception
	{
		if (line.closed)
		{
			stream.write("closepath");
			stream.write("\r\n");
		}
	}

	@Override
	public void visitVertex(Polyline vertex) throws Exception
	{
		if (vertex.points.count <= 0)
			return;

		for (int i = 0; i < vertex.points.count; i++)
		{
			// With a moveto pending, index 0 is written as moveto and the loop goes on with lineto
			// from index 1, so three points give moveto, lineto, lineto.
			if (this.pendingMoveTo)
			{
				writeNumber(vertex.points.get(0));
				stream.write("moveto");
				stream.write("\r\n");
				this.pendingMoveTo = false;
			}
			else
			{
				writeNumber(vertex.points.get(i));
				stream.write("lineto");
				stream.write("\r\n");
			}
		}
	}

	@Override
	public void visitLineEnd(PathBuilder line)
	{
		this.pendingMoveTo = true;
	}

	// the low 32 bits hold the first coordinate as float bits
	public void writeNumber(long number) throws Exception
	{
		this.stream.writeValue(NumberFormats.formatFloat9(Float.intBitsToFloat((int)number)));
		this.stream.writeValue(NumberFormats.formatFloat9(ChartElement.getY(number)));
	}
}
