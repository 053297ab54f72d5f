package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/// <summary>
/// Element with data pilot sub-elements and the "table:show-empty" attribute.
/// </summary>
public class DataPilotTable extends ElementBase {
	/**
	 * Indices 0 to 4 are child elements and index 5 is the only attribute. The prefixed attribute
	 * name can match only in the resolvePrefixedName pass.
	 */
	public static final AttributeNames dataPilotAttributes = new AttributeNames("data-pilot-subtotals", "data-pilot-members", "data-pilot-display-info", "data-pilot-sort-info", "data-pilot-layout-info", "table:show-empty");

	public DataPilotTable(XmlReader reader) {
		setDefaults();
		initHandlers();

		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String endElement = reader.getLocalName();

		readAttributes(reader);
		readContent(reader, endElement);
	}

	private void readAttributes(XmlReader reader) {
		for (; reader.moveNextAttribute(); ) {
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}

			boolean isParsed = false;

			if (!isParsed && dataPilotAttributes.indexOf(reader.getAttributeLocalName()) == 5) {
				// showEmpty has three states: -1 for unset, 1 for true, and any other value for
				// false.
				showEmpty = parseBoolean(reader.getAttributeValue());
				isParsed = true;
			}

			if (!isParsed && dataPilotAttributes.indexOf(resolvePrefixedName(reader)) == 5) {
				showEmpty = parseBoolean(reader.getAttributeValue());
			}
		}

		reader.moveToContent();
	}

	private void readContent(XmlReader reader, String endElement) {
		if (reader.isEmptyElement()) {
			return;
		}

		// read child nodes until the end tag of this element
		boolean skipped = false;
		// skipped marks that skipNode already advanced the reader, so hasNextNode is skipped for
		// that pass. The loop stops at this element's end tag, type 15.
		while ((skipped && !reader.isEof() || reader.hasNextNode())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endElement))) {
			skipped = false;

			if (reader.getNodeType() != 1) {
				continue;
			}

			int index = dataPilotAttributes.indexOf(reader.getLocalName());
			switch (index) {
				case 0: {
					// A repeated child replaces the earlier one.
					subtotals = new DataPilotSubtotals(reader);
					break;
				}
				case 1: {
					members = new DataPilotMembers(reader);
					break;
				}
				case 2: {
					displayInfo = new TableSettingsElement(reader);
					break;
				}
				case 3: {
					sortInfo = new TableSortElement(reader);
					break;
				}
				case 4: {
					layoutInfo = new TableLayout(reader);
					break;
				}
				default: {
					reader.skipNode();
					skipped = true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String xmlNodeName) {
		writer.writeStartElement(prefix, xmlNodeName, null);

		if (showEmpty != -1) {
			// Any set value other than 1 is written as "false".
			writer.writeAttribute("table:show-empty", showEmpty == 1 ? "true" : "false");
		}

		// Children always go out in this fixed order, whatever order the input used: subtotals,
		// members, display, sort, layout.
		if (subtotals != null) {
			subtotals.writeContent("table", writer, "data-pilot-subtotals");
		}

		if (members != null) {
			members.writeContent("table", writer, "data-pilot-members");
		}

		if (displayInfo != null) {
			displayInfo.writeContent("table", writer, "data-pilot-display-info");
		}

		if (sortInfo != null) {
			sortInfo.writeContent("table", writer, "data-pilot-sort-info");
		}

		if (layoutInfo != null) {
			layoutInfo.writeContent("table", writer, "data-pilot-layout-info");
		}

		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
		// -1 keeps the attribute out of the output when the input had none.
		showEmpty = -1;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	/// <summary>
	/// The <c>&lt;data-pilot-subtotals&gt;</c> sub-element, or <c>null</c> if the element does not exist.
	/// </summary>
	public DataPilotSubtotals subtotals;

	/// <summary>
	/// The <c>&lt;data-pilot-members&gt;</c> sub-element, or <c>null</c> if the element does not exist.
	/// </summary>
	public DataPilotMembers members;

	/// <summary>
	/// The <c>&lt;data-pilot-display-info&gt;</c> sub-element, or <c>null</c> if the element does not exist.
	/// </summary>
	public TableSettingsElement displayInfo;

	/// <summary>
	/// The <c>&lt;data-pilot-sort-info&gt;</c> sub-element, or <c>null</c> if the element does not exist.
	/// </summary>
	public TableSortElement sortInfo;

	/// <summary>
	/// The <c>&lt;data-pilot-layout-info&gt;</c> sub-element, or <c>null</c> if the element does not exist.
	/// </summary>
	public TableLayout layoutInfo;

	/// <summary>
	/// The "table:show-empty" attribute value: -1 when not set, 1 for true.
	/// </summary>
	public byte showEmpty;
}
