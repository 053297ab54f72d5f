/*
 * Reads and writes an element whose data lies wholly in three attributes, uri, name and val; any
 * child elements are skipped. Attributes are matched by local name first and then by the name
 * resolvePrefixedName returns, and a later duplicate overwrites an earlier one. Writing emits them
 * under the w prefix. uri is written only when set, while name and val are written after a
 * DebugLog check that they are non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.logging.DebugLog;
import xml.namespace.writer.XmlReader;

public class NamedValueElement extends ElementBase {
	public String uri;
	public String name;
	public String value;

	public NamedValueElement(XmlReader reader) {
		// No defaults are set, so an attribute absent from the input leaves its field null.
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startElemName = reader.getLocalName();
		while (reader.hasNextAttribute()) {
			boolean attrsRecognized = false;
			String attrPrefix = reader.getAttributePrefix();
			// Namespace declarations are passed over and never matched as attributes.
			if ("xmlns".equals(attrPrefix)) {
				continue;
			}
			String attrName = reader.getAttributeLocalName();
			switch (NAME_ATTRS.indexOf(attrName)) {
				case 0:
					uri = reader.getValue();
					attrsRecognized = true;
					break;
				case 1:
					name = reader.getValue();
					attrsRecognized = true;
					break;
				case 2:
					value = reader.getValue();
					attrsRecognized = true;
					break;
			}
			if (attrsRecognized) continue;
			attrName = resolvePrefixedName(reader);
			switch (NAME_ATTRS.indexOf(attrName)) {
				case 0:
					uri = reader.getValue();
					break;
				case 1:
					name = reader.getValue();
					break;
				case 2:
					value = reader.getValue();
					break;
			}
		}
		reader.finishStartElement();
		boolean elementSkipped = false;
		if (reader.isEmptyElement()) {
			return;
		}
		// after a skipped element the reader already stands on the next node
		while ((elementSkipped && !reader.isEndOfElement() || reader.advance())
				&& !((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), startElemName))) {
			if (reader.getNodeType() != 1) {
				elementSkipped = false;
				continue;
			}
			elementSkipped = false;
			String elemName = reader.getLocalName();
			// The switch has only a default branch, so every child element is skipped.
			switch (NAME_ATTRS.indexOf(elemName)) {
				default:
					reader.skipElement();
					elementSkipped = true;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);
		if (uri != null) {
			writer.writeAttribute("w:uri", uri);
		}
		DebugLog.checkWithMessage(this.name != null, "Required property \"W_Name\" is uninitialized.");
		writer.writeAttribute("w:name", this.name);
		DebugLog.checkWithMessage(value != null, "Required property \"W_Val\" is uninitialized.");
		writer.writeAttribute("w:val", value);
		writer.writeEndElement(false);
	}

	public NamedValueElement() {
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

	public static final AttributeNames NAME_ATTRS;

	static {
		NAME_ATTRS = new AttributeNames("uri", "name", "val");
	}
}
