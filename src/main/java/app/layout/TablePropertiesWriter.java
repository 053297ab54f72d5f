/*
 * Writes table properties (w:tblPr), table exceptions (w:tblPrEx) and row properties (w:trPr) as
 * XML elements from paragraph property sets. writeTableRow is the entry point. It builds
 * DrawingProps from a copy of tp with its items cleared. It reduces tp to the items that differ,
 * or to null, and passes that along as fallback. Each writer ends by calling writeTableChange,
 * which builds DrawingProps from the fallback. That call writes the matching element kind inside a
 * change wrapper with a null fallback, so nesting stops after one level. props.compat selects
 * between alternative spellings of element names and values.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class TablePropertiesWriter  {
	/**
	 * The index order matters: writeTableChange maps 0, 1 and 2 to the tblPr, tblPrEx and trPr
	 * writers.
	 */
	public static final NameTable changeTagNames = new NameTable("w:tblPrChange", "w:tblPrExChange", "w:trPrChange");

	public static void writeTableExceptions(DrawingProps props, ParagraphProps fallback, XmlAttributeWriter style, boolean isAuto, Exportable context, boolean newContent) throws Exception {
		// Nothing is written when isAuto is set or no table properties are counted. newContent
		// decides whether this method opens and closes the wrapper element itself.
		if (!isAuto && props.propertyCount > 0) {
			if (newContent) style.startElement("w:tblPrEx");
			writeTableLayout(props, style, isAuto);
			writeTableChange("w:tblPrExChange", fallback, style, isAuto, context, context.isReady());
			if (newContent) style.endElement(false);
		}
	}

	public static void writeRowProperties(DrawingProps props, ParagraphProps fallback, XmlAttributeWriter style, boolean isAuto, Exportable context, boolean newContent) throws Exception {
		// Row properties are written when there are counted row changes or when the fallback
		// carries header or footer properties.
		if (props.changeCount > 0 || (fallback != null && (fallback.hasHeaderProps() || fallback.hasFooterProps()))) {
			boolean xml = context.getCount() == 2;
			if (newContent) style.startElement("w:trPr");
			style.writeValue("w:divId", props.fontName);
			int number3 = props.rightIndent;
			// gridBefore is written for any non-zero value, but gridAfter only for positive ones.
			if (number3 != 0) style.writeValue("w:gridBefore", NumberFormats.toPlainString(number3));
			number3 = props.leftIndent;
			if (number3 > 0) style.writeValue("w:gridAfter", NumberFormats.toPlainString(number3));
			number3 = props.rowCount;
			if (number3 > 0) style.writeSpacing("w:wBefore", number3, 3, xml);
			number3 = props.columnCount;
			if (number3 > 0) style.writeSpacing("w:wAfter", number3, 3, xml);
			if (props.hidden) {
				style.startElement("w:hidden");
				style.writeText((String) null);
				style.endElement(false);
			}
			// A null rawValue writes nothing. True writes cantSplit with val 0, and false writes a
			// bare cantSplit.
			if (props.rawValue != null) {
				if (((Boolean) props.rawValue).booleanValue()) style.writeIntVal("w:cantSplit", 0);
				else {
					style.startElement("w:cantSplit");
					style.writeText((String) null);
					style.endElement(false);
				}
			}
			// The element is closed only when writeAttributes reports that it opened it.
			if (style.writeAttributes("w:trHeight", props.compat ? "w:hRule" : "w:h-rule", props.localeAlt, "w:val", props.localeName))
				style.endElement(false);
			if (props.visible) {
				style.startElement("w:tblHeader");
				style.writeText((String) null);
				style.endElement(false);
			}
			style.writeMargin("w:tblCellSpacing", props.fillStyle, xml);
			style.writeValue("w:jc", props.title);
			// The change record comes before the header and footer rows inside trPr.
			writeTableChange("w:trPrChange", fallback, style, isAuto, context, context.isReady());
			if (fallback != null) {
				if (fallback.hasHeaderProps()) {
					style.writeTableRow(fallback.getHeaderProps(), context.getSize());
					style.writeBody();
				}
				if (fallback.hasFooterProps()) {
					style.writeTableRow(fallback.getFooterProps(), context.getSize());
					style.writeBody();
				}
			}
			if (newContent) style.endElement(false);
		}
	}

	public static void write(ParagraphProps tp, boolean inlineFormat, boolean isAuto, Exportable context) throws Exception {
		writeTableRow(tp, inlineFormat, isAuto, context);
	}

	public static void writeTableProperties(ParagraphProps tp, boolean inlineFormat, boolean isAuto, Exportable context) throws Exception {
		writeTableRow(tp, inlineFormat, isAuto, context);
	}

	public static void writeTableRow(ParagraphProps tp, boolean inlineFormat, boolean isAuto, Exportable context) throws Exception {
		// A null tp writes nothing at all.
		if (tp == null) return;
		XmlAttributeWriter command = context.getStyle();
		ParagraphProps common = (ParagraphProps) tp.cloneProps();
		common.clearItems();
		DrawingProps props = new DrawingProps(common, isAuto, context);
		if (tp.hasItems()) {
			// Subtracting the cleared copy leaves only the differing items. 10010 is removed
			// before the count, so a lone root state counts as no change, and it is restored from
			// tp when items remain.
			AttributeCollection _table = (AttributeCollection) tp.cloneProps();
			AttributeCollection ff = (ParagraphProps) tp.cloneProps();
			ff.clearItems();
			_table.removeMatching(ff);
			_table.removeAttribute(10010);
			if (_table.getCount() > 0) {
				_table.setAttribute(10010, tp.getRootState());
				tp = (ParagraphProps) _table;
			}
			else tp = null;
		}
		else if (!tp.hasHeaderProps() && !tp.hasFooterProps()) tp = (ParagraphProps) null;
		if (tp != null && props.extraValue != null && ((Boolean) props.extraValue).booleanValue()) tp.markVisible();
		// Inline format writes tblPr. Otherwise compat adds the rsid attributes, then tblPrEx and
		// trPr are both written with the change set as fallback.
		if (inlineFormat) writeTableProperties(props, tp, command, isAuto, context, true);
		else {
			if (props.compat) {
				command.writeNonEmpty("w:rsidR", props.placeholder);
				command.writeNonEmpty("w:rsidTr", props.alignment);
			}
			common = tp;
			writeTableExceptions(props, common, command, isAuto, context, true);
			writeRowProperties(props, common, command, isAuto, context, true);
		}
	}

	public static void writeTableProperties(DrawingProps props, ParagraphProps fallback, XmlAttributeWriter style, boolean isAuto, Exportable context, boolean newContent) throws Exception {
		if (newContent) style.startElement("w:tblPr");

		int number = context.getCount();
		style.writeValue("w:tblStyle", props.altText);
		style.writeValue("w:tblStyleRowBandSize", props.colorName);
		style.writeValue("w:tblStyleColBandSize", props.colorHex);
		// Caption and description are written only in compat mode with a non-zero context count.
		if (props.compat && number != 0) {
			style.writeValue("w:tblCaption", props.styleName);
			style.writeValue("w:tblDescription", props.styleId);
		}
		if (style.writeAttributes("w:tblpPr", "w:leftFromText", props.textAlt, "w:rightFromText", props.footerText, "w:topFromText", props.textValue, "w:bottomFromText", props.headerText,
				"w:vertAnchor", props.headerId, "w:horzAnchor", props.footerId, "w:tblpXSpec", props.prefix, "w:tblpX", props.suffix, "w:tblpYSpec", props.label, "w:tblpY", props.caption))
			style.endElement(false);
		// A disabled overlap is written as never, in the spelling that matches compat.
		if (!props.enabled) {
			style.writeValue("w:tblOverlap", props.compat ? "never" : "Never");
		}
		if (props.locked) {
			style.startElement("w:bidiVisual");
			style.writeText((String) null);
			style.endElement(false);
		}
		if (props.propertyCount > 0) writeTableLayout(props, style, isAuto);
		writeTableChange("w:tblPrChange", fallback, style, isAuto, context, context.isReady());
		if (newContent) style.endElement(false);
	}

	public static void writeTableLayout(DrawingProps props, XmlAttributeWriter style, boolean isAuto) throws Exception {
		boolean xml = props.compat;
		// xml2 holds only in compat mode at zoomLevel 2. It switches the side names from
		// left/right to start/end and the look value to on/off attributes.
		boolean xml2 = xml && props.zoomLevel == 2;
		style.writeMargin("w:tblW", props.contentStyle, xml2);
		style.writeValue("w:jc", props.title);
		style.writeMargin("w:tblCellSpacing", props.fillStyle, xml2);
		style.writeMargin("w:tblInd", props.borderStyle, xml2);
		style.writeChildren("w:tblBorders", "w:top", props.innerVBorder, xml2 ? "w:start" : "w:left", props.innerBorder, "w:bottom", props.bottomBorder, xml2 ? "w:end" : "w:right", props.topBorder, "w:insideH", props.rightBorder, "w:insideV", props.leftBorder);
		style.writeExtra(props.shading);
		// extraValue is unboxed here, so it must be non-null whenever isAuto is false.
		if (!isAuto && !((Boolean) props.extraValue).booleanValue()) {
			if (style.writeAttributes("w:tblLayout", "w:type", xml ? "fixed" : "Fixed")) style.endElement(false);
		}
		style.writeMargins("w:tblCellMar", props.spacingLine, props.background, props.spacingBefore, props.spacingAfter, xml2);
		if (xml || isAuto) {
			String data = props.langCode;
			if (data == null) return;

			// The look bits are 128 firstColumn, 32 firstRow, 256 lastColumn and 64 lastRow;
			// noHBand and noVBand are on when bits 512 and 1024 are clear. For 1184, firstColumn,
			// firstRow and noHBand are on and noVBand is off. Zero writes nothing.
			if (xml && props.zoomLevel == 2) {
				int val = StyleValues.parseHex(data);
				if (val == 0) return;
				style.startElement("w:tblLook");
				style.writeOnOff("w:firstColumn", (val & 128) != 0);
				style.writeOnOff("w:firstRow", (val & 32) != 0);
				style.writeOnOff("w:lastColumn", (val & 256) != 0);
				style.writeOnOff("w:lastRow", (val & 64) != 0);
				style.writeOnOff("w:noHBand", (val & 512) == 0);
				style.writeOnOff("w:noVBand", (val & 1024) == 0);
				style.endElement(false);
				return;
			}
		}
		else {
			// A missing value writes the hex form of 672. A value equal to the hex form of 1536 is
			// omitted; any other value falls through and is written raw.
			String data = props.langCode;
			if (data == null) {
				style.writeValue("w:tblLook", NumberFormats.formatHex4(672));
				return;
			}
			if (StringUtils2.equalsNullSafe(data, NumberFormats.formatHex4(1536)))
				return;
		}
		style.writeValue("w:tblLook", props.langCode);
	}

	public static void writeTableChange(String seq, ParagraphProps fallback, XmlAttributeWriter style, boolean isAuto, Exportable context, boolean newContent) throws Exception {
		// There is nothing to write without a non-empty fallback. The nested calls pass null,
		// which ends the recursion.
		if (fallback == null || !fallback.hasItems()) return;
		DrawingProps props = new DrawingProps(fallback, isAuto, context);
		// Each case writes its element only when its count is positive: tblPr and tblPrEx check
		// propertyCount and trPr checks changeCount. writeImage and writeBody bracket the nested
		// element.
		switch (changeTagNames.lookupIndex(seq)) {
			case 0:
				if (props.propertyCount > 0) {
					style.writeImage(fallback.getRootState(), seq, context.getSize());
					writeTableProperties(props, (ParagraphProps) null, style, isAuto, context, newContent);
					style.writeBody();
				}
				return;
			case 1:
				if (props.propertyCount > 0) {
					style.writeImage(fallback.getRootState(), seq, context.getSize());
					writeTableExceptions(props, (ParagraphProps) null, style, isAuto, context, newContent);
					style.writeBody();
				}
				return;
			case 2:
				if (props.changeCount > 0) {
					style.writeImage(fallback.getRootState(), seq, context.getSize());
					writeRowProperties(props, (ParagraphProps) null, style, isAuto, context, newContent);
					style.writeBody();
				}
				return;
			default: throw new IllegalArgumentException("Unexpected tag name.");
		}
	}
}
