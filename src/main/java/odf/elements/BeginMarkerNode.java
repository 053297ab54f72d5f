package odf.elements;

import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * A WordprocessingML border (w:bdr and the like): line style, colour, theme colour with tint and
 * shade, width, spacing, shadow and frame. Unset attributes (null, themeColor 0, size or space
 * 0xFFFFFFFF) are left out on write. Child elements are skipped.
 */
public class BeginMarkerNode extends ElementBase {
	public static final AttributeNames ATTRIBUTES = new AttributeNames("w_Val", "w_Color", "w_ThemeColor", "w_ThemeTint", "w_ThemeShade", "w_Sz", "w_Space", "w_Shadow", "w_Frame");
	public String value;
	public String color;
	public int themeColor;
	public String themeTint;
	public String themeShade;
	public long size;
	public long space;
	public String shadow;
	public String frame;
	public BeginMarkerNode() {
		initialize();
	}
	public BeginMarkerNode(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void setDefaults() {
		themeColor = 0;
		size = 0xFFFFFFFFL;
		space = 0xFFFFFFFFL;
	}
	@Override
	public void initDefaults() {
	}
	@Override
	public void initHandlers() {
	}
	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix())) continue;
			// Matched by local name first, then by the prefix-resolved name.
			int id = ATTRIBUTES.indexOf(reader.getAttributeLocalName());
			if (id < 0) id = ATTRIBUTES.indexOf(resolvePrefixedName(reader));
			String text = reader.getAttributeValue();
			switch (id) {
				case 0: value = text; break;
				case 1: color = text; break;
				case 2: themeColor = ThemeColors.parseThemeColor(text); break;
				case 3: themeTint = text; break;
				case 4: themeShade = text; break;
				case 5: size = XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL; break;
				case 6: space = XmlValues.parseUnsignedInt(text) & 0xFFFFFFFFL; break;
				case 7: shadow = text; break;
				case 8: frame = text; break;
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) return;
		// skip() leaves the reader on the next node already, so no read follows it.
		boolean skipped = false;
		while ((skipped && !reader.isEof()) || reader.read()) {
			skipped = false;
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) break;
			if (reader.getNodeType() != 1) continue;
			reader.skip();
			skipped = true;
		}
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);
		if (value != null) writer.writeAttribute("w:val", value);
		if (color != null) writer.writeAttribute("w:color", color);
		if (themeColor != 0) writer.writeAttribute("w:themeColor", ThemeColors.formatThemeColor(themeColor));
		if (themeTint != null) writer.writeAttribute("w:themeTint", themeTint);
		if (themeShade != null) writer.writeAttribute("w:themeShade", themeShade);
		if (size != 0xFFFFFFFFL) writer.writeAttribute("w:sz", XmlValues.formatUnsigned(size));
		if (space != 0xFFFFFFFFL) writer.writeAttribute("w:space", XmlValues.formatUnsigned(space));
		if (shadow != null) writer.writeAttribute("w:shadow", shadow);
		if (frame != null) writer.writeAttribute("w:frame", frame);
		writer.writeEndElement(false);
	}
}
