/*
 * Reads and writes an element whose only data is an m:val attribute naming a math variant. The
 * name is held as its index in MathVariants.mathVariants. An absent or unknown name leaves 0,
 * which writeContent treats as "write no attribute". Child elements are skipped.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class MathValue2 extends ElementBase
{
	
	public static final AttributeNames valAttr = new AttributeNames(
		"m:val"
	);
	
	static public abstract class MathValueBase extends MemberInfoBase {}
	
	public MathValue2(XmlReader reader) {

		// value is cleared before reading so that a missing m:val leaves 0.
		this.value = 0;
		this.readContent(reader);
	}
	
	public MathValue2() {
		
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
				
				// The table holds the prefixed form "m:val". The local name is tried first, and
				// the name from resolvePrefixedName is tried when that finds nothing.
				value_AttributeName = reader.getAttributeLocalName();
				value_Found = false;
				value_Index = valAttr.indexOf(value_AttributeName);
				switch (value_Index) {
					
					case 0: {

						String $symbolValue = reader.getValue();
						// A variant name that is not in the table maps to 0 instead of failing the
						// parse.
						if (MathVariants.mathVariants.containsName($symbolValue)) {
							this.value=MathVariants.mathVariants.indexOf($symbolValue);
						} else {
							this.value=0;
						}
						value_Found = true;
						break;
					}
					
				}
				if (!value_Found) {
					
					value_Found = false;
					value_AttributeName = this.resolvePrefixedName(reader);
					value_Index = valAttr.indexOf(value_AttributeName);
					switch (value_Index) {
						
						case 0: {

							String $symbolValue = reader.getValue();
							if (MathVariants.mathVariants.containsName($symbolValue)) {
								this.value=MathVariants.mathVariants.indexOf($symbolValue);
							} else {
								this.value=0;
							}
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
		
		// The loop ends on the end tag whose qualified name matches the one getName returned for
		// this element at the start; every child element in between is skipped whole.
		boolean value_DontReadChildren = false;
		// node types: 1 = element, 15 = end element; child elements are skipped
		while (((value_DontReadChildren && !reader.isEof()) || reader.moveNext()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), mainName))) {
			
			value_DontReadChildren = false;
			if (reader.getNodeType() != 1) {
			
				continue;
			}
			
			valAttr.indexOf(reader.getName());
			reader.skip();
			value_DontReadChildren = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		
		writer.writeStartElement(prefix, name, null);
		if (this.value != 0) {
			
			// The stored index is shifted by the table's baseIndex to reach the names array; e.g.
			// if baseIndex is 1, a value of 3 writes names[2].
			writer.writeAttribute("m:val", MathVariants.mathVariants.names[(this.value-MathVariants.mathVariants.baseIndex)]);
		}
		
		writer.endElement(false);
	}
	
	@Override
	public void setDefaults() {
		
		// Zero is the unset marker that writeContent checks before emitting m:val.
		this.value=0;
	}
	
	@Override
	public void initDefaults() {
		
	}
	
	@Override
	public void initHandlers() {}
	
	public int value;
	
}
