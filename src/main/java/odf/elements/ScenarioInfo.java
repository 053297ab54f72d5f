/*
 * Models a scenario record. Unprefixed attributes are read into fields, and repeated inputCells
 * children become a list of CellRecord. writeContent writes the fields back, followed by the cells
 * in the order read. In the name table, index 0 is the child name and indices 1 to 6 are
 * attributes. locked and hidden are written only when true, and count uses 0xFFFFFFFF as an absent
 * marker.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ScenarioInfo extends ElementBase
{

	// Scenario metadata containing scenario name and input cells. Attributes include name, locked, hidden, count, user and comment. Children: ssml:inputCells (repeatable).


	public static final AttributeNames attributeNames = new AttributeNames("inputCells" /*ssml*/, "name", "locked", "hidden", "count", "user", "comment");


	public String name; // Attribute name

	public boolean locked;

	public boolean hidden;

	/**
	 * Unsigned 32-bit count held in a long; 0xFFFFFFFF, set by setDefaults, means the attribute
	 * was not given.
	 */
	public long count;

	public String user;

	public String comment;

	/**
	 * Filled only from inputCells children, one CellRecord per child, in document order.
	 */
	public ResizableArray<CellRecord> inputCells;


	/**
	 * Defaults come first so that count starts absent and the list exists before any child is
	 * appended.
	 */
	public ScenarioInfo(XmlReader reader) {
		super();
		this.setDefaults();
		this.readContent(reader);
	}


	public ScenarioInfo() {
		this.initialize();
	}


	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) continue;
			// The name as written is tried first, then the resolvePrefixedName form. Index 0 is
			// not an attribute, so a match on it falls through and an attribute with that name is
			// ignored.
			switch (attributeNames.lookup(reader.getQualifiedName())) {
			case 1:
				this.name = reader.getValue();
				continue;
			case 2:
				this.locked = XmlValues.parseBoolean(reader.getValue());
				continue;
			case 3:
				this.hidden = XmlValues.parseBoolean(reader.getValue());
				continue;
			case 4:
				// Masking keeps the value non-negative. For example, an int result of -1 becomes
				// 4294967295, which equals the absent marker and is not written back.
				this.count = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 5:
				this.user = reader.getValue();
				continue;
			case 6:
				this.comment = reader.getValue();
				continue;
			}
			String attributeName = resolvePrefixedName(reader);
			switch (attributeNames.lookup(attributeName)) {
			case 1:
				this.name = reader.getValue();
				continue;
			case 2:
				this.locked = XmlValues.parseBoolean(reader.getValue());
				continue;
			case 3:
				this.hidden = XmlValues.parseBoolean(reader.getValue());
				continue;
			case 4:
				this.count = XmlValues.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
				continue;
			case 5:
				this.user = reader.getValue();
				continue;
			case 6:
				this.comment = reader.getValue();
				continue;
			}
		}
		reader.moveToElement();
		// An empty element has no children and no end node to look for.
		if (reader.isEmptyElement()) return;
		// After a skipped child the reader already stands on the next node, so it is not read again unless at the end
		for (boolean forceReading = false; ((forceReading && !reader.isEof()) || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));) {
			forceReading = false;
			if (reader.getNodeType() != 1) continue;
			switch (attributeNames.lookup(reader.getLocalName())) {
			case 0:
				// Each inputCells child becomes one CellRecord appended at the end of the list.
				this.inputCells.appendItem(new CellRecord(reader));
				break;
			default:
				reader.skip();
				forceReading = true;
				break;
			}
		}
	}


	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String elementName) {
		xmlWriter.startElement(prefix, elementName, null);
		// name is written unconditionally, unlike the attributes below it.
		xmlWriter.writeAttribute("name", this.name);
		// Inside this guard the inner test always sees true, so the value written is "1"; a false
		// flag produces no attribute at all.
		if (this.locked) xmlWriter.writeAttribute("locked", !this.locked ? "0" : "1");
		if (this.hidden) xmlWriter.writeAttribute("hidden", !this.hidden ? "0" : "1");
		// Example: a count of 3 is written, while the default 0xFFFFFFFF writes nothing.
		if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL) xmlWriter.writeAttribute("count", XmlValues.formatUnsigned(this.count));
		if (this.user != null) xmlWriter.writeAttribute("user", this.user);
		if (this.comment != null) xmlWriter.writeAttribute("comment", this.comment);
		final ResizableArray.ListEnumerator<CellRecord> inputCellEnumerator = this.inputCells.iterator();
		try {
			while (inputCellEnumerator.hasNext()) inputCellEnumerator.next().writeContent("ssml", xmlWriter, "inputCells");
		} finally {
			Callback.class.isInstance(inputCellEnumerator);
		}
		xmlWriter.endElement(false);
	}


	@Override
	public void initHandlers() {
	}


	@Override
	public void initDefaults() {
	}


	@Override
	public void setDefaults() {
		this.locked = false;
		this.hidden = false;
		this.count = 0xFFFFFFFFL;
		this.inputCells = new ResizableArray<>();
	}


}
