/*
 * Reads and writes a hatch definition. Attributes are copied from the element into fields, and
 * every child element is skipped. writeContent writes the attributes back on an element with no
 * children. Style is stored as an index into LineSpacingTypes.SPACING_TYPES and rotation as an
 * integer; setDefaults sets both to 0 before any attribute is read.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Hatch extends ElementBase
{

	// Line hatching pattern definition. Attributes include hatching name (draw:name), display name (draw:display-name), style (draw:style), color (draw:color), etc. Child elements are skipped.


	public static final AttributeNames attributeNames = new AttributeNames("draw:name", "draw:display-name", "draw:style", "draw:color", "draw:distance", "draw:rotation");


	public String name; // Attribute draw:name

	public String displayName;

	/**
	 * Index into LineSpacingTypes.SPACING_TYPES. A name the table does not contain is read as 0,
	 * the same value setDefaults gives.
	 */
	public int style;

	public String color;

	public String distance;

	/**
	 * Zero doubles as the absent value, so a rotation of 0 is never written back.
	 */
	public int rotation;


	/**
	 * setDefaults runs first so that style and rotation hold 0 when the XML leaves those
	 * attributes out.
	 */
	public Hatch(XmlReader reader) {
		super();
		this.setDefaults();
		this.readContent(reader);
	}


	public Hatch() {
		this.initialize();
	}


	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) continue;
			// The qualified name as written is tried first. If it matches nothing, the name from
			// resolvePrefixedName is tried with the same assignments. An attribute matching
			// neither is ignored.
			switch (attributeNames.lookup(reader.getQualifiedName())) {
			case 0:
				this.name = reader.getValue();
				continue;
			case 1:
				this.displayName = reader.getValue();
				continue;
			case 2:
				{
					final String buffer = reader.getValue();
					this.style = LineSpacingTypes.SPACING_TYPES.containsName(buffer) ? LineSpacingTypes.SPACING_TYPES.indexOf(buffer) : 0;
				}
				continue;
			case 3:
				this.color = reader.getValue();
				continue;
			case 4:
				this.distance = reader.getValue();
				continue;
			case 5:
				this.rotation = XmlValues.parseInteger(reader.getValue());
				continue;
			}
			String attributeName = resolvePrefixedName(reader);
			switch (attributeNames.lookup(attributeName)) {
			case 0:
				this.name = reader.getValue();
				continue;
			case 1:
				this.displayName = reader.getValue();
				continue;
			case 2:
				{
					final String buffer = reader.getValue();
					this.style = LineSpacingTypes.SPACING_TYPES.containsName(buffer) ? LineSpacingTypes.SPACING_TYPES.indexOf(buffer) : 0;
				}
				continue;
			case 3:
				this.color = reader.getValue();
				continue;
			case 4:
				this.distance = reader.getValue();
				continue;
			case 5:
				this.rotation = XmlValues.parseInteger(reader.getValue());
				continue;
			}
		}
		// Moves back from the last attribute to the element node, so isEmptyElement reports on the
		// element itself.
		reader.moveToElement();
		if (reader.isEmptyElement()) return;
		// After a skipped child the reader already stands on the next node, so it is not read again unless at the end
		for (boolean forceReading = false; ((forceReading && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));) {
			forceReading = false;
			if (reader.getNodeType() != 1) continue;
			// No child name has a case here, so every child element takes the default branch and
			// is skipped without being stored.
			switch (attributeNames.lookup(reader.getLocalName())) {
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
		// draw:name is written without a null check, unlike the optional attributes below it.
		xmlWriter.writeAttribute("draw:name", this.name);
		if (this.displayName != null) xmlWriter.writeAttribute("draw:display-name", this.displayName);
		{
			final NameTable2 spacingTypes = LineSpacingTypes.SPACING_TYPES;
			// Style is always written, as names[style - baseIndex], so the stored index must lie
			// within the table's range.
			xmlWriter.writeAttribute("draw:style", spacingTypes.names[this.style - spacingTypes.baseIndex]);
		}
		if (this.color != null) xmlWriter.writeAttribute("draw:color", this.color);
		if (this.distance != null) xmlWriter.writeAttribute("draw:distance", this.distance);
		// Example: a rotation of 90 is written through formatInt, while the default 0 writes
		// nothing.
		if (this.rotation != 0) xmlWriter.writeAttribute("draw:rotation", XmlValues.formatInt(this.rotation));
		xmlWriter.endElement(false);
	}


	@Override
	public void initHandlers() {
	}


	@Override
	public void initDefaults() {
	}


	@Override
	public void setDefaults() {
		this.style = 0;
		this.rotation = 0;
	}


}
