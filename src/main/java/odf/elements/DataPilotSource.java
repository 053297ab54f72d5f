/*
 * Reads and writes a data pilot source element: nine attributes such as name, target range and
 * several flags, one data source child of five possible kinds, and any number of data-pilot-field
 * children. The reader constructor sets defaults first, so attributes absent from the XML keep
 * them, then readContent fills fields from attributes and children. writeContent mirrors this: it
 * leaves out optional attributes that hold their default, then writes the source child and the
 * fields in that order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class DataPilotSource extends ElementBase {
	/**
	 * setDefaults assigns this grand-total value, and writeContent omits the attribute when the
	 * value equals it.
	 */
	public static final int defaultGrandTotal = SelectionModeParser.parseMode("both");

	// Static constants
	//--------------------------------------------------------------------------------
	public static final AttributeNames sourceNames = new AttributeNames(
                    "database-source-sql", "database-source-query", "database-source-table",
                    "source-service", "source-cell-range", "data-pilot-field",
                    "table:name", "table:application-data", "table:grand-total",
                    "table:ignore-empty-rows", "table:identify-categories", "table:target-range-address",
                    "table:buttons", "table:show-filter-button", "table:drill-down-on-double-click"
                    );

	// Fields
	//--------------------------------------------------------------------------------
	public String name;
	public String applicationData;
	public int grandTotal;
	public boolean ignoreEmptyRows;
	public boolean identifyCategories;
	public String targetRange;
	public String buttons;
	public boolean showFilterButton;
	public boolean drillDownOnDoubleClick;
	/**
	 * Pairs the element name of the source child that was read with its parsed object;
	 * writeContent picks the cast from that name.
	 */
	public StyleEntry source;
	public ResizableArray<DataPilotFieldElement> fields;

	// Methods
	//--------------------------------------------------------------------------------
	public DataPilotSource(XmlReader reader) {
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
				// First matches the attribute's qualified name; flag records a hit, so the switch
				// below, which uses the name from resolvePrefixedName, runs only for misses.
				switch (sourceNames.indexOf(reader.getName())) {
					case 6:
						this.name = reader.getValue();
						flag = true;
						break;
					case 7:
						applicationData = reader.getValue();
						flag = true;
						break;
					case 8:
						grandTotal = SelectionModeParser.parseMode(reader.getValue());
						flag = true;
						break;
					case 9:
						ignoreEmptyRows = XmlValues.parseBoolean(reader.getValue());
						flag = true;
						break;
					case 10:
						identifyCategories = XmlValues.parseBoolean(reader.getValue());
						flag = true;
						break;
					case 11:
						targetRange = reader.getValue();
						flag = true;
						break;
					case 12:
						buttons = reader.getValue();
						flag = true;
						break;
					case 13:
						showFilterButton = XmlValues.parseBoolean(reader.getValue());
						flag = true;
						break;
					case 14:
						drillDownOnDoubleClick = XmlValues.parseBoolean(reader.getValue());
						flag = true;
						break;
				}

				if (!flag) {
					switch (sourceNames.indexOf(resolvePrefixedName(reader))) {
						case 6:
							this.name = reader.getValue();
							break;
						case 7:
							applicationData = reader.getValue();
							break;
						case 8:
							grandTotal = SelectionModeParser.parseMode(reader.getValue());
							break;
						case 9:
							ignoreEmptyRows = XmlValues.parseBoolean(reader.getValue());
							break;
						case 10:
							identifyCategories = XmlValues.parseBoolean(reader.getValue());
							break;
						case 11:
							targetRange = reader.getValue();
							break;
						case 12:
							buttons = reader.getValue();
							break;
						case 13:
							showFilterButton = XmlValues.parseBoolean(reader.getValue());
							break;
						case 14:
							drillDownOnDoubleClick = XmlValues.parseBoolean(reader.getValue());
							break;
					}
				}
			}
		}
		reader.moveToElement();
		// An empty element has no children, so only its attributes and the defaults apply.
		if (reader.isEmptyElement()) {
			return;
		}
		// After a skipped element the reader already stands on the next node
		for (boolean flag = false; (flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)); ) {
			flag = false;
			if (reader.getNodeType() != 1)
				continue;

			StyleEntry filter;
			// Each source case overwrites source, so when several source children appear, only the
			// last one is kept.
			switch (sourceNames.indexOf(reader.getLocalName())) {
				case 0:
					filter = new StyleEntry("database-source-sql",
											new DatabaseQuery(reader));
					break;
				case 1:
					filter = new StyleEntry("database-source-query",
											new DatabaseRange(reader));
					break;
				case 2:
					filter = new StyleEntry("database-source-table",
											new DatabaseRangeElement2(reader));
					break;
				case 3:
					filter = new StyleEntry("source-service",
											new DatabaseSourceAttrs(reader));
					break;
				case 4:
					filter = new StyleEntry("source-cell-range",
											new FilterRange(reader));
					break;
				case 5:
					DataPilotFieldElement field = new DataPilotFieldElement(reader);
					fields.appendItem(field);
					// continue skips the assignment below, so a field child never replaces source.
					continue;
				default:
					reader.skip();
					flag = true;
				// Unknown children are skipped whole, and flag makes the next loop test use the
				// current node instead of calling read.
				continue;
			}
			source = filter;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		// Variables
		//--------------------------------------------------------------------------------
		NameTable2 table;
		String s;

		// Write element start
		writer.startElement(prefix, localName, null);

		// Write attributes
		writer.writeAttribute("table:name", name);
		if (applicationData != null) {
			writer.writeAttribute("table:application-data", applicationData);
		}

		// Writes the name found at position grandTotal minus baseIndex in
		// SelectionModeParser.modes, and only when the value differs from the parsed "both"
		// default.
		if (grandTotal != defaultGrandTotal) {
			table = SelectionModeParser.modes;
			s = table.names[grandTotal - table.baseIndex];
			writer.writeAttribute("table:grand-total", s);
		}

		// Each flag is written only when it differs from its setDefaults value: false for these
		// two, true for the filter button and double-click drill-down, so the ternaries give
		// "true" here and "false" below.
		if (ignoreEmptyRows) {
			writer.writeAttribute("table:ignore-empty-rows", (ignoreEmptyRows) ? "true" : "false");
		}

		if (identifyCategories) {
			writer.writeAttribute("table:identify-categories", (identifyCategories) ? "true" : "false");
		}

		// name and targetRange are written without the null checks that guard applicationData and
		// buttons.
		writer.writeAttribute("table:target-range-address", targetRange);
		if (buttons != null) {
			writer.writeAttribute("table:buttons", buttons);
		}

		if (!showFilterButton) {
			writer.writeAttribute("table:show-filter-button", (showFilterButton) ? "true" : "false");
		}

		if (!drillDownOnDoubleClick) {
			writer.writeAttribute("table:drill-down-on-double-click", (drillDownOnDoubleClick) ? "true" : "false");
		}

		// Write content
		if (source != null) {
			// The stored name chooses the cast; a name outside indexes 0 to 4 writes no source
			// child.
			switch (sourceNames.indexOf(source.name)) {
				case 0:
					((DatabaseQuery)(source.value)).writeContent("table", writer, source.name);
					break;
				case 1:
					((DatabaseRange)(source.value)).writeContent("table", writer, source.name);
					break;
				case 2:
					((DatabaseRangeElement2)(source.value)).writeContent("table", writer, source.name);
					break;
				case 3:
					((DatabaseSourceAttrs)(source.value)).writeContent("table", writer, source.name);
					break;
				case 4:
					((FilterRange)(source.value)).writeContent("table", writer, source.name);
					break;
			}
		}

		// Fields are written after the source child, each as a data-pilot-field element.
		ResizableArray.ListEnumerator<DataPilotFieldElement> ie = fields.iterator();

		try {
			while (ie.hasNext()) {
				DataPilotFieldElement value = ie.next();
				(value).writeContent("table", writer, "data-pilot-field");
			}
		}
		finally {
			Disposable.class.isInstance(ie);
		}

		// Write element end
		writer.endElement(false);
	}

	public DataPilotSource() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// These values match the ones writeContent leaves out, so an element read without these
		// attributes is written back without them.
		grandTotal = defaultGrandTotal;
		ignoreEmptyRows = false;
		identifyCategories = false;
		showFilterButton = true;
		drillDownOnDoubleClick = true;
		fields = new ResizableArray<>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

}
