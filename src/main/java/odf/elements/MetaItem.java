package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Metadata item: a name, an optional value type and text content.
 */
public class MetaItem extends ElementBase {
	
	/* 0 */ public String name;
	/* # */ public String content;
	/* 1 */ public int valueType;
	
	public static final AttributeNames attrNames = new AttributeNames(
		"meta:name", 
		"meta:value-type"
	);


	public MetaItem(XmlReader r) {
		// Sets valueType directly instead of calling setDefaults. Both leave the object in the
		// same default state.
		valueType = 0;
		readContent(r);
	}

	@Override
	public void readContent(XmlReader r) {

		final String parentElementName = r.getLocalName();
		
		// Read the attributes
		while (r.moveToNextAttribute()) {

			
			
			if ("xmlns".equals(r.getPrefix())) { 
				continue;
			}


			boolean handled = true;

			switch (attrNames.indexOf(r.getName())) {


				case 0 : {

					name = r.getValue();						
					
					// #region readcontent meta:name attr
					
					
					
					
					// #endregion readcontent meta:name attr
				}
				break;
				case 1 : {

					final String typesIndex = r.getValue();
					// Unknown value types fall back to 0. The writer treats 0 as unset and omits
					// the attribute.
					valueType = ValueTypeNames.VALUE_TYPES.containsName(typesIndex) ? ValueTypeNames.VALUE_TYPES.indexOf(typesIndex) : 0;
					// #region readcontent meta:value-type attr
					
					
					
					
					// #endregion readcontent meta:value-type attr
				}
				break;
				default:
					handled = false;
					break;				
			}

			if (!handled) {
			
				// Now try prefixed attributes 
				final String qName = resolvePrefixedName(r);
				switch (attrNames.indexOf(qName)) {


					case 0 : {

										name = r.getValue();						
										
							// #region readcontent (prefixed) meta:name attr
							
							
							
							
							// #endregion readcontent (prefixed) meta:name attr
					}
					break;
					case 1 : {

										final String typesIndex = r.getValue();
										valueType = ValueTypeNames.VALUE_TYPES.containsName(typesIndex) ? ValueTypeNames.VALUE_TYPES.indexOf(typesIndex) : 0;
										
							// #region readcontent (prefixed) meta:value-type attr
							
							
							
							
							// #endregion readcontent (prefixed) meta:value-type attr
					}
					break;                  
				}
			}
		}

		// Read the child elements

		r.moveToElement();

		if (r.isEmptyElement()) return;  // Just an element without a body

		// After skip() the reader already stands on the next node, so it is not read again
		boolean skipped = false;
		// Node type 15 is NodeType.EndElement
		while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentElementName))) {

			skipped = false;

			switch (r.getNodeType()) {
				
				case 1 : { // NodeType.Element
				
					int nHandled = 0;
				
					// Try element according to schema
					switch (attrNames.indexOf(r.getLocalName())) {

						// No child elements are defined here, so each one is skipped along with
						// any text inside it.
						default: break;
					}				

					if (nHandled == 0) {
						r.skip();
						skipped = true;
					}			
				
				} 
				break;
				case 14: // NodeType.SignificantWhitespace
				case 13: // NodeType.Whitespace
				case 3 : { // NodeType.Text
				// Text and both whitespace kinds are joined in document order, so leading and
				// trailing whitespace is kept in content.
				content = StringUtils.concatNonNull(content, r.getValue());
					
					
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

		
		// meta:name is written even when null.
		ow.writeAttribute("meta:name", this.name);
		if (this.valueType != 0) {
			ow.writeAttribute("meta:value-type", ValueTypeNames.VALUE_TYPES.names[(this.valueType) - ValueTypeNames.VALUE_TYPES.baseIndex]); 
		}


		if (this.content != null) {
		// Content is written after the attributes and before the end tag.
		ow.writeString(this.content);
		}
		ow.writeEndElement(false);

		
	}

	public MetaItem() {
	
		initialize();
	
	
	}

	@Override
	public void setDefaults() {
		valueType = 0;
	}

	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}
	
}
