/*
 * Holds an ordered list of custom colors. Reading collects each custClr child into colors in
 * document order and skips every other child. Writing emits the wrapper element and then one
 * a:custClr per entry.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CustomColors extends ElementBase {
	
	public ResizableArray<ColorChoiceElement4> colors;
	
	
	public static final AttributeNames attrNames = new AttributeNames(
		"custClr"
	);


	public CustomColors(XmlReader r) {
		// setDefaults must run first, because readContent appends to the list it creates.
		setDefaults();
		readContent(r);
	}

	@Override
	public void setDefaults() {
		colors = new ResizableArray<ColorChoiceElement4>();
	} 

	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}

	@Override
	public void readContent(XmlReader r) {
	
		// The loop below stops at the first end tag with this local name.
		final String parentElementName = r.getLocalName();
	
		// An empty element leaves colors empty, so writing it gives a wrapper with no children.
		if (r.isEmptyElement()) return;  // Just an element without a body
		
		// After skip() the reader already stands on the next node, so it is not read again
		boolean skipped = false;
		// Node type 15 is NodeType.EndElement
		while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentElementName))) {
			skipped = false;
			switch (r.getNodeType()) {
				case 1: { // NodeType.Element
					int nHandled = 0;
					
					// Try element according to schema
					switch (attrNames.indexOf(r.getLocalName())) {
						default: break;

						case 0 : {
						    
						    // Each custClr child becomes one entry, and repeated ones are all kept
						    // in order.
						    ColorChoiceElement4 cc = new ColorChoiceElement4 (r);
							colors.appendItem (cc);
							nHandled = 1;
						}
						break;                     
					}
						
					if (nHandled == 0) { 
						r.skip (); 
						skipped = true;
					}
				} 
				break;
				default:
					break;
			}
		}
	}

	@Override
	public void writeContent(String requiredPrefix, OoxmlRelationshipWriter ow, String elementName) {
	
		ow.writeStartElement(requiredPrefix, elementName, null);
		
		//This outputs all the custom colors
		var enumerator = colors.iterator();
		try {
			while (enumerator.hasNext()) { 
				ColorChoiceElement4 element = enumerator.next();
				// Entries always use the a prefix, whatever requiredPrefix is.
				element.writeContent ("a", ow, "custClr");
			}
		} finally {
			Callback.class.isInstance(enumerator);
		}
		ow.writeEndElement(false);
		
		
	}

	public static abstract class ColorsBase extends MemberInfoBase {
	}
	

	
}
