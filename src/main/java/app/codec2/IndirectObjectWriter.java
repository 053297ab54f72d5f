package app.codec2;

public final class IndirectObjectWriter extends PdfWriter implements Session
{
	public IndirectObjectWriter(ByteStream2 stream, RangeTable rangeTable)
	{
		super(stream);
		this.xrefTable = rangeTable;
	}
	@Override
	public void process(PdfObject obj)
		 throws Exception
	{
		// The offset is taken before the header is written, so the xref entry points at "N 0 obj".
		XrefEntry xEntry = new XrefEntry(1, (int)this.sink.getLength(), 0);
		this.xrefTable.ranges.put(obj.objectNumber, xEntry);
		// A line break ends the header, so a body that starts with a number (a count object) stays a token of
		// its own
		this.writeFormatted("{0} 0 obj\r\n", NumberFormats.toDecimalString(obj.objectNumber));
	}
	@Override
	public void finish()
		 throws Exception
	{
		this.writeLine("\r\n");
		this.writeLine("endobj");
		this.writeLine("\r\n");
	}
	@Override
	public void setListener(Listener completionListener)
	{
		// Always leaves listener null, whatever is passed in.
		this.listener = null;
	}
	public RangeTable xrefTable;
	@Override
	public PdfWriter getResult()
	{
		return this;
	}
}
