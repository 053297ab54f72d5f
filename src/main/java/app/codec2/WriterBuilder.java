package app.codec2;

import com.aspose.words.internal.zz1E;

import java.io.Writer;

/**
 * Builds the XML output sink XmlWriter2 writes through. options holds the output flags and the
 * escaping writer factories for text (handler 1) and attribute values (handler 2).
 */
public final class WriterBuilder {
    /** Closes an element written with no content as an empty tag. */
    public static final int AUTOMATIC_EMPTY_ELEMENTS = 4;
    /** Writes a carriage return in text as a character reference. */
    public static final int ESCAPE_CR = 32;
    /** Puts a space before the "/>" of an empty tag. */
    public static final int SPACE_IN_EMPTY_ELEMENT = 64;

    public final Options options = new Options();

    public static final class Options {
        public int flags;
        public final WriterFilter[] handlers = new WriterFilter[3];

        public void setFlag(int flag, boolean state) {
            if (state) {
                flags |= flag;
            } else {
                flags &= ~flag;
            }
        }

        public boolean hasFlag(int flag) {
            return (flags & flag) != 0;
        }

        public void setHandler(int index, WriterFilter handler) {
            handlers[index] = handler;
        }
    }

    /** The stream and encoding arguments are unused: the sink writes to writer. */
    public DocumentSink build(Object stream, Writer writer, String encoding) throws zz1E {
        try {
            return new XmlTextSink(writer, options);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new zz1E(e.getMessage(), e);
        }
    }
}
