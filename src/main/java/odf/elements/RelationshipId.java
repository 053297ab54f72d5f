/*
 * Reads the r:id attribute of an element into relId, skips all of its children, and writes the
 * element back with r:id, adding a declaration of the r prefix when needed.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RelationshipId extends ElementBase {
	public static final AttributeNames relIdAttribute = new AttributeNames("r:id");

	public RelationshipId(XmlReader xmlReader) {
		readContent(xmlReader);
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		String endElement = xmlReader.getLocalName();
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			boolean read = false;
			// The raw name "r:id" matches directly. The resolvePrefixedName form is tried only
			// when it does not.
			if (relIdAttribute.indexOf(xmlReader.getName()) == 0) {
				read = true;
				relId = xmlReader.getValue();
			}
			if (!read) {
				if (relIdAttribute.indexOf(resolvePrefixedName(xmlReader)) == 0) {
					relId = xmlReader.getValue();
				}
			}
		}
		xmlReader.moveToElement();
		if (xmlReader.isEmptyElement()) {
			return;
		}
		// After skip() the reader is already on the next node, so read=true stops the loop from
		// calling read() over it.
		for (boolean read = false; read && !xmlReader.isEof() || xmlReader.read(); ) {
			// node type 15 is an end element, 1 a start element
			if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), endElement)) {
				break;
			}
			read = false;
			if (xmlReader.getNodeType() != 1) {
				continue;
			}
			switch (relIdAttribute.indexOf(xmlReader.getLocalName())) {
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
		// When strictToTransitional returns null for the relationships namespace URI, an xmlns:r
		// declaration is written first so that the r prefix used by r:id below is bound.
		if (xmlWriter.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			xmlWriter.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		// relId is written on every call, with no null check.
		xmlWriter.writeAttribute("r:id", relId);
		xmlWriter.writeEndElement(false);
	}

	public String relId;

	public RelationshipId() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	public abstract static class RelationshipIdBase extends MemberInfoBase {
	}
}
