package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Animation element with presentation and xlink attributes and an optional sound child.
 */
public class Animation extends ElementBase {
	
	public String eventName;
	public int action;
	public int effect;
	public int direction;
	public int speed;
	public String startScale;
	public String href;
	public int type;
	public int show;
	public int actuate;
	public long verb;
	
	// Child elements
	public PlayMediaLink sound;
	
	/**
	 * Defaults are looked up once at class load. setDefaults and writeContent compare against the
	 * same values, so an unchanged field is omitted on write.
	 */
	public static final int defaultEffect = SlideTransitionTypes.indexOf("none");
	public static final int defaultDirection = LayoutNames.fromName("none");
	public static final int defaultSpeed = SpeedEnum.indexOf("medium");
	public static final int defaultType = SimpleModeValues.parseMode("simple");
	/**
	 * Entry 0 is the sound child's local name, matched only in the child loop. Entries 1 to 11 are
	 * attributes, and the case numbers follow this order.
	 */
	public static final AttributeNames attrNames = new AttributeNames(
		"sound", 
		"script:event-name", 
		"presentation:action", 
		"presentation:effect", 
		"presentation:direction", 
		"presentation:speed", 
		"presentation:start-scale", 
		"xlink:href", 
		"xlink:type", 
		"xlink:show", 
		"xlink:actuate", 
		"presentation:verb"
	);


	public Animation(XmlReader r) {
		setDefaults();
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


				case 1 : {

					eventName = r.getValue();						
					
					// #region readcontent script:event-name attr
					
					
					
					
					// #endregion readcontent script:event-name attr
				}
				break;
				case 2 : {

					final String actionIndex = r.getValue();
					// Unknown action names fall back to 0.
					action = ActionTypes.actionTypes.containsName(actionIndex) ? ActionTypes.actionTypes.indexOf(actionIndex) : 0;
					// #region readcontent presentation:action attr
					
					
					
					
					// #endregion readcontent presentation:action attr
				}
				break;
				case 3 : {

					effect = SlideTransitionTypes.indexOf(r.getValue());
					
					// #region readcontent presentation:effect attr
					
					
					
					
					// #endregion readcontent presentation:effect attr
				}
				break;
				case 4 : {

					direction = LayoutNames.fromName(r.getValue());
					
					// #region readcontent presentation:direction attr
					
					
					
					
					// #endregion readcontent presentation:direction attr
				}
				break;
				case 5 : {

					speed = SpeedEnum.indexOf(r.getValue());
					
					// #region readcontent presentation:speed attr
					
					
					
					
					// #endregion readcontent presentation:speed attr
				}
				break;
				case 6 : {

					startScale = r.getValue();						
					
					// #region readcontent presentation:start-scale attr
					
					
					
					
					// #endregion readcontent presentation:start-scale attr
				}
				break;
				case 7 : {

					href = r.getValue();						
					
					// #region readcontent xlink:href attr
					
					
					
					
					// #endregion readcontent xlink:href attr
				}
				break;
				case 8 : {

					type = SimpleModeValues.parseMode(r.getValue());
					
					// #region readcontent xlink:type attr
					
					
					
					
					// #endregion readcontent xlink:type attr
				}
				break;
				case 9 : {

					show = EmbedTypes.parseEmbedType(r.getValue());
					
					// #region readcontent xlink:show attr
					
					
					
					
					// #endregion readcontent xlink:show attr
				}
				break;
				case 10 : {

					actuate = RequestEvents.indexOf(r.getValue());
					
					// #region readcontent xlink:actuate attr
					
					
					
					
					// #endregion readcontent xlink:actuate attr
				}
				break;
				case 11 : {

					// The mask keeps the low 32 bits. 0xFFFFFFFF means unset and is never written
					// back.
					verb = (XmlValues.parseUnsignedInt(r.getValue()) & 0x00000000FFFFFFFFL);
					
					// #region readcontent presentation:verb attr
					
					
					
					
					// #endregion readcontent presentation:verb attr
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


					case 1 : {

										eventName = r.getValue();						
										
							// #region readcontent (prefixed) script:event-name attr
							
							
							
							
							// #endregion readcontent (prefixed) script:event-name attr
					}
					break;
					case 2 : {

										final String actionIndex = r.getValue();
										action = ActionTypes.actionTypes.containsName(actionIndex) ? ActionTypes.actionTypes.indexOf(actionIndex) : 0;
										
							// #region readcontent (prefixed) presentation:action attr
							
							
							
							
							// #endregion readcontent (prefixed) presentation:action attr
					}
					break;
					case 3 : {

										effect = SlideTransitionTypes.indexOf(r.getValue());
										
							// #region readcontent (prefixed) presentation:effect attr
							
							
							
							
							// #endregion readcontent (prefixed) presentation:effect attr
					}
					break;
					case 4 : {

										direction = LayoutNames.fromName(r.getValue());
										
							// #region readcontent (prefixed) presentation:direction attr
							
							
							
							
							// #endregion readcontent (prefixed) presentation:direction attr
					}
					break;
					case 5 : {

										speed = SpeedEnum.indexOf(r.getValue());
										
							// #region readcontent (prefixed) presentation:speed attr
							
							
							
							
							// #endregion readcontent (prefixed) presentation:speed attr
					}
					break;
					case 6 : {

										startScale = r.getValue();						
										
							// #region readcontent (prefixed) presentation:start-scale attr
							
							
							
							
							// #endregion readcontent (prefixed) presentation:start-scale attr
					}
					break;
					case 7 : {

										href = r.getValue();						
										
							// #region readcontent (prefixed) xlink:href attr
							
							
							
							
							// #endregion readcontent (prefixed) xlink:href attr
					}
					break;
					case 8 : {

										type = SimpleModeValues.parseMode(r.getValue());
										
							// #region readcontent (prefixed) xlink:type attr
							
							
							
							
							// #endregion readcontent (prefixed) xlink:type attr
					}
					break;
					case 9 : {

										show = EmbedTypes.parseEmbedType(r.getValue());
										
							// #region readcontent (prefixed) xlink:show attr
							
							
							
							
							// #endregion readcontent (prefixed) xlink:show attr
					}
					break;
					case 10 : {

										actuate = RequestEvents.indexOf(r.getValue());
										
							// #region readcontent (prefixed) xlink:actuate attr
							
							
							
							
							// #endregion readcontent (prefixed) xlink:actuate attr
					}
					break;
					case 11 : {

										verb = (XmlValues.parseUnsignedInt(r.getValue()) & 0x00000000FFFFFFFFL);
										
							// #region readcontent (prefixed) presentation:verb attr
							
							
							
							
							// #endregion readcontent (prefixed) presentation:verb attr
					}
					break;                  
				}
			}
		}

		// Read the child elements

		r.moveToElement();

		// An empty element has no end tag, so the child loop must not run.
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

							
							case 0 : {							  
								// The loop reads the next node afterwards, so PlayMediaLink must
								// stop on its own last node. The last sound element read wins.
								this.sound = new PlayMediaLink(r);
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

		
		// script:event-name is written even when null.
		ow.writeAttribute("script:event-name", this.eventName);
		// Always written. An action outside the table's range throws here.
		ow.writeAttribute("presentation:action", ActionTypes.actionTypes.names[(this.action) - ActionTypes.actionTypes.baseIndex]);
		if (this.effect != Animation.defaultEffect) {
			ow.writeAttribute("presentation:effect", SlideTransitionTypes.nameOf(this.effect)); 
		}

		if (this.direction != Animation.defaultDirection) {
			ow.writeAttribute("presentation:direction", LayoutNames.toName(this.direction)); 
		}

		if (this.speed != Animation.defaultSpeed) {
			ow.writeAttribute("presentation:speed", SpeedEnum.nameOf(this.speed)); 
		}

		// Only the exact string "100%" is omitted. For example, "100.0%" is written.
		if (!"100%".equals(this.startScale)) {
			ow.writeAttribute("presentation:start-scale", this.startScale); 
		}

		if (this.href != null) {
		ow.writeAttribute("xlink:href", this.href);
		}

		if (this.type != Animation.defaultType) {
			ow.writeAttribute("xlink:type", SimpleModeValues.formatMode(this.type)); 
		}

		// 0 is the value setDefaults assigns, and it is omitted on write.
		if (this.show != 0) {
			ow.writeAttribute("xlink:show", EmbedTypes.formatEmbedType(this.show)); 
		}

		if (this.actuate != 0) {
			ow.writeAttribute("xlink:actuate", RequestEvents.nameAt(this.actuate)); 
		}

		// Omitted when it holds the 0xFFFFFFFF default from setDefaults.
		if ((this.verb & 0x00000000FFFFFFFFL) != 0xFFFFFFFFL) {
			ow.writeAttribute("presentation:verb", XmlValues.formatUnsignedInt(this.verb)); 
		}

		if (this.sound != null) {
			// The child is always written with the presentation prefix.
			this.sound.writeContent("presentation", ow, "sound");
		}
		ow.writeEndElement(false);

		
	}

	public Animation() {
	
		initialize();
	
	
	}

	@Override
	public void setDefaults() {
		action = 0;
		effect = defaultEffect;
		direction = defaultDirection;
		speed = defaultSpeed;
		// Must stay equal to the "100%" checked in writeContent, or the default gets written.
		startScale = "100%";
		type = defaultType;
		show = 0;
		actuate = 0;
		// Matches the 0xFFFFFFFF check in writeContent.
		verb = 0xFFFFFFFFL;
	}

	@Override
	public void initDefaults() {
	
	}
	
	@Override
	public void initHandlers() {
	
	}
	
}
