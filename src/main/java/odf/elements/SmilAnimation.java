/*
 * Reads and writes an animation element with eighteen smil: and anim: attributes covering target,
 * timing, repetition, restart, fill, speed and how values combine. Targets and timing values are
 * kept as raw strings. Restart, fill, accumulate and additive become integer codes through their
 * helper types, and accelerate and decelerate become doubles. The reading constructor applies
 * setDefaults first, and readContent overwrites whatever attributes appear. writeContent omits
 * every attribute except attributeName whose value is still null or equals its default, so default
 * values come back out as absent attributes.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class SmilAnimation extends ElementBase
{
	
	/**
	 * These two codes are the defaults for restart and restartDefault: setDefaults assigns them
	 * and writeContent compares against them, so the codes parsed from "default" and "inherit" are
	 * never written out.
	 */
	public static final int defaultRestart = UpdateMode.parseMode("default");
	public static final int inheritRestartDefault = RestartMode.indexOf("inherit");
	/**
	 * Positions 0 to 17 are the switch cases below, in this order. The names carry their prefixes,
	 * which is the form the resolvePrefixedName retry supplies.
	 */
	public static final AttributeNames attrNames = new AttributeNames(
		"smil:targetElement",
		"anim:sub-item",
		"smil:attributeName",
		"smil:to",
		"smil:begin",
		"smil:end",
		"smil:dur",
		"smil:repeatDur",
		"smil:repeatCount",
		"smil:restart", 
		"smil:restartDefault",
		"smil:fill", 
		"smil:fillDefault", 
		"smil:accelerate",
		"smil:decelerate",
		"smil:autoReverse",
		"smil:accumulate",
		"smil:additive"
	);
	
	public SmilAnimation(XmlReader reader) {

		// setDefaults runs first so that attributes missing from the XML keep the values
		// writeContent leaves out.
		this.setDefaults();
		this.readContent(reader);
	}
	
	public SmilAnimation() {
		
		this.initialize();
	}
	
	@Override
	public void readContent(XmlReader reader) {
		
		String mainName = reader.getName();
		String value_AttributeName;
		int value_Index;
		boolean value_Found;
		while (reader.hasNextAttribute()) {
			
			if ("xmlns".equals(reader.getAttributeName())) {
			
			}
			else {
				
				// The local name is tried first; when it matches nothing, the same eighteen
				// branches run again with the name from resolvePrefixedName.
				value_AttributeName = reader.getAttributeLocalName();
				value_Found = false;
				value_Index = attrNames.indexOf(value_AttributeName);
				switch (value_Index) {
					
					case 0: {

						// The target, sub-item, attribute name and the timing values from begin
						// through repeatCount are stored verbatim, with no check of their syntax.
						this.targetElement = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 1: {

						this.subItem = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 2: {

						this.attributeName = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 3: {

						this.to = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 4: {

						this.begin = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 5: {

						this.end = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 6: {

						this.dur = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 7: {

						this.repeatDur = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 8: {

						this.repeatCount = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 9: {

						// Restart and additive go through parseMode, restartDefault and accumulate
						// through indexOf, and both fill attributes through
						// AnimationFillMode.parse. writeContent maps the resulting codes back to
						// names.
						this.restart = UpdateMode.parseMode(reader.getValue());
						value_Found = true;
						break;
					}
					
					case 10: {

						this.restartDefault = RestartMode.indexOf(reader.getValue());
						value_Found = true;
						break;
					}
					
					case 11: {

						this.fill = AnimationFillMode.parse(reader.getValue());
						value_Found = true;
						break;
					}
					
					case 12: {

						this.fillDefault = AnimationFillMode.parse(reader.getValue());
						value_Found = true;
						break;
					}
					
					case 13: {

						// Accelerate and decelerate are parsed through parseDouble, unlike
						// the string-valued timing attributes.
						this.accelerate = parseDouble(reader.getValue());
						value_Found = true;
						break;
					}
					
					case 14: {

						this.decelerate = parseDouble(reader.getValue());
						value_Found = true;
						break;
					}
					
					case 15: {

						// XmlValues.parseBoolean decides which spellings count as true.
						this.autoReverse = XmlValues.parseBoolean(reader.getValue());
						value_Found = true;
						break;
					}
					
					case 16: {

						this.accumulate = SumModes.indexOf(reader.getValue());
						value_Found = true;
						break;
					}
					
					case 17: {

						this.additive = MergeMode.parseMode(reader.getValue());
						value_Found = true;
						break;
					}
					
				}
				// Attributes that match neither lookup are passed over without an error.
				if (!value_Found) {
					
					value_Found = false;
					value_AttributeName = this.resolvePrefixedName(reader);
					value_Index = attrNames.indexOf(value_AttributeName);
					switch (value_Index) {
						
						case 0: {

							this.targetElement = reader.getValue();
							value_Found = true;
							break;
						}
						
						case 1: {

							this.subItem = reader.getValue();
							value_Found = true;
							break;
						}
						
						case 2: {

							this.attributeName = reader.getValue();
							value_Found = true;
							break;
						}
						
						case 3: {

							this.to = reader.getValue();
							value_Found = true;
							break;
						}
						
						case 4: {

							this.begin = reader.getValue();
							value_Found = true;
							break;
						}
						
						case 5: {

							this.end = reader.getValue();
							value_Found = true;
							break;
						}
						
						case 6: {

							this.dur = reader.getValue();
							value_Found = true;
							break;
						}
						
						case 7: {

							this.repeatDur = reader.getValue();
							value_Found = true;
							break;
						}
						
						case 8: {

							this.repeatCount = reader.getValue();
							value_Found = true;
							break;
						}
						
						case 9: {

							this.restart = UpdateMode.parseMode(reader.getValue());
							value_Found = true;
							break;
						}
						
						case 10: {

							this.restartDefault = RestartMode.indexOf(reader.getValue());
							value_Found = true;
							break;
						}
						
						case 11: {

							this.fill = AnimationFillMode.parse(reader.getValue());
							value_Found = true;
							break;
						}
						
						case 12: {

							this.fillDefault = AnimationFillMode.parse(reader.getValue());
							value_Found = true;
							break;
						}
						
						case 13: {

							this.accelerate = parseDouble(reader.getValue());
							value_Found = true;
							break;
						}
						
						case 14: {

							this.decelerate = parseDouble(reader.getValue());
							value_Found = true;
							break;
						}
						
						case 15: {

							this.autoReverse = XmlValues.parseBoolean(reader.getValue());
							value_Found = true;
							break;
						}
						
						case 16: {

							this.accumulate = SumModes.indexOf(reader.getValue());
							value_Found = true;
							break;
						}
						
						case 17: {

							this.additive = MergeMode.parseMode(reader.getValue());
							value_Found = true;
							break;
						}
						
					}
				}
			}
		}
		
		reader.moveToContent();
		if (reader.isEmptyElement()) {
			
			return;
		}
		
		// Child elements are skipped whole. The flag keeps the loop on the node that reader.skip()
		// reached, and the loop ends at the end tag with this element's qualified name.
		boolean value_DontReadChildren = false;
		// node types: 1 = element, 15 = end element; child elements are skipped
		while (((value_DontReadChildren && !reader.isEof()) || reader.moveNext()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), mainName))) {
			
			value_DontReadChildren = false;
			if (reader.getNodeType() != 1) {
			
				continue;
			}
			
			attrNames.indexOf(reader.getName());
			reader.skip();
			value_DontReadChildren = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		
		String str;
		writer.writeStartElement(prefix, name, null);
		str = this.targetElement;
		if (str != null) {
			
			writer.writeAttribute("smil:targetElement", str);
		}
		
		str = this.subItem;
		if (str != null) {
			
			writer.writeAttribute("anim:sub-item", str);
		}
		
		// attributeName is the one attribute written unconditionally, even when it was never read.
		writer.writeAttribute("smil:attributeName", this.attributeName);
		str = this.to;
		if (str != null) {
			
			writer.writeAttribute("smil:to", str);
		}
		
		str = this.begin;
		if (str != null) {
			
			writer.writeAttribute("smil:begin", str);
		}
		
		str = this.end;
		if (str != null) {
			
			writer.writeAttribute("smil:end", str);
		}
		
		str = this.dur;
		if (str != null) {
			
			writer.writeAttribute("smil:dur", str);
		}
		
		str = this.repeatDur;
		if (str != null) {
			
			writer.writeAttribute("smil:repeatDur", str);
		}
		
		str = this.repeatCount;
		if (str != null) {
			
			writer.writeAttribute("smil:repeatCount", str);
		}
		
		// Enumerated attributes are written only when they differ from the defaults set by
		// setDefaults. For example, a restart parsed from "default" equals defaultRestart and is
		// dropped, while any other parsed mode is written through UpdateMode.modeName.
		if ((this.restart != defaultRestart)) {
			
			writer.writeAttribute("smil:restart", UpdateMode.modeName(this.restart));
		}
		
		if ((this.restartDefault != inheritRestartDefault)) {
			
			writer.writeAttribute("smil:restartDefault", RestartMode.nameOf(this.restartDefault));
		}
		
		// fill, fillDefault, accumulate and additive all default to 0, so a code of 0 is never
		// written, even when the input supplied it.
		if ((this.fill != 0)) {
			
			writer.writeAttribute("smil:fill", AnimationFillMode.nameOf(this.fill));
		}
		
		if ((this.fillDefault != 0)) {
			
			writer.writeAttribute("smil:fillDefault", AnimationFillMode.nameOf(this.fillDefault));
		}
		
		// An accelerate of 0.5 is written through formatDouble, while exactly 0 counts as the
		// default and is omitted; decelerate follows the same rule.
		if ((this.accelerate != 0d)) {
			
			writer.writeAttribute("smil:accelerate", XmlValues.formatDouble(this.accelerate));
		}
		
		if ((this.decelerate != 0d)) {
			
			writer.writeAttribute("smil:decelerate", XmlValues.formatDouble(this.decelerate));
		}
		
		// autoReverse appears only when true, so a false read from the input is not written back.
		if ((this.autoReverse)) {
			
			writer.writeAttribute("smil:autoReverse", this.autoReverse ? "true" : "false");
		}
		
		if ((this.accumulate != 0)) {
			
			writer.writeAttribute("smil:accumulate", SumModes.nameOf(this.accumulate));
		}
		
		if ((this.additive != 0)) {
			
			writer.writeAttribute("smil:additive", MergeMode.modeName(this.additive));
		}
		
		writer.endElement(false);
	}
	
	@Override
	public void setDefaults() {
		
		// writeContent compares against exactly these values, so any change here must be matched
		// by the comparisons there.
		this.restart=defaultRestart;
		this.restartDefault=inheritRestartDefault;
		this.fill=0;
		this.fillDefault=0;
		this.accelerate=0d;
		this.decelerate=0d;
		this.autoReverse=false;
		this.accumulate=0;
		this.additive=0;
	}
	
	@Override
	public void initDefaults() {
		
	}
	
	@Override
	public void initHandlers() {}
	
	/**
	 * These raw attribute strings stay null when the attribute is absent, and a null suppresses
	 * the attribute on write.
	 */
	public String targetElement;
	public String subItem;
	public String attributeName;
	public String to;
	public String begin;
	public String end;
	public String dur;
	public String repeatDur;
	public String repeatCount;
	/**
	 * restart and restartDefault default to the two static codes; the other integer codes default
	 * to 0.
	 */
	public int restart;
	public int restartDefault;
	public int fill;
	public int fillDefault;
	public double accelerate;
	public double decelerate;
	public boolean autoReverse;
	public int accumulate;
	public int additive;
	
}
