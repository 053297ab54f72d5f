package app.layout;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Spinner;

import com.telnevan.formatsfactory.R;

import newcom.aiyinyue.format.files.filelist.FileListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.FinalText;
import com.lowagie.text.pdf.parser.ParsedText;
import com.lowagie.text.pdf.parser.ParsedTextImpl;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.lowagie.text.pdf.parser.TextAssembler;
import com.lowagie.text.pdf.parser.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Word documents converted from the document dialog of the file list: a docx built here (two paragraphs, the first
 * centred, a bold run, a table of two rows) goes through the Word engine to html and to pdf (read back with
 * OpenPDF), and a file that is no docx reports failure.
 */
@RunWith(RobolectricTestRunner.class)
public class WordConversionTest {
    private static final String W = "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileListActivity activity;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageDirectory(folder.getRoot().toPath());
        activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        // the privacy dialog of the first start: Enter builds the file list
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longParagraphWrapsInsideTheMarginsOntoASecondPage() throws Exception {
        File docx = new File(folder.getRoot(), "long.docx");
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            text.append(sentence(i)).append(' ');
        }
        writeBody(docx, "<w:p><w:r><w:t>Sales report</w:t></w:r></w:p><w:p><w:r><w:t>" + text.toString().trim() + "</w:t></w:r></w:p>" + A4);
        convert(docx, "pdf(" + activity.getString(R.string.title_WaterMark) + ")");
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/long.pdf").getPath());
        assertEquals(2, reader.getNumberOfPages());
        List<String> lines = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            for (String line : new PdfTextExtractor(reader).getTextFromPage(page).trim().split("\\s*\n\\s*")) {
                lines.add(line.trim());
            }
        }
        reader.close();
        // one sentence fits a line of the A4 page between its 1-inch margins: each stands on its own line, in order,
        // below the paragraph before; the lines past the first page's bottom margin go on on the second page
        assertEquals(lines.toString(), 61, lines.size());
        assertEquals("Sales report", lines.get(0));
        for (int i = 1; i <= 60; i++) {
            assertEquals(lines.toString(), sentence(i), lines.get(i));
        }
    }

    @Test
    public void pageBreakStartsANewPage() throws Exception {
        File docx = new File(folder.getRoot(), "break.docx");
        writeBody(docx, "<w:p><w:r><w:t>Before the break</w:t></w:r></w:p>"
                + "<w:p><w:r><w:br w:type=\"page\"/></w:r><w:r><w:t>After the break</w:t></w:r></w:p>" + A4);
        convert(docx, "pdf(" + activity.getString(R.string.title_WaterMark) + ")");
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/break.pdf").getPath());
        assertEquals(2, reader.getNumberOfPages());
        assertEquals("Before the break", new PdfTextExtractor(reader).getTextFromPage(1).trim());
        assertEquals("After the break", new PdfTextExtractor(reader).getTextFromPage(2).trim());
        reader.close();
    }

    @Test
    public void cellParagraphWrapsInsideItsColumn() throws Exception {
        File docx = new File(folder.getRoot(), "cell.docx");
        writeBody(docx, "<w:tbl><w:tr><w:tc><w:p><w:r><w:t>North</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>"
                + sentence(1) + " " + sentence(2) + "</w:t></w:r></w:p></w:tc></w:tr></w:tbl><w:p/>" + A4);
        convert(docx, "pdf(" + activity.getString(R.string.title_WaterMark) + ")");
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/cell.pdf").getPath());
        String text = new PdfTextExtractor(reader).getTextFromPage(1).trim();
        reader.close();
        // the table takes the page's width, and a sentence is wider than the second column: the cell's text goes on
        // over several lines, every letter drawn once and in order
        String[] lines = text.split("\\s*\n\\s*");
        assertTrue(text, lines.length > 2);
        assertEquals(("North" + sentence(1) + sentence(2)).replace(" ", ""), text.replaceAll("\\s", ""));
    }

    private static String sentence(int i) {
        return "Sentence " + i + " of the long paragraph tells how sales rose in the north this quarter.";
    }

    // A4 pages with 1-inch margins
    private static final String A4 = "<w:sectPr><w:pgSz w:w=\"11906\" w:h=\"16838\"/>"
            + "<w:pgMar w:top=\"1440\" w:right=\"1440\" w:bottom=\"1440\" w:left=\"1440\"/></w:sectPr>";

    @Test
    public void docxToHtmlHoldsParagraphsBoldRunAndCells() throws Exception {
        File docx = new File(folder.getRoot(), "report.docx");
        writeDocx(docx, true);
        convert(docx, "html");
        File html = new File(folder.getRoot(), "Converted/report/report.html");
        assertTrue(html.getPath(), html.exists());
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        for (String part : new String[] {"First paragraph", "Second paragraph with", "bold words", "Left cell", "Right cell"}) {
            assertTrue(part + " in " + text, text.contains(part));
        }
        assertTrue(text, text.contains("font-weight:bold"));
        // keywords unquoted, and the line height taken from the line spacing
        for (String css : new String[] {"text-align:center", "border-collapse:collapse", "vertical-align:top"}) {
            assertTrue(css + " in " + text, text.contains(css));
        }
        assertFalse(text, text.contains("line-height:0%"));
        // each paragraph its own p, the cells in a row, the empty paragraph a no-break space
        String tags = text.replaceAll(" style=\"[^\"]*\"", "");
        assertTrue(tags, tags.contains("<p><span>First paragraph</span></p><p><span>Second paragraph with </span>"));
        assertTrue(tags, tags.contains("<tr><td><p><span>Left cell</span></p></td><td><p><span>Right cell</span></p></td></tr>"));
        assertTrue(tags, tags.contains("<p><span>&#xa0;</span></p>"));
    }

    // Font F1 of page 1 is named by a PDF name, gives c a width and embeds a TrueType program that shows c
    private static boolean fontShows(PdfReader reader, char c) throws Exception {
        com.lowagie.text.pdf.PdfDictionary font = reader.getPageN(1).getAsDict(com.lowagie.text.pdf.PdfName.RESOURCES)
                .getAsDict(com.lowagie.text.pdf.PdfName.FONT).getAsDict(new com.lowagie.text.pdf.PdfName("F1"));
        com.lowagie.text.pdf.PdfArray widths = font.getAsArray(com.lowagie.text.pdf.PdfName.WIDTHS);
        int index = c - font.getAsNumber(com.lowagie.text.pdf.PdfName.FIRSTCHAR).intValue();
        byte[] program = PdfReader.getStreamBytes((com.lowagie.text.pdf.PRStream) PdfReader.getPdfObject(
                font.getAsDict(com.lowagie.text.pdf.PdfName.FONTDESCRIPTOR).get(com.lowagie.text.pdf.PdfName.FONTFILE2)));
        return font.get(com.lowagie.text.pdf.PdfName.BASEFONT).isName() && index < widths.size() && widths.getAsNumber(index).floatValue() > 0
                && java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, new java.io.ByteArrayInputStream(program)).canDisplay(c);
    }

    @Test
    public void docxToPdfHoldsParagraphsBoldRunAndCells() throws Exception {
        File docx = new File(folder.getRoot(), "report.docx");
        writeDocx(docx, true);
        convert(docx, "pdf(" + activity.getString(R.string.title_WaterMark) + ")");
        File pdf = new File(folder.getRoot(), "Converted/report.pdf");
        assertTrue(pdf.getPath(), pdf.exists());
        PdfReader reader = new PdfReader(pdf.getPath());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        for (String part : new String[] {"First paragraph", "Second paragraph with bold words", "Left cell", "Right cell", "Lower left"}) {
            assertTrue(part + " in " + text, text.contains(part));
        }
        // the cells of a row stand side by side, the first column as wide as its text ("Left cell", about 43 pt)
        float left = xOf(reader, "Left"), right = xOf(reader, "Ri");
        assertTrue("the text font can be drawn by a viewer", fontShows(reader, 'a'));
        reader.close();
        assertTrue(left + " < " + right, left + 40 < right);
    }

    // The x where the first text piece of page 1 that starts with the given text begins
    private static float xOf(PdfReader reader, String text) throws Exception {
        List<ParsedText> pieces = new ArrayList<>();
        new PdfTextExtractor(reader, new TextAssembler() {
            public void process(ParsedText piece, String context) { pieces.add(piece); }
            public void process(FinalText piece, String context) { }
            public void process(Word piece, String context) { }
            public void renderText(FinalText piece) { }
            public void renderText(ParsedTextImpl piece) { }
            public FinalText endParsingContext(String context) { return null; }
            public String getWordId() { return ""; }
            public void setPage(int page) { }
            public void reset() { }
        }).getTextFromPage(1);
        for (ParsedText piece : pieces) {
            if (piece.getText().startsWith(text)) return piece.getStartPoint().get(0);
        }
        return Float.NaN;
    }

    @Test
    public void textFileNamedDocxReportsFailure() throws Exception {
        File notDocx = new File(folder.getRoot(), "notes.docx");
        Files.write(notDocx.toPath(), "just some text\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(activity.getString(R.string.title_Convertfailed), convert(notDocx, "html"));
    }

    @Test
    public void tableWithHeadingRowConvertsToHtml() throws Exception {
        File docx = new File(folder.getRoot(), "heading.docx");
        writeBody(docx, "<w:tbl><w:tr><w:trPr><w:tblHeader/></w:trPr><w:tc><w:p><w:r><w:t>Heading cell</w:t></w:r></w:p></w:tc></w:tr>"
                + "<w:tr><w:tc><w:p><w:r><w:t>Body cell</w:t></w:r></w:p></w:tc></w:tr></w:tbl><w:p/><w:sectPr/>");
        convert(docx, "html");
        String text = new String(Files.readAllBytes(new File(folder.getRoot(), "Converted/heading/heading.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Heading cell") && text.contains("Body cell"));
    }

    @Test
    public void trackedSectionChangeKeepsTheCurrentPageSize() throws Exception {
        File docx = new File(folder.getRoot(), "landscape.docx");
        writeBody(docx, "<w:p><w:r><w:t>Wide page</w:t></w:r></w:p><w:sectPr><w:pgSz w:w=\"16838\" w:h=\"11906\" w:orient=\"landscape\"/>"
                + "<w:sectPrChange w:id=\"1\" w:author=\"A\"><w:sectPr><w:pgSz w:w=\"11906\" w:h=\"16838\"/></w:sectPr></w:sectPrChange></w:sectPr>");
        pdfText(docx);
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/landscape.pdf").getPath());
        assertEquals(841.9, reader.getPageSize(1).getWidth(), 0.5);
        reader.close();
    }

    @Test
    public void docxEndingInTableConverts() throws Exception {
        File docx = new File(folder.getRoot(), "last.docx");
        writeBody(docx, "<w:p><w:r><w:t>Quarterly report</w:t></w:r></w:p><w:tbl><w:tr><w:tc><w:p><w:r><w:t>Cell A</w:t></w:r></w:p></w:tc>"
                + "<w:tc><w:p><w:r><w:t>Cell B</w:t></w:r></w:p></w:tc></w:tr></w:tbl><w:sectPr/>");
        assertTrue(pdfText(docx).replace(" ", "").contains("QuarterlyreportCellACellB"));
    }

    @Test
    public void numberedListConvertsWithItsNumbers() throws Exception {
        File docx = new File(folder.getRoot(), "list.docx");
        String item = "<w:p><w:pPr><w:numPr><w:ilvl w:val=\"0\"/><w:numId w:val=\"1\"/></w:numPr></w:pPr><w:r><w:t>%s</w:t></w:r></w:p>";
        writeBody(docx, "<w:p><w:r><w:t>Shopping</w:t></w:r></w:p>" + String.format(item, "First item") + String.format(item, "Second item")
                + "<w:p><w:r><w:t>After the list</w:t></w:r></w:p><w:sectPr/>", new Object[] {"numbering.xml", "numbering",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml", "<w:numbering " + W + "><w:abstractNum w:abstractNumId=\"0\">"
                + "<w:lvl w:ilvl=\"0\"><w:start w:val=\"1\"/><w:numFmt w:val=\"decimal\"/><w:lvlText w:val=\"%1.\"/></w:lvl></w:abstractNum>"
                + "<w:num w:numId=\"1\"><w:abstractNumId w:val=\"0\"/></w:num></w:numbering>"});
        String text = pdfText(docx).replace(" ", "");
        assertTrue(text, text.contains("Shopping1.Firstitem2.SeconditemAfterthelist"));
        // each item a line of its own
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/list.pdf").getPath());
        String lines = new PdfTextExtractor(reader).getTextFromPage(1).replace(" ", "");
        reader.close();
        assertTrue(lines, lines.contains("Shopping\n1.Firstitem\n2.Seconditem\nAfterthelist"));
        // the html numbers the items as an ordered list
        ShadowToast.reset();
        convert(docx, "html");
        String html = new String(Files.readAllBytes(new File(folder.getRoot(), "Converted/list/list.html").toPath()), StandardCharsets.UTF_8);
        // an li keeps its list-item display, so its number is drawn
        assertFalse(html, html.matches("(?s).*<li style=\"[^\"]*display:.*"));
        String tags = html.replaceAll(" style=\"[^\"]*\"", "");
        assertTrue(tags, tags.contains("<p><span>Shopping</span></p><ol type=\"1\"><li><span>First item</span></li><li><span>Second item</span></li></ol>"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inlinePictureIsDrawnBetweenItsLines() throws Exception {
        File docx = new File(folder.getRoot(), "quad.docx");
        // a 40x40 picture in quadrants: red top left, green top right, blue bottom left, yellow bottom right
        int[] colours = {0xff0000, 0x00c800, 0x0000ff, 0xffdc00};
        java.awt.image.BufferedImage square = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 1600; i++) square.setRGB(i % 40, i / 40, colours[i % 40 / 20 + i / 800 * 2]);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(square, "png", png);
        writeBody(docx, "<w:p><w:r><w:t>Picture below</w:t></w:r></w:p><w:p><w:r><w:drawing><wp:inline xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\">"
                + "<wp:extent cx=\"952500\" cy=\"952500\"/><wp:docPr id=\"1\" name=\"Picture 1\"/><a:graphic xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">"
                + "<a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"><pic:pic xmlns:pic=\"http://schemas.openxmlformats.org/drawingml/2006/picture\">"
                + "<pic:nvPicPr><pic:cNvPr id=\"1\" name=\"square.png\"/><pic:cNvPicPr/></pic:nvPicPr><pic:blipFill><a:blip r:embed=\"image\" "
                + "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"/><a:stretch><a:fillRect/></a:stretch></pic:blipFill>"
                + "<pic:spPr><a:xfrm><a:off x=\"0\" y=\"0\"/><a:ext cx=\"952500\" cy=\"952500\"/></a:xfrm><a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></pic:spPr>"
                + "</pic:pic></a:graphicData></a:graphic></wp:inline></w:drawing></w:r></w:p><w:p><w:r><w:t>Picture above</w:t></w:r></w:p><w:sectPr/>",
                new Object[] {"media/square.png", "image", null, png.toByteArray()});
        String text = pdfText(docx).replace(" ", "");
        assertTrue(text, text.contains("PicturebelowPictureabove"));
        // the page's image is the whole picture (40 pixels wide), in RGB, each quadrant in its colour
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/quad.pdf").getPath());
        PdfDictionary images = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
        PRStream image = (PRStream) images.getAsStream(images.getKeys().iterator().next());
        byte[] pixels = PdfReader.getStreamBytes(image);
        // the picture's line is about as high as the picture (it was twice as high): the next line starts 75 to 100 pt lower
        java.util.regex.Matcher line = java.util.regex.Pattern.compile("q 1 0 0 1 0 ([0-9.]+) cm").matcher(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1));
        float top = line.find() ? Float.parseFloat(line.group(1)) : 0, next = line.find() ? Float.parseFloat(line.group(1)) : 0;
        reader.close();
        assertTrue(top + " to " + next, next - top >= 75 && next - top < 100);
        assertEquals(PdfName.DEVICERGB, image.getAsName(PdfName.COLORSPACE));
        assertEquals(40, image.getAsNumber(PdfName.WIDTH).intValue());
        // the html holds both lines and an img of the picture, 75 pt (100 px), whose PNG the picture fills
        ShadowToast.reset();
        convert(docx, "html");
        String html = new String(Files.readAllBytes(new File(folder.getRoot(), "Converted/quad/quad.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.matches("(?s).*Picture below.*<img src=\"quad\\.1\\.png\" width=\"100\" height=\"100\".*Picture above.*"));
        java.awt.image.BufferedImage written = javax.imageio.ImageIO.read(new File(folder.getRoot(), "Converted/quad/quad.1.png"));
        for (int q = 0; q < 4; q++) {
            int x = 10 + q % 2 * 20, y = 10 + q / 2 * 20, offset = (y * 40 + x) * 3;
            assertEquals("pdf quadrant " + q, String.format("%06x", colours[q]), String.format("%02x%02x%02x", pixels[offset], pixels[offset + 1], pixels[offset + 2]));
            assertEquals("png quadrant " + q, colours[q], written.getRGB(x * written.getWidth() / 40, y * written.getHeight() / 40) & 0xffffff);
        }
    }

    // The text of the pdf(WaterMark) that the dialog makes of the docx, all pages
    private String pdfText(File docx) throws Exception {
        convert(docx, "pdf(" + activity.getString(R.string.title_WaterMark) + ")");
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/" + docx.getName().replace(".docx", ".pdf")).getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) text.append(new PdfTextExtractor(reader).getTextFromPage(page));
        reader.close();
        return text.toString().replace("\n", "");
    }

    // A docx of this body, and of these parts ({path under word/, relationship type, content type or null, text or
    // bytes}) that the document names by their relationship type
    private static void writeBody(File file, String body, Object[]... parts) throws Exception {
        String overrides = "", rels = "";
        for (Object[] part : parts) {
            overrides += part[2] == null ? "" : "<Override PartName=\"/word/" + part[0] + "\" ContentType=\"" + part[2] + "\"/>";
            rels += "<Relationship Id=\"" + part[1] + "\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/"
                    + part[1] + "\" Target=\"" + part[0] + "\"/>";
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Default Extension=\"png\" ContentType=\"image/png\"/>"
                    + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/>"
                    + overrides + "</Types>");
            put(zip, "_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/>"
                    + "</Relationships>");
            put(zip, "word/_rels/document.xml.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">" + rels + "</Relationships>");
            put(zip, "word/document.xml", "<w:document " + W + "><w:body>" + body + "</w:body></w:document>");
            for (Object[] part : parts) {
                zip.putNextEntry(new ZipEntry("word/" + part[0]));
                zip.write(part[3] instanceof String ? ((String) part[3]).getBytes(StandardCharsets.UTF_8) : (byte[]) part[3]);
                zip.closeEntry();
            }
        }
    }

    // Opens the file's dialog, picks the target, presses OK and returns the toast
    private String convert(File file, String target) throws Exception {
        activity.fileListFragment.onFileClicked(file);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner spinner = dialog.findViewById(R.id.spFormat);
        int position = -1;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (target.equals(spinner.getAdapter().getItem(i))) position = i;
        }
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        dialog.findViewById(R.id.btnOk).performClick();
        long end = System.currentTimeMillis() + 120000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static void writeDocx(File file, boolean withTable) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                    + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/>"
                    + "</Types>");
            put(zip, "_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/>"
                    + "</Relationships>");
            put(zip, "word/document.xml", "<w:document " + W + "><w:body>"
                    + "<w:p><w:pPr><w:jc w:val=\"center\"/></w:pPr><w:r><w:t>First paragraph</w:t></w:r></w:p>"
                    + "<w:p><w:r><w:t xml:space=\"preserve\">Second paragraph with </w:t></w:r><w:r><w:rPr><w:b/></w:rPr><w:t>bold words</w:t></w:r></w:p>"
                    + (withTable ? "<w:tbl><w:tr><w:tc><w:p><w:r><w:t>Left cell</w:t></w:r></w:p></w:tc>"
                    + "<w:tc><w:p><w:r><w:t>Right cell</w:t></w:r></w:p></w:tc></w:tr>"
                    + "<w:tr><w:tc><w:p><w:r><w:t>Lower left</w:t></w:r></w:p></w:tc></w:tr></w:tbl>" : "")
                    + "<w:p/><w:sectPr/></w:body></w:document>");
        }
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(xml.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    @Test
    public void tableBordersAreDrawnOnEveryCellSide() throws Exception {
        File docx = new File(folder.getRoot(), "bordered.docx");
        writeBody(docx, borderedTable("", borders("000000")));
        assertGridDrawn(docx, "border-width:0.5pt; border-color:#000000;");
        // the table's left line stands at the page margin, the first cell's text the cell's left margin (108 twips) right of it
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/bordered.pdf").getPath());
        assertEquals(72 + 5.4f, xOf(reader, "No"), 0.01f);
        reader.close();
    }

    @Test
    public void tableStyleBordersAreDrawnBesideAFontTable() throws Exception {
        // as a word processor writes them: a font table with a toggle element without its val, a table taking its
        // borders (in the automatic colour, drawn black) from its table style
        File docx = new File(folder.getRoot(), "styled.docx");
        writeBody(docx, borderedTable("<w:tblStyle w:val=\"TableGrid\"/>", ""), new Object[] {"styles.xml", "styles",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml", "<w:styles " + W + "><w:style w:type=\"table\" "
                + "w:styleId=\"TableGrid\"><w:name w:val=\"Table Grid\"/><w:tblPr>" + borders("auto") + "</w:tblPr></w:style></w:styles>"},
                new Object[] {"fontTable.xml", "fontTable", "application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml",
                "<w:fonts " + W + "><w:font w:name=\"Symbol\"><w:charset w:val=\"02\"/><w:notTrueType/></w:font></w:fonts>"});
        assertGridDrawn(docx, "border-width:0.5pt; vertical-align");
    }

    // A table's borders: six single lines in this colour
    private static String borders(String colour) {
        String sides = "<w:tblBorders>";
        for (String side : new String[] {"top", "left", "bottom", "right", "insideH", "insideV"}) {
            sides += "<w:" + side + " w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"" + colour + "\"/>";
        }
        return sides + "</w:tblBorders>";
    }

    // A 450 pt table of two rows and three columns (75, 150 and 225 pt) of this style and borders, a paragraph below
    private static String borderedTable(String style, String borders) {
        String row = "";
        for (String[] texts : new String[][] {{"No", "Name", "Remark"}, {"1", "Ada", "First entry"}}) {
            row += "<w:tr>";
            for (int i = 0; i < 3; i++) {
                row += "<w:tc><w:tcPr><w:tcW w:w=\"" + 1500 * (i + 1) + "\" w:type=\"dxa\"/></w:tcPr><w:p><w:r><w:t>" + texts[i] + "</w:t></w:r></w:p></w:tc>";
            }
            row += "</w:tr>";
        }
        return "<w:tbl><w:tblPr>" + style + "<w:tblW w:w=\"9000\" w:type=\"dxa\"/>" + borders + "</w:tblPr><w:tblGrid><w:gridCol w:w=\"1500\"/>"
                + "<w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"4500\"/></w:tblGrid>" + row + "</w:tbl><w:p><w:r><w:t>Below the table</w:t></w:r></w:p>" + A4;
    }

    // The borderedTable docx converts both ways with its grid drawn: stroked in the pdf, on each cell's four sides in the html
    private void assertGridDrawn(File docx, String cellBorder) throws Exception {
        assertTrue(pdfText(docx).replace(" ", "").contains("NoNameRemark1AdaFirstentryBelowthetable"));
        // the grid is stroked in 0.5 pt black: four vertical lines at the edges and between the columns (75, 150 and 225 pt
        // apart), three horizontal ones across the table's 450 pt
        String name = docx.getName().replace(".docx", "");
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/" + name + ".pdf").getPath());
        java.util.regex.Matcher stroke = java.util.regex.Pattern.compile("0 0 0 RG 0\\.5 w ([-\\d.]+) ([-\\d.]+) m ([-\\d.]+) ([-\\d.]+) l S")
                .matcher(new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1));
        reader.close();
        java.util.TreeSet<Float> verticals = new java.util.TreeSet<>(), horizontals = new java.util.TreeSet<>();
        while (stroke.find()) {
            float x1 = Float.parseFloat(stroke.group(1)), y1 = Float.parseFloat(stroke.group(2)), x2 = Float.parseFloat(stroke.group(3));
            if (x1 == x2) verticals.add(x1);
            else if (x2 - x1 > 449) horizontals.add(y1);
        }
        assertEquals(verticals.toString(), 4, verticals.size());
        Float[] x = verticals.toArray(new Float[0]);
        assertEquals(verticals.toString(), "75.0 150.0 225.0", (x[1] - x[0]) + " " + (x[2] - x[1]) + " " + (x[3] - x[2]));
        assertEquals(horizontals.toString(), 3, horizontals.size());
        // the html gives each of the six cells its four sides, 0.5 pt solid
        ShadowToast.reset();
        convert(docx, "html");
        String html = new String(Files.readAllBytes(new File(folder.getRoot(), "Converted/" + name + "/" + name + ".html").toPath()), StandardCharsets.UTF_8);
        java.util.regex.Matcher cell = java.util.regex.Pattern.compile("<td style=\"([^\"]*)\"><p").matcher(html);
        int cells = 0;
        for (; cell.find(); cells++) {
            assertTrue(cell.group(1), cell.group(1).contains("border-style:solid; " + cellBorder));
        }
        assertEquals(6, cells);
    }

    @Test
    public void paragraphsKeepTheirAlignmentAndIndents() throws Exception {
        File docx = new File(folder.getRoot(), "align.docx");
        String item = "<w:p><w:pPr><w:numPr><w:ilvl w:val=\"0\"/><w:numId w:val=\"1\"/></w:numPr></w:pPr><w:r><w:t>First item</w:t></w:r></w:p>";
        writeBody(docx, "<w:p><w:pPr><w:jc w:val=\"center\"/></w:pPr><w:r><w:t>Centred title</w:t></w:r></w:p>"
                + "<w:p><w:pPr><w:jc w:val=\"right\"/></w:pPr><w:r><w:t>Right side</w:t></w:r></w:p>"
                + "<w:p><w:pPr><w:ind w:left=\"1440\"/></w:pPr><w:r><w:t>Indented one inch</w:t></w:r></w:p>" + item + A4,
                new Object[] {"numbering.xml", "numbering", "application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml",
                "<w:numbering " + W + "><w:abstractNum w:abstractNumId=\"0\"><w:lvl w:ilvl=\"0\"><w:start w:val=\"1\"/><w:numFmt w:val=\"decimal\"/>"
                + "<w:lvlText w:val=\"%1.\"/><w:pPr><w:ind w:left=\"720\" w:hanging=\"360\"/></w:pPr></w:lvl></w:abstractNum>"
                + "<w:num w:numId=\"1\"><w:abstractNumId w:val=\"0\"/></w:num></w:numbering>"});
        convert(docx, "pdf(" + activity.getString(R.string.title_WaterMark) + ")");
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/align.pdf").getPath());
        float centred = xOf(reader, "Cen"), right = xOf(reader, "Rig"), indented = xOf(reader, "Ind");
        float number = xOf(reader, "1."), text = xOf(reader, "First");
        reader.close();
        // A4 is 595.3 pt wide, its text 72 pt to 523.3 pt: the centred line starts half its width (about 70 pt)
        // left of the middle, the right-aligned one its width (about 55 pt) left of the right margin; one inch in is
        // 144 pt, and the list's text stands at its indent (720 twips), its number at the hanging indent left of it
        assertTrue(centred + " " + right, centred > 250 && centred < 275 && right > 455 && right < 480);
        assertEquals(144, indented, 0.5);
        assertEquals(108, text, 0.5);
        assertEquals(90, number, 0.5);
    }

    @Test
    public void sectionsStartPagesUnderTheirHeaderAndFooter() throws Exception {
        File docx = new File(folder.getRoot(), "sections.docx");
        String r = " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"/>", body = "";
        for (int i = 1; i <= 40; i++) {
            // line 20 ends the first section, which names the header and footer; the second keeps them
            String section = i != 20 ? "" : "<w:pPr>" + A4.replace("<w:sectPr>", "<w:sectPr><w:headerReference w:type=\"default\" r:id=\"header\""
                    + r + "<w:footerReference w:type=\"default\" r:id=\"footer\"" + r) + "</w:pPr>";
            body += "<w:p>" + section + "<w:r><w:t>Line " + i + "</w:t></w:r></w:p>";
        }
        writeBody(docx, body + A4, new Object[] {"header1.xml", "header", "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml",
                "<w:hdr " + W + "><w:p><w:r><w:t>Header line 55</w:t></w:r></w:p></w:hdr>"}, new Object[] {"footer1.xml", "footer",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml", "<w:ftr " + W + "><w:p><w:r><w:t>Footer text 77</w:t></w:r></w:p></w:ftr>"});
        pdfText(docx);
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/sections.pdf").getPath());
        // the section break starts the second page; each page draws the header, the footer and its section's lines
        assertEquals(2, reader.getNumberOfPages());
        for (int page = 1; page <= 2; page++) {
            String text = new PdfTextExtractor(reader).getTextFromPage(page).replaceAll("\\s+", " ");
            assertTrue(text, text.contains("Header line 55") && text.contains("Footer text 77")
                    && text.contains("Line " + (page * 20 - 19) + " ") && text.trim().endsWith("Line " + page * 20));
            // each area is a group placed from the page's top: the header's between the edge and the 72 pt margin, the body's
            // at the margin, the footer's below the body's bottom margin (769.9 pt on A4)
            java.util.regex.Matcher group = java.util.regex.Pattern.compile("1 0 0 1 72 ([\\d.]+) cm[^\\[]*\\[\\((\\w+)")
                    .matcher(new String(reader.getPageContent(page), StandardCharsets.ISO_8859_1));
            String tops = "";
            while (group.find()) tops += group.group(2) + (Float.parseFloat(group.group(1)) < 72 ? "<72 " : Float.parseFloat(group.group(1)) > 769.9 ? ">769.9 " : "=72 ");
            assertEquals("Header<72 Footer>769.9 Line=72 ", tops);
        }
        reader.close();
    }

    @Test
    public void footerOfOneLineAddsNoEmptyParagraph() throws Exception {
        File docx = new File(folder.getRoot(), "footer.docx");
        String r = " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"/>";
        writeBody(docx, "<w:p><w:r><w:t>Body line</w:t></w:r></w:p>" + A4.replace("<w:sectPr>", "<w:sectPr><w:footerReference w:type=\"default\" r:id=\"footer\"" + r),
                new Object[] {"footer1.xml", "footer", "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml",
                "<w:ftr " + W + "><w:p><w:r><w:t>Footer text 77</w:t></w:r></w:p></w:ftr>"});
        pdfText(docx);
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/footer.pdf").getPath());
        String page = new String(reader.getPageContent(1), StandardCharsets.ISO_8859_1);
        reader.close();
        // the footer's area holds its one paragraph (20.8 pt) and ends at the footer distance above the page's bottom edge
        java.util.regex.Matcher area = java.util.regex.Pattern.compile("1 0 0 1 72 ([\\d.]+) cm -72 0 m 523.3 0 l 523.3 ([\\d.]+) l").matcher(page);
        assertTrue(page, area.find() && page.indexOf("(Footer)", area.end()) > 0);
        assertEquals(20.8, Float.parseFloat(area.group(2)), 0.01);
        assertEquals(785.7, Float.parseFloat(area.group(1)), 0.01);
    }

    @Test
    public void word97FileConvertsToPdf() throws Exception {
        // a one-paragraph .doc as a word processor of today saves it: its file information block has the longer trailer
        File doc = new File(folder.getRoot(), "word97.doc");
        Files.copy(getClass().getResourceAsStream("word97.doc"), doc.toPath());
        String toast = convert(doc, "pdf(" + activity.getString(R.string.title_WaterMark) + ")");
        assertEquals(new File(folder.getRoot(), "Converted/word97.pdf").getPath(), toast);
        PdfReader reader = new PdfReader(toast);
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(text, text.contains("Word 97 paragraph"));
    }

    @Test
    public void continuousSectionBreakKeepsBothSectionsOnThePage() throws Exception {
        File docx = new File(folder.getRoot(), "continuous.docx");
        // the second section starts where the first ends (continuous): one page, each paragraph on its own line, in order
        writeBody(docx, "<w:p><w:pPr>" + A4 + "</w:pPr><w:r><w:t>Section one ends</w:t></w:r></w:p><w:p><w:r><w:t>Section two opens</w:t></w:r></w:p>"
                + A4.replace("<w:sectPr>", "<w:sectPr><w:type w:val=\"continuous\"/>"));
        pdfText(docx);
        PdfReader reader = new PdfReader(new File(folder.getRoot(), "Converted/continuous.pdf").getPath());
        assertEquals(1, reader.getNumberOfPages());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(text, text.matches("(?s)\\s*Section one ends *\\n *Section two opens\\s*"));
    }

    @Test
    public void metafileGradientFillKeepsItsFullChannel() throws Exception {
        // an EMF of one rectangle gradient fill, red at both corners: each TRIVERTEX channel has 16 bits, 0xff00 is full
        java.nio.ByteBuffer emf = java.nio.ByteBuffer.allocate(88 + 76 + 20).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        emf.putInt(1).putInt(88).putInt(0).putInt(0).putInt(99).putInt(99).putInt(0).putInt(0).putInt(2646).putInt(2646)
                .putInt(0x464D4520).putInt(0x10000).putInt(184).putInt(3).putShort((short) 1).putShort((short) 0).putInt(0).putInt(0).putInt(0)
                .putInt(1024).putInt(768).putInt(271).putInt(203);
        emf.putInt(118).putInt(76).putInt(0).putInt(0).putInt(99).putInt(99).putInt(2).putInt(1).putInt(0)
                .putInt(0).putInt(0).putShort((short) 0xff00).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(100).putInt(100).putShort((short) 0xff00).putShort((short) 0).putShort((short) 0).putShort((short) 0).putInt(0).putInt(1);
        emf.putInt(14).putInt(20).putInt(0).putInt(16).putInt(20);
        // played as the Word engine plays a picture's metafile, the rectangle is shaded red to red
        final List<Integer> colours = new ArrayList<>();
        app.codec2.MetafileRenderer.create(new app.codec2.Metafile(emf.array()), new app.codec2.RenderOptions(null))
                .render(new app.codec2.Container(null)).accept(new app.codec2.ElementVisitor() {
                    @Override
                    public void visitShapeEnd(app.codec2.Bitmap2 shape) {
                        app.codec2.RectangleElement shading = (app.codec2.RectangleElement) shape.fill;
                        colours.add(shading.leftMargin.argb);
                        colours.add(shading.rightMargin.argb);
                    }
                });
        assertEquals(java.util.Arrays.asList(0xffff0000, 0xffff0000), colours);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cmykPictureIsLabelledWithFourComponents() throws Exception {
        // an opaque 8x8 red PNG, encoded for a pdf in CMYK colour mode (ignoreCase), as ImageXObject2 has it encoded
        java.awt.image.BufferedImage square = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) square.setRGB(i % 8, i / 8, 0xff0000);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(square, "png", png);
        app.codec2.ParseSettings settings = new app.codec2.ParseSettings();
        settings.ignoreCase = true;
        app.codec2.PdfImageEncoder encoder = new app.codec2.PdfImageEncoder(png.toByteArray(), null, settings);
        app.codec2.ByteBuffer2 data = new app.codec2.ByteBuffer2(0);
        encoder.encode(data);
        // four bytes a pixel, and a colour space of four components to read them
        assertEquals(8 * 8 * 4, data.getSize());
        assertEquals("/DeviceCMYK", encoder.colorSpace.pdfName());
        assertEquals(4, encoder.colorSpace.componentCount());
    }
}
