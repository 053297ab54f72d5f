/*
 * Carries the four style-name attributes of the table and text namespaces for one element. The
 * reader constructor copies whichever of them appear and passes over any child elements without
 * reading them. writeContent emits all four, checking each through DebugLog.checkWithMessage
 * first.
 */
package odf.elements;

import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StyleNameAttributes2 extends ElementBase {

	public static final AttributeNames attributeLookup = new AttributeNames( //
			"table:style-name", // 0
			"table:paragraph-style-name", // 1
			"text:style-name", // 2
			"text:paragraph-style-name"); // 3

	public String tableStyleName;

	public String tableParagraphStyleName;

	public String textStyleName;

	public String textParagraphStyleName;

	public StyleNameAttributes2(XmlReader reader) {
		this.readContent(reader);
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

	@Override
	public void readContent(XmlReader reader) {
		// The qualified name is kept here and compared on end elements, unlike the local names
		// used for attribute matching.
		String parentName = reader.getName();

		while (reader.moveNext()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			// A local-name match stores the value and moves on. Otherwise the resolvePrefixedName
			// form is tried, which is where the prefixed table entries can match.
			switch (attributeLookup.indexOf(reader.getAttributeLocalName())) {
			case 0:
				tableStyleName = reader.getAttributeValue();
				continue;
			case 1:
				tableParagraphStyleName = reader.getAttributeValue();
				continue;
			case 2:
				textStyleName = reader.getAttributeValue();
				continue;
			case 3:
				textParagraphStyleName = reader.getAttributeValue();
				continue;
			default:
				break;
			}

			switch (attributeLookup.indexOf(resolvePrefixedName(reader))) {
			case 0:
				tableStyleName = reader.getAttributeValue();
				break;
			case 1:
				tableParagraphStyleName = reader.getAttributeValue();
				break;
			case 2:
				textStyleName = reader.getAttributeValue();
				break;
			case 3:
				textParagraphStyleName = reader.getAttributeValue();
				break;
			default:
				break;
			}
		}

		reader.skip();

		if (reader.isEmptyElement())
			return;

		boolean skipRead = false;

		// node type 15 is an end element, 1 an element; after a skip the reader already stands on the next node
		while ((skipRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), parentName))) {
			skipRead = false;

			if (reader.getNodeType() != 1)
				continue;

			// The lookup has no case here, so every child element is skipped, and skipRead keeps
			// the loop from reading past the node the skip left it on.
			switch (attributeLookup.indexOf(reader.getName())) {
			default:
				reader.skip();
				skipRead = true;
				break;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// All four names are required on write, and each is passed to DebugLog.checkWithMessage
		// with its own message before writeAttribute.
		DebugLog.checkWithMessage(tableStyleName != null,
				"Required property \"Table_StyleName\" is uninitialized.");
		writer.writeAttribute("table:style-name", tableStyleName);

		DebugLog.checkWithMessage(tableParagraphStyleName != null,
				"Required property \"Table_ParagraphStyleName\" is uninitialized.");
		writer.writeAttribute("table:paragraph-style-name", tableParagraphStyleName);

		DebugLog.checkWithMessage(textStyleName != null, "Required property \"Text_StyleName\" is uninitialized.");
		writer.writeAttribute("text:style-name", textStyleName);

		DebugLog.checkWithMessage(textParagraphStyleName != null,
				"Required property \"Text_ParagraphStyleName\" is uninitialized.");
		writer.writeAttribute("text:paragraph-style-name", textParagraphStyleName);

		writer.writeEnd(false);
	}
}
