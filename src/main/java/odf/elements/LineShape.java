/*
 * Holds one line shape element, read from and written back to XML. The reader constructor fills
 * the attribute fields and child collections, and writeContent writes them again in a fixed order.
 * A single name table serves both passes: entries 0 to 5 match child local names, and entries 6 to
 * 32 match qualified attribute names. Optional numeric attributes keep 0xFFFFFFFF, -1 or 0 as an
 * absent marker set by setDefaults, and writeContent leaves out any attribute that still holds its
 * marker. Paragraph and list children share one ordered list, so their interleaving survives a
 * round trip.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class LineShape extends ElementBase
{

	// Line shape with start/end points, optional start/end shapes and glue points. Children: svg:title, svg:desc, office:event-listeners, draw:glue-point*, text:p*, text:list*.


	public static final AttributeNames attributeNames = new AttributeNames("title" /*svg*/, "desc" /*svg*/, "event-listeners" /*office*/, "glue-point" /*draw*/, "p" /*text*/, "list" /*text*/, "draw:type", "svg:x1", "svg:y1", "draw:start-shape", "draw:start-glue-point", "svg:x2", "svg:y2", "draw:end-shape", "draw:end-glue-point", "draw:line-skew", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name", "draw:caption-id");


	public String title; // Child element svg:title

	public String desc; // Child element svg:desc

	public EventListenerList eventListeners;

	/**
	 * Glue points in the order read. setDefaults creates the list empty, and one item is appended
	 * per glue-point child, with no limit on how many.
	 */
	public ResizableArray<DrawShapeElement3> gluePoints;

	/**
	 * writeContent casts each value according to its name, so a "p" entry must hold a
	 * MixedContentElement2 and a "list" entry a ListElement.
	 */
	public ResizableArray<ChildEntry> listItems; // ChildEntry.name is "p" or "list"

	/**
	 * A draw:type name the table does not contain becomes 0, which is also the default. The writer
	 * indexes the table with type minus its base index.
	 */
	public int type; // Attribute draw:type: ConnectorTypeConstants.connectorTypes

	public String x1; // Attribute svg:x1

	public String y1; // Attribute svg:y1

	public String startShape;

	/**
	 * Unsigned 32-bit value kept in a long. 0xFFFFFFFF marks it absent and suppresses the
	 * attribute on write. endGluePoint, zIndex and anchorPageNumber use the same scheme.
	 */
	public long startGluePoint;

	public String x2; // Attribute svg:x2

	public String y2; // Attribute svg:y2

	public String endShape;

	public long endGluePoint;

	public String lineSkew;

	public long zIndex;

	public String id; // Attribute draw:id

	public String layer;

	public String styleName; // Attribute draw:style-name

	public String classNames; // Attribute draw:class-names

	public String presentationStyleName;

	public String presentationClassNames;

	public String transform; // Attribute draw:transform

	public String name;

	public String endCellAddress;

	public String endX;

	public String endY;

	/**
	 * Three states: -1 means absent, 1 is written as true, and any other value is written as
	 * false.
	 */
	public byte tableBackground;

	/**
	 * Zero means absent. Other values come from and go back through AnchorTypes.fromName and
	 * AnchorTypes.toName.
	 */
	public int anchorType;

	public long anchorPageNumber;

	public String textStyleName;

	public String captionId;


	/**
	 * Defaults must be set before reading. readContent only overwrites fields the XML contains and
	 * appends to the lists that setDefaults creates.
	 */
	public LineShape(XmlReader reader) {
		super();
		this.setDefaults();
		this.readContent(reader);
	}


	/**
	 * Builds an empty shape through the base class initialize, without reading any XML.
	 */
	public LineShape() {
		this.initialize();
	}


	@Override
	public void readContent(XmlReader reader) {
		// The local name is captured before the reader moves, so the loop below can recognise this
		// element's own end node and stop there.
		String elementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) continue;
			// Only indices 6 to 32 are handled as attributes. A name that misses the table, or
			// hits a child entry 0 to 5, falls through to the second lookup.
			switch (attributeNames.lookup(reader.getQualifiedName())) {
			case 6:
				{
					final String buffer = reader.getValue();
					// An unknown connector name maps to 0, the same value setDefaults gives, so
					// draw:type is still written afterwards.
					this.type = ConnectorTypeConstants.connectorTypes.containsName(buffer) ? ConnectorTypeConstants.connectorTypes.indexOf(buffer) : 0;
				}
				continue;
			case 7:
				this.x1 = reader.getValue();
				continue;
			case 8:
				this.y1 = reader.getValue();
				continue;
			case 9:
				this.startShape = reader.getValue();
				continue;
			case 10:
				// Masking widens the parsed 32 bits to a non-negative long. For example, an int
				// result of -1 becomes 4294967295, which equals the absent marker and is therefore
				// not written back.
				this.startGluePoint = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 11:
				this.x2 = reader.getValue();
				continue;
			case 12:
				this.y2 = reader.getValue();
				continue;
			case 13:
				this.endShape = reader.getValue();
				continue;
			case 14:
				this.endGluePoint = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 15:
				this.lineSkew = reader.getValue();
				continue;
			case 16:
				this.zIndex = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 17:
				this.id = reader.getValue();
				continue;
			case 18:
				this.layer = reader.getValue();
				continue;
			case 19:
				this.styleName = reader.getValue();
				continue;
			case 20:
				this.classNames = reader.getValue();
				continue;
			case 21:
				this.presentationStyleName = reader.getValue();
				continue;
			case 22:
				this.presentationClassNames = reader.getValue();
				continue;
			case 23:
				this.transform = reader.getValue();
				continue;
			case 24:
				this.name = reader.getValue();
				continue;
			case 25:
				this.endCellAddress = reader.getValue();
				continue;
			case 26:
				this.endX = reader.getValue();
				continue;
			case 27:
				this.endY = reader.getValue();
				continue;
			case 28:
				// The result is stored in the three-state byte field: -1 absent, 1 true, otherwise
				// false.
				this.tableBackground = parseBoolean(reader.getValue());
				continue;
			case 29:
				this.anchorType = AnchorTypes.fromName(reader.getValue());
				continue;
			case 30:
				this.anchorPageNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 31:
				this.textStyleName = reader.getValue();
				continue;
			case 32:
				this.captionId = reader.getValue();
				continue;
			}
			// Second attempt uses the name produced by resolvePrefixedName, so an attribute with a
			// different written prefix can still match. The cases repeat the first switch exactly,
			// and anything still unmatched is dropped.
			String attributeName = resolvePrefixedName(reader);
			switch (attributeNames.lookup(attributeName)) {
			case 6:
				{
					final String buffer = reader.getValue();
					this.type = ConnectorTypeConstants.connectorTypes.containsName(buffer) ? ConnectorTypeConstants.connectorTypes.indexOf(buffer) : 0;
				}
				continue;
			case 7:
				this.x1 = reader.getValue();
				continue;
			case 8:
				this.y1 = reader.getValue();
				continue;
			case 9:
				this.startShape = reader.getValue();
				continue;
			case 10:
				this.startGluePoint = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 11:
				this.x2 = reader.getValue();
				continue;
			case 12:
				this.y2 = reader.getValue();
				continue;
			case 13:
				this.endShape = reader.getValue();
				continue;
			case 14:
				this.endGluePoint = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 15:
				this.lineSkew = reader.getValue();
				continue;
			case 16:
				this.zIndex = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 17:
				this.id = reader.getValue();
				continue;
			case 18:
				this.layer = reader.getValue();
				continue;
			case 19:
				this.styleName = reader.getValue();
				continue;
			case 20:
				this.classNames = reader.getValue();
				continue;
			case 21:
				this.presentationStyleName = reader.getValue();
				continue;
			case 22:
				this.presentationClassNames = reader.getValue();
				continue;
			case 23:
				this.transform = reader.getValue();
				continue;
			case 24:
				this.name = reader.getValue();
				continue;
			case 25:
				this.endCellAddress = reader.getValue();
				continue;
			case 26:
				this.endX = reader.getValue();
				continue;
			case 27:
				this.endY = reader.getValue();
				continue;
			case 28:
				this.tableBackground = parseBoolean(reader.getValue());
				continue;
			case 29:
				this.anchorType = AnchorTypes.fromName(reader.getValue());
				continue;
			case 30:
				this.anchorPageNumber = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 31:
				this.textStyleName = reader.getValue();
				continue;
			case 32:
				this.captionId = reader.getValue();
				continue;
			}
		}
		// Returns from the attribute nodes to the element node, which isEmptyElement needs in
		// order to answer for the element itself.
		reader.moveToElement();
		// A self-closing element has no children and no end node, so reading further would consume
		// content that belongs to the parent.
		if (reader.isEmptyElement()) return;
		// After a skipped child the reader already stands on the next node, so it is not read again unless at the end
		for (boolean forceReading = false; ((forceReading && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));) {
			forceReading = false;
			if (reader.getNodeType() != 1) continue;
			// Children are matched on local name alone, against table entries 0 to 5. Any
			// attribute entry that matches here also falls to the default branch.
			switch (attributeNames.lookup(reader.getLocalName())) {
			case 0:
				// For svg:title, readString gives the first piece of text. Unless the element was
				// empty, the loop then keeps reading and joining pieces until the node type is 15.
				this.title = reader.readString();
				if (reader.isEmptyElement()) break;
				while (reader.getNodeType() != 15) {
					reader.read();
					this.title = StringUtils.concatNonNull(this.title, reader.readString());
				}
				break;
			case 1:
				// svg:desc is gathered in the same way as svg:title. A second desc child replaces
				// the first, because the field is assigned, not appended.
				this.desc = reader.readString();
				if (reader.isEmptyElement()) break;
				while (reader.getNodeType() != 15) {
					reader.read();
					this.desc = StringUtils.concatNonNull(this.desc, reader.readString());
				}
				break;
			case 2:
				// Only one event-listeners child is kept; a later one replaces the earlier object.
				this.eventListeners = new EventListenerList(reader);
				break;
			case 3:
				this.gluePoints.appendItem(new DrawShapeElement3(reader));
				break;
			case 4:
				// Paragraphs and lists go into the single listItems list, tagged with their local
				// name so writeContent can cast each value back to its type.
				this.listItems.appendItem(new ChildEntry("p", new MixedContentElement2(reader)));
				break;
			case 5:
				this.listItems.appendItem(new ChildEntry("list", new ListElement(reader)));
				break;
			// Unknown children are dropped and do not reappear when the shape is written.
			default:
				reader.skip();
				forceReading = true;
				break;
			}
		}
	}


	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String elementName) {
		xmlWriter.startElement(prefix, elementName, null);
		{
			final NameTable2 connectorTypes = ConnectorTypeConstants.connectorTypes;
			// draw:type is always written; the stored index is shifted by the table's base index
			// to reach the names array.
			xmlWriter.writeAttribute("draw:type", connectorTypes.names[this.type - connectorTypes.baseIndex]);
		}
		if (this.x1 != null) xmlWriter.writeAttribute("svg:x1", this.x1);
		if (this.y1 != null) xmlWriter.writeAttribute("svg:y1", this.y1);
		if (this.startShape != null) xmlWriter.writeAttribute("draw:start-shape", this.startShape);
		// Written only when the low 32 bits differ from the absent marker. For example, a stored 0
		// is written, while the default 0xFFFFFFFF writes nothing.
		if ((this.startGluePoint & 0xFFFFFFFFL) != 0xFFFFFFFFL) xmlWriter.writeAttribute("draw:start-glue-point", XmlValues.formatUnsigned(this.startGluePoint));
		if (this.x2 != null) xmlWriter.writeAttribute("svg:x2", this.x2);
		if (this.y2 != null) xmlWriter.writeAttribute("svg:y2", this.y2);
		if (this.endShape != null) xmlWriter.writeAttribute("draw:end-shape", this.endShape);
		if ((this.endGluePoint & 0xFFFFFFFFL) != 0xFFFFFFFFL) xmlWriter.writeAttribute("draw:end-glue-point", XmlValues.formatUnsigned(this.endGluePoint));
		if (this.lineSkew != null) xmlWriter.writeAttribute("draw:line-skew", this.lineSkew);
		if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) xmlWriter.writeAttribute("draw:z-index", XmlValues.formatUnsigned(this.zIndex));
		if (this.id != null) xmlWriter.writeAttribute("draw:id", this.id);
		if (this.layer != null) xmlWriter.writeAttribute("draw:layer", this.layer);
		if (this.styleName != null) xmlWriter.writeAttribute("draw:style-name", this.styleName);
		if (this.classNames != null) xmlWriter.writeAttribute("draw:class-names", this.classNames);
		if (this.presentationStyleName != null) xmlWriter.writeAttribute("presentation:style-name", this.presentationStyleName);
		if (this.presentationClassNames != null) xmlWriter.writeAttribute("presentation:class-names", this.presentationClassNames);
		if (this.transform != null) xmlWriter.writeAttribute("draw:transform", this.transform);
		if (this.name != null) xmlWriter.writeAttribute("draw:name", this.name);
		if (this.endCellAddress != null) xmlWriter.writeAttribute("table:end-cell-address", this.endCellAddress);
		if (this.endX != null) xmlWriter.writeAttribute("table:end-x", this.endX);
		if (this.endY != null) xmlWriter.writeAttribute("table:end-y", this.endY);
		// Example: 1 writes "true", 0 writes "false", and -1 writes nothing.
		if (this.tableBackground != -1) xmlWriter.writeAttribute("table:table-background", this.tableBackground != 1 ? "false" : "true");
		if (this.anchorType != 0) xmlWriter.writeAttribute("text:anchor-type", AnchorTypes.toName(this.anchorType));
		if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) xmlWriter.writeAttribute("text:anchor-page-number", XmlValues.formatUnsigned(this.anchorPageNumber));
		if (this.textStyleName != null) xmlWriter.writeAttribute("draw:text-style-name", this.textStyleName);
		if (this.captionId != null) xmlWriter.writeAttribute("draw:caption-id", this.captionId);
		// Children follow all attributes in a fixed order: title, desc, event listeners, glue
		// points, then paragraphs and lists. Reading order is kept only within each list.
		if (this.title != null) this.writeStringElement("svg", xmlWriter, "title", this.title, false);
		if (this.desc != null) this.writeStringElement("svg", xmlWriter, "desc", this.desc, false);
		if (this.eventListeners != null) this.eventListeners.writeContent("office", xmlWriter, "event-listeners");
		final ResizableArray.ListEnumerator<DrawShapeElement3> gluePointEnumerator = this.gluePoints.iterator();
		try {
			while (gluePointEnumerator.hasNext()) gluePointEnumerator.next().writeContent("draw", xmlWriter, "glue-point");
		} finally {
			Callback.class.isInstance(gluePointEnumerator);
		}
		final ResizableArray.ListEnumerator<ChildEntry> childEntries = this.listItems.iterator();
		try {
			while (childEntries.hasNext()) {
				final ChildEntry childEntry = childEntries.next();
				// The stored name is looked up again to choose the cast. An entry named neither
				// "p" nor "list" matches no case and writes nothing.
				switch (attributeNames.lookup(childEntry.name)) {
				case 4:
					((MixedContentElement2) childEntry.value).writeContent("text", xmlWriter, childEntry.name);
					break;
				case 5:
					((ListElement) childEntry.value).writeContent("text", xmlWriter, childEntry.name);
					break;
				}
			}
		} finally {
			Callback.class.isInstance(childEntries);
		}
		xmlWriter.endElement(false);
	}


	@Override
	public void initHandlers() {
	}


	@Override
	public void initDefaults() {
	}


	/**
	 * These are the marker values that writeContent treats as absent. Both lists start empty and
	 * are appended to during readContent.
	 */
	@Override
	public void setDefaults() {
		this.type = 0;
		this.startGluePoint = 0xFFFFFFFFL;
		this.endGluePoint = 0xFFFFFFFFL;
		this.zIndex = 0xFFFFFFFFL;
		this.tableBackground = -1;
		this.anchorType = 0;
		this.anchorPageNumber = 0xFFFFFFFFL;
		this.gluePoints = new ResizableArray<>();
		this.listItems = new ResizableArray<>();
	}


}
