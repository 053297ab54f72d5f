package app.codec2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;

public class TrueTypeSubsetTest {
    @Test
    public void subsetKeepsTheAskedGlyphs() throws Exception {
        byte[] data = Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        FontFace face = new TrueTypeFont().loadFontFile(new ByteArrayStream(data), "DejaVu Sans");
        TrueTypeSubset subset = new TrueTypeSubset(face, false);
        subset.resolveTokens("Hi\u00e9");
        ByteBuffer2 out = new ByteBuffer2(0);
        subset.dump(out);
        byte[] result = out.toByteArray();

        assertTrue(result.length < data.length / 10);
        FontFace read = new TrueTypeFont().loadFontFile(new ByteArrayStream(result), "DejaVu Sans");
        assertNotNull(read.glyphMap.lookup('H'));
        assertNotNull(read.glyphMap.lookup('\u00e9'));
        assertNull(read.glyphMap.lookup('Z'));
        Font font = Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(result));
        assertTrue(font.canDisplay('i'));
        assertFalse(font.canDisplay('Q'));
    }
}
