/*
 * Reads and writes a signature source element that carries a SourceId attribute and text content.
 * Reading takes SourceId from the attributes. When the element is not empty, it advances one node
 * and uses that node's value as the text. Writing ignores the namespace argument and uses the
 * mdssi prefix with the digital-signature namespace URI.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

public class SignatureSourceInfo extends ElementBase {
	/**
	 * Declares no members of its own.
	 */
	public abstract static class SignatureSourceBase extends MemberInfoBase {
	}

	public String sourceId;

	public String sourceValue;

	public static final AttributeNames SOURCE_ATTRS;

	public SignatureSourceInfo(XmlReader reader) {
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		reader.getName();
		while (reader.hasNextAttribute()) {
			boolean attrsRecognized = false;
			String attrPrefix = reader.getAttributePrefix();
			if ("xmlns".equals(attrPrefix)) {
				continue;
			}
			String attrName = reader.getAttributeLocalName();
			switch (SOURCE_ATTRS.indexOf(attrName)) {
				case 0:
					sourceId = reader.getValue();
					attrsRecognized = true;
					break;
			}
			if (attrsRecognized) continue;
			attrName = resolvePrefixedName(reader);
			switch (SOURCE_ATTRS.indexOf(attrName)) {
				case 0:
					sourceId = reader.getValue();
					break;
			}
		}
		reader.finishStartElement();
		if (reader.isEmptyElement()) {
			return;
		}
		// Only the one node after the start tag is read, so the content must be a single text
		// node.
		reader.advance();
		sourceValue = reader.getValue();
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement("mdssi", name, "http://schemas.openxmlformats.org/package/2006/digital-signature");
		writer.writeAttribute("SourceId", sourceId);
		writer.writeText(sourceValue);
		writer.writeEndElement(false);
	}

	public SignatureSourceInfo() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
	}

	static {
		SOURCE_ATTRS = new AttributeNames("SourceId");
	}
}
