/*
 * Holds a math phantom construct: optional phantPr control properties and an e body. Reading
 * replaces a field each time its matching child appears, so when a child repeats, the last one
 * wins. Writing emits phantPr only when present, then always the e body.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class MathPhantom extends ElementBase {
	public MathCtrlProps phantomProperties;
	public OMathParser content;

	public static final AttributeNames KEYS = new AttributeNames(new String[]{"phantPr","e"});

	/**
	 * The e body starts empty on this path; phantPr stays null until a matching child is read.
	 */
	public MathPhantom(XmlReader reader) {
		initDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String tag) {
		writer.writeStartElement(ns, tag, null);
		if (phantomProperties != null) {
			phantomProperties.writeContent("m", writer, "phantPr");
		}
		// On the reader path content is never null, because the constructor sets it with
		// initDefaults before reading, so an e element is written even when the source had none.
		content.writeContent("m", writer, "e");
		writer.closeElement(false);
	}

	public MathPhantom() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
		content = new OMathParser();
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		if (reader.isEmpty()) {
			return;
		}
		boolean read = false;
		while (true) {
			if ((!read || reader.isAtEnd()) && !reader.next()) {
				return;
			}
			read = false;
			if (reader.getNodeType() != 15) {
				if (reader.getNodeType() != 1) {
					continue;
				}
				int index = KEYS.indexOf(reader.getLocalName());
				if (index == 0) {
					MathCtrlProps props;
					props = new MathCtrlProps(reader);
					phantomProperties = props;
				}
				else if (index == 1) {
					OMathParser parser;
					parser = new OMathParser(reader);
					content = parser;
				}
				else {
					// Other children are skipped, with read set so the node skip() leaves the
					// reader on is examined without advancing.
					reader.skip();
					read = true;
				}
			}
			else if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
				return;
			}
		}
	}
}
