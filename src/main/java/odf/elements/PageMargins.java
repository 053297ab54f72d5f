/*
 * Holds six margin values read from a margins element's attributes and writes all six back. Each
 * starts as NaN in setDefaults and is replaced by parseDouble when its attribute appears; child
 * elements are skipped. writeContent emits every attribute, so an element read without one of them
 * is written with whatever formatDouble gives for NaN. MarginsVisitor is an abstract hook that
 * receives a whole PageMargins.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;

public class PageMargins extends ElementBase {
	public static final AttributeNames ATTRIBUTES = new AttributeNames("left", "right", "top", "bottom", "header", "footer");
	public double left;
	public double right;
	public double top;
	public double bottom;
	public double header;
	public double footer;
	public PageMargins(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void setDefaults() {
		left = Double.NaN;
		right = Double.NaN;
		top = Double.NaN;
		bottom = Double.NaN;
		header = Double.NaN;
		footer = Double.NaN;
	}
	@Override
	public void initDefaults() {
	}
	@Override
	public void initHandlers() {
	}
	@Override
	public void readContent(XmlReader reader) {
		String parentElementLocalName = reader.getLocalName();
		while(reader.nextAttribute()) {
			// Namespace declarations are skipped; every other attribute is matched by local name,
			// then by the getAttributeId key.
			if("xmlns".equals(reader.getAttributePrefix())) continue;
			int attributeId = ATTRIBUTES.indexOf(reader.getAttributeLocalName());
			boolean handled = true;
			switch(attributeId) {
				case 0: left = parseDouble(reader.readText()); break;
				case 1: right = parseDouble(reader.readText()); break;
				case 2: top = parseDouble(reader.readText()); break;
				case 3: bottom = parseDouble(reader.readText()); break;
				case 4: header = parseDouble(reader.readText()); break;
				case 5: footer = parseDouble(reader.readText()); break;
				default: handled = false; break;
			}
			if(!handled) {
				attributeId = ATTRIBUTES.indexOf(getAttributeId(reader));
				switch(attributeId) {
					case 0: left = parseDouble(reader.readText()); break;
					case 1: right = parseDouble(reader.readText()); break;
					case 2: top = parseDouble(reader.readText()); break;
					case 3: bottom = parseDouble(reader.readText()); break;
					case 4: header = parseDouble(reader.readText()); break;
					case 5: footer = parseDouble(reader.readText()); break;
				}
			}
		}
		reader.moveToContent();
		// A self-closed element ends after its attributes.
		if(reader.isEmptyElement()) return;
		boolean reading = false;
		for(;;) {
			// after a skip the reader already stands on the next node
			boolean done = !(!reading || reader.isAtEnd());
			if(!done && !reader.hasNextNode()) break;
			reading = false;
			// 15: end element, 1: start element
			if(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), parentElementLocalName)) break;
			if(reader.getNodeType() != 1) continue;
			int attributeId = ATTRIBUTES.indexOf(reader.getLocalName());
			boolean handled = true;
			// No child element is recognized, so the loop only skips children until it reaches the
			// matching end element.
			switch(attributeId) {
				default: handled = false; break;
			}
			if(!handled) {
				reader.next();
				reading = true;
			}
		}
	}
	@Override
	public void writeContent(String hintNamespace, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(hintNamespace, elementName, null);
		// There is no NaN check here, unlike CellValue2.writeContent, and an unread margin is
		// still NaN at this point.
		writer.writeAttribute("left", XmlValues.formatDouble(left));
		writer.writeAttribute("right", XmlValues.formatDouble(right));
		writer.writeAttribute("top", XmlValues.formatDouble(top));
		writer.writeAttribute("bottom", XmlValues.formatDouble(bottom));
		writer.writeAttribute("header", XmlValues.formatDouble(header));
		writer.writeAttribute("footer", XmlValues.formatDouble(footer));
		writer.writeEndElement(false);
	}
	/**
	 * Abstract visitor whose visit method takes one PageMargins; it extends MemberInfoBase.
	 */
	public static abstract class MarginsVisitor extends MemberInfoBase {
		public abstract void visit(PageMargins margins);
	}
}
