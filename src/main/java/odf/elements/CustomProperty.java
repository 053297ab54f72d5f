/*
 * Parses and writes one custom property element. Its fmtid, pid, name and linkTarget attributes
 * identify the property, and a single typed child element carries the value. readContent reads the
 * attributes, then walks the children and keeps the last recognised variant as a StyleEntry that
 * pairs the type tag with a parsed value. writeContent maps that tag back to a table position to
 * choose how the value is formatted. One name table serves both the attribute lookup and the child
 * lookup, so the two share its positions.
 */
package odf.elements;

import app.text.DateTimeValue;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.media.chunks.OoxmlRelationshipWriter;

public class CustomProperty extends ElementBase
{
	
	/**
	 * The switches test positions in this table: 8 is i4, 16 r4, 17 r8, 20 lpwstr, 23 filetime and
	 * 24 bool, and 34 to 37 are the four attribute names. Every other entry is a known name with
	 * no branch of its own.
	 */
	public static final AttributeNames valueTypeNames = new AttributeNames(
		"vector",
		"array", 
		"blob", 
		"oblob", 
		"empty",
		"null", 
		"i1",
		"i2",
		"i4",
		"i8",
		"int",
		"ui1", 
		"ui2", 
		"ui4",
		"ui8",
		"uint",
		"r4",
		"r8",
		"decimal", 
		"lpstr",
		"lpwstr",
		"bstr",
		"date",
		"filetime", 
		"bool",
		"cy",
		"error", 
		"stream", 
		"ostream",
		"storage", 
		"ostorage",
		"vstream",
		"clsid", 
		"cf", 
		"fmtid", 
		"pid", 
		"name", 
		"linkTarget"
	);
	
	static public abstract class CustomPropertyBase extends MemberInfoBase {}
	
	public CustomProperty(XmlReader reader) {

		this.readContent(reader);
	}
	
	public CustomProperty() {
		
		this.initialize();
	}
	
	@Override
	public void readContent(XmlReader reader) {
		
		String mainName = reader.getLocalName();
		String mainNamespace;
		String value_AttributeName;
		int value_Index;
		boolean value_Found;
		mainNamespace = reader.getNamespaceUri();
		while (reader.hasNextAttribute()) {
			
			if ("xmlns".equals(reader.getAttributeName())) {
			
			}
			else {
				
				// The lookup uses the qualified name when this attribute's value equals the
				// element's namespace URI, and the local name otherwise; the table holds bare
				// names such as pid.
				if (StringUtils.equalsNullSafe(reader.getAttributeValue(reader.getAttributeName()), mainNamespace)) {
				
					value_AttributeName = reader.getName();
				}
				else {
					
					value_AttributeName = reader.getAttributeLocalName();
				}
				value_Found = false;
				value_Index = valueTypeNames.indexOf(value_AttributeName);
				switch (value_Index) {
					
					case 34: {

						this.fmtid = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 35: {

						this.pid = XmlValues.parseInt(reader.getValue());
						value_Found = true;
						break;
					}
					
					case 36: {

						this.name = reader.getValue();
						value_Found = true;
						break;
					}
					
					case 37: {

						this.linkTarget = reader.getValue();
						value_Found = true;
						break;
					}
					
				}
				if (value_Found) {
				
				}
				else {
				
					// Any attribute other than xmlns and the four property attributes aborts the
					// whole parse, and the message quotes its local name.
					throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown attribute \"", reader.getAttributeLocalName(), "\""));
				}
			}
		}
		
		reader.moveToContent();
		// An empty element ends the read here with value still null, so writeContent will emit
		// attributes only.
		if (reader.isEmptyElement()) {
			
			return;
		}
		
		String localName;
		// After reader.skip() the reader already sits on the next node, so this flag makes the
		// loop test that node instead of calling moveNext and passing over it; isEof stops the
		// loop at the end of input.
		boolean read_DontReadChildren = false;
		
		// node types: 1 = element, 15 = end element
		while ((read_DontReadChildren && !reader.isEof()) || reader.moveNext()) {
			
			// Each recognised child overwrites value, so when there are two variant children only
			// the last survives.
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), mainName)) {
				
				break;
			}
			
			read_DontReadChildren = false;
			if (reader.getNodeType() != 1) {
			
				continue;
			}
			
			localName = reader.getLocalName();
			value_Index = valueTypeNames.indexOf(localName);
			switch (value_Index) {
				
				case 8: {
					// moveNext steps from the start tag onto its text, so these branches expect
					// the text directly inside the tag; e.g. <vt:i4>42</vt:i4> stores a StyleEntry
					// tagged "i4" holding 42.
					reader.moveNext();
					this.value = new StyleEntry("i4", ValueConverter.parseIntText(reader.getValue()));
					break;
				}
				
				case 16: {
					reader.moveNext();
					this.value = new StyleEntry("r4", XmlValues.parseFloat(reader.getValue()));
					break;
				}
				
				case 17: {
					reader.moveNext();
					this.value = new StyleEntry("r8", XmlValues.parseDouble(reader.getValue()));
					break;
				}
				
				case 20: {
					
					// The text may arrive in several pieces, which are appended until an
					// end-element node is reached, so the pieces "a" and "b" give "ab".
					String str = reader.readText();
					if (!reader.isEmptyElement()) {
						
						while (reader.getNodeType() != 15) {
							
							reader.moveNext();
							str = StringUtils.concatNonNull(str, reader.readText());
						}
					}
					this.value = new StyleEntry("lpwstr", str);
					break;
				}
				
				case 23: {
					reader.moveNext();
					this.value = new StyleEntry("filetime", DateTimeValue.parse(reader.getValue(), CultureInfo.current(), 16).ToDate());
					break;
				}
				
				case 24: {
					reader.moveNext();
					this.value = new StyleEntry("bool", XmlValues.parseBoolean(reader.getValue()));
					break;
				}
				
				// Variant kinds without a branch here, such as vector or lpstr, are skipped whole
				// and leave value unchanged.
				default: {
					
					reader.skip();
					read_DontReadChildren = true;
					break;
				}
			
			}
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		
		String str;
		writer.writeStartElement(prefix, name, null);
		
		// fmtid and pid are always written, pid as 0 if it was never read; name and linkTarget are
		// written only when non-null.
		writer.writeAttribute("fmtid", this.fmtid);
		writer.writeAttribute("pid", XmlValues.formatInt(this.pid));
		str = this.name;
		if (str != null) {
			
			writer.writeAttribute("name", str);
		}
		
		str = this.linkTarget;
		if (str != null) {
			
			writer.writeAttribute("linkTarget", str);
		}
		
		int variantTypeIndex;
		Object boxed;
		if (this.value != null) {
			// The tag is mapped back to its table position; e.g. "r8" gives 17 and writes a vt:r8
			// child holding formatDouble of the boxed Double. A tag without a case writes no
			// child.
			variantTypeIndex = valueTypeNames.indexOf(this.value.name);
			switch (variantTypeIndex) {
				
				case 8: { //i4 (int)
					boxed = this.value.value;
					// requireNotNull guards the unboxing cast that follows.
					ObjectConverter.requireNotNull(boxed);
					writer.writeElement(
						StringUtils.concatStrings("vt:", "i4"),
						XmlValues.formatInt((Integer) boxed)
					);
					break;
				}
				
				case 16: { //r4 (float)
					boxed = this.value.value;
					ObjectConverter.requireNotNull(boxed);
					writer.writeElement(
						StringUtils.concatStrings("vt:", "r4"),
						XmlValues.formatFloat((Float) boxed)
					);
					break;
				}
				
				case 17: { //r8 (double)
					boxed = this.value.value;
					ObjectConverter.requireNotNull(boxed);
					writer.writeElement(
						StringUtils.concatStrings("vt:", "r8"),
						XmlValues.formatDouble((Double) boxed)
					);
					break;
				}
				
				case 20: { //lpwstr (string)
					writer.writeElement(
						StringUtils.concatStrings("vt:", "lpwstr"),
						(String) this.value.value
					);
					break;
				}
				
				case 23: { //filetime (datetime)
					boxed = this.value.value;
					ObjectConverter.requireNotNull(boxed);
					writer.writeElement(
						StringUtils.concatStrings("vt:", "filetime"),
						XmlValues.formatDateTime(((DateTimeValue) boxed).copy(), "yyyy-MM-ddTHH:mm:ssZ")
					);
					break;
				}
				
				case 24: { //bool (bool)
					boxed = this.value.value;
					ObjectConverter.requireNotNull(boxed);
					writer.writeElement(
						StringUtils.concatStrings("vt:", "bool"),
						XmlValues.toString((Boolean) boxed)
					);
					break;
				}
			
			}
		}
		
		writer.endElement(false);
	}
	
	@Override
	public void initDefaults() {
		
	}
	
	@Override
	public void initHandlers() {}
	
	@Override
	public void setDefaults() {
		
	}
	
	public String fmtid;
	public int pid;
	public String name;
	public String linkTarget;
	public StyleEntry value;
}
