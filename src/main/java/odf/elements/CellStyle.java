/*
 * Models a cell style properties element: 33 attributes are parsed into typed fields, a
 * background-image child goes into backgroundImage, and every other child element becomes a
 * ThemeElementHandler kept in read order in children. Until read, fields hold the markers that
 * setDefaults assigns: 0 for the enumerated ints, null for strings, -1 for the byte flags and
 * 0xffffffffL for the two unsigned counters. writeContent emits only attributes that differ from
 * those markers, then the background image, then the children in order. The reader constructor
 * runs setDefaults before readContent so that children exists when children are appended.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellStyle extends ElementBase {

	/**
	 * Position in this table is the case number in both attribute switches; entry 0 is matched
	 * only against child element names, never attributes. Entries carry their prefix, so a bare
	 * local name such as "border" finds no case and falls through to the prefixed lookup.
	 */
	public static final AttributeNames STYLE_ATTRS = new AttributeNames(
			"background-image",
			"style:vertical-align",
			"style:text-align-source",
			"style:direction",
			"style:glyph-orientation-vertical",
			"style:shadow",
			"fo:background-color",
			"fo:border",
			"fo:border-top",
			"fo:border-bottom",
			"fo:border-left",
			"fo:border-right",
			"style:diagonal-tl-br",
			"style:diagonal-tl-br-widths",
			"style:diagonal-bl-tr",
			"style:diagonal-bl-tr-widths",
			"style:border-line-width",
			"style:border-line-width-top",
			"style:border-line-width-bottom",
			"style:border-line-width-left",
			"style:border-line-width-right",
			"fo:padding",
			"fo:padding-top",
			"fo:padding-bottom",
			"fo:padding-left",
			"fo:padding-right",
			"fo:wrap-option",
			"style:rotation-angle",
			"style:rotation-align",
			"style:cell-protect",
			"style:print-content",
			"style:decimal-places",
			"style:repeat-content",
			"style:shrink-to-fit"
	);
	public ImageElement backgroundImage;
	/**
	 * verticalAlign, textAlignSource, glyphOrientation and rotationAlign store a position in their
	 * name table, 0 meaning absent or unrecognised; writeContent reads names[value - baseIndex],
	 * so with baseIndex 1 a stored 3 writes names[2].
	 */
	public int verticalAlign;
	public int textAlignSource;
	/**
	 * Set through TextDirections3.parseDirection but written through TextDirections3.DIRECTIONS,
	 * so those two must agree on numbering; 0 is not written.
	 */
	public int direction;
	public int glyphOrientation;
	public String shadow;
	public String backgroundColor;
	public String border;
	public String borderTop;
	public String borderBottom;
	public String borderLeft;
	public String borderRight;
	public String diagonalTlBr;
	public String diagonalTlBrWidths;
	public String diagonalBlTr;
	public String diagonalBlTrWidths;
	public String borderLineWidth;
	public String borderLineWidthTop;
	public String borderLineWidthBottom;
	public String borderLineWidthLeft;
	public String borderLineWidthRight;
	public String padding;
	public String paddingTop;
	public String paddingBottom;
	public String paddingLeft;
	public String paddingRight;
	/**
	 * Parsed by WrapModes.parseWrap but written through WrapModes.wrapModes.names offset by its
	 * baseIndex; 0 is not written.
	 */
	public int wrapOption;
	/**
	 * Unsigned 32-bit value kept in a long; 0xffffffffL means not set, and the attribute is then
	 * skipped on write.
	 */
	public long rotationAngle;
	public int rotationAlign;
	public String cellProtect;
	/**
	 * Tri-state code from parseBoolean, like repeatContent and shrinkToFit: -1 unset, 1 written as
	 * "true", any other value written as "false".
	 */
	public byte printContent;
	/**
	 * Same unsigned 32-bit form and 0xffffffffL marker as rotationAngle.
	 */
	public long decimalPlaces;
	public byte repeatContent;
	public byte shrinkToFit;
	/**
	 * Child elements other than background-image, written back after the image in the order they
	 * were read.
	 */
	public ResizableArray<ThemeElementHandler> children;

	public CellStyle(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String tagName = reader.name();
		boolean processed = false;

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}

			// Stays true for every listed case; only the default branch clears it, which sends the
			// attribute on to the prefixed-name lookup.
			boolean isProcessed = true;
			switch (STYLE_ATTRS.indexOf(reader.localName())) {
				case 1:
					String valueText0 = reader.value();
					// An unlisted value yields 0, so it is dropped rather than stored.
					verticalAlign = VerticalAlignTypes.verticalAlignValues.containsName(valueText0) ? VerticalAlignTypes.verticalAlignValues.indexOf(valueText0) : 0;
					break;
				case 2:
					String valueText1 = reader.value();
					textAlignSource = ValueTypes4.valueTypes.containsName(valueText1) ? ValueTypes4.valueTypes.indexOf(valueText1) : 0;
					break;
				case 3:
					this.direction = TextDirections3.parseDirection(reader.value());
					break;
				case 4:
					String valueText2 = reader.value();
					glyphOrientation = DefaultValueHolder.defaults.containsName(valueText2) ? DefaultValueHolder.defaults.indexOf(valueText2) : 0;
					break;
				case 5:
					this.shadow = reader.value();
					break;
				case 6:
					this.backgroundColor = reader.value();
					break;
				case 7:
					this.border = reader.value();
					break;
				case 8:
					this.borderTop = reader.value();
					break;
				case 9:
					this.borderBottom = reader.value();
					break;
				case 10:
					this.borderLeft = reader.value();
					break;
				case 11:
					this.borderRight = reader.value();
					break;
				case 12:
					this.diagonalTlBr = reader.value();
					break;
				case 13:
					this.diagonalTlBrWidths = reader.value();
					break;
				case 14:
					this.diagonalBlTr = reader.value();
					break;
				case 15:
					this.diagonalBlTrWidths = reader.value();
					break;
				case 16:
					this.borderLineWidth = reader.value();
					break;
				case 17:
					this.borderLineWidthTop = reader.value();
					break;
				case 18:
					this.borderLineWidthBottom = reader.value();
					break;
				case 19:
					this.borderLineWidthLeft = reader.value();
					break;
				case 20:
					this.borderLineWidthRight = reader.value();
					break;
				case 21:
					this.padding = reader.value();
					break;
				case 22:
					this.paddingTop = reader.value();
					break;
				case 23:
					this.paddingBottom = reader.value();
					break;
				case 24:
					this.paddingLeft = reader.value();
					break;
				case 25:
					this.paddingRight = reader.value();
					break;
				case 26:
					wrapOption = WrapModes.parseWrap(reader.value());
					break;
				case 27:
					// The mask keeps the low 32 bits, giving a range of 0 to 4294967295; for
					// example "90" is stored as 90L.
					this.rotationAngle = XmlValues.parseUnsignedInt(reader.value()) & 0xffffffffL;
					break;
				case 28:
					String valueText3 = reader.value();
					rotationAlign = AlignTypes.alignNames.containsName(valueText3) ? AlignTypes.alignNames.indexOf(valueText3) : 0;
					break;
				case 29:
					this.cellProtect = reader.value();
					break;
				case 30:
					this.printContent = parseBoolean(reader.value());
					break;
				case 31:
					this.decimalPlaces = XmlValues.parseUnsignedInt(reader.value()) & 0xffffffffL;
					break;
				case 32:
					this.repeatContent = parseBoolean(reader.value());
					break;
				case 33:
					this.shrinkToFit = parseBoolean(reader.value());
					break;
				default:
					isProcessed = false;
					break;
			}
			processed = isProcessed;

			if (!processed) {
				// This switch repeats the first one case by case, so an attribute added to one
				// switch must be added to the other as well.
				switch (STYLE_ATTRS.indexOf(resolvePrefixedName(reader))) {
					case 1:
						String valueText4 = reader.value();
						verticalAlign = VerticalAlignTypes.verticalAlignValues.containsName(valueText4) ? VerticalAlignTypes.verticalAlignValues.indexOf(valueText4) : 0;
						break;
					case 2:
						String valueText5 = reader.value();
						textAlignSource = ValueTypes4.valueTypes.containsName(valueText5) ? ValueTypes4.valueTypes.indexOf(valueText5) : 0;
						break;
					case 3:
						this.direction = TextDirections3.parseDirection(reader.value());
						break;
					case 4:
						String valueText6 = reader.value();
						glyphOrientation = DefaultValueHolder.defaults.containsName(valueText6) ? DefaultValueHolder.defaults.indexOf(valueText6) : 0;
						break;
					case 5:
						this.shadow = reader.value();
						break;
					case 6:
						this.backgroundColor = reader.value();
						break;
					case 7:
						this.border = reader.value();
						break;
					case 8:
						this.borderTop = reader.value();
						break;
					case 9:
						this.borderBottom = reader.value();
						break;
					case 10:
						this.borderLeft = reader.value();
						break;
					case 11:
						this.borderRight = reader.value();
						break;
					case 12:
						this.diagonalTlBr = reader.value();
						break;
					case 13:
						this.diagonalTlBrWidths = reader.value();
						break;
					case 14:
						this.diagonalBlTr = reader.value();
						break;
					case 15:
						this.diagonalBlTrWidths = reader.value();
						break;
					case 16:
						this.borderLineWidth = reader.value();
						break;
					case 17:
						this.borderLineWidthTop = reader.value();
						break;
					case 18:
						this.borderLineWidthBottom = reader.value();
						break;
					case 19:
						this.borderLineWidthLeft = reader.value();
						break;
					case 20:
						this.borderLineWidthRight = reader.value();
						break;
					case 21:
						this.padding = reader.value();
						break;
					case 22:
						this.paddingTop = reader.value();
						break;
					case 23:
						this.paddingBottom = reader.value();
						break;
					case 24:
						this.paddingLeft = reader.value();
						break;
					case 25:
						this.paddingRight = reader.value();
						break;
					case 26:
						wrapOption = WrapModes.parseWrap(reader.value());
						break;
					case 27:
						this.rotationAngle = XmlValues.parseUnsignedInt(reader.value()) & 0xffffffffL;
						break;
					case 28:
						String valueText7 = reader.value();
						rotationAlign = AlignTypes.alignNames.containsName(valueText7) ? AlignTypes.alignNames.indexOf(valueText7) : 0;
						break;
					case 29:
						this.cellProtect = reader.value();
						break;
					case 30:
						this.printContent = parseBoolean(reader.value());
						break;
					case 31:
						this.decimalPlaces = XmlValues.parseUnsignedInt(reader.value()) & 0xffffffffL;
						break;
					case 32:
						this.repeatContent = parseBoolean(reader.value());
						break;
					case 33:
						this.shrinkToFit = parseBoolean(reader.value());
						break;
					default:
						break;
				}
			}
		}

		// Returns the reader from the attribute list to the element itself, so isEmptyElement and
		// the child loop see the element.
		reader.moveToElement();

		if (reader.isEmptyElement()) {
			return;
		}

		// There is no skip flag here: every child element is handed to a constructor, and nodes of
		// other types are simply read past.
		while (reader.read() && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.name(), tagName))) {
			switch (reader.nodeType()) {
				case 1:
					switch (STYLE_ATTRS.indexOf(reader.name())) {
						case 0:
							// A repeated background-image child replaces the earlier one.
							backgroundImage = new ImageElement(reader);
							break;
						default:
							// Any other child element, whatever its name, is wrapped and appended,
							// which keeps the order of such children.
							ThemeElementHandler themeHandler = new ThemeElementHandler(reader);
							children.appendItem(themeHandler);
							continue;
					}
					break;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);

		// Attributes are written in this fixed sequence, not in the order they were read.
		if (verticalAlign != 0) {
			writer.writeAttribute("style:vertical-align", VerticalAlignTypes.verticalAlignValues.names[verticalAlign - VerticalAlignTypes.verticalAlignValues.baseIndex]);
		}
		if (textAlignSource != 0) {
			writer.writeAttribute("style:text-align-source", ValueTypes4.valueTypes.names[textAlignSource - ValueTypes4.valueTypes.baseIndex]);
		}
		if (direction != 0) {
			writer.writeAttribute("style:direction", TextDirections3.DIRECTIONS.names[direction - TextDirections3.DIRECTIONS.baseIndex]);
		}
		if (glyphOrientation != 0) {
			writer.writeAttribute("style:glyph-orientation-vertical", DefaultValueHolder.defaults.names[glyphOrientation - DefaultValueHolder.defaults.baseIndex]);
		}
		if (shadow != null) {
			writer.writeAttribute("style:shadow", shadow);
		}
		if (backgroundColor != null) {
			writer.writeAttribute("fo:background-color", backgroundColor);
		}
		if (border != null) {
			writer.writeAttribute("fo:border", border);
		}
		if (borderTop != null) {
			writer.writeAttribute("fo:border-top", borderTop);
		}
		if (borderBottom != null) {
			writer.writeAttribute("fo:border-bottom", borderBottom);
		}
		if (borderLeft != null) {
			writer.writeAttribute("fo:border-left", borderLeft);
		}
		if (borderRight != null) {
			writer.writeAttribute("fo:border-right", borderRight);
		}
		if (diagonalTlBr != null) {
			writer.writeAttribute("style:diagonal-tl-br", diagonalTlBr);
		}
		if (diagonalTlBrWidths != null) {
			writer.writeAttribute("style:diagonal-tl-br-widths", diagonalTlBrWidths);
		}
		if (diagonalBlTr != null) {
			writer.writeAttribute("style:diagonal-bl-tr", diagonalBlTr);
		}
		if (diagonalBlTrWidths != null) {
			writer.writeAttribute("style:diagonal-bl-tr-widths", diagonalBlTrWidths);
		}
		if (borderLineWidth != null) {
			writer.writeAttribute("style:border-line-width", borderLineWidth);
		}
		if (borderLineWidthTop != null) {
			writer.writeAttribute("style:border-line-width-top", borderLineWidthTop);
		}
		if (borderLineWidthBottom != null) {
			writer.writeAttribute("style:border-line-width-bottom", borderLineWidthBottom);
		}
		if (borderLineWidthLeft != null) {
			writer.writeAttribute("style:border-line-width-left", borderLineWidthLeft);
		}
		if (borderLineWidthRight != null) {
			writer.writeAttribute("style:border-line-width-right", borderLineWidthRight);
		}
		if (padding != null) {
			writer.writeAttribute("fo:padding", padding);
		}
		if (paddingTop != null) {
			writer.writeAttribute("fo:padding-top", paddingTop);
		}
		if (paddingBottom != null) {
			writer.writeAttribute("fo:padding-bottom", paddingBottom);
		}
		if (paddingLeft != null) {
			writer.writeAttribute("fo:padding-left", paddingLeft);
		}
		if (paddingRight != null) {
			writer.writeAttribute("fo:padding-right", paddingRight);
		}
		if (wrapOption != 0) {
			writer.writeAttribute("fo:wrap-option", WrapModes.wrapModes.names[wrapOption - WrapModes.wrapModes.baseIndex]);
		}
		// Only the low 32 bits are compared, so the 0xffffffffL marker suppresses the attribute,
		// while any other value, 0 included, is written.
		if ((rotationAngle & 0xffffffffL) != 0xffffffffL) {
			writer.writeAttribute("style:rotation-angle", XmlValues.formatUnsignedInt(rotationAngle));
		}
		if (rotationAlign != 0) {
			writer.writeAttribute("style:rotation-align", AlignTypes.alignNames.names[rotationAlign - AlignTypes.alignNames.baseIndex]);
		}
		if (cellProtect != null) {
			writer.writeAttribute("style:cell-protect", cellProtect);
		}
		if (printContent != (byte) -1) {
			writer.writeAttribute("style:print-content", printContent == 1 ? "true" : "false");
		}
		if ((decimalPlaces & 0xffffffffL) != 0xffffffffL) {
			writer.writeAttribute("style:decimal-places", XmlValues.formatUnsignedInt(decimalPlaces));
		}
		if (repeatContent != (byte) -1) {
			writer.writeAttribute("style:repeat-content", repeatContent == 1 ? "true" : "false");
		}
		if (shrinkToFit != (byte) -1) {
			writer.writeAttribute("style:shrink-to-fit", shrinkToFit == 1 ? "true" : "false");
		}
		// The background image comes after all attributes, under the style prefix and the name
		// background-image.
		if (backgroundImage != null) {
			backgroundImage.writeContent("style", writer, "background-image");
		}

		// Each child is written with empty namespace and name arguments.
		ResizableArray.ListEnumerator<ThemeElementHandler> iterator = children.iterator();
		try {
			while (iterator.hasNext()) {
				iterator.next().writeContent("", writer, "");
			}
		} finally {
			Disposable.class.isInstance(iterator);
		}

		writer.writeEndElement(false);
	}

	public CellStyle() {
		initialize();
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		this.verticalAlign = 0;
		this.textAlignSource = 0;
		this.direction = 0;
		this.glyphOrientation = 0;
		this.wrapOption = 0;
		// These markers must match the tests in writeContent, or unset values would be written
		// out.
		this.rotationAngle = 0xffffffffL;
		this.rotationAlign = 0;
		this.printContent = (byte) -1;
		this.decimalPlaces = 0xffffffffL;
		this.repeatContent = (byte) -1;
		this.shrinkToFit = (byte) -1;
		// Created here, so readContent relies on setDefaults having run first; the reader
		// constructor calls them in that order.
		this.children = new ResizableArray<ThemeElementHandler>();
	}

	@Override
	public void initDefaults() {

	}
}
