package f.g.a.mc.draw;

import app.chart.TextCodec;
import app.chart.XmlWriter;
import app.codec2.ByteStream2;

/**
 * UTF-8 XML writer over the content of one XPS package part. Attribute values go through escape
 * before the writer's own markup escaping.
 */
public class ExtensionList2 {
    public XmlWriter writer;

    public ExtensionList2(ByteStream2 content, boolean indent) {
        this.writer = new XmlWriter(content, TextCodec.UTF8);
        this.writer.setIndent(indent);
    }

    /** A value starting with '{' would read as a markup extension, so it gets the literal prefix "{}". */
    public String escape(String value) {
        if (value != null && value.startsWith("{")) {
            return "{}" + value;
        }
        return value;
    }

    /** The element with its text; an empty element when the text is null. */
    public void writeElement(String name, String text) {
        this.writer.writeElement(null, name, text);
    }

    /** The element only when there is text for it. */
    public void writeOptional(String name, String text) {
        if (text != null && text.length() > 0) {
            writeElement(name, text);
        }
    }

    /** Closes the open elements and flushes into the part. */
    public void close() {
        this.writer.endDocument();
    }
}
