/*
 * Collects each variable-decl child as a NamedValueType in document order and writes them back
 * under the text prefix with the same element name. The reader constructor creates the empty list
 * before reading, so an element with no children yields an empty list rather than null. Children
 * with other names are skipped and dropped on write.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class VariableDeclList extends ElementBase {
	public VariableDeclList(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String parentName = reader.getLocalName();
		if (reader.isEmptyElement()) {
			return;
		}
		// skip() already advances the reader, so no read() follows it
		boolean skipped = false;
		while ((skipped && !reader.isEndOfElement()
				|| reader.hasMoreChildren())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName))) {
			skipped = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			switch (DECL_NAME.indexOf(reader.getLocalName())) {
			case 0:
				// Each NamedValueType reads its child from the current reader position, so items
				// keep their input order.
				NamedValueType item = new NamedValueType(reader);
				variables.appendItem(item);
				break;
			default:
				reader.skip();
				skipped = true;
				break;
			}
		}
	}

	@Override
	public void setDefaults() {
		variables = new ResizableArray<NamedValueType>();
	}

	@Override
	public void initHandlers() {

	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void writeContent(String scope, OoxmlRelationshipWriter writer, String name) {
		writer.startElement(scope, name, null);
		for (NamedValueType item : variables) {
			item.writeContent("text", writer, "variable-decl");
		}
	
		writer.closeElement(false);
	}

	public ResizableArray<NamedValueType> variables;

	public static final AttributeNames DECL_NAME = new AttributeNames("variable-decl");
}
