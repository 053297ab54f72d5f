package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DateTimeValue;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Record with an id and several time attributes. Any child elements are read past and dropped.
 */
public class BaseRecord2 extends ElementBase {
	public static final DateTimeValue defaultValue = DateTimeValue.DEFAULT.toValue();
	
	public static final AttributeNames attributeNames = new AttributeNames("xml:id", "time", "timestampRef", "timeString", "timeOffset");
	public String xmlId;
	public long time;
	public String timestampRef;
	public String timeOffset;
	/**
	 * One instance per record. Values are copied into it, never assigned, so the shared
	 * defaultValue is not aliased and cannot be changed through a record.
	 */
	public DateTimeValue timeString = new DateTimeValue();
	
	public BaseRecord2(XmlReader reader) {
		// Defaults are set first so that attributes missing from the element keep them.
		setDefaults();
		
		readContent(reader);
	}
	@Override
	public void readContent(XmlReader reader) {
		String endName = reader.getLocalName();
		boolean flag;
		while (reader.moveToNextAttribute()) {
			// Namespace declarations carry no record data.
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			flag = false;
			switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
				case 0:
					this.xmlId = reader.readString();
					flag = true;
					break;
				case 1:
					this.time = XmlValues.parseLong(reader.readString());
					flag = true;
					break;
				case 2:
					this.timestampRef = reader.readString();
					flag = true;
					break;
				case 3:
					DateTimeValue.parse(reader.readString(), CultureInfo.getInvariant(), 16).copyTo(this.timeString);
					flag = true;
					break;
				case 4:
					this.timeOffset = reader.readString();
					flag = true;
					break;
				default:
					break;
			}
			if (flag)
				continue;
			// Fallback for attributes not matched by local name. For xml:id the local name is id,
			// which is not in the list, so the prefixed name is tried here.
			switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
				case 0:
					this.xmlId = reader.readString();
					break;
				case 1:
					this.time = XmlValues.parseLong(reader.readString());
					break;
				case 2:
					this.timestampRef = reader.readString();
					break;
				case 3:
					DateTimeValue.parse(reader.readString(), CultureInfo.getInvariant(), 16).copyTo(this.timeString);
					break;
				case 4:
					this.timeOffset = reader.readString();
					break;
			}
		} 
		reader.finishStartTag();
		if (reader.isEmptyElement())
			return; 
		// flag is set only right after skip(). The loop test then checks isEof instead of calling
		// hasMore for that step.
		flag = false;
		// node type 1 is an element, 15 an end element; child elements are skipped
		while ((flag && !reader.isEof() || reader.hasMore()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endName))) {
			if (reader.getNodeType() != 1) {
				flag = false;
				continue;
			}
			attributeNames.indexOf(reader.getLocalName());
			reader.skip();
			flag = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		writer.writeAttribute("xml:id", this.xmlId);
		// Zero is the default and is left out.
		if (this.time != 0L)
			writer.writeAttribute("time", XmlValues.formatLong(this.time));
		if (this.timestampRef != null)
			writer.writeAttribute("timestampRef", this.timestampRef);
		if (!DateTimeValue.areEqual(this.timeString, defaultValue))
			writer.writeAttribute("timeString", XmlValues.formatDateTime(this.timeString.toValue(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		// "0" is the value setDefaults gives, so it is left out.
		if (!"0".equals(this.timeOffset))
			writer.writeAttribute("timeOffset", this.timeOffset);
		writer.writeEndElement(false);
	}
	
	public BaseRecord2() {
		this.initialize();
	}
	
	public abstract static class TimeNodeBase extends MemberInfoBase {}
	
	
	@Override
	public void setDefaults() {
		this.time = 0L;
		// Copied, not shared, so later parsing into timeString leaves the static default
		// untouched.
		defaultValue.copyTo(this.timeString);
		this.timeOffset = "0";
	}
	@Override
	public void initDefaults() {
		
	}
	@Override
	public void initHandlers() {
		
	}
}
