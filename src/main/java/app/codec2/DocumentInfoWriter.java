/*
 * Writes the document information dictionary between << and >>. The six text entries and two date
 * entries come from the shared document's info settings. Only when the page export mode is 1 is
 * each extra entry appended under its own name, and names found in infoKeys are logged and left
 * out.
 */
package app.codec2;

import app.helpers.Calculations;
import java.util.Iterator;
import java.util.Map;

/** Writes the default document info object and dictionary.
 */
public final class DocumentInfoWriter extends PdfObject {

  /** Default, non-custom info keys.
   */
  public String[] infoKeys = { "Title", "Author", "Subject", "Keywords", "Creator", "Producer", "CreationDate", "ModDate", "Trapped" };

  /** Creates a new instance.
   */
	public DocumentInfoWriter(RenderContext3 s) {
		super(s);
	}

	@Override
	public final void writeBody(PdfWriter w) throws Exception {
		w.writeRaw("<<");
		ColorSettings info = this.document.document.info;
		w.writeTextEntry("/Title", info.hex);
		w.writeTextEntry("/Author", info.alpha);
		w.writeTextEntry("/Subject", info.rgb);
		w.writeTextEntry("/Keywords", info.saturation);
		w.writeTextEntry("/Creator", info.lightness);
		w.writeTextEntry("/Producer", info.name);
		w.writeDateEntry("/CreationDate", info.secondaryState);
		w.writeDateEntry("/ModDate", info.tertiaryState);
		if (this.document.page.exportMode == 1) {
			// Custom properties may not reuse the default keys.
			Iterator<Map.Entry<String, Object>> iterator = this.document.document.info.extras.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Object> entry = iterator.next();
				String key = entry.getKey();
				if (ArrayUtils2.contains(this.infoKeys, key)) {
					this.document.log("Name of custom property " + key + " is not valid");
				} else {
					// The key gets a leading slash, so a custom key Department becomes
					// /Department, and the value is written as text through toString.
					w.writeTextEntry(Calculations.concatPair("/", key), entry.getValue().toString());
				}
			}
		}
		w.writeRaw(">>");
	}
}
