package app.chart;

import app.io2.ByteStream;
import xml.namespace.writer.XmlReader;

/**
 * Reads a theme part (theme1.xml) into a theme: the twelve colours of its first colour scheme
 * (srgbClr values, or a system colour's lastClr) and the typefaces of its major and minor fonts
 * (latin, ea, cs and the per-script font entries).
 */
public final class ThemeXmlReader {
    private ThemeXmlReader() {
    }

    /** The theme the stream holds; defaults starts it from the default office theme, else from an empty one. */
    public static ColorPalette3 read(ByteStream stream, boolean defaults) {
        ColorPalette3 theme = new ColorPalette3(defaults);
        XmlReader reader = new XmlReader(stream);
        int colour = -1;
        boolean coloursDone = false;
        boolean fontsDone = false;
        ThemeFontScheme.Fonts fonts = null;
        while (reader.read()) {
            if (!reader.isStartElement()) {
                continue;
            }
            String name = reader.getLocalName();
            if (!coloursDone) {
                int index = indexOfColour(name);
                if (index >= 0) {
                    colour = index;
                    continue;
                }
            }
            switch (name) {
                case "srgbClr":
                    if (colour >= 0 && !coloursDone) {
                        setColour(theme, colour, reader.getAttribute("val"));
                        colour = -1;
                    }
                    break;
                case "sysClr":
                    if (colour >= 0 && !coloursDone) {
                        setColour(theme, colour, reader.getAttribute("lastClr"));
                        colour = -1;
                    }
                    break;
                case "fontScheme":
                    coloursDone = true;
                    colour = -1;
                    break;
                case "majorFont":
                    fonts = fontsDone ? null : theme.fontScheme.majorFont;
                    break;
                case "minorFont":
                    fonts = fontsDone ? null : theme.fontScheme.minorFont;
                    break;
                case "latin":
                    if (fonts != null) {
                        fonts.latin = reader.getAttribute("typeface");
                    }
                    break;
                case "ea":
                    if (fonts != null) {
                        fonts.eastAsian = reader.getAttribute("typeface");
                    }
                    break;
                case "cs":
                    if (fonts != null) {
                        fonts.complexScript = reader.getAttribute("typeface");
                    }
                    break;
                case "font":
                    if (fonts != null) {
                        String script = reader.getAttribute("script");
                        String typeface = reader.getAttribute("typeface");
                        if (script != null && typeface != null) {
                            fonts.scripts.put(script, typeface);
                        }
                    }
                    break;
                case "fmtScheme":
                    coloursDone = true;
                    fontsDone = true;
                    fonts = null;
                    break;
                default:
                    break;
            }
        }
        return theme;
    }

    private static int indexOfColour(String name) {
        for (int i = 0; i < ColorPalette3.NAMES.length; i++) {
            if (ColorPalette3.NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Sets the scheme colour from a six-digit hex RGB value; other values leave it as it was. */
    private static void setColour(ColorPalette3 theme, int index, String hex) {
        if (hex == null || hex.length() != 6) {
            return;
        }
        try {
            theme.entries[index].settings.value = Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            // not a colour value: the scheme entry keeps its colour
        }
    }
}
