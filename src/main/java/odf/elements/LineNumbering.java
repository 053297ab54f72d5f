/*
 * Maps a line-numbering configuration element: whether lines are numbered, format, letter sync,
 * style, increment, number position, offset, counting rules and restart, plus an optional
 * separator child. Parsing first walks the attributes, then returns to the element and reads
 * children, keeping only linenumbering-separator. Writing reverses this and emits each attribute
 * only when it differs from the value setDefaults assigns, so a default-valued field round-trips
 * as an absent attribute. Sentinels, -1 for letter sync and the all-ones increment, mark
 * attributes that were never given.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class LineNumbering extends ElementBase {
	public boolean numberLines;
	public String numFormat;
	/**
	 * Tri-state filled by parseBoolean: -1 means not set, 1 is written as true, and any other
	 * value as false.
	 */
	public byte numLetterSync;
	public String styleName;
	/**
	 * Kept in a long so the full unsigned 32-bit range fits; 4294967295 marks not set.
	 */
	public long increment;
	/**
	 * An index from AlignmentNames, not a position in its names array; writeContent subtracts
	 * baseIndex to get the position.
	 */
	public int numberPosition;
	public String offset;
	public boolean countEmptyLines;
	public boolean countInTextBoxes;
	public boolean restartOnPage;
	public IncrementElement separator;

	/**
	 * Computed once at class load, so writeContent compares against the same index the parser
	 * produces for "left".
	 */
	public static final int DEFAULT_POSITION = AlignmentNames.toAlignmentIndex("left");
	/**
	 * Index 0 is the child element name and indexes 1 to 10 are the attributes, matching the case
	 * labels in readContent.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("linenumbering-separator",
			"text:number-lines", "style:num-format", "style:num-letter-sync", "text:style-name", "text:increment",
			"text:number-position", "text:offset", "text:count-empty-lines", "text:count-in-text-boxes",
			"text:restart-on-page");

	/**
	 * setDefaults runs first, so any attribute missing from the input keeps its default and is not
	 * written back out.
	 */
	public LineNumbering(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String endElementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			// Namespace declarations are not data and are skipped.
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			boolean knownAttribute = false;
			// First tries the qualified name exactly as written, such as "text:increment".
			switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
			case 1: // text:number-lines
				numberLines = XmlValues.toBoolean(reader.getValue());
				knownAttribute = true;
				break;
			case 2: // style:num-format
				numFormat = reader.getValue();
				knownAttribute = true;
				break;
			case 3: // style:num-letter-sync
				numLetterSync = parseBoolean(reader.getValue());
				knownAttribute = true;
				break;
			case 4: // text:style-name
				styleName = reader.getValue();
				knownAttribute = true;
				break;
			case 5: // text:increment
				// Masking yields the unsigned value: an int of -1 becomes 4294967295, the same
				// value as the not-set default.
				increment = XmlValues.toInt(reader.getValue()) & 0xffffffffL;
				knownAttribute = true;
				break;
			case 6: // text:number-position
				numberPosition = AlignmentNames.toAlignmentIndex(reader.getValue());
				knownAttribute = true;
				break;
			case 7: // text:offset
				offset = reader.getValue();
				knownAttribute = true;
				break;
			case 8: // text:count-empty-lines
				countEmptyLines = XmlValues.toBoolean(reader.getValue());
				knownAttribute = true;
				break;
			case 9: // text:count-in-text-boxes
				countInTextBoxes = XmlValues.toBoolean(reader.getValue());
				knownAttribute = true;
				break;
			case 10: // text:restart-on-page
				restartOnPage = XmlValues.toBoolean(reader.getValue());
				knownAttribute = true;
				break;
			default:
				break;
			}
			// If the qualified name did not match, the name from resolvePrefixedName is tried
			// against the same table; each case assigns the same field as the first switch.
			if (!knownAttribute) {
				String attLocalName = resolvePrefixedName(reader);
				switch (ATTRIBUTE_NAMES.indexOf(attLocalName)) {
				case 1: // text:number-lines
					numberLines = XmlValues.toBoolean(reader.getValue());
					break;
				case 2: // style:num-format
					numFormat = reader.getValue();
					break;
				case 3: // style:num-letter-sync
					numLetterSync = parseBoolean(reader.getValue());
					break;
				case 4: // text:style-name
					styleName = reader.getValue();
					break;
				case 5: // text:increment
					increment = XmlValues.toInt(reader.getValue()) & 0xffffffffL;
					break;
				case 6: // text:number-position
					numberPosition = AlignmentNames.toAlignmentIndex(reader.getValue());
					break;
				case 7: // text:offset
					offset = reader.getValue();
					break;
				case 8: // text:count-empty-lines
					countEmptyLines = XmlValues.toBoolean(reader.getValue());
					break;
				case 9: // text:count-in-text-boxes
					countInTextBoxes = XmlValues.toBoolean(reader.getValue());
					break;
				case 10: // text:restart-on-page
					restartOnPage = XmlValues.toBoolean(reader.getValue());
					break;
				default:
					break;
				}
			}
		}

		// Walking the attributes moved the reader off the element node; it must return there
		// before isEmptyElement and the child loop can work.
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			// the content is empty
			return;
		}

		// set when skip() has already moved the reader to the next node
		boolean isDataRead = false;
		// The flag keeps the node that skip() already landed on, and the loop ends at a type-15
		// node carrying this element's local name.
		while ((isDataRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endElementName))) {
			isDataRead = false;
			switch (reader.getNodeType()) {
			case 1: // start element
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0: // linenumbering-separator
					separator = new IncrementElement(reader);
					break;
				default:
					reader.skip(); // unknown element
					isDataRead = true;
					break;
				}
				break;
			default:
				// do nothing
				break;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		
		// Written only when false, since true is the default.
		if (numberLines != true) {
			writer.writeAttribute("text:number-lines", numberLines ? "true" : "false");
		}
		if (numFormat != null)  {
			writer.writeAttribute("style:num-format", numFormat);
		}
		// Omitted while still -1, that is, never set.
		if (numLetterSync != (byte) -1) {
			writer.writeAttribute("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");
		}
		if (styleName != null)  {
			writer.writeAttribute("text:style-name", styleName);
		}
		// For example, an increment of 5 is written as "5", while 4294967295 is treated as not set
		// and left out.
		if ((increment & 0xffffffffL) != 4294967295L) {// "-1" is the unsigned integer max value
			writer.writeAttribute("text:increment", XmlValues.formatUnsignedInt(increment));
		}
		if (numberPosition != DEFAULT_POSITION) {
			NameTable2 align = AlignmentNames.ALIGN_VALUES;
			// Subtracting baseIndex turns the alignment index into a position in the names array.
			writer.writeAttribute("text:number-position", align.names[numberPosition - align.baseIndex]);
		}
		if (offset != null)  {
			writer.writeAttribute("text:offset", offset);
		}
		if (countEmptyLines != true) {// default value is 'true'
			writer.writeAttribute("text:count-empty-lines", countEmptyLines ? "true" : "false");
		}
		if (countInTextBoxes != false) {// default value is 'false'
			writer.writeAttribute("text:count-in-text-boxes", countInTextBoxes ? "true" : "false");
		}
		// Only true is written, since false is the default.
		if (restartOnPage != false) {
			writer.writeAttribute("text:restart-on-page", restartOnPage ? "true" : "false");
		}
		
		// Written after every attribute, because attributes must precede child content.
		if (separator != null) {
			separator.writeContent("text", writer, "linenumbering-separator");
		}
	
		writer.writeEndElement(false);
	}

	public LineNumbering() {
		initialize();
	}

	@Override
	public void setDefaults() {
		numberLines = true;
		numLetterSync = -1;
		increment = 4294967295L; //-1 as an unsigned 32-bit integer
		numberPosition = DEFAULT_POSITION;
		countEmptyLines = true;
		countInTextBoxes = false;
		restartOnPage = false;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
