/*
 * Holds a drawing shape's position, size, style, anchoring and presentation settings, read from
 * XML attributes plus the text of title and desc children, and writes them back out. The reader
 * constructor runs setDefaults before readContent, so any attribute absent from the input keeps a
 * sentinel: null for strings, -1 for the byte flags, 0 for presentationClass and anchorType, and
 * 0xFFFFFFFF for the unsigned counters. writeContent tests each field against that same sentinel
 * and emits only attributes that differ. ATTRIBUTE_NAMES supplies the indexes that every switch in
 * readContent dispatches on.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawShapeElement2 extends ElementBase {

	public String      description;
	/**
	 * Unsigned 32-bit value kept in a long; 0xFFFFFFFF means unset and is not written. zIndex and
	 * anchorPageNumber follow the same rule.
	 */
	public long        pageNumber;
	public String      x;
	public String      y;
	public String      width;
	public String      height;
	/**
	 * Index from PlaceholderTypes; 0 means unset, so no presentation:class is written.
	 */
	public int         presentationClass;
	/**
	 * Tri-state byte: -1 is unset and omitted, 1 is written as true, and any other value as false.
	 * userTransformed and tableBackground use the same encoding.
	 */
	public byte        placeholder;
	public byte        userTransformed;
	public long        zIndex;
	public String      id;
	public String      layer;
	public String      styleName;
	public String      classNames;
	public String      presentationStyleName;
	public String      presentationClassNames;
	public String      transform;
	/**
	 * Inside writeContent this field is shadowed by the tag-name parameter, so it is reached there
	 * as this.name.
	 */
	public String      name;
	public String      endCellAddress;
	public String      endX;
	public String      endY;
	public byte        tableBackground;
	public int         anchorType;
	public long        anchorPageNumber;
	public String      captionId;
	public String      title;

	/**
	 * Names of the supported child elements and attributes: <code>title</code>, <code>desc</code>, <code>draw:page-number</code>, <code>svg:x</code>, <code>svg:y</code>,
	 * <code>svg:width</code>, <code>svg:height</code>, <code>presentation:class</code>, <code>presentation:placeholder</code>, <code>presentation:user-transformed</code>,
	 * <code>draw:z-index</code>, <code>draw:id</code>, <code>draw:layer</code>, <code>draw:style-name</code>, <code>draw:class-names</code>, <code>presentation:style-name</code>,
	 * <code>presentation:class-names</code>, <code>draw:transform</code>, <code>draw:name</code>, <code>table:end-cell-address</code>, <code>table:end-x</code>,
	 * <code>table:end-y</code>, <code>table:table-background</code>, <code>text:anchor-type</code>, <code>text:anchor-page-number</code>, <code>draw:caption-id</code>.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("title", "desc", "draw:page-number", "svg:x", "svg:y", "svg:width", "svg:height",
	"presentation:class", "presentation:placeholder", "presentation:user-transformed", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names",
	"presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background",
	"text:anchor-type", "text:anchor-page-number", "draw:caption-id");
	
	/**
	 * setDefaults must come first because readContent only assigns fields whose attributes it
	 * finds. Without it, pageNumber would stay 0, which differs from 0xFFFFFFFF, and a
	 * draw:page-number of 0 would be written out.
	 */
	public DrawShapeElement2(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	
	/**
	 * Reads the attributes and the child elements of the element.
	 */
	@Override
	public void readContent(XmlReader reader) {

		// Local name of the shape element, kept so that the child loop can recognise this
		// element's own end node.
		String elem = reader.getLocalName();

		for (; reader.hasNextAttribute(); ) {

			// Attributes named exactly xmlns are skipped.
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			boolean proc = false;

			// Indexes 0 and 1 are the title and desc child names and have no case here or below,
			// so an attribute matching them is ignored.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getAttributeLocalName())) {
				case 2:
					// The mask keeps the low 32 bits of the parsed value as a non-negative long,
					// so 5 stays 5. An input of 4294967295 equals the unset sentinel and is
					// therefore not written back.
					pageNumber = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
					proc = true;
					break;
				case 3:
					x = reader.getAttributeValue();
					proc = true;
					break;
				case 4:
					y = reader.getAttributeValue();
					proc = true;
					break;
				case 5:
					width = reader.getAttributeValue();
					proc = true;
					break;
				case 6:
					height = reader.getAttributeValue();
					proc = true;
					break;
				case 7:
					presentationClass = PlaceholderTypes.typeIndexOf(reader.getAttributeValue());
					proc = true;
					break;
				case 8:
					placeholder = parseBoolean(reader.getAttributeValue());
					proc = true;
					break;
				case 9:
					userTransformed = parseBoolean(reader.getAttributeValue());
					proc = true;
					break;
				case 10:
					zIndex = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
					proc = true;
					break;
				case 11:
					id = reader.getAttributeValue();
					proc = true;
					break;
				case 12:
					layer = reader.getAttributeValue();
					proc = true;
					break;
				case 13:
					styleName = reader.getAttributeValue();
					proc = true;
					break;
				case 14:
					classNames = reader.getAttributeValue();
					proc = true;
					break;
				case 15:
					presentationStyleName = reader.getAttributeValue();
					proc = true;
					break;
				case 16:
					presentationClassNames = reader.getAttributeValue();
					proc = true;
					break;
				case 17:
					transform = reader.getAttributeValue();
					proc = true;
					break;
				case 18:
					name = reader.getAttributeValue();
					proc = true;
					break;
				case 19:
					endCellAddress = reader.getAttributeValue();
					proc = true;
					break;
				case 20:
					endX = reader.getAttributeValue();
					proc = true;
					break;
				case 21:
					endY = reader.getAttributeValue();
					proc = true;
					break;
				case 22:
					tableBackground = parseBoolean(reader.getAttributeValue());
					proc = true;
					break;
				case 23:
					anchorType = AnchorTypes.fromName(reader.getAttributeValue());
					proc = true;
					break;
				case 24:
					anchorPageNumber = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
					proc = true;
					break;
				case 25:
					captionId = reader.getAttributeValue();
					proc = true;
					break;
			}

			// proc is false only when the local-name lookup found nothing. In that case the lookup
			// is retried with resolvePrefixedName, and each case assigns the same field as the
			// matching case above.
			if (!proc) {
				// attributes with namespace prefixes
				switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
					case 2:
						pageNumber = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
						break;
					case 3:
						x = reader.getAttributeValue();
						break;
					case 4:
						y = reader.getAttributeValue();
						break;
					case 5:
						width = reader.getAttributeValue();
						break;
					case 6:
						height = reader.getAttributeValue();
						break;
					case 7:
						presentationClass = PlaceholderTypes.typeIndexOf(reader.getAttributeValue());
						break;
					case 8:
						placeholder = parseBoolean(reader.getAttributeValue());
						break;
					case 9:
						userTransformed = parseBoolean(reader.getAttributeValue());
						break;
					case 10:
						zIndex = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
						break;
					case 11:
						id = reader.getAttributeValue();
						break;
					case 12:
						layer = reader.getAttributeValue();
						break;
					case 13:
						styleName = reader.getAttributeValue();
						break;
					case 14:
						classNames = reader.getAttributeValue();
						break;
					case 15:
						presentationStyleName = reader.getAttributeValue();
						break;
					case 16:
						presentationClassNames = reader.getAttributeValue();
						break;
					case 17:
						transform = reader.getAttributeValue();
						break;
					case 18:
						name = reader.getAttributeValue();
						break;
					case 19:
						endCellAddress = reader.getAttributeValue();
						break;
					case 20:
						endX = reader.getAttributeValue();
						break;
					case 21:
						endY = reader.getAttributeValue();
						break;
					case 22:
						tableBackground = parseBoolean(reader.getAttributeValue());
						break;
					case 23:
						anchorType = AnchorTypes.fromName(reader.getAttributeValue());
						break;
					case 24:
						anchorPageNumber = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
						break;
					case 25:
						captionId = reader.getAttributeValue();
						break;
				}
			}
		}

		reader.moveToContent();
		// An empty element has no title or desc children, so parsing ends after the attributes.
		if (reader.isEmptyElement())
			return;

		// next is set after skipElement. On the following test, if needsAdvance() is false,
		// hasNext() is not called, so the node where the skip stopped is examined instead of being
		// passed over.
		boolean next = false;

		// The loop ends when hasNext() finds no more nodes, or when the reader sits on a type-15
		// node whose local name equals elem.
		while ((next && !reader.needsAdvance() || reader.hasNext()) && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elem))) {

			next = false;

			// Only type-1 nodes are dispatched. For any other node next is false, so the next test
			// advances with hasNext().
			if (reader.getNodeType() != 1)
				continue;

			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0:
					// The first readString result becomes the title. If the element is not empty,
					// further readString results are appended until a type-15 node is reached,
					// joining text that is spread over several nodes.
					title = reader.readString();
					if (reader.isEmptyElement())
						break;
					while (reader.getNodeType() != 15) {
						reader.hasNext();
						title = StringUtils.concatNonNull(title,  reader.readString());
					}
					break;
				case 1:
					// Built the same way as title.
					description = reader.readString();
					if (reader.isEmptyElement())
						break;
					while (reader.getNodeType() != 15) {
						reader.hasNext();
						description = StringUtils.concatNonNull(description,  reader.readString());
					}
					break;
				default:
					// Unknown children are skipped whole.
					reader.skipElement();
					next = true;
			}
		}
	}

	/**
	 * Writes the attributes and the child elements of the element.
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {

		// Attributes are written in a fixed order after the start tag, followed by the svg:title
		// and svg:desc children.
		writer.startElement(prefix, name, null);

		// Mirrors the read side: only a value other than 0xFFFFFFFF is formatted, so a freshly
		// defaulted shape writes no draw:page-number.
		if ((pageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttribute("draw:page-number", XmlValues.formatUnsignedInt(pageNumber));

		if (x != null)
			writer.writeAttribute("svg:x", x);
		if (y != null)
			writer.writeAttribute("svg:y", y);
		if (width != null)
			writer.writeAttribute("svg:width", width);
		if (height != null)
			writer.writeAttribute("svg:height", height);
		if (presentationClass != 0)
			writer.writeAttribute("presentation:class", PlaceholderTypes.typeName(presentationClass));

		// -1 omits the attribute; 1 writes true and anything else writes false.
		if (placeholder != -1)
			writer.writeAttribute("presentation:placeholder", placeholder == 1 ? "true" : "false");

		if (userTransformed != -1)
			writer.writeAttribute("presentation:user-transformed", userTransformed == 1 ? "true" : "false");

		if ((zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttribute("draw:z-index", XmlValues.formatUnsignedInt(zIndex));


		if (id != null)
			writer.writeAttribute("draw:id", id);
		if (layer != null)
			writer.writeAttribute("draw:layer", layer);
		if (styleName != null)
			writer.writeAttribute("draw:style-name", styleName);
		if (classNames != null)
			writer.writeAttribute("draw:class-names", classNames);
		if (presentationStyleName != null)
			writer.writeAttribute("presentation:style-name", presentationStyleName);
		if (presentationClassNames != null)
			writer.writeAttribute("presentation:class-names", presentationClassNames);
		if (transform != null)
			writer.writeAttribute("draw:transform", transform);
		if (this.name != null)
			writer.writeAttribute("draw:name", this.name);
		if (endCellAddress != null)
			writer.writeAttribute("table:end-cell-address", endCellAddress);
		if (endX != null)
			writer.writeAttribute("table:end-x", endX);
		if (endY != null)
			writer.writeAttribute("table:end-y", endY);

		if (tableBackground != -1)
			writer.writeAttribute("table:table-background", tableBackground == 1 ? "true" : "false");

		if (anchorType != 0)
			writer.writeAttribute("text:anchor-type", AnchorTypes.toName(anchorType));

		if ((anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL)
			writer.writeAttribute("text:anchor-page-number", XmlValues.formatUnsignedInt(anchorPageNumber));

		if (captionId != null)
			writer.writeAttribute("draw:caption-id", captionId);

		// Title and description become svg-prefixed child elements, written after all of the
		// attributes.
		if (title != null)
			writeStringElement("svg", writer, "title", title, false);
		if (description != null)
			writeStringElement("svg", writer, "desc", description, false);

		writer.endElement(false);
	}

	@Override
	public void initDefaults() {}

	@Override
	public void initHandlers() {}

	/**
	 * Unlike the reader constructor, this one does not call setDefaults itself but goes through
	 * initialize().
	 */
	public DrawShapeElement2() { initialize(); }

	/**
	 * Resets only the numeric and flag fields to their unset values. The string fields are left
	 * untouched, so a reused instance keeps its earlier strings.
	 */
	@Override
	public void setDefaults() {
		pageNumber = 0xFFFFFFFFL;
		presentationClass = 0;
		placeholder = -1;
		userTransformed = -1;
		zIndex = 0xFFFFFFFFL;
		tableBackground = -1;
		anchorType = 0;
		anchorPageNumber = 0xFFFFFFFFL;
	}
}
