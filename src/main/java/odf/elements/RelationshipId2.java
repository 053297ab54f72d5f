/*
 * Reads and writes an element carrying a single r:id relationship reference, kept as the string
 * id. Reading takes the attribute by its local name or, failing that, by the name from
 * resolvePrefixedName, and skips any children. Writing binds the r prefix before emitting the
 * attribute when the writer has no binding for it.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class RelationshipId2 extends ElementBase
{
	
	public static final AttributeNames attrName = new AttributeNames(
		"r:id"
	);
	
	public RelationshipId2(XmlReader reader) {

		// No defaults are applied, so id stays null when the attribute is absent.
		this.readContent(reader);
	}
	
	public RelationshipId2() {
		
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
				
				// The table lists "r:id" in prefixed form, which the second lookup through
				// resolvePrefixedName can match.
				value_AttributeName = reader.getAttributeLocalName();
				value_Found = false;
				value_Index = attrName.indexOf(value_AttributeName);
				switch (value_Index) {
					
					case 0: {

						this.id = reader.getValue();
						value_Found = true;
						break;
					}
					
				}
				if (!value_Found) {
					
					value_Found = false;
					value_AttributeName = this.resolvePrefixedName(reader);
					value_Index = attrName.indexOf(value_AttributeName);
					switch (value_Index) {
						
						case 0: {

							this.id = reader.getValue();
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
		
		// Children carry nothing here. Each one is skipped, and the flag stops the loop from
		// stepping past the node that reader.skip() left it on.
		boolean value_DontReadChildren = false;
		// node types: 1 = element, 15 = end element; child elements are skipped
		while (((value_DontReadChildren && !reader.isEof()) || reader.moveNext()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), mainName))) {
			
			value_DontReadChildren = false;
			if (reader.getNodeType() != 1) {
			
				continue;
			}
			
			attrName.indexOf(reader.getName());
			reader.skip();
			value_DontReadChildren = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		
		writer.writeStartElement(prefix, name, null);
		// When strictToTransitional returns null for the relationships namespace, the element
		// declares xmlns:r itself so that the prefix on r:id is bound in the output.
		String strPrefix = writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		if (strPrefix == null) {
			
			writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			
		}
		
		writer.writeAttribute("r:id", this.id);
		
		writer.endElement(false);
	}
	
	@Override
	public void setDefaults() {
		
	}
	
	@Override
	public void initDefaults() {
		
	}
	
	@Override
	public void initHandlers() {}
	
	public String id;
	
}
