package app.chart;

import xml.namespace.writer.XmlReader;

import f.g.a.mc.draw.ByteUtil;

/**
 * Reads the font face declarations of an ODS document: each font face name maps to its font
 * family in the load context's patterns, which the text properties look font names up in.
 */
public class FontFaceReader {
    public SheetContext2 context;

    public FontFaceReader(SheetContext2 context) {
        this.context = context;
    }

    /**
     * Reads the declarations element at reader; the reader ends after it. One pair of enclosing
     * quotes is taken off a family, and the first declaration of a name wins.
     */
    public void read(XmlReader reader) throws Exception {
        if (reader.isEmptyElement()) {
            reader.skip();
            return;
        }
        reader.read();
        while (ByteUtil.nextElement(reader)) {
            if ("font-face".equals(reader.getLocalName())) {
                String name = ContentParser.attr(reader, "name");
                String family = ContentParser.attr(reader, "font-family");
                if (name != null) {
                    if (family != null && family.length() >= 2
                            && (family.charAt(0) == '\'' || family.charAt(0) == '"')
                            && family.charAt(family.length() - 1) == family.charAt(0)) {
                        family = family.substring(1, family.length() - 1);
                    }
                    if (this.context.patterns.get(name) == null) {
                        this.context.patterns.put(name, family);
                    }
                }
            }
            reader.skip();
        }
    }
}
