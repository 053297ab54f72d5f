package odf.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import xml.namespace.writer.XmlReader;

public class PathListTest {

    @Test
    public void readsEveryPathOfTheList() {
        XmlReader reader = new XmlReader("<pathLst><path w=\"100\" h=\"50\"><moveTo><pt x=\"0\" y=\"0\"/></moveTo>"
                + "<lnTo><pt x=\"100\" y=\"50\"/></lnTo></path><other/><path w=\"10\" h=\"20\"><close/></path></pathLst>");
        assertTrue(reader.read());

        PathList list = new PathList(reader);

        assertEquals(2, list.paths.size());
        // w and h are EMUs, kept in points.
        assertEquals(100 / 12700.0, list.paths.get(0).width, 1e-12);
        assertEquals(2, list.paths.get(0).commands.size());
        assertEquals(20 / 12700.0, list.paths.get(1).height, 1e-12);
    }
}
