/*
 * Holds the nine draw: attributes named in ARC_ATTRS, reads them from an XML element and writes
 * them back as an element of the same shape. The reader-based constructor resets style and angle
 * through setDefaults and then calls readContent. readContent fills fields from matching
 * attributes and passes over any child content. writeContent emits the fields and leaves out
 * optional ones that are null or, for angle, zero. Style is held as an index into
 * GradientTypeParser.gradientTypes and turned back into its name on output.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ArcElement extends ElementBase {
	public String name;
	public String displayName;
	public int style;
	public String cx;
	public String cy;
	public int angle;
	public String border;
	public String start;
	public String end;
	/**
	 * Each position in this table is a case label in readContent, from 0 for draw:name to 8 for
	 * draw:end, so reordering it changes which field an attribute fills.
	 */
	public static final AttributeNames ARC_ATTRS = new AttributeNames("draw:name", "draw:display-name", "draw:style", "draw:cx", "draw:cy", "draw:angle", "draw:border", "draw:start", "draw:end");
	
	public ArcElement(XmlReader parser) {
		// Defaults come first so that style and angle stay 0 when their attributes are absent.
		setDefaults();
		this.readContent(parser);
	}
	
	public ArcElement() {
		initialize();
	}
	
	@Override
	public void readContent(final XmlReader parser) {
		// The name is captured before the reader moves on, because later events are compared
		// against it to find where this element ends.
		String tag = parser.getElementName();
		while (parser.nextAttribute()) {
			// Namespace declarations carry no field data and are passed over.
			if ("xmlns".equals(parser.getAttributePrefix())) {
				continue;
			}
			boolean found = false;
			// First lookup uses the attribute name as the reader reports it; found records whether
			// a field took the value.
			switch (ArcElement.ARC_ATTRS.indexOf(parser.getAttributeName())) {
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
				this.style = GradientTypeParser.gradientTypeIndex(attrs);
				found = true;
				break;
			}
			case 3:
				this.cx = parser.getAttributeValue();
				found = true;
				break;
			case 4:
				this.cy = parser.getAttributeValue();
				found = true;
				break;
			case 5:
				this.angle = XmlValues.parseInteger(parser.getAttributeValue());
				found = true;
				break;
			case 6:
				this.border = parser.getAttributeValue();
				found = true;
				break;
			case 7:
				this.start = parser.getAttributeValue();
				found = true;
				break;
			case 8:
				this.end = parser.getAttributeValue();
				found = true;
				break;
			}
			if (!found) {
				// Retry with the name resolvePrefixedName returns, so an attribute whose literal
				// name missed the table can still reach the same fields.
				switch (ArcElement.ARC_ATTRS.indexOf(this.resolvePrefixedName(parser))) {
				case 0:
					this.name = parser.getAttributeValue();
					break;
				case 1:
					this.displayName = parser.getAttributeValue();
					break;
				case 2: {
					String attrs = parser.getAttributeValue();
					this.style = GradientTypeParser.gradientTypeIndex(attrs);
					break;
				}
				case 3:
					this.cx = parser.getAttributeValue();
					break;
				case 4:
					this.cy = parser.getAttributeValue();
					break;
				case 5:
					this.angle = XmlValues.parseInteger(parser.getAttributeValue());
					break;
				case 6:
					this.border = parser.getAttributeValue();
					break;
				case 7:
					this.start = parser.getAttributeValue();
					break;
				case 8:
					this.end = parser.getAttributeValue();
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
		// After skipElement sets found, the loop calls next only when needsAdvance is true;
		// otherwise it handles the event the reader already sits on, so that event is not stepped
		// over.
		while ((found && !parser.needsAdvance()) || parser.next()) {
			// An event of type 15 bearing this element's own name ends reading; any event that is
			// not type 1 just clears found.
			if (parser.getEventType() == 15 && StringUtils.equalsNullSafe(parser.getElementName(), tag)) {
				return;
			}
			if (parser.getEventType() != 1) {
				found = false;
				continue;
			}
			String cname = parser.getElementName();
			ArcElement.ARC_ATTRS.indexOf(cname);
			parser.skipElement();
			found = true;
		}
	}
	
	@Override
	public void writeContent(final String prefix, final OoxmlRelationshipWriter output, final String tag) {
		output.startElement(prefix, tag, null);
		// draw:name is written unconditionally, while the other string attributes appear only when
		// non-null.
		output.writeAttribute("draw:name", this.name);
		if (this.displayName != null) {
			output.writeAttribute("draw:display-name", this.displayName);
		}
		NameTable2 VALUES = GradientTypeParser.gradientTypes;
		// The stored index minus the table's baseIndex picks the slot in names, so style must lie
		// from baseIndex to baseIndex plus names.length minus 1.
		output.writeAttribute("draw:style", VALUES.names[this.style - VALUES.baseIndex]);
		if (this.cx != null) {
			output.writeAttribute("draw:cx", this.cx);
		}
		if (this.cy != null) {
			output.writeAttribute("draw:cy", this.cy);
		}
		// Zero matches the default and is left out, so an explicit angle of 0 read in is not
		// written back.
		if (this.angle != 0) {
			output.writeAttribute("draw:angle", XmlValues.formatInt(this.angle));
		}
		if (this.border != null) {
			output.writeAttribute("draw:border", this.border);
		}
		if (this.start != null) {
			output.writeAttribute("draw:start", this.start);
		}
		if (this.end != null) {
			output.writeAttribute("draw:end", this.end);
		}
		output.endElement(false);
	}
	
	@Override
	public void setDefaults() {
		this.style = 0;
		this.angle = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
