/*
 * Reads and writes a drawing shape's attribute set together with its creator, date and date-string
 * text children and a mixed list of "p" and "list" children. A single table, attributeNames, maps
 * child local names to indices 0–4 and attribute qualified names to indices 5–28; readContent
 * dispatches children itself and hands attributes to readAttribute. Unset values are marked by
 * sentinels that setDefaults installs: -1 for the two byte flags, 0 for anchorType, 4294967295 for
 * the two numbers and null for strings. writeContent emits an attribute only when its field
 * differs from that sentinel. The "p" and "list" children share one list in document order, each
 * tagged with its name, and are written back in that order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ShapeProperties extends ElementBase {

	public String creator;
	public String date;
	public String dateString;
	/**
	 * Keeps "p" and "list" children in document order, each tagged with its element name so that
	 * writeContent can cast back to the right type; duplicates are kept.
	 */
	public ResizableArray<StyleEntry> children;
	/**
	 * -1 means absent; writeContent emits "true" only for 1 and "false" for any other value.
	 * tableBackground follows the same rule.
	 */
	public byte display;
	public String captionPointX;
	public String captionPointY;
	public String cornerRadius;
	public String svgX;
	public String svgY;
	public String svgWidth;
	public String svgHeight;
	/**
	 * Holds the attribute as an unsigned 32-bit value; 4294967295 (all 32 bits set) means absent.
	 * anchorPageNumber works the same way.
	 */
	public long zIndex;
	public String shapeId;
	public String layer;
	public String styleName;
	public String classNames;
	public String presentationStyleName;
	public String presentationClassNames;
	public String transform;
	public String name;
	public String endCellAddress;
	public String endX;
	public String endY;
	public byte tableBackground;
	/**
	 * 0 means absent; other values come from AnchorTypes.fromName and are written back through
	 * AnchorTypes.toName.
	 */
	public int anchorType;
	public long anchorPageNumber;
	public String textStyleName;

	/**
	 * setDefaults must run before readContent: it installs the sentinels and creates children,
	 * without which the first "p" or "list" child would append to a null list.
	 */
	public ShapeProperties(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	/**
	 * Indices 0–4 are child element local names and 5–28 are attribute qualified names, matching
	 * the cases in readContent and readAttribute. The attribute entries carry fixed prefixes, so
	 * an attribute written with another prefix can match only through resolvePrefixedName.
	 */
	public static final AttributeNames attributeNames = new AttributeNames("creator", //0
			"date", //1
			"date-string", //2
			"p", //3
			"list", //4
			"office:display", "draw:caption-point-x", "draw:caption-point-y", "draw:corner-radius", "svg:x",
			"svg:y",
			"svg:width",
			"svg:height",
			"draw:z-index", "draw:id",
			"draw:layer", "draw:style-name",
			"draw:class-names", "presentation:style-name",
			"presentation:class-names", "draw:transform",
			"draw:name", "table:end-cell-address", "table:end-x",
			"table:end-y", "table:table-background",
			"text:anchor-type", "text:anchor-page-number",
			"draw:text-style-name");

	@Override
	public void readContent(XmlReader reader) {
		String endName = reader.localName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			// try the qualified name first, then the one with a resolved prefix
			if (!readAttribute(attributeNames.indexOf(reader.getQualifiedName()), reader)) {
				// An attribute that matches neither way is ignored. A qualified name equal to a
				// child name such as "creator" also counts as a miss, because readAttribute
				// handles only 5–28.
				readAttribute(attributeNames.indexOf(resolvePrefixedName(reader)), reader);
			}
		}
		// Returns to the element so that isEmptyElement describes the start tag and not the last
		// attribute.
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		// after a skip the reader already stands on the next node
		boolean recurse = false;
		// Stops when read() fails or at a type-15 node whose local name equals endName; only
		// type-1 nodes reach the switch.
		while ((recurse && !reader.isEof() || reader.read())
				&& (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.localName(), endName))) {
			recurse = false;
			if (reader.nodeType() != 1) {
				continue;
			}
			switch (attributeNames.indexOf(reader.localName())) {
			case 0:
				// For a non-empty element, reading goes on until a type-15 node, joining each
				// piece with concatNonNull, so text split over several nodes ends up in one
				// string. The continue for an empty element moves to the next pass of the outer
				// loop.
				creator = reader.readText();
				if (reader.isEmptyElement()) {
					continue;
				}
				while (reader.nodeType() != 15) {
					reader.read();
					creator = StringUtils.concatNonNull(creator, reader.readText());
				}
				break;
			case 1:
				// Same collection as creator; a second date element starts over from readText()
				// and replaces the earlier value instead of extending it.
				date = reader.readText();
				if (reader.isEmptyElement()) {
					continue;
				}
				while (reader.nodeType() != 15) {
					reader.read();
					date = StringUtils.concatNonNull(date, reader.readText());
				}
				break;
			case 2:
				dateString = reader.readText();
				if (reader.isEmptyElement()) {
					continue;
				}
				while (reader.nodeType() != 15) {
					reader.read();
					dateString = StringUtils.concatNonNull(dateString, reader.readText());
				}
				break;
			case 3:
				// The entry name "p" must match table index 3 exactly, because writeContent uses
				// it to cast the value back to MixedContentElement2.
				children.appendItem(new StyleEntry("p", new MixedContentElement2(reader)));
				break;
			case 4:
				children.appendItem(new StyleEntry("list", new ListElement(reader)));
				break;
			default:
				// An unknown child is skipped whole, and recurse keeps the next pass from reading
				// past the node that skip() left the reader on.
				recurse = true;
				reader.skip();
				break;
			}
		}
	}

	/**
	 * Returns true when the index is one of cases 5–28 and the field was set from reader.value().
	 * It returns false for any other index, which tells the caller to try the resolved name.
	 */
	private boolean readAttribute(int index, XmlReader reader) {
		switch (index) {
		case 5:
			display = parseBoolean(reader.value());
			return true;
		case 6:
			captionPointX = reader.value();
			return true;
		case 7:
			captionPointY = reader.value();
			return true;
		case 8:
			cornerRadius = reader.value();
			return true;
		case 9:
			svgX = reader.value();
			return true;
		case 10:
			svgY = reader.value();
			return true;
		case 11:
			svgWidth = reader.value();
			return true;
		case 12:
			svgHeight = reader.value();
			return true;
		case 13:
			// Masking with 0xffffffffL reads the parsed int as unsigned: "5" becomes 5, while "-1"
			// becomes 4294967295, which equals the absent sentinel and so is not written back.
			zIndex = XmlValues.parseInt(reader.value()) & 0xffffffffL;
			return true;
		case 14:
			shapeId = reader.value();
			return true;
		case 15:
			layer = reader.value();
			return true;
		case 16:
			styleName = reader.value();
			return true;
		case 17:
			classNames = reader.value();
			return true;
		case 18:
			presentationStyleName = reader.value();
			return true;
		case 19:
			presentationClassNames = reader.value();
			return true;
		case 20:
			transform = reader.value();
			return true;
		case 21:
			name = reader.value();
			return true;
		case 22:
			endCellAddress = reader.value();
			return true;
		case 23:
			endX = reader.value();
			return true;
		case 24:
			endY = reader.value();
			return true;
		case 25:
			tableBackground = parseBoolean(reader.value());
			return true;
		case 26:
			anchorType = AnchorTypes.fromName(reader.value());
			return true;
		case 27:
			anchorPageNumber = XmlValues.parseInt(reader.value()) & 0xffffffffL;
			return true;
		case 28:
			textStyleName = reader.value();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) {
		// Every attribute is emitted before the first child element, because attributes must
		// directly follow the start tag.
		writer.writeStartElement(ns, name, null);
		if (display != -1) {
			writer.writeAttribute("office:display", display == 1 ? "true" : "false");
		}
		if (captionPointX != null) {
			writer.writeAttribute("draw:caption-point-x", captionPointX);
		}
		if (captionPointY != null) {
			writer.writeAttribute("draw:caption-point-y", captionPointY);
		}
		if (cornerRadius != null) {
			writer.writeAttribute("draw:corner-radius", cornerRadius);
		}
		if (svgX != null) {
			writer.writeAttribute("svg:x", svgX);
		}
		if (svgY != null) {
			writer.writeAttribute("svg:y", svgY);
		}
		if (svgWidth != null) {
			writer.writeAttribute("svg:width", svgWidth);
		}
		if (svgHeight != null) {
			writer.writeAttribute("svg:height", svgHeight);
		}
		// Only the low 32 bits are compared, so any value whose low 32 bits are all set counts as
		// absent.
		if ((zIndex & 0xffffffffL) != 4294967295L) {
			writer.writeAttribute("draw:z-index", XmlValues.format(zIndex));
		}
		if (shapeId != null) {
			writer.writeAttribute("draw:id", shapeId);
		}
		if (layer != null) {
			writer.writeAttribute("draw:layer", layer);
		}
		if (styleName != null) {
			writer.writeAttribute("draw:style-name", styleName);
		}
		if (classNames != null) {
			writer.writeAttribute("draw:class-names", classNames);
		}
		if (presentationStyleName != null) {
			writer.writeAttribute("presentation:style-name", presentationStyleName);
		}
		if (presentationClassNames != null) {
			writer.writeAttribute("presentation:class-names", presentationClassNames);
		}
		if (transform != null) {
			writer.writeAttribute("draw:transform", transform);
		}
		if (this.name != null) {
			writer.writeAttribute("draw:name", this.name);
		}
		if (endCellAddress != null) {
			writer.writeAttribute("table:end-cell-address", endCellAddress);
		}
		if (endX != null) {
			writer.writeAttribute("table:end-x", endX);
		}
		if (endY != null) {
			writer.writeAttribute("table:end-y", endY);
		}
		if (tableBackground != -1) {
			writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");
		}
		if (anchorType != 0) {
			writer.writeAttribute("text:anchor-type", AnchorTypes.toName(anchorType));
		}
		if ((anchorPageNumber & 0xffffffffL) != 4294967295L) {
			writer.writeAttribute("text:anchor-page-number", XmlValues.format(anchorPageNumber));
		}
		if (textStyleName != null) {
			writer.writeAttribute("draw:text-style-name", textStyleName);
		}
		// creator and date are written under the "dc" prefix and date-string under "meta",
		// whatever prefix they were read with.
		if (creator != null) {
			writeStringElement("dc", writer, "creator", creator, false);
		}
		if (date != null) {
			writeStringElement("dc", writer, "date", date, false);
		}
		if (dateString != null) {
			writeStringElement("meta", writer, "date-string", dateString, false);
		}
		// "p" and "list" entries are written under "text" in stored order; an entry with any other
		// name is passed over.
		ResizableArray.ListEnumerator<StyleEntry> iterator = children.iterator();
		try {
			while (iterator.hasNext()) {
				StyleEntry node2 = iterator.next();
				switch (attributeNames.indexOf(node2.name)) {
				case 3:
					((MixedContentElement2) node2.value).writeContent("text", writer, node2.name);
					break;
				case 4:
					((ListElement) node2.value).writeContent("text", writer, node2.name);
					break;
				default:
					break;
				}
			}
		} finally {
			Disposable.class.isInstance(iterator);
		}

		writer.writeEndElement(false);
	}

	public ShapeProperties() {
		initialize();
	}

	@Override
	public void setDefaults() {
		display = -1;
		zIndex = 4294967295L;
		tableBackground = -1;
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		// A new list is created on each call, so calling setDefaults again drops any children
		// already read.
		children = new ResizableArray<StyleEntry>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
