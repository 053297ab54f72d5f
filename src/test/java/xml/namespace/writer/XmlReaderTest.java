package xml.namespace.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XmlReaderTest {

    private static final String DOCUMENT =
            "<p:sld xmlns:p=\"urn:p\" name=\"one\"><p:cSld/><p:txt lang=\"en\">Hi<b>bold</b></p:txt><p:end/></p:sld>";

    @Test
    public void walksElementsAttributesTextAndEndElements() {
        XmlReader reader = new XmlReader(DOCUMENT);

        assertTrue(reader.read());
        assertEquals(1, reader.getNodeType());
        assertEquals("sld", reader.getLocalName());
        assertEquals("p", reader.getPrefix());
        assertEquals("urn:p", reader.getNamespaceURI());
        assertFalse(reader.isEmptyElement());

        // The namespace declaration counts as an attribute, as name does.
        assertTrue(reader.moveToNextAttribute());
        assertEquals(2, reader.getNodeType());
        assertEquals("xmlns:p", reader.getName());
        assertTrue(reader.moveToNextAttribute());
        assertEquals("name", reader.getLocalName());
        assertEquals("one", reader.getValue());
        assertFalse(reader.moveToNextAttribute());
        assertTrue(reader.moveToElement());
        assertEquals("sld", reader.getLocalName());

        assertTrue(reader.read());
        assertEquals("cSld", reader.getLocalName());
        assertTrue(reader.isEmptyElement());

        assertTrue(reader.read());
        assertEquals("txt", reader.getLocalName());
        assertEquals("en", reader.getAttribute("lang"));
        assertTrue(reader.read());
        assertEquals(3, reader.getNodeType());
        assertEquals("Hi", reader.getValue());
        assertEquals(2, reader.getDepth());
    }

    @Test
    public void skipLeavesAnElementWithItsContent() {
        XmlReader reader = new XmlReader(DOCUMENT);
        reader.read();
        reader.read();
        reader.skip();                       // the empty cSld
        assertEquals("txt", reader.getLocalName());
        reader.skip();                       // txt with its text and child
        assertEquals(1, reader.getNodeType());
        assertEquals("end", reader.getLocalName());

        assertTrue(reader.read());
        assertEquals(15, reader.getNodeType());
        assertEquals("sld", reader.getLocalName());
        assertFalse(reader.read());
        assertTrue(reader.isEof());
        assertEquals(0, reader.getNodeType());
    }
}
