/*
 * Wraps one optional svg:string attribute value, which is read into content and written back only
 * when non-null; the element's child elements are read past and discarded.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SvgStringElement extends ElementBase {

	/**
	 * The table has a single entry, so index 0 is the only case readContent handles.
	 */
	public static final AttributeNames attrName = new AttributeNames(
			"svg:string");

	/**
	 * Holds svg:string; null means the attribute was absent.
	 */
	public String content;

	public SvgStringElement(XmlReader reader) {
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			String ns = reader.getPrefix();
			if ("xmlns".equals(ns))
				continue;
			boolean processed = false;
			switch (attrName.indexOf(reader.getName())) {
			case 0: /* string */
				content = reader.getValue();
				processed = true;
				break;
			}
			// Without braces, this if governs the whole switch: the lookup through
			// resolvePrefixedName runs only when the written name found no entry.
			if (!processed) 
				switch (attrName.indexOf(resolvePrefixedName(reader))) {
				case 0: /* string */
					content = reader.getValue();
					break;
				}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			/* Empty element */
			return;
		}
		/* Parsing nested elements: node type 1 is an element, 15 an end element */
		nodes: while (true) {
			// The node loop ends on the end tag whose local name equals startName; a non-element
			// node restarts the loop so the next read happens.
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
					|| !StringUtils.equalsNullSafe(reader.getLocalName(), startName)); skipped = true) {
				if (reader.getNodeType() != 1)
					continue nodes;
				String name = reader.getLocalName();
				switch (attrName.indexOf(name)) {
				default:
					reader.skip();
					break;
				}
			}
			return;
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer,
			String name) {
		writer.writeStartElement(ns, name, null);
		if (content != null)
			writer.writeAttribute("svg:string", content);
		writer.endElement(false);
	}

	public SvgStringElement() {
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
}
