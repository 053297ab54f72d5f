package app.chart;

/**
 * A sheet's HEADER (0x14) or FOOTER (0x15) record: the text of the three sections joined as
 * &L..&C..&R.. in a string with a 2-byte count and a flag byte; no text gives an empty record,
 * which the reader leaves unread.
 */
public class HeaderFooterRecord extends RecordHeader4 {

    public HeaderFooterRecord(boolean header) {
        this.recordType = (short) (header ? 0x14 : 0x15);
    }

    /** The left, centre and right sections (null or blank ones are left out). */
    public void setText(String[] sections) {
        String text = PageSetup2.buildHeaderString(sections);
        if (text.length() == 0) {
            this.data = null;
            this.dataLength = 0;
            return;
        }
        this.data = new byte[2 + AreaRenderer.stringFieldSize(text)];
        AreaRenderer.writeStringField(this.data, 0, text);
        this.dataLength = (short) this.data.length;
    }
}
