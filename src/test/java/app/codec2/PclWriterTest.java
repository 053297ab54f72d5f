package app.codec2;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class PclWriterTest {

    private static int indexOf(byte[] data, int from, int... pattern) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if ((data[i + j] & 0xFF) != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    @Test
    public void pageWithARedRectangleBecomesAPclXlStream() throws Exception {
        ByteBuffer2 out = new ByteBuffer2(0);
        PclWriter writer = new PclWriter(out, new PclPageSetting(null));
        FloatPoint page = new FloatPoint(595.28f, 841.89f);
        Bitmap2 shape = Bitmap2.fromRect(new FloatRect(10, 10, 100, 50));
        shape.fill = new ValueExpression(Color2.Red);
        page.addChild(shape);
        page.accept(writer);
        byte[] data = out.toByteArray();

        String text = new String(data, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("\u001B%-12345X@PJL ENTER LANGUAGE = PCLXL"));
        assertTrue(text.contains(") HP-PCL XL;"));
        int body = text.indexOf('\n', text.indexOf(") HP-PCL XL;")) + 1;
        int beginSession = indexOf(data, body, 0x41);
        int beginPage = indexOf(data, beginSession, 0x43);
        int brush = indexOf(data, beginPage, 0xFF, 0x00, 0x00, 0xF8, 0x0B, 0x63);
        int newPath = indexOf(data, brush, 0x85);
        int endPage = indexOf(data, newPath, 0x44);
        assertTrue(body > 0 && beginSession >= body && beginPage > beginSession && brush > beginPage && newPath > brush && endPage > newPath);
    }

    @Test
    public void syntheticItalicTextIsSkewedAndSyntheticBoldTextIsNot() {
        Matrix2 italic = TextStateWriter.createTransform(new TextMeasurer(12, 2, new FontFace()), 0L);
        Matrix2 bold = TextStateWriter.createTransform(new TextMeasurer(12, 1, new FontFace()), 0L);
        assertTrue(italic.c > 0.3f && bold.c == 0f);
    }

    @Test
    public void tempStreamsAreFilesInTheGivenFolder() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("temp-set").toFile();
        TempFileSet set = new TempFileSet(dir.getPath());
        set.openTempStream().write(new byte[] {1, 2, 3}, 0, 3);
        int created = dir.list().length;
        set.deleteFiles();
        assertTrue(created == 1 && dir.list().length == 0 && dir.delete());
    }

    @Test
    public void syntheticBoldTextIsOutlinedInPdf() throws Exception {
        byte[] data = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        FontFace face = new TrueTypeFont().loadFontFile(new ByteArrayStream(data), "DejaVu Sans");
        ByteBuffer2 out = new ByteBuffer2(0);
        ReaderOptions options = new ReaderOptions(null);
        options.minSize = 0;
        FloatPoint page = new FloatPoint(595.28f, 841.89f);
        page.addChild(new TextRun2(new TextMeasurer(12, 1, face), Color2.Black, Color2.Transparent, 0L, "Bold", 0f));
        page.accept(new PageRenderer(out, options));
        String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        assertTrue(text, text.contains(" 2 Tr "));
    }
}
