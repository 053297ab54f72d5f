/*
 * Writes the office:font-face-decls element with one style:font-face child per font in the
 * document's attribute list, skipping fonts with empty names. Pitch and generic family names come
 * from mapping tables, with an empty string when a value has no name, and a findIndex of 2 adds
 * the x-symbol charset.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;

public final class FontFaceDeclWriter {
    public OdtDocumentWriter context;

    public FontFaceDeclWriter(OdtDocumentWriter context) {
        this.context = context;
    }

    public final void writeFontFaces() {
        XmlWriter writer = context.xmlWriter;
        writer.startElement("office:font-face-decls");

        for (FileRecord font : context.document.attributes) {
            if (!StringUtil.hasText(font.name)) {
                continue;
            }

            // This is the same writer as above, so each font-face nests inside the open
            // declarations element.
            OdfRootWriter fontWriter = context.xmlWriter;
            fontWriter.startElement("style:font-face");
            fontWriter.writeAttribute("style:name", font.name);
            fontWriter.writeAttribute("svg:font-family", StringUtils2.format("{0}", font.name));
            int pitch = font.width;
            fontWriter.writeAttribute("style:font-pitch", OdtMappings.fontPitches.nameOf(pitch, ""));
            int kind = font.kind;
            fontWriter.writeAttribute("style:font-family-generic", OdtMappings.fontFamilies.nameOf(kind, ""));
            if (font.findIndex() == 2) {
                fontWriter.writeAttribute("style:font-charset", "x-symbol");
            }

            fontWriter.endElement(false);
        }

        writer.endElement(false);
    }
}
