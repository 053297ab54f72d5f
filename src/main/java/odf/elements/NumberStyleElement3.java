/*
 * Carries four number-format settings (minimum exponent digits, decimal places, minimum integer
 * digits and grouping) that are read from and written to number-prefixed attributes. readContent
 * starts from the zeros and false set by setDefaults, parses each attribute present and skips
 * every child element. writeContent writes only the settings that differ from those defaults,
 * declaring the data-style namespace when no prefix for it is in scope.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumberStyleElement3 extends ElementBase {

    // fields

    public int minExponentDigits;
	public int decimalPlaces;
	public int minIntegerDigits;
	/**
	 * Only true is written; false is the default and is left out.
	 */
	public boolean grouping;

	// attributes
	
    public static final AttributeNames attributes = new AttributeNames(
			"number:min-exponent-digits", 
			"number:decimal-places", 
			"number:min-integer-digits", 
			"number:grouping");

    // parse methods

	public NumberStyleElement3(XmlReader r) {
		this.setDefaults();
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
			// Matching tries the full prefixed name first; if that misses, the name from
			// resolvePrefixedName is tried against the same list.
			switch (attributes.indexOf(r.getName())) {
			case 0:
				minExponentDigits = XmlValues.parseInt(r.getValue());
				isAttr = true;
				break;
			case 1:
				decimalPlaces = XmlValues.parseInt(r.getValue());
				isAttr = true;
				break;
			case 2:				
				minIntegerDigits = XmlValues.parseInt(r.getValue());
				isAttr = true;
				break;
			case 3:				
				grouping = XmlValues.parseBoolean(r.getValue());
				isAttr = true;
				break;
			}
			if (!isAttr) {
				switch (attributes.indexOf(this.resolvePrefixedName(r))) {
				case 0:
					minExponentDigits = XmlValues.parseInt(r.getValue());
					break;
				case 1:
					decimalPlaces = XmlValues.parseInt(r.getValue());
					break;
				case 2:				
					minIntegerDigits = XmlValues.parseInt(r.getValue());
					break;
				case 3:				
					grouping = XmlValues.parseBoolean(r.getValue());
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
			// After skip has moved past a child, isEl keeps the next pass from calling read, which
			// would otherwise step over the node that skip left the reader on.
			while (isEl && !r.isEof() || r.read()) {
				switch (r.getNodeType()) {
				case 1:					
					// No child elements are kept; each one is skipped whole.
					isEl = true;
					switch(attributes.indexOf(r.getLocalName())) {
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
        
        if (minExponentDigits != 0) {
            // The data-style namespace is declared with prefix "number" only when no prefix for it is
            // in scope. The check is repeated before each attribute, so it runs whichever of them
            // is written.
            if (w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {               
                w.writeAttributeString("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            // Example: with decimalPlaces 2, the other counts 0 and grouping false, the only
            // attribute written is number:decimal-places="2".
            w.writeAttribute("number:min-exponent-digits", XmlValues.formatInt(minExponentDigits));
        }
        if (decimalPlaces != 0) {
            if (w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {               
                w.writeAttributeString("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            w.writeAttribute("number:decimal-places", XmlValues.formatInt(decimalPlaces));
        }
        if (minIntegerDigits != 0) {
            if (w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {               
                w.writeAttributeString("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            w.writeAttribute("number:min-integer-digits", XmlValues.formatInt(minIntegerDigits));
        }
        if (grouping) {
            if (w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null) {               
                w.writeAttributeString("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            w.writeAttribute("number:grouping", grouping ? "true" : "false");
        }
        
        w.writeEndElement(false);
    }

    // defaults methods
    
	@Override
	public void setDefaults() {
		// Resetting to zeros and false means an element read with no attributes writes no
		// attributes back.
		minExponentDigits = 0;
		decimalPlaces = 0;
		minIntegerDigits = 0;
		grouping = false;
	}

	@Override
	public void initDefaults() {}
	
	@Override
	public void initHandlers() {}
    
    public NumberStyleElement3()
    {
        this.init();
    }
}
