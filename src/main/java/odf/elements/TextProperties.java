/*
 * Reads and writes an element with two optional attributes, text:display and text:fixed, plus its
 * text content. Parsing reads the attributes first, then joins every text and whitespace node
 * while skipping any nested element. Writing emits each attribute only when it was set, then the
 * collected text. setDefaults establishes 0 and -1 as the not-set markers for the two attributes.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextProperties extends ElementBase {
	/**
	 * Index into FileNameTypes.VALUES; 0 means not set, and an unrecognised input also yields 0,
	 * so it is dropped on write.
	 */
	public int displayStyle;
	/**
	 * -1 means not set, 1 is written as true, and any other value as false.
	 */
	public byte fixed;
	public String text;

	public static final AttributeNames ATTRIBUTE_NAMES;

	public TextProperties(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String endElementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			boolean knownAttribute = false;
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
			case 0: // text:display
				String displayAttrValue = reader.getValue();
				// containsName guards the lookup, so an unknown value maps to the not-set marker
				// instead of whatever indexOf returns for a miss.
				displayStyle = FileNameTypes.VALUES.containsName(displayAttrValue) ?
						FileNameTypes.VALUES.indexOf(displayAttrValue) : 0;// 0 means not set
				knownAttribute = true;
				break;
			case 1: // text:fixed
				fixed = parseBoolean(reader.getValue());
				knownAttribute = true;
				break;
			default:
				break;
			}
			if (!knownAttribute) {
				String attLocalName = resolvePrefixedName(reader);
				switch (ATTRIBUTE_NAMES.indexOf(attLocalName)) {
				case 0: // text:display
					String displayAttrValue = reader.getValue();
					displayStyle = FileNameTypes.VALUES.containsName(displayAttrValue) ?
							FileNameTypes.VALUES.indexOf(displayAttrValue) : 0;// 0 means not set
					break;
				case 1: // text:fixed
					fixed = parseBoolean(reader.getValue());
					break;
				default:
					break;
				}
			}
		}

		reader.moveToElement();
		if (reader.isEmptyElement()) {
			// the content is empty
			return;
		}
			
		// set when skip() has already moved the reader to the next node
		boolean isDataRead = false;
		while ((isDataRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endElementName))) {
			isDataRead = false;
			switch (reader.getNodeType()) {
			case 1: // start element
				// Nested elements hold nothing kept here; skip() moves past them, and the flag
				// stops the next pass from reading over the node skip() landed on.
				ATTRIBUTE_NAMES.indexOf(reader.getLocalName()); // nested elements are skipped
				reader.skip();
				isDataRead = true;
				break;
			case 3: // text
			case 13: // whitespace
			case 14: // significant whitespace
				// Text, whitespace and significant whitespace are all joined so spacing inside the
				// content survives; text stays null when there is none, and then nothing is
				// written.
				text = StringUtils.concatNonNull(text, reader.getValue());
				break;
			default:
				//do nothing
				break;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		// Comparing with (byte) 0 is the same as comparing with 0; the name's position is
		// displayStyle minus baseIndex.
		if (displayStyle != (byte) 0) {//0 means not set
			NameTable2 nt = FileNameTypes.VALUES;
			writer.writeAttribute("text:display", nt.names[displayStyle-nt.baseIndex]);
		}
		
		if (fixed != -1) { //-1 means not set
			writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
		}
		if (text != null) {
			writer.writeString(text);
		}
		
		writer.writeEndElement(false);
	}
	
	public TextProperties() {
		initialize();
	}
	
	@Override
	public void setDefaults() {
		displayStyle = 0;
		fixed = -1;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	static {
		ATTRIBUTE_NAMES = new AttributeNames("text:display", "text:fixed");
	}
}
