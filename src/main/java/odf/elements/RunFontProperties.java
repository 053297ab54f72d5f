/*
 * Reads and writes run font settings: a hint, four font names (ascii, hAnsi, eastAsia, cs) and
 * four matching theme fonts. The hint is stored as an index into FontHint.FONT_HINTS and each
 * theme font as an index from ThemeFontNames; in both cases 0 means absent. The font names are
 * plain strings, with null meaning absent. readContent fills the fields from attributes and skips
 * child elements, and writeContent writes back only the set values under the w prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RunFontProperties extends ElementBase {
	public int hint;
	public String ascii;
	public String hAnsi;
	public String eastAsia;
	public String cs;
	public int asciiTheme;

	public int hAnsiTheme;

	public int eastAsiaTheme;

	public int csTheme;

	public static final AttributeNames FONT_ATTRS;

	public RunFontProperties(XmlReader reader) {
		// setDefaults zeroes the hint and theme indexes, so missing attributes read as absent.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startElemName = reader.getLocalName();
		while (reader.hasNextAttribute()) {
			boolean attrsRecognized = false;
			String attrPrefix = reader.getAttributePrefix();
			if ("xmlns".equals(attrPrefix)) {
				continue;
			}
			String attrName = reader.getAttributeLocalName();
			// Each attribute is looked up by local name first. When no case matches, it is looked
			// up once more by the name resolvePrefixedName returns, and both switches set the same
			// fields.
			switch (FONT_ATTRS.indexOf(attrName)) {
				case 0:
					String attrValue = reader.getValue();
					// A hint value not in the table becomes 0 and is then not written, so an
					// unknown hint is dropped.
					hint = FontHint.FONT_HINTS.containsName(attrValue) ? FontHint.FONT_HINTS.indexOf(attrValue) : 0;
					attrsRecognized = true;
					break;
				case 1:
					ascii = reader.getValue();
					attrsRecognized = true;
					break;
				case 2:
					hAnsi = reader.getValue();
					attrsRecognized = true;
					break;
				case 3:
					eastAsia = reader.getValue();
					attrsRecognized = true;
					break;
				case 4:
					cs = reader.getValue();
					attrsRecognized = true;
					break;
				case 5:
					// The theme fields keep whatever index fontIndexOf returns, and writing skips
					// them only when that index is 0.
					asciiTheme = ThemeFontNames.fontIndexOf(reader.getValue());
					attrsRecognized = true;
					break;
				case 6:
					hAnsiTheme = ThemeFontNames.fontIndexOf(reader.getValue());
					attrsRecognized = true;
					break;
				case 7:
					eastAsiaTheme = ThemeFontNames.fontIndexOf(reader.getValue());
					attrsRecognized = true;
					break;
				case 8:
					csTheme = ThemeFontNames.fontIndexOf(reader.getValue());
					attrsRecognized = true;
					break;
			}
			if (attrsRecognized) continue;
			attrName = resolvePrefixedName(reader);
			switch (FONT_ATTRS.indexOf(attrName)) {
				case 0:
					String attrValue = reader.getValue();
					hint = FontHint.FONT_HINTS.containsName(attrValue) ? FontHint.FONT_HINTS.indexOf(attrValue) : 0;
					break;
				case 1:
					ascii = reader.getValue();
					break;
				case 2:
					hAnsi = reader.getValue();
					break;
				case 3:
					eastAsia = reader.getValue();
					break;
				case 4:
					cs = reader.getValue();
					break;
				case 5:
					asciiTheme = ThemeFontNames.fontIndexOf(reader.getValue());
					break;
				case 6:
					hAnsiTheme = ThemeFontNames.fontIndexOf(reader.getValue());
					break;
				case 7:
					eastAsiaTheme = ThemeFontNames.fontIndexOf(reader.getValue());
					break;
				case 8:
					csTheme = ThemeFontNames.fontIndexOf(reader.getValue());
					break;
			}
		}
		reader.finishStartElement();
		boolean elementSkipped = false;
		if (reader.isEmptyElement()) {
			return;
		}
		// after a skipped element the reader already stands on the next node
		while ((elementSkipped && !reader.isEndOfElement() || reader.advance())
				&& !((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getLocalName(), startElemName))) {
			if (reader.getNodeType() != 1) {
				elementSkipped = false;
				continue;
			}
			elementSkipped = false;
			String elemName = reader.getLocalName();
			// Only the default branch exists, so every child element is skipped.
			switch (FONT_ATTRS.indexOf(elemName)) {
			default:
				reader.skipElement();
				elementSkipped = true;
			}
		}
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(namespace, name, null);
		if (hint != 0) {
			// The stored index is turned back into a name by subtracting the table's baseIndex to
			// get the array position.
			String attrValue = FontHint.FONT_HINTS.names[hint - FontHint.FONT_HINTS.baseIndex];
			writer.writeAttribute("w:hint", attrValue);
		}
		if (ascii != null) {
			writer.writeAttribute("w:ascii", ascii);
		}
		if (hAnsi != null) {
			writer.writeAttribute("w:hAnsi", hAnsi);
		}
		if (eastAsia != null) {
			writer.writeAttribute("w:eastAsia", eastAsia);
		}
		if (cs != null) {
			writer.writeAttribute("w:cs", cs);
		}
		if (asciiTheme != 0) {
			// fontNameOf converts the stored theme index back to its attribute text.
			writer.writeAttribute("w:asciiTheme", ThemeFontNames.fontNameOf(asciiTheme));
		}
		if (hAnsiTheme != 0) {
			writer.writeAttribute("w:hAnsiTheme", ThemeFontNames.fontNameOf(hAnsiTheme));
		}
		if (eastAsiaTheme != 0) {
			writer.writeAttribute("w:eastAsiaTheme", ThemeFontNames.fontNameOf(eastAsiaTheme));
		}
		if (csTheme != 0) {
			writer.writeAttribute("w:cstheme", ThemeFontNames.fontNameOf(csTheme));
		}
		writer.writeEndElement(false);
	}

	public RunFontProperties() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		hint = 0;
		asciiTheme = 0;
		hAnsiTheme = 0;
		eastAsiaTheme = 0;
		csTheme = 0;
	}

	static {
		// Positions 0 to 8 line up with the switch cases: the hint, the four font names, then the
		// four theme fonts.
		FONT_ATTRS = new AttributeNames("w_Hint", "w_Ascii", "w_HAnsi", "w_EastAsia",
				"w_Cs", "w_AsciiTheme", "w_HAnsiTheme", "w_EastAsiaTheme",
				"w_Cstheme");
	}
}
