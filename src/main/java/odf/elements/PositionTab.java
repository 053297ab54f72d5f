/*
 * Reads and writes an element with three enumerated attributes: alignment, relativeTo and leader.
 * Each is stored as an index into its own name table: HorizontalAlignmentValues.values,
 * IndentKind.indentKinds and EmphasisMarkValues.emphasisMarks. The reading constructor zeroes all
 * three through setDefaults, and readContent replaces those it finds. writeContent turns each
 * index back into a name, and child elements are ignored.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class PositionTab extends ElementBase
{
	
	/**
	 * Positions 0, 1 and 2 select alignment, relativeTo and leader in both switches below.
	 */
	public static final AttributeNames attrNames = new AttributeNames(
		"w_Alignment", "w_RelativeTo", "w_Leader"
	);
	
	public PositionTab(XmlReader reader) {

		// setDefaults runs first so that attributes absent from the XML leave their fields at 0.
		this.setDefaults();
		this.readContent(reader);
	}
	
	public PositionTab() {
		
		this.initialize();
	}
	
	@Override
	public void readContent(XmlReader reader) {
		
		String mainName = reader.getLocalName();
		String value_AttributeName;
		int value_Index;
		boolean value_Found;
		while (reader.hasNextAttribute()) {
			
			if ("xmlns".equals(reader.getAttributeName())) {
			
			}
			else {
				
				value_AttributeName = reader.getAttributeLocalName();
				value_Found = false;
				value_Index = attrNames.indexOf(value_AttributeName);
				switch (value_Index) {
					
					case 0: {

						String $symbolValue = reader.getValue();
						// A value missing from the table stores 0 instead of failing; the other
						// two attributes follow the same rule.
						if (HorizontalAlignmentValues.values.containsName($symbolValue)) {
							this.alignment=HorizontalAlignmentValues.values.indexOf($symbolValue);
						} else {
							this.alignment=0;
						}
						value_Found = true;
						break;
					}
					
					case 1: {

						String $symbolValue = reader.getValue();
						if (IndentKind.indentKinds.containsName($symbolValue)) {
							this.relativeTo=IndentKind.indentKinds.indexOf($symbolValue);
						} else {
							this.relativeTo=0;
						}
						value_Found = true;
						break;
					}
					
					case 2: {

						String $symbolValue = reader.getValue();
						if (EmphasisMarkValues.emphasisMarks.containsName($symbolValue)) {
							this.leader=EmphasisMarkValues.emphasisMarks.indexOf($symbolValue);
						} else {
							this.leader=0;
						}
						value_Found = true;
						break;
					}
					
				}
				// When the local name finds no entry, the lookup is repeated with the name from
				// resolvePrefixedName through the same three branches.
				if (!value_Found) {
					
					value_Found = false;
					value_AttributeName = this.resolvePrefixedName(reader);
					value_Index = attrNames.indexOf(value_AttributeName);
					switch (value_Index) {
						
						case 0: {

							String $symbolValue = reader.getValue();
							if (HorizontalAlignmentValues.values.containsName($symbolValue)) {
								this.alignment=HorizontalAlignmentValues.values.indexOf($symbolValue);
							} else {
								this.alignment=0;
							}
							value_Found = true;
							break;
						}
						
						case 1: {

							String $symbolValue = reader.getValue();
							if (IndentKind.indentKinds.containsName($symbolValue)) {
								this.relativeTo=IndentKind.indentKinds.indexOf($symbolValue);
							} else {
								this.relativeTo=0;
							}
							value_Found = true;
							break;
						}
						
						case 2: {

							String $symbolValue = reader.getValue();
							if (EmphasisMarkValues.emphasisMarks.containsName($symbolValue)) {
								this.leader=EmphasisMarkValues.emphasisMarks.indexOf($symbolValue);
							} else {
								this.leader=0;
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
		
		// Child elements are skipped whole. The flag stops the loop from calling moveNext past the
		// node that reader.skip() left it on, and the loop ends at the end tag carrying this
		// element's local name.
		boolean value_DontReadChildren = false;
		// node types: 1 = element, 15 = end element; child elements are skipped
		while (((value_DontReadChildren && !reader.isEof()) || reader.moveNext()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), mainName))) {
			
			value_DontReadChildren = false;
			if (reader.getNodeType() != 1) {
			
				continue;
			}
			
			attrNames.indexOf(reader.getLocalName());
			reader.skip();
			value_DontReadChildren = true;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		
		// All three attributes are written every time, each as names[index - baseIndex] of its
		// table, so each field must hold an index inside its table's range; e.g. with baseIndex 1,
		// an alignment of 2 writes names[1].
		writer.writeStartElement(prefix, name, null);
		
		writer.writeAttribute("w:alignment", HorizontalAlignmentValues.values.names[(this.alignment-HorizontalAlignmentValues.values.baseIndex)]);
		
		writer.writeAttribute("w:relativeTo", IndentKind.indentKinds.names[(this.relativeTo-IndentKind.indentKinds.baseIndex)]);
		
		writer.writeAttribute("w:leader", EmphasisMarkValues.emphasisMarks.names[(this.leader-EmphasisMarkValues.emphasisMarks.baseIndex)]);
		
		writer.endElement(false);
	}
	
	@Override
	public void setDefaults() {
		
		this.alignment=0;
		this.relativeTo=0;
		this.leader=0;
	}
	
	@Override
	public void initDefaults() {
		
	}
	
	@Override
	public void initHandlers() {}
	
	/**
	 * These hold table indexes, not attribute text; 0 is what reading leaves for a value that was
	 * absent or unknown.
	 */
	public int alignment;
	public int relativeTo;
	public int leader;
	
}
