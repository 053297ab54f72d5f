/*
 * Base for actions that write their own PDF entries through a stream writer.
 */
package pdf.action;

import f.g.b.yf0.pdfwriter.PdfStreamWriter;

public abstract class Action {
	public abstract void write(PdfStreamWriter g_streamWriter);
}
