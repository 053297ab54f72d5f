package app.chart;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Streams the XML of a package part: declaration, elements, attributes and text. A start tag stays
 * open until the first child, text or end tag, so an element without content closes as
 * {@code <name/>}. With indent on, each start tag begins a new line indented two spaces a level.
 */
public class XmlWriter {
    public static final String CLOSE_TAG_START = "</";

    public final Sink out;
    public final Sink output;
    public int depth;
    public boolean startTagOpen;
    public boolean[] indentPending = new boolean[16];
    public String[] tagNames = new String[16];
    public boolean preserveWhitespace;
    public boolean indent;
    public boolean standalone;
    public String encoding = "UTF-8";
    /** Set to 1 once a part writer has written the whole document. */
    public int state;

    public XmlWriter(StringBuilder builder) {
        this.out = new Sink(builder, null);
        this.output = this.out;
    }

    public XmlWriter(final app.io2.ByteStream stream, TextCodec codec) {
        this(new OutputStream() {
            @Override
            public void write(int b) {
                stream.writeByte((byte) b);
            }

            @Override
            public void write(byte[] data, int offset, int count) {
                stream.write(data, offset, count);
            }
        }, codec);
    }

    public XmlWriter(final app.codec2.ByteStream2 stream, TextCodec codec) {
        this(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] data, int offset, int count) throws IOException {
                try {
                    stream.write(data, offset, count);
                } catch (IOException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        }, codec);
    }

    public XmlWriter(OutputStream stream, TextCodec codec) {
        this.out = new Sink(null, new OutputStreamWriter(stream, codec.charset));
        this.output = this.out;
        this.encoding = codec.charset.name();
    }

    /** A character sink over a StringBuilder or a Writer; write failures surface unchecked. */
    public static final class Sink {
        private final StringBuilder builder;
        private final Writer writer;

        Sink(StringBuilder builder, Writer writer) {
            this.builder = builder;
            this.writer = writer;
        }

        public void appendText(String text) {
            if (builder != null) {
                builder.append(text);
                return;
            }
            try {
                writer.write(text);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        public void appendChar(char c) {
            appendText(String.valueOf(c));
        }

        public void appendRange(String text, int start, int count) {
            appendText(text.substring(start, start + count));
        }

        public void flush() {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }

        public void close() {
            flush();
        }

        public void commit() {
            flush();
        }
    }

    // ---- document

    public void setStandalone(boolean standalone) {
        this.standalone = standalone;
    }

    public void setIndent(boolean indent) {
        this.indent = indent;
    }

    public void startDocument() {
        out.appendText("<?xml version=\"1.0\" encoding=\"" + encoding + "\"" + (standalone ? " standalone=\"yes\"" : "") + "?>\r\n");
    }

    public void startDocument(boolean standalone) {
        this.standalone = standalone;
        startDocument();
    }

    public void beginDocument(boolean standalone) {
        startDocument(standalone);
    }

    public void begin(boolean standalone) {
        startDocument(standalone);
    }

    public void writeDeclaration(boolean standalone) {
        startDocument(standalone);
    }

    /** Closes every open element and flushes the output. */
    public void endDocument() {
        while (depth > 0) {
            endElement();
        }
        out.flush();
    }

    public void end() {
        endDocument();
    }

    // ---- elements

    /** Opens prefix:localName, or localName alone when prefix is null or empty. */
    public void startTag(String prefix, String localName) {
        String name = prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
        if (startTagOpen) {
            out.appendChar('>');
        }
        if (indent && depth > 0) {
            indentPending[depth - 1] = true;
        }
        if (indent && (depth > 0 || startTagOpen)) {
            writeIndent();
        }
        out.appendChar('<');
        out.appendText(name);
        if (depth == tagNames.length) {
            tagNames = java.util.Arrays.copyOf(tagNames, depth * 2);
            indentPending = java.util.Arrays.copyOf(indentPending, depth * 2);
        }
        tagNames[depth] = name;
        indentPending[depth] = false;
        depth++;
        startTagOpen = true;
    }

    public void startElement(String prefix, String localName) {
        startTag(prefix, localName);
    }

    /** Ends the innermost element: {@code />} when it has no content, else an end tag. */
    public void endElement() {
        depth--;
        if (startTagOpen) {
            closeEmptyTag();
            return;
        }
        if (indentPending[depth]) {
            writeIndent();
            indentPending[depth] = false;
        }
        out.appendRange(CLOSE_TAG_START, 0, 2);
        out.appendText(tagNames[depth]);
        out.appendChar('>');
    }

    public void closeEmptyTag() {
        out.appendText("/>");
        startTagOpen = false;
    }

    /** A new line indented two spaces for each open element. */
    public void writeIndent() {
        out.appendText("\r\n");
        for (int i = 0; i < depth; i++) {
            out.appendText("  ");
        }
    }

    /** A whole element holding text; with no text it closes empty. */
    public void writeTextElement(String prefix, String localName, String text, boolean escape) {
        startElement(prefix, localName);
        if (text != null) {
            if (escape) {
                text(text);
            } else {
                writeRaw(text);
            }
        }
        endElement();
    }

    public void writeElement(String prefix, String localName, String text, boolean escape) {
        writeTextElement(prefix, localName, text, escape);
    }

    public void writeElement(String prefix, String localName, String text) {
        writeTextElement(prefix, localName, text, true);
    }

    public void writeEmptyElement(String prefix, String localName, String text, boolean escape) {
        writeTextElement(prefix, localName, text, escape);
    }

    // ---- attributes

    /** name="value" in the open start tag, the value escaped; a null value is written empty. */
    public void writeAttribute(String name, String value) {
        out.appendChar(' ');
        out.appendText(name);
        out.appendText("=\"");
        out.appendText(escape(value == null ? "" : value, true));
        out.appendChar('"');
    }

    /** prefix:localName="value", or localName alone when prefix is null or empty. */
    public void writeAttribute(String prefix, String localName, String value) {
        writeAttribute(prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName, value);
    }

    public void attribute(String name, String value) {
        writeAttribute(name, value);
    }

    public void attribute(String prefix, String localName, String value) {
        writeAttribute(prefix, localName, value);
    }

    public void attributeValue(String name, String value) {
        writeAttribute(name, value);
    }

    public void writeAttributeValue(String name, String value) {
        writeAttribute(name, value);
    }

    public void addAttribute(String name, String value) {
        writeAttribute(name, value);
    }

    public void prefixedAttribute(String name, String value) {
        writeAttribute(name, value);
    }

    public void attributeNs(String name, String value) {
        writeAttribute(name, value);
    }

    public void attributeNs(String prefix, String localName, String value) {
        writeAttribute(prefix, localName, value);
    }

    public void writeNsAttribute(String prefix, String localName, String value) {
        writeAttribute(prefix, localName, value);
    }

    public void writeNamespace(String prefix, String localName, String value) {
        writeAttribute(prefix, localName, value);
    }

    public void setNamespace(String prefix, String localName, String value) {
        writeAttribute(prefix, localName, value);
    }

    // ---- content

    /** Escaped character data inside the current element. */
    public void text(String text) {
        closeStartTag();
        out.appendText(escape(text, false));
    }

    public void writeText(String text) {
        text(text);
    }

    /** Text written as it is, after closing an open start tag. */
    public void writeRaw(String text) {
        closeStartTag();
        out.appendText(text);
    }

    private void closeStartTag() {
        if (startTagOpen) {
            out.appendChar('>');
            startTagOpen = false;
        }
    }

    /** The text with &amp;, &lt; and &gt; escaped, and in attributes also the double quote. */
    public static String escape(String text, boolean attribute) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    result.append("&amp;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '"':
                    result.append(attribute ? "&quot;" : "\"");
                    break;
                default:
                    result.append(c);
            }
        }
        return result.toString();
    }
}
