package app.chart;

import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The spreadsheet conversion the convert dialog runs: open a sheet file, save it under the target's extension. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35)
public class WorkbookConversionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File csv;

    @Before
    public void setUp() throws Exception {
        csv = folder.newFile("fruit.csv");
        Files.write(csv.toPath(), "Name,Qty\nApple,3\nPear,5\n".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void csvSavedAsPdfHoldsTheCells() throws Exception {
        File pdf = new File(folder.getRoot(), "fruit.pdf");
        new Workbook(csv.getPath()).save(pdf.getPath());

        PdfReader reader = new PdfReader(pdf.getPath());
        try {
            String text = new PdfTextExtractor(reader).getTextFromPage(1);
            assertTrue(text, text.contains("Apple") && text.contains("Pear") && text.contains("Qty"));
        } finally {
            reader.close();
        }
    }

    @Test
    public void csvSavedAsHtmlIsATableOfTheCells() throws Exception {
        File html = new File(folder.getRoot(), "fruit.html");
        new Workbook(csv.getPath()).save(html.getPath());

        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("<table") && text.contains("Apple") && text.contains(">5<"));
    }
}
