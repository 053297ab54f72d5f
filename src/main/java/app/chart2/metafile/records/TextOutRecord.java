/*
 * Copies a record header and holds shorts named size, count and kind, a String name and a byte
 * array.
 */
package app.chart2.metafile.records;

public class TextOutRecord extends RecordBase {

        public TextOutRecord(RecordBase record) {
            super(record);
        }

        public short size;

        public short count;

        public String name;

        public byte[] data;

        public short kind;
}
