/*
 * Action aimed at a destination: a subclass finds it in an id map through resolve, and write then
 * emits /Dest followed by that destination.
 */
package pdf.action;

import app.collections2.IDictionary;
import f.g.b.yf0.pdfwriter.NamedDestination;
import f.g.b.yf0.pdfwriter.PdfStreamWriter;

public abstract class DestinationAction extends Action {

	public NamedDestination destination;

	public abstract void resolve(IDictionary<String, NamedDestination> g_idMap);
	
	@Override
	public void write(PdfStreamWriter g_streamWriter) {
		// Until resolve finds a match, destination stays null and write emits nothing.
		if (destination != null) {
			g_streamWriter.writeRaw("/Dest");
			destination.writeDestination(g_streamWriter);
		}
	}

}
