/*
 * Holds a stroke dash definition given by the eight draw: attributes in ATTRIBUTES, reads it from
 * an XML element and writes it back as one. The reader-based constructor zeroes style and both dot
 * counts through setDefaults before readContent fills fields from matching attributes. readContent
 * then passes over any child content. writeContent emits every attribute that is set, leaving out
 * null strings and zero dot counts. Style is held as an index into ShapeTypes2.VALUES and
 * converted back to a name on output.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class StrokeDashElement extends ElementBase {
	public String name;
	public String displayName;
	public int style;
	public int dots1;
	public String dots1Length;
	public int dots2;
	public String dots2Length;
	public String distance;
	/**
	 * Each position is a case label in readContent, from 0 for draw:name to 7 for draw:distance,
	 * so reordering it changes which field an attribute fills.
	 */
	public static final AttributeNames ATTRIBUTES = new AttributeNames("draw:name", "draw:display-name", "draw:style", "draw:dots1", "draw:dots1-length", "draw:dots2", "draw:dots2-length", "draw:distance");
	
	public StrokeDashElement(XmlReader parser) {
		// Defaults first, so style, dots1 and dots2 stay 0 when their attributes are absent.
		setDefaults();
		this.readContent(parser);
	}
	
	public StrokeDashElement() {
		initialize();
	}
	
	@Override
	public void readContent(final XmlReader parser) {
		// Saved before the reader advances, because the loop below finds this element's end by
		// matching this name.
		String tag = parser.getElementName();
		while (parser.nextAttribute()) {
			// Namespace declarations hold no dash data and are skipped.
			if ("xmlns".equals(parser.getAttributePrefix())) {
				continue;
			}
			boolean found = false;
			switch (ATTRIBUTES.indexOf(parser.getAttributeName())) {
			case 0:
				this.name = parser.getAttributeValue();
				found = true;
				break;
			case 1:
				this.displayName = parser.getAttributeValue();
				found = true;
				break;
			case 2: {
				String attrs = parser.getAttributeValue();
				// A value not found in ShapeTypes2.VALUES falls back to index 0 instead of
				// failing.
				this.style = ShapeTypes2.VALUES.containsName(attrs) ? ShapeTypes2.VALUES.indexOf(attrs) : 0;
				found = true;
				break;
			}
			case 3:
				this.dots1 = XmlValues.parseInteger(parser.getAttributeValue());
				found = true;
				break;
			case 4:
				this.dots1Length = parser.getAttributeValue();
				found = true;
				break;
			case 5:
				this.dots2 = XmlValues.parseInteger(parser.getAttributeValue());
				found = true;
				break;
			case 6:
				this.dots2Length = parser.getAttributeValue();
				found = true;
				break;
			case 7:
				this.distance = parser.getAttributeValue();
				found = true;
				break;
			}
			if (!found) {
				// Retry with the name resolvePrefixedName yields, so an attribute whose literal
				// name missed can still set the same field.
				switch (ATTRIBUTES.indexOf(this.resolvePrefixedName(parser))) {
				case 0:
					this.name = parser.getAttributeValue();
					break;
				case 1:
					this.displayName = parser.getAttributeValue();
					break;
				case 2: {
					String attrs = parser.getAttributeValue();
					this.style = ShapeTypes2.VALUES.containsName(attrs) ? ShapeTypes2.VALUES.indexOf(attrs) : 0;
					break;
				}
				case 3:
					this.dots1 = XmlValues.parseInteger(parser.getAttributeValue());
					break;
				case 4:
					this.dots1Length = parser.getAttributeValue();
					break;
				case 5:
					this.dots2 = XmlValues.parseInteger(parser.getAttributeValue());
					break;
				case 6:
					this.dots2Length = parser.getAttributeValue();
					break;
				case 7:
					this.distance = parser.getAttributeValue();
					break;
				}
			}
		}
		parser.endAttributes();
		if (parser.isEmptyElement()) {
			return;
		}
		// Skip all child elements until the end tag of this element
		boolean found = false;
		// A skipped child sets found; next is then called only if needsAdvance is true, so the
		// event the reader already reached is not lost.
		while ((found && !parser.needsAdvance()) || parser.next()) {
			// An event of type 15 with this element's name ends reading; events other than type 1
			// clear found.
			if (parser.getEventType() == 15 && StringUtils.equalsNullSafe(parser.getElementName(), tag)) {
				return;
			}
			if (parser.getEventType() != 1) {
				found = false;
				continue;
			}
			String cname = parser.getElementName();
			ATTRIBUTES.indexOf(cname);
			parser.skipElement();
			found = true;
		}
	}
	
	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter output, final String tag) {
		output.startElement(prefix, tag, null);
		// draw:name and draw:style are written unconditionally; the other attributes appear only
		// when set.
		output.writeAttribute("draw:name", this.name);
		if (this.displayName != null) {
			output.writeAttribute("draw:display-name", this.displayName);
		}
		NameTable2 VALUES = ShapeTypes2.VALUES;
		// The stored style minus baseIndex gives the slot in names, so style must lie from
		// baseIndex to baseIndex plus names.length minus 1.
		output.writeAttribute("draw:style", VALUES.names[this.style - VALUES.baseIndex]);
		// A dot count of 0 equals the default and is omitted, so an explicit 0 read in does not
		// reappear in the output.
		if (this.dots1 != 0) {
			output.writeAttribute("draw:dots1", XmlValues.formatInt(this.dots1));
		}
		if (this.dots1Length != null) {
			output.writeAttribute("draw:dots1-length", this.dots1Length);
		}
		if (this.dots2 != 0) {
			output.writeAttribute("draw:dots2", XmlValues.formatInt(this.dots2));
		}
		if (this.dots2Length != null) {
			output.writeAttribute("draw:dots2-length", this.dots2Length);
		}
		if (this.distance != null) {
			output.writeAttribute("draw:distance", this.distance);
		}
		output.endElement(false);
	}
	
	@Override
	public void setDefaults() {
		this.style = 0;
		this.dots1 = 0;
		this.dots2 = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
