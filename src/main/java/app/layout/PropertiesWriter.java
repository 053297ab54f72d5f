package app.layout;

import app.codec2.StringUtil;

/** Settings elements of the Word XML settings part that the settings writer hands on. */
public final class PropertiesWriter {
    private PropertiesWriter() {
    }

    /**
     * w:noLineBreaksAfter and w:noLineBreaksBefore with the characters the reader kept; both carry
     * the one language. Empty character lists write nothing.
     */
    public static void writeNoLineBreaks(DocumentSettings settings, DocxWriter writer, String language) {
        writeNoLineBreaks(writer, "w:noLineBreaksAfter", settings.noLineBreaksAfter, language);
        writeNoLineBreaks(writer, "w:noLineBreaksBefore", settings.noLineBreaksBefore, language);
    }

    /** The same two elements through the WordML (2003) document-properties writer. */
    public static void writeNoLineBreaks(DocumentSettings settings, XmlAttributeWriter writer, String language) {
        writeNoLineBreaks(writer, "w:noLineBreaksAfter", settings.noLineBreaksAfter, language);
        writeNoLineBreaks(writer, "w:noLineBreaksBefore", settings.noLineBreaksBefore, language);
    }

    private static void writeNoLineBreaks(XmlAttributeWriter writer, String name, String characters, String language) {
        if (StringUtil.isNotEmpty(characters)) {
            writer.startElement(name);
            writer.writeAttribute("w:lang", language);
            writer.writeAttribute("w:val", characters);
            writer.endElement(false);
        }
    }

    private static void writeNoLineBreaks(DocxWriter writer, String name, String characters, String language) {
        if (StringUtil.isNotEmpty(characters)) {
            writer.startElement(name);
            writer.writeAttribute("w:lang", language);
            writer.writeAttribute("w:val", characters);
            writer.endElement(false);
        }
    }

    /**
     * w:rsids: the w:rsidRoot and every w:rsid the reader kept (DocumentPropertyReader.readRsids),
     * as eight hex digits. Nothing is written when the document has neither. The format is the
     * save format the settings part is written for (20, DOCX).
     */
    public static void writeRsids(DocumentSettings settings, DocxWriter writer, int format) {
        IntSet rsids = settings.fontOptions;
        if (settings.rsidRoot == 0 && rsids.values.count == 0) {
            return;
        }
        writer.startElement("w:rsids");
        if (settings.rsidRoot != 0) {
            writer.writeValue("w:rsidRoot", app.codec2.NumberFormats.formatHex8(settings.rsidRoot));
        }
        for (int i = 0; i < rsids.values.count; i++) {
            writer.writeValue("w:rsid", app.codec2.NumberFormats.formatHex8(rsids.valueAt(i)));
        }
        writer.endElement(false);
    }
}
