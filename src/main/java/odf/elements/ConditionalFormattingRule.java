/*
 * Holds one conditional formatting rule read from XML and writes it back. A single name table
 * serves both lookups: indexes 0 to 4 are the child elements formula, colorScale, dataBar, iconSet
 * and extLst, and indexes 5 to 17 are attributes. readContent first maps each attribute into a
 * field, then walks the children. It collects formula text into a list and hands the other known
 * children to their own element classes, which read from the same reader. writeContent writes only
 * the attributes that differ from the setDefaults values, except priority, and then writes the
 * children in a fixed order.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ConditionalFormattingRule extends ElementBase {

	public static final AttributeNames ELEMENT_NAMES = new AttributeNames("formula",
		"colorScale", "dataBar", "iconSet", "extLst", "type", "dxfId",
		"priority", "stopIfTrue", "aboveAverage", "percent", "bottom",
		"operator", "text", "timePeriod", "rank", "stdDev", "equalAverage");

	/**
	 * Index into ConditionalRuleTypes.RULE_TYPES; 0 means no type, and an unrecognized name is
	 * also read as 0.
	 */
	public int type;

	/**
	 * Unsigned 32-bit value kept in a long; 4294967295 marks it as not set.
	 */
	public long dxfId;

	public int priority;

	public boolean stopIfTrue;

	public boolean aboveAverage;

	public boolean percent;

	public boolean bottom;

	public int operator;

	public String text;

	public int timePeriod;

	public long rank;

	public int stdDev;

	public boolean equalAverage;

	public ResizableArray<String> formulas;

	public ColorScale2 colorScale;

	public ColorScale dataBar;

	public IconSetRule iconSet;

	public ExtensionListElement extLst;

	public ConditionalFormattingRule(XmlReader reader) {
		setDefaults();

		readContent(reader);
	}

	public ConditionalFormattingRule() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		String elementName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean isPropagated = false;

			switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
			case 5: // type
				String typeValue = reader.getAttributeValue();

				// A name missing from RULE_TYPES stores 0, so it is dropped when the rule is
				// written again.
				this.type = (ConditionalRuleTypes.RULE_TYPES
					.containsName(typeValue) == true) ? ConditionalRuleTypes.RULE_TYPES
					.indexOf(typeValue)
					: 0;

				isPropagated = true;
				break;

			case 6: // dxfId
				// The mask keeps the low 32 bits as a non-negative long, so a parsed value with
				// all 32 bits set gives 4294967295. That equals the unset default, so such an id
				// is left out on write.
				this.dxfId = 4294967295l & XmlValues.parseUnsignedInt(reader
					.getAttributeValue());

				isPropagated = true;
				break;

			case 7: // priority
				this.priority = XmlValues.parseInt(reader.getAttributeValue());

				isPropagated = true;
				break;

			case 8: // stopIfTrue
				this.stopIfTrue = XmlValues
					.parseBool(reader.getAttributeValue());

				isPropagated = true;
				break;

			case 9: // aboveAverage
				this.aboveAverage = XmlValues.parseBool(reader
					.getAttributeValue());

				isPropagated = true;
				break;

			case 10: // percent
				this.percent = XmlValues
					.parseBool(reader.getAttributeValue());

				isPropagated = true;
				break;

			case 11: // bottom
				this.bottom = XmlValues.parseBool(reader.getAttributeValue());

				isPropagated = true;
				break;

			case 12: // operator
				String operatorValue = reader.getAttributeValue();

				this.operator = (ConditionalOperator.OPERATORS
					.containsName(operatorValue) == true) ? ConditionalOperator.OPERATORS
					.indexOf(operatorValue)
					: 0;

				isPropagated = true;

				break;

			case 13: // text
				this.text = reader.getAttributeValue();
				isPropagated = true;
				break;

			case 14: // timePeriod
				String timePeriodValue = reader.getAttributeValue();

				this.timePeriod = (DateRangeType.DATE_RANGES
					.containsName(timePeriodValue) == true) ? DateRangeType.DATE_RANGES
					.indexOf(timePeriodValue)
					: 0;

				isPropagated = true;
				break;

			case 15: // rank
				this.rank = 4294967295l & XmlValues.parseUnsignedInt(reader
					.getAttributeValue());

				isPropagated = true;
				break;

			case 16: // stdDev
				this.stdDev = XmlValues.parseInt(reader.getAttributeValue());
				isPropagated = true;
				break;

			case 17: // equalAverage
				this.equalAverage = XmlValues.parseBool(reader
					.getAttributeValue());

				isPropagated = true;
				break;
			}

			if (isPropagated == false) {
				// Attributes whose local name matched nothing are retried under the name from
				// resolvePrefixedName, with the same conversions as the first pass.
				switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(reader))) {
				case 5: // type
					String typeValue = reader.getAttributeValue();

					this.type = (ConditionalRuleTypes.RULE_TYPES
						.containsName(typeValue) == true) ? ConditionalRuleTypes.RULE_TYPES
						.indexOf(typeValue)
						: 0;

					break;

				case 6: // dxfId
					this.dxfId = 4294967295l & XmlValues
						.parseUnsignedInt(reader.getAttributeValue());

					break;

				case 7: // priority
					this.priority = XmlValues.parseInt(reader
						.getAttributeValue());

					break;

				case 8: // stopIfTrue
					this.stopIfTrue = XmlValues.parseBool(reader
						.getAttributeValue());

					break;

				case 9: // aboveAverage
					this.aboveAverage = XmlValues.parseBool(reader
						.getAttributeValue());

					break;

				case 10: // percent
					this.percent = XmlValues.parseBool(reader
						.getAttributeValue());

					break;

				case 11: // bottom
					this.bottom = XmlValues.parseBool(reader
						.getAttributeValue());

					break;

				case 12: // operator
					String operatorValue = reader.getAttributeValue();

					this.operator = (ConditionalOperator.OPERATORS
						.containsName(operatorValue) == true) ? ConditionalOperator.OPERATORS
						.indexOf(operatorValue)
						: 0;

					break;

				case 13: // text
					this.text = reader.getAttributeValue();
					break;

				case 14: // timePeriod
					String timePeriodValue = reader.getAttributeValue();

					this.timePeriod = (DateRangeType.DATE_RANGES
						.containsName(timePeriodValue) == true) ? DateRangeType.DATE_RANGES
						.indexOf(timePeriodValue)
						: 0;

					break;

				case 15: // rank
					this.rank = 4294967295l & XmlValues
						.parseUnsignedInt(reader.getAttributeValue());

					break;

				case 16: // stdDev
					this.stdDev = XmlValues
						.parseInt(reader.getAttributeValue());
					break;

				case 17: // equalAverage
					this.equalAverage = XmlValues.parseBool(reader
						.getAttributeValue());

					break;
				}
			}
		}

		reader.finishAttributes();

		if (reader.isEmptyElement()) {
			return;
		}

		boolean isPropagated = false;

		while (true) {
			// after a skip the reader already stands on the next node unless
			// it reached the end
			if (((isPropagated == false) || (reader.atEnd() == true))
				&& (reader.moveNext() == false)) {
				break;
			}

			isPropagated = false;

			if (reader.getNodeType() == 15) { // end element
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					break;
				}
			} else {
				switch (reader.getNodeType()) {
				case 1: // element
					switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
					case 0: // formula
						// Reads the first text of the formula; an empty formula element returns to
						// the top of the loop without adding anything.
						String partValue = reader.readText();

						if (reader.isEmptyElement()) {
							continue;
						}

						// Further text pieces up to the end element are read and joined with
						// StringUtils.concatNonNull, so the list gets one string per formula
						// element.
						while (reader.getNodeType() != 15) {
							reader.moveNext();

							String partValue2 = reader.readText();

							partValue = StringUtils.concatNonNull(partValue,
								partValue2);
						}

						this.formulas.appendItem(partValue);
						continue;

					case 1: // colorScale
						// Each child class reads its own element from the shared reader. continue
						// leaves isPropagated false, so the loop calls moveNext before looking at
						// the next node.
						this.colorScale = new ColorScale2(reader);
						continue;

					case 2: // dataBar
						this.dataBar = new ColorScale(reader);
						continue;

					case 3: // iconSet
						this.iconSet = new IconSetRule(reader);
						continue;

					case 4: // extLst
						this.extLst = new ExtensionListElement(reader);
						continue;
					}

					// Unknown children are skipped whole, which already moves the reader to the
					// following node.
					reader.skip();
					isPropagated = true;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
		String localName) {
		writer.writeStartElement(prefix, localName, null);

		if (this.type != 0) {
			NameTable2 ruleTypes = ConditionalRuleTypes.RULE_TYPES;

			// The stored index is turned back into a name by subtracting the table's baseIndex;
			// for example, with baseIndex 1 an index of 3 picks names[2].
			writer.writeAttribute("type", ruleTypes.names[this.type
				- ruleTypes.baseIndex]);
		}

		// Compared after masking to 32 bits, matching the mask applied when reading.
		if ((this.dxfId & 4294967295l) != 4294967295l) {
			writer.writeAttribute("dxfId", XmlValues.formatUnsigned(this.dxfId));
		}

		// priority has no unset marker, so it is always written, including 0.
		writer.writeAttribute("priority", XmlValues.formatInt(this.priority));

		// The boolean attributes are written only when they differ from their setDefaults value.
		if (this.stopIfTrue != false) {
			writer.writeAttribute("stopIfTrue",
				(this.stopIfTrue != false) ? "1" : "0");
		}

		// aboveAverage defaults to true, so it is written only when false, and then always as 0.
		if (this.aboveAverage != true) {
			writer.writeAttribute("aboveAverage",
				(this.aboveAverage != false) ? "1" : "0");
		}

		if (this.percent != false) {
			writer.writeAttribute("percent", (this.percent != false) ? "1"
				: "0");
		}

		if (this.bottom != false) {
			writer
				.writeAttribute("bottom", (this.bottom != false) ? "1" : "0");
		}

		if (this.operator != 0) {
			NameTable2 operators = ConditionalOperator.OPERATORS;

			writer.writeAttribute("operator", operators.names[this.operator
				- operators.baseIndex]);
		}

		if (this.text != null) {
			writer.writeAttribute("text", this.text);
		}

		if (this.timePeriod != 0) {
			NameTable2 dateRanges = DateRangeType.DATE_RANGES;

			writer.writeAttribute("timePeriod", dateRanges.names[this.timePeriod
				- dateRanges.baseIndex]);
		}

		if ((this.rank & 4294967295l) != 4294967295l) {
			writer.writeAttribute("rank", XmlValues.formatUnsigned(this.rank));
		}

		if (this.stdDev != 0) {
			writer.writeAttribute("stdDev", XmlValues.formatInt(this.stdDev));
		}

		if (this.equalAverage != false) {
			writer.writeAttribute("equalAverage",
				(this.equalAverage != false) ? "1" : "0");
		}

		// Each formula becomes its own formula element, in list order.
		ResizableArray.ListEnumerator<String> enumerator4 = this.formulas
			.iterator();

		try {
			while (enumerator4.hasNext() == true) {
				String item = enumerator4.next();

				writeStringElement("ssml", writer, "formula", item, true);
			}
		} finally {
			Callback.class.isInstance(enumerator4);
		}

		// Child elements are written with the ssml prefix, whatever prefix was passed for this
		// element.
		if (this.colorScale != null) {
			this.colorScale.writeContent("ssml", writer, "colorScale");
		}

		if (this.dataBar != null) {
			this.dataBar.writeContent("ssml", writer, "dataBar");
		}

		if (this.iconSet != null) {
			this.iconSet.writeContent("ssml", writer, "iconSet");
		}

		if (this.extLst != null) {
			this.extLst.writeContent("ssml", writer, "extLst");
		}

		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		this.type = 0;
		// 4294967295 is the unset marker for dxfId and rank that writeContent tests for.
		this.dxfId = 4294967295l;
		this.stopIfTrue = false;
		this.aboveAverage = true;
		this.percent = false;
		this.bottom = false;
		this.operator = 0;
		this.timePeriod = 0;
		this.rank = 4294967295l;
		this.stdDev = 0;
		this.equalAverage = false;
		// formulas must exist before readContent appends to it, which is why the reader
		// constructor calls setDefaults first.
		this.formulas = new ResizableArray<String>();
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void initHandlers() {

	}

}
