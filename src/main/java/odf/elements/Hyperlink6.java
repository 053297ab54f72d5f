/*
 * Reads and writes an element that carries xlink, office, svg and draw attributes plus optional
 * title, desc and event-listeners children. Most attributes are kept as strings. The link type,
 * show and nohref values are held as int codes that round-trip through the SimpleModeValues,
 * CopyMode and ShowValues parse and format methods. The reader constructor applies setDefaults
 * before parsing, so absent coded attributes keep their unset values, and writeContent omits those
 * values. Title and desc become plain text fields, and event-listeners becomes an
 * EventListenerList.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Hyperlink6 extends ElementBase {
	public static final int DEFAULT_TYPE;
	public static final AttributeNames ATTRIBUTE_NAMES;

	public String href;
	/**
	 * Int code from SimpleModeValues.parseMode. It equals DEFAULT_TYPE when the attribute is
	 * absent.
	 */
	public int linkType;
	public String targetFrameName;
	/**
	 * Code from CopyMode.modeIndex, written back through CopyMode.modeName. 0 means unset.
	 */
	public int show;
	public String name;
	/**
	 * Code from ShowValues.parseValue, written back through ShowValues.toName. 0 means unset.
	 */
	public int noHref;
	public String x;
	public String y;
	public String shapeWidth;
	public String shapeHeight;
	public String viewBox;
	public String points;
	public String titleText;
	public String descText;
	public EventListenerList eventListeners;

	public Hyperlink6(XmlReader reader) {
		this.setDefaults();
		this.readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skipped = false;
		String endName = reader.getLocalName();
		do {
			if (!reader.moveToNextAttribute()) {
				break;
			}
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			boolean handled = false;
			// Matches the qualified name first, then retries after resolvePrefixedName. Indices 3
			// to 14 are the attributes, and unmatched ones are ignored.
			switch (Hyperlink6.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
			case 3: {
				this.href = reader.getValue();
				handled = true;
				break;
			}
			case 4: {
				this.linkType = SimpleModeValues.parseMode(reader.getValue());
				handled = true;
				break;
			}
			case 5: {
				this.targetFrameName = reader.getValue();
				handled = true;
				break;
			}
			case 6: {
				this.show = CopyMode.modeIndex(reader.getValue());
				handled = true;
				break;
			}
			case 7: {
				this.name = reader.getValue();
				handled = true;
				break;
			}
			case 8: {
				this.noHref = ShowValues.parseValue(reader.getValue());
				handled = true;
				break;
			}
			case 9: {
				this.x = reader.getValue();
				handled = true;
				break;
			}
			case 10: {
				this.y = reader.getValue();
				handled = true;
				break;
			}
			case 11: {
				this.shapeWidth = reader.getValue();
				handled = true;
				break;
			}
			case 12: {
				this.shapeHeight = reader.getValue();
				handled = true;
				break;
			}
			case 13: {
				this.viewBox = reader.getValue();
				handled = true;
				break;
			}
			case 14: {
				this.points = reader.getValue();
				handled = true;
				break;
			}
			}
			if (handled) {
				continue;
			}
			switch (Hyperlink6.ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
			case 3: {
				this.href = reader.getValue();
				continue;
			}
			case 4: {
				this.linkType = SimpleModeValues.parseMode(reader.getValue());
				continue;
			}
			case 5: {
				this.targetFrameName = reader.getValue();
				continue;
			}
			case 6: {
				this.show = CopyMode.modeIndex(reader.getValue());
				continue;
			}
			case 7: {
				this.name = reader.getValue();
				continue;
			}
			case 8: {
				this.noHref = ShowValues.parseValue(reader.getValue());
				continue;
			}
			case 9: {
				this.x = reader.getValue();
				continue;
			}
			case 10: {
				this.y = reader.getValue();
				continue;
			}
			case 11: {
				this.shapeWidth = reader.getValue();
				continue;
			}
			case 12: {
				this.shapeHeight = reader.getValue();
				continue;
			}
			case 13: {
				this.viewBox = reader.getValue();
				continue;
			}
			case 14: {
				this.points = reader.getValue();
				continue;
			}
			}
		} while (true);
		// Returns from the attributes to the element, so a self-closing element ends parsing with
		// no children read.
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		// node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node
		do {
			if (!((skipped && !reader.isEof()) || reader.read())
					|| (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endName))) {
				return;
			}
			skipped = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			// Children match by local name only. Unknown ones are skipped whole, and the skipped
			// flag stops the next pass from reading again.
			switch (Hyperlink6.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
			case 0: {
				// The first readString takes the element's text. For a non-empty element, the loop
				// keeps reading and appending text through concatNonNull until the reader stands
				// on an end node, so text split across several nodes is joined.
				this.titleText = reader.readString();
				if (!reader.isEmptyElement()) {
					while (reader.getNodeType() != 15) {
						reader.read();
						this.titleText = StringUtils.concatNonNull(this.titleText, reader.readString());
					}
					// break leaves only the switch. The outer loop's next read then moves past the
					// end node reached above.
					break;
				}
				break;
			}
			case 1: {
				this.descText = reader.readString();
				if (!reader.isEmptyElement()) {
					while (reader.getNodeType() != 15) {
						reader.read();
						this.descText = StringUtils.concatNonNull(this.descText, reader.readString());
					}
					break;
				}
				break;
			}
			case 2: {
				// A repeated event-listeners child replaces the list parsed earlier.
				this.eventListeners = new EventListenerList(reader);
				break;
			}
			default: {
				reader.skip();
				skipped = true;
				continue;
			}
			}
		} while (true);
	}

	@Override
	public void writeContent(String name, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(name, localName, null);
		if (this.href != null) {
			writer.writeAttribute("xlink:href", this.href);
		}
		// linkType is compared with DEFAULT_TYPE rather than 0, so the default simple type is left
		// out of the output.
		if (this.linkType != Hyperlink6.DEFAULT_TYPE) {
			writer.writeAttribute("xlink:type", SimpleModeValues.formatMode(this.linkType));
		}
		if (this.targetFrameName != null) {
			writer.writeAttribute("office:target-frame-name", this.targetFrameName);
		}
		// show and noHref use 0 as unset and are omitted then.
		if (this.show != 0) {
			writer.writeAttribute("xlink:show", CopyMode.modeName(this.show));
		}
		if (this.name != null) {
			writer.writeAttribute("office:name", this.name);
		}
		if (this.noHref != 0) {
			writer.writeAttribute("draw:nohref", ShowValues.toName(this.noHref));
		}
		if (this.x != null) {
			writer.writeAttribute("svg:x", this.x);
		}
		if (this.y != null) {
			writer.writeAttribute("svg:y", this.y);
		}
		if (this.shapeWidth != null) {
			writer.writeAttribute("svg:width", this.shapeWidth);
		}
		if (this.shapeHeight != null) {
			writer.writeAttribute("svg:height", this.shapeHeight);
		}
		// viewBox and points are passed to writeAttribute whether or not they were read.
		writer.writeAttribute("svg:viewBox", this.viewBox);
		writer.writeAttribute("draw:points", this.points);
		// Title and desc text go out as svg:title and svg:desc string elements, then listeners go
		// out under the office prefix.
		if (this.titleText != null) {
			this.writeStringElement("svg", writer, "title", this.titleText, false);
		}
		if (this.descText != null) {
			this.writeStringElement("svg", writer, "desc", this.descText, false);
		}
		if (this.eventListeners != null) {
			this.eventListeners.writeContent("office", writer, "event-listeners");
		}
		writer.writeEndElement(false);
	}

	public Hyperlink6() {
		this.initialize();
	}

	@Override
	public void setDefaults() {
		// Sets only the int fields. The string fields keep Java's null default and are then
		// omitted on write.
		this.linkType = Hyperlink6.DEFAULT_TYPE;
		this.show = 0;
		this.noHref = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	static {
		// DEFAULT_TYPE is whatever parseMode returns for simple, so input parsing and the default
		// share one mapping.
		DEFAULT_TYPE = SimpleModeValues.parseMode("simple");
		// Indices 0 to 2 are child local names and 3 to 14 qualified attribute names. The switch
		// cases depend on this order.
		ATTRIBUTE_NAMES = new AttributeNames("title", "desc", "event-listeners", "xlink:href", "xlink:type",
				"office:target-frame-name", "xlink:show", "office:name", "draw:nohref", "svg:x", "svg:y", "svg:width",
				"svg:height", "svg:viewBox", "draw:points");
	}
}
