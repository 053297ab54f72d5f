/*
 * Font stream reported under /FontFile2 that also writes a separate integer object holding the
 * stream buffer's length and points /Length1 at it.
 */
package pdf.cidfont;

import app.pdf.filter.IntegerOperand;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class TrueTypeFontFile extends FontFileStream
{
	public IntegerOperand fontStream;
	
	@Override
	public void write(PdfObjectWriter writer)
	{
		// fontStream must exist before writeExtra, which dereferences it. write creates it from
		// the current buffer length, writes the stream, then writes the length object.
		fontStream = new IntegerOperand(document);
		fontStream.value = (int)buffer.getLength();
		
		super.write(writer);
		fontStream.write(writer);
	}
	
	public TrueTypeFontFile(PdfContext document)
	{
		super(document);
	}
	
	@Override
	public void writeExtra(PdfObjectWriter writer)
	{
		writer.writeEntry("/Length1", fontStream.getReference());
	}

	@Override
	public String getFileKey()
	{
		return "/FontFile2";
	}
}
