/*
 * Reads and writes a chart element whose attributes set dimension, name and styleName and whose
 * children fill title, categories and the grid list. The reader constructor must run setDefaults
 * before readContent, because readContent appends to grid and setDefaults creates it. Attributes
 * are parsed first, then children up to the matching end tag, and unknown children are skipped.
 * writeContent emits the attributes, then title, then categories, then each grid entry in that
 * order.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;

public class Chart extends ElementBase {
	/**
	 * One table serves both lookups: indices 0 to 2 are child element names and 3 to 5 are
	 * attribute names.
	 */
	public static final AttributeNames ELEMENT_NAMES;
	public ChartRangeElement title;
	public CellRangeAddressElement categories;
	public ResizableArray<ChartElement> grid;
	/**
	 * Index into CoordinateAxisValues.values; it is 0 when the attribute is absent or its value is
	 * not in that table.
	 */
	public int dimension;
	public String name;
	public String styleName;

	public Chart(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		boolean skipNode;
		int index;
		int index2;
		String name = reader.readName();
		while (reader.moveNext()) {
			skipNode = false;
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			// The local name is tried first; only when it matches none of the three attributes
			// does the resolved prefixed name below get a second try.
			index2 = ELEMENT_NAMES.indexOf(reader.getAttributeLocalName());
			if (index2 != 3) {
				if (index2 != 4) {
					if (index2 == 5) {
						skipNode = true;
						styleName = reader.getValue();
					}
				} else {
					skipNode = true;
					this.name = reader.getValue();
				}
			} else {
				skipNode = true;
				String value = reader.getValue();
				dimension = CoordinateAxisValues.values.containsName(value) ? CoordinateAxisValues.values.indexOf(
						value) : 0;
			}
			if (skipNode) {
				continue;
			}
			index = ELEMENT_NAMES.indexOf(resolvePrefixedName(reader));
			if (index != 3) {
				if (index != 4) {
					if (index != 5) {
						continue;
					}
					styleName = reader.getValue();
					continue;
				}
				this.name = reader.getValue();
				continue;
			}
			String value = reader.getValue();
			dimension = CoordinateAxisValues.values.containsName(value) ? CoordinateAxisValues.values.indexOf(
					value) : 0;
		}
		reader.finishAttributes();
		if (reader.isEmptyElement()) {
			return;
		}
		boolean skipped;
		children: while (true) {
			skipped = false;
			// node type 1 starts an element, 15 ends one
			while ((skipped && !reader.isAtEnd() || reader.readNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.readName(), name))) {
				if (reader.getNodeType() != 1) {
					continue children;
				}
				// A repeated title or categories child replaces the earlier one, while every grid
				// child is appended, so grid keeps document order.
				index = ELEMENT_NAMES.indexOf(reader.readName());
				if (index == 0) {
					title = new ChartRangeElement(reader);
					continue children;
				} else if (index == 1) {
					categories = new CellRangeAddressElement(reader);
					continue children;
				} else if (index == 2) {
					ChartElement ts = new ChartElement(reader);
					grid.appendItem(ts);
					continue children;
				}
				reader.skipNode();
				skipped = true;
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localname) {
		writer.startElement(prefix, localname, (String) null);
		// dimension is written on every call and mapped back to its name by subtracting the
		// table's base index.
		writer.writeAttribute("chart:dimension", CoordinateAxisValues.values.names[dimension
				- CoordinateAxisValues.values.baseIndex]);
		if (name != null) {
			writer.writeAttribute("chart:name", name);
		}
		if (styleName != null) {
			writer.writeAttribute("chart:style-name", styleName);
		}
		if (title != null) {
			title.writeContent("chart", writer, "title");
		}
		if (categories != null) {
			// Categories are written inline from the element's cellRangeAddress rather than
			// through its own writeContent.
			writer.startElement("chart", "categories", (String) null);
			String cellRangeAddress = categories.cellRangeAddress;
			if (cellRangeAddress != null) {
				writer.writeAttribute("table:cell-range-address", cellRangeAddress);
			}
			writer.endElement(false);
		}
		ResizableArray.ListEnumerator<ChartElement> e = grid.iterator();
		try {
			while (e.hasNext()) {
				ChartElement item = e.next();
				item.writeContent("chart", writer, "grid");
			}
		} finally {
			// the result of this check is not used
			Disposable.class.isInstance(e);
		}
		writer.endElement(false);
	}

	@Override
	public void setDefaults() {
		dimension = 0;
		grid = new ResizableArray<ChartElement>();
	}

	public Chart() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	static {
		ELEMENT_NAMES = new AttributeNames("title", "categories", "grid", "chart:dimension", "chart:name",
				"chart:style-name");
	}
}
