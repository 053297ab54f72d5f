/*
 * Writes a named action dictionary inside /A, turning the stored name into a PDF name with a
 * leading slash.
 */
package pdf.action;

import app.text.StringUtils;
import f.g.b.yf0.pdfwriter.PdfStreamWriter;

public class NamedAction extends Action {

	public final String name;

	public NamedAction(String name) {
		this.name = name;
	}

	@Override
	public void write(PdfStreamWriter writer) {
		writer.writeRaw("/A");
		writer.writeRaw("<<");

		writer.writeNameValue("/Type", "/Action");
		writer.writeNameValue("/S", "/Named");
		// For example, a name of NextPage is written as /N /NextPage.
		writer.writeNameValue("/N", StringUtils.concatObjects("/", name));

		writer.writeRaw(">>");
	}
}
