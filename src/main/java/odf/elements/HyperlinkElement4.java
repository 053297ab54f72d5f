/*
 * Reads and writes two attributes: a target frame name kept as text and a show mode kept as an int
 * through CopyMode. Any child elements are skipped. The reader constructor sets show to 0 before
 * parsing, and writeContent treats 0 as the unset value and leaves the attribute out.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class HyperlinkElement4 extends ElementBase {
	// names
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("office:target-frame-name", "xlink:show");

	// properties
	public int show;
	public String frameName;

	// constructors
	public HyperlinkElement4() {
		initialize();
	}

	public HyperlinkElement4(XmlReader reader) {
		// Zero marks an absent show attribute; writeContent omits xlink:show while show stays 0.
		show = 0;
		readContent(reader);
	}

	// methods
	@Override
	public void setDefaults() {
		show = 0;
	}

	@Override
	public void readContent(XmlReader reader) {
		String name = reader.getElementName();
		while (reader.moveToNextAttribute()) {
			if (!"xmlns".equals(reader.getAttributeName())) {
				boolean parsed = false;
				switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
					case 0: {
						frameName = reader.getAttributeValue();
						parsed = true;
						break;
					}
					case 1: {
						// CopyMode.modeIndex turns the text into the stored int, and writeContent
						// turns it back with CopyMode.modeName.
						show = CopyMode.modeIndex(reader.getAttributeValue());
						parsed = true;
						break;
					}
				}
				if (!parsed) {
					// The list holds prefixed names such as xlink:show, so when the local name
					// found no match, the name from resolvePrefixedName is tried against it.
					String attrName = resolvePrefixedName(reader);
					switch (ATTRIBUTE_NAMES.indexOf(attrName)) {
						case 0: {
							frameName = reader.getAttributeValue();
							break;
						}
						case 1: {
							show = CopyMode.modeIndex(reader.getAttributeValue());
							break;
						}
						default: {
							break;
						}
					}
				}
			}
		}
		reader.moveToContent();
		if (!reader.isEmptyElement()) {
			// set after a skip, which already leaves the reader on the next node
			boolean isEmpty = false;
			// After a skip, only isAtEnd is checked, so the node the skip left the reader on is
			// still examined.
			while ((isEmpty && !reader.isAtEnd()) || reader.hasNextNode()) {
				isEmpty = false;
				if ((reader.getNodeType() != 15)
						|| !StringUtils.equalsNullSafe(reader.getElementName(), name)) {
					if (reader.getNodeType() == 1) {
						// No child name has a case, so each child element is skipped.
						switch (ATTRIBUTE_NAMES.indexOf(reader.getElementName())) {
							default: {
								reader.skipNode();
								isEmpty = true;
								break;
							}
						}
					}
				} else {
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		String frameNameVal = frameName;
		// A null frame name writes nothing; an empty string is still written as an attribute.
		if (frameNameVal != null) {
			writer.writeAttribute("office:target-frame-name", frameNameVal);
		}
		if (show != 0) {
			writer.writeAttribute("xlink:show", CopyMode.modeName(show));
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
