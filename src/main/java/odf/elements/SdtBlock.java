/*
 * Parses and writes an element holding up to three optional children: sdtPr, sdtEndPr and
 * sdtContent. readContent passes each recognised child to its own class, which reads it from the
 * same shared reader. writeContent emits whichever children are present, always under the w
 * prefix. Unrecognised children are skipped.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class SdtBlock extends ElementBase
{
	
	public static final AttributeNames attrNames = new AttributeNames(
		"sdtPr", "sdtEndPr", "sdtContent"
	);
	
	public SdtBlock(XmlReader reader) {

		this.readContent(reader);
	}
	
	public SdtBlock() {
		
		this.initialize();
	}
	
	@Override
	public void setDefaults() {
		
	}
	
	@Override
	public void initDefaults() {
		
	}
	
	@Override
	public void initHandlers() {}
	
	@Override
	public void readContent(XmlReader reader) {
		
		String mainName = reader.getLocalName();
		String localName;
		boolean value_DontReadChildren = false;
		int value_Index;
		// No attribute pass comes before this check, so it tests the node the reader is on when
		// the constructor is called.
		if (reader.isEmptyElement()) {
			
			return;
		}
		
		// node types: 1 = element, 15 = end element
		while (((value_DontReadChildren && !reader.isEof()) || reader.moveNext())) {
			
			if ((reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), mainName))) {
				
				break;
			}
			
			value_DontReadChildren = false;
			if (reader.getNodeType() != 1) {
			
				continue;
			}
			
			localName = reader.getLocalName();
			value_Index = attrNames.indexOf(localName);
			switch (value_Index) {
				
				case 0: {
					
					// The child's constructor consumes it from the shared reader. Because the flag
					// stays false, the loop then calls moveNext, so each child parse is expected
					// to stop on its own end tag. A repeated child replaces the earlier one.
					this.properties = new SdtProperties(reader);
					break;
				
				}
				
				case 1: {
					
					this.endProperties = new RunPropertiesList(reader);
					break;
				
				}
				
				case 2: {
					
					this.content = new ParagraphContentGroup(reader);
					break;
				
				}
				
				default: {
					
					reader.skip();
					value_DontReadChildren = true;
					break;
				}
				
			}
		}
		
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		
		writer.writeStartElement(prefix, name, null);
		// Output order is always sdtPr, sdtEndPr, sdtContent, whatever order the input used, and
		// null children are left out.
		if ((this.properties != null)) {
			
			this.properties.writeContent("w", writer, "sdtPr");
		}
		
		if ((this.endProperties != null)) {
			
			this.endProperties.writeContent("w", writer, "sdtEndPr");
		}
		
		if ((this.content != null)) {
			
			this.content.writeContent("w", writer, "sdtContent");
		}
		
		writer.endElement(false);
	}
	
	public SdtProperties properties;
	public RunPropertiesList endProperties;
	public ParagraphContentGroup content;
}
