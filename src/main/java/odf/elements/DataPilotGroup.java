/*
 * Reads and writes a data pilot group element: its table:name attribute plus a list of
 * data-pilot-group-member children, each kept as a TableNameElement. The reader constructor sets
 * defaults and then calls readContent, which walks the attributes and then the children.
 * writeContent emits the group, then one member element per list entry that carries only that
 * entry's tableName.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class DataPilotGroup extends ElementBase {
	// Static constants
	//--------------------------------------------------------------------------------
	public static final AttributeNames groupMemberNames = new AttributeNames(
                    "data-pilot-group-member", "table:name"
                    );

	// Fields
	//--------------------------------------------------------------------------------
	public String name;
	public ResizableArray<TableNameElement> members;

	// Methods
	//--------------------------------------------------------------------------------
	public DataPilotGroup(XmlReader reader) {
		// members must exist before readContent appends to it, so the defaults come first.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String name = reader.getLocalName();
		for (;;) {
			boolean flag;
			if (!reader.moveToNextAttribute()) break;
			if (!"xmlns".equals(reader.getPrefix())) {
				flag = false;
				// A hit on the qualified name sets flag, so the lookup through resolvePrefixedName
				// runs only for attributes not matched here.
				if (groupMemberNames.indexOf(reader.getName()) == 1) {
					this.name = reader.getValue();
					flag = true;
				}
				if (!flag && groupMemberNames.indexOf(resolvePrefixedName(reader)) == 1) {
					this.name = reader.getValue();
				}
			}
		}
		// Moves back from the attributes to the element so isEmptyElement and read act on the
		// element itself.
		reader.moveToElement();
		if (!reader.isEmptyElement()) {
			// After a skipped element the reader already stands on the next node
			for (boolean flag1 = false; (flag1 && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)); ) {
				flag1 = false;
				if (reader.getNodeType() != 1)
					continue;

				switch (groupMemberNames.indexOf(reader.getLocalName())) {
					case 0:
						TableNameElement member = new TableNameElement(reader);
						members.appendItem(member);
						break;

					default:
						reader.skip();
						flag1 = true;
						break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		// Write element start
		writer.startElement(prefix, localName, null);

		// Write attributes
		writer.writeAttribute("table:name", name);
		// Write content
		ResizableArray.ListEnumerator<TableNameElement> ie = members.iterator();

		try {
			while (ie.hasNext()) {
				TableNameElement value = ie.next();

				// Each member is written from its tableName alone, so any other state a
				// TableNameElement holds is not written.
				writer.startElement("table", "data-pilot-group-member", null);
				writer.writeAttribute("table:name", value.tableName);
				writer.endElement(false);
			}
		}
		finally {
			Disposable.class.isInstance(ie);
		}

		// Write element end
		writer.endElement(false);
	}

	public DataPilotGroup() {
		initialize();
	}

	@Override
	public void setDefaults() {
		members = new ResizableArray<>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

}
