package app.codec2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class XmlTextReaderTest {

    private static final String DOCUMENT = "<?xml version=\"1.0\"?>"
            + "<w:doc xmlns:w=\"urn:w\" w:id=\"7\"><w:p>Hi &amp; bye</w:p><w:br/></w:doc>";

    /** Walks elements, attributes, namespace declarations, text, an empty element and the end. */
    @Test
    public void walksSmallDocument() {
        XmlTextReader reader = new XmlTextReader(DOCUMENT, null, false);

        assertTrue(reader.advance());
        assertEquals(1, reader.getEventType());
        assertEquals("doc", reader.getLocalName());
        assertEquals("w", reader.getPrefix());
        assertEquals("urn:w", reader.getNamespaceURI());
        assertEquals(1, reader.getDepth());
        assertFalse(reader.isEmptyElement());

        assertTrue(reader.moveToNextAttribute());
        assertEquals(10, reader.getEventType());
        assertEquals("xmlns:w", reader.getQualifiedName());
        assertEquals("urn:w", reader.getValue());
        assertTrue(reader.moveToNextAttribute());
        assertEquals("w:id", reader.getQualifiedName());
        assertEquals("id", reader.getLocalName());
        assertEquals("urn:w", reader.getNamespaceURI());
        assertEquals("7", reader.getValue());
        assertFalse(reader.moveToNextAttribute());
        assertTrue(reader.moveToFirstAttribute());
        assertEquals(1, reader.getEventType());

        assertTrue(reader.advance());
        assertEquals("p", reader.getLocalName());
        assertEquals(2, reader.getDepth());
        assertTrue(reader.advance());
        assertEquals(4, reader.getEventType());
        assertEquals("Hi & bye", reader.getValue());
        assertTrue(reader.advance());
        assertEquals(2, reader.getEventType());
        assertEquals("p", reader.getLocalName());

        assertTrue(reader.advance());
        assertEquals("br", reader.getLocalName());
        assertTrue(reader.isEmptyElement());
        assertTrue(reader.advance());
        assertEquals(2, reader.getEventType());
        assertEquals("br", reader.getLocalName());
        assertFalse(reader.isEmptyElement());

        assertTrue(reader.advance());
        assertEquals(2, reader.getEventType());
        assertEquals("doc", reader.getLocalName());
        assertEquals(1, reader.getDepth());
        assertTrue(reader.advance());
        assertEquals(8, reader.getEventType());
        assertFalse(reader.advance());
    }

    /** Namespace-aware readers keep whole names and take the prefix from them. */
    @Test
    public void namespaceAwareReaderSplitsWholeNames() {
        XmlTextReader reader = new XmlTextReader(DOCUMENT, null, true);
        assertTrue(reader.advance());
        assertEquals("w:doc", reader.getQualifiedName());
        assertEquals("doc", reader.getLocalName());
        assertEquals("w", reader.getPrefix());
        assertTrue(reader.moveToNextAttribute());
        assertEquals("xmlns:w", reader.getQualifiedName());
        assertTrue(reader.moveToNextAttribute());
        assertEquals("id", reader.getLocalName());
        assertFalse(reader.moveToNextAttribute());
    }

    /** A UTF-16 stream with a byte order mark; text of white space only is reported as 24. */
    @Test
    public void readsUtf16StreamAndMarksWhitespaceText() {
        byte[] body = "<n>\u00e9<v>\r\n </v></n>".getBytes(StandardCharsets.UTF_16LE);
        byte[] data = new byte[body.length + 2];
        data[0] = (byte) 0xFF;
        data[1] = (byte) 0xFE;
        System.arraycopy(body, 0, data, 2, body.length);
        XmlTextReader reader = new XmlTextReader(new ByteBuffer2(data, false), null, false);
        assertTrue(reader.advance());
        assertEquals("n", reader.getLocalName());
        assertTrue(reader.advance());
        assertEquals("\u00e9", reader.getValue());
        assertTrue(reader.advance());
        assertTrue(reader.advance());
        assertEquals(24, reader.getEventType());
        assertEquals("\n ", reader.getValue());
    }

    @Test
    public void mismatchedEndTagFails() {
        XmlTextReader reader = new XmlTextReader("<a><b></a>", null, false);
        assertTrue(reader.advance());
        assertTrue(reader.advance());
        try {
            reader.advance();
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("XMLStreamException: Unexpected close tag </a>"));
        }
    }

    @Test
    public void pieReachesTheCentreOfItsEllipse() throws Exception {
        PathNode pie = new RecordConverter(null).createPie(new FloatRect(0, 0, 100, 100), 0, 45, Integer.MAX_VALUE, null);
        FloatRect bounds = new BoundsCalculator().calculate(pie);
        assertEquals(50f, bounds.x, 0.01f);
        assertEquals(50f, bounds.y, 0.01f);
    }
}
