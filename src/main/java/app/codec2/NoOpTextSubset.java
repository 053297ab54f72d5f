/*
 * A text subset that produces nothing. write and flush do no work, readText and decode return
 * null, and withIndex yields another instance of the same kind.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;
import com.aspose.words.internal.zzZQS;

public final class NoOpTextSubset extends TextSubsetBase {
    public NoOpTextSubset(QualifiedName name, TextOptions options, int encodingIndex, boolean simpleFont, boolean subsetText) {
        super(name, options, encodingIndex, simpleFont, subsetText);
    }
    @Override
    public final TextSubsetBase withIndex(int encodingIndex) {
        // The inherited enabled and strict fields are passed in the constructor's simpleFont and
        // subsetText positions.
        return new NoOpTextSubset(qualifiedName, options, encodingIndex, enabled, strict);
    }
    @Override
    public final void write(ContentSource writer) throws zz1E {
    }
    @Override
    public final String readText(char[] array, int startIndex, int count) {
        return null;
    }
    @Override
    public final String decode(ByteDecoder byteDecoder, char[] array, int srcOffset, int srcLength, boolean flag) throws zzZQS {
        return null;
    }
    @Override
    public final void flush() {
    }
}
