/*
 * Reads and writes a chart element: six attributes fill string fields, and known child elements
 * are each parsed into their own object. writeContent emits these again. The reader constructor
 * runs initDefaults first, so plotArea already holds an empty Scene3DElement when parsing starts,
 * and a plot-area child replaces it. Parsing consumes the attributes first. It then consumes the
 * children up to the end node whose local name matches the element's own, and returns there.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartObject extends ElementBase {
	/**
	 * Indices 0 to 5 are child element local names and 6 to 11 are qualified attribute names. The
	 * switch cases below rely on this order, so inserting a name shifts every later case.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("title", "subtitle", "footer", "legend",
			"plot-area", "table", "chart:class", "svg:width", "svg:height", "chart:column-mapping",
			"chart:row-mapping", "chart:style-name");

	public String chartClass;
	public String width;
	public String height;
	public String columnMapping;
	public String rowMapping;
	public String styleName;
	public ChartRangeElement title;
	public ChartRangeRef subtitle;
	public CellRangeElement footer;
	public ChartLegend legend;
	public Scene3DElement plotArea;
	public Table table;

	public ChartObject(XmlReader reader) {
		this.initDefaults();
		this.readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skipped = false;
		// Captured before the attribute walk moves the reader, so the child loop can tell which
		// end tag closes this element.
		String endName = reader.getLocalName();
		do {
			if (!reader.moveToNextAttribute()) {
				break;
			}
			// Namespace declarations carry no chart data and are passed over.
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}
			boolean handled = false;
			// First matches the name as written, so chart:class gives index 6. If that misses, the
			// name is retried after resolvePrefixedName, and attributes that still miss are
			// ignored.
			switch (ChartObject.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
			case 6: {
				this.chartClass = reader.getValue();
				handled = true;
				break;
			}
			case 7: {
				this.width = reader.getValue();
				handled = true;
				break;
			}
			case 8: {
				this.height = reader.getValue();
				handled = true;
				break;
			}
			case 9: {
				this.columnMapping = reader.getValue();
				handled = true;
				break;
			}
			case 10: {
				this.rowMapping = reader.getValue();
				handled = true;
				break;
			}
			case 11: {
				this.styleName = reader.getValue();
				handled = true;
				break;
			}
			}
			if (handled) {
				continue;
			}
			switch (ChartObject.ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
			case 6: {
				this.chartClass = reader.getValue();
				continue;
			}
			case 7: {
				this.width = reader.getValue();
				continue;
			}
			case 8: {
				this.height = reader.getValue();
				continue;
			}
			case 9: {
				this.columnMapping = reader.getValue();
				continue;
			}
			case 10: {
				this.rowMapping = reader.getValue();
				continue;
			}
			case 11: {
				this.styleName = reader.getValue();
				continue;
			}
			}
		} while (true);
		// Returns from the attribute nodes to the element, so isEmptyElement answers for the
		// element itself. A self-closing chart has no children to read.
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		// node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node
		do {
			// read is called only when nothing was skipped or the input is at its end. A failed
			// read or this element's own end tag ends parsing.
			if (!((skipped && !reader.isEof()) || reader.read())
					|| (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endName))) {
				return;
			}
			skipped = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			// Children match by local name only, so any prefix is accepted. A repeated child
			// overwrites the object stored for the earlier one.
			switch (ChartObject.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
			case 0: {
				this.title = new ChartRangeElement(reader);
				continue;
			}
			case 1: {
				this.subtitle = new ChartRangeRef(reader);
				continue;
			}
			case 2: {
				this.footer = new CellRangeElement(reader);
				continue;
			}
			case 3: {
				this.legend = new ChartLegend(reader);
				continue;
			}
			case 4: {
				this.plotArea = new Scene3DElement(reader);
				continue;
			}
			case 5: {
				this.table = new Table(reader);
				continue;
			}
			// Unknown children are skipped whole. The flag stops the next pass from reading past
			// the node where the skip left the reader.
			default: {
				reader.skip();
				skipped = true;
				continue;
			}
			}
		} while (true);
	}

	@Override
	public void writeContent(String name, OoxmlRelationshipWriter writer, String localName) {
		// Attributes are written only when set. Children always come out in the fixed order title,
		// subtitle, footer, legend, plot-area, table, whatever order they were read in.
		writer.writeStartElement(name, localName, null);
		if (this.chartClass != null) {
			writer.writeAttribute("chart:class", this.chartClass);
		}
		if (this.width != null) {
			writer.writeAttribute("svg:width", this.width);
		}
		if (this.height != null) {
			writer.writeAttribute("svg:height", this.height);
		}
		if (this.columnMapping != null) {
			writer.writeAttribute("chart:column-mapping", this.columnMapping);
		}
		if (this.rowMapping != null) {
			writer.writeAttribute("chart:row-mapping", this.rowMapping);
		}
		if (this.styleName != null) {
			writer.writeAttribute("chart:style-name", this.styleName);
		}
		if (this.title != null) {
			this.title.writeContent("chart", writer, "title");
		}
		if (this.subtitle != null) {
			this.subtitle.writeContent("chart", writer, "subtitle");
		}
		if (this.footer != null) {
			this.footer.writeContent("chart", writer, "footer");
		}
		if (this.legend != null) {
			this.legend.writeContent("chart", writer, "legend");
		}
		// Written without a null check, so plotArea must be set. The reader constructor guarantees
		// this through initDefaults.
		this.plotArea.writeContent("chart", writer, "plot-area");
		// The table child goes out under the table prefix, while every other child uses chart.
		if (this.table != null) {
			this.table.writeContent("table", writer, "table");
		}
		writer.writeEndElement(false);
	}

	public ChartObject() {
		this.initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
		this.plotArea = new Scene3DElement();
	}

	@Override
	public void initHandlers() {
	}
}
