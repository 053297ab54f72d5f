package app.chart;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Writes a workbook's theme (Workbook.calcOptions) as a theme part (theme1.xml), the reverse of
 * ThemeXmlReader: the twelve colours of the colour scheme as srgbClr values and the major and
 * minor fonts (latin, ea, cs and the per-script font entries). The model keeps no format scheme,
 * so the part gets the three entries each of its lists must hold, all in the placeholder colour.
 */
public class ThemeSerializer {
    public static final String NAMESPACE = "http://schemas.openxmlformats.org/drawingml/2006/main";

    public Workbook workbook;

    public ThemeSerializer(Workbook workbook) {
        this.workbook = workbook;
    }

    public void serialize(XmlWriter writer) {
        ColorPalette3 theme = this.workbook.calcOptions;
        writer.startDocument(true);
        writer.startElement("a", "theme");
        writer.writeAttribute("xmlns:a", NAMESPACE);
        writer.writeAttribute("name", "Office Theme");
        writer.startElement("a", "themeElements");

        writer.startElement("a", "clrScheme");
        writer.writeAttribute("name", "Office");
        for (int i = 0; i < ColorPalette3.NAMES.length; i++) {
            writer.startElement("a", ColorPalette3.NAMES[i]);
            writer.startElement("a", "srgbClr");
            writer.writeAttribute("val", toHex(theme.entries[i].settings.value));
            writer.endElement();
            writer.endElement();
        }
        writer.endElement();

        writer.startElement("a", "fontScheme");
        writer.writeAttribute("name", "Office");
        writeFonts(writer, "majorFont", theme.fontScheme.majorFont);
        writeFonts(writer, "minorFont", theme.fontScheme.minorFont);
        writer.endElement();

        writer.startElement("a", "fmtScheme");
        writer.writeAttribute("name", "Office");
        writer.startElement("a", "fillStyleLst");
        for (int i = 0; i < 3; i++) {
            writePlaceholderFill(writer);
        }
        writer.endElement();
        writer.startElement("a", "lnStyleLst");
        for (int i = 0; i < 3; i++) {
            writer.startElement("a", "ln");
            writer.writeAttribute("w", Integer.toString(9525 * (i + 1)));
            writePlaceholderFill(writer);
            writer.endElement();
        }
        writer.endElement();
        writer.startElement("a", "effectStyleLst");
        for (int i = 0; i < 3; i++) {
            writer.startElement("a", "effectStyle");
            writer.startElement("a", "effectLst");
            writer.endElement();
            writer.endElement();
        }
        writer.endElement();
        writer.startElement("a", "bgFillStyleLst");
        for (int i = 0; i < 3; i++) {
            writePlaceholderFill(writer);
        }
        writer.endElement();
        writer.endElement();

        writer.endElement();
        writer.startElement("a", "objectDefaults");
        writer.endElement();
        writer.startElement("a", "extraClrSchemeLst");
        writer.endElement();
        writer.endElement();
    }

    /** One font of the scheme: the three faces (empty when unset) and then the script faces by script tag. */
    public static void writeFonts(XmlWriter writer, String elementName, ThemeFontScheme.Fonts fonts) {
        writer.startElement("a", elementName);
        writeFace(writer, "latin", fonts.latin);
        writeFace(writer, "ea", fonts.eastAsian);
        writeFace(writer, "cs", fonts.complexScript);
        ArrayList<String> scripts = new ArrayList<String>(fonts.scripts.keySet());
        Collections.sort(scripts);
        for (String script : scripts) {
            writer.startElement("a", "font");
            writer.writeAttribute("script", script);
            writer.writeAttribute("typeface", fonts.scripts.get(script));
            writer.endElement();
        }
        writer.endElement();
    }

    public static void writeFace(XmlWriter writer, String elementName, String typeface) {
        writer.startElement("a", elementName);
        writer.writeAttribute("typeface", typeface == null ? "" : typeface);
        writer.endElement();
    }

    public static void writePlaceholderFill(XmlWriter writer) {
        writer.startElement("a", "solidFill");
        writer.startElement("a", "schemeClr");
        writer.writeAttribute("val", "phClr");
        writer.endElement();
        writer.endElement();
    }

    /** A colour as the six upper-case hex digits of its RGB value. */
    public static String toHex(int rgb) {
        String hex = Integer.toHexString(rgb & 0xFFFFFF).toUpperCase();
        while (hex.length() < 6) {
            hex = "0" + hex;
        }
        return hex;
    }
}
