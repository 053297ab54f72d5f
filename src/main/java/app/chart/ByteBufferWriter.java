/*
 * Turns byte counts gathered before the call into an allocated buffer that carries a length
 * prefix. On entry, pos holds the body length and offset holds the length of the trailing section.
 * writeHeader sizes the buffer from both and writes the prefix that the parser flags call for. It
 * leaves pos at the first body byte and offset where the trailing section begins.
 */
package app.chart;


public class ByteBufferWriter {
    public int tokenOffset;
    public byte[] buffer;
    public int offset;
    public int pos;

    public ByteBufferWriter() {
    }

    public ByteBufferWriter(byte[] buffer) {
        this.buffer = buffer;
    }

    // Allocates the buffer and reserves room for the length prefix: none, a 2-byte short or two 4-byte ints.
    public void writeHeader(FormulaParser3 evalCell, boolean headerless) {
        if (evalCell.inBrace) {
            // Four extra body bytes are counted for the marker written at the end, so every length
            // below includes them.
            this.pos += 4;
        }
        if (headerless) {
            this.buffer = new byte[(this.pos + this.offset)];
            int length = this.pos;
            this.offset = length;
            this.pos = 0;
        } else if (evalCell.quoted) {
            int length = this.pos;
            this.buffer = new byte[(length + this.offset + 2)];
            CellsUtils.writeShort(this.buffer, 0, (short) length);
            this.offset = this.pos + 2;
            this.pos = 2;
        } else {
            int length = this.pos;
            // Example: pos 10 and offset 6 give a 24-byte buffer, with 10 written at 0 and 6
            // written at 14 after the body; offset becomes 18 and pos becomes 4.
            this.buffer = new byte[(length + this.offset + 8)];
            CellsUtils.writeInt(this.buffer, 0, length);
            CellsUtils.writeInt(this.buffer, this.pos + 4, this.offset);
            this.offset = this.pos + 8;
            this.pos = 4;
        }
        if (evalCell.inBrace) {
            byte[] data = this.buffer;
            int first = this.pos;
            this.pos = first + 1;
            data[first] = 25;
            int second = this.pos;
            this.pos = second + 1;
            data[second] = 1;
            this.pos += 2;
        }
    }
}
