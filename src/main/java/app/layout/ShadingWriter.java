package app.layout;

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
