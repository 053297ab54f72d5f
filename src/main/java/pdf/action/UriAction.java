/*
 * Writes a URI action dictionary inside /A, with the stored uri as a text entry under /URI.
 */
package pdf.action;

import f.g.b.yf0.pdfwriter.PdfStreamWriter;

public class UriAction extends Action {

	public final String uri;

	public UriAction(String uri) {
		this.uri = uri;
	}

	@Override
	public void write(PdfStreamWriter writer) {
		writer.writeRaw("/A");
		writer.writeRaw("<<");

		writer.writeNameValue("/Type", "/Action");
		writer.writeNameValue("/S", "/URI");
		writer.writeTextEntry("/URI", uri, true);

		writer.writeRaw(">>");
	}
}
