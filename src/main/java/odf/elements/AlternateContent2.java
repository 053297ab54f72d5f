/*
 * Reads the repeated mc children of an element into a list of McPrElement and writes them back,
 * each one as an m:mc element whose content sits under m:mcPr. Attributes on the element itself
 * are not read, and any other child element is skipped. The reading constructor runs setDefaults
 * and initHandlers before readContent, so the list exists before the first append.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AlternateContent2 extends ElementBase {
	public static final AttributeNames mcAttribute = new AttributeNames("mc");

	public AlternateContent2(XmlReader xmlReader) {
		setDefaults();
		initHandlers();
		readContent(xmlReader);
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		// The element's own local name is kept so the loop below can stop at its matching end tag
		// rather than at some nested end tag.
		String endElement = xmlReader.getLocalName();
		if (xmlReader.isEmptyElement()) {
			return;
		}
		// After skip() the reader already sits on the next node, so read=true makes the next pass
		// test that node instead of calling read() and stepping past it; read() returning false
		// ends the loop at end of input.
		for (boolean read = false; read && !xmlReader.isEof() || xmlReader.read(); ) {
			// node type 15 is an end element, 1 a start element
			if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), endElement)) {
				break;
			}
			read = false;
			if (xmlReader.getNodeType() != 1) {
				continue;
			}
			// Index 0 is "mc", and each occurrence is appended in document order, so repeats are
			// all kept.
			switch (mcAttribute.indexOf(xmlReader.getLocalName())) {
				case 0: {
					McPrElement mcPrElement = new McPrElement(xmlReader);
					alternates.appendItem(mcPrElement);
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
		for (ResizableArray.ListEnumerator<McPrElement> alternateIterator = alternates.iterator(); alternateIterator.hasNext(); ) {
			McPrElement alternate = alternateIterator.next();
			if (alternate == null) {
				throw null;
			}
			// Each list entry becomes its own m:mc element, and an entry with null content still
			// produces an empty m:mc.
			xmlWriter.writeStartElement("m", "mc", null);
			if (alternate.content != null) {
				alternate.content.writeContent("m", xmlWriter , "mcPr");
			}
			xmlWriter.writeEndElement(false);
		}
		xmlWriter.writeEndElement(false);
	}

	public ResizableArray<McPrElement> alternates;
	public McPrElement.McPrElementBase alternatesCallback;

	public AlternateContent2() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// The list must exist before readContent appends to it, which is why the reading
		// constructor calls this first.
		alternates = new ResizableArray<>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		alternatesCallback = new McPrElement.McPrElementBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MCSElementData.AddMcInternal()";
			}
		};
	}

	public abstract static class AlternateContentBase extends MemberInfoBase {
	}
}
