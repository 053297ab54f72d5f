package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CalcSettings extends ElementBase {
	/**
	 * Indexes 0 and 1 are child elements. Indexes 2 to 7 are attributes, stored with their
	 * "table:" prefix so the first lookup matches the raw qualified name.
	 */
	public static final AttributeNames settingNames = new AttributeNames(
			"null-date", "iteration",
			"table:case-sensitive", "table:precision-as-shown",
			"table:search-criteria-must-apply-to-whole-cell",
			"table:automatic-find-labels",
			"table:use-regular-expressions", "table:null-year");

	public DateCellValue nullDate_;
	public TableSimulationSettings iteration_;
	public boolean caseSensitive_;
	public boolean precisionAsShown_;
	public boolean searchWholeCell_;
	public boolean automaticFindLabels_;
	public boolean useRegex_;
	public long nullYear_;

	public CalcSettings(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();

		for (; reader.moveToNextAttribute(); ) {

			if (!"xmlns".equals(reader.getPrefix())) {
				boolean parsed = false;
				switch (settingNames.indexOf(reader.getName())) {
				case 2:
					parsed = true;
					caseSensitive_ = XmlValues.toBoolean(reader.getValue());
					break;
				case 3:
					parsed = true;
					precisionAsShown_ = XmlValues.toBoolean(reader.getValue());
					break;
				case 4:
					parsed = true;
					searchWholeCell_ = XmlValues.toBoolean(reader.getValue());
					break;
				case 5:
					parsed = true;
					automaticFindLabels_ = XmlValues.toBoolean(reader.getValue());
					break;
				case 6:
					parsed = true;
					useRegex_ = XmlValues.toBoolean(reader.getValue());
					break;
				case 7:
					parsed = true;
					// The mask keeps the low 32 bits as an unsigned value: a 32-bit result of -1
					// becomes 4294967295.
					nullYear_ = XmlValues.toUInt32(reader.getValue()) & 0xffffffffl;
					break;
				}
				// Second lookup via resolvePrefixedName, used only when the raw qualified name
				// matched no attribute.
				if (!parsed)
					switch (settingNames.indexOf(resolvePrefixedName(reader))) {
					case 2:
						caseSensitive_ = XmlValues.toBoolean(reader.getValue());
						break;
					case 3:
						precisionAsShown_ = XmlValues.toBoolean(reader.getValue());
						break;
					case 4:
						searchWholeCell_ = XmlValues.toBoolean(reader.getValue());
						break;
					case 5:
						automaticFindLabels_ = XmlValues.toBoolean(reader.getValue());
						break;
					case 6:
						useRegex_ = XmlValues.toBoolean(reader.getValue());
						break;
					case 7:
						nullYear_ = XmlValues.toUInt32(reader.getValue()) & 0xffffffffl;
						break;
					}
			}
		}

		reader.moveToElement();

		if (reader.isEmptyElement())
			return;

		nodes: while (true) {
			// after a skip the reader already stands on the following node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
							|| !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				if (reader.getNodeType() != 1)
					continue nodes;

				int node2 = settingNames.indexOf(reader.getLocalName());

				switch (node2) {
				case 0:
					nullDate_ = new DateCellValue(reader);
					break;
				case 1:
					iteration_ = new TableSimulationSettings(reader);
					break;

				default:
					reader.skip();

					skipped = true;
					continue;
				}

				continue nodes;
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String localName) {
		writer.writeStartElement(prefix, localName, null);

		// Always written. Every other attribute is written only when it differs from its
		// setDefaults value: precision-as-shown when true, the three flags when false, and
		// null-year when not 1930.
		writer.writeAttribute("table:case-sensitive", (caseSensitive_ ? "true" : "false"));
		if (precisionAsShown_) {
			writer.writeAttribute("table:precision-as-shown", precisionAsShown_ ? "true"
					: "false");
		}
		if (!searchWholeCell_) {
			writer.writeAttribute("table:search-criteria-must-apply-to-whole-cell",
					searchWholeCell_ ? "true" : "false");
		}
		if (!automaticFindLabels_) {
			writer.writeAttribute("table:automatic-find-labels", automaticFindLabels_ ? "true"
					: "false");
		}
		if (!useRegex_) {
			// Inside this branch useRegex_ is false, so the value is always "false".
			writer.writeAttribute("table:use-regular-expressions", (!useRegex_ ? "false" : "true"));
		}
		if ((nullYear_ & 0xffffffffl) != 1930) {
			writer.writeAttribute("table:null-year", XmlValues.toString(nullYear_));
		}

		// Child elements follow the attributes, with null-date before iteration.
		if (nullDate_ != null)
			nullDate_.writeContent("table", writer, "null-date");

		if (iteration_ != null)
			iteration_.writeContent("table", writer, "iteration");

		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		// caseSensitive_ is not reset here and keeps its field value; writeContent emits it either
		// way.
		precisionAsShown_ = false;
		searchWholeCell_ = true;
		automaticFindLabels_ = true;
		useRegex_ = true;
		nullYear_ = 1930;
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void initHandlers() {

	}

}
