/*
 * Writes mail-merge data-source settings as w: elements through writer2, which must be assigned
 * before any call because every method uses it directly.
 */
package app.layout;

import app.codec2.TextCodec;

public final class SourceDataWriter extends MailMergeWriter {
    public XmlAttributeWriter writer2;

    public SourceDataWriter() {
    }

    @Override
    public final void writeMailSubject(String value) {
        this.writer2.writeValue("w:headerSource", value);
    }

    @Override
    public final void writeOdsoTable(String value) {
        this.writer2.writeValue("w:src", value);
    }

    @Override
    public final void writeOdsoHeader(StyleSettings dataSource) {
        this.writer2.writeValue("w:jdsoType", MailMergeFields.getDataTypeName(dataSource.level, false));
        // fHdr is written, as 1, only when selected is set; otherwise it is left out.
        if (dataSource.selected) {
            this.writer2.writeIntVal("w:fHdr", 1);
        }

    }

    @Override
    public final void writeOdsoFooter(StyleSettings dataSource) {
        // One recipientData element is written per attribute entry, with defaults left out. active
        // appears only as 0 for hidden entries, column and hash only when nonzero, and uniqueTag
        // only when bytes exist, decoded as Unicode text.
        for (Snapshot2 map : dataSource.attributes) {
            this.writer2.startElement("w:recipientData");
            if (!map.visible) {
                this.writer2.writeIntVal("w:active", 0);
            }

            if (map.count != 0) {
                this.writer2.writeIntVal("w:column", map.count);
            }
            if (map.index != 0) {
                this.writer2.writeIntVal("w:hash", map.index);
            }
            if (map.bytes != null) {
                this.writer2.writeValue("w:uniqueTag", TextCodec.getUnicode().getString(map.bytes));
            }

            this.writer2.endElement(false);
        }

    }

    @Override
    public final void writeQueryFilter(String value) {
        this.writer2.writeValue("w:dataSource", value);
    }
}
