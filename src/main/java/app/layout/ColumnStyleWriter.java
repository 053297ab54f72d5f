/*
 * Turns a section's column attributes into an ODF style:columns element. readColumnStyle must run
 * first: it builds the columnStyle record that writeColumns later reads. Each property it stores
 * or warns about increments index. Unsupported section attributes only produce warnings through
 * the document writer.
 */
package app.layout;

import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class ColumnStyleWriter {
	public OdtDocumentWriter context;
	public StyleRecord2 columnStyle;

	public ColumnStyleWriter(OdtDocumentWriter context) {
		this.context = context;
	}

	public final StyleRecord2 readColumnStyle(AttributeCollection attributes) {
		columnStyle = new StyleRecord2();
		columnStyle.enabled = false;

		// Null values and keys with no case are skipped by continue, so neither increments index.
		// Handled and warned keys do.
		for (int i = 0; i < attributes.getCount(); i++) {
			int key = attributes.keyAt(i);
			Object value = attributes.valueAt(i);
			if (value == null)
				continue;

			switch (key) {
			case 2360: {
				columnStyle.enabled = (Boolean) value;
				break;
			}
			case 2350: {
				columnStyle.length = (Integer) value;
				break;
			}
			case 2060:
				columnStyle.visible = (Boolean) value;
				break;
			case 2020:
			case 2070:
			case 2080:
			case 2090:
			case 2100:
			case 2170:
			case 2190:
			case 2220:
			case 2230:
			case 2312:
			case 2340:
			case 2410:
			case 2420:
			case 2430:
			case 2600:
			case 2610:
			case 2620:
			case 2630: {
				// section properties not support
				context.warnFormattingModifier(key, "section", true, false);
				break;
			}

			case 2250: {
				// section properties not support
				context.warnFormattingModifier(key, "section", false, true);
				break;
			}
			case 2370: {
				columnStyle.name = context.formatTwipsValue((Integer) value);
				break;
			}
			case 2380: {
				columnStyle.value = (GlyphRunList) value;
				break;
			}
			case 10010: {
				columnStyle.format = (Revision) value;
				break;
			}
			default:
				continue;
			}
			columnStyle.index++;
		}

		StyleRecord2 currentProperty = columnStyle;

		// use the default column gap when none is set
		if (currentProperty.name == null) {
			// The fallback reads the current setting for key 2370, the same key that otherwise
			// supplies the gap. After this, name is never null.
			currentProperty.name = context.formatTwipsValue((Integer) LayoutSettings2.currentValue(2370));
			currentProperty.index++;
		}

		// label always gets a value, the string "true" or "false" from the no-column-balance
		// compatibility flag, and is counted.
		currentProperty.label = context.document.environment.compatibility.isNoColumnBalance() ? "true" : "false";
		columnStyle.index++;

		return columnStyle;
	}

	/**
	 * Writes out the style:columns element.
	 */
	public final void writeColumns() {
		OdfRootWriter writer = context.xmlWriter;
		GlyphRunList column = columnStyle.value;
		writer.startElement("style:columns");
		writer.writeAttribute("fo:column-count", Integer.toString(columnStyle.length));

		// The gap is written only when there are no explicit columns or enabled is set. Otherwise
		// each column's spacing is expressed through its indents.
		if (column == null || column.size() == 0 || columnStyle.enabled) {
			writer.writeAttribute("fo:column-gap", columnStyle.name);
		}

		if (columnStyle.visible)
			WordCalculations.configureStringsAlt(writer, "style:column-sep", null, false);

		if (column != null) {
			for (int i = 0; i < column.size(); i++) {
				Dimension colref = column.getItem(i);
				int leftMargin = 0;
				// Spacing is split in half across each boundary. Spacing 720 after the first
				// column gives it end-indent 360 and gives the second column start-indent 360. The
				// outer edges of the first and last columns get no indent.
				if (i > 0) {
					Dimension colPrev = column.getItem(i - 1);
					leftMargin = colPrev.spacing / 2;
				}

				int rightMargin = 0;
				if (i < column.size() - 1) {
					rightMargin = colref.spacing / 2;
				}

				OdfRootWriter elementWriter = context.xmlWriter;

				// The relative width is twips plus both margins with a "*" suffix; for example,
				// 3000 + 0 + 360 gives "3360*". Zero margins are passed as null, and the element
				// is ended only when startStyleElement returns true.
				if (elementWriter.startStyleElement("style:column", "style:rel-width",
						StringUtils2.format("{0}*", colref.twips + leftMargin + rightMargin), "fo:start-indent",
						leftMargin == 0 ? null : context.formatTwipsValue(leftMargin), "fo:end-indent",
						rightMargin == 0 ? null : context.formatTwipsValue(rightMargin)))
					elementWriter.endElement(false);
			}
		}

		writer.endElement(false);
	}
}
