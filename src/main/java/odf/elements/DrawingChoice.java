/*
 * Collects the anchor and inline children of an element as name-tagged entries, in document order,
 * and writes them back under the wp prefix. The tag stored with each entry decides which parser
 * type it holds and how it is cast when written.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DrawingChoice extends ElementBase {
	public static final AttributeNames drawingTypes = new AttributeNames("anchor", "inline");

	public DrawingChoice(XmlReader xmlReader) {
		// setDefaults must run first so that drawings exists before readContent appends to it.
		setDefaults();
		readContent(xmlReader);
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		String endElement = xmlReader.getLocalName();
		if (xmlReader.isEmptyElement()) {
			return;
		}
		// After skip() the reader is already on the next node, so read=true keeps the loop from
		// calling read() and skipping over it.
		for (boolean read = false; read && !xmlReader.isEof() || xmlReader.read(); ) {
			// node type 15 is an end element, 1 a start element
			if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), endElement)) {
				break;
			}
			read = false;
			if (xmlReader.getNodeType() != 1) {
				continue;
			}
			switch (drawingTypes.indexOf(xmlReader.getLocalName())) {
				case 0: {
					TextRunNode anchor = new TextRunNode(xmlReader);
					// writeContent later switches on the entry's name, so the name must match the
					// table's spelling exactly.
					drawings.appendItem(new StyleEntry("anchor", anchor));
					break;
				}
				case 1: {
					DrawingInline drawingInline = new DrawingInline(xmlReader);
					drawings.appendItem(new StyleEntry("inline", drawingInline));
					break;
				}
				default: {
					xmlReader.skip();
					read = true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter xmlWriter, String rootName) {
		xmlWriter.writeStartElement(ns, rootName, null);
		for (ResizableArray.ListEnumerator<StyleEntry> drawingIterator = drawings.iterator(); drawingIterator.hasNext(); ) {
			StyleEntry drawing = drawingIterator.next();
			// Entries whose name is neither anchor nor inline produce no output.
			switch (drawingTypes.indexOf(drawing.name)) {
				case 0:
					((TextRunNode) drawing.value).writeContent("wp", xmlWriter , drawing.name);
					break;
				case 1:
					((DrawingInline) drawing.value).writeContent("wp", xmlWriter , drawing.name);
					break;
			}
		}
		xmlWriter.writeEndElement(false);
	}

	public ResizableArray<StyleEntry> drawings;

	public DrawingChoice() {
		initialize();
	}

	@Override
	public void setDefaults() {
		drawings = new ResizableArray<>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
