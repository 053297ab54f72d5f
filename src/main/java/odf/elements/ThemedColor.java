/*
 * Reads and writes a color element with a val, a literal color, a theme color, and tint and shade
 * strings. val and the theme color are stored as indices into the UnderlineStyles and ThemeColors
 * tables, with 0 for an unknown or absent name; the other three are kept as raw text. writeContent
 * emits "w:" attributes only for nonzero indices and non-null strings, so a name read as unknown
 * is dropped on output. Child elements are skipped.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;

public class ThemedColor extends ElementBase {
	/**
	 * The lookup keys use an underscore form, while writeContent writes the prefixed "w:" names.
	 */
	public static final AttributeNames ATTRIBUTES = new AttributeNames("w_Val", "w_Color", "w_ThemeColor", "w_ThemeTint", "w_ThemeShade");
	public int value;
	public int themeColor;
	public String color;
	public String themeTint;
	public String themeShade;
	public ThemedColor() {
		initialize();
	}
	public ThemedColor(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void setDefaults() {
		// Only the two indices are reset; in a new instance the three string fields start as null,
		// which the writer treats as absent.
		value = 0;
		themeColor = 0;
	}
	@Override
	public void initDefaults() {
	}
	@Override
	public void initHandlers() {
	}
	@Override
	public void readContent(XmlReader reader) {
		String parentElementLocalName = reader.getLocalName();
		while(reader.nextAttribute()) {
			if("xmlns".equals(reader.getAttributePrefix())) continue;
			int attributeId = ATTRIBUTES.indexOf(reader.getAttributeLocalName());
			boolean handled = true;
			switch(attributeId) {
				case 0: {
					String text = reader.readText();
					// An unknown name becomes 0 instead of going through indexOf, so the writer
					// later omits it.
					value = UnderlineStyles.UNDERLINE_STYLES.containsName(text) ? UnderlineStyles.UNDERLINE_STYLES.indexOf(text) : 0;
					break;
				}
				case 1: color = reader.readText(); break;
				case 2: themeColor = ThemeColors.parseThemeColor(reader.readText()); break;
				case 3: themeTint = reader.readText(); break;
				case 4: themeShade = reader.readText(); break;
				default: handled = false; break;
			}
			// When the local name misses, the lookup is retried with the getAttributeId key.
			if(!handled) {
				attributeId = ATTRIBUTES.indexOf(getAttributeId(reader));
				switch(attributeId) {
					case 0: {
						String text = reader.readText();
						value = UnderlineStyles.UNDERLINE_STYLES.containsName(text) ? UnderlineStyles.UNDERLINE_STYLES.indexOf(text) : 0;
						break;
					}
					case 1: color = reader.readText(); break;
					case 2: themeColor = ThemeColors.parseThemeColor(reader.readText()); break;
					case 3: themeTint = reader.readText(); break;
					case 4: themeShade = reader.readText(); break;
				}
			}
		}
		reader.moveToContent();
		if(reader.isEmptyElement()) return;
		boolean reading = false;
		for(;;) {
			// after a skip the reader already stands on the next node
			boolean done = !(!reading || reader.isAtEnd());
			if(!done && !reader.hasNextNode()) break;
			reading = false;
			// 15: end element, 1: start element
			if(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), parentElementLocalName)) break;
			if(reader.getNodeType() != 1) continue;
			int attributeId = ATTRIBUTES.indexOf(reader.getLocalName());
			boolean handled = true;
			// No child element is matched, so every child is skipped.
			switch(attributeId) {
				default: handled = false; break;
			}
			if(!handled) {
				reader.next();
				reading = true;
			}
		}
	}
	@Override
	public void writeContent(String hintNamespace, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(hintNamespace, elementName, null);
		if(value != 0) {
			NameTable2 styles = UnderlineStyles.UNDERLINE_STYLES;
			// Reverses the parse by subtracting the table's baseIndex from the stored index.
			writer.writeAttribute("w:val", styles.names[value - styles.baseIndex]);
		}
		if(color != null) writer.writeAttribute("w:color", color);
		if(themeColor != 0) writer.writeAttribute("w:themeColor", ThemeColors.formatThemeColor(themeColor));
		if(themeTint != null) writer.writeAttribute("w:themeTint", themeTint);
		if(themeShade != null) writer.writeAttribute("w:themeShade", themeShade);
		writer.writeEndElement(false);
	}
}
