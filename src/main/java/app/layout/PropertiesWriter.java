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

    private static void writeNoLineBreaks(DocxWriter writer, String name, String characters, String language) {
        if (StringUtil.isNotEmpty(characters)) {
            writer.startElement(name);
            writer.writeAttribute("w:lang", language);
            writer.writeAttribute("w:val", characters);
            writer.endElement(false);
        }
    }
}
