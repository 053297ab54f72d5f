/*
 * A TextWriter that collects everything written into a TextBuilder, whose text toString returns.
 * Each write method throws once the writer is closed. close and dispose only set that flag and
 * keep the builder, so the collected text stays readable after closing.
 */
package app.io2;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.ObjectDisposedException;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;

public class StringWriter2 extends TextWriter {
    public boolean closed;
    public TextBuilder builder;

    public StringWriter2() {
        this(new TextBuilder(null));
    }


    /**
     * The given builder is stored as is, so text written here is visible to any other holder of
     * the same builder.
     */
    public StringWriter2(TextBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void writeChar(char ch) {
        if (closed)
            throw new ObjectDisposedException("StringReader", "Cannot write to a closed StringWriter");

        builder.append(ch);
    }

    @Override
    public void writeString(String value) {
        if (closed)
            throw new ObjectDisposedException("StringReader", "Cannot write to a closed StringWriter");

        builder.appendString(value);
    }

    @Override
    public void writeChars(char[] buffer, int index, int count) {
        if (closed)
            throw new ObjectDisposedException("StringReader", "Cannot write to a closed StringWriter");

        if (buffer == null)
            throw new ArgumentNullException("buffer");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index", "< 0");

        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "< 0");

        // Same test as index + count > length, written to avoid int overflow; e.g. length 5, index
        // 3, count 3 fails because 3 > 2.
        if (index > (buffer.length - count))
            throw new ArgumentException("index + count > buffer.Length");

        builder.appendCharRange(buffer, index, count);
    }

    @Override
    public void close(){
        closed = true;
    }

    @Override
    public void dispose(boolean disposing) {
        closed = true;
    }

    @Override
    public CodePageEncoding getEncoding() {
        // The reported encoding is fixed at little-endian Unicode, whatever was written.
        return CodePageEncoding.getUnicodeLittleEndian();
    }

    @Override
    public String toString(){
        return builder.toString();
    }
}
