/*
 * Base for embedded font-program PDF streams; each subclass names its font-file key, such as
 * /FontFile2 or /FontFile3, through getFileKey.
 */
package pdf.cidfont;

import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;

public abstract class FontFileStream extends PdfContentStream
{
	public FontFileStream(PdfContext document)
	{
		super(document);
	}
	
	public abstract String getFileKey();
}
