/*
 * Parses and writes a build element that has spid, grpId and uiExpand attributes plus at most one
 * build child, either bldAsOne or bldSub. One name table serves both jobs: indices 2 to 4 are
 * attributes and indices 0 and 1 are child elements. readContent fills the fields from the
 * attributes first and then walks the children. writeContent emits the attributes and then the
 * chosen child under the p prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BuildElement extends ElementBase {
	public static final AttributeNames attributeNames = new AttributeNames(
	                                                                "bldAsOne",
	                                                                "bldSub",
	                                                                "spid",
	                                                                "grpId",
	                                                                "uiExpand");
	public String spid;
	public long grpId;
	public StyleEntry build;
	public boolean uiExpand;

	public BuildElement(XmlReader xmlReader) {
		// uiExpand starts false, so an element without that attribute reads as false.
		uiExpand = false;
		readContent(xmlReader);
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		String endElement = xmlReader.getLocalName();
		// Each attribute is matched first by its raw name. The resolvePrefixedName form is tried
		// only when that fails, so a matched attribute is never assigned twice.
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) {
				continue;
			}
			boolean read = false;
			switch (attributeNames.indexOf(xmlReader.getName())) {
				case 2:
					spid = xmlReader.getValue();
					read = true;
					break;
				case 3:
					// The mask keeps only the low 32 bits, so the field holds 0 to 4294967295; for
					// example, an int of -1 becomes 4294967295.
					grpId = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					read = true;
					break;
				case 4:
					uiExpand = XmlValues.toBoolean(xmlReader.getValue());
					read = true;
					break;
			}
			if (!read) {
				switch (attributeNames.indexOf(resolvePrefixedName(xmlReader))) {
					case 2:
						spid = xmlReader.getValue();
						break;
					case 3:
						grpId = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
						break;
					case 4:
						uiExpand = XmlValues.toBoolean(xmlReader.getValue());
						break;
				}
			}
		}
		// Walking the attributes leaves the reader on the last attribute, so it has to move back
		// to the element before isEmptyElement and the child loop can work.
		xmlReader.moveToElement();
		if (xmlReader.isEmptyElement()) {
			return;
		}
		// After skip() the reader is already on the next node, so read=true stops read() from
		// being called again and losing that node.
		for (boolean read = false; read && !xmlReader.isEof() || xmlReader.read(); ) {
			// node type 15 is an end element, 1 a start element
			if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), endElement)) {
				break;
			}
			read = false;
			if (xmlReader.getNodeType() != 1) {
				continue;
			}
			switch (attributeNames.indexOf(xmlReader.getLocalName())) {
				case 0: {
					// If both bldAsOne and bldSub appear, the later one replaces the earlier in
					// build, so only one child is kept and written.
					build = new StyleEntry("bldAsOne", new PassThroughElement(xmlReader));
					break;
				}
				case 1: {
					build = new StyleEntry("bldSub", new BuildElement2(xmlReader));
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
		// spid and grpId are written on every call. uiExpand is written only when true, so a false
		// value comes back as an absent attribute, which matches the reading default.
		xmlWriter.writeAttribute("spid", spid);
		xmlWriter.writeAttribute("grpId", XmlValues.formatUInt32(grpId));
		if (uiExpand) {
			xmlWriter.writeAttribute("uiExpand", uiExpand ? "1" : "0");
		}
		if (build != null) {
			// The tag name stored in the entry chooses the cast. A name outside indices 0 and 1
			// writes no child.
			switch (attributeNames.indexOf(build.name)) {
				case 0:
					((PassThroughElement) build.value).writeContent("p", xmlWriter , build.name);
					break;
				case 1:
					((BuildElement2) build.value).writeContent("p", xmlWriter , build.name);
					break;
			}
		}
		xmlWriter.writeEndElement(false);
	}

	public BuildElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
		uiExpand = false;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
