/*
 * Ensures a chart extension list holds the extension entry with a fixed uri, and fills it with an
 * inverted solid fill of one color. It first scans the children of the given node for that uri and
 * creates a child when none matches. It then writes the complete c:ext markup with XmlWriter into
 * a memory stream and loads that stream into the child's document. Nothing happens for a null
 * node.
 */
package odf.elements;

import app.encoding.CodePageEncoding;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.text.StringUtils;
import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlWriter;

public class ChartExtensionHelper {

	// Finds or creates the invertSolidFillFmt chart extension and fills it with the given color.
	public static void writeInvertSolidFill(ChainedNode chartExt, String color) {
		PlainElement invertSolidFillExt = null;
		if (chartExt != null) {
			// Each child is matched on the uri attribute of its document's root element. The first
			// match wins, and a child without that attribute is passed over.
			for (final FormulaElement e : chartExt.getChildren()) {
				XmlNode uriAtts = e.document.getDocumentElement().getAttributes().getNamedItem("uri");
				if (uriAtts != null
						&& StringUtils.equalsNullSafe(uriAtts.getValue(), "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}")) {
					invertSolidFillExt = (PlainElement) e;
					break;
				}
			}
		}

		if (chartExt == null) {
			return;
		}
		if (invertSolidFillExt == null) {
			// A new child is seeded with an empty c:ext that carries the same uri and the c, c14
			// and a namespace declarations.
			invertSolidFillExt = (PlainElement) chartExt.getChildBuilder().create();
			invertSolidFillExt.setFormula(StringUtils.format(
					"<c:ext xmlns:c =\"{0}\" uri=\"{1}\" xmlns:c14=\"{2}\" xmlns:a=\"{3}\"></c:ext>",
					"http://schemas.openxmlformats.org/drawingml/2006/chart",
					"{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}",
					"http://schemas.microsoft.com/office/drawing/2007/8/2/chart",
					"http://schemas.openxmlformats.org/drawingml/2006/main"));
		}

		try {
			MemoryStream ms = new MemoryStream(0);
			try {
				XmlWriter xw = new XmlWriter(ms, CodePageEncoding.getUtf8());
				try {
					xw.writeStartElement("c", "ext", "http://schemas.openxmlformats.org/drawingml/2006/chart");
					xw.writeAttribute("", "uri", null, "{6F2FDCE9-48DA-4B69-8628-5D25D57E5C99}");
					xw.writeStartElement("c14", "invertSolidFillFmt",
							"http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
					xw.writeStartElement("c14", "spPr", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
					xw.writeStartElement("a", "solidFill", "http://schemas.openxmlformats.org/drawingml/2006/main");
					xw.writeStartElement("a", "srgbClr", "http://schemas.openxmlformats.org/drawingml/2006/main");
					// The color goes into val exactly as given, for example FF0000, with no check
					// of its form.
					xw.writeAttribute("", "val", null, color);
					xw.writeEnd(false);
					xw.writeEnd(false);
					xw.writeStartElement("a", "ln", "http://schemas.openxmlformats.org/drawingml/2006/main");
					xw.writeStartElement("a", "noFill", "http://schemas.openxmlformats.org/drawingml/2006/main");
					xw.writeEnd(false);
					xw.writeEnd(false);
					xw.writeStartElement("a", "effectLst", "http://schemas.openxmlformats.org/drawingml/2006/main");
					xw.writeEnd(false);
					xw.writeEnd(false);
					xw.writeEnd(false);
					xw.writeEnd(false);
					// Flushing and then rewinding to position 0 are both needed, or load would
					// start reading where the writer stopped.
					xw.output.flush();

					ms.setPosition(0L);
					invertSolidFillExt.document.load(ms);
				} finally {
					xw.close();
				}
			} finally {
				ms.dispose();
			}
		} catch (RuntimeException e) {
			ArrayHelper.noOp();
		}
	}
}
