/*
 * Builds a type 2109 record with input.code at byte 4 and the text from byte 5, two bytes per
 * character; null text adds no bytes.
 */
package app.chart;

public class StringRecord extends BiffRecord {
    public StringRecord(RecordInput input) throws Exception {
        this.recordType = 2109;

        int size = input.text == null ? 0 : input.text.length() * 2;
        byte[] buffer = new byte[9 + size];
        this.data = buffer;
        buffer[4] = input.code;
        AreaRenderer.writeString(buffer, 5, input.text);
    }
}
