/*
 * Holds a number:position attribute and the element's text content. readContent parses the
 * position, joins text nodes into one string and skips child elements. writeContent writes the
 * position, followed by the text if any was collected.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PositionElement extends ElementBase {

	// fields
	
	public int position;
	
	/**
	 * Null until a text node is read; when there are several text nodes, they are joined in
	 * document order.
	 */
	public String text;

	// attributes

    public static final AttributeNames attributes = new AttributeNames(
			"number:position");
	
	// parse methods

	public PositionElement(XmlReader r) 
	{
	    this.readContent(r);
	}

	@Override
	public void readContent(XmlReader r) {
		String name0 = r.getLocalName();

		while (r.moveToNextAttribute()) {
			if ("xmlns".equals(r.getPrefix())) {
				continue;
			}
			boolean isAttr = false;
			switch (attributes.indexOf(r.getName())) {
				case 0:
					position = XmlValues.parseInt(r.getValue());
					isAttr = true;
					break;
			}
			if (!isAttr) {
				switch (attributes.indexOf(this.resolvePrefixedName(r))) {
					case 0:
						position = XmlValues.parseInt(r.getValue());
						break;
				}
			}
		}
		
		r.moveToElement();

		if (r.isEmptyElement()) {
			return;
		}

		loop: while (true) {
			boolean isEl = false;
			while (isEl && !r.isEof() || r.read()) {
				switch (r.getNodeType()) {
					case 1:
						// isEl is set before skip so that the next pass does not call read,
						// because skip has already advanced the reader.
						isEl = true;
						switch (attributes.indexOf(r.getLocalName())) {
							default:
								r.skip();
						}
						break;

					case 15:
						if (StringUtils.equalsNullSafe(r.getLocalName(), name0)) {
							break loop;
						}
						isEl = false;
						break;

					// Node types 3, 13 and 14 each append their value to text; continuing the
					// outer loop then reads the next node.
					case 3:
					case 13:
					case 14:
						text = StringUtils.concatNonNull(text, r.getValue());
						isEl = false;
						continue loop;

					default:
						isEl = false;
						continue loop;
				}
			}
			break;
		}
	}
	
	// save methods
	
    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name0)
    {
        w.writeStartElement(ns, name0, null); // start tag
        
        // Declares the number namespace with prefix "number" only when no prefix for it is in
        // scope.
        String ns0 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        if (ns0 == null) {
            ns0 = "number";
            w.writeAttributeString("xmlns", ns0, null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        }
        // The attribute uses whichever prefix is in scope for the namespace. That prefix is
        // "number" only when it was declared just above or an enclosing element bound that same
        // prefix.
        w.writeAttribute(ns0 + ":position", XmlValues.formatInt(position));
        // Text is written after the attribute, because attributes must come before the element's
        // content.
        if (text != null) {
            w.writeString(text);
        }
        
        w.writeEndElement(false);
    }
    
    // default methods

	@Override
	public void setDefaults() {}

	@Override
	public void initDefaults() {}
	
	@Override
	public void initHandlers() {}
    
    public PositionElement() 
    {
        this.init();
    }
}
