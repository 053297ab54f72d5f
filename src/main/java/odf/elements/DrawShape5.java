/*
 * Holds a drawing shape element: 23 attributes (points, SVG geometry, z-index, style and class
 * names, table end cell, anchor, text style, caption id), plus a title, description, event
 * listeners, glue points and an ordered list of paragraph and list children. readContent fills the
 * fields from a reader positioned on the start tag, and writeContent writes them back under the
 * caller's prefix and name. setDefaults must run before reading, because it creates the
 * collections that children are appended to. It also sets the sentinels writeContent uses to leave
 * attributes out: 4294967295 for the unsigned numbers, -1 for the table-background flag and 0 for
 * the anchor type.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DrawShape5 extends ElementBase  {
	
	/**
	 * One table drives every switch in this class: indices 0-5 are child element names and 6-28
	 * are attributes in field order, e.g. "draw:z-index" is 12; the stored child names "p" and
	 * "list" are looked up again as 4 and 5 when writing.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
			
			// members: (4)
			"title",  "desc", "event-listeners", "glue-point",
			
			"p", "list",
			
			// attributes: (23)
			"draw:points", "svg:x", "svg:y", "svg:width", "svg:height", 
			"svg:viewBox",  "draw:z-index", "draw:id",  "draw:layer",
	
			"draw:style-name",  "draw:class-names",  "presentation:style-name", 
			"presentation:class-names", "draw:transform",  "draw:name", 
			"table:end-cell-address",    "table:end-x", "table:end-y", 
			"table:table-background",  "text:anchor-type", "text:anchor-page-number",
			"draw:text-style-name", "draw:caption-id"
			);
	
	
	
	/**
	 * Null unless an event-listeners child was read; it is written only when non-null.
	 */
	public EventListenerList eventListeners;
	
	/**
	 * Created by setDefaults; each entry is written back as draw:glue-point, in the order it was
	 * read.
	 */
	public ResizableArray<DrawShapeElement3> gluePoints;
	
	/**
	 * Paragraph and list children share one list so their relative document order survives; each
	 * entry's name tells writeContent which type to cast the value to.
	 */
	public ResizableArray<ChildEntry> children;
	
	public String points;
	
	public String svgX;

	public String svgY;

	public String width;

	public String height;
	
	public String viewBox;
	
	/**
	 * Unsigned 32-bit value kept in a long; 4294967295 means absent and is not written.
	 */
	public long zIndex;
	
	public String id;
	
	public String layer;
	
	public String styleName;
	
	public String classNames;
	
	public String presentationStyleName;
	
	public String presentationClassNames;
	
	public String transform;
	
	public String shapeName;
	
	public String endCellAddress;
	
	public String endX;
	
	public String endY;
	
	/**
	 * Tri-state flag: -1 absent, 1 written as "true", any other value written as "false".
	 */
	public byte tableBackground;
	
	/**
	 * Code from AnchorTypes; 0 means unset and is not written.
	 */
	public int anchorType;
	
	/**
	 * Same unsigned encoding as zIndex, with 4294967295 meaning absent.
	 */
	public long anchorPageNumber;
	
	public String textStyleName;
	
	public String captionId;
	
	
	public String title;
	
	public String description;
	
	
	
	/**
	 * setDefaults runs first so the glue-point and children lists exist before readContent appends
	 * to them.
	 */
	public DrawShape5(XmlReader reader) {
		this.setDefaults();
		this.readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		// Taken before moving onto the attributes, so the child loop stops at this element's own
		// end tag.
		String depthElementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			String name = reader.getPrefix();
			if ("xmlns".equals(name)) {
				continue;
			}
			boolean b = true;
			String localName = reader.getName();
			// First tries the raw attribute name; b stays true on a hit so the resolved-name
			// lookup is skipped.
			switch (ATTRIBUTE_NAMES.indexOf(localName)) {
			default:
				b = false;
				break;
			case 6:
				this.points = reader.getValue();
				break;
			case 7:
				this.svgX = reader.getValue();
				break;
			case 8:
				this.svgY = reader.getValue();
				break;
			case 9:
				this.width = reader.getValue();
				break;
			case 10:
				this.height = reader.getValue();
				break;
			case 11:
				this.viewBox = reader.getValue();
				break;
			case 12:
				// The mask keeps only the low 32 bits of the parsed value, so a value that comes
				// back as a negative int, e.g. -1, is stored as 4294967295 rather than a negative
				// long.
				this.zIndex = (XmlValues.parseUInt(reader.getValue())
						& 0x00000000FFFFFFFFL);
				break;
			case 13:
				this.id = reader.getValue();
				break;
			case 14:
				this.layer = reader.getValue();
				break;
			case 15:
				this.styleName = reader.getValue();
				break;
			case 16:
				this.classNames = reader.getValue();
				break;
			case 17:
				this.presentationStyleName = reader.getValue();
				break;
			case 18:
				this.presentationClassNames = reader.getValue();
				break;
			case 19:
				this.transform = reader.getValue();
				break;
			case 20:
				this.shapeName = reader.getValue();
				break;
			case 21:
				this.endCellAddress = reader.getValue();
				break;
			case 22:
				this.endX = reader.getValue();
				break;
			case 23:
				this.endY = reader.getValue();
				break;
			case 24:
				this.tableBackground = this.parseBoolean(reader.getValue());
				break;
			case 25:
				this.anchorType = AnchorTypes.fromName(reader.getValue());
				break;
			case 26:
				this.anchorPageNumber = (XmlValues.parseUInt(reader.getValue())
						& 0x00000000FFFFFFFFL);
				break;
			case 27:
				this.textStyleName = reader.getValue();
				break;
			case 28:
				this.captionId = reader.getValue();
				break;				
			}
			if (!b) {
				// A name missed as written is retried with the name resolvePrefixedName returns; a
				// name that still misses is ignored.
				String prefixedName = this.resolvePrefixedName(reader);
				switch (ATTRIBUTE_NAMES.indexOf(prefixedName)) {
				case 6:
					this.points = reader.getValue();
					break;
				case 7:
					this.svgX = reader.getValue();
					break;
				case 8:
					this.svgY = reader.getValue();
					break;
				case 9:
					this.width = reader.getValue();
					break;
				case 10:
					this.height = reader.getValue();
					break;
				case 11:
					this.viewBox = reader.getValue();
					break;
				case 12:
					this.zIndex = (XmlValues.parseUInt(reader.getValue())
							& 0x00000000FFFFFFFFL);
					break;
				case 13:
					this.id = reader.getValue();
					break;
				case 14:
					this.layer = reader.getValue();
					break;
				case 15:
					this.styleName = reader.getValue();
					break;
				case 16:
					this.classNames = reader.getValue();
					break;
				case 17:
					this.presentationStyleName = reader.getValue();
					break;
				case 18:
					this.presentationClassNames = reader.getValue();
					break;
				case 19:
					this.transform = reader.getValue();
					break;
				case 20:
					this.shapeName = reader.getValue();
					break;
				case 21:
					this.endCellAddress = reader.getValue();
					break;
				case 22:
					this.endX = reader.getValue();
					break;
				case 23:
					this.endY = reader.getValue();
					break;
				case 24:
					this.tableBackground = this.parseBoolean(reader.getValue());
					break;
				case 25:
					this.anchorType = AnchorTypes.fromName(reader.getValue());
					break;
				case 26:
					this.anchorPageNumber = (XmlValues.parseUInt(reader.getValue())
							& 0x00000000FFFFFFFFL);
					break;
				case 27:
					this.textStyleName = reader.getValue();
					break;
				case 28:
					this.captionId = reader.getValue();
					break;					
				}
			}
		}
		// Back from the attribute list to the element node, so isEmptyElement reports on the
		// element itself.
		reader.moveToElement();
		if (!reader.isEmptyElement()) {
			boolean b2 = false;
			// node types: 1 = start element, 15 = end element; after a skip the reader already stands on the next node
			while ((b2 && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), depthElementName))) {
				b2 = false;
				if (reader.getNodeType() != 1) {
					continue;
				}
				String localName2 = reader.getLocalName();
				switch (ATTRIBUTE_NAMES.indexOf(localName2)) {
				// Unknown child elements are skipped whole; b2 tells the loop condition not to
				// read past the node skip left the reader on.
				default:
					b2 = true;
					reader.skip();
					continue;
				case 0:
					// Title text starts with what readString returns; unless the element is empty,
					// the inner loop keeps reading and appending each readString result until the
					// reader stands on an end element.
					this.title = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						this.title = StringUtils.concatNonNull(this.title, reader.readString());
					}
					break;
				case 1:
					this.description = reader.readString();
					if (reader.isEmptyElement()) {
						continue;
					}
					while (reader.getNodeType() != 15) {
						reader.read();
						this.description = StringUtils.concatNonNull(this.description, reader.readString());
					}
					break;
				case 2:
					// The listener element parses its own subtree; a second event-listeners child
					// replaces the first.
					this.eventListeners = new EventListenerList(reader);
					break;
				case 3:
					this.gluePoints.appendItem(new DrawShapeElement3(reader));
					break;
				case 4:
					// Paragraphs are tagged "p" and lists "list", the same names writeContent
					// looks up as indices 4 and 5.
					this.children.appendItem(new ChildEntry("p", new MixedContentElement2(reader)));
					break;
				case 5:
					this.children.appendItem(new ChildEntry("list", new ListElement(reader)));
					break;						
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String name) {
		writer.writeStartElement(prefix, name, null);
		
		writer.writeAttribute("draw:points", this.points);
		if (this.svgX != null) {
			writer.writeAttribute("svg:x",this.svgX);
		}
		if (this.svgY != null) {
			writer.writeAttribute("svg:y", this.svgY);
		}
		if (this.width != null) {
			writer.writeAttribute("svg:width", this.width);
		}
		if (this.height != null) {
			writer.writeAttribute("svg:height", this.height);
		}
		writer.writeAttribute("svg:viewBox", this.viewBox);
		// Compares the low 32 bits with the absent sentinel, so a zIndex still at its default of
		// 4294967295 writes nothing.
		if ((this.zIndex & 0x00000000FFFFFFFFL) != 4294967295L) {
			writer.writeAttribute("draw:z-index", XmlValues.formatUInt(this.zIndex));
		}
		if (this.id != null) {
			writer.writeAttribute("draw:id", this.id);
		}
		if (this.layer != null) {
			writer.writeAttribute("draw:layer", this.layer);
		}
		if (this.styleName != null) {
			writer.writeAttribute("draw:style-name", this.styleName);
			
		}
		if (this.classNames != null) {
			writer.writeAttribute("draw:class-names", this.classNames);
		}
		if (this.presentationStyleName != null) {
			writer.writeAttribute("presentation:style-name", this.presentationStyleName);
		}
		if (this.presentationClassNames != null) {
			writer.writeAttribute("presentation:class-names",this.presentationClassNames);
		}
		if (this.transform != null) {
			writer.writeAttribute("draw:transform", this.transform);
		}
		if (this.shapeName != null) {
			writer.writeAttribute("draw:name", this.shapeName);
		}
		if (this.endCellAddress != null) {
			writer.writeAttribute("table:end-cell-address", this.endCellAddress);
		}
		if (this.endX != null) {
			writer.writeAttribute("table:end-x", this.endX);
		}
		if (this.endY != null) {
			writer.writeAttribute("table:end-y", this.endY);
		}
		// Reads back the tri-state byte: -1 (the default) is left out, 1 becomes "true" and
		// anything else "false".
		if (this.tableBackground != -1) {
			writer.writeAttribute("table:table-background", (this.tableBackground == 1) ? "true" : "false");
		}
		if (this.anchorType != 0) {
			writer.writeAttribute("text:anchor-type", AnchorTypes.toName(this.anchorType));
			
		}
		if ((this.anchorPageNumber & 0x00000000FFFFFFFFL) != 4294967295L) {
			writer.writeAttribute("text:anchor-page-number",XmlValues.formatUInt(this.anchorPageNumber));
		}
		
		if (this.textStyleName != null) {
			writer.writeAttribute("draw:text-style-name", this.textStyleName);
		}		
		if (this.captionId != null) {
			writer.writeAttribute("draw:caption-id", this.captionId);
		}		
		// Title and description are written as svg:title and svg:desc child elements, after all
		// attributes.
		if (this.title != null) {
			writeStringElement("svg", writer, "title", this.title, false);
		}
		if (this.description != null) {
			writeStringElement("svg", writer, "desc", this.description, false);
		}
		if (this.eventListeners != null) {
			this.eventListeners.writeContent("office", writer, "event-listeners");
		}
			
		// Glue points are written before the paragraph and list children, in stored order.
		ResizableArray.ListEnumerator<DrawShapeElement3> iter = this.gluePoints.iterator();
		try {
			while (iter.hasNext()) {
				iter.next().writeContent("draw", writer, "glue-point");
			}
		} finally {
			Callback.class.isInstance(iter);
		}
		
		
		ResizableArray.ListEnumerator<ChildEntry> iter2 = this.children.iterator();
		try {
			while (iter2.hasNext()) {
				ChildEntry childEntry = iter2.next();
				
				String memberName = childEntry.name;
				// The entry's name picks the type: "p" (4) is written as a MixedContentElement2
				// and "list" (5) as a ListElement, both under the text prefix; other names are
				// passed over.
				switch (ATTRIBUTE_NAMES.indexOf(memberName)) {
				case 4:
					((MixedContentElement2) childEntry.value).writeContent("text",  writer, childEntry.name);
					break;
				case 5:
					((ListElement) childEntry.value).writeContent("text",  writer, childEntry.name);
					break;
				}
			}
		} finally {
			Callback.class.isInstance(iter2);
		}		
		writer.writeEndElement(false);
	}

	@Override
	public void initHandlers() {
		
	}

	public DrawShape5() {
		this.initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void setDefaults() {
		// These sentinels are the values writeContent tests to leave each attribute out.
		this.zIndex = 4294967295L;
		this.tableBackground = -1;
		this.anchorType = 0;
		this.anchorPageNumber = 4294967295L;
		this.gluePoints = new ResizableArray<>();
		this.children = new ResizableArray<ChildEntry>();
	}

}
