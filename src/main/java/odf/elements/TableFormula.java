/*
 * Reads and writes an element with two attributes, a table field number and a function name; child
 * elements are stepped over without being stored.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class TableFormula extends ElementBase
{
    /**
     * Fills the fields straight from the reader and, unlike the no-argument constructor, does not
     * call initialize().
     */
    public TableFormula(XmlReader reader)
    {
        readContent(reader);
    }

	/**
	 * The names keep their "table:" prefix, so the first lookup only matches attributes written
	 * with exactly that prefix; any other prefix relies on the resolved-name retry.
	 */
	public static final AttributeNames ELEMENTS = new AttributeNames("table:field-number", "table:function");

	/// The number of the field the function is applied to (unsigned 32 bit)
	public long fieldNumber;
	/// The function.
	public String function;

	@Override
	public void writeContent(String elementName, OoxmlRelationshipWriter writer, String defaultNs) {
		writer.writeStartElement(elementName, defaultNs, null);
		// fieldNumber is always written, so an instance that never read the attribute writes 0.
		writer.writeAttribute("table:field-number", XmlValues.formatUInt(fieldNumber));
		writer.writeAttribute("table:function", function);
		writer.writeEndElement(false);
	}


	@Override
	public void readContent(XmlReader reader) {
		String tableFormulaName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			int index = ELEMENTS.indexOf(reader.getName());
			boolean read = false;
			switch (index) {
			case 0:
				// The mask keeps only the low 32 bits as an unsigned value: a bit pattern that
				// reads as -1 in an int becomes 4294967295.
				fieldNumber = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFl;
				read = true;
				break;
			case 1:
				function = reader.getValue();
				read = true;
				break;
			}
			if (read)
				continue;

			// retry with the prefix resolved
			String attrName = resolvePrefixedName(reader);
			index = ELEMENTS.indexOf(attrName);
			switch (index) {

			case 0:
				fieldNumber = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFl;
				break;

			case 1:
				function = reader.getValue();
				break;

			}
		}
		reader.moveToElement();

		if (reader.isEmptyElement())
			return;

		// after a skip the reader already stands on the next node
		boolean isFaulted = false;
		while ((isFaulted && !reader.isEof()) || reader.read()) {
			isFaulted = false;
			if (reader.getNodeType() == 15 /* end element */ && StringUtils.equalsNullSafe(reader.getLocalName(), tableFormulaName)) {
				break;
			}

			// standard handling of unexpected tags
			if (reader.getNodeType() != 1 /* element */)
				continue;
			String nodeEName = reader.getLocalName();
			int index = ELEMENTS.indexOf(nodeEName);
			// The switch has no named case, so every child element takes the default: it is
			// skipped whole, and isFaulted stops the next read() from passing over the node that
			// follows.
			switch (index) {

			default:
				isFaulted = true;
				reader.skip();
				break;
			}
		}
	}


	public TableFormula() {

		initialize();
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void setDefaults() {
	}
}
