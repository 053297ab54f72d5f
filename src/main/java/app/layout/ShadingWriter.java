package app.layout;

import app.codec2.Color2;
import app.codec2.DateTime;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;

/**
 * Writes tracked insertions and deletions into the HTML output as ins and del elements around
 * the content that follows. With author information wanted, the author goes into cite (as a
 * mailto address) and a set date into datetime. endRevisions closes every element opened since
 * the last call, innermost first.
 */
public final class ShadingWriter {
    public HtmlExporter exporter;
    public int openCount;

    public ShadingWriter(HtmlExporter exporter) {
        this.exporter = exporter;
    }

    public final void startInsertion(boolean withAuthor, boolean roundtrip, String author, DateTime date, boolean forced) {
        start("ins", withAuthor, author, date);
    }

    public final void startDeletion(boolean withAuthor, boolean roundtrip, String author, DateTime date, boolean forced) {
        start("del", withAuthor, author, date);
    }

    public final void open(boolean withAuthor, boolean roundtrip, String author, DateTime date, boolean forced) {
        startInsertion(withAuthor, roundtrip, author, date, forced);
    }

    public final void openSecondary(boolean withAuthor, boolean roundtrip, String author, DateTime date, boolean forced) {
        startDeletion(withAuthor, roundtrip, author, date, forced);
    }

    /**
     * Inserted text is shown underlined (140 = 1, single) in its author's color (160).
     * forced is accepted for the callers' form and changes nothing.
     */
    public final void write(CharacterProperties font, String author, boolean forced) {
        font.setValue(140, 1);
        font.setAltFont(colorFor(author));
    }

    /** Deleted text is shown struck through (80) in its author's color (160). */
    public final void writeSecondary(CharacterProperties font, String author, boolean forced) {
        font.setFlag(80, true);
        font.setAltFont(colorFor(author));
    }

    /** Opens an ins element without author details and formats the run's font as an insertion. */
    public final void openInsertion(CharacterProperties font, String author, boolean forced) {
        start("ins", false, author, null);
        write(font, author, forced);
    }

    /** Opens a del element without author details and formats the run's font as a deletion. */
    public final void openDeletion(CharacterProperties font, String author, boolean forced) {
        start("del", false, author, null);
        writeSecondary(font, author, forced);
    }

    /** Each author gets the next palette color the first time it is met; null counts as "". */
    public final Color2 colorFor(String author) {
        String key = author == null ? "" : author;
        Integer index = authorIndexes.get(key);
        if (index == null) {
            index = authorIndexes.size();
            authorIndexes.put(key, index);
        }
        return AUTHOR_COLORS[index % AUTHOR_COLORS.length];
    }

    /** The revision colors, one per author in the order the authors are met. */
    public static final Color2[] AUTHOR_COLORS = {
        Color2.fromRgb(0xB5, 0x08, 0x2E), Color2.fromRgb(0x1F, 0x4E, 0x9A), Color2.fromRgb(0x2E, 0x7D, 0x32),
        Color2.fromRgb(0x8E, 0x24, 0xAA), Color2.fromRgb(0xC5, 0x5A, 0x11), Color2.fromRgb(0x00, 0x83, 0x8F),
        Color2.fromRgb(0x6D, 0x4C, 0x41), Color2.fromRgb(0xAD, 0x14, 0x57)};

    public java.util.HashMap<String, Integer> authorIndexes = new java.util.HashMap<>();

    public final void endRevisions() {
        for (; openCount > 0; openCount--) {
            exporter.htmlWriter.endElement();
        }
    }

    public final void close() {
        endRevisions();
    }

    private void start(String tag, boolean withAuthor, String author, DateTime date) {
        DocumentBuilder2 writer = exporter.htmlWriter;
        writer.startElement(tag, 0);
        if (withAuthor) {
            if (StringUtil.isNotEmpty(author)) {
                writer.writeAttribute("cite", "mailto:" + author);
            }
            if (date != null && !date.equals(DateTime.EMPTY)) {
                writer.writeAttribute("datetime", NumberFormats.formatIsoDateZone(date));
            }
        }
        openCount++;
    }
}
