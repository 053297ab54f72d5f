package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Form control element: attributes plus optional properties and event-listeners children.
 */
public class FormControl11 extends ElementBase {
	
	public String name;
	public String controlImplementation;
	public String id;
	public String bind;
	public boolean disabled;
	public long maxLength;
	public boolean printable;
	public long tabIndex;
	public boolean tabStop;
	public String title;
	public String value;
	public boolean convertEmptyToNull;
	public char echoChar;
	
	// Child elements
	public FormPropertyList properties;
	public EventListenerList eventListeners;
	
	/**
	 * Entries 0 and 1 are child element local names, matched only in the child loop. Entries 2 to
	 * 14 are attributes. The case numbers in readContent follow this order.
	 */
	public static final AttributeNames attrNames = new AttributeNames(
		"properties", 
		"event-listeners", 
		"form:name", 
		"form:control-implementation", 
		"form:id", 
		"xforms:bind", 
		"form:disabled", 
		"form:max-length", 
		"form:printable", 
		"form:tab-index", 
		"form:tab-stop", 
		"form:title", 
		"form:value", 
		"form:convert-empty-to-null", 
		"form:echo-char"
	);


	public FormControl11(XmlReader r) {
		setDefaults();
		readContent(r);
	}

	@Override
	public void setDefaults() {
		disabled = false;
		// 0xFFFFFFFF stands for "not set". writeContent omits max-length when it holds this value.
		maxLength = 0xFFFFFFFFL;
		printable = true;
		tabIndex = 0;
		tabStop = true;
		convertEmptyToNull = false;
		// '*' is the default. The writer omits echo-char when it still holds '*'.
		echoChar = '*';
	}

	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}

	public FormControl11() {
	
		initialize();
	
	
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


				case 2 : {

					name = r.getValue();						
					
					// #region readcontent form:name attr
					
					
					
					
					// #endregion readcontent form:name attr
				}
				break;
				case 3 : {

					controlImplementation = r.getValue();						
					
					// #region readcontent form:control-implementation attr
					
					
					
					
					// #endregion readcontent form:control-implementation attr
				}
				break;
				case 4 : {

					id = r.getValue();						
					
					// #region readcontent form:id attr
					
					
					
					
					// #endregion readcontent form:id attr
				}
				break;
				case 5 : {

					bind = r.getValue();						
					
					// #region readcontent xforms:bind attr
					
					
					
					
					// #endregion readcontent xforms:bind attr
				}
				break;
				case 6 : {

					disabled = XmlValues.parseBoolean(r.getValue());
					
					// #region readcontent form:disabled attr
					
					
					
					
					// #endregion readcontent form:disabled attr
				}
				break;
				case 7 : {

					// The mask keeps the low 32 bits, so a parse result of -1 becomes 4294967295.
					// That equals the default, so it is not written back.
					maxLength = (XmlValues.parseUnsignedInt(r.getValue()) & 0x00000000FFFFFFFFL);
					
					// #region readcontent form:max-length attr
					
					
					
					
					// #endregion readcontent form:max-length attr
				}
				break;
				case 8 : {

					printable = XmlValues.parseBoolean(r.getValue());
					
					// #region readcontent form:printable attr
					
					
					
					
					// #endregion readcontent form:printable attr
				}
				break;
				case 9 : {

					// Same 32-bit mask as max-length. A tab index of 0 equals the default and is
					// omitted on write.
					tabIndex = (XmlValues.parseUnsignedInt(r.getValue()) & 0x00000000FFFFFFFFL);
					
					// #region readcontent form:tab-index attr
					
					
					
					
					// #endregion readcontent form:tab-index attr
				}
				break;
				case 10 : {

					tabStop = XmlValues.parseBoolean(r.getValue());
					
					// #region readcontent form:tab-stop attr
					
					
					
					
					// #endregion readcontent form:tab-stop attr
				}
				break;
				case 11 : {

					title = r.getValue();						
					
					// #region readcontent form:title attr
					
					
					
					
					// #endregion readcontent form:title attr
				}
				break;
				case 12 : {

					value = r.getValue();						
					
					// #region readcontent form:value attr
					
					
					
					
					// #endregion readcontent form:value attr
				}
				break;
				case 13 : {

					convertEmptyToNull = XmlValues.parseBoolean(r.getValue());
					
					// #region readcontent form:convert-empty-to-null attr
					
					
					
					
					// #endregion readcontent form:convert-empty-to-null attr
				}
				break;
				case 14 : {

					echoChar = XmlValues.parseChar(r.getValue());
					
					// #region readcontent form:echo-char attr
					
					
					
					
					// #endregion readcontent form:echo-char attr
				}
				break;
				default:
					handled = false;
					break;				
			}

			if (!handled) {
			
				// Now try prefixed attributes 
				final String qName = resolvePrefixedName(r);
				// Retry with the name from resolvePrefixedName. Attributes that match neither name
				// are ignored.
				switch (attrNames.indexOf(qName)) {


					case 2 : {

										name = r.getValue();						
										
							// #region readcontent (prefixed) form:name attr
							
							
							
							
							// #endregion readcontent (prefixed) form:name attr
					}
					break;
					case 3 : {

										controlImplementation = r.getValue();						
										
							// #region readcontent (prefixed) form:control-implementation attr
							
							
							
							
							// #endregion readcontent (prefixed) form:control-implementation attr
					}
					break;
					case 4 : {

										id = r.getValue();						
										
							// #region readcontent (prefixed) form:id attr
							
							
							
							
							// #endregion readcontent (prefixed) form:id attr
					}
					break;
					case 5 : {

										bind = r.getValue();						
										
							// #region readcontent (prefixed) xforms:bind attr
							
							
							
							
							// #endregion readcontent (prefixed) xforms:bind attr
					}
					break;
					case 6 : {

										disabled = XmlValues.parseBoolean(r.getValue());
										
							// #region readcontent (prefixed) form:disabled attr
							
							
							
							
							// #endregion readcontent (prefixed) form:disabled attr
					}
					break;
					case 7 : {

										maxLength = (XmlValues.parseUnsignedInt(r.getValue()) & 0x00000000FFFFFFFFL);
										
							// #region readcontent (prefixed) form:max-length attr
							
							
							
							
							// #endregion readcontent (prefixed) form:max-length attr
					}
					break;
					case 8 : {

										printable = XmlValues.parseBoolean(r.getValue());
										
							// #region readcontent (prefixed) form:printable attr
							
							
							
							
							// #endregion readcontent (prefixed) form:printable attr
					}
					break;
					case 9 : {

										tabIndex = (XmlValues.parseUnsignedInt(r.getValue()) & 0x00000000FFFFFFFFL);
										
							// #region readcontent (prefixed) form:tab-index attr
							
							
							
							
							// #endregion readcontent (prefixed) form:tab-index attr
					}
					break;
					case 10 : {

										tabStop = XmlValues.parseBoolean(r.getValue());
										
							// #region readcontent (prefixed) form:tab-stop attr
							
							
							
							
							// #endregion readcontent (prefixed) form:tab-stop attr
					}
					break;
					case 11 : {

										title = r.getValue();						
										
							// #region readcontent (prefixed) form:title attr
							
							
							
							
							// #endregion readcontent (prefixed) form:title attr
					}
					break;
					case 12 : {

										value = r.getValue();						
										
							// #region readcontent (prefixed) form:value attr
							
							
							
							
							// #endregion readcontent (prefixed) form:value attr
					}
					break;
					case 13 : {

										convertEmptyToNull = XmlValues.parseBoolean(r.getValue());
										
							// #region readcontent (prefixed) form:convert-empty-to-null attr
							
							
							
							
							// #endregion readcontent (prefixed) form:convert-empty-to-null attr
					}
					break;
					case 14 : {

										echoChar = XmlValues.parseChar(r.getValue());
										
							// #region readcontent (prefixed) form:echo-char attr
							
							
							
							
							// #endregion readcontent (prefixed) form:echo-char attr
					}
					break;                  
				}
			}
		}

		// Read the child elements

		r.moveToElement();

		// No end tag follows an empty element, so reading on would run into the parent's content.
		if (r.isEmptyElement()) return;  // Just an element without a body

		// After skip() the reader already stands on the next node, so it is not read again
		boolean skipped = false;
		// Node type 15 is NodeType.EndElement
		while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentElementName))) {

			// Cleared each pass. Only an unhandled child sets it, because skip() has already
			// advanced the reader.
			skipped = false;

			switch (r.getNodeType()) {
				
				case 1: { // NodeType.Element
				
					int nHandled = 0;
				
					// Try element according to schema
					switch (attrNames.indexOf(r.getLocalName())) {

							
							case 0 : {							  
								// After this returns the loop reads the next node, so the child
								// must leave the reader on its own last node. A repeated element
								// replaces the earlier one.
								this.properties = new FormPropertyList(r);
								nHandled = 1;						                  
							}
							break;

							
							case 1 : {							  
								// Same rule as properties: the last event-listeners element read
								// wins.
								this.eventListeners = new EventListenerList(r);
								nHandled = 1;						                  
							}
							break;
						default: break;
					}				

					if (nHandled == 0) {
						r.skip();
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

		
		if (this.name != null) {
		ow.writeAttribute("form:name", this.name);
		}
		if (this.controlImplementation != null) {
		ow.writeAttribute("form:control-implementation", this.controlImplementation);
		}

		// form:id is written even when null. The optional attributes around it are not.
		ow.writeAttribute("form:id", this.id);
		if (this.bind != null) {
		ow.writeAttribute("xforms:bind", this.bind);
		}


		if (this.disabled || disabled) {
			ow.writeAttribute("form:disabled", disabled ? "true" : "false"); 
		}

		// Omitted when it holds the 0xFFFFFFFF "not set" value.
		if ((this.maxLength & 0x00000000FFFFFFFFL) != 0xFFFFFFFFL) {
			ow.writeAttribute("form:max-length", XmlValues.formatUnsignedInt(this.maxLength)); 
		}

		// True is the default, so only false is ever written.
		if (!this.printable) {
			ow.writeAttribute("form:printable", printable ? "true" : "false"); 
		}

		// A tab index of 0 is the default and is not written.
		if ((this.tabIndex & 0x00000000FFFFFFFFL) != 0x0L) {
			ow.writeAttribute("form:tab-index", XmlValues.formatUnsignedInt(this.tabIndex)); 
		}

		if (!this.tabStop) {
			ow.writeAttribute("form:tab-stop", tabStop ? "true" : "false"); 
		}


		if (this.title != null) {
		ow.writeAttribute("form:title", this.title);
		}

		// form:value is written even when null.
		ow.writeAttribute("form:value", this.value);
		if (this.convertEmptyToNull || convertEmptyToNull) {
			ow.writeAttribute("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false"); 
		}


		if (this.echoChar != '*') {
			ow.writeAttribute("form:echo-char", XmlValues.formatChar(this.echoChar)); 
		}


		// Children come after every attribute, because attributes cannot follow a child in the
		// output.
		if (this.properties != null) {
			// The prefix is fixed here, independent of requiredPrefix.
			this.properties.writeContent("form", ow, "properties");
		}
		if (this.eventListeners != null) {
			// Written with the office prefix, not form.
			this.eventListeners.writeContent("office", ow, "event-listeners");
		}
		ow.writeEndElement(false);

		
	}

	
}
