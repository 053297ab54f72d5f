package app.codec2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

public class XmlWriterTest {
    private static String write(boolean indent) throws Exception {
        ByteBuffer2 stream = new ByteBuffer2(256);
        XmlWriter xml = new XmlWriter(stream, indent);
        xml.startElement("w:p");
        xml.writeAttributeValue("w:val", "a<b\"c");
        xml.writeElement("w:t", "x&y");
        xml.close();
        return new String(Arrays.copyOf(stream.buffer, stream.length), StandardCharsets.UTF_8);
    }

    @Test
    public void escapesAttributesAndTextAndKeepsAttributesInTheStartTagWhenIndenting() throws Exception {
        String plain = "\uFEFF<w:p w:val=\"a&lt;b&quot;c\"><w:t>x&amp;y</w:t></w:p>";
        assertEquals(plain, write(false));
        String indented = write(true);
        assertEquals(plain, indented.replaceAll(">\\s+<", "><"));
        assertTrue(indented.contains("\t<w:t>"));
    }
}
