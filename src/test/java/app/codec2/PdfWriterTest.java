package app.codec2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PdfWriterTest {

    /** Writes one page with text, a title outside Latin-1 and a cross-reference table. */
    private static byte[] writeOnePagePdf(String text, String title) throws Exception {
        ByteBuffer2 out = new ByteBuffer2(0);
        PdfWriter writer = new PdfWriter(out);
        List<Long> offsets = new ArrayList<>();
        writer.writeLine("%PDF-1.4");
        writer.writeLine("\r\n");

        offsets.add(out.getPosition());
        writer.write("1 0 obj<<");
        writer.writeEntry("/Type", "/Catalog");
        writer.writeEntry("/Pages", "2 0 R");
        writer.write(">>endobj\r\n");

        offsets.add(out.getPosition());
        writer.write("2 0 obj<<");
        writer.writeNameEntry("/Type", "/Pages");
        writer.writeEntry("/Kids", "[3 0 R]");
        writer.writeIntEntry("/Count", 1);
        writer.write(">>endobj\r\n");

        offsets.add(out.getPosition());
        writer.write("3 0 obj<<");
        writer.writeNameEntry("/Type", "/Page");
        writer.writeEntry("/Parent", "2 0 R");
        writer.writeRect("/MediaBox", new FloatRect(0f, 0f, 612f, 792f));
        writer.writeEntry("/Resources", "<</Font<</F1 6 0 R>>>>");
        writer.writeEntry("/Contents", "4 0 R");
        writer.write(">>endobj\r\n");

        String content = "BT /F1 " + PdfWriter.formatNumber(24f) + " Tf " + PdfWriter.formatNumber(72f) + " "
            + PdfWriter.formatNumber(700.5f) + " Td " + PdfWriter.toStringToken(text) + " Tj ET";
        offsets.add(out.getPosition());
        writer.write("4 0 obj<<");
        writer.writeIntEntry("/Length", content.length());
        writer.write(">>stream\r\n");
        writer.write(content);
        writer.write("\r\nendstream endobj\r\n");

        offsets.add(out.getPosition());
        writer.write("5 0 obj<<");
        writer.writeTextEntry("/Title", title);
        writer.writeTextEntry("/Subject", null);
        writer.write(">>endobj\r\n");

        offsets.add(out.getPosition());
        writer.write("6 0 obj<<");
        writer.writeNameEntry("/Type", "/Font");
        writer.writeNameEntry("/Subtype", "/Type1");
        writer.writeNameValue("/BaseFont", "Helvetica");
        writer.write(">>endobj\r\n");

        long xref = out.getPosition();
        writer.write("xref\r\n0 7\r\n0000000000 65535 f\r\n");
        for (long offset : offsets) {
            writer.write(String.format("%010d 00000 n\r\n", offset));
        }
        writer.write("trailer<<");
        writer.writeIntEntry("/Size", 7);
        writer.writeEntry("/Root", "1 0 R");
        writer.writeEntry("/Info", "5 0 R");
        writer.write(">>\r\nstartxref\r\n" + xref + "\r\n%%EOF");
        return out.toByteArray();
    }

    @Test
    public void pdfLibraryReadsThePageTextAndTitle() throws Exception {
        byte[] pdf = writeOnePagePdf("Hello (W1) \\ world", "\u0417\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a \u6a19\u984c");

        PdfReader reader = new PdfReader(pdf);
        try {
            assertEquals(1, reader.getNumberOfPages());
            String pageText = new PdfTextExtractor(reader).getTextFromPage(1);
            assertTrue(pageText, pageText.contains("Hello (W1) \\ world"));
            assertEquals("\u0417\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a \u6a19\u984c", reader.getInfo().get("Title"));
            assertTrue(!reader.getInfo().containsKey("Subject"));
        } finally {
            reader.close();
        }
    }

    @Test
    public void numbersHaveNoExponentAndNamesEscapeDelimiters() {
        assertEquals("0.00001", PdfWriter.formatNumber(0.00001f));
        assertEquals("-3", PdfWriter.formatNumber(-3f));
        assertEquals("0", PdfWriter.formatNumber(-0f));
        assertEquals("/A#20B#28c#29", PdfWriter.toName("A B(c)"));
    }

    @Test
    public void relativeUriClimbsOutOfAFolderThatSharesOnlyAPrefix() {
        assertEquals("../words/a.png", OpcPackageRelationships.makeRelativeUri("/word/document.xml", "/words/a.png"));
        assertEquals("media/a.png", OpcPackageRelationships.makeRelativeUri("/word/document.xml", "/word/media/a.png"));
    }

    @Test
    public void shadowOfAScaledGroupPlacesEachShapeAlike() throws Exception {
        // a group scaled twice holding two equal filled squares; its shadow has no offset and no skew
        Brush group = new Brush();
        group.transform = new Matrix2(2, 0, 0, 2, 0, 0);
        for (int i = 0; i < 2; i++) {
            Bitmap2 square = new Bitmap2();
            square.fill = new ValueExpression(Color2.Red);
            square.add(PathBuilder.fromRect(new FloatRect(0f, 0f, 10f, 10f)));
            group.add(square);
        }
        ShapeTransformBase shadow = new ShapeTransformBase();
        shadow.matrixA = 1;
        shadow.matrixD = 1;
        shadow.colors.add(Color2.Black);
        shadow.xOffsets.add(0);
        shadow.yOffsets.add(0);
        List<Bitmap2> shapes = new ArrayList<>(new PathTransformer2(shadow).collect(group, false));
        assertEquals(2, shapes.size());
        FloatRect first = new BoundsCalculator().measure(shapes.get(0)), second = new BoundsCalculator().measure(shapes.get(1));
        assertEquals(first.width, second.width, 0.001f);
        assertEquals(first.x, second.x, 0.001f);
    }
}
