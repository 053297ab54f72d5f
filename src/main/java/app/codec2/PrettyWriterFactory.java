/*
 * Wraps each given writer in a new PrettyWriter, passing the prettyPrint flag's value at the time
 * of the call.
 */
package app.codec2;

import java.io.UnsupportedEncodingException;
import java.io.Writer;

public final class PrettyWriterFactory implements WriterFilter {

    public boolean prettyPrint;

    public PrettyWriterFactory(boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
    }

    @Override
    public final Writer wrapWriter(Writer writer) throws UnsupportedEncodingException {
        return new PrettyWriter(writer, prettyPrint);
    }
}
