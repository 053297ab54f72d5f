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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        writeBody(docx, "<w:p><w:r><w:t>Sales report</w:t></w:r></w:p><w:p><w:r><w:t>" + text.toString().trim() + "</w:t></w:r></w:p>");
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
                + "<w:p><w:r><w:br w:type=\"page\"/></w:r><w:r><w:t>After the break</w:t></w:r></w:p>");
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
        // the body ends in a paragraph after the table (a table at the body's end is #34's)
        writeBody(docx, "<w:tbl><w:tr><w:tc><w:p><w:r><w:t>North</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>"
                + sentence(1) + " " + sentence(2) + "</w:t></w:r></w:p></w:tc></w:tr></w:tbl><w:p/>");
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

    // A docx of the given body on A4 pages with 1-inch margins
    private static void writeBody(File file, String body) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            put(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Override PartName=\"/word/document.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/>"
                    + "</Types>");
            put(zip, "_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"word/document.xml\"/>"
                    + "</Relationships>");
            put(zip, "word/document.xml", "<w:document " + W + "><w:body>" + body
                    + "<w:sectPr><w:pgSz w:w=\"11906\" w:h=\"16838\"/><w:pgMar w:top=\"1440\" w:right=\"1440\" w:bottom=\"1440\" w:left=\"1440\"/></w:sectPr>"
                    + "</w:body></w:document>");
        }
    }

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
}
