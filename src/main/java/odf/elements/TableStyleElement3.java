/*
 * Reads four prefixed style-name attributes into separate string fields, skips any child elements,
 * and writes all four back in a fixed order. On output, each attribute is preceded by a DebugLog
 * check that its field is non-null. The element's own end tag is found by comparing qualified
 * names.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableStyleElement3 extends ElementBase {

	/**
	 * Index order is binding: 0 is table style, 1 is table paragraph style, 2 is text style and 3
	 * is text paragraph style, matching the cases in both switches.
	 */
	public static final AttributeNames styleAttributeKeys = new AttributeNames(
			"table:style-name", "table:paragraph-style-name",
			"text:style-name", "text:paragraph-style-name");

	@Override
	public void setDefaults() {
	}

	/**
	 * setDefaults is not called, so any attribute missing from the input leaves its field null.
	 */
	public TableStyleElement3(XmlReader reader) {
		readContent(reader);
	}

	public TableStyleElement3() {
		initialize();
	}

	public String tableStyleName;
	public String tableParagraphStyleName;
	public String textStyleName;
	public String textParagraphStyleName;

	@Override
	public void readContent(XmlReader reader) {
		// The qualified name is saved, so the end tag must carry the same prefix to stop the loop.
		String innerNs = reader.getName();
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			{
				boolean processed = false;
				// The keys all carry prefixes, so whether the local name matches depends on what
				// the reader returns; unmatched names get a second try through
				// resolvePrefixedName.
				switch (styleAttributeKeys.indexOf(reader
						.getAttributeLocalName())) {
				case 0:
					tableStyleName = reader.getAttributeValue();
					processed = true;
					break;
				case 1:
					tableParagraphStyleName = reader.getAttributeValue();
					processed = true;
					break;
				case 2:
					textStyleName = reader.getAttributeValue();
					processed = true;
					break;
				case 3:
					textParagraphStyleName = reader.getAttributeValue();
					processed = true;
				}
				if (!processed) {
					switch (styleAttributeKeys.indexOf(resolvePrefixedName(reader))) {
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
					}
				}
			}
		}
		reader.skipToContent();
		if (reader.isEmptyElement())
			return;
		// skipNode() already moves the reader on, so no further read is needed then
		boolean skipped = false;
		readNode: while (true) {
			if ((skipped && false == reader.isAtEnd()) || reader.hasNextNode()) {
				skipped = false;
				// node type 15 ends this element, 1 starts a child element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getName(), innerNs))
					break;
				if (reader.getNodeType() == 1) {
					// There is only a default branch, so every child element is skipped and
					// nothing inside it is kept.
					switch (styleAttributeKeys.indexOf(reader.getName())) {
					default:
						reader.skipNode();
						skipped = true;
						continue readNode;
					}
				} else
					continue readNode;
			} else
				break;
		}
	}

	@Override
	public void writeContent(String elemname, OoxmlRelationshipWriter writer,
			String parentNs) {
		writer.writeStartElement(elemname, parentNs, null);
		// Each attribute is preceded by a non-null check whose message names the property; the
		// writes still run in the same order afterwards.
		DebugLog
				.checkWithMessage(tableStyleName != null,
						"Required property \"Table_StyleName\" is uninitialized.");
		writer.writeAttribute("table:style-name", tableStyleName);
		DebugLog
				.checkWithMessage(
						tableParagraphStyleName != null,
						"Required property \"Table_ParagraphStyleName\" is uninitialized.");
		writer.writeAttribute("table:paragraph-style-name",
				tableParagraphStyleName);
		DebugLog.checkWithMessage(textStyleName != null,
				"Required property \"Text_StyleName\" is uninitialized.");
		// The text-prefixed attributes follow the table-prefixed ones, so the output order never
		// depends on the input order.
		writer.writeAttribute("text:style-name", textStyleName);
		DebugLog.checkWithMessage(textParagraphStyleName != null,
				"Required property \"Text_ParagraphStyleName\" is uninitialized.");
		writer.writeAttribute("text:paragraph-style-name",
				textParagraphStyleName);
		writer.writeEndElement(false);
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

}
