/*
 * Base for writers that set characters in a LabelBuilder buffer built over the source's run index.
 * Subclasses supply flush.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.CharBuffer2;
/** Writes characters into a shared buffer and shifts the stored offsets. */
public abstract class TextBufferWriter {
    public TextIndex document;
    public LabelBuilder buffer;

    public TextBufferWriter(RunListBuilder source) {
        this.document = source.runs;
        this.buffer = new LabelBuilder(this.document);
    }

    public abstract void flush();

    public final void writeChar(char ch, int bufferIndex, int documentIndex) {
        CharBuffer2 chars = buffer.buffer;
        // Valid indexes run from 0 to length-1. An out-of-range index fails here, before anything
        // changes.
        RuntimeHelpers.checkRange(bufferIndex, 0, chars.length - 1, "index");
        chars.chars[bufferIndex] = ch;
        // Each offset past documentIndex drops by one. For example, offsets 3, 5 and 8 with
        // documentIndex 5 become 3, 5 and 7.
        for (int i = 0; i < buffer.offsets.length; i++) {
            if (documentIndex < buffer.offsets[i]) {
                --buffer.offsets[i];
            }
        }
    }
}
