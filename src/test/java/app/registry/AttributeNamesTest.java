package app.registry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AttributeNamesTest {

    @Test
    public void mapsKnownNamesToTheirIndexAndUnknownOnesToMinusOne() {
        AttributeNames names = new AttributeNames("chr", "ctrlPr", "val");

        assertEquals(0, names.indexOf("chr"));
        assertEquals(2, names.indexOf("val"));
        assertEquals("ctrlPr", names.nameAt(1));
        // A name outside the table drives the switch to its default branch.
        assertEquals(-1, names.indexOf("unknown"));
        assertEquals(-1, names.indexOf("CHR"));
    }
}
