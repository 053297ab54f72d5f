package app.encoding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IsciiCodePageTest {

    private static String decode(int codePage, int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) data[i] = (byte) bytes[i];
        return CodePageEncoding.getByCodePage(codePage).getString(data);
    }

    @Test
    public void bengaliCodePageDecodesIntoTheBengaliBlock() {
        // KA, A, then the virama: the same ISCII bytes as Devanagari, one block further on
        assertEquals("\u0995\u0985\u09CD", decode(57003, 0xB3, 0xA4, 0xE8));
        assertEquals("ab", decode(57003, 'a', 'b'));
    }

    @Test
    public void atrSwitchesTheScriptForTheRestOfTheInput() {
        assertEquals("\u0995\u0915\u0916", decode(57003, 0xB3, 0xEF, 0x42, 0xB3, 0xB4));
    }

    @Test
    public void decodeBytesCountsTheCharsWrittenNotTheBytesRead() {
        // two GBK chars of two bytes each, written from index 1
        byte[] bytes = {(byte) 0xD6, (byte) 0xD0, (byte) 0xCE, (byte) 0xC4};
        char[] chars = new char[3];
        assertEquals(2, CodePageEncoding.getByCodePage(936).decodeBytes(bytes, 0, 4, chars, 1));
        assertEquals("\u4E2D\u6587", new String(chars, 1, 2));
    }
}
