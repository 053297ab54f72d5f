/*
 * Reads and writes a condition element holding a comparison operator code and an optional value
 * string. The reading constructor starts from the equal operator; readContent replaces the
 * operator and condValue only when their attributes are present, and writeContent omits the
 * operator when it equals that default and omits val while condValue is null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConditionElement3 extends ElementBase {

	/**
	 * Code returned by ComparisonOperator2.parseOperator; it maps back to a name through
	 * OPERATORS.names at index operator minus baseIndex.
	 */
	public int operator;
	
	public String condValue;
	
	public static final int DEFAULT_OPERATOR = 
			ComparisonOperator2.parseOperator("equal");
	
	public ConditionElement3(XmlReader reader) {
		this.operator = DEFAULT_OPERATOR;
		readContent(reader);
	}

	public static final AttributeNames conditionAttrNames = 
			new AttributeNames("operator", "val");

	@Override
	public void readContent(XmlReader reader) {
		String epilogueName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;
				// Matching is tried first on the raw attribute name and then, only on a miss, on
				// the name from resolvePrefixedName.
				boolean attrFound = false;
				switch(conditionAttrNames.indexOf(reader.getAttributeName())) {
					case 0:
						this.operator = ComparisonOperator2.parseOperator(reader.getValue());
						attrFound = true;
						break;
					case 1:
						this.condValue = reader.getValue();
						attrFound = true;
						break;
				}
				if (attrFound == false) {
					switch(conditionAttrNames.indexOf(resolvePrefixedName(reader))) {
						case 0:
							this.operator = ComparisonOperator2.parseOperator(reader.getValue());
							break;
						case 1:
							this.condValue = reader.getValue();
							break;
					}
				}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) return;
		boolean setAtLeastOnePacket = false;
		while ((setAtLeastOnePacket && 
			   (reader.isEof() == false)) || reader.read()) {
			// The loop exits at the type 15 node named like the start element; any child element
			// met before it is skipped whole and not stored.
			if (reader.getNodeType() == 15 
			&& StringUtils.equalsNullSafe(reader.getLocalName(), epilogueName))
				return;
			else {
				// only a skipped element leaves the reader on the next node already
				setAtLeastOnePacket = false;
				switch(reader.getNodeType()) {
					case 1: {
						conditionAttrNames.indexOf(reader.getLocalName());
						reader.skip();
						setAtLeastOnePacket = true;
						break;
					}
				}
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String value) {
		writer.writeStartElement(namespace, value, null);
		// Codes below baseIndex have no entry in the names array and are left out instead of
		// written.
		if (this.operator != DEFAULT_OPERATOR && this.operator >= ComparisonOperator2.OPERATORS.baseIndex) {
			writer.writeAttribute("operator", ComparisonOperator2.OPERATORS.names[this.operator - ComparisonOperator2.OPERATORS.baseIndex]);
		}
		if (this.condValue != null) {
			writer.writeAttribute("val", this.condValue);
		}
		writer.writeEndElement(false);
	}

	/**
	 * 
	 * Initializes a new instance of the ConditionElement3 class.
	 * 
	 */
	public ConditionElement3() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// Only operator is reset here; condValue keeps whatever it held.
		this.operator = DEFAULT_OPERATOR;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

}
