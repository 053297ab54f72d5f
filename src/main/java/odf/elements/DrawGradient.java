package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Gradient element. Style and angle are parsed; the other attributes are kept as raw strings and
 * written back unchanged.
 */
public class DrawGradient extends ElementBase {
	
	public String name;
	public String displayName;
	public int style;
	public String cx;
	public String cy;
	public int angle;
	public String border;
	public String startColor;
	public String endColor;
	public String startIntensity;
	public String endIntensity;
	
	
	/**
	 * The position of each name here is the case number used in readContent, so reordering or
	 * inserting entries breaks both switches.
	 */
	public static final AttributeNames attrNames = new AttributeNames(
		"draw:name", 
		"draw:display-name", 
		"draw:style", 
		"draw:cx", 
		"draw:cy", 
		"draw:angle", 
		"draw:border", 
		"draw:start-color", 
		"draw:end-color", 
		"draw:start-intensity", 
		"draw:end-intensity"
	);


	public DrawGradient(XmlReader r) {
		// Defaults go in first so that attributes missing from the document keep them.
		setDefaults();
		readContent(r);
	}

	@Override
	public void setDefaults() {
		style = 0;
		angle = 0;
	}

	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}

	public DrawGradient() {
	
		initialize();
	
	
	}

	@Override
	public void readContent(XmlReader r) {

		// Taken before the attribute walk moves the reader. It is used to recognise this element's
		// own end tag.
		final String parentElementName = r.getLocalName();
		
		// Read the attributes
		while (r.moveToNextAttribute()) {

			
			
			// Namespace declarations are not data attributes and must not reach the lookup.
			if ("xmlns".equals(r.getPrefix())) { 
				continue;
			}


			boolean handled = true;

			// First try the name exactly as written, prefix included.
			switch (attrNames.indexOf(r.getName())) {


				case 0 : {

					name = r.getValue();						
					
					// #region readcontent draw:name attr
					
					
					
					
					// #endregion readcontent draw:name attr
				}
				break;
				case 1 : {

					displayName = r.getValue();						
					
					// #region readcontent draw:display-name attr
					
					
					
					
					// #endregion readcontent draw:display-name attr
				}
				break;
				case 2 : {

					// Stored as an index. writeContent turns it back into a name through
					// gradientTypes.names offset by baseIndex.
					style = GradientTypeParser.gradientTypeIndex(r.getValue());
					
					// #region readcontent draw:style attr
					
					
					
					
					// #endregion readcontent draw:style attr
				}
				break;
				case 3 : {

					cx = r.getValue();						
					
					// #region readcontent draw:cx attr
					
					
					
					
					// #endregion readcontent draw:cx attr
				}
				break;
				case 4 : {

					cy = r.getValue();						
					
					// #region readcontent draw:cy attr
					
					
					
					
					// #endregion readcontent draw:cy attr
				}
				break;
				case 5 : {

					angle = XmlValues.parseInt(r.getValue());
					
					// #region readcontent draw:angle attr
					
					
					
					
					// #endregion readcontent draw:angle attr
				}
				break;
				case 6 : {

					border = r.getValue();						
					
					// #region readcontent draw:border attr
					
					
					
					
					// #endregion readcontent draw:border attr
				}
				break;
				case 7 : {

					startColor = r.getValue();						
					
					// #region readcontent draw:start-color attr
					
					
					
					
					// #endregion readcontent draw:start-color attr
				}
				break;
				case 8 : {

					endColor = r.getValue();						
					
					// #region readcontent draw:end-color attr
					
					
					
					
					// #endregion readcontent draw:end-color attr
				}
				break;
				case 9 : {

					startIntensity = r.getValue();						
					
					// #region readcontent draw:start-intensity attr
					
					
					
					
					// #endregion readcontent draw:start-intensity attr
				}
				break;
				case 10 : {

					endIntensity = r.getValue();						
					
					// #region readcontent draw:end-intensity attr
					
					
					
					
					// #endregion readcontent draw:end-intensity attr
				}
				break;
				default:
					handled = false;
					break;				
			}

			// Retry with the name from resolvePrefixedName. Attributes that match neither name are
			// ignored.
			if (!handled) {
			
				// Now try prefixed attributes 
				final String qName = resolvePrefixedName(r);
				switch (attrNames.indexOf(qName)) {


					case 0 : {

										name = r.getValue();						
										
							// #region readcontent (prefixed) draw:name attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:name attr
					}
					break;
					case 1 : {

										displayName = r.getValue();						
										
							// #region readcontent (prefixed) draw:display-name attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:display-name attr
					}
					break;
					case 2 : {

										style = GradientTypeParser.gradientTypeIndex(r.getValue());
										
							// #region readcontent (prefixed) draw:style attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:style attr
					}
					break;
					case 3 : {

										cx = r.getValue();						
										
							// #region readcontent (prefixed) draw:cx attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:cx attr
					}
					break;
					case 4 : {

										cy = r.getValue();						
										
							// #region readcontent (prefixed) draw:cy attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:cy attr
					}
					break;
					case 5 : {

										angle = XmlValues.parseInt(r.getValue());
										
							// #region readcontent (prefixed) draw:angle attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:angle attr
					}
					break;
					case 6 : {

										border = r.getValue();						
										
							// #region readcontent (prefixed) draw:border attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:border attr
					}
					break;
					case 7 : {

										startColor = r.getValue();						
										
							// #region readcontent (prefixed) draw:start-color attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:start-color attr
					}
					break;
					case 8 : {

										endColor = r.getValue();						
										
							// #region readcontent (prefixed) draw:end-color attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:end-color attr
					}
					break;
					case 9 : {

										startIntensity = r.getValue();						
										
							// #region readcontent (prefixed) draw:start-intensity attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:start-intensity attr
					}
					break;
					case 10 : {

										endIntensity = r.getValue();						
										
							// #region readcontent (prefixed) draw:end-intensity attr
							
							
							
							
							// #endregion readcontent (prefixed) draw:end-intensity attr
					}
					break;                  
				}
			}
		}

		// Read the child elements

		r.moveToElement();

		// The reader is back on the element after the attribute walk. An empty element has no end
		// tag, so reading on would consume the parent's following nodes.
		if (r.isEmptyElement()) return;  // Just an element without a body

		// After skip() the reader already stands on the next node, so it is not read again
		boolean skipped = false;
		// Node type 15 is NodeType.EndElement
		while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentElementName))) {

			// There are no child cases, so every child is skipped with its subtree. A nested
			// element with the same local name therefore never ends the loop early.
			skipped = false;

			switch (r.getNodeType()) {
				
				case 1: { // NodeType.Element
				
					int nHandled = 0;
				
					// Try element according to schema
					switch (attrNames.indexOf(r.getLocalName())) {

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

		
		// Written even when null, unlike the optional attributes below.
		ow.writeAttribute("draw:name", this.name);
		if (this.displayName != null) {
		ow.writeAttribute("draw:display-name", this.displayName);
		}

		// A style below baseIndex or past the end of the table throws here.
		ow.writeAttribute("draw:style", GradientTypeParser.gradientTypes.names[(this.style) - GradientTypeParser.gradientTypes.baseIndex]);
		if (this.cx != null) {
		ow.writeAttribute("draw:cx", this.cx);
		}
		if (this.cy != null) {
		ow.writeAttribute("draw:cy", this.cy);
		}

		// 0 is the default and is omitted, so an explicit draw:angle of 0 in the source is not
		// written back.
		if (this.angle != 0) {
			ow.writeAttribute("draw:angle", XmlValues.formatInt(this.angle)); 
		}


		if (this.border != null) {
		ow.writeAttribute("draw:border", this.border);
		}
		if (this.startColor != null) {
		ow.writeAttribute("draw:start-color", this.startColor);
		}
		if (this.endColor != null) {
		ow.writeAttribute("draw:end-color", this.endColor);
		}
		if (this.startIntensity != null) {
		ow.writeAttribute("draw:start-intensity", this.startIntensity);
		}
		if (this.endIntensity != null) {
		ow.writeAttribute("draw:end-intensity", this.endIntensity);
		}

		ow.writeEndElement(false);

		
	}

	
}
