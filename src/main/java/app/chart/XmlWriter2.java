package app.chart;

import app.io2.ByteStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects the text of an in-memory XML tree (see XmlNode) and writes it to a stream as UTF-8,
 * the declaration first.
 */
public class XmlWriter2 {
    public ByteStream output;
    /** The XML declaration, written before the first text. */
    public String header;
    /** Text written by the nodes and not yet flushed. */
    public String buffer = "";

    public XmlWriter2(ByteStream output) {
        this.output = output;
    }

    public void flush(String text) throws Exception {
        if (header != null) {
            byte[] declaration = header.getBytes(StandardCharsets.UTF_8);
            output.write(declaration, 0, declaration.length);
            header = null;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        output.write(bytes, 0, bytes.length);
    }
}
