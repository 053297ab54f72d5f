package app.layout;

import static org.junit.Assert.assertEquals;

import app.codec2.ByteBuffer2;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class FieldParserTest {
    /** A group brace ends the text run and is put back, so the next read starts at the brace. */
    @Test
    public void textStopsAtBraceAndPutsItBack() throws Exception {
        byte[] data = "ab}cd".getBytes(StandardCharsets.US_ASCII);
        FieldParser parser = new FieldParser(new ByteBuffer2(data, false));
        parser.parseText();
        assertEquals(2L, parser.input.getPosition());
        assertEquals('}', parser.input.readByte());
    }
}
